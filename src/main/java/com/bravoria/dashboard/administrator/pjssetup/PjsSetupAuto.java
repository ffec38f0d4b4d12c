package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.utilities.FileSystemService;
import com.bravoria.dashboard.utilities.JNIRegistry;
import com.bravoria.dashboard.utilities.TemplateUtility;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * Runs the unattended ProjectConsole maintenance pass: builds the .ini files from their .orig
 * templates, reconnects or initializes the data repository when dashboardservice.exe is present,
 * and can restart the services.
 */
public class PjsSetupAuto
{
	static final String szResourceFile = "com.bravoria.dashboard.administrator.pjssetup.PjsSetupResources";
	static ResourceBundle resourceBundle = ResourceBundle.getBundle(szResourceFile);
	static FileWriter logFile = null;

	//
	// Method to write information to the log file.
	//
	public static void writeMessage (String szMessage) 
	{
		try
		{
			// Before main opens the log file, messages go to standard output, so the argument echo
			// at startup never reaches the log.
			if (logFile != null)
            {
                logFile.write(szMessage);
                logFile.flush();
            }
            else
                System.out.print (szMessage);
		}
		catch (Exception e) {}
	}

	//
	// Optional parameter string 
	//
	// restart 
	//
	public static void main(String[] argv)
	{
		String szInstallPath;
		boolean bRestart = false;

	    // Arguments are only echoed and checked for "restart" (trimmed, any case); any other value
	    // is ignored.
	    for (int i = 0; i < argv.length; i++)
		{            
			writeMessage ("args[" + i + "] = " + argv[i] + "\n");
            if (argv[i].trim().equalsIgnoreCase("restart"))
            {
                bRestart = true;
            }
		}

		try
		{
			// Open the logging file
			logFile = new FileWriter ("PjsSetup.log", true);
			// The log is opened in append mode, so each run adds a dated header instead of
			// overwriting earlier runs.
			logFile.write("\n" + new Date().toString() + " - Automated ProjectConsole Maintenance Tool started\n");
		}
		catch (Exception e) {logFile = null;}

		try
		{
			String szPathSeperator = File.separator;

			// Get the name of our current working directory
			String szCurrentPath = System.getProperty("user.dir");
			
			// Do a search from the current path to find '\\ProjectConsole' or '/ProjectConsole'
			int nLastIndex = szCurrentPath.toLowerCase().lastIndexOf (szPathSeperator + "ProjectConsole".toLowerCase());
			
			// If we cannot determine the position, just use relative relative paths
			if (nLastIndex <= 0)
				szInstallPath = "..";
			else
				szInstallPath = szCurrentPath.substring(0, nLastIndex);

			// Path of the Java runtime under common\java\jre in the Rational home directory
			String szJavaHome = szInstallPath + szPathSeperator + "common" + szPathSeperator + "java" + szPathSeperator + "jre";
		
			// Use the name of this machine as the web server host, falling back to 'localhost'
			// if it cannot be determined.
			String szWebServerHost = "localhost";
			try
			{
				InetAddress localMachine = InetAddress.getLocalHost();
				szWebServerHost = localMachine.getHostName();
			}
			catch (Exception e)
			{
				szWebServerHost = "localhost";
			}
 						
			// Get the location of the PJC_JAVA_HOME entry from the registry
			String szPjcJavaHome = JNIRegistry.GetRegistryKeyValue(1, "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment", "PJC_JAVA_HOME");
 
			// Tokens replaced in each .orig template. The <pjc_java_home/> value is whatever the
			// registry call returns for PJC_JAVA_HOME.
			String [][] replacementStrings = 
			{
				{"<install_path/>", szInstallPath + szPathSeperator + "ProjectConsole"},
				{"<rational_path/>", szInstallPath},
				{"<bin_path/>", szCurrentPath},
				{"<common_path/>", szInstallPath + File.separator + "common"},
				{"<web_server_host/>", szWebServerHost},
				{"<pjc_java_home/>", szPjcJavaHome},
				{"<web_server_path/>", "ProjectConsole"}
			};

			// If collector.ini.orig is present, generate collector.ini from it when collector.ini is missing;
			// otherwise point the publisheragent setting at the PJC_JAVA_HOME runtime.
			if (FileSystemService.fileExists("collector.ini.orig") == true)
			{				
				// An existing collector.ini is never regenerated; only its publisheragent line is
				// rewritten. This keeps local edits across repeated runs.
				if (FileSystemService.fileExists("collector.ini") == false)
				{
					TemplateUtility.processTemplate("collector.ini.orig", "collector.ini", replacementStrings);
				}
				else 
				{
					if (FileSystemService.fileExists("collector.ini") == true)
					{
						// The path is built with a literal backslash, so the resulting command
						// line is only well formed on Windows.
						TemplateUtility.updateProperty("collector.ini", "publisheragent", szPjcJavaHome + "\\jre\\bin\\java -jar publisher.jar");
					}
				}
			}

			// If there is a collector.ini file, replace 'sodaword' with 'ProjectConsole' in it
			if (FileSystemService.fileExists("collector.ini") == true)
			{				
				// This runs after the template step, so a freshly generated collector.ini is
				// processed too; it is rewritten in place.
				String [][] collectorReplacementStrings = 
				{
					{"sodaword", "ProjectConsole"}
				};
				writeMessage ("Processing collector.ini...\n");
				TemplateUtility.processTemplate("collector.ini", "collector.ini", collectorReplacementStrings);
			}

			// Generate server.ini if we need to during an automatic installation
			if (FileSystemService.fileExists("server.ini.orig") == true)		
			{
				if (FileSystemService.fileExists("server.ini") == false)
				{			
					writeMessage ("Processing server.ini.orig...\n");
					TemplateUtility.processTemplate("server.ini.orig", "server.ini", replacementStrings);
				}
			}
			
			// Generate reportserver.ini if we need to during an automatic installation
			if (FileSystemService.fileExists("reportserver.ini.orig") == true)		
			{
				if (FileSystemService.fileExists("reportserver.ini") == false)
				{			
					writeMessage ("Processing reportserver.ini.orig...\n");
					TemplateUtility.processTemplate("reportserver.ini.orig", "reportserver.ini", replacementStrings);
				}
			}

			// At a minimum there must be a dashboardservice.exe before we do start an installation
			if (FileSystemService.fileExists("dashboardservice.exe") == true)
            {
				// Perform an automatic install
				performAutoInstall (szInstallPath, bRestart);
            }
			
			// Only the two-argument constructor call is made here, before the static
			// startPjcServices call; the log writer is passed to it.
			new PjsSetupUtilities(null, logFile);
			// Services are restarted after the install step, and also when no install was
			// performed.
			if (bRestart)
            {
                writeMessage ("Restarting the ProjectConsole services...\n");
		        PjsSetupUtilities.startPjcServices();
            }
		}
		catch (Throwable e)
		{}

		// Every failure above is swallowed. The log is still closed and the process always exits
		// with status 0, so callers cannot detect a failure from the exit code.
		try
		{
			// Close the logging file
			if (logFile != null)
				logFile.close();
		}
		catch (Throwable e){}
	
		System.exit(0);
	}
	
	/**
	 * With a connected repository, the connection is re-established and upgraded. Otherwise a new
	 * demo repository is initialized from the sample site. Any Throwable is logged and does not
	 * propagate to main.
	 */
	private static void performAutoInstall (String szInstallPath, boolean bRestartServices)
	{
		try
		{            
			PjsSetupUtilities pjsSetupUtilities = new PjsSetupUtilities();
			PjCMigrationServices setupServices = new PjCMigrationServices(null, logFile);
            
			// Shutdown the database and the webapp.
            writeMessage ("Stopping the web server...\n");
            // The database server and webapp are stopped before any repository work begins.
            setupServices.stopDBServer();            
            setupServices.stopWebapp();
            
            String szCurrentConnectedRepository = pjsSetupUtilities.getCurrentConnectedRepository();
            if (szCurrentConnectedRepository != null)
            {
                writeMessage ("Re-connecting to repository " + szCurrentConnectedRepository + "\n");
                
                // Created the connection panel
                ConnectDatabaseInformationPanel connectDatabaseInfoPanel = new ConnectDatabaseInformationPanel(szResourceFile, false, false);
                
                // Created upgrade panel
                UpgradeCQFLPanel upgradePanel = new UpgradeCQFLPanel(szResourceFile, false);
                
                connectDatabaseInfoPanel.onInitialize();
                
                // Create the panel that finishes connecting to the database
                FinishConnectDatabasePanel finishConnectDatabase = new FinishConnectDatabasePanel(szResourceFile);
                finishConnectDatabase.onInitialize();
                
                connectDatabaseInfoPanel.setLogFile(logFile);
                finishConnectDatabase.setLogFile(logFile);
                
                // The array order (info panel, finish panel, upgrade panel) is the same in both
                // branches and is handed to every onNextCommand call.
                WizardPanel [] wizardPanels = new WizardPanel[3];
                wizardPanels[0] = connectDatabaseInfoPanel;
                wizardPanels[1] = finishConnectDatabase;
                wizardPanels[2] = upgradePanel;
                
                // The finish step runs only when the first panel's onNextCommand returns true.
                if (connectDatabaseInfoPanel.onNextCommand(wizardPanels))
                    finishConnectDatabase.onNextCommand (wizardPanels);
            }
            else
            {
                // Create the panels
                InitializeWarehouseInformationPanel initializeWarehousePanel = new InitializeWarehouseInformationPanel(szResourceFile, false);
                UpgradeCQFLPanel upgradePanel = new UpgradeCQFLPanel(szResourceFile, false);
                FinishInitializeWarehousePanel finishWarehousePanel = new FinishInitializeWarehousePanel(szResourceFile);
                WizardPanel [] wizardPanels = new WizardPanel[3];
                wizardPanels[0] = initializeWarehousePanel;
                wizardPanels[1] = finishWarehousePanel;
                wizardPanels[2] = upgradePanel;
            
                // Create the defaults for the demo data repository
                String szSourceDataRepository = "PjC Sample Site";
                String szOriginalDataRepository = "PjC Demo";
                String szTargetDataRepository = szOriginalDataRepository;
                String szRepositoryPath = new PjsSetupUtilities().getRepositoryRoot();

                // Locate a directory that has not been used yet
                int nCount = 0;
                File f = new File(szRepositoryPath + File.separator + szTargetDataRepository);
                boolean bDirectoryExists = f.exists();
                // Picks the first free name under the repository root. For example, if "PjC Demo"
                // and "PjC Demo 1" already exist, the target becomes "PjC Demo 2". If the base
                // name is free, it is used unchanged.
                while (bDirectoryExists)
                {
                    f = new File(szRepositoryPath + File.separator + szOriginalDataRepository + " " + (++nCount));
                    // While this is true, keep looking
                    bDirectoryExists = f.exists();
                    if (!bDirectoryExists)
                    {
                        szTargetDataRepository = szOriginalDataRepository + " " + nCount;
                    }
                }
            
                initializeWarehousePanel.setLogFile(logFile);
                finishWarehousePanel.setLogFile(logFile);
            
                initializeWarehousePanel.setSourceDataRepository(szSourceDataRepository);
                initializeWarehousePanel.setTargetDataRepository(szTargetDataRepository);
                
                // bRestartServices is passed only in the initialize branch; the reconnect branch
                // never receives it.
                finishWarehousePanel.setRestartServices(bRestartServices);
            
                if (initializeWarehousePanel.onNextCommand (wizardPanels))
                    finishWarehousePanel.onNextCommand (wizardPanels);                
            }            
        }
        catch (Throwable th)
        {
            writeMessage ("Exception caught: " + th + "\n");
            th.printStackTrace();
        }
    }
        
}
