package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.FileSystemService;
import com.bravoria.dashboard.utilities.JNIRegistry;
import com.bravoria.dashboard.utilities.Resource;
import com.bravoria.dashboard.utilities.TemplateUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class PjsSetup extends JFrame {
	
	/**********************************************
	 * Class Variables
	 **********************************************/
	JPanel toolbarPanel = new JPanel();
	JPanel mainPanel = new JPanel();
	JPanel contextPanel = new JPanel();
	JPanel imagePanel = new JPanel();
	JPanel dataPanel = new JPanel();
	JPanel descriptionPanel = new JPanel();
	JTextPane descriptionTextPane = new JTextPane();
	JPanel stepPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JPanel buttonGridPanel = new JPanel();
	JButton backButton = new JButton();
	JButton nextButton = new JButton();
	JButton cancelButton = new JButton();
	JButton helpButton = new JButton();
	
	JTextArea infoMessageArea = new JTextArea();
	JPanel stepInfoPanel = new JPanel();

	String szResourceFile = "com.bravoria.dashboard.administrator.pjssetup.PjsSetupResources";
	WelcomePanel welcomePanel = new WelcomePanel(szResourceFile);
	AgentsPanel agentsPanel = new AgentsPanel(szResourceFile);
	boolean infoMessagesRequired = false;

	static FileWriter logFile = null;
	
	// Upgrade CQFL Panels
	UpgradeCQFLPanel mUpgradeCQFLPanel = new UpgradeCQFLPanel(szResourceFile);
	FinishUpgradeCQFLPanel mFinishUpgradeCQFLPanel = new FinishUpgradeCQFLPanel(szResourceFile);
	// Setup workflow panels
	FinishCollectorConfigPanel finishCollectorConfigPanel = new FinishCollectorConfigPanel(szResourceFile);
	// Database workflow panels
	FinishConnectDatabasePanel finishConnectDatabasePanel = new FinishConnectDatabasePanel(szResourceFile);
	InitializeWarehouseInformationPanel initializeWarehouseInformationPanel = new InitializeWarehouseInformationPanel(szResourceFile);
	FinishInitializeWarehousePanel finishInitializeWarehousePanel = new FinishInitializeWarehousePanel(szResourceFile);
	FinishUpgradeWarehousePanel finishUpgradeWarehousePanel = new FinishUpgradeWarehousePanel(szResourceFile);
	// ProjectConsole migration workflow panels
	FinishPjCMigrationPanel finishPjCMigrationPanel = new FinishPjCMigrationPanel(szResourceFile);
	PjCMigrationInformationPanel pjcMigrationInformationPanel = new PjCMigrationInformationPanel(szResourceFile);
	// Database connection panels
	ConnectDatabaseInformationPanel connectDatabaseInformationPanel = new ConnectDatabaseInformationPanel(szResourceFile, false);
	ConnectDatabaseInformationPanel migrateDatabaseConnectionInformationPanel = new ConnectDatabaseInformationPanel(szResourceFile, true);
	
	/**
	 * Each row is one wizard, selected by the index the welcome panel returns as selectedButton;
	 * each column is a step. The last panel of a row is the "Done" panel, so the next-to-last step
	 * shows the Finish label. Row order must match the welcome panel's button indices.
	 */
	WizardPanel[][] panels = {
		{
			agentsPanel,
			finishCollectorConfigPanel  
		},

		{
			initializeWarehouseInformationPanel,
			finishInitializeWarehousePanel
		},

		{
			connectDatabaseInformationPanel,
			finishConnectDatabasePanel
		},
        {
            mUpgradeCQFLPanel,
            mFinishUpgradeCQFLPanel
        },
        {
            migrateDatabaseConnectionInformationPanel,
            pjcMigrationInformationPanel,
            finishPjCMigrationPanel
        }

	};

	/**
	 * -1 means the welcome panel is showing and no wizard step is active. It is static, so it is
	 * shared by every instance of this frame.
	 */
	static int currentPanel = -1;
	int selectedButton = 0;
	ResourceBundle resourceBundle = ResourceBundle.getBundle(szResourceFile);

	static String backLabel = null;
	static String nextLabel = null;
	static String finishLabel = null;
	static String doneLabel = null;
	static String helpLabel = null;
	static String cancelLabel = null;
	static String exitLabel = null;

	static {
		// Each native library is loaded on its own, so a failure to load one does not stop the
		// other or the tool from starting. Features that need a missing library will fail later,
		// when they are used.
		try {
			System.loadLibrary("CqcomBridge");
		} catch (Throwable t) {
			System.out.println("Unable to load CqcomBridge.dll");
		};
		try {
			System.loadLibrary("RJCB");
		} catch (Throwable t) {
			System.out.println("Unable to load RJCB.dll");
		};
	};
	
	/**********************************************
	 * Methods
	 **********************************************/
	public PjsSetup() throws IOException {
		// Set the frame icon
		try {
			setIconImage(ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(resourceBundle, "IDS_APPLICATION_ICON")));
		} catch (Exception e) {
		}
		
		// Set the title
		setTitle(ResourceLoaderHelper.getMessage(resourceBundle, "IDS_APPLICATION_TITLE"));
		
		// Create the log file
		try {
			// The log is opened in append mode, so earlier runs are kept. If it cannot be opened,
			// logFile stays null and every panel receives null.
			logFile = new FileWriter("PjsSetup.log", true);
			logFile.write("\n"+new Date().toString()+" - ProjectConsole Maintenance Tool started\n");
		} catch (Exception e) {
			logFile = null;
		}

		// Set the logFile in all the panels
		for (int count0 = 0; count0 < panels.length; count0++) {
			for (int count1 = 0; count1 < panels[count0].length; count1++) {
				panels[count0][count1].setLogFile(logFile);
			}
		}
		
		// Setup the frame
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(10, 10));
	    setSize(700, 705);
		setVisible(false);

		// Setup the toolbar panel
		toolbarPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		getContentPane().add("North", toolbarPanel);
		
		// Setup the main panel
		mainPanel.setLayout(new BorderLayout(0, 0));
		getContentPane().add("Center", mainPanel);

		contextPanel.setLayout(new BorderLayout(10, 10));
		contextPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		mainPanel.add("Center", contextPanel);


		// now inside the contextPanel container
		stepPanel.setLayout(new BorderLayout(10, 10));
		imagePanel.setLayout(new BorderLayout(0, 0));
		imagePanel.setBackground(Color.black);
		contextPanel.add("West" , imagePanel);
	
		dataPanel.setLayout(new BorderLayout(10, 10));
		stepPanel.add("Center" , dataPanel);
		
		descriptionPanel.setLayout(new BorderLayout(0, 0));
		dataPanel.add("North" , descriptionPanel);
		
		contextPanel.add("Center" , dataPanel);
		
		descriptionTextPane.setEditable(false);
		descriptionPanel.add("Center" , descriptionTextPane);

      // this gives us a chance to grab the current font for buttons, etc.        
        Font font = helpButton.getFont(); 
        
        stepInfoPanel = new JPanel(new BorderLayout());
        stepInfoPanel.add(stepPanel,"Center");

        infoMessageArea.setBorder(
              BorderFactory.createTitledBorder( 
              BorderFactory.createEtchedBorder(), 
              ResourceLoaderHelper.getMessage(resourceBundle, "IDS_INFO_MESSAGE_BORDER_TITLE"),
              TitledBorder.CENTER, TitledBorder.TOP,                
              new Font(font.getFamily(), Font.BOLD, 12)));         
        
		dataPanel.add("Center" , stepInfoPanel);
		
		buttonPanel.setLayout(new BorderLayout(5, 5));
		mainPanel.add("South" , buttonPanel);
		
				// With a 1x1 grid, GridLayout adds columns as buttons are added, so the four
				// buttons sit in one row of equal-width cells.
				buttonGridPanel.setLayout(new GridLayout ( 1 , 1 , 10 , 10 ) );
		buttonPanel.add("East" , buttonGridPanel);
		backButton.setEnabled(false);
		buttonGridPanel.add(backButton);
		buttonGridPanel.add(nextButton);
		buttonGridPanel.add(cancelButton);
		buttonGridPanel.add(helpButton);
		
		// setup listeners
		addWindowListener(new SymWindow());
		
		SymAction lSymAction = new SymAction();
		backButton.addActionListener(lSymAction);
		nextButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		helpButton.addActionListener(lSymAction);
	    
        imagePanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        imagePanel.setBackground(Color.white);
     
        descriptionTextPane.setFont(new Font(font.getFamily(), Font.PLAIN, 11));
        descriptionTextPane.setBackground(this.getBackground());
        
        // Get the project console image
        String sImage = ResourceLoaderHelper.getMessage(resourceBundle, "IDS_MAIN_ICON");
        ImageIcon largeIcon = new ImageIcon(Resource.getImageFromJar(sImage));
 
        // Set the project console image
        imagePanel.add(new JLabel(largeIcon) , "Center");
	    
		backLabel = ResourceLoaderHelper.getMessage(resourceBundle, "IDS_BACK_LABEL");
		nextLabel = ResourceLoaderHelper.getMessage(resourceBundle, "IDS_NEXT_LABEL");
		finishLabel = ResourceLoaderHelper.getMessage(resourceBundle, "IDS_FINISH_LABEL");
		doneLabel = ResourceLoaderHelper.getMessage(resourceBundle, "IDS_DONE_LABEL");
		helpLabel = ResourceLoaderHelper.getMessage(resourceBundle, "IDS_HELP_LABEL");
		cancelLabel = ResourceLoaderHelper.getMessage(resourceBundle, "IDS_CANCEL_LABEL");
		exitLabel = ResourceLoaderHelper.getMessage(resourceBundle, "IDS_EXIT_LABEL");
		
        infoMessageArea.setBackground(this.getBackground());
        infoMessageArea.setEditable(false);
        infoMessageArea.setFont(new Font(font.getFamily(), Font.PLAIN, 12));
        infoMessageArea.setLineWrap(true);
        infoMessageArea.setWrapStyleWord(true);
        
		// The labels above must be loaded before this call, because showWelcomePanel sets the
		// button text from them.
		this.showWelcomePanel();
		
		// Position the main frame
		setLocation(50, 50);
	}

	/**
	 * Returns from any wizard to the welcome panel and resets both indices. The check on
	 * currentPanel stops a removal being attempted when the welcome panel is already showing.
	 */
	protected void showWelcomePanel() {
		if (currentPanel != -1) {
			// Remove the existing panel
			stepPanel.remove(panels[selectedButton][currentPanel]);			
		}

		// Show the welcome screen
		stepPanel.add(welcomePanel,"Center");

		// Set the welcome screen description
		descriptionTextPane.setText(welcomePanel.getDescription());

		// Enable the buttons and reset all the button text
		helpButton.setText(helpLabel);
		nextButton.setText(nextLabel);
		backButton.setText(backLabel);
		cancelButton.setText(exitLabel);		
		currentPanel = -1;
		this.selectedButton = 0;
		enableButtons(true);        
        
        // Set the migrate folder button visibility
        welcomePanel.pjcMigrationButton.setVisible(false);
	    
        // Set the upgrade CQFL button visibility
        Vector reposToUpgrade = mUpgradeCQFLPanel.getReposToUpgrade();
        // The upgrade choice is offered only while at least one repository remains to be upgraded.
        welcomePanel.mUpgradeCQFLButton.setVisible(reposToUpgrade.size() > 0);
        
		stepPanel.updateUI();
	}

	// Initialize this dialog with the title.
	public PjsSetup(String sTitle) throws IOException {
		this();
		setTitle(sTitle);
	}
	
	// Main entry point for this application
	public static void main(String args[]) {
		// Set the Look and Feel
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Throwable t) {
		}
		
		//===========================================================
		// If the collector.ini.orig file exists, then look to see if
		// there is a collector.ini.  If not, then use the collector.ini.orig
		// to create a new collector.ini file, otherwise update its
		// publisheragent entry.
		//
		// If the collector.ini.orig does not exist, nothing is done.
		//===========================================================

		// Work out the Rational install paths

		String separator = File.separator; 
		String userDir = System.getProperty("user.dir");
			
		String sHome = "..";
		
		// Get drive:\<path>\Rational
		int index = userDir.toLowerCase().lastIndexOf(separator + "ProjectConsole".toLowerCase());

		if (index > 0)
		{
			sHome = userDir.substring(0,index);
		}
		
		String sInstallDir = 
			sHome + separator + "common" + separator + "java" + separator + "jre";

		String sWebServerHost = "localhost";
		try {
			sWebServerHost = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			sWebServerHost = "localhost";
		}

		// Reads the PJC_JAVA_HOME system environment value from the registry through native code,
		// which requires the library loaded above.
		String sJavaHome = JNIRegistry.GetRegistryKeyValue(
			1,
			"SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment",
			"PJC_JAVA_HOME");
		
		// Each pair is a placeholder tag and the value substituted for it when a .orig template is
		// expanded into its .ini file.
		String[][] replacements = {
			{"<install_path/>", sHome + separator + "ProjectConsole"},
			{"<rational_path/>", sHome},
			{"<bin_path/>", userDir},
			{"<common_path/>", sHome + File.separator + "common"},
			{"<pjc_java_home/>", sJavaHome},
			{"<web_server_host/>", sWebServerHost},
			{"<web_server_path/>", "ProjectConsole"}};

		// Create the collector.ini from the collector.ini.orig if necessary
		if (FileSystemService.fileExists("collector.ini.orig")) {
			
			//if collector.ini does not exist, create it
			if (!FileSystemService.fileExists("collector.ini")) {
				TemplateUtility.processTemplate("collector.ini.orig", "collector.ini", replacements);
			} else if (FileSystemService.fileExists("collector.ini")) {
				TemplateUtility.updateProperty("collector.ini", "publisheragent",
					sJavaHome + "\\jre\\bin\\java -jar publisher.jar");
			}
		}
		// Create the server.ini and reportserver.ini from the .orig if necessary
		if (FileSystemService.fileExists("server.ini.orig") && 
			!FileSystemService.fileExists("server.ini")) {
	    
			TemplateUtility.processTemplate("server.ini.orig", "server.ini", replacements);
		}
		if (FileSystemService.fileExists("reportserver.ini.orig") && 
			!FileSystemService.fileExists("reportserver.ini")) {
	    
			TemplateUtility.processTemplate("reportserver.ini.orig", "reportserver.ini", replacements);
		}

		// Any failure while building the frame is logged if possible and shown in a dialog, and
		// the process exits with status 1.
		try {
			PjsSetup isfSetup = new PjsSetup();
			// Show the dialog
			isfSetup.setVisible(true);
		} catch (Throwable throwable) {
			try {
				if (logFile != null) {
					logFile.write("Exception caught: " + throwable);
					logFile.close();
				}
				JOptionPane.showMessageDialog (null, "Exception caught: " + throwable);
			} catch (Throwable tt) {
			}
			throwable.printStackTrace();
			System.exit(1);
		}
	}
	
	// Shared method to exit the application
	void exitApplication() {
		try {
			Toolkit.getDefaultToolkit().beep();
			setVisible(false);
			dispose();
			System.exit(0);
		} catch (Exception e) {
		}
	}

	// Called when the window is closing
	void doWindowClosing(WindowEvent event) {
		try {
			exitApplication();
		} catch (Exception e) {
		}
	}
	
	// Method to enable/disable the buttons
	public void enableButtons(boolean bEnable) {
		// Back stays disabled on the welcome panel, whatever value is passed in.
		backButton.setEnabled(bEnable && currentPanel != -1);
		nextButton.setEnabled(bEnable);
		cancelButton.setEnabled(bEnable);
		// Help is disabled once the Done label is showing. This depends on the Next button's text
		// being set before this call.
		helpButton.setEnabled(bEnable && !nextButton.getText().equals(doneLabel));
        
        // Redirect the focus from the info text area
		stepPanel.requestFocus();		
	}

	// Method to manage the buttons specifically for post processing
	public void finalProcessingButtons(boolean bActive) {
		if (bActive) {
			backButton.setVisible(true);
			nextButton.setVisible(true);
		} else {
			backButton.setVisible(false);
			nextButton.setVisible(false);
		}
	}

	/**
	 * Runs on a worker thread, like doNextButton. Any exception is swallowed, but the finally
	 * block still restores the buttons and cursor.
	 */
	void doBackButton(ActionEvent actionEvent) {
		
		// Show the description panel
    	descriptionPanel.setVisible(true);
    	
		Cursor prevCursor = this.getCursor();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			// Let the current panel handle the back command
			if (panels[selectedButton][currentPanel].onBackCommand()) {
			
				// Step back; return to the welcome panel if we left the first panel
				if (--currentPanel == -1) {
					stepPanel.remove(panels[selectedButton][currentPanel+1]);
					stepPanel.add(welcomePanel,"Center");
					
			        // Hide the upgrade CQFL button if nothing is left to upgrade
	                Vector reposToUpgrade = mUpgradeCQFLPanel.getReposToUpgrade();
			        // After an upgrade leaves nothing to do, the hidden upgrade choice cannot stay
			        // selected, so the selection moves to the collector setup choice.
			        if (reposToUpgrade.size() <= 0 && welcomePanel.mUpgradeCQFLButton.isSelected()) {
			            welcomePanel.mUpgradeCQFLButton.setVisible(false);
	                    welcomePanel.setupDashboardCollectorButton.setSelected(true);
			        }
					
					// Reset the panel description
					descriptionTextPane.setText(welcomePanel.getDescription());
	        
					String sImage = ResourceLoaderHelper.getMessage(resourceBundle, "IDS_MAIN_ICON");
					ImageIcon largeIcon = new ImageIcon(Resource.getImageFromJar(sImage));
			
					// Show the image
					imagePanel.add(new JLabel(largeIcon) , "Center");
			
					// Return the button to the exit text
					cancelButton.setText(exitLabel);

					// Show the info message area
					if (infoMessagesRequired) stepInfoPanel.add(infoMessageArea,"South");
				} else {
					stepPanel.remove(panels[selectedButton][currentPanel+1]);

					// Reset the panel address and panel description
					stepPanel.add(panels[selectedButton][currentPanel],"Center");
					descriptionTextPane.setText(panels[selectedButton][currentPanel].getDescription());
	        
					ImageIcon largeIcon = new ImageIcon(Resource.getImageFromJar(panels[selectedButton][currentPanel].getImageName()));
			
					// Show the image
					imagePanel.add(new JLabel(largeIcon) , "Center");
			
					// Return the button to the cancel text
					cancelButton.setText(cancelLabel);
				}
		
				// Set the next buttons text depending on panel
				if (currentPanel != -1 && currentPanel == panels[selectedButton].length-2) {
					nextButton.setText(finishLabel);
				} else {
					nextButton.setText(nextLabel);
				}
		        
				helpButton.setVisible(true);

				stepPanel.updateUI();
			}
		} catch (Exception ex) {
		} finally {
			// Re-enable the buttons
			enableButtons(true);				
			setCursor(prevCursor);
			
			// Give the current panel focus
			if (currentPanel >= 0 && panels.length >= selectedButton && panels[selectedButton].length > 0)
				panels[selectedButton][currentPanel].setFocus();
		}
	}

	/**
	 * Runs on a worker thread started by SymAction, not on the event thread. The buttons are
	 * disabled before the thread starts and are re-enabled in the finally block, so only one
	 * navigation runs at a time.
	 */
	void doNextButton(ActionEvent event) {
		
		// Show the description panel
    	descriptionPanel.setVisible(true);
    	
		Cursor prevCursor = this.getCursor();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try {
			// If "Done" was pressed
			if (nextButton.getText().equals(doneLabel)) {
				// Remove the current panel
				stepPanel.remove(panels[selectedButton][currentPanel]);				
				
		        // Hide the upgrade CQFL button if nothing is left to upgrade
				Vector reposToUpgrade = mUpgradeCQFLPanel.getReposToUpgrade();
				if (reposToUpgrade.size() <= 0 && welcomePanel.mUpgradeCQFLButton.isSelected()) {
					welcomePanel.mUpgradeCQFLButton.setVisible(false);
					welcomePanel.setupDashboardCollectorButton.setSelected(true);
				}
				
				// Put the welcome panel back
				stepPanel.add(welcomePanel,"Center");

				// Show the info message area
				if (infoMessagesRequired) stepInfoPanel.add(infoMessageArea,"South");
				
				// Reset the panel description
				descriptionTextPane.setText(welcomePanel.getDescription());
				
				String sImage = ResourceLoaderHelper.getMessage(resourceBundle, "IDS_MAIN_ICON");
				ImageIcon largeIcon = new ImageIcon(Resource.getImageFromJar(sImage));
			
				// Show the image
				imagePanel.add(new JLabel(largeIcon) , "Center");
			
				nextButton.setText(nextLabel);
				cancelButton.setText(exitLabel);
				currentPanel = -1;

				// Update the UI
				stepPanel.updateUI();
			} else {
				// Reset the cancel button text
				cancelButton.setText(cancelLabel);
				
				// Determine if the application is just starting or if it's a panel
				if (currentPanel == -1) {
					// If the current panel request is invalid, then don't continue
					if (welcomePanel.onNextCommand(panels[selectedButton]) == true) {
						// Retrieve the currently selected button
						selectedButton = welcomePanel.getSelectedButton();

						// Verify the button is mapped to a wizard
						if (panels.length >= selectedButton + 1 && panels[selectedButton].length != 0) {
							// Advance to the first panel
							currentPanel = 0;
			
							// Remove the welcome panel
							stepPanel.remove(welcomePanel);

							// Remove the info message area
							if (infoMessagesRequired) stepInfoPanel.remove(infoMessageArea);
								
							// Initialize and add the first panel of the wizard
							panels[selectedButton][currentPanel].onInitialize();
							stepPanel.add(panels[selectedButton][currentPanel],"Center");

							// Set the panel description
							descriptionTextPane.setText(panels[selectedButton][currentPanel].getDescription());
				    
							ImageIcon largeIcon = new ImageIcon(Resource.getImageFromJar(panels[selectedButton][currentPanel].getImageName()));
			    
							// Show the image
							imagePanel.add(new JLabel(largeIcon) , "Center");
			    				    
							// If there is only one panel, then set the button text to "Finish"
							// otherwise set to "Next"
							if (panels[selectedButton].length == 1 || currentPanel == panels[selectedButton].length-2) {
								nextButton.setText(finishLabel);
								stepPanel.updateUI();
							} else {
								nextButton.setText(nextLabel);
								stepPanel.updateUI();
							}
						} else {
							JOptionPane.showMessageDialog(PjsSetup.this, "Nothing to do yet...");
						}
					} else {
						// Reset the panel description
						descriptionTextPane.setText(welcomePanel.getDescription());
					}
				} else {
					// If the application is in a wizard, then get the next panel
					if (panels[selectedButton].length != 1) {
						// If the current panel request is invalid, then don't continue
						if (panels[selectedButton][currentPanel].onNextCommand(panels[selectedButton]) == true) {
							// Remove the current panel and advance to the next panel
							stepPanel.remove(panels[selectedButton][currentPanel++]);
						} else {
							// A rejected step leaves currentPanel unchanged. The finally block
							// still re-enables the buttons.
							return;
						}
					}

					// On "Finish", show the final panel
					if (nextButton.getText().equals(finishLabel)) {

						// Hide the description panel
						descriptionPanel.setVisible(false);

						nextButton.setText(doneLabel);
						cancelButton.setText(exitLabel);
						
						panels[selectedButton][currentPanel].onInitialize();
						stepPanel.add(panels[selectedButton][currentPanel],"Center");

						// Clear the description
						descriptionTextPane.setText(new String());

						// Set the image for the "Done" panel
						imagePanel.add(new JLabel(new ImageIcon(Resource.getImageFromJar(panels[selectedButton][currentPanel].getImageName()))) , "Center");
				
						// Redisplay the panel
						stepPanel.updateUI();
						panels[selectedButton][currentPanel].requestFocus();
						
						// Hide the back and next buttons if the panel exits on finish
						if (panels[selectedButton][currentPanel].exitOnFinish()) {
							finalProcessingButtons(false);
						}

						// Execute the panels "Done"
						if (!panels[selectedButton][currentPanel].onNextCommand(panels[selectedButton])) {
							// Show the buttons.
							finalProcessingButtons(true);
						}
						
						// Returning from inside the try still runs the finally block, so the
						// buttons are re-enabled and the cursor is restored.
						return;
					} else {
						panels[selectedButton][currentPanel].onInitialize();
						stepPanel.add(panels[selectedButton][currentPanel],"Center");
						descriptionTextPane.setText(panels[selectedButton][currentPanel].getDescription());

						imagePanel.add(new JLabel(new ImageIcon(Resource.getImageFromJar(panels[selectedButton][currentPanel].getImageName()))) , "Center");

						// Refresh the wizard
						stepPanel.updateUI();
						
						// Set the button text to next unless we are on the next to last page
						// then set it to "Finish"
						if (currentPanel >= panels[selectedButton].length - 2) {
							nextButton.setText(finishLabel);
						} else {
							nextButton.setText(nextLabel);
						}

						stepPanel.updateUI();
						panels[selectedButton][currentPanel].requestFocus();
					}
				}
			}  
		} catch (Exception ex) {
			System.out.println("Exception processing next command: " + ex);
		} finally {
			// Re-enable the buttons
			enableButtons(true);	
			setCursor(prevCursor);
			
			// Give the current panel focus
			if (currentPanel >= 0 && panels.length >= selectedButton && panels[selectedButton].length > 0)
				panels[selectedButton][currentPanel].setFocus();	
		}
	}

	/**
	 * Navigation runs off the event thread so the wait cursor can show during long panel work. As
	 * a result, Swing components are changed from this thread.
	 */
	class NextButtonThread extends Thread {
		public void run() {
			doNextButton(null);
		}
	}

	class BackButtonThread extends Thread {
		public void run() {
			doBackButton(null);
		}
	}

	/**
	 * A single listener serves all four buttons and tells them apart by event source.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			
			if (object == backButton) {
				enableButtons(false);
				
				BackButtonThread bbt = new BackButtonThread();
				bbt.start();
			} else if (object == nextButton) {
				enableButtons(false);

				NextButtonThread nbt = new NextButtonThread();
				nbt.start();
			} else if (object == cancelButton) {
				// Inside a wizard return to the welcome panel, otherwise exit
				if (currentPanel != -1 && !cancelButton.getText().equals(exitLabel)) {
					showWelcomePanel();
				} else {
					try {
						// Close the output file
						if (logFile != null) {
							logFile.close();
						}
					} catch (Exception ex) {}
					exitApplication();
				}
			} else if (object == helpButton) {
				String sHelpFile = null;
				try {
					Object string_parms = null;
					
					String sPanelDesc = null;
					// Help keys are built from the simple class name in upper case. On the welcome
					// panel this gives "WELCOMEPANEL_HELP". Inside a wizard the row and step
					// digits are appended, for example AgentsPanel at row 0, step 0 gives
					// "AGENTSPANEL_00_HELP".
					if (currentPanel < 0) {
						sPanelDesc = welcomePanel.getClass().getName();
						int lastDot = sPanelDesc.lastIndexOf(".");
						sPanelDesc = sPanelDesc.substring(lastDot+1).toUpperCase() + "_HELP";
					} else {
						sPanelDesc = panels[selectedButton][currentPanel].getClass().getName();
						int lastDot = sPanelDesc.lastIndexOf(".");
						sPanelDesc = sPanelDesc.substring(lastDot+1).toUpperCase() + "_" + selectedButton + "" + currentPanel + "_HELP";
					}
					
					sHelpFile = ResourceLoaderHelper.getMessage(resourceBundle, sPanelDesc);
					// A key with no entry falls back to the general help entry. This assumes
					// getMessage returns null for a missing key.
					if (sHelpFile == null) {
						sHelpFile = ResourceLoaderHelper.getMessage(resourceBundle, "MAINTENANCETOOL_HELP");
					}
					File temp= new File(sHelpFile);
					if (!temp.exists()) {
						JOptionPane.showMessageDialog(null, "Unable to locate help file (" + sHelpFile + ")");
					} else {
						// The help file is opened through the Windows command shell, so this path
						// works only on Windows.
						Runtime.getRuntime().exec("cmd /c " + sHelpFile);
					}
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(null, "Help File Error: \n" + sHelpFile);
				}
			}
		}
	}

	class SymWindow extends java.awt.event.WindowAdapter {
		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == PjsSetup.this) {
				doWindowClosing(event);
			}
		}
	}
}
