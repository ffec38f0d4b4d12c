/*
 * Runs the last wizard step that brings one selected repository's schema repository and data
 * warehouse up to the latest CQFL level. onNextCommand loads that repository's database settings
 * from its XML tree into inherited fields and checks both logins. It then stops services and
 * upgrades the schema repository before the data warehouse, each through an external command whose
 * output a CmdOutput thread copies to the dialog and to a per-repository text file. Finally it
 * records the new level, restarts services, runs the inherited connect step and reads the level
 * back through RepairDatabase to confirm it.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.utilities.XMLNode;
import com.bravoria.dashboard.utilities.XMLTree;

import dorroren.CQDBSetup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

import javax.swing.JOptionPane;

public class FinishUpgradeCQFLPanel extends FinishConnectDatabasePanel {
	/**
	 * Replaced with a new instance on each onNextCommand run, once the services have been
	 * restarted.
	 */
	PjCMigrationServices srv = null;
	/**
	 * FinishUpgradeCQFLPanel constructor.
	 * @param imgUrl java.lang.String
	 */
	public FinishUpgradeCQFLPanel(String imgUrl) {
		super(imgUrl);
	}
	public String getDescription() {
		return getResource("IDS_FINISH_CQ_FL_UPGRADE_INFORMATION_MESSAGE");
	}
	/**
	 * Unlocks the warehouse using the admin account from the XML settings, then upgrades it using
	 * the user-database credentials from the previous panel; returns false only when the upgrade
	 * command exits with a non-zero status.
	 */
	protected boolean UpgradeDataWarehouse(UpgradeCQFLPanel prevPanel) {

		CQDBSetup db = PjsSetupUtilities.getCQDBSetupObject();

		String masterDBUser = getDataWarehouseUser();
	  	String masterDBPassword = getDataWarehousePassword();
	  	String Suser = prevPanel.getDataWarehouseUsername();
	  	String Spass = prevPanel.getDataWarehousePassword();
		String wdb = prevPanel.getUserDatabaseName();

		// MS Access databases always use the system account
		if (szVendor.equalsIgnoreCase("MS_ACCESS")) {
			masterDBUser = "dashboardsystem";
			masterDBPassword = "dashboardsystem";
			Suser = "dashboardsystem";
			Spass = "dashboardsystem";
			wdb = ValidateMSAccess(wdb);
		}

  		// The warehouse user and password are each passed twice; the argument order must match
  		// what the upgrade command expects.
  		String[] upgrade_database = { "installutil", "upgradeuserdbsystemversion", "-dbset", "Dashboard", "dashboardsystem", "dashboardsystem", "TstD1",
  		                 getVendor(), prevPanel.getDatabaseServer(), wdb, Suser, Spass, Suser, Spass, prevPanel.getConnectOptions() };

  		// The same command for the dialog and log, with each password replaced by asterisks and
  		// each argument quoted.
  		String upgrade_database_logged = "installutil upgradeuserdbsystemversion -dbset Dashboard dashboardsystem " + "**********" + " TstD1 " +
  			              "\"" + getVendor() + "\" \"" + prevPanel.getDatabaseServer() + "\" \"" + wdb + "\" \"" + Suser + "\" \"" + "**********" + "\" \"" + Suser + "\" \"" + "**********" + "\" \"" + prevPanel.getConnectOptions() + "\"";

		// A failed unlock is only reported; the upgrade still runs.
		try { db.UnlockUserDB(getVendor(), getServer(), getDataWarehouseName(), masterDBUser, masterDBPassword, getConnectOptions()); }
		catch (Exception e) { writeMessage("Error unlocking data warehouse: " + e.getMessage()); }

		// Upgrade the data warehouse
  		writeMessage("Upgrading data warehouse to the latest ClearQuest feature level.\n");
  		writeMessage(upgrade_database_logged + "\n");
		// For a repository named Prod this is installutil_upgrade_Prod_datawarehouse_CQFL.txt,
		// created in the process's working directory.
		String command_out = "installutil_upgrade_" + prevPanel.getSelectedRepository() + "_datawarehouse_CQFL.txt";
  		// A status of -1 means the process could not be started or waited on.
  		if (executeUpgradeCmd(upgrade_database, command_out) != 0) { writeMessage("Data warehouse upgrade failed. See " + command_out + " for more information.\n"); return false; }

	  	return true;
	}
	/**
	 * Same pattern as UpgradeDataWarehouse, but the command gets two connections: the schema
	 * repository's (admin credentials from the XML settings) followed by the master database's,
	 * whose user and password appear three times.
	 */
	protected boolean UpgradeSchemaRepo(UpgradeCQFLPanel prevPanel) {

		CQDBSetup db = PjsSetupUtilities.getCQDBSetupObject();

		String masterDBUser = getSchemaRepoUser();
	  	String masterDBPassword = getSchemaRepoPassword();
	  	String Cuser = prevPanel.getDatabaseUsername();
	  	String Cpass = prevPanel.getDatabasePassword();
		String master = prevPanel.getMasterDatabaseName();

		// MS Access databases always use the system account
		if (szVendor.equalsIgnoreCase("MS_ACCESS")) {
			masterDBUser = "dashboardsystem";
			masterDBPassword = "dashboardsystem";
			Cuser = "dashboardsystem";
			Cpass = "dashboardsystem";
			master = ValidateMSAccess(master);
		}

  		// The quoted empty string "\"\"" is passed as a literal argument in the slot between the
  		// master database name and its credentials.
  		String[] upgrade_database = { "installutil", "upgradeschemareposystemversion", "-dbset", "Dashboard", "dashboardsystem", "dashboardsystem",
  		                          getVendor(), getServer(), getSchemaRepoName(), masterDBUser, masterDBPassword, getConnectOptions(),
  		                          getVendor(), prevPanel.getDatabaseServer(), master, "\"\"", Cuser, Cpass, Cuser, Cpass, Cuser, Cpass, prevPanel.getConnectOptions() };


  		String upgrade_database_logged = "installutil upgradeschemareposystemversion -dbset Dashboard dashboardsystem " + "**********" + " " +
		                    "\"" + getVendor() + "\" \"" + getServer() + "\" \"" + getSchemaRepoName() + "\" \"" + masterDBUser + "\" \"" + "**********" + "\" \"" + getConnectOptions() + "\" " +
		                    "\"" + getVendor() + "\" \"" + prevPanel.getDatabaseServer() + "\" \"" + master + "\" \"\" \"" + Cuser + "\" \"" + "**********" + "\" \"" + Cuser + "\" \"" + "**********" + "\" \"" + Cuser + "\" \"" + "**********" + "\" \"" + prevPanel.getConnectOptions() + "\"";


		// An unlock failure is logged and ignored, as in the warehouse upgrade.
		try { db.UnlockMasterDB(getVendor(), getServer(), getSchemaRepoName(), masterDBUser, masterDBPassword, getConnectOptions()); }
		catch (Exception e) { writeMessage("Error unlocking schema repository: " + e.getMessage()); }

		// Upgrade the schema repository
  		writeMessage("Upgrading schema repository to the latest ClearQuest feature level.\n");
  		writeMessage(upgrade_database_logged + "\n");
		String command_out = "installutil_upgrade_" + prevPanel.getSelectedRepository() + "_schemarepo_CQFL.txt";
  		if (executeUpgradeCmd(upgrade_database, command_out) != 0) { writeMessage("Schema repository upgrade failed. See " + command_out + " for more information.\n"); return false; }

	  	return true;
	}
	/**
	 * Order matters: validation, connection and restart happen before any change, and the schema
	 * repository is upgraded before the warehouse. Any failure returns false at once and keeps the
	 * wizard on this panel.
	 */
	public boolean onNextCommand(WizardPanel[] thePanels) {
		UpgradeCQFLPanel prevPanel = null;
		// The break makes the first UpgradeCQFLPanel in the array the one used.
		for (int i = 0; i < thePanels.length; ++i)
			if (thePanels[i] instanceof UpgradeCQFLPanel) {
				prevPanel = (UpgradeCQFLPanel)thePanels[i]; break;
		   }

		XMLTree xmlTree = util.getXmlTree(prevPanel.getSelectedRepository());
		// With no XML tree or main tag for the repository, nothing is attempted and the step
		// fails.
		if (xmlTree != null && xmlTree.getMainTag() != null) {
			// All connection settings come from the repository's database tag, so the inherited
			// getters used below reflect that repository.
			XMLNode tag = xmlTree.getMainTag().getTag("database");

			setVendor(tag.getProperty("vendor"));
			setServer(tag.getProperty("server"));
			setSchemaRepoName(tag.getProperty("master_db"));
			setDataWarehouseName(tag.getProperty("warehouse_db"));
			setSchemaRepoUser(tag.getProperty("admin_username"));
			setSchemaRepoPassword(tag.getProperty("admin_password"));
			setDataWarehouseUser(tag.getProperty("data_warehouse_username"));
			setDataWarehousePassword(tag.getProperty("data_warehouse_password"));
			setConnectOptions(tag.getProperty("connect_options"));

			if (!areDatabasesValid(prevPanel)) return false;

			// Connect to the repository prior to starting upgrade process
			if (!connectToRepo()) return false;

			// Restart the services before upgrading
			if (!restartServices(prevPanel)) return false;

			srv = new PjCMigrationServices(messages,logFile);

			// Services stay stopped during both upgrades and are started again only after both
			// succeed.
			util.stopPjcServices();

			if (!UpgradeSchemaRepo(prevPanel)) return false;
			if (!UpgradeDataWarehouse(prevPanel)) return false;

			// Records the new level both in the stored repository settings and on the previous
			// panel before the inherited connect step runs.
			UpgradeCQFLPanel.updateRepoToLatestCQFL(prevPanel.getSelectedRepository());
			prevPanel.setRepoCQFL();
			util.startPjcServices();

			if (!super.onNextCommand(thePanels)) return false;

			// The repository leaves the pending-upgrade list only after the inherited step
			// succeeds, so a failed run leaves it listed.
			prevPanel.removeRepoFromReposToUpgrade(prevPanel.getSelectedRepository());

			RepairDatabase repair = new RepairDatabase(messages,logFile);
			// A zero exit status is not trusted on its own; the level read back from the user
			// database must equal the latest level.
			if (repair.getUserDB_CQFL() != UpgradeCQFLPanel.getLatestCQ_FL()) { // make sure CQFL upgrade actually worked, give up if not
				String errorMessage = getResource("IDS_ERROR_UPGRADE_CQ_FL_FAILED");
				writeMessage(errorMessage + "\n");
				JOptionPane.showMessageDialog(this,errorMessage,getResource("IDS_ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
				return false;
			}

  			return true;
		}
		return false;
	}
	/**
	 * Tries to connect to the master database and then the user database with the credentials
	 * entered on the previous panel. It returns false only when a failure's lowercased message
	 * contains the resource search string; other failures are ignored.
	 */
	protected boolean areDatabasesValid(UpgradeCQFLPanel prevPanel) {
		// MS Access databases skip both checks.
		if (getVendor().equalsIgnoreCase("MS_ACCESS")) return true;

		writeMessage("Verifying database parameters...\n");

		try {
			CQDBSetup db = PjsSetupUtilities.getCQDBSetupObject();
			try {
				db.ConnectToMaster(prevPanel.getDatabaseVendor(), prevPanel.getDatabaseServer().trim(), prevPanel.getMasterDatabaseName().trim(), prevPanel.getDatabaseUsername().trim(), prevPanel.getDatabasePassword().trim(), "dashboardsystem", "dashboardsystem", prevPanel.getConnectOptions().trim());
			}
			catch (Exception e) {
				// A message starting with the 9-character prefix "CodePage:" is only a warning, so
				// substring(9) shows the text after the prefix and validation continues.
				if (!e.getMessage().startsWith("CodePage:")) throw new Exception(e.getMessage());
				else writeMessage(e.getMessage().substring(9) + "You may only be able to enter ASCII characters into schema repository.\n");
			}
		}
  		catch (Exception e) {
	  		String searchString = getResource("IDS_INVALID_SCHEMA_LOGIN_SEARCH_STRING");
			// Errors that do not match the search string fall through, and validation carries on.
			if (e.getMessage().toLowerCase().indexOf(searchString) > 0) {
				writeMessage(getResource("IDS_INVALID_SCHEMA_LOGIN_INFORMATION"));
				return false;
			}
  		}

		// Same check for the data warehouse login, using the warehouse user and password against
		// the user database.
		try {
			CQDBSetup db = PjsSetupUtilities.getCQDBSetupObject();
			try {
				db.ConnectToMaster(prevPanel.getDatabaseVendor(), prevPanel.getDatabaseServer().trim(), prevPanel.getUserDatabaseName().trim(), prevPanel.getDataWarehouseUsername().trim(), prevPanel.getDataWarehousePassword().trim(), "dashboardsystem", "dashboardsystem", prevPanel.getConnectOptions().trim());
			}
			catch (Exception e) {
				if (!e.getMessage().startsWith("CodePage:")) throw new Exception(e.getMessage());
				else writeMessage(e.getMessage().substring(9) + "The data warehouse may be limited to ASCII data only.\n");
			}
		}
		catch (Exception e) {
	  		String searchString = getResource("IDS_INVALID_SCHEMA_LOGIN_SEARCH_STRING");
			if (e.getMessage().toLowerCase().indexOf(searchString) > 0) {
				writeMessage(getResource("IDS_INVALID_WAREHOUSE_LOGIN_INFORMATION"));
				return false;
			}
		}

		return true;
	}
	/**
	 * Runs a single command line through cmd /c with "y" piped in, to answer a confirmation
	 * prompt.
	 */
	protected int executeUpgradeCmd(String cmd, String command_out) {
		return executeUpgradeCmd(new String[] { "cmd", "/c", "echo y | " + cmd }, command_out);
	}
	/**
	 * Starts the process, hands its standard output to a CmdOutput thread, answers the prompt and
	 * waits for the exit code.
	 */
	private int executeUpgradeCmd(String[] cmdArray, String command_out) {
		int procStatus = 0;
		CmdOutput ososg = null;
  		try {
  			Process createAdminDB = Runtime.getRuntime().exec(cmdArray);

  			// The thread starts before waitFor so the output is drained while the process runs.
  			ososg = new CmdOutput(new BufferedReader(new InputStreamReader(createAdminDB.getInputStream())), command_out);
  			ososg.start();

  			// answer the confirmation prompt
  			try {
  				// Writing "y" and then closing standard input answers a prompt and signals that no
  				// further input will come.
  				Writer confirm = new OutputStreamWriter(createAdminDB.getOutputStream());
  				confirm.write("y\r\n");
  				confirm.close();
  			}
  			catch (Exception e) { ; }

  			procStatus = createAdminDB.waitFor();
		}
		catch (Exception e) {
			writeMessage(e.getMessage());
			// Any failure to start or wait counts as a failed upgrade.
			procStatus = -1;
		}

		// wait a bit to make sure the output thread has started and completed before exiting
		try {  for (int x = 0; x++ < 30;) { if (ososg != null && !ososg.isEndOfInput()) Thread.sleep(1000); else break; } }
  		catch (Exception e) { ; }

		// Returned after at most 30 one-second polls for the reader thread to reach end of input;
		// a reader still running then is left to finish by itself.
		return procStatus;
	}
	// dump installation output into a logfile
	class CmdOutput extends Thread {
		/**
		 * The reader is closed by run; the writer is null when the output file could not be
		 * created.
		 */
		BufferedReader mIn;
		PrintWriter mOut;
		/**
		 * Set in run's finally block, so it turns true even when reading fails.
		 */
		boolean mEndOfInput = false;
		
		/**
		 * Creating the file truncates any earlier output of the same name.
		 */
		CmdOutput(BufferedReader in, String out) {
			mIn = in;
			try {
				mOut = new PrintWriter(new BufferedWriter(new FileWriter(out)), true); // create file and enable auto-flushing for each println()
			}
			catch (Exception e) {
				writeMessage("installutil output file " + out + " could not be created.");
				// Output then goes only to the dialog.
				mOut = null;
			}
		}
		protected boolean isEndOfInput() { return mEndOfInput; }
		public void run() {
			// Lines starting with a row of 80 dots are kept out of the dialog but still written to
			// the file.
			String header = "................................................................................";

			try {
				// Polls once a second until output is available before the first read.
				while (mIn != null && !mIn.ready()) try { Thread.sleep(1000); } catch (Exception e) { ; }
				String outLine = mIn.readLine();
				while (outLine != null) { // read until EOF from buffer
					if (!outLine.startsWith(header))
						writeMessage(outLine + "\n"); // write output in dialog
					if (mOut != null) mOut.println(outLine); // echo to file if available
					// Slows the dialog updates to at most about four lines a second.
					try { Thread.sleep(250); } catch (Exception e) { ; }
					outLine = mIn.readLine();
				}
			}
			catch (Exception e) {
			}
			finally {
				try {
					// Set before closing so the waiting loop in executeUpgradeCmd stops polling.
					mEndOfInput = true;
					if (mIn != null) mIn.close();
					if (mOut != null) mOut.close();
				}
				catch (Exception e) {
				}
			}
		}
	}
}
