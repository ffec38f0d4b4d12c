/*
 * Automates moving an older dashboard installation into a new one on the local machine: it copies
 * the security database, published views, templates, icons, pages and images, rewrites
 * configuration files, and starts or stops local services through shell commands. Users, folders
 * and panels are read from the data layer and then sent as HTTP requests to the local web
 * application, which answers with a serialized string. The client must set the install directory,
 * data repository path and repository names before calling the copy or migration methods, since
 * every path is built from them. The port, protocol and session cookie are shared fields: the port
 * and protocol are read once from the web server configuration on the first request, and the
 * cookie is captured from a response and sent with later requests.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.coreobjectmodel.Application;
import com.bravoria.dashboard.coreobjectmodel.FolderMD;
import com.bravoria.dashboard.coreobjectmodel.FolderMDs;
import com.bravoria.dashboard.coreobjectmodel.UserMD;
import com.bravoria.dashboard.coreobjectmodel.UserMDs;
import com.bravoria.dashboard.coreobjectmodel.ViewMD;
import com.bravoria.dashboard.coreobjectmodel.ViewMDs;
import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.wpf.util.NetUtil;
import com.bravoria.pjc.utilities.SerializableString;
import com.bravoria.utilities.fileSystemService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Holds the client-set paths plus the port, protocol and session cookie that every HTTP request
 * reuses, so a single instance should drive one whole migration run.
 */
public class PjCMigrationServices {
	private final static String endl = System.getProperty("line.separator");
	private final static String sep = "/";

	// properties that must be set by the client
	private String PjCBaseInstallDir = null; // e.g.,
												// d:\IBM\Rational\ProjectConsole
	private String DataRepositoryPath = null;// e.g., d:\DataRepository
	private String TargetDataRepositoryName = null;// name of the new data repository
	private String SourceDataRepositoryName = null;// e.g., RWPDataRepository
	private String securityDBPath = null;
	/**
	 * Stored with its leading colon, for example ":9080", so it can be appended straight after
	 * "localhost"; it stays null until getPortAndProtocol fills it.
	 */
	private String port = null;
	private String protocol = "http";
	/**
	 * Filled by migrateFoldersAndPanels with every folder loaded from the data layer.
	 */
	private FolderMDs mFoldersMDs = null;
	/**
	 * Value of the SSM-SessionContext-ID cookie from the last response that set it; sendURLRequest
	 * sends it as both JSESSIONID and SSM-SessionContext-ID when it is not null.
	 */
	private String mSessionCookie = null;

	// constants
	private final static String INITIALIZED_SECURITY_DB = "/PjC Migration/initialized_pjc_security_db";
	private final static String EMPTY_SECURITY_DB = "/PjC Migration/empty_pjc_security_db";
	private final static String PJC_PROPERTY_DATABASE = "pjc.database=";
	private final static String PJC_SYBASE_RUN_COMMAND = "pjc.sybaseruntimecmd=";
	private final static String SECURITY_DB_NAME = "pjc_security_db";
	private final static String OLD_PJC_WEBAPPS = "/../jakarta-tomcat/webapps/projectconsole";
	/**
	 * Paths starting with "/.." are appended to an install directory, so they resolve to a sibling
	 * of that directory; for example "D:/A/Console" plus OLD_PJC_WEBAPPS names
	 * "D:/A/jakarta-tomcat/webapps/projectconsole".
	 */
	private final static String OLD_PUBLISHED_VIEWS = "/../jakarta-tomcat/webapps/projectconsole/PublishedViews";
	private final static String ABS_PJC_WEBAPPS = "/profiles/profile1/installedApps/DefaultNode/PJCWASAPP.ear/PJCWeb.war";
	private final static String NEW_PJC_WEBAPPS = "/../profiles/profile1/installedApps/DefaultNode/PJCWASAPP.ear/PJCWeb.war";
	private final static String NEW_PUBLISHED_VIEWS = "/../profiles/profile1/installedApps/DefaultNode/PJCWASAPP.ear/PJCWeb.war/PublishedViews";
	private final static String PJC_PROPERTY_FILE_SUFFIX = "WEB-INF/classes/PJC.properties";
	public final static String PJC_PROPERTY_FILE = NEW_PJC_WEBAPPS + sep
			+ PJC_PROPERTY_FILE_SUFFIX;
	public final static String ABS_PJC_PROPERTY_FILE = ABS_PJC_WEBAPPS + sep
			+ PJC_PROPERTY_FILE_SUFFIX;
	private final static String ORIG_PJC_PROPERTY_FILE = PJC_PROPERTY_FILE
			+ ".orig";
	private final static String RWP_PROPERTY_FILE = "/../common/IHS/conf/httpd.conf";
	private final static String RWP_SSL_PROPERTY_FILE = "/../common/IHS/conf/ssl.conf";
	private final static String NEW_TEMPLATES_DIR = "/templates";
	private final static String NEW_DESIGNER_TEMPLATES_DIR = NEW_TEMPLATES_DIR
			+ "/designer";
	private final static String OLD_ICONS_DIR = "/../jakarta-tomcat/webapps/projectconsole"
			+ "/icons";
	private final static String NEW_ICONS_DIR = "/../profiles/profile1/installedApps/DefaultNode"
			+ "/PJCWASAPP.ear/PJCWeb.war" + "/pjc/icons";
	private final static String RAT_ADMIN_USERNAME = "ratadmin";
	private final static String RAT_ADMIN_PASSWORD = "ratadmin";
	private final static String CONVERT_TCML_URL = "/projectconsole/main?USE_CASE=tcml_conversion&USER="
			+ RAT_ADMIN_USERNAME
			+ "&PASSWORD="
			+ RAT_ADMIN_PASSWORD
			+ "&path=";
	private final static String MIGRATE_USER_URL = "/projectconsole/main?USE_CASE=pjcmigrate&USER="
			+ RAT_ADMIN_USERNAME
			+ "&PASSWORD="
			+ RAT_ADMIN_PASSWORD
			+ "&ACTION=migrate_user";
	private final static String MIGRATE_FOLDER_PANELS_URL = "/projectconsole/main?USE_CASE=pjcmigrate&USER="
			+ RAT_ADMIN_USERNAME
			+ "&PASSWORD="
			+ RAT_ADMIN_PASSWORD
			+ "&ACTION=CREATE_RESOURCE";
	private final static String STOP_DB_SERVER_URL = "/projectconsole/main?USE_CASE=restartdbserver&USER="
			+ RAT_ADMIN_USERNAME
			+ "&PASSWORD="
			+ RAT_ADMIN_PASSWORD
			+ "&ACTION=stop";
	/**
	 * Carries no user fields; the cookie captured from an earlier response, such as the stop
	 * request, is sent with it when one is set.
	 */
	private final static String START_DB_SERVER_URL = "/projectconsole/main?USE_CASE=restartdbserver&ACTION=start";
	/**
	 * Relative to the process working directory, not to PjCBaseInstallDir, because executeCmd
	 * passes the text to the shell unchanged.
	 */
	private final static String WAS_SERVICE_CMD = "../../common/eWas/bin/wasservice.exe";
	private final static String APACHE_CMD = "../../common/IHS/bin/apache";
	private final static String FOLDER_TYPE_PRIVATE_ROOT = "Private Root";
	private final static String FOLDER_TYPE_PUBLIC_ROOT = "Public Root";
	private final static String SHARED_FOLDER = "Public";

	/**
	 * Output target for progress text; writeMessage handles only a PrintStream or a JTextArea and
	 * ignores any other type.
	 */
	Object mMessageDestination = null;
	/**
	 * Optional log that receives every message before it is shown.
	 */
	java.io.FileWriter mLogFile = null;

	public PjCMigrationServices() {
	}

	public PjCMigrationServices(Object obj, java.io.FileWriter logFileWriter) {
		mMessageDestination = obj;
		mLogFile = logFileWriter;

	}

	/**
	 * Writes the message to the log file first and then to the destination, so the log keeps the
	 * text even when the display fails.
	 */
	public void writeMessage(String message) {

		try {

			// Log write errors are swallowed so that a failing log file never stops the migration.
			if (mLogFile != null)
				mLogFile.write(message);
		} catch (Exception e) {

		}
		try {
			if (mMessageDestination == null)
				return;
			// println adds its own line break, and most callers already end messages with "\n", so
			// console output gets blank lines between them. For a text area the caret is moved to
			// the end and the root pane refreshed so that the newest line stays visible.
			if (mMessageDestination instanceof java.io.PrintStream)
				((java.io.PrintStream) mMessageDestination).println(message);
			else if (mMessageDestination instanceof javax.swing.JTextArea) {
				((javax.swing.JTextArea) mMessageDestination).append(message);
				((javax.swing.JTextArea) mMessageDestination)
						.setCaretPosition(((javax.swing.JTextArea) mMessageDestination)
								.getText().length());
				((javax.swing.JTextArea) mMessageDestination).getRootPane()
						.updateUI();
			}
		} catch (Throwable e) {

			// Any failure while displaying falls back to standard output, so the message is still
			// shown once.
			System.out.print(message);
		}
	}

	public static void main(String[] args) {
	}

	public void setPjCBaseInstallDir(String path) {
		PjCBaseInstallDir = path;
	}

	public void setDataRepositoryPath(String path) {
		DataRepositoryPath = path;
	}

	public void setSourceDataRepositoryName(String name) {
		SourceDataRepositoryName = name;
	}

	public void setTargetDataRepositoryName(String name) {
		TargetDataRepositoryName = name;
	}

	public void setSecurityDBPath(String path) {
		securityDBPath = path;
	}

	/**
	 * Returns the new security database path, or null when the repository path or target name is
	 * unset or the copy fails.
	 */
	public String createEmptySecurityDB() {

		if (DataRepositoryPath == null || TargetDataRepositoryName == null)
			return null;
		return copySecurityDB(DataRepositoryPath + INITIALIZED_SECURITY_DB);

	}

	/**
	 * Side effect: the securityDBPath field is overwritten with the target path before the copy,
	 * so after a failed copy it still holds that path while this method returns null.
	 */
	public String copySecurityDB(String copyFrom) {

		if (DataRepositoryPath == null || TargetDataRepositoryName == null)
			return null;
		String fileName = SECURITY_DB_NAME; // default to pjc_security_db
		try {

			// For example, repository "D:/Data" and target "NewRepo" give
			// "D:/Data/NewRepo/pjc_security_db", which is then made absolute and has its parent
			// folders created before the copy.
			securityDBPath = DataRepositoryPath + "/"
					+ TargetDataRepositoryName + "/" + fileName;
			File f = new File(securityDBPath);
			securityDBPath = f.getAbsolutePath();
			fileSystemService.ensurePath(securityDBPath);

			writeMessage("Copying " + copyFrom + " to " + securityDBPath + "\n");
			boolean succeed = fileSystemService.copy(copyFrom, securityDBPath,
					2 + 1);
			if (!succeed) {
				writeMessage("Unable to copying security DB" + "\n");
				return null;
			}

		} catch (Exception e) {
			writeMessage("Exception creating " + securityDBPath + ": " + e
					+ "\n");
			return null;
		}
		return securityDBPath;
	}

	public String getSecurityDBPath() {
		return securityDBPath;
	}

	/**
	 * Requires securityDBPath to be set, normally by copySecurityDB, although the path written
	 * into the properties file is rebuilt from TargetDataRepositoryName rather than taken from
	 * that field.
	 */
	public boolean reConfigureWebapp() {
		if (securityDBPath == null) {
			writeMessage("Unable to reconfigure the web server because the security DB path is not set"
					+ "\n");
			return false;
		}
		// This local name hides the public constant of the same name and is built from
		// PjCBaseInstallDir, so it points at the installed properties file, not at a path relative
		// to the working directory.
		try {
			// copy the original properties file back over the current one

			String PJC_PROPERTY_FILE = PjCBaseInstallDir + NEW_PJC_WEBAPPS
					+ sep + PJC_PROPERTY_FILE_SUFFIX;
			String PJC_PROPERTY_BACKUP_FILE = PjCBaseInstallDir
					+ ORIG_PJC_PROPERTY_FILE;
			fileSystemService.copyFile(PJC_PROPERTY_BACKUP_FILE,
					PJC_PROPERTY_FILE);

			// Checked after the restore copy, so a write-protected file stops the method before
			// any rewrite is attempted.
			File f = new File(PJC_PROPERTY_FILE);
			if (!f.canWrite()) {
				writeMessage("Unable to write to " + PJC_PROPERTY_FILE
						+ ".  Check if the file is write protected." + "\n");
				return false;
			}

			// set the pjc.database macro to the new DB path
			String dbPath = "../DataRepository/" + TargetDataRepositoryName
					+ "/" + SECURITY_DB_NAME;
			// Resolved against the process working directory; for example, working directory
			// "C:\X\bin" and target "NewRepo" give "C:/X/DataRepository/NewRepo/pjc_security_db",
			// with backslashes turned into forward slashes.
			dbPath = new File(dbPath).getCanonicalPath().replace('\\', '/');
			String line;
			StringBuffer buff = new StringBuffer("");

			try {

				BufferedReader br = new BufferedReader(new FileReader(f));
				line = br.readLine();
				while (line != null) {
					// Any line containing the key anywhere, even inside a comment, is replaced
					// whole by the key followed by the quoted path.
					if (line.indexOf(PJC_PROPERTY_DATABASE) > -1)
						line = PJC_PROPERTY_DATABASE + '"' + dbPath + '"';
					buff.append(line);
					buff.append(endl);
					line = br.readLine();
				}
				br.close();

			} catch (IOException ioe) {
				System.out.println(ioe);
			} catch (Error ioe) {
				System.out.println(ioe);
				ioe.printStackTrace(System.out);
			}
			// Writes the whole buffer over the properties file, so every line that was not
			// replaced is kept as it was read.
			fileSystemService.writeFile(buff.toString(), PJC_PROPERTY_FILE);

		} catch (Exception e) {
			writeMessage("Exception caught re-configuring web server: " + e
					+ "\n");
			return false;
		}

		return true;
	}

	/**
	 * Clears the session cookie first so that the stop request carries none; the response may set
	 * a new one for the next request.
	 */
	public boolean stopDBServer() {
		mSessionCookie = null;
		if (port == null)
			getPortAndProtocol();
		// Errors from this request are not shown, and the 10-second pause below runs whether or
		// not the request succeeded.
		StringBuffer urlStr = new StringBuffer(protocol + "://localhost" + port);
		urlStr.append(STOP_DB_SERVER_URL);
		boolean result = sendURLRequest(urlStr, false);

		// wait until the DB server stops
		try {
			Thread.currentThread().sleep(10 * 1000); // sleep for 10 seconds
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Starts the services before sending the start request, so the web application must be running
	 * for the request to be answered.
	 */
	public boolean startDBServer() {
		startWebapp();
		if (port == null)
			getPortAndProtocol();
		StringBuffer urlStr = new StringBuffer(protocol + "://localhost" + port);
		urlStr.append(START_DB_SERVER_URL);
		writeMessage("Starting the DB Server, URL = " + urlStr.toString()
				+ "\n");
		return sendURLRequest(urlStr, false);
	}

	/**
	 * Order matters: the servlet service is stopped first, and startDBServer then starts the
	 * services again before asking for the database start.
	 */
	public boolean restartDBServer() {
		stopWebapp();
		return startDBServer();
	}

	/**
	 * Stops the database through an HTTP request, waits 10 seconds, then runs the service start
	 * sequence.
	 */
	public boolean restartWebapp() {
		stopDBServer();
		return startWebapp();
	}

	public boolean stopWebapp() {
		try {
			executeCmd(WAS_SERVICE_CMD + " -stop \"RWP servlet\"");

		} catch (Exception e) {
			writeMessage("Exception caught restarting services: " + e + "\n");
			return false;
		}
		return true;
	}

	/**
	 * The report server service is stopped first and started last, so it comes back only after the
	 * web server and the servlet service have been started.
	 */
	public boolean startWebapp() {
		try {

			executeCmd("net stop /y \"IBM Rational ProjectConsole Report Server\"");
			executeCmd(APACHE_CMD + " -k start");
			executeCmd(WAS_SERVICE_CMD + " -start \"RWP servlet\"");
			executeCmd("net start /y \"IBM Rational ProjectConsole Report Server\"");

		} catch (Exception e) {
			writeMessage("Exception caught restarting services: " + e);
			return false;
		}
		return true;
	}

	/**
	 * Runs the command through cmd with "start /i /min /wait", so the shell process ends only when
	 * the started program exits; returns its exit code, or 0 when launching fails.
	 */
	public int executeCmd(String cmd) {
		int ret = 0;
		try {
			// On Windows the command is launched minimized in a fresh environment; the exit code
			// is the only result and is not checked by the callers shown here.
			Process p = Runtime.getRuntime().exec(
					"cmd /c start /i /min /wait " + cmd);
			boolean timedout = true;
			// poll once a second until the command exits
			while (timedout) {
				try {
					// exitValue throws until the process has ended, so each throw means "still
					// running" and leads to a one-second sleep before polling again.
					ret = p.exitValue();
					timedout = false;
				} catch (Exception exc) {
					try {
						Thread.sleep(1000);
					} catch (Exception exc1) {
					}
				}
			}

		}
		catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Copies the published views tree from the old web application into the new one; any exception
	 * gives false and no message.
	 */
	public boolean copyOMJakartaPublishedViews(String sourceInstallDir) {

		try {
			String src_jakarta_published_views_dir = sourceInstallDir
					+ OLD_PUBLISHED_VIEWS;
			String target_jakarta_published_views_dir = PjCBaseInstallDir
					+ NEW_PUBLISHED_VIEWS;

			// copy subdirectories and files that exist
			xcopy
					.copyDir(src_jakarta_published_views_dir,
							target_jakarta_published_views_dir, true, true);

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	// Copy the templates. Read the webpagetemplatedir and TemplateDir properties
	public boolean copyOMTempates(String sourceInstallDir) {

		try {
			String file_name = sourceInstallDir + "/" + "bin" + "/"
					+ "collector.ini";
			// The source collector.ini is read to find where the old templates live; without it
			// the method fails and returns false.
			BufferedReader br = new BufferedReader(new FileReader(new File(
					file_name)));
			String line = br.readLine();

			String omWebTemplatesDir = sourceInstallDir + "/" + "templates";
			String omDesignerTemplatesDir = null;
			while (line != null) {
				// The key is matched ignoring leading spaces and case, and the value is everything
				// after the first "=", trimmed; a webpagetemplatedir line replaces the default
				// "<source>/templates", and the designer copy happens only when a templatedir line
				// exists.
				if (line.trim().toLowerCase().startsWith("webpagetemplatedir")) {
					omWebTemplatesDir = line.substring(line.indexOf("=") + 1)
							.trim();
				}
				else
					if (line.trim().toLowerCase().startsWith("templatedir")) {
						omDesignerTemplatesDir = line.substring(line
								.indexOf("=") + 1).trim();
					}
				line = br.readLine();
			}

			// copy subdirectories and files that exist
			String target_templates_dir = PjCBaseInstallDir + NEW_TEMPLATES_DIR;
			writeMessage("Copying the web templates..." + "\n");
			xcopy.copyDir(omWebTemplatesDir, target_templates_dir, true, true,
					1);

			// copy the designer templates
			if (omDesignerTemplatesDir != null) {

				target_templates_dir = PjCBaseInstallDir
						+ NEW_DESIGNER_TEMPLATES_DIR;
				writeMessage("Copying the designer templates..." + "\n");
				xcopy.copyDir(omDesignerTemplatesDir, target_templates_dir,
						true, true, 1);

			}

			// Make sure the logs directory is correct in collector.ini and
			// server.ini
			String ini_files[] = {
					PjCBaseInstallDir + "/" + "bin" + "/" + "collector.ini",
					PjCBaseInstallDir + "/" + "bin" + "/" + "server.ini" };
			// Both ini files in the new install are rewritten in place, one after the other, and
			// the first one that cannot be read ends the method with false.
			for (int i = 0; i < ini_files.length; i++) {
				StringBuffer buff = new StringBuffer();
				String ini_file = ini_files[i];
				br = new BufferedReader(new FileReader(new File(ini_file)));
				line = br.readLine();
				while (line != null) {
					// Any line starting with "logdir", ignoring case, is rewritten.
					// PjCBaseInstallDir is joined to "logs" with a separator.
					if (line.trim().toLowerCase().startsWith("logdir"))
						buff.append("logdir=" + PjCBaseInstallDir + "/" + "logs"
								+ endl);
					else
						buff.append(line + endl);
					line = br.readLine();
				}
				br.close();
				fileSystemService.writeFile(buff.toString(), ini_file);
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Copies the old icons directory into the icons directory of the new web application.
	 */
	public boolean copyOMIcons(String sourceInstallDir) {
		try {
			String src_dir = sourceInstallDir + OLD_ICONS_DIR;
			String target_dir = PjCBaseInstallDir + NEW_ICONS_DIR;

			xcopy.copyDir(src_dir, target_dir, true, true, 1);

		} catch (Exception e) {
			writeMessage("Exception caught copying icons: " + e);
			return false;
		}
		return true;
	}

	/**
	 * Pages go into the new web application, while start.htm and the images tree also go into the
	 * target data repository; missing single files are skipped rather than treated as errors.
	 */
	public boolean copyOMPagesAndFolders(String sourceInstallDir) {
		try {
			// copy the start page
			String source_file = sourceInstallDir + OLD_PJC_WEBAPPS + sep
					+ "start.htm";
			String target_file = DataRepositoryPath + "/"
					+ TargetDataRepositoryName + "/" + "start.htm";
			if (fileSystemService.fileExists(source_file)) {
				fileSystemService.copyFile(source_file, target_file);
			}

			// copy the old root page
			source_file = sourceInstallDir + OLD_PJC_WEBAPPS + sep
					+ "RootPage.htm";
			target_file = PjCBaseInstallDir + NEW_PJC_WEBAPPS + sep
					+ "RootPage.htm";
			if (fileSystemService.fileExists(source_file)) {
				fileSystemService.copyFile(source_file, target_file);
			}

			// copy subdirectories and files that exist
			File fJakarta = new File(sourceInstallDir + OLD_PJC_WEBAPPS);
			// The filter drops "cache" and "web-inf" whatever their case, and only directories in
			// the list are copied; plain files at the top level are ignored.
			String[] list = fJakarta.list(new MyFilenameFilter());
			int i = 0;
			for (; list != null && i < list.length; i++) {
				File f = new File(sourceInstallDir + OLD_PJC_WEBAPPS + sep
						+ list[i]);
				if (f.isDirectory()) {
					// copy pages
					String src_dir = f.getAbsolutePath();
					String target_dir = PjCBaseInstallDir + NEW_PJC_WEBAPPS
							+ sep + list[i];
					xcopy.copyDir(src_dir, target_dir, true, true, 1);

					// copy images
					if (list[i].equalsIgnoreCase("images")) {
						// The images directory is copied a second time, into the target data
						// repository, besides the copy into the web application.
						target_dir = DataRepositoryPath + "/"
								+ TargetDataRepositoryName + "/"
								+ list[i];
						xcopy.copyDir(src_dir, target_dir, true, true, 1);
					}

				}
			}
		} catch (Exception e) {
			writeMessage("Exception caught copying pages: " + e);
			return false;
		}
		return true;
	}

	/**
	 * Sends the source install directory, URL-encoded, to the web application's conversion action,
	 * with errors shown if the request fails.
	 */
	public boolean convertTcmlToRtml(String sourceInstallDir) {
		if (port == null)
			getPortAndProtocol();
		StringBuffer urlStr = new StringBuffer(protocol + "://localhost" + port);
		urlStr.append(CONVERT_TCML_URL);
		urlStr.append(java.net.URLEncoder.encode(sourceInstallDir));

		return sendURLRequest(urlStr);
	}

	public boolean sendURLRequest(StringBuffer urlStr) {
		return sendURLRequest(urlStr, true);
	}

	/**
	 * Returns true only when the response text contains "ok" in any case; otherwise the part of
	 * the text from the first "error" onward, if there is one, is shown. Any exception gives
	 * false, with details shown only when bShowErrors is true.
	 */
	public boolean sendURLRequest(StringBuffer urlStr, boolean bShowErrors) {
		String result = new String();
		try {
			URL url = new URL(urlStr.toString());
			HttpURLConnection urlConn = (HttpURLConnection) (url
					.openConnection());

			// The same cookie value is sent under both names.
			if (mSessionCookie != null) {
				urlConn.setRequestProperty("cookie", "JSESSIONID="
						+ mSessionCookie + "; SSM-SessionContext-ID="
						+ mSessionCookie);
				urlConn.setDoInput(true);
				urlConn.setDoOutput(true);

			}

			urlConn.connect();
			InputStream inputStream = urlConn.getInputStream();

			// The body must be one serialized object; a String or a SerializableString becomes the
			// result text, and any other object leaves it empty, which gives false.
			ObjectInputStream inputToReader = openResponseStream(inputStream);
			Object obj = inputToReader.readObject();

			if (obj instanceof String) {
				result = (String) obj;
			} else if (obj instanceof SerializableString) {
				result = ((SerializableString) obj).getString();
			}

			boolean b = false;
			if (result.toLowerCase().indexOf("ok") > -1) {
				b = true;
			} else {
				int index = result.toLowerCase().indexOf("error");
				if (index > -1)
					writeMessage(result.substring(index) + "\n");
			}

			String auth_str = null;
			// Header keys are scanned from index 1; the first Set-Cookie whose name is
			// SSM-SessionContext-ID ends the scan, and everything after its first "=" is stored,
			// including any cookie attributes.
			for (int i = 1; (auth_str = urlConn.getHeaderFieldKey(i)) != null; i++) {
				if (auth_str.equalsIgnoreCase("set-cookie")) {
					auth_str = urlConn.getHeaderField(i);
					int posEq = auth_str.indexOf("=");
					// A Set-Cookie with another name moves on to the next header instead of ending
					// the scan.
					if (auth_str.substring(0, posEq).equalsIgnoreCase(
							"SSM-SessionContext-ID"))
						mSessionCookie = auth_str.substring(posEq + 1);
					else
						continue;
					break;
				}
			}

			return b;

		} catch (Throwable t) {
			if (bShowErrors) {
				writeMessage("Exception sending URL request: " + t + "\n");
				writeMessage("     URL: " + urlStr.toString() + "\n");
				writeMessage("     Response: " + result + "\n");
			}
		}
		return false;
	}

	/**
	 * Wraps the response in an object stream that resolves only String, SerializableString or its
	 * supertypes, and arrays of a primitive type; any other class stops reading with
	 * InvalidClassException, which the callers catch.
	 */
	private static ObjectInputStream openResponseStream(InputStream in)
			throws IOException {
		return new ObjectInputStream(in) {
			protected Class resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				Class c = super.resolveClass(desc);
				if (c == String.class
						|| c.isAssignableFrom(SerializableString.class)
						|| (c.isArray() && c.getComponentType().isPrimitive()))
					return c;
				throw new InvalidClassException(desc.getName(),
						"Unexpected response type");
			}
		};
	}

	/**
	 * Returns one line of at most 4096 bytes, decoded with the platform charset and trimmed, or an
	 * empty string at end of stream, on an empty line, or on any error.
	 */
	private String readLine(InputStream intstream) {
		int MAX_SIZE = 4096;
		byte[] linBuf = new byte[MAX_SIZE];
		int bytesRead;
		try {
			if ((bytesRead = getInputStreamLine(intstream, linBuf, 0, MAX_SIZE)) == -1) {
				return new String();
			}
			if (bytesRead == 0) {
				return new String();
			}
			String szLine = new String(linBuf, 0, bytesRead);
			return szLine.trim();
		} catch (Exception e) {
			return new String();
		}
	}

	/**
	 * Copies bytes into buffer until a newline, end of stream or maxcount bytes; carriage returns
	 * are dropped and the newline is not stored. Returns the number of bytes stored, or -1 only
	 * when the stream ends before any byte.
	 */
	private int getInputStreamLine(InputStream in, byte[] buffer, int offset,
			int maxcount) throws IOException {
		boolean done = false;
		int i = offset;

		while (!done && ((i - offset) < maxcount)) {
			int c = in.read();
			switch (c) {
			case -1: // end of stream
				// End of stream after some bytes still returns them as the last line.
				if (i == offset) {
					return -1;
				} else {
					done = true;
				}
				break;
			case '\r':
				// dump these
				break;
			case '\n':
				done = true;
				break;
			default:
				buffer[i++] = (byte) c;
				break;
			}
		}

		return i - offset;
	}

	/**
	 * Writes users into a text file in the working directory and sends its absolute path to the
	 * web application, which therefore has to read the same file system. Users go in batches of
	 * 50; for example, 120 users are sent as 50, 50 and then the remaining 20 after the loop.
	 */
	public boolean migrateUsersAndGroups() {
		DataAccess da = null;
		Application theApplication = null;
		File userFile = null;
		FileWriter fileWriter = null;

		try {
			if (port == null)
				getPortAndProtocol();
			StringBuffer baseUrlStr = new StringBuffer(protocol + "://localhost"
					+ port + MIGRATE_USER_URL);

			// Logs on to the data layer to load the user list; the finally block logs out again
			// whatever the outcome.
			da = new DataAccess();
			da.systemLogon("dashsysID");
			theApplication = new Application(da);

			UserMDs users = theApplication.getUserMDs();
			// One file name is reused for every batch, so the URL built below holds for all of
			// them.
			String userFileName = "UsernameListFile.txt";

			userFile = new File(userFileName);
			fileWriter = new FileWriter(userFile);

			StringBuffer urlStr = new StringBuffer(baseUrlStr.toString());
			urlStr.append("&userfile=");
			urlStr.append(java.net.URLEncoder.encode(userFile.getAbsolutePath()));

			int nNumberOfUsers = users.size();
			int nNumberOfUsersAddedSoFar = 0; // in the current batch
			int nTotalNumberOfUsersAdded = 0;
			String userNames = "";
			for (int i = 0; i < nNumberOfUsers; i++) {
				UserMD user = users.getItem(i);
				String userName = user.getUserName();
				String password = user.getPassword();
				String fullName = user.getFullName();
				String email = user.getEmail();
				String phone = user.getPhone();
				boolean bAdmin = user.getIsAdministrator()
						|| user.getIsDesigner() || user.getIsSuperUser();
				boolean bActive = user.getIsActive();

				// The user named "dashboardsystem", compared trimmed and ignoring case, is skipped
				// and does not count toward a batch.
				if (!userName.trim().equalsIgnoreCase("dashboardsystem")) {
					StringBuffer line = new StringBuffer();
					line.append("&userID=" + userName + ";");
					line.append("&password=" + password + ";");
					line.append("&name=" + fullName + ";");
					line.append("&email=" + email + ";");
					line.append("&phone=" + phone + ";");
					line.append("&admin=" + bAdmin + ";");
					line.append("&active=" + bActive + ";");
					line.append("\n");
					fileWriter.write(line.toString());

					// Each user is one line of "&key=value;" pairs; the values are written as they
					// are, without escaping.
					nNumberOfUsersAddedSoFar++;
					userNames += userName;
					// send the users in batches of 50
					if ((nTotalNumberOfUsersAdded + nNumberOfUsersAddedSoFar) % 50 == 0) {
						fileWriter.flush();
						fileWriter.close();

						nTotalNumberOfUsersAdded += nNumberOfUsersAddedSoFar;
						writeMessage("Migrating " + nNumberOfUsersAddedSoFar
								+ " user(s): " + userNames + "\n");
						nNumberOfUsersAddedSoFar = 0;
						userNames = "";

						// The same file name is reused for every batch, so the URL built before
						// the loop stays valid. The file is recreated only after the server
						// accepts a batch; if a batch is rejected, the method returns at once and
						// later users are not sent.
						if (sendURLRequest(urlStr)) {
							nNumberOfUsersAddedSoFar = 0;
							userFile.delete();
							userFile = new File(userFileName);
							fileWriter = new FileWriter(userFile);
						} else
							return false;
					} else
						userNames += ", ";
				}
			}
			// Sends the last partial batch; with exactly a multiple of 50 users the counter is
			// already 0 and nothing more is sent.
			if (nNumberOfUsersAddedSoFar > 0) {
				fileWriter.flush();
				fileWriter.close();
				nTotalNumberOfUsersAdded += nNumberOfUsersAddedSoFar;
				writeMessage("Migrating " + nNumberOfUsersAddedSoFar
						+ " user(s): " + userNames + "\n");

				if (sendURLRequest(urlStr)) {
					nNumberOfUsersAddedSoFar = 0;
					userFile.delete();
				} else
					return false;
			}
		} catch (Exception e) {
			writeMessage("\n");
			writeMessage("Exception caught migrating users and groups: "
					+ e + "\n");
			return false;
		} finally {
			// Runs on every exit, including a rejected batch, so the writer is closed, the user
			// file deleted and the data layer session ended.
			try {
				if (fileWriter != null)
					fileWriter.close();
			} catch (IOException ioe) {
			}
			if (userFile != null)
				userFile.delete();
			try {
				if (theApplication != null)
					theApplication.logout();
			} catch (Throwable t) {
			}
		}
		return true;
	}

	/**
	 * Only folders named "Private Root" or "Public Root", ignoring case, are migrated; each one
	 * becomes a folder resource with its views as panels beneath it.
	 */
	public boolean migrateFoldersAndPanels() {
		DataAccess da = null;
		Application theApplication = null;
		try {

			if (port == null)
				getPortAndProtocol();
			StringBuffer baseUrlStr = new StringBuffer(protocol + "://localhost"
					+ port + MIGRATE_FOLDER_PANELS_URL);

			da = new DataAccess();
			da.systemLogon("dashsysID");
			theApplication = new Application(da);
			// Kept in a field, so the folder list stays available after the method returns.
			mFoldersMDs = theApplication.getFolderMDs();


			writeMessage("  Migrating " + mFoldersMDs.getSize()
					+ " folders...." + "\n");

			// ----------------------------------------------
			// iterate through the collection of folders
			// ----------------------------------------------

			for (int i = 0; i < mFoldersMDs.getSize(); i++) {
				FolderMD folderMD = mFoldersMDs.getItem(i);
				String userName = folderMD.getOwner();
				// Folders whose owner equals one of three fixed values are skipped.
				if (userName.equals("null305522498")
						|| userName.equals("null41152109")
						|| userName.equals("null923883463"))
					continue;
				String folderName = folderMD.getName();
				if (folderName.equalsIgnoreCase(FOLDER_TYPE_PRIVATE_ROOT)
						|| folderName.equalsIgnoreCase(FOLDER_TYPE_PUBLIC_ROOT)) {
					ViewMDs views = folderMD.getViewMDs();
					createResourceID(userName, views, folderName,
							baseUrlStr.toString());
				}
			} // end of for loop

		}
		catch (Exception e) {
			writeMessage("Exception caught migrating folders and panels: " + e
					+ "\n");
			return false;
		} finally {
			try {
				if (theApplication != null)
					theApplication.logout();
			} catch (Throwable t) {
			}
		}
		return true;
	}

	// --------------------------------------------------------
	// createResourceID: creates the folder resource and one
	// panel resource per view of the folder
	// --------------------------------------------------------
	private void createResourceID(String userName, ViewMDs viewMDs,
			String folder_type, String baseUrlStr) {
		String tmpUserName = null;
		String resourceIDString = null;
		try {
			// A private root becomes a folder named after its owner, sent with PARENT_ID 10 and
			// USER_NAME so that the resource belongs to that user.
			if (folder_type.equalsIgnoreCase(FOLDER_TYPE_PRIVATE_ROOT)) {
				StringBuffer urlStr = new StringBuffer(baseUrlStr);
				urlStr.append("&USER_NAME=");
				tmpUserName = NetUtil.encodeUrl(userName, "UTF8");
				writeMessage("    Creating folder " + userName + "\n");
				urlStr.append(tmpUserName);
				urlStr.append("&PARENT_ID=");
				urlStr.append("10");
				urlStr.append("&RESOURCE_TYPE=");
				urlStr.append("DashFolder");
				urlStr.append("&RESOURCE_NAME=");
				tmpUserName = NetUtil.encodeUrl(userName, "UTF8");
				urlStr.append(tmpUserName);
				resourceIDString = createResource(urlStr);
			}

			// A public root becomes one folder named "Public", sent with EVERYONE_FLAG in place of
			// a user name.
			if (folder_type.equalsIgnoreCase(FOLDER_TYPE_PUBLIC_ROOT)) {
				writeMessage("    Creating folder " + SHARED_FOLDER + "\n");
				StringBuffer urlStr = new StringBuffer(baseUrlStr);
				urlStr.append("&EVERYONE_FLAG=");
				urlStr.append("true");
				urlStr.append("&PARENT_ID=");
				urlStr.append("10");
				urlStr.append("&RESOURCE_TYPE=");
				urlStr.append("DashFolder");
				urlStr.append("&RESOURCE_NAME=");
				tmpUserName = NetUtil.encodeUrl(SHARED_FOLDER, "UTF8");
				urlStr.append(tmpUserName);
				resourceIDString = createResource(urlStr);
			}

		} catch (Exception e) {
			writeMessage("Exception caught creating resource ID: " + e + "\n");

		}

		// Runs even when the folder request failed; resourceIDString is then null and StringBuffer
		// appends the text "null" as PARENT_ID.
		try {
			if (viewMDs.getSize() != 0) {
				String folder;
				if (folder_type.equalsIgnoreCase(FOLDER_TYPE_PUBLIC_ROOT))
					folder = SHARED_FOLDER;
				else
					folder = userName;
				if (viewMDs.getSize() > 1)
					writeMessage("      Migrating " + viewMDs.getSize()
							+ " panels of " + folder + "\n");
				else
					writeMessage("      Migrating " + viewMDs.getSize()
							+ " panel of " + folder + "\n");

			}

			// Each view becomes a panel resource under the folder's ID, with the same owner or
			// everyone flag as its folder; the returned ID, which may be null, is stored on the
			// view and saved before the next view.
			int i = 0;
			for (i = 0; i < viewMDs.getSize(); i++) {
				ViewMD viewMD = viewMDs.getItem(i);
				// -------------------------------------------------------------
				// request resourceID of view
				// -------------------------------------------------------------
				StringBuffer urlStr = new StringBuffer(baseUrlStr);
				if (folder_type.equalsIgnoreCase(FOLDER_TYPE_PUBLIC_ROOT)) {
					urlStr.append("&EVERYONE_FLAG=");
					urlStr.append("true");
				}
				if (folder_type.equalsIgnoreCase(FOLDER_TYPE_PRIVATE_ROOT)) {
					urlStr.append("&USER_NAME=");
					tmpUserName = NetUtil.encodeUrl(userName, "UTF8");
					urlStr.append(tmpUserName);
				}
				urlStr.append("&PARENT_ID=");
				urlStr.append(resourceIDString);
				urlStr.append("&RESOURCE_TYPE=");
				urlStr.append("DashPanel");
				urlStr.append("&RESOURCE_NAME=");
				String tmpPanelName = viewMD.getViewName();
				tmpPanelName = NetUtil.encodeUrl(tmpPanelName, "UTF8");
				urlStr.append(tmpPanelName);
				writeMessage("        Migrating " + viewMD.getViewName() + "\n");
				viewMD.setResourceID(createResource(urlStr));
				viewMD.save();
			}
		}

		catch (Exception e) {
			writeMessage("Exception caught migrating panels: " + e + "\n");
		}

	}

	/**
	 * Sends the request and returns the resource ID from the response, or null on any failure
	 * after printing the stack trace.
	 */
	private String createResource(StringBuffer urlStr) {
		try {
			URL url = new URL(urlStr.toString());
			URLConnection urlConn = url.openConnection();
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			urlConn.setUseCaches(false);

			urlConn.setRequestProperty("Content-Type",
					"application/octet-stream");

			InputStream inputStream = urlConn.getInputStream();

			ObjectInputStream inputToReader = openResponseStream(inputStream);
			Object obj = inputToReader.readObject();

			// Only a SerializableString is accepted here; a plain String answer causes a
			// ClassCastException, which gives null.
			SerializableString ss = (SerializableString) obj;
			return ss.getString();

		} catch (Exception ex) {
			ex.printStackTrace();

		}

		return null;
	}

	/**
	 * Reads the web server configuration: the first uncommented line starting with "listen" gives
	 * the port, and an include line naming ssl.conf switches reading to that file and sets port
	 * 443 and https.
	 */
	private void getPortAndProtocol() {
		String str = fileSystemService.getFile(PjCBaseInstallDir + RWP_PROPERTY_FILE);
		BufferedReader bufReader = new BufferedReader(new StringReader(str));
		String line;
		int pos;
		try {
			// Reading stops at the first exception, including the one raised past the end of the
			// text; the values found so far are kept.
			while (bufReader.ready()) {
				line = bufReader.readLine();
				line = line.trim();
				line = line.toLowerCase();
				if (line.startsWith("#") == true)
					continue;
				if (line.startsWith("listen")) {
					port = line.substring("listen".length() + 1);
					port = port.trim();
					pos = port.indexOf(":");
					if (pos != -1)
						port = port.substring(pos);
					else
						port = ":" + port;
				} else if (line.startsWith("include")) {
					// The rest of the main file is dropped; listen lines in ssl.conf then
					// overwrite port 443, while the protocol stays https.
					if (line.indexOf("ssl.conf") != -1) {
						bufReader.close();

						str = fileSystemService.getFile(PjCBaseInstallDir + RWP_SSL_PROPERTY_FILE);
						bufReader = new BufferedReader(new StringReader(str));
						port = ":443";
						protocol = "https";
					}
				}

			}
		}
		catch (Exception e) {
		}

		// Falls back to http on port 80 when no port was found.
		if (port == null) {
			writeMessage("Port not found = returning defualt port" + "\n");
			port = ":80";
			protocol = "http";
		}
	}

	/**
	 * Used by copyOMPagesAndFolders to leave the "cache" and "web-inf" entries, in any case, out
	 * of the page copy.
	 */
	class MyFilenameFilter implements java.io.FilenameFilter {
		public boolean accept(File directory, String fileName) {
			if (fileName.equalsIgnoreCase("cache"))
				return false;
			if (fileName.equalsIgnoreCase("web-inf"))
				return false;
			return true;

		}
	}
}
