/*
 * A setup-wizard step that collects database connection settings for one of four vendors and
 * checks them before the wizard moves on. In editable mode the user types the target settings
 * directly. Otherwise the user picks a writable repository from a combo box, and that repository's
 * stored XML settings fill read-only fields, which the edit checkbox can unlock. The vendor combo
 * decides which sub-panel sits in contextPanel, and every getter reads from that vendor's
 * controls. onInitialize must fill the repository list before any selection, and onNextCommand
 * validates the fields before the wizard reads values through the getters.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.TemplateUtility;
import com.bravoria.dashboard.utilities.XMLNode;
import com.bravoria.dashboard.utilities.XMLTree;

import dorroren.CQDBSetup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Wizard page whose behaviour splits on the editable flag, which decides whether the repository
 * row, the edit checkbox and the schema listener exist at all.
 */
public class ConnectDatabaseInformationPanel extends WizardPanel
{
	/**
	 * Each vendor keeps its own table of controls, filled by CommonPanel under keys such as
	 * "serverField", so typed values survive switching between vendors.
	 */
	Hashtable oracleControls;
	Hashtable db2Controls;
	Hashtable sqlServerControls;
	CommonPanel commonPanel;
	CQDBSetup cqdb;
	/**
	 * Feature level of the selected repository, refreshed by setRepoCQFL at the start of each
	 * onNextCommand.
	 */
	private int mCQ_FL;
	private boolean mbDisplayAccessWarning = true;// display preference for access warning
	/**
	 * A single shared instance lets setSchemaChoiceModel detach and reattach the same listener
	 * around a model swap.
	 */
	SchemaChoiceActionListener sal = new SchemaChoiceActionListener();
	protected boolean editable = true;
	DefaultComboBoxModel schemaChoiceModel = new DefaultComboBoxModel();
	JComboBox schemaChoices = new JComboBox();
	JLabel repositoryLabel = new JLabel(getResource("IDS_CONNECT_TO_REPOSITORY_LABEL"));
	JCheckBox editWarehouseCheckBox = new JCheckBox(getResource("IDS_EDIT_WAREHOUSE_CONNECTION_LABEL"), false);
	JPanel repositoryPanel = new JPanel(new BorderLayout(10, 10));
	/**
	 * Maps repository name to its parsed XMLTree, holding writable repositories only; the schema
	 * listener and getSecurityDBName look up the selected name here.
	 */
	Hashtable xmlTreeHash = new Hashtable();
	/**
	 * Placeholder patterns passed to TemplateUtility.processTemplate when expanding Access file
	 * paths and the security database path.
	 */
	String[][] sPatterns = null;
	/**
	 * These four strings serve both as combo items and as comparison keys, so a repository's XML
	 * "vendor" value must match one exactly to select a sub-panel.
	 */
	String access = "MS_ACCESS";
	String sqlServer = "SQL_SERVER";
	String oracle = "ORACLE";
	String db2 = "DB2";
	/**
	 * Holds exactly one vendor sub-panel at a time; the vendor and schema listeners call removeAll
	 * before adding the new one.
	 */
	JPanel contextPanel = new JPanel(new BorderLayout(10, 10));
	JPanel vendorPanel = new JPanel(new BorderLayout(10, 10));
	JPanel accessPanel = new JPanel(new BorderLayout(10, 10));
	JPanel sqlServerPanel = new JPanel(new BorderLayout(10, 10));
	JPanel oraclePanel = new JPanel(new BorderLayout(10, 10));
	JPanel db2Panel = new JPanel(new BorderLayout(10, 10));
	JLabel vendorLabel = new JLabel(getResource("IDS_DATABASE_VENDOR_LABEL"));
	JLabel masterDatabaseNameLabel = new JLabel(getResource("IDS_SCHEMA_REPOSITORY_NAME_LABEL"));
	JLabel userDatabaseNameLabel = new JLabel(getResource("IDS_DATA_WAREHOUSE_NAME_LABEL"));
	JTextField accessMasterDatabaseNameField = new JTextField(20);
	JTextField accessUserDatabaseNameField = new JTextField(20);
	JButton browseMasterDatabaseButton = new JButton(new ImageIcon(ResourceLoaderHelper.getImageFromJar(getResource("IDS_FILE_OPEN_ICON"))));
	JButton browseUserDatabaseButton = new JButton(new ImageIcon(ResourceLoaderHelper.getImageFromJar(getResource("IDS_FILE_OPEN_ICON"))));
	JButton dummyButton = new JButton(new ImageIcon(ResourceLoaderHelper.getImageFromJar(getResource("IDS_FILE_OPEN_ICON"))));
	JComboBox vendorChoices = new JComboBox();
	DefaultComboBoxModel vendorModel = new DefaultComboBoxModel();
	/**
	 * Static and created lazily on the first browse, so all instances share one chooser and it
	 * keeps the last visited directory between dialogs.
	 */
	static JFileChooser files = null;
    String sep = System.getProperty("file.separator");

	/**
	 * Delegates the full build to the two-argument constructor, then records whether onNextCommand
	 * should ask for confirmation when Access is chosen.
	 */
	public ConnectDatabaseInformationPanel(String sName, boolean editable, boolean displayAccessWarning)
	{
		this(sName, editable);

		setDisplayAccessWarning(displayAccessWarning); // should an ACCESS warning be displayed in onNextCommand()
	}
	
	protected boolean getDisplayAccessWarning()
	{
		return mbDisplayAccessWarning;
	}
	
	protected void setDisplayAccessWarning(boolean bDisplayAccessWarning)
	{
		mbDisplayAccessWarning = bDisplayAccessWarning;	
	}
	
	/**
	 * The settings table, patterns and CQDB setup object are fetched before the layout is built.
	 * The listeners are attached only after the initial selections, so those selections fire no
	 * events.
	 */
	public ConnectDatabaseInformationPanel(String sName, boolean editable)
	{
		super(sName);
		commonPanel = new CommonPanel(mrbResourceBundle);

		cqdb = PjsSetupUtilities.getCQDBSetupObject();
		sqlServerControls = new Hashtable();
		oracleControls = new Hashtable();
		db2Controls = new Hashtable();
		this.editable = editable;
		setLayout(new BorderLayout(10, 10));
		sPatterns = (new PjsSetupUtilities()).getPatterns();
		JPanel wrapPanel = new JPanel(new BorderLayout(10, 10));
		wrapPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		dummyButton.setVisible(false);
		repositoryPanel.add(repositoryLabel, "West");
		JPanel wrapSchemaChoices = new JPanel(new BorderLayout(10, 10));
		wrapSchemaChoices.add(schemaChoices, "West");
		// The edit checkbox is shown only in connect (non-editable) mode, where fields start
		// locked.
		editWarehouseCheckBox.setVisible(!editable);
		wrapSchemaChoices.add(editWarehouseCheckBox, "East");
		wrapSchemaChoices.add(new JLabel(), "Center");
		repositoryPanel.add(wrapSchemaChoices, "Center");
		vendorModel.addElement(db2);
		vendorModel.addElement(access);
		vendorModel.addElement(oracle);
		vendorModel.addElement(sqlServer);
		vendorChoices.setModel(vendorModel);
		// Index 1 is MS_ACCESS in the order added above, which matches accessPanel being the
		// sub-panel placed in contextPanel below.
		vendorChoices.setSelectedIndex(1);
		vendorChoices.setEditable(false);
		// The repository chooser row appears only in connect mode; editable mode never shows or
		// fills schemaChoices here.
		if (!editable)
			wrapPanel.add(repositoryPanel, "North");
		JPanel wrapTarget = new JPanel(new BorderLayout(10, 10));
		wrapTarget.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), getResource("IDS_TARGET_WAREHOUSE_BORDER_LABEL"), 1, 2));
		wrapPanel.add(wrapTarget, "Center");
		vendorPanel.add(vendorLabel, "West");
		JPanel centerPanel = new JPanel(new BorderLayout(10, 10));
		centerPanel.add(vendorChoices, "West");
		centerPanel.add(new JLabel(), "Center");
		vendorPanel.add(centerPanel, "Center");
		wrapTarget.add(vendorPanel, "North");
		JPanel wrapTargetLabels = new JPanel(new GridLayout(2, 0, 5, 5));
		wrapTargetLabels.add(masterDatabaseNameLabel);
		wrapTargetLabels.add(userDatabaseNameLabel);
		accessPanel.add(wrapTargetLabels, "West");
		JPanel wrapTargetDB = new JPanel(new GridLayout(2, 0, 5, 5));
		wrapTargetDB.add(accessMasterDatabaseNameField);
		wrapTargetDB.add(accessUserDatabaseNameField);
		accessPanel.add(wrapTargetDB, "Center");
		JPanel wrapTargetButtons = new JPanel(new GridLayout(2, 0, 5, 5));
		// The browse buttons start enabled only in editable mode; in connect mode the edit
		// checkbox listener turns them on and off.
		browseMasterDatabaseButton.setEnabled(editable);
		browseUserDatabaseButton.setEnabled(editable);
		wrapTargetButtons.add(browseMasterDatabaseButton);
		wrapTargetButtons.add(browseUserDatabaseButton);
		accessPanel.add(wrapTargetButtons, "East");
		contextPanel.add(accessPanel, "Center");
		wrapTarget.add(contextPanel, "Center");
		// The SQL Server, Oracle and DB2 sub-panels are built here but not shown; a vendor or
		// schema selection puts one into contextPanel.
		commonPanel.setupSqlServerPanel(sqlServerControls, sqlServerPanel);
		commonPanel.setupOraclePanel(oracleControls, oraclePanel);
		commonPanel.setupDB2Panel(db2Controls, db2Panel);
		JPanel wrapAll = new JPanel(new BorderLayout());
		wrapAll.setBorder(new EtchedBorder(1));
		wrapAll.add(wrapPanel, "North");
		add(wrapAll, "North");
		editWarehouseCheckBox.addActionListener(new EditWarehouseCheckBoxActionListener());
		browseMasterDatabaseButton.addActionListener(new BrowseDatabaseActionListener());
		browseUserDatabaseButton.addActionListener(new BrowseDatabaseActionListener());
		browseMasterDatabaseButton.setPreferredSize(new Dimension(30, 20));
		browseUserDatabaseButton.setPreferredSize(new Dimension(30, 20));
		vendorChoices.addActionListener(new VendorChoiceActionListener());
		// Only connect mode needs the schema listener, matching onInitialize, which loads the
		// repository list only in that mode.
		if (!editable)
			schemaChoices.addActionListener(sal);
		// In connect mode every field starts read-only until a repository fills it or the checkbox
		// allows edits.
		enableTextFields(editable);
	}

	/**
	 * Rebuilds the repository list from the names PjsSetupUtilities reports, keeping only writable
	 * ones and caching their trees for later lookups.
	 */
	protected void setSchemaChoiceModel()
	{
		PjsSetupUtilities utils = new PjsSetupUtilities();
		String databases[] = utils.getDataRepositoryNames();
		// With no names at all, the previous model and xmlTreeHash stay as they were.
		if (databases.length == 0)
			return;
		schemaChoiceModel = new DefaultComboBoxModel();
		xmlTreeHash.clear();
		for (int i = 0; i < databases.length; i++)
		{
			XMLTree dataRepositoryTree = utils.getXmlTree(databases[i]);
			// A repository whose XML has no main tag is skipped; otherwise its "readonly" value is
			// trimmed and lowercased, so " FALSE " counts as writable while "no" does not.
			if (dataRepositoryTree.getMainTag() != null)
			{
				String readOnly = dataRepositoryTree.getMainTag().getProperty("readonly");
				readOnly = readOnly.trim();
				readOnly = readOnly.toLowerCase();
				if (readOnly.equals("false"))
				{
					schemaChoiceModel.addElement(databases[i]);
					xmlTreeHash.put(databases[i], dataRepositoryTree);
				}
			}
		}

		// Detaching the listener keeps setModel from firing it mid-swap; reattaching it first lets
		// the selection made below fill the fields from the chosen repository.
		schemaChoices.removeActionListener(sal);
		schemaChoices.setModel(schemaChoiceModel);
		schemaChoices.addActionListener(sal);
		String rep = utils.getCurrentConnectedRepository();
		if (rep != null)
			schemaChoices.setSelectedItem(rep);
		else if (schemaChoiceModel.getSize() > 0)
			schemaChoices.setSelectedIndex(schemaChoices.getSelectedIndex());
	}

	/**
	 * Runs each time the page is initialised, so in connect mode the repository list is refreshed
	 * from disk.
	 */
	public void onInitialize()
	{
		if (!editable)
			setSchemaChoiceModel();
	}

	/**
	 * The password entries are cast to JTextField, which works because JPasswordField extends
	 * JTextField. All eight keys must be present in the table, or the cast call throws
	 * NullPointerException.
	 */
	private void setCommonTextEditMode(Hashtable table, boolean mode)
	{
		((JTextField)table.get("serverField")).setEditable(mode);
		((JTextField)table.get("schemaDBNameField")).setEditable(mode);
		((JTextField)table.get("schemaDBUserField")).setEditable(mode);
		((JTextField)table.get("schemaDBPasswordField")).setEditable(mode);
		((JTextField)table.get("warehouseDBNameField")).setEditable(mode);
		((JTextField)table.get("warehouseDBUserField")).setEditable(mode);
		((JTextField)table.get("warehouseDBPasswordField")).setEditable(mode);
		((JTextField)table.get("connectOptField")).setEditable(mode);
	}

	/**
	 * Applies one editable state to the Access fields and all three vendor tables, so hidden
	 * sub-panels stay in step with the visible one.
	 */
	protected void enableTextFields(boolean mode)
	{
		accessMasterDatabaseNameField.setEditable(mode);
		accessUserDatabaseNameField.setEditable(mode);
		setCommonTextEditMode(sqlServerControls, mode);
		setCommonTextEditMode(oracleControls, mode);
		setCommonTextEditMode(db2Controls, mode);
		// While connect-mode editing is switched on, the vendor stays fixed to the repository's
		// vendor even though the fields become editable.
		if (editWarehouseCheckBox.isVisible() && editWarehouseCheckBox.isSelected())
			vendorChoices.setEnabled(false);
		else
			vendorChoices.setEnabled(mode);
	}

	/**
	 * onNextCommand compares this text with the upgrade message to decide whether the
	 * feature-level check applies.
	 */
	public String getDescription()
	{
		if (editable)
			return getResource("IDS_SOURCE_DATABASE_INFORMATION_MESSAGE");
		else
			return getResource("IDS_CONNECT_DATABASE_INFORMATION_MESSAGE");
	}
	
	protected  void setRepoCQFL()
	{
		// Reads the feature level for whatever repository is currently selected in schemaChoices.
		mCQ_FL = UpgradeCQFLPanel.getRepoCQ_FL(getSelectedRepository());
	}
	
	protected int getRepoCQFL()
	{
		return mCQ_FL;
	}

	/**
	 * Returns false, leaving the wizard on this page, at the first failed check. The feature-level
	 * check comes first; the required-field checks for the chosen vendor follow.
	 */
	public boolean onNextCommand(WizardPanel wizardPanel[])
	{
	    // These locals shadow the vendor-name fields; each one compares the current combo item
	    // with that field's value.
	    boolean access = ((String)vendorChoices.getSelectedItem()).equals(this.access);
	    boolean sqlServer = ((String)vendorChoices.getSelectedItem()).equals(this.sqlServer);
	    boolean oracle = ((String)vendorChoices.getSelectedItem()).equals(this.oracle);
	    boolean db2 = ((String)vendorChoices.getSelectedItem()).equals(this.db2);
        
		setRepoCQFL();
        // Refuse to continue while the repository feature level differs from the latest and an upgrade is forced
		if (getRepoCQFL() != UpgradeCQFLPanel.getLatestCQ_FL() && 
				UpgradeCQFLPanel.getForceUpgradeCQFL() && 
				getResource("IDS_UPGRADE_CQ_FL_INFORMATION_MESSAGE").compareTo(getDescription())!= 0)
		{
	         // Message type 0 is JOptionPane.ERROR_MESSAGE.
	         JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_CONNECT_UPGRADE_CQ_FL"), getResource("IDS_ERROR_TITLE"), 0);
	         return false;	
		}
	    
		if (access)
	    {
	        if (accessMasterDatabaseNameField.getText().trim().length() == 0)
	        {
	            JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_SPECIFY_MASTER_DATABASE_NAME"), getResource("IDS_ERROR_TITLE"), 0);
	            return false;
	        }
	        
	        if (accessUserDatabaseNameField.getText().trim().length() == 0)
	        {
	            JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_SPECIFY_USER_DATABASE_NAME"), getResource("IDS_ERROR_TITLE"), 0);
	            return false;
	        }
	        if (getDisplayAccessWarning())	// display preference for access warning
	        {
		        // Option type 0 is YES_NO_OPTION; only an explicit No blocks, so closing the
		        // dialog lets the wizard continue.
		        int chosenOption = JOptionPane.showConfirmDialog(this, getResource("IDS_WARNING_ACCESS_NOT_SUPPORTED"), getResource("IDS_WARNING_TITLE"), 0);
		        if (chosenOption == JOptionPane.NO_OPTION)
		            return false;
	        }
	    } else
        if (sqlServer || oracle || db2)
        {
            // The empty table is always replaced by one of the three vendor tables below.
            Hashtable rows = new Hashtable();
            if (sqlServer)
                rows = sqlServerControls;
            else
            if (oracle)
                rows = oracleControls;
            else
                rows = db2Controls;
            // Passwords and connect options are never required; only server, both database names
            // and both user names must be non-blank after trimming.
            if (((JTextField)rows.get("serverField")).getText().trim().length() == 0)
            {
                JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_SPECIFY_DATABASE_SERVER"), getResource("IDS_ERROR_TITLE"), 0);
                return false;
            }
            if (((JTextField)rows.get("schemaDBNameField")).getText().trim().length() == 0)
            {
                // Oracle identifies databases by SID, so its message differs while the field
                // checked is the same.
                if (oracle)
                    JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_SPECIFY_DATABASE_SID"), getResource("IDS_ERROR_TITLE"), 0);
                else
                    JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_SPECIFY_MASTER_DATABASE_NAME"), getResource("IDS_ERROR_TITLE"), 0);
                return false;
            }
            if (((JTextField)rows.get("schemaDBUserField")).getText().trim().length() == 0)
            {
                JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_SPECIFY_MASTER_ADMIN_USERNAME"), getResource("IDS_ERROR_TITLE"), 0);
                return false;
            }
            if (((JTextField)rows.get("warehouseDBNameField")).getText().trim().length() == 0)
            {
                if (oracle)
                    JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_SPECIFY_DATABASE_WAREHOUSE_SID"), getResource("IDS_ERROR_TITLE"), 0);
                else
                    JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_SPECIFY_USER_DATABASE_NAME"), getResource("IDS_ERROR_TITLE"), 0);
                return false;
            }
            if (((JTextField)rows.get("warehouseDBUserField")).getText().trim().length() == 0)
            {
                JOptionPane.showMessageDialog(this, getResource("IDS_ERROR_SPECIFY_USER_ADMIN_USERNAME"), getResource("IDS_ERROR_TITLE"), 0);
                return false;
            }
        }
		return true;
	}

	public boolean onBackCommand()
	{
		return true;
	}

	public boolean onCancelCommand()
	{
		return true;
	}

	public String getDatabaseVendor()
	{
		// Always one of the four vendor constants, since the combo is not editable and its model
		// holds only those.
		return (String)vendorChoices.getSelectedItem();
	}

	public String getSelectedRepository()
	{
		// Returns null while the repository list is empty.
		return (String)schemaChoices.getSelectedItem();
	}

	/**
	 * Throws NullPointerException if the selected name is not in xmlTreeHash. Returns null when
	 * the tree has no "security_db" tag.
	 */
	public String getSecurityDBName()
	{
		XMLTree tree = (XMLTree)xmlTreeHash.get((String)schemaChoices.getSelectedItem());
		XMLNode dbNode = tree.getMainTag().getTag("security_db");
		if (dbNode == null)
			return null;
		String dbname = dbNode.getProperty("path");
		// After template expansion, a relative path is resolved against the working directory; for
		// example, "data/sec.mdb" run from /opt/app gives /opt/app/data/sec.mdb.
		dbname = TemplateUtility.processTemplate(dbname, sPatterns);
		File filePath = new File(dbname);
		return filePath.getAbsolutePath();
	}

	/**
	 * For Access the master file path is expanded and made absolute like the security path; the
	 * other vendors return their field text as typed, and any other vendor yields "".
	 */
	public String getDatabaseName()
	{
		if (getDatabaseVendor().equals(access))
		{
			String dbname = accessMasterDatabaseNameField.getText();
			dbname = TemplateUtility.processTemplate(dbname, sPatterns);
			File filePath = new File(dbname);
			return filePath.getAbsolutePath();
		} else
		if (getDatabaseVendor().equals(sqlServer))
			return ((JTextField)sqlServerControls.get("schemaDBNameField")).getText();
		if (getDatabaseVendor().equals(oracle))
			return ((JTextField)oracleControls.get("schemaDBNameField")).getText();
		if (getDatabaseVendor().equals(db2))
			return ((JTextField)db2Controls.get("schemaDBNameField")).getText();
		else
			return "";
	}

	/**
	 * Plain alias of getDatabaseName.
	 */
	public String getMasterDatabaseName()
	{
		return getDatabaseName();
	}

	/**
	 * Reads the same field as getDatabaseUsername; Access has no user name, so it gets "".
	 */
	public String getAdminUsername()
	{
		if (getDatabaseVendor().equals(sqlServer))
			return ((JTextField)sqlServerControls.get("schemaDBUserField")).getText();
		if (getDatabaseVendor().equals(oracle))
			return ((JTextField)oracleControls.get("schemaDBUserField")).getText();
		if (getDatabaseVendor().equals(db2))
			return ((JTextField)db2Controls.get("schemaDBUserField")).getText();
		else
			return "";
	}

	public String getAdminPassword()
	{
		// getPassword returns a char array, which is turned into a String here.
		if (getDatabaseVendor().equals(sqlServer))
			return new String(((JPasswordField)sqlServerControls.get("schemaDBPasswordField")).getPassword());
		if (getDatabaseVendor().equals(oracle))
			return new String(((JPasswordField)oracleControls.get("schemaDBPasswordField")).getPassword());
		if (getDatabaseVendor().equals(db2))
			return new String(((JPasswordField)db2Controls.get("schemaDBPasswordField")).getPassword());
		else
			return "";
	}

	/**
	 * Same scheme as getDatabaseName, but reads the warehouse fields instead of the master ones.
	 */
	public String getUserDatabaseName()
	{
		if (getDatabaseVendor().equals(access))
		{
			String dbname = accessUserDatabaseNameField.getText();
			dbname = TemplateUtility.processTemplate(dbname, sPatterns);
			File filePath = new File(dbname);
			return filePath.getAbsolutePath();
		} else
		if (getDatabaseVendor().equals(sqlServer))
			return ((JTextField)sqlServerControls.get("warehouseDBNameField")).getText();
		if (getDatabaseVendor().equals(oracle))
			return ((JTextField)oracleControls.get("warehouseDBNameField")).getText();
		if (getDatabaseVendor().equals(db2))
			return ((JTextField)db2Controls.get("warehouseDBNameField")).getText();
		else
			return "";
	}

	public String getDatabaseServer()
	{
		if (getDatabaseVendor().equals(sqlServer))
			return ((JTextField)sqlServerControls.get("serverField")).getText();
		if (getDatabaseVendor().equals(oracle))
			return ((JTextField)oracleControls.get("serverField")).getText();
		if (getDatabaseVendor().equals(db2))
			return ((JTextField)db2Controls.get("serverField")).getText();
		else
			return "";
	}

	/**
	 * Same source field as getAdminUsername.
	 */
	public String getDatabaseUsername()
	{
		if (getDatabaseVendor().equals(sqlServer))
			return ((JTextField)sqlServerControls.get("schemaDBUserField")).getText();
		if (getDatabaseVendor().equals(oracle))
			return ((JTextField)oracleControls.get("schemaDBUserField")).getText();
		if (getDatabaseVendor().equals(db2))
			return ((JTextField)db2Controls.get("schemaDBUserField")).getText();
		else
			return "";
	}

	/**
	 * Same source field as getAdminPassword.
	 */
	public String getDatabasePassword()
	{
		if (getDatabaseVendor().equals(sqlServer))
			return new String(((JPasswordField)sqlServerControls.get("schemaDBPasswordField")).getPassword());
		if (getDatabaseVendor().equals(oracle))
			return new String(((JPasswordField)oracleControls.get("schemaDBPasswordField")).getPassword());
		if (getDatabaseVendor().equals(db2))
			return new String(((JPasswordField)db2Controls.get("schemaDBPasswordField")).getPassword());
		else
			return "";
	}

	/**
	 * Returns whatever the warehouse user field holds, including the admin name copied in by the
	 * schema listener when the repository stored none.
	 */
	public String getDataWarehouseUsername()
	{
		if (getDatabaseVendor().equals(sqlServer))
			return ((JTextField)sqlServerControls.get("warehouseDBUserField")).getText();
		if (getDatabaseVendor().equals(oracle))
			return ((JTextField)oracleControls.get("warehouseDBUserField")).getText();
		if (getDatabaseVendor().equals(db2))
			return ((JTextField)db2Controls.get("warehouseDBUserField")).getText();
		else
			return "";
	}

	public String getDataWarehousePassword()
	{
		if (getDatabaseVendor().equals(sqlServer))
			return new String(((JPasswordField)sqlServerControls.get("warehouseDBPasswordField")).getPassword());
		if (getDatabaseVendor().equals(oracle))
			return new String(((JPasswordField)oracleControls.get("warehouseDBPasswordField")).getPassword());
		if (getDatabaseVendor().equals(db2))
			return new String(((JPasswordField)db2Controls.get("warehouseDBPasswordField")).getPassword());
		else
			return "";
	}

	public String getConnectOptions()
	{
		// These literals equal the oracle, db2 and sqlServer field values, so the result matches
		// the other getters.
		if (getDatabaseVendor().equals("ORACLE"))
			return ((JTextField)oracleControls.get("connectOptField")).getText();
		if (getDatabaseVendor().equals("DB2"))
			return ((JTextField)db2Controls.get("connectOptField")).getText();
		if (getDatabaseVendor().equals("SQL_SERVER"))
			return ((JTextField)sqlServerControls.get("connectOptField")).getText();
		else
			return "";
	}

	/**
	 * Focus goes to the repository chooser, then updateUI refreshes the panel's look.
	 */
	public void setFocus()
	{
		schemaChoices.requestFocus();
		updateUI();
	}
	/**
	 * Copies the selected repository's stored "database" settings into the matching vendor
	 * sub-panel and shows that panel read-only.
	 */
	class SchemaChoiceActionListener
		implements ActionListener
	{

		String vendor;
		String masterDB;
		String warehouseDB;
		String dbServer;
		String adminUsername;
		String adminPassword;
		String warehouseUsername;
		String warehousePassword;
		String connectOptions;

		/**
		 * Requires the selected name in xmlTreeHash and a "database" tag in its tree, or a
		 * NullPointerException follows.
		 */
		private void setDatabaseValues()
		{
			String rep = (String)schemaChoices.getSelectedItem();
			XMLTree tree = (XMLTree)xmlTreeHash.get(rep);
			XMLNode dbNode = tree.getMainTag().getTag("database");
			vendor = dbNode.getProperty("vendor");
			masterDB = dbNode.getProperty("master_db");
			warehouseDB = dbNode.getProperty("warehouse_db");
			dbServer = dbNode.getProperty("server");
			adminUsername = dbNode.getProperty("admin_username");
			adminPassword = dbNode.getProperty("admin_password");
			warehouseUsername = dbNode.getProperty("data_warehouse_username");
			warehousePassword = dbNode.getProperty("data_warehouse_password");
			connectOptions = dbNode.getProperty("connect_options");
		}

		/**
		 * Steps run in order: clear the panel, load the XML values, lock the fields, switch the
		 * vendor combo, then fill and show the sub-panel.
		 */
		public void actionPerformed(ActionEvent e)
		{
			contextPanel.removeAll();
			setDatabaseValues();
			// A blank stored warehouse login falls back to the admin login, so the two fields
			// never show empty when admin values exist.
			if (warehouseUsername == null || warehouseUsername.trim().length() == 0)
				warehouseUsername = adminUsername;
			if (warehousePassword == null || warehousePassword.trim().length() == 0)
				warehousePassword = adminPassword;
			enableTextFields(false);
			// Changing the selection fires VendorChoiceActionListener, which also rebuilds
			// contextPanel; the branch below then sets the final sub-panel.
			vendorChoices.setSelectedItem(vendor);
			if (vendor.equals(access))
			{
				accessMasterDatabaseNameField.setText(masterDB);
				accessUserDatabaseNameField.setText(warehouseDB);
				contextPanel.add(accessPanel, "Center");
			} else
			if (vendor.equals(sqlServer))
			{
				setCommonTextFields(sqlServerControls);
				contextPanel.add(sqlServerPanel, "Center");
			} else
			if (vendor.equals(oracle))
			{
				setCommonTextFields(oracleControls);
				contextPanel.add(oraclePanel, "Center");
			} else
			if (vendor.equals(db2))
			{
				setCommonTextFields(db2Controls);
				contextPanel.add(db2Panel, "Center");
			}
			// doClick unticks the box and runs its listener, which relocks the fields and disables
			// the browse buttons, so each newly picked repository starts read-only.
			if (editWarehouseCheckBox.isSelected())
				editWarehouseCheckBox.doClick();
			contextPanel.updateUI();
		}

		/**
		 * The password keys hold JPasswordField instances; setText through the JTextField cast
		 * still sets their content.
		 */
		private void setCommonTextFields(Hashtable table)
		{
			((JTextField)table.get("serverField")).setText(dbServer);
			((JTextField)table.get("schemaDBNameField")).setText(masterDB);
			((JTextField)table.get("schemaDBUserField")).setText(adminUsername);
			((JTextField)table.get("schemaDBPasswordField")).setText(adminPassword);
			((JTextField)table.get("warehouseDBNameField")).setText(warehouseDB);
			((JTextField)table.get("warehouseDBUserField")).setText(warehouseUsername);
			((JTextField)table.get("warehouseDBPasswordField")).setText(warehousePassword);
			((JTextField)table.get("connectOptField")).setText(connectOptions);
		}

		SchemaChoiceActionListener()
		{
		}
	}

	/**
	 * Connect-mode toggle: the checkbox state becomes the editable state of all fields and both
	 * browse buttons. enableTextFields keeps the vendor combo locked while the box is ticked.
	 */
	class EditWarehouseCheckBoxActionListener
		implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			boolean mode = editWarehouseCheckBox.isSelected();
			enableTextFields(mode);
			browseMasterDatabaseButton.setEnabled(mode);
			browseUserDatabaseButton.setEnabled(mode);
		}

		EditWarehouseCheckBoxActionListener()
		{
		}
	}

	/**
	 * Shows the sub-panel for the chosen vendor; updateUI makes the swapped content appear at
	 * once.
	 */
	class VendorChoiceActionListener
		implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			contextPanel.removeAll();
			if (((String)vendorChoices.getSelectedItem()).equals(access))
				contextPanel.add(accessPanel, "Center");
			else
			if (((String)vendorChoices.getSelectedItem()).equals(sqlServer))
				contextPanel.add(sqlServerPanel, "Center");
			else
			if (((String)vendorChoices.getSelectedItem()).equals(oracle))
				contextPanel.add(oraclePanel, "Center");
			else
			if (((String)vendorChoices.getSelectedItem()).equals(db2))
				contextPanel.add(db2Panel, "Center");
			contextPanel.updateUI();
		}

		VendorChoiceActionListener()
		{
		}
	}

	/**
	 * Lets the chooser show only folders and Access database files.
	 */
	class MdbFileFilter extends FileFilter
	{

		public boolean accept(File file)
		{
			// Directories are accepted so the user can move through folders.
			if (file.isDirectory())
				return true;
			String filename = file.getName();
			// Matching is case-insensitive, so "Data.MDB" is accepted and "data.accdb" is not.
			filename = filename.toLowerCase();
			if (filename.endsWith(".mdb"))
				return true;
			else
				return false;
		}

		public String getDescription()
		{
			return "Access Databases (*.mdb)";
		}

		MdbFileFilter()
		{
		}
	}

	/**
	 * Both browse buttons share this handler; the event source decides which path field gets the
	 * chosen file.
	 */
	class BrowseDatabaseActionListener
		implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			if (files == null)
			{
				files = new JFileChooser();
				files.setCurrentDirectory(new File("."+sep));
			}
			MdbFileFilter filter = new MdbFileFilter();
			files.addChoosableFileFilter(filter);
			// Makes the Access filter the active one each time the dialog opens.
			files.setFileFilter(filter);
			String filename = "";
			int numOptions = files.showOpenDialog((Component)e.getSource());
			// Only Cancel returns here; an error result or an approve with no selection is caught
			// by the null check below.
			if (numOptions == JFileChooser.CANCEL_OPTION)
				return;
			File openfile = files.getSelectedFile();
			if (openfile == null)
				return;
			// The raw path is stored; template expansion and the absolute-path conversion happen
			// later in getDatabaseName and getUserDatabaseName.
			if (e.getSource() == browseMasterDatabaseButton)
				accessMasterDatabaseNameField.setText(openfile.getPath());
			else
				accessUserDatabaseNameField.setText(openfile.getPath());
		}

		BrowseDatabaseActionListener()
		{
		}
	}

}
