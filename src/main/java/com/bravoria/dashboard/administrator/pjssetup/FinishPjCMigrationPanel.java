package com.bravoria.dashboard.administrator.pjssetup;

import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Final wizard page that migrates an older PjC site into a new install directory and repository
 * name.
 */
public class FinishPjCMigrationPanel extends WizardPanel
{
	JTextArea messages = new JTextArea();
	JScrollPane scroller = new JScrollPane();
	public WizardPanel[] myPanels;
	public FinishPjCMigrationPanel(String titles){
		super(titles);
		//-----------------------------------------------------------------------------
		setLayout(new java.awt.GridLayout(1,1));
		scroller.getViewport().add(messages);
		add(scroller);
		messages.setEditable(false);
		messages.setLineWrap(true);
		messages.setWrapStyleWord(true);
		//-----------------------------------------------------------------------------
		updateUI();
	}
	// <P>
	// Task description of this page.
	//
	public String getDescription() {
		return "";
	}

	// <P>
	// Initialize the screen's default values.
	//
	public void onInitialize() {
		//----------------------
		messages.setText(new String());
	}
	
	/**
	 * Unlike the other panel, a missing root pane makes this method throw to its caller. The log
	 * file is written before the caret and UI update.
	 */
	public void writeMessage(String message)
	{
		messages.append(message);


		try
		{
			if(logFile != null)
			{
				logFile.write(message);
				logFile.flush();
			}
		}
		catch(Exception e)
		{
		}
		messages.setCaretPosition(messages.getText().length());			

		messages.getRootPane().updateUI();						
	}
	
	// <P>
	// Type: Event - Invoked when the NEXT command button is pressed
	// Description: Invoked when the user clicks on the NEXT command button.
	// The supplied array contains an instance of all WizardPanels
	// associated with the Wizard.
	//
	public boolean onNextCommand(WizardPanel[] myPanels) {
		try
		{
			messages.setText(new String());
			writeMessage("PjC site migration has started...\n");
			
			//-----------------------------------------------------------------------------
			//	Get handles for the panels that contain the information entered
			//	by the user earlier in the wizard
			//-----------------------------------------------------------------------------
			ConnectDatabaseInformationPanel infoPanel = null;
			PjCMigrationInformationPanel		   migratePanel = null;
			// The last matching panel of each type wins. A missing PjCMigrationInformationPanel
			// causes a NullPointerException, which the catch reports.
			for(int i=0; i<myPanels.length; i++)
			{
				if(myPanels[i] instanceof ConnectDatabaseInformationPanel)
				{
					infoPanel = (ConnectDatabaseInformationPanel) myPanels[i];
				}
				if(myPanels[i] instanceof PjCMigrationInformationPanel)
				{
					migratePanel = (PjCMigrationInformationPanel) myPanels[i];
				}
			}
			
			String repoName = migratePanel.getConnectionName();
			
			String oldPcInstDir =  migratePanel.getOldInstallDir();
			String pcInstallDir = migratePanel.getNewInstallDir();	
			String dataVerMajor = "DataRepository";
					
			String treeXml = oldPcInstDir + "/tree/initialtree.xml";
	
			writeMessage("Old install directory: " + oldPcInstDir + "\n");
			writeMessage("New install directory: " + pcInstallDir + "\n");
			writeMessage("New repository name: " + repoName + "\n");
			
			// Always 0 here, so every guarded step runs.
			int silent = 0;
			
			writeMessage("Applying schema upgrade packages...\n");
	
			if (silent == 0)
				new ApplyPackage(messages,logFile).apply(infoPanel);
				
			writeMessage("Adding RPM ProjectID field to all measure tables...\n");
			if (silent == 0)
				new UpdateDataWarehouse(messages,logFile).update();
            
            writeMessage("Checking if the source database needs repair...\n");
            RepairDatabase repairDb = new RepairDatabase(messages,logFile);
            repairDb.cleanupInvalidReferences();
            repairDb.updateTimeDimTables();
            
            PjCMigrationServices service = new PjCMigrationServices(messages,logFile);
            PjsSetupUtilities pjsSetupUtilities = new PjsSetupUtilities(messages,logFile);
            service.setPjCBaseInstallDir(pcInstallDir);
            // The data repository is placed under the new install directory, e.g.
            // newDir/DataRepository.
            service.setDataRepositoryPath(pcInstallDir + File.separator + dataVerMajor);
            service.setTargetDataRepositoryName(repoName);
			
			writeMessage("Creating a new security database...\n");
			// first create a new security database
			if (silent == 0)
				service.createEmptySecurityDB();
			
			// next migrate PublishedView directory and files
			writeMessage("Migrating the PublishedViews folders...\n");
			if (silent == 0)
				service.copyOMJakartaPublishedViews(oldPcInstDir);
         
			// next migrate Templates directory and files
			writeMessage("Migrating the Templates folders...\n");
			if (silent == 0)
				service.copyOMTempates(oldPcInstDir);
			
			// next migrate Icons directory and files
			writeMessage("Migrating the Icons folders...\n");
			if (silent == 0)
				service.copyOMIcons(oldPcInstDir);
			
			// next migrate the start and root pages
			writeMessage("Migrating the start and root pages...\n");
			if (silent == 0)
				service.copyOMPagesAndFolders(oldPcInstDir);
            
            pjsSetupUtilities.copyStartPage(null, repoName);
            
			// stop database server before reconfiguring the web application
			writeMessage("Stopping the DB Server server...\n");
			// The DB server is stopped around the web application reconfiguration and started
			// again before the tree and security migration, which need it running.
			service.stopDBServer();
			
			writeMessage("Reconfiguring the web server...\n");
			if (silent == 0)
				service.reConfigureWebapp();

			writeMessage("Restarting the DB server...\n");
			if (silent == 0)
				service.startDBServer();
	
			// next migrate tree structure
			writeMessage("Migrating the ProjectConsole tree nodes...\n");
			if (silent == 0)
				service.convertTcmlToRtml(treeXml);
	
			// next migrate Users and Groups
			writeMessage("Migrating users and groups...\n");
			if (silent == 0)
				service.migrateUsersAndGroups();
	
			// update the tree entries with object path entries from old security database
			writeMessage("Migrating folders and panels...\n");
			if (silent == 0)
				service.migrateFoldersAndPanels();
            
            pjsSetupUtilities.setSecurityDBPath(service.getSecurityDBPath());
            // The return values of these two calls are ignored, so the run reports complete even
            // if they fail.
            pjsSetupUtilities.writePropertiesXmlFile(repoName, infoPanel);
            pjsSetupUtilities.setCurrentConnectedRepository(repoName);
			
			writeMessage("Operation complete.\n");
			return true;
			
		}
		catch (Throwable t)
		{
			// The whole Throwable is logged, including its class name, not just its message.
			writeMessage("Exception caught: "+t+"\n");
			return false;
		}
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

}
