/*
 * Wizard panel that lists the data repositories whose CQFL level differs from the latest level and
 * lets the user pick one to upgrade. On construction it reads each repository's XML tree through
 * PjsSetupUtilities. It records each level in a static map shared by every instance and by the
 * static accessors, and caches in xmlTreeHash the trees of repositories that need upgrading. The
 * selection listener makes the text fields editable only for level-3 repositories. onNextCommand
 * rejects a repository already at the latest level, and for level 3 it rejects database names that
 * clash with the existing ones, before deferring to the superclass.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.utilities.XMLNode;
import com.bravoria.dashboard.utilities.XMLTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

public class UpgradeCQFLPanel extends ConnectDatabaseInformationPanel
{
	protected PjsSetupUtilities mUtil = new PjsSetupUtilities(null,null);
	protected RepairDatabase mRepairDB = new RepairDatabase(null,null);
	/**
	 * Receives the stored connection settings in connectToRepo and then opens the connection with
	 * them.
	 */
	protected FinishUpgradeCQFLPanel mFinishUpgradePanel = null;
	/**
	 * Names of repositories whose level is not the latest; built from scratch by
	 * createListOfReposToUpgrade, which the constructor calls.
	 */
	protected Vector mUpgradeRepos = null;
	/**
	 * Maps repository name to its Integer level; static, so every instance and the static
	 * accessors read and write the same map.
	 */
	protected static Hashtable mRepoCQFL = new Hashtable();
	/**
	 * Static, so the two-argument constructor overwrites the value seen by every instance; it
	 * starts as true.
	 */
	protected static boolean mForceCQFLUpgrade = true;
	/**
	 * Target level; a repository already at this level is left out of the upgrade list.
	 */
	public final static int iLATEST_CQ_FL = 7;


//-----------------------------------------------------
//	Public Methods
//-----------------------------------------------------	
	public UpgradeCQFLPanel(String setupBundle, boolean forceUpgradeCQFL)
	{
		this(setupBundle);
		// Assigned after the chained constructor has already built the repository list, which does
		// not read this flag.
		mForceCQFLUpgrade = forceUpgradeCQFL;
	}

	public UpgradeCQFLPanel(String setupBundle)
	{
		super(setupBundle, false);
		SchemaChoiceUpgradeActionListener sl = new SchemaChoiceUpgradeActionListener();
		// The model swap in setSchemaChoiceModel detaches only sal, so this listener stays
		// attached and also reacts to the event the swap fires.
		schemaChoices.addActionListener( sl);
		
		repositoryLabel.setText(getResource("IDS_UPGRADE_CQFL_REPOSITORY_LABEL"));
		editWarehouseCheckBox.setVisible(false);
		mFinishUpgradePanel = new FinishUpgradeCQFLPanel(setupBundle);
		// Fills the shared level map, xmlTreeHash and mUpgradeRepos during construction.
		createListOfReposToUpgrade();
	}

	public static boolean getForceUpgradeCQFL()
	{
		return mForceCQFLUpgrade;
	}

	public static int getLatestCQ_FL()
	{
		return iLATEST_CQ_FL ;
	}

	/**
	 * A repository missing from the map is reported as level 3, the same default getUserDB_CQFL
	 * uses when no level is stored.
	 */
	public static int getRepoCQ_FL(String repoName)
	{
		if (mRepoCQFL.containsKey(repoName) == true)
			return ((Integer)mRepoCQFL.get(repoName)).intValue();
		return 3;
	}

	/**
	 * Updates only the shared map; mUpgradeRepos and the cached XML tree keep the repository.
	 */
	public static void updateRepoToLatestCQFL(String repoName)
	{
		mRepoCQFL.put(repoName,new Integer( UpgradeCQFLPanel.getLatestCQ_FL()));
	}

//-----------------------------------------------------
//	Private Methods
//-----------------------------------------------------	
	
	private boolean connectToRepo(String repoName)
	{
		boolean connected = false;
		XMLNode dbTag;

		// With no tree or no root tag, the result is false and the finish panel is left unchanged.
		XMLTree xml = mUtil.getXmlTree(repoName);
		if ((xml != null) && (xml.getMainTag() != null))
		{
			// Each stored property of the database tag is copied into the finish panel, whose own
			// connectToRepo then uses them to connect.
			dbTag = xml.getMainTag().getTag("database");
			mFinishUpgradePanel.setVendor(dbTag.getProperty("vendor"));
			mFinishUpgradePanel.setServer(dbTag.getProperty("server"));
			mFinishUpgradePanel.setSchemaRepoName(dbTag.getProperty("master_db"));
			mFinishUpgradePanel.setDataWarehouseName(dbTag.getProperty("warehouse_db"));
			mFinishUpgradePanel.setSchemaRepoUser(dbTag.getProperty("admin_username"));
			mFinishUpgradePanel.setSchemaRepoPassword(dbTag.getProperty("admin_password"));
			mFinishUpgradePanel.setDataWarehouseUser(dbTag.getProperty("data_warehouse_username"));
			mFinishUpgradePanel.setDataWarehousePassword(dbTag.getProperty("data_warehouse_password"));
			mFinishUpgradePanel.setConnectOptions(dbTag.getProperty("connect_options"));
		
			connected = mFinishUpgradePanel.connectToRepo();
		}

		return connected;
	}

	private Vector createListOfReposToUpgrade()
	{
		String []rgRepoNames = null;

		// A new Vector replaces any earlier list, so repeated calls do not accumulate names.
		mUpgradeRepos = new Vector();
        
        // the sample and empty sites are treated as already at the latest level
        mRepoCQFL.put("PjC Sample Site", new Integer(getLatestCQ_FL()));
        // Written before the loop, so a returned repository with one of these names overwrites its
        // entry with the level it actually stores.
        mRepoCQFL.put("PjC Empty Site", new Integer(getLatestCQ_FL()));

        mUtil.getCurrentConnectedRepository();
		// The returned array's length is read at once, so it must not be null.
		rgRepoNames = mUtil.getDataRepositoryNames(new Boolean(false));
		// After clearing, only repositories that need an upgrade have a cached tree, which
		// onNextCommand reads for the selected one.
		xmlTreeHash.clear();
		for( int i=0; i<rgRepoNames.length; i++)
		{
			int iRepoCQFL = getUserDB_CQFL(rgRepoNames[i]);
			mRepoCQFL.put(rgRepoNames[i], new Integer(iRepoCQFL));
			// Example: with latest level 7, repositories storing 3 or 5 are listed and one storing
			// 7 is not; the test is inequality, so a value above 7 is listed too.
			if (iRepoCQFL != UpgradeCQFLPanel.getLatestCQ_FL())
			{
				mUpgradeRepos.add(rgRepoNames[i]);
				xmlTreeHash.put(rgRepoNames[i], mUtil.getXmlTree(rgRepoNames[i]));
			}
			
		}// end for each repo
		return mUpgradeRepos;
	}

	public String getDescription()
	{
		return getResource("IDS_UPGRADE_CQ_FL_INFORMATION_MESSAGE");
	}

	
	/**
	 * Reads the cq_fl property of the database tag; a missing tree, missing root or empty property
	 * gives 3. A non-numeric value makes Integer.parseInt throw NumberFormatException, which
	 * reaches the constructor through createListOfReposToUpgrade.
	 */
	protected int getUserDB_CQFL(String repoName)
	{
		String strCQFL = "3";// defaut to CQFL 3 value
		XMLTree xml = mUtil.getXmlTree(repoName);
		if ((xml != null) && (xml.getMainTag() != null))
		{
			strCQFL = xml.getMainTag().getTag("database").getProperty("cq_fl");
			if ((strCQFL == null) || (strCQFL.length() == 0))
			{
				strCQFL = "3";// defaut to CQFL 3 value
			}
		}
		return Integer.parseInt(strCQFL);
	}


	/**
	 * Builds the list on first use and afterwards returns that same Vector, so removals stay
	 * visible to later callers.
	 */
	protected Vector getReposToUpgrade()
	{
		if (mUpgradeRepos == null)
			return createListOfReposToUpgrade();
		return mUpgradeRepos;
	}

	/**
	 * Removing a name that is not listed leaves the list unchanged.
	 */
	protected void removeRepoFromReposToUpgrade(String repoName)
	{
		if (mUpgradeRepos.contains(repoName))
			mUpgradeRepos.remove(repoName);
	}

	protected void setSchemaChoiceModel()
	{
		schemaChoiceModel = new DefaultComboBoxModel(getReposToUpgrade());
		// sal is detached while the model is replaced so the superclass handler does not react to
		// the event the replacement fires.
		schemaChoices.removeActionListener(sal);
		schemaChoices.setModel(schemaChoiceModel); // this will cause an action event!

		schemaChoices.addActionListener(sal);

		// Prefers the connected repository when it needs an upgrade, otherwise the first listed
		// one; with an empty list nothing is selected.
		String strConnectedRepo = mUtil.getCurrentConnectedRepository();
		if ((strConnectedRepo != null)  && (mUpgradeRepos.contains(strConnectedRepo)))
			schemaChoices.setSelectedItem(strConnectedRepo);
		else
		if (mUpgradeRepos.size()>0)
			schemaChoices.setSelectedItem((String)mUpgradeRepos.firstElement());
	}
	
	public boolean onNextCommand(WizardPanel wmWizardEvent[])
	{
		boolean success = false;
		String selectedDatabase = (String)schemaChoices.getSelectedItem();
		// xmlTreeHash is filled only for repositories added to the upgrade list, so xml is null
		// for any other selection.
		XMLTree xml = (selectedDatabase != null) ? (XMLTree)xmlTreeHash.get(selectedDatabase) : null;
		XMLNode databaseNode;
		
		// A selection with no recorded level skips every check here and goes straight to the
		// superclass.
		if ((selectedDatabase != null) && (mRepoCQFL.containsKey(selectedDatabase) == true))
		{
			int iRepoCQFL = ((Integer)mRepoCQFL.get(selectedDatabase)).intValue();
			if ( iRepoCQFL == UpgradeCQFLPanel.getLatestCQ_FL())
			{
			    JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_DATA_REPO_CQFL_IS_LATEST"), getResource("IDS_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			else	
			if ( (iRepoCQFL == 3) && (xml !=null) && (xml.getMainTag()!=null))
			{
				// Only level-3 repositories reach the name-clash checks; other levels below the
				// latest go straight to the superclass.
				String strUserMasterDB ="";
				String strUserWarehouseDB ="";
		
				String dbMaster="";
				String dbWarehouse="";
				String dbMachine="";
				databaseNode = xml.getMainTag().getTag("database");

				// Existing names and server stored for the selected repository, compared below
				// with the values the user entered.
				dbMaster = databaseNode.getProperty("master_db");
				dbWarehouse = databaseNode.getProperty("warehouse_db");
				dbMachine = databaseNode.getProperty("server");
                
				//-----------------------------------------------------------------------------------
				// check that master/warehouse db names are different from the existing ones 
				//-----------------------------------------------------------------------------------
				strUserMasterDB = getMasterDatabaseName();
				strUserWarehouseDB = getUserDatabaseName();

				// Master name clash, ignoring case. MS_ACCESS rejects on the name alone. Other
				// vendors also need the same server, and ORACLE also needs the same admin user.
				// Example: same name and server under ORACLE with a different user passes.
				if ( strUserMasterDB.compareToIgnoreCase(dbMaster) == 0)
				{
                    if (getDatabaseVendor().equals("MS_ACCESS"))
                    {
   				        JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_DUP_MASTER_DATABASE_NAME"), getResource("IDS_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    else
                    {
                        if (( getDatabaseServer().compareToIgnoreCase(dbMachine) == 0) )
                        {
                            if (getDatabaseVendor().equals("ORACLE"))
                            {
                                String dbUser = databaseNode.getProperty("admin_username");
                                if ((getDatabaseUsername().compareToIgnoreCase(dbUser) == 0) )
                                {
                                    JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_DUP_MASTER_DATABASE_NAME"), getResource("IDS_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                                    return false;
                                }
                            }
                            else
                            {
                                JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_DUP_MASTER_DATABASE_NAME"), getResource("IDS_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                                return false;
                            }
                        }
                    }
                }
				// Same rules for the warehouse name, with the data warehouse user name as the
				// extra ORACLE test.
				if ( strUserWarehouseDB.compareToIgnoreCase(dbWarehouse) == 0)
				{
                    if (getDatabaseVendor().equals("MS_ACCESS"))
                    {
                        JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_DUP_WAREHOUSE_NAME"), getResource("IDS_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    else
                    {
                        if (( getDatabaseServer().compareToIgnoreCase(dbMachine) == 0) )
                        {
                            if (getDatabaseVendor().equals("ORACLE"))
                            {
                                String dbUser = databaseNode.getProperty("data_warehouse_username");
                                if ((getDataWarehouseUsername().compareToIgnoreCase(dbUser) == 0))
                                {
                                    JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_DUP_WAREHOUSE_NAME"), getResource("IDS_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                                    return false;
                                }
                            }
                            else
                            {
                                JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_DUP_WAREHOUSE_NAME"), getResource("IDS_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                                return false;
                            }
                        }
                    }
				}
			}
		}
		
		// Reached once the checks pass or are skipped; the superclass result decides whether the
		// wizard moves on.
		success = super.onNextCommand(wmWizardEvent);

		if ( !success)
			return false;
		
		return true;
	}
	


// ------------------------------------------------------------------------------
//	IMPLEMENTATION INNER CLASSES
// ------------------------------------------------------------------------------
    class SchemaChoiceUpgradeActionListener implements ActionListener
    {
    	public void actionPerformed(ActionEvent e)
    	{
    		String strRepoName = (String)schemaChoices.getSelectedItem();
    		// check if a valid string has been selected
    		boolean bEnableTextFields = (((strRepoName != null) && (strRepoName.length()>0)) ? true : false);
	    		if (bEnableTextFields)
	    		{
	    			// Fields are editable only for a level-3 repository; any other level, an
	    			// unknown name or an empty selection disables them.
	    			if ((mRepoCQFL.containsKey(strRepoName)) && 
	    				(((Integer)mRepoCQFL.get(strRepoName)).intValue() == 3))
	    				enableTextFields(true);
	    			else
	    				enableTextFields(false);
	    		}
	    		else
	    		{
	    			enableTextFields(false);
	    		}
	        // the vendor cannot be changed for an upgrade
	        vendorChoices.setEnabled(false);
    	}
	}
}
