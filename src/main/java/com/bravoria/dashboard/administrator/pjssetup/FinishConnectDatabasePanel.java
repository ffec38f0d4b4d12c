/*
 * Connects the dashboard to an existing schema repository and data warehouse when Next is pressed.
 * onNextCommand copies the settings of the first ConnectDatabaseInformationPanel into this panel's
 * fields. It then runs connectToRepo, repairDatabase, copyStartPage, restartServices,
 * writePropertiesXmlFile and setCurrentConnectedRepository in that order, returning false as soon
 * as connectToRepo, repairDatabase, restartServices or writePropertiesXmlFile reports failure.
 * connectToRepo builds its unlock, relocate and connect calls from those fields, so the setters
 * must run first. Progress and error text reach the text area and the inherited logFile through
 * writeMessage.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.utilities.FileSystemService;

import dorroren.CQDBSetup;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Final wizard panel that connects to an existing data warehouse.
**/

public class FinishConnectDatabasePanel extends WizardPanel
{
    JTextArea messages = new JTextArea();
    JScrollPane scroller = new JScrollPane();
    /**
     * These connection settings are filled by onNextCommand; szDBName holds the schema repository
     * name and szUserDBName the data warehouse name, and both may be rewritten for MS_ACCESS.
     */
    protected String szVendor;
    protected String szServer;
    protected String szDBName;
    protected String szUserDBName;
    protected String szUsername;
    protected String szPassword;
    protected String szDataWarehouseUsername;
    protected String szDataWarehousePassword;
    public String szConnectOptions;
    PjsSetupUtilities util = null;
//------------------------------------------------------------------------------------------------------------------
    public FinishConnectDatabasePanel(String name)
    {
        super(name);
        setLayout(new BorderLayout());
        scroller.getViewport().add(messages);
        add(scroller, "Center");
        messages.setEditable(false);
        messages.setLineWrap(true);
        messages.setWrapStyleWord(true);
        // The helper receives the text area and log as they are at construction, and
        // restartServices later uses it for the repository root and install home.
        util = new PjsSetupUtilities(messages, logFile);
    }
//------------------------------------------------------------------------------------------------------------------
    public String getVendor() { return this.szVendor; }
    public void setVendor(String textString) { this.szVendor = textString; }
//------------------------------------------------------------------------------------------------------------------
    public String getServer() { return this.szServer; }
    public void setServer(String textString) { this.szServer = textString; }
//------------------------------------------------------------------------------------------------------------------
    public String getSchemaRepoName() { return this.szDBName; }
    public void setSchemaRepoName(String textString) { this.szDBName = textString; }
//------------------------------------------------------------------------------------------------------------------
    public String getDataWarehouseName() { return this.szUserDBName; }
    public void setDataWarehouseName(String textString) { this.szUserDBName = textString; }
//------------------------------------------------------------------------------------------------------------------
    public String getSchemaRepoUser() { return this.szUsername; }
    public void setSchemaRepoUser(String textString) { this.szUsername = textString; }
//------------------------------------------------------------------------------------------------------------------
    public String getSchemaRepoPassword() { return this.szPassword; }
    public void setSchemaRepoPassword(String textString) { this.szPassword = textString; }
//------------------------------------------------------------------------------------------------------------------
    public String getDataWarehouseUser() { return this.szDataWarehouseUsername; }
    public void setDataWarehouseUser(String textString) { this.szDataWarehouseUsername = textString; }
//------------------------------------------------------------------------------------------------------------------
    public String getDataWarehousePassword() { return this.szDataWarehousePassword; }
    public void setDataWarehousePassword(String textString) { this.szDataWarehousePassword = textString; }
//------------------------------------------------------------------------------------------------------------------
    public String getConnectOptions() { return this.szConnectOptions; }
    public void setConnectOptions(String textString) { this.szConnectOptions = textString; }
//------------------------------------------------------------------------------------------------------------------
    public String getDescription() { return getResource("IDS_FINISH_CONNECT_DATABASE_MESSAGE"); }
//------------------------------------------------------------------------------------------------------------------
    public void onInitialize() { messages.setText(new String()); }
//------------------------------------------------------------------------------------------------------------------
    public void writeMessage(String msg)
    {
        try {
            if (logFile != null)
            {
                logFile.write(msg);
                logFile.flush();
            }

            // Moving the caret to the end keeps the newest line visible; if the panel has no root
            // pane yet, the resulting exception is swallowed after the text has been appended.
            if (messages != null)
            {
                messages.append(msg);
                messages.setCaretPosition(messages.getText().length());
                messages.getRootPane().updateUI();
            }
        }
        catch (Exception e) {}
        return;
    }
//------------------------------------------------------------------------------------------------------------------
    protected String ValidateMSAccess(String dbname)
    {
	    String extension = ".mdb";
	    // The .mdb check ignores case, so "Warehouse.MDB" is kept as given while "warehouse"
	    // becomes "warehouse.mdb".
	    if (!dbname.trim().toLowerCase().endsWith(extension))
	        dbname = dbname.trim()+extension;
	    // A name that starts with a backslash skips the ensurePath call; every other name is
	    // passed to FileSystemService.ensurePath.
	    if (!dbname.startsWith("\\"))
            FileSystemService.ensurePath(dbname);
        return dbname;
    }
//------------------------------------------------------------------------------------------------------------------
    protected boolean connectToRepo() 
    {
        try
        {
            writeMessage("Initializing database access...\n");
            CQDBSetup cqSetupObj = PjsSetupUtilities.getCQDBSetupObject();

            // The active database set must be chosen before any of the unlock, relocate or connect
            // calls below.
            cqSetupObj.SetActiveDBSet("Dashboard");

            writeMessage("Loading database parameters...\n");
            String project   = "dashboardsystem";
            String user      = "dashboardsystem";
            // The repository login defaults to the entered schema repository credentials; project
            // and user are fixed names used by the relocation and connect calls.
            String schemaRepo = szUsername;
            String passw      = szPassword;
            String db        = "TstD1";

            // For MS_ACCESS, the fixed user name serves as both repository login and password.
            // Both database names are normalised to .mdb files through the setters, so every later
            // call sees the adjusted names.
            if (szVendor.equalsIgnoreCase("MS_ACCESS"))
            {
                schemaRepo = user;
                passw  = user;
                setSchemaRepoName(ValidateMSAccess(getSchemaRepoName()));
                setDataWarehouseName(ValidateMSAccess(getDataWarehouseName()));
            }

            writeMessage("Unlocking the schema repository ...\n");
            // The schema repository is unlocked with the possibly replaced repository login, while
            // the data warehouse is unlocked with the warehouse credentials exactly as entered.
            cqSetupObj.UnlockMasterDB(szVendor, szServer, szDBName, schemaRepo, passw, szConnectOptions);

            writeMessage("Unlocking the data warehouse ...\n");
            cqSetupObj.UnlockUserDB(szVendor, szServer, szUserDBName, szDataWarehouseUsername, szDataWarehousePassword  ,
                             szConnectOptions);

            // Only MS_ACCESS and DB2 relocate the databases; every other vendor goes straight to
            // connecting.
            if (szVendor.equalsIgnoreCase("MS_ACCESS") || szVendor.equalsIgnoreCase("DB2"))
            {
                writeMessage("Relocating the schema repository ...\n");
                try
                {
                    cqSetupObj.RelocateMasterDB(szVendor, szServer, szDBName, schemaRepo, passw, schemaRepo, passw,
                        schemaRepo, passw, szConnectOptions, "", "");
                }
                catch(Exception e) {

                   // Errors whose message starts with the 9-character prefix "CodePage:" are
                   // tolerated: the text after the prefix is shown with an ASCII warning. Any
                   // other message is rethrown as a plain Exception carrying only the message
                   // text, which the outer catch turns into false.
                   if(!(e.getMessage()).startsWith("CodePage:"))
                   {
                     throw new Exception(e.getMessage());
                   }
                    // ignore this error
                    writeMessage((e.getMessage()).substring(9) + "The data warehouse may be limited to ASCII data only.\n");
                }

                writeMessage("Relocating the data warehouse ...\n");
                // Access relocates the warehouse using the fixed project name as the new login,
                // while DB2 reuses the entered warehouse credentials for both the old and new
                // login.
                if (szVendor.equalsIgnoreCase("MS_ACCESS"))
                    cqSetupObj.RelocateUserDB(project, user, db, szVendor, szServer, szUserDBName, schemaRepo, passw,
                        project, passw, szConnectOptions, "", "");
                else if (szVendor.equalsIgnoreCase("DB2"))
                    cqSetupObj.RelocateUserDB(project, user, db, szVendor, szServer, szUserDBName, szDataWarehouseUsername, szDataWarehousePassword,
                        szDataWarehouseUsername, szDataWarehousePassword, szConnectOptions, "", "");
            }

            writeMessage("Connecting to the schema repository ...\n");
            // Connecting tolerates the same "CodePage:" failures as relocation, so a code page
            // mismatch still counts as a successful connection.
            try
            {
                cqSetupObj.ConnectToMaster(szVendor, szServer, szDBName, schemaRepo, passw, project, user, szConnectOptions);
            }
            catch(Exception e)
            {
              if(!(e.getMessage()).startsWith("CodePage:"))
              {
                 throw new Exception(e.getMessage());
              }
              // ignore this error
              writeMessage((e.getMessage()).substring(9) + "The data warehouse may be limited to ASCII data only.\n");
            }
           return true;
        }
        catch (Exception e) { writeMessage("Exception caught: " + e.getMessage() + "\n"); }
        return false;
    }
//------------------------------------------------------------------------------------------------------------------
    public boolean repairDatabase(ConnectDatabaseInformationPanel connectPanel)
    {
        try
        {
            writeMessage("Checking if the source database needs repair...\n");
            RepairDatabase rep = new RepairDatabase(messages, logFile);
            // The repairs run in a fixed order before the schema upgrade, and the data warehouse
            // update runs only after the upgrade has been applied.
            rep.cleanupInvalidReferences();
            rep.updateTimeDimTables();
            rep.deleteCollectorHost("qvmw140-v6");
            rep.updateLocked_byField();

            // upgrade the schema before restarting the services
            writeMessage("Applying all required schema upgrades...\n");
            ApplyPackage apply = new ApplyPackage(messages, logFile);
            apply.apply(connectPanel);
       
            UpdateDataWarehouse updatedw  = new UpdateDataWarehouse(messages, logFile);
            updatedw.update();       

            return true;
        }
        catch (Throwable t) { writeMessage("Exception caught: " + t.getMessage() + "\n"); }

       return false;
    }
//------------------------------------------------------------------------------------------------------------------
    public boolean restartServices(ConnectDatabaseInformationPanel connectPanel)
    {
        // Configures the migration services with the repository root, an install directory under
        // the rational home plus "ProjectConsole", and the selected repository.
        PjCMigrationServices mservices = new PjCMigrationServices(messages, logFile);
        mservices.setDataRepositoryPath(util.getRepositoryRoot());
        mservices.setPjCBaseInstallDir(util.getRationalHome() + File.separator + "ProjectConsole");
        mservices.setTargetDataRepositoryName(connectPanel.getSelectedRepository());

        // stop the DB server
        writeMessage("Stopping the DB Server...\n");
        // The order is stop, reconfigure the web application with the security database path, then
        // start. This method always returns true, and exceptions from these calls are not caught
        // here.
        mservices.stopDBServer();

        writeMessage("Reconfiguring the Web server...\n");
        mservices.setSecurityDBPath(connectPanel.getSecurityDBName());
        mservices.reConfigureWebapp();

         // now restart the server
        writeMessage("Starting the DB server...\n");
        mservices.startDBServer();

        return true;
     }
//------------------------------------------------------------------------------------------------------------------
    public boolean onNextCommand(WizardPanel[] panels)
    {
        messages.setText(new String());
        writeMessage("Connect to an existing warehouse\n");

        ConnectDatabaseInformationPanel connectDBPanel = null;
        // Only the first ConnectDatabaseInformationPanel is used; without one, connectDBPanel
        // stays null and the getters below throw.
        for (int i = 0; i < panels.length; i++)
        {
            if (panels[i] instanceof ConnectDatabaseInformationPanel)
            {
                connectDBPanel = (ConnectDatabaseInformationPanel) panels[i];
                break;
            }
        }


        setVendor         (connectDBPanel.getDatabaseVendor());
        // Every value except the vendor is trimmed, so each getter on the connect panel must
        // return non-null.
        setServer         (connectDBPanel.getDatabaseServer().trim());
        setSchemaRepoName    (connectDBPanel.getMasterDatabaseName().trim());
        setDataWarehouseName    (connectDBPanel.getUserDatabaseName().trim());
        setSchemaRepoUser    (connectDBPanel.getDatabaseUsername().trim());
        setSchemaRepoPassword    (connectDBPanel.getDatabasePassword().trim());
        setDataWarehouseUser(connectDBPanel.getDataWarehouseUsername().trim());
        setDataWarehousePassword(connectDBPanel.getDataWarehousePassword().trim());
        setConnectOptions (connectDBPanel.getConnectOptions().trim());


        // connect to the schema repository and data warehouse
        if (connectToRepo() != true)
            return false;

        // repair the database, if neccessary
        if (repairDatabase(connectDBPanel) != true)
            return false;

        // update the start page URL with the correct repository
        PjsSetupUtilities putil = new PjsSetupUtilities(messages, logFile);
        // The result of the start page copy is not checked, so a failure here does not stop the
        // sequence.
        putil.copyStartPage(null, connectDBPanel.getSelectedRepository());

        if (restartServices(connectDBPanel) != true)
            return false;

       boolean validxml = putil.writePropertiesXmlFile(connectDBPanel.getSelectedRepository(), connectDBPanel);
        // A false result from writing the properties XML is returned directly, so Next fails
        // before the current repository is recorded.
        if (validxml != true)
            return validxml;

        PjsSetupUtilities pjsutil = new PjsSetupUtilities();
        // The selected repository is recorded as the connected one only after every earlier step
        // has succeeded.
        pjsutil.setCurrentConnectedRepository(connectDBPanel.getSelectedRepository());
        writeMessage("Operation complete.\n");
        return true;
    }
//------------------------------------------------------------------------------------------------------------------
    public boolean onBackCommand()   { return true; }
//------------------------------------------------------------------------------------------------------------------
    public boolean onCancelCommand() { return true; }
}
