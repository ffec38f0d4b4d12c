/*
 * A Swing wizard page that lets the user pick an existing source repository from a combo box, type
 * a name for a new repository, and fill in target database details in an embedded
 * TargetDatabaseInformationPanel. The combo box is filled from PjsSetupUtilities, which also
 * supplies the repository root used to build default file paths. onNextCommand checks the input
 * step by step, and only when every check passes does it load the chosen source repository's XML
 * tree. The getSource* methods read properties from that tree, so they depend on a successful
 * Next. The getTarget* methods simply forward to the embedded panel.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.utilities.TemplateUtility;
import com.bravoria.dashboard.utilities.XMLNode;
import com.bravoria.dashboard.utilities.XMLTree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/*
    Wizard panel for choosing the source repository and entering the new
    repository name and target database information.
 */
public class InitializeWarehouseInformationPanel extends WizardPanel {

    /**
     * Controls whether Next asks the user to confirm an MS_ACCESS target. It defaults to true, and
     * the two-argument constructor can override it.
     */
    private boolean mbDisplayAccessWarning = true;
    /**
     * Created in the constructor and never replaced. Every target getter reads from it, and
     * onNextCommand may write default Access file names into it.
     */
    TargetDatabaseInformationPanel targetDatabaseInformationPanel = null;
    /**
     * Holds the new repository name, 25 columns wide. It is read in trimmed form through
     * getTargetRepositoryName.
     */
    JTextField newRepositoryNameField = new JTextField(25);

    /**
     * Each row pairs a placeholder with its replacement text. The pairs are handed to
     * TemplateUtility.processTemplate when resolving paths read from the source repository XML.
     */
    String sPatterns[][];

    /**
     * Stays null until onNextCommand passes every check. After that it holds the tree for the
     * selected source repository, which getSelectedTag and the getSource* methods read.
     */
    private XMLTree databaseInformationXML = null;
    /**
     * The repository root reported by PjsSetupUtilities, refreshed on each setSchemaChoiceModel
     * call. It is the prefix for the default Access paths and for getNewPropertyFile.
     */
    private String szDataRepositoryRoot = "";
    /**
     * Replaced with a fresh model every time setSchemaChoiceModel runs, so the initial instance is
     * only a placeholder until the constructor calls it.
     */
    DefaultComboBoxModel schemaChoiceModel = new DefaultComboBoxModel();
    JComboBox schemaChoices = new JComboBox();
    /**
     * The feature level of the selected source repository. setRepoCQFL refreshes it at the start
     * of every Next, so it is stale between calls.
     */
    private int mCQ_FL;


    /**
     * Builds the whole page through the one-argument constructor first, then overrides the default
     * Access warning flag.
     */
    public InitializeWarehouseInformationPanel(String panelName,
                                    boolean displayAccessWarning)
    {
        this(panelName);
        setDisplayAccessWarning(displayAccessWarning);
    }
    
    protected boolean getDisplayAccessWarning()
    {
        return mbDisplayAccessWarning;
    }
       
    protected void setDisplayAccessWarning(boolean displayAccessWarning)
    {
        mbDisplayAccessWarning = displayAccessWarning;
    }

    /**
     * Builds the layout: the repository section sits NORTH and the target database panel CENTER in
     * an inner panel, all wrapped in an etched panel placed NORTH so the form keeps its preferred
     * height. The combo box is filled before it is placed.
     */
    public InitializeWarehouseInformationPanel(String panelName)
    {
        super(panelName);

        setLayout(new BorderLayout(10, 10));

        JPanel topPanel = new JPanel(new BorderLayout(10, 10));
        topPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        PjsSetupUtilities utilities = new PjsSetupUtilities();
        // With a Rational home of H, "<install_dir/>" expands to H + separator + "ProjectConsole"
        // and "<rational_dir/>" to H alone. The third pattern maps to a fixed drive path.
        sPatterns = new String[][] {
            new String[] { "<install_dir/>", utilities.getRationalHome() + File.separator + "ProjectConsole" },
            new String[] { "<rational_dir/>", utilities.getRationalHome() },
            new String[] { "<classics_dir/>", "C:" + File.separator + "Classics" },
        };

        setSchemaChoiceModel();

        JPanel repositoryPanel = new JPanel(new BorderLayout(10, 10));
        repositoryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
            getResource("IDS_PJC_REPOSITORY_BORDER_LABEL"), TitledBorder.LEFT, TitledBorder.TOP));
        // Two-row grids on both sides keep each label level with its field: the source label with
        // the combo box, and the new name label with the text field.
        JPanel pnlRepositoryLabels = new JPanel(new GridLayout(2, 0, 10, 10));
        JPanel pnlRepositoryFields = new JPanel(new GridLayout(2, 0, 10, 10));
        pnlRepositoryLabels.add(new JLabel(getResource("IDS_SOURCE_REPOSITORY_NAME_LABEL")));
        pnlRepositoryLabels.add(new JLabel(getResource("IDS_NEW_REPOSITORY_NAME_LABEL")));
        repositoryPanel.add(pnlRepositoryLabels, BorderLayout.WEST);
        // The combo box goes WEST with an empty label in CENTER, so it keeps its preferred width
        // instead of stretching across the row.
        JPanel panelChoice = new JPanel(new BorderLayout(10, 10));
        panelChoice.add(schemaChoices, BorderLayout.WEST);
        panelChoice.add(new JLabel(), BorderLayout.CENTER);
        pnlRepositoryFields.add(panelChoice);
        pnlRepositoryFields.add(newRepositoryNameField);
        repositoryPanel.add(pnlRepositoryFields, BorderLayout.CENTER);
        topPanel.add(repositoryPanel, BorderLayout.NORTH);

        targetDatabaseInformationPanel = new TargetDatabaseInformationPanel(panelName);
        topPanel.add(targetDatabaseInformationPanel, BorderLayout.CENTER);

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        panel.add(topPanel, BorderLayout.NORTH);

        add(panel, BorderLayout.NORTH);

        Dimension rigidDim = new Dimension(50, 20);

    }

    /**
     * Walks up the parent chain to the first enclosing Window and packs it, resizing it to fit the
     * current content. It returns quietly if no Window ancestor is found.
     */
    void packFrame()
    {
        Container parent = getParent();

        while (parent != null)
        {
            if (parent instanceof Window)
            {
                ((Window)parent).pack();
                return;
            }
            else if (parent instanceof Component)
            {
                parent = ((Component)parent).getParent();
            }
            else
            {
                return;
            }
        }
    }

    /**
     * Asks PjsSetupUtilities for the repository names and root, then installs a new model holding
     * the names in the returned order. Duplicates are added as they are. An empty array leaves the
     * combo box empty with no selection; otherwise DefaultComboBoxModel selects the first name
     * added.
     */
    protected void setSchemaChoiceModel()
    {
        PjsSetupUtilities utilities = new PjsSetupUtilities();
        String[] dataRepositoryNames = utilities.getDataRepositoryNames();
        szDataRepositoryRoot = utilities.getRepositoryRoot();
        schemaChoiceModel = new DefaultComboBoxModel();
        for (int j = 0; j < dataRepositoryNames.length; j++)
        {
            schemaChoiceModel.addElement(dataRepositoryNames[j]);
        }
        schemaChoices.setModel(schemaChoiceModel);
    }

    /*
        Return a panel description for the panel.
     */
    public String getDescription()
    {
        return getResource("IDS_INITIALIZE_DATABASE_INFORMATION_MESSAGE");
    }
    
    protected void setRepoCQFL() 
    {
        // With an empty combo box the selected item is null, and that null is what gets passed to
        // UpgradeCQFLPanel.
        String sRepositoryName = (String) schemaChoices.getSelectedItem();
        mCQ_FL = UpgradeCQFLPanel.getRepoCQ_FL(sRepositoryName);

    }
    
    protected int getRepoCQFL()
    {
        return mCQ_FL;
    }

    /*
        Validate the input when the user chooses "Next".
     */
    public boolean onNextCommand(WizardPanel wizardPanelList[])
    { 
        // The checks below run in a fixed order, and the first failure shows an error dialog and
        // returns false. The user therefore sees one problem per Next, and the page stays put
        // until all checks pass.
        setRepoCQFL();
        
        // Blocks the copy only when forced upgrades are on and the source level differs from the
        // latest. For example, level 5 against a latest of 6 fails with forcing on but passes with
        // forcing off.
        if (getRepoCQFL()!= UpgradeCQFLPanel.getLatestCQ_FL()
                && UpgradeCQFLPanel.getForceUpgradeCQFL()){
            // check if repository is at the latest CQ_FL       
            String message = getResource("IDS_ERROR_COPY_UPGRADE_CQ_FL");
            String title = getResource("IDS_ERROR_TITLE");
            JOptionPane.showMessageDialog(this, message, title,
                                            JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        if (getTargetRepositoryName().trim().length() == 0)
        {
            String message = getResource("IDS_ERROR_SPECIFY_REPOSITORY_NAME");
            String title = getResource("IDS_ERROR_TITLE");
            JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        //  check new repository name
        String sTemp = getTargetRepositoryName().trim();
        boolean bValid = true;
        // Each character must be a letter or digit as judged by Character.isLetterOrDigit, or a
        // space, hyphen or underscore. The loop stops at the first bad character, so "Sales Q1-2"
        // passes while "Sales/Q1" fails at '/' with bValid left false.
        for (int i = 0; i < sTemp.length(); i++){ 
            char c = sTemp.charAt(i);
            bValid = (Character.isLetterOrDigit(c)) || (c == ' ') 
                                    || (c == '-') || (c == '_');
            if (!bValid) break;
        }
        if (bValid == false){
            String message = getResource("IDS_ENTER_VALID_CONNECTION_MESSAGE");
            String title = getResource("IDS_ERROR_TITLE");
            JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        String databaseVendor = getTargetDatabaseVendor();
        // A server name is required only for these three vendors. MS_ACCESS and any other vendor
        // string skip this check.
        if (   (databaseVendor.equals("SQL_SERVER") || databaseVendor.equals("ORACLE") 
                                                    || databaseVendor.equals("DB2")) && 
                                                       getTargetDatabaseServer().trim().length() == 0) {
            String message = getResource("IDS_ERROR_SPECIFY_DATABASE_SERVER");
            String title = getResource("IDS_ERROR_TITLE");
            JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // For Access, only a NO answer stops the wizard. Closing the confirm dialog returns
        // CLOSED_OPTION, which is not NO_OPTION, so the wizard continues.
        if (databaseVendor.equals("MS_ACCESS")) 
        {
            if (getDisplayAccessWarning())
            {
                String title = getResource("IDS_WARNING_TITLE");
                String message = getResource("IDS_WARNING_ACCESS_NOT_SUPPORTED");
                int retval = JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION);
                if (retval == JOptionPane.NO_OPTION) {
                    return false;
                }
            }

            // With root R and new name Demo, an empty master field becomes
            // R/Demo/SchemaRepository.mdb and an empty user field R/Demo/DataWarehouse.mdb. Values
            // the user typed are kept, and this runs before the emptiness checks below read the
            // fields.
            String path = szDataRepositoryRoot + File.separator + getTargetRepositoryName() + File.separator;
            if (getTargetMasterDatabaseName().trim().length() == 0) 
                targetDatabaseInformationPanel.setTargetMasterDatabaseName(path+"SchemaRepository.mdb");

            if (getTargetUserDatabaseName().trim().length() == 0) 
                targetDatabaseInformationPanel.setTargetUserDatabaseName(path+ "DataWarehouse.mdb");
        }

        // Oracle gets an SID-specific message; every other vendor gets the generic database name
        // message.
        if (getTargetMasterDatabaseName().trim().length() == 0) {

            if (databaseVendor.equals("ORACLE")) {
                String message = getResource("IDS_ERROR_SPECIFY_DATABASE_SID");
                String title = getResource("IDS_ERROR_TITLE");
                JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else {
                String message = getResource("IDS_ERROR_SPECIFY_MASTER_DATABASE_NAME");
                String title = getResource("IDS_ERROR_TITLE");
                JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        if (getTargetUserDatabaseName().trim().length() == 0) {
            if (databaseVendor.equals("ORACLE")) {
                String message = getResource("IDS_ERROR_SPECIFY_DATABASE_WAREHOUSE_SID");
                String title = getResource("IDS_ERROR_TITLE");
                JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else {
                String message = getResource("IDS_ERROR_SPECIFY_USER_DATABASE_NAME");
                String title = getResource("IDS_ERROR_TITLE");
                JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        // Admin usernames are required for every vendor except MS_ACCESS.
        if (!getTargetDatabaseVendor().equals("MS_ACCESS") && getTargetMasterAdminUsername().trim().length() == 0) {
            String message = getResource("IDS_ERROR_SPECIFY_MASTER_ADMIN_USERNAME");
            String title = getResource("IDS_ERROR_TITLE");
            JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (!getTargetDatabaseVendor().equals("MS_ACCESS") && getTargetUserAdminUsername().trim().length() == 0) {
            String message = getResource("IDS_ERROR_SPECIFY_USER_ADMIN_USERNAME");
            String title = getResource("IDS_ERROR_TITLE");
            JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // The source tree is loaded only after all checks pass, so a failed Next leaves any tree
        // from an earlier successful Next in place.
        String name = (String)schemaChoices.getSelectedItem();
        PjsSetupUtilities utils = new PjsSetupUtilities();
        databaseInformationXML = utils.getXmlTree(name);

        return true;
    }

    public void onInitialize()
    {
        // Reloads the repository list each time the page is initialized, so repositories created
        // since the constructor ran appear and the selection resets.
        setSchemaChoiceModel();
    }

    public boolean onBackCommand()
    {
        return true;
    }

    public boolean onCancelCommand()
    {
        return true;
    }

    public XMLNode getSelectedTag()
    {
        // Reads the tree loaded by the last successful Next; every getSource* method goes through
        // here.
        return databaseInformationXML.getMainTag();
    }

    public void setSourceDataRepository(String repository)
    {
        // The combo box is not editable, so a name that is not in the list leaves the current
        // selection unchanged.
        schemaChoices.setSelectedItem(repository);
    }

    public void setTargetDataRepository(String repository)
    {
        newRepositoryNameField.setText(repository);
    }

    public String getSourceSecurityDBName()
    {
        // Takes the path property of the security_db tag, expands placeholders with sPatterns, and
        // resolves it to an absolute path against the working directory. It returns null when the
        // tag is absent.
        XMLNode securityTag = getSelectedTag().getTag("security_db");
        if (securityTag == null)
        {
            return null;
        }
        else
        {
            String securityPath = securityTag.getProperty("path");
            securityPath = TemplateUtility.processTemplate(securityPath, sPatterns);
            File f = new File(securityPath);
            return f.getAbsolutePath();
        }
    }

    public String getNewPropertyFile()
    {
        // Builds root/name/properties.xml from the field's current text. Nothing is validated
        // here, so callers should call this after Next has accepted the name.
        String path = szDataRepositoryRoot + File.separator + getTargetRepositoryName() + File.separator;
        File f = new File(path + "properties.xml");
        return f.getAbsolutePath();
    }

    public String getDataRepositoryRoot()
    {
        return szDataRepositoryRoot;
    }

    public String getSourceRepositoryName()
    {
        return getSelectedTag().getProperty("name");
    }

    public String getSourceRepositoryReadOnly()
    {
        return getSelectedTag().getProperty("read_only");
    }

    public String getSourceDatabaseVendor()
    {
        // The getSource* methods that read the database child each return null when that tag is
        // missing, rather than a property value.
        XMLNode databaseTag = getSelectedTag().getTag("database");
        if (databaseTag == null)
        {
            return null;
        }
        else
        {
            return databaseTag.getProperty("vendor");
        }
    }

    public String getSourceDatabaseServer()
    {
        XMLNode databaseTag = getSelectedTag().getTag("database");
        if (databaseTag == null)
        {
            return null;
        }
        else
        {
            return databaseTag.getProperty("server");
        }
    }

    public String getSourceMasterDatabaseName()
    {
        XMLNode databaseTag = getSelectedTag().getTag("database");
        if (databaseTag == null)
        {
            return null;
        }
        else
        {
            // The stored value is expanded with sPatterns first. Only for MS_ACCESS is it treated
            // as a file and made absolute, because for other vendors it is a database name passed
            // through unchanged.
            String masterDatabase = databaseTag.getProperty("master_db");
            masterDatabase = TemplateUtility.processTemplate(masterDatabase, sPatterns);
            // The vendor is read through getSourceDatabaseVendor, which looks up the database tag
            // again; it is non-null here because the outer check passed.
            if (getSourceDatabaseVendor().equals("MS_ACCESS"))
            {
                    File f = new File(masterDatabase);
                    return f.getAbsolutePath();
            }
            else
            {
                return masterDatabase;
            }
        }
    }

    public String getSourceUserDatabaseName()
    {
        XMLNode databaseTag = getSelectedTag().getTag("database");
        if (databaseTag == null)
        {
            return null;
        }
        else
        {
            // Same rule as the master database: expand placeholders, and make the result absolute
            // only for MS_ACCESS.
            String warehouseDatabase = databaseTag.getProperty("warehouse_db");
            warehouseDatabase = TemplateUtility.processTemplate(warehouseDatabase, sPatterns);
            if (getSourceDatabaseVendor().equals("MS_ACCESS"))
            {
                File f = new File(warehouseDatabase);
                return f.getAbsolutePath();
            }
            else
            {
                return warehouseDatabase;
            }
        }
    }

    public String getSourceUserDatabaseDBName()
    {
        XMLNode databaseTag = getSelectedTag().getTag("database");
        if (databaseTag == null)
        {
            return null;
        }
        else
        {
            return databaseTag.getProperty("db_name");
        }
    }

    public String getSourceDatabaseUsername()
    {
        XMLNode databaseTag = getSelectedTag().getTag("database");
        if (databaseTag == null)
        {
            return null;
        }
        else
        {
            // Credentials and options are returned exactly as stored in the repository XML, with
            // no template expansion.
            return databaseTag.getProperty("admin_username");
        }
    }

    public String getSourceDatabasePassword()
    {
        XMLNode databaseTag = getSelectedTag().getTag("database");
        if (databaseTag == null)
        {
            return null;
        }
        else
        {
            return databaseTag.getProperty("admin_password");
        }
    }

    public String getSourceDataWarehouseUsername()
    {
        XMLNode databaseTag = getSelectedTag().getTag("database");
        if (databaseTag == null)
        {
            return null;
        }
        else
        {
            return databaseTag.getProperty("data_warehouse_username");
        }
    }

    public String getSourceDataWarehousePassword()
    {
        XMLNode databaseTag = getSelectedTag().getTag("database");
        if (databaseTag == null)
        {
            return null;
        }
        else
        {
            return databaseTag.getProperty("data_warehouse_password");
        }
    }

    public String getSourceDatabaseConnectOptions()
    {
        XMLNode databaseTag = getSelectedTag().getTag("database");
        if (databaseTag == null)
        {
            return null;
        }
        else
        {
            return databaseTag.getProperty("connect_options");
        }
    }

    public String getTargetRepositoryName()
    {
        // Trims the text, so callers always get a value without leading or trailing spaces.
        return newRepositoryNameField.getText().trim();
    }

    public String getTargetDatabaseVendor()
    {
        // This and the following target getters return whatever the embedded panel reports,
        // including the defaults onNextCommand may have written.
        return targetDatabaseInformationPanel.getTargetDatabaseVendor();
    }

    public String getTargetMasterDatabaseName()
    {
        return targetDatabaseInformationPanel.getTargetMasterDatabaseName();
    }

    public String getTargetUserDatabaseName()
    {
        return targetDatabaseInformationPanel.getTargetUserDatabaseName();
    }

    public String getTargetDatabaseServer()
    {
        return targetDatabaseInformationPanel.getTargetDatabaseServer();
    }

    public String getTargetMasterAdminUsername()
    {
        return targetDatabaseInformationPanel.getTargetMasterAdminUsername();
    }

    public String getTargetMasterAdminPassword()
    {
        return targetDatabaseInformationPanel.getTargetMasterAdminPassword();
    }

    public String getTargetMasterReadOnlyUsername()
    {
        return targetDatabaseInformationPanel.getTargetMasterReadOnlyUsername();
    }

    public String getTargetMasterReadOnlyPassword()
    {
        return targetDatabaseInformationPanel.getTargetMasterReadOnlyPassword();
    }

    public String getTargetMasterReadWriteUsername()
    {
        return targetDatabaseInformationPanel.getTargetMasterReadWriteUsername();
    }

    public String getTargetMasterReadWritePassword()
    {
        return targetDatabaseInformationPanel.getTargetMasterReadWritePassword();
    }

    public String getTargetUserAdminUsername()
    {
        return targetDatabaseInformationPanel.getTargetUserAdminUsername();
    }

    public String getTargetUserAdminPassword()
    {
        return targetDatabaseInformationPanel.getTargetUserAdminPassword();
    }

    public String getTargetUserReadWriteUsername()
    {
        return targetDatabaseInformationPanel.getTargetUserReadWriteUsername();
    }

    public String getTargetUserReadWritePassword()
    {
        return targetDatabaseInformationPanel.getTargetUserReadWritePassword();
    }

    public String getTargetConnectOptions()
    {
        return targetDatabaseInformationPanel.getTargetConnectOptions();
    }

    public XMLNode getDatabaseTag()
    {
        // Can be null when the selected repository has no database child, so callers should check
        // it as the getSource* methods do.
        return getElementTag().getTag("database");
    }


    /** 
     * gets the selected repository tag from databaseInformationXML
     *
     * @return XMLNode, tagName=repository
     */
    public XMLNode getElementTag()
    {
        return getSelectedTag();
    }

    public void setFocus()
    {
        // Puts keyboard focus on the source repository choice and refreshes the panel's look.
        schemaChoices.requestFocus();
        updateUI();
    }
}
