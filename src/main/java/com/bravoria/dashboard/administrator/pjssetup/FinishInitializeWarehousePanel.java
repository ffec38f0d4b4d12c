/*
 * Runs the final step of a wizard that copies an existing metrics warehouse and its schema
 * repository to new target databases, then migrates the security database. Each stage is reported
 * in a read-only text area and in the inherited log file. When Next is pressed, onNextCommand
 * finds the information panel and reads every source and target setting from it. It then drives a
 * fixed sequence: stop services, check the target logins, unlock and optionally relocate the
 * source, copy both databases, apply upgrades, relocate files, repair, migrate security and write
 * the repository properties. The restartServices flag decides whether the stopped services and DB
 * server are started again, and any throwable inside that sequence ends the run with false.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.utilities.FileSystemService;
import com.bravoria.dashboard.utilities.XMLNode;

import dorroren.CQDBSetup;

import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Wizard page that does all its work in onNextCommand and keeps a running progress log on screen.
 */
public class FinishInitializeWarehousePanel extends WizardPanel
{
	/**
	 * Progress log shown to the user; it is cleared at the start of each run and only appended to
	 * through writeMessage.
	 */
	JTextArea messages = new JTextArea();
	JScrollPane scroller = new JScrollPane();
	/**
	 * True by default; when false, the services and DB server stopped during the run are left
	 * stopped at the end.
	 */
	boolean restartServices = true;
	public FinishInitializeWarehousePanel(String titles){
		super(titles);
		//-----------------------------------------------------------------------------
		setLayout(new java.awt.BorderLayout());
		// The text area sits in the scroll pane's viewport so long logs can scroll, and the pane
		// fills the centre of the border layout.
		scroller.getViewport().add(messages);
		add(scroller,java.awt.BorderLayout.CENTER);
		// Read-only with word wrapping, so users cannot edit the log and long messages break at
		// word boundaries.
		messages.setEditable(false);
		messages.setLineWrap(true);
		messages.setWrapStyleWord(true);
		//-----------------------------------------------------------------------------

	}
	// <P>
	// Task description of this page.
	//
	public String getDescription() {
		// The description text comes from the resource bundle through the inherited getResource.
		return (getResource("IDS_FINISH_INITIALIZE_WAREHOUSE_MESSAGE"));
	}

	// <P>
	// Initialize the screen's default values.
	//
	public void onInitialize() {
		//----------------------
		messages.setText(new String());
	}
	
	/**
	 * Only takes effect if called before onNextCommand, since the flag is read near the end of
	 * that run.
	 */
	public void setRestartServices(boolean restartServices) {
		this.restartServices = restartServices;
	}
	
	/**
	 * Writes each message to two sinks independently: the text area, and the log file when one is
	 * set.
	 */
	public void writeMessage(String message)
	{
		try
		{
			// Appends, moves the caret to the end so the newest text scrolls into view, then asks
			// the root pane to update its UI.
			messages.append(message);
			messages.setCaretPosition(messages.getText().length());			
			messages.getRootPane().updateUI();						
		}
		catch(Exception e)
		{
			// If the text area cannot be updated, for example when getRootPane returns null
			// because the panel is not yet in a window, the message goes to standard output
			// instead.
			System.out.print(message);
		}			

		try
		{
			// logFile is inherited; flushing after each write keeps the log current if the run
			// later fails, and log errors are swallowed so logging never stops the run.
			if(logFile != null)
			{
				logFile.write(message);
				logFile.flush();
			}
		}
		catch(Exception e)
		{
		}
	}
	// <P>
	// Type: Event - Invoked when the NEXT command button is pressed
	// Description: Invoked when the user clicks on the NEXT command button.
	// The supplied array contains an instance of all WizardPanels
	// associated with the Wizard.
	//
	public boolean onNextCommand(WizardPanel[] myPanels)
	{
		// Each press of Next starts with an empty log.
		messages.setText(new String());
		writeMessage("Create a new metrics warehouse\n");
		
		// The same fixed value is passed as both system-credential arguments to every
		// ConnectToMaster call.
		final String s_systemcreds = "dashboardsystem";
		//-----------------------------------------------------------------------------
		//	Get handles for the panels that contain the information entered
		//	by the user earlier in the wizard
		//-----------------------------------------------------------------------------
		InitializeWarehouseInformationPanel infoPanel = null;
		// The last matching panel wins; if none matches, infoPanel stays null, and the first
		// getter call inside the try throws, which the outer catch turns into a false result.
		for(int i=0; i<myPanels.length; i++)
		{
			if(myPanels[i] instanceof InitializeWarehouseInformationPanel)
			{
				infoPanel = (InitializeWarehouseInformationPanel) myPanels[i];
			}
		}
		
		try
		{
			writeMessage("Initializing database access...\n");
		
			// The shared setup object is bound to the "Dashboard" database set before any connect,
			// unlock, relocate or move call uses it.
			CQDBSetup cqdbSetupObject = PjsSetupUtilities.getCQDBSetupObject();
			cqdbSetupObject.SetActiveDBSet("Dashboard");
		
			PjsSetupUtilities support = new PjsSetupUtilities(messages,logFile);
			
			support.getRationalHome();
						
			// The pattern table is kept for performRelocation near the end of the run.
			String[][] patternTable = support.getPatterns();
			
				
			writeMessage("Loading database parameters...\n");
			
			// Source Master Database Connection Details (including credentials)
			String sourceDatabaseVendor = infoPanel.getSourceDatabaseVendor();
			String sourceDatabaseServer = infoPanel.getSourceDatabaseServer();
			String sourceMasterDatabaseName = infoPanel.getSourceMasterDatabaseName();
			String sourceUserDatabaseName = infoPanel.getSourceUserDatabaseName();
			String sourceUserDatabaseDBName = infoPanel.getSourceUserDatabaseDBName();
			
			String sourceMasterAdminUsername = infoPanel.getSourceDatabaseUsername();
			String sourceMasterAdminPassword = infoPanel.getSourceDatabasePassword();
			
			String sourceUserAdminUsername = infoPanel.getSourceDataWarehouseUsername();
			String sourceUserAdminPassword = infoPanel.getSourceDataWarehousePassword();
			
			String sourceRepositoryRoot = infoPanel.getSourceRepositoryName();
			String targetRepositoryRoot = infoPanel.getTargetRepositoryName();
			
			String sourceConnectOptions = infoPanel.getSourceDatabaseConnectOptions();
			
			// Target Master Database Connection Details
			String targetDatabaseVendor = infoPanel.getTargetDatabaseVendor();
			String targetDatabaseServer = infoPanel.getTargetDatabaseServer();
			String targetMasterDatabaseName = infoPanel.getTargetMasterDatabaseName();
			
			// One target master admin login is reused for the create, target and owner roles
			// passed to MoveMasterDb; the user admin login below is likewise reused for both user
			// roles of MoveUserDB.
			String createMasterAdminUsername = infoPanel.getTargetMasterAdminUsername();
			String createMasterAdminPassword = infoPanel.getTargetMasterAdminPassword();
			String targetMasterAdminUsername = infoPanel.getTargetMasterAdminUsername();
			String targetMasterAdminPassword = infoPanel.getTargetMasterAdminPassword();
			String ownerMasterAdminUsername = infoPanel.getTargetMasterAdminUsername();
			String ownerMasterAdminPassword = infoPanel.getTargetMasterAdminPassword();
			
			String targetUserDatabaseName = infoPanel.getTargetUserDatabaseName();
			String createUserAdminUsername2 = infoPanel.getTargetUserAdminUsername();
			String createUserAdminPassword2 = infoPanel.getTargetUserAdminPassword();
			String targetUserAdminUsername = infoPanel.getTargetUserAdminUsername();
			String targetUserAdminPassword = infoPanel.getTargetUserAdminPassword();
			
			String targetConnectOptions = infoPanel.getTargetConnectOptions();
            
			// Same value as s_systemcreds; it replaces all source logins when the source vendor is
			// MS_ACCESS and is passed as the first pair to both Move calls.
			String credential = "dashboardsystem";
			
			//-----------------------------------------------------------------------------
			//	Stop the appropriate services so that changes can be made
			//-----------------------------------------------------------------------------
			writeMessage("Stopping the ProjectConsole services...\n");
			// Services are stopped before any database is touched, and they are only started again
			// further down when restartServices is true.
			PjsSetupUtilities.stopPjcServices();
			
			// For MS_ACCESS targets no login is checked; the names only get the ".mdb" extension
			// when missing: "metrics" becomes "metrics.mdb", while "Metrics.MDB" is kept because
			// the test is case-insensitive.
			if (targetDatabaseVendor.equals("MS_ACCESS"))
			{
				if (!targetMasterDatabaseName.trim().toLowerCase().endsWith(".mdb"))
				{
					targetMasterDatabaseName = targetMasterDatabaseName.trim() + ".mdb";
				}
				if (!targetUserDatabaseName.trim().toLowerCase().endsWith(".mdb"))
				{
					targetUserDatabaseName = targetUserDatabaseName.trim() + ".mdb";
				}
							
				// ensurePath is called only for the master name, and is skipped for names
				// beginning with a backslash.
				if (!targetMasterDatabaseName.startsWith("\\")) {
					FileSystemService.ensurePath(targetMasterDatabaseName);
				}
			}
			else
			{
				//-----------------------------------------------------------------------------
				//	Verify that the target schema repository and data warehouse accept the login
				//-----------------------------------------------------------------------------
				try
				{
					// Two-level handling: the inner catch only logs code-page warnings (the text
					// after the 9-character "CodePage:" prefix plus an ASCII note) and continues;
					// any other error is rethrown to the outer catch.
					try
					{
						cqdbSetupObject.ConnectToMaster(targetDatabaseVendor,
								targetDatabaseServer,                             
								targetMasterDatabaseName,                         
								createMasterAdminUsername,
								createMasterAdminPassword,
								s_systemcreds, s_systemcreds,
								targetConnectOptions                                   
								);
					}
					catch (Exception e)
					{
						if (e.getMessage().startsWith("CodePage:")) {
							writeMessage(e.getMessage().substring(9) + 
									"You may only be able to enter ASCII characters into this data warehouse.\n");
						}
						else {
							throw new Exception(e.getMessage());
						}
					}
				}
				catch(Exception e)
				{
					// The outer catch aborts with false only when the lower-cased message contains
					// the resource search string at an index above zero; other failures are
					// ignored and the run goes on.
					String msgCheck = getResource("IDS_INVALID_SCHEMA_LOGIN_SEARCH_STRING");
                	if (e.getMessage().toLowerCase().indexOf(msgCheck) > 0) {
                		writeMessage(getResource("IDS_INVALID_SCHEMA_LOGIN_INFORMATION"));
                		return (false);
                	}
				}
				
				// Same check for the target data warehouse, using the user database name and
				// login; a matching failure reports the warehouse-specific message instead.
				try
				{
					try
					{
						cqdbSetupObject.ConnectToMaster(targetDatabaseVendor,
								targetDatabaseServer,                             
								targetUserDatabaseName,                         
								targetUserAdminUsername,
								targetUserAdminPassword,
								s_systemcreds, s_systemcreds,
								targetConnectOptions                                   
								);
					}
					catch (Exception e)
					{
						if (e.getMessage().startsWith("CodePage:")) {
							writeMessage(e.getMessage().substring(9) + 
									"The data warehouse may be limited to ASCII data only.\n");
						}
						else {
							throw new Exception(e.getMessage());
						}
					}
				}
				catch(Exception e)
				{
					String msgCheck = getResource("IDS_INVALID_SCHEMA_LOGIN_SEARCH_STRING");
                	if (e.getMessage().toLowerCase().indexOf(msgCheck) > 0) {
                		writeMessage(getResource("IDS_INVALID_WAREHOUSE_LOGIN_INFORMATION"));
                		return (false);
                	}
				}
			}
			
			
			//-----------------------------------------------------------------------------
			//	need to unlock the source databases
			//-----------------------------------------------------------------------------
			writeMessage("Unlocking the schema repository ...\n");
			// MS_ACCESS sources use the fixed credential for both master and user logins,
			// overriding whatever was entered in the panel.
			if (sourceDatabaseVendor.equals("MS_ACCESS")) {
				sourceMasterAdminUsername = credential;
				sourceMasterAdminPassword = credential;
				sourceUserAdminUsername = credential;
				sourceUserAdminPassword = credential;
			}
           	// Both source databases are unlocked before they are relocated, connected to and
           	// copied.
           	cqdbSetupObject.UnlockMasterDB(
		            sourceDatabaseVendor,                                
                    sourceDatabaseServer,                                
					sourceMasterDatabaseName,                            
					sourceMasterAdminUsername,
					sourceMasterAdminPassword,
					sourceConnectOptions);
			
			writeMessage("Unlocking the data warehouse ...\n");
			cqdbSetupObject.UnlockUserDB(
					sourceDatabaseVendor,                                
		            sourceDatabaseServer,                                
		            sourceUserDatabaseName,                              
					sourceUserAdminUsername,
					sourceUserAdminPassword,
					sourceConnectOptions);
			
			// Relocation runs only for MS_ACCESS sources; the master step tolerates code-page
			// warnings like the connects do, while any error from the user step reaches the outer
			// catch.
			if (sourceDatabaseVendor.equals("MS_ACCESS"))
			{
				// relocate the master and user databases
				writeMessage("Relocating the schema repository ...\n");
				try {
					cqdbSetupObject.RelocateMasterDB(
						sourceDatabaseVendor,                                
                        sourceDatabaseServer,                                
						sourceMasterDatabaseName,                            
						sourceMasterAdminUsername,
						sourceMasterAdminPassword,
						sourceMasterAdminUsername,
						sourceMasterAdminPassword,
						sourceMasterAdminUsername,                            
						sourceMasterAdminPassword,
						sourceConnectOptions,
						"",
						"");
				}
				catch (Exception e)
				{
					if (e.getMessage().startsWith("CodePage:")) {
						writeMessage(e.getMessage().substring(9) + 
								"The data warehouse may be limited to ASCII data only.\n");
					}
					else {
						throw new Exception(e.getMessage());
					}
				}				
				
				writeMessage("Relocating the data warehouse ...\n");
				cqdbSetupObject.RelocateUserDB(
						credential, credential,                              
						sourceUserDatabaseDBName,                            
						sourceDatabaseVendor,                                
                        sourceDatabaseServer,                                
						sourceUserDatabaseName,                              
						sourceMasterAdminUsername,
						sourceMasterAdminPassword,       
						credential, credential,                              
						sourceConnectOptions,
						"",
						""
						);
			}
	    	
			// Next, connect to the source master database, so that
			// we can copy its data.
			writeMessage("Connecting to the schema repository ...\n");
			// The Move calls below receive no source server or master database name, so the source
			// is reached through this connection.
			try {
    			cqdbSetupObject.ConnectToMaster(
    					sourceDatabaseVendor,
        				sourceDatabaseServer,
        				sourceMasterDatabaseName,
        				sourceMasterAdminUsername,
        				sourceMasterAdminPassword,
        				s_systemcreds,
        				s_systemcreds,
        				sourceConnectOptions
        				);
			}
			catch (Exception e)
			{
				if (e.getMessage().startsWith("CodePage:")) {
					writeMessage(e.getMessage().substring(9) + 
							"The data warehouse may be limited to ASCII data only.\n");
				}
				else {
					throw new Exception(e.getMessage());
				}
			}
			
			// Copy the database content from the source master db to the target master db
			writeMessage("Copying the schema repository ...\n");
			cqdbSetupObject.MoveMasterDb(
					credential, credential,
					targetDatabaseVendor,
					targetDatabaseServer,
					targetMasterDatabaseName,
					targetMasterAdminUsername,
					targetMasterAdminPassword,
					ownerMasterAdminUsername,
					ownerMasterAdminPassword,
					createMasterAdminUsername,
					createMasterAdminPassword,
					targetConnectOptions, 
					"",
					""
					);
            
			// Copy the database content from the source user db to the target user db
			writeMessage("Copying the data warehouse ...\n");
			cqdbSetupObject.MoveUserDB(
					credential, credential,
					sourceUserDatabaseDBName,
					targetDatabaseVendor,
					targetDatabaseServer,
					targetUserDatabaseName,
					targetUserAdminUsername,
					targetUserAdminPassword,
					createUserAdminUsername2,
					createUserAdminPassword2,
                    targetConnectOptions,
					"",
					""
					);
			
			writeMessage("Unlocking the source schema repository ...\n");
			// After both copies, the source master is unlocked again with the same settings as the
			// first unlock.
			cqdbSetupObject.UnlockMasterDB(
					sourceDatabaseVendor,                             
                    sourceDatabaseServer,                             
					sourceMasterDatabaseName,                         
					sourceMasterAdminUsername,
					sourceMasterAdminPassword,
					sourceConnectOptions);  

			writeMessage("Applying all required schema upgrades...\n");
			// Schema upgrades and warehouse updates run only after both copies finish, and share
			// the same text area and log.
			new ApplyPackage(messages,logFile).apply(infoPanel);

			new UpdateDataWarehouse(messages,logFile).update();
            
			writeMessage("Relocating files ...\n");
            
			XMLNode rootNode = infoPanel.getElementTag();
			Relocate relocate = new Relocate(messages,logFile);
			// The pattern table read earlier and the XML element from the info panel drive file
			// relocation through the shared setup object.
			relocate.performRelocation(rootNode, patternTable, cqdbSetupObject, true);
				
			// This is the first of two restart points governed by restartServices; the second
			// starts the DB server after the web app is reconfigured.
			if(restartServices) {			
				writeMessage("Starting the ProjectConsole services...\n");
				PjsSetupUtilities.startPjcServices();
			}
			
			
			writeMessage("Checking if the source database needs repair...\n");
			// The repairs run as three separate calls on one helper, after the services restart
			// point.
			RepairDatabase repair = new RepairDatabase(messages,logFile);
			repair.updateTimeDimTables();
			repair.deleteCollectorHost("collector01.example");
			repair.updateLocked_byField();
			
			// The data repository root from the panel becomes the security migration's data path,
			// and the target repository name becomes its target.
			String localDataVersionDirectory = infoPanel.getDataRepositoryRoot();
			support.copyStartPage(sourceRepositoryRoot,targetRepositoryRoot);
			
			//-----------------------------------------------------------------------------
			//	now migrate the security DB
			//-----------------------------------------------------------------------------
			PjCMigrationServices service = new PjCMigrationServices(messages,logFile);
			service.setDataRepositoryPath(localDataVersionDirectory);
			service.setTargetDataRepositoryName(targetRepositoryRoot);
			// The base install directory is the home returned by support joined with a fixed
			// subfolder name using the platform separator.
			service.setPjCBaseInstallDir(support.getRationalHome() + File.separator + "ProjectConsole");
			writeMessage("Stopping the DB server...\n");
			// The DB server is stopped before the security database is copied and the web app
			// reconfigured.
			service.stopDBServer();
			
			writeMessage("Copying the security database...\n");
			// The path returned by the copy is recorded on support before writePropertiesXmlFile
			// runs.
			support.setSecurityDBPath(service.copySecurityDB(infoPanel.getSourceSecurityDBName()));
			//-----------------------------------------------------------------------------
			//	now reconfigure the Web App
			//-----------------------------------------------------------------------------
			writeMessage("Reconfiguring the Web server...\n");
			service.reConfigureWebapp();
			
			if(restartServices) {			
				writeMessage("Starting the Web server...\n");
				service.startDBServer();
			}
			
			// A failed properties write or repository switch returns false at once, without the
			// completion message and without the later CQFL update.
			boolean success = support.writePropertiesXmlFile(targetRepositoryRoot,infoPanel);
			if (!success) {
				return success;
			}

			success = support.setCurrentConnectedRepository(targetRepositoryRoot);
			if (!success) {
				return success;
			}
			
			// update database to latest cqfl
			UpgradeCQFLPanel.updateRepoToLatestCQFL(targetRepositoryRoot);
	        
		}
		catch (Throwable t)
		{
			// Catching Throwable also traps Errors; only the message is logged, so an exception
			// without one shows "null".
			writeMessage("Exception caught: "+t.getMessage()+"\n");
			return false;
		}

		writeMessage("Operation complete.\n");
		return true;
	} 


	
	
    	// <P>
    	// Invoked when the user clicks on the BACK command button.
    	public boolean onBackCommand()
	{
		//===========================================================================
		return true;
	} 

    	// <P>
    	// Invoked when the user clicks on the CANCEL command button.
    	public boolean onCancelCommand()
	{
		//===========================================================================
		return true;
	} 

    	// <P>
    	// Invoked to determine if the Wizard exits automatically after the
    	// finish command.
    	public boolean exitOnFinish()
	{
		// Returns false, so the wizard does not exit automatically after finish.
		return false;
	} 

   private void createPropertiesFile(String tuneFile) {
   }
	public WizardPanel[] myPanels;
 }
