/*
 * Supplies the English text, image paths and help page paths for a multi-step setup and
 * maintenance tool as a Java resource bundle, each value filed under a string ID. The static
 * contents table pairs every ID with its value. getContents hands that table to
 * ListResourceBundle, which turns it into a lookup map the first time a key is requested through
 * getString, getObject or getKeys. Two package-visible static labels are put into the table while
 * the class initializes, so sibling classes can also read them directly. The class name has no
 * locale suffix, so ResourceBundle.getBundle treats it as the base bundle for its family.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import java.util.ListResourceBundle;

/**
 * Each row of the table is a two-element Object array. The first element must be a String key; the
 * second is the value. Every value here is a String, so callers can fetch any entry with getString
 * without a ClassCastException. Asking for a key that no row contains makes getString throw
 * MissingResourceException. A key that a panel asks for therefore has to be added here, and
 * renaming a key here means renaming it at every lookup as well. Keys are matched exactly and
 * case-sensitively.
 */
public class PjsSetupResources extends ListResourceBundle
{
    /**
     * This field is not final, but its value is copied into the contents table when the class
     * initializes. Static fields are set in textual order, so this label already holds its text
     * when the array initializer below reads it. The IDS_PJC_CONVERT_SECURITY_DB_LABEL row keeps a
     * reference to that original string, so reassigning this field later leaves what the bundle
     * returns unchanged. Package access lets other classes in this package show the same wording
     * without a bundle lookup.
     */
    static String UPGRADE_SECURITY_DB_LABEL = "Upgrade the ProjectConsole Security DB";
    /**
     * This field feeds the IDS_CREATE_REPOSITORY_LABEL row in the same way and shares the same
     * ordering rule. If this declaration were moved below contents, the field would still be null
     * when the initializer runs, because it is not a compile-time constant. The table would then
     * hold a null value, and ListResourceBundle rejects a null value with a NullPointerException
     * when it loads the contents. As with the label above, a later assignment to this field does
     * not reach the bundle.
     */
    static String CREATE_REPOSITORY_LABEL   = "Create or copy a ProjectConsole repository";
    /**
     * The base class reads these rows in array order into a map, so a key listed more than once
     * resolves to its last row. For example, IDS_DATABASE_NAME_LABEL is first given "Schema
     * repository:" and later "Name:", and lookups return "Name:". IDS_SERVER_DATABASE_LABEL and
     * the two IDS_SOURCE_DATABASE login and password labels repeat with identical text, so their
     * later rows change nothing. Long messages are joined with + at compile time into single
     * strings, with \n marking line breaks. The help paths use doubled backslashes in source, so
     * each stored value holds single backslash separators.
     */
    static final Object[][] contents = {
	{ "IDS_APPLICATION_ICON",                  "/images/PC_MntTool_16.gif" },
	{ "IDS_MAIN_ICON",                         "/images/welcome.jpg" },
	{ "IDS_FILE_OPEN_ICON",                    "/images/open.gif" },
	{ "IDS_NEXT_LABEL",                        "Next >" },
	{ "IDS_BACK_LABEL",                        "< Back" },
	{ "IDS_FINISH_LABEL",                      "Finish" },
	{ "IDS_DONE_LABEL",                        "Done" },
	{ "IDS_CANCEL_LABEL",                      "Cancel" },
	{ "IDS_EXIT_LABEL",                        "Exit" },
	{ "IDS_HELP_LABEL",                        "Help" },
	{ "IDS_APPLICATION_TITLE",                 "IBM Rational ProjectConsole Maintenance Tool" },
	{ "IDS_EXIT_MESSAGE",                      "Do you really want to exit?" },
	{ "IDS_EXIT_TITLE",                        "Application exit" },
	{ "IDS_WELCOME_MESSAGE",                   "Use the IBM Rational ProjectConsole Maintenance Tool to configure the ProjectConsole services and to maintain the ProjectConsole repository."},
	{ "IDS_AGENTS_MESSAGE",                    "The following information is required to configure the ProjectConsole services."},
	{ "IDS_TARGET_DATABASE_LOGIN_MESSAGE",                    "Select the target database type and enter the requested additional database information."},
	{ "IDS_INITIALIZE_DATABASE_INFORMATION_MESSAGE",    "Select the repository to copy, name the new repository, and then provide the " +
												"required data warehouse information.\n\n" +
												"If you do not specify the schema repository and data warehouse for MS_ACCESS databases, " +
												"default values will be used.\n\n" +
												"After you click Finish, the Web server and " +
												"ProjectConsole services will restart and you will be connected to the new repository."},
	{ "IDS_PJC_MIGRATION_INFORMATION_MESSAGE",    "Enter a name for the new ProjectConsole repository.  " +
												"Then, enter the directories for the old and new ProjectConsole installations."},
	{ "IDS_SOURCE_DATABASE_INFORMATION_MESSAGE",    "Select the type of database for the data warehouse used in the previous version of ProjectConsole, " + 
												"and then enter the additional required database information."},
	{ "IDS_CONNECT_DATABASE_INFORMATION_MESSAGE",    "Select the name of the ProjectConsole repository to which you want to connect.  " +
												"The data warehouse information for that repository will be displayed.\n\n" +
												"After you click Finish, the Web server and " +
												"ProjectConsole services will restart, and you will be connected to the repository you selected."},
	{ "IDS_UPGRADE_CQ_FL_INFORMATION_MESSAGE",    "Select the name of the ProjectConsole repository to upgrade " + 
												"to the latest ClearQuest feature level.\n\n" +
												"After you click Finish, the process for upgrading the database will begin. " +
												"This process may take time to complete. " +
												"After upgrading the ClearQuest feature level, the Web server and " +
												"ProjectConsole services will restart, and you will be connected to the repository you upgraded."},
	{ "IDS_FINISH_CQ_FL_UPGRADE_INFORMATION_MESSAGE",    "Finish upgrading ProjectConsole to latest ClearQuest feature level."},
	{ "IDS_DONE_MESSAGE",                      "The requested operation is now complete.\n\n" + 
						   "Press [Done] to return to the welcome panel.\n\n" +
						   "Press [Exit] to exit this application.\n"},
	{ "IDS_INFO_MESSAGE_BORDER_TITLE",         " Important Upgrade Information " },
	{ "IDS_INI_FILE_NAME_LABEL",               "File:" },
	{ "IDS_ENTER_SERVER_LABEL",                "Server Not Found" },
	{ "IDS_ENTER_SERVER_MESSAGE",              "Enter the name of the ProjectConsole warehouse server host" },
	{ "IDS_SERVER_NOT_FOUND_LABEL",            "Server Not Found" },
	{ "IDS_SERVER_NOT_FOUND_MESSAGE",          "Unable to connect to the specified server" },
	{ "IDS_SERVER_LOGON_ERROR_LABEL",          "Server Login Failure" },
	{ "IDS_SERVER_LOGON_ERROR_MESSAGE",        "Unable to logon to the specified server" },
	{ "IDS_FILE_NOT_FOUND_LABEL",              "File Not Found" },
	{ "IDS_FILE_NOT_FOUND_MESSAGE",            "Select a valid collector.ini file" },
	{ "IDS_BROWSE_MENU_LABEL",                 "Browse" },
	{ "IDS_ADD_MENU_LABEL",                    "Add" },
	{ "IDS_DELETE_MENU_LABEL",                 "Delete" },
	{ "IDS_AGENT_NAME_LABEL",                  "Name" },
	{ "IDS_AGENT_PATH_LABEL",                  "Path" },
	{ "IDS_WEB_SERVER_NAME_LABEL",             "Web server name:" },
	{ "IDS_WEB_SERVER_CONNECTION_RETRY_OUT_LABEL",    "Connection retry interval:" },
	{ "IDS_WEB_SERVER_CONNECTION_RETRY_MIN_LABEL",    "minutes" },
	{ "IDS_WEB_SERVER_PORT_LABEL",             "Web server port:" },
	{ "IDS_RMI_SERVER_HOST_LABEL",             "RMI server name:" },
	{ "IDS_RMI_SERVER_PORT_LABEL",             "RMI server port:" },
	{ "IDS_WEB_SERVER_PATH_LABEL",             "Web server directory path:" },
	{ "IDS_HTTP_PROTOCOL_LABEL",               "http:" },
	{ "IDS_HTTPS_PROTOCOL_LABEL",              "https:" },
	{ "IDS_WEB_SERVER_PROTOCOL_LABEL",         "Web server protocol:" },
	{ "IDS_SERVER_HOSTNAME_LABEL",             "Server hostname:" },
	{ "IDS_SERVER_USERNAME_LABEL",             "Server username:" },
	{ "IDS_SERVER_PASSWORD_LABEL",             "Server password:" },
	{ "IDS_SERVER_DATABASE_LABEL",             "Server database:" },
	{ "IDS_STARTUP_COMMAND_LABEL",             "Startup command:" },
	{ "IDS_TRACE_LEVEL_LABEL",                 "Trace level:" },
	{ "IDS_TRACE_LOG_PATH_LABEL",              "Log file directory:" },
	{ "IDS_TRACE_LOG_LABEL",                   "Log file name:" },
	{ "IDS_AGENT_LABEL",                       "Agent" },
	{ "IDS_PATH_LABEL",                        "Path" },
	{ "IDS_AGENT_LOG_DIRECTORY_LABEL",         "Log file directory:" },
	{ "IDS_AGENT_TEMPLATE_DIRECTORY_LABEL",    "Text template directory:" },
	{ "IDS_WEB_PAGE_TEMPLATE_DIRECTORY_LABEL", "Web page templates:" },
	{ "IDS_SODA_DOMAIN_DIRECTORY_LABEL",       "SoDA domains:" },
	{ "IDS_SODA_TEMP_DIRECTORY_LABEL",         "SoDA temp:" },
	{ "IDS_ARTIFACT_REPOSITORY_LABEL",         "Artifact repository:" },
	{ "IDS_TRACING_LEVEL0_LABEL",              "Tracing is disabled" },
	{ "IDS_TRACING_LEVEL1_LABEL",              "Trace errors only" },
	{ "IDS_TRACING_LEVEL2_LABEL",              "Trace errors and warnings" },
	{ "IDS_TRACING_LEVEL3_LABEL",              "Trace all messages" },
	{ "IDS_TRACING_LEVEL4_LABEL",              "Trace all messages (with call stack)" },
	{ "IDS_SERVER_DATABASE_LABEL",             "Server database:" },
	{ "IDS_CLASS_NOT_FOUND_LABEL",             "Class not found"},
	{ "IDS_CLASS_NOT_FOUND_MESSAGE",           "This wizard requires the Java JFC classes.\n" + 
									"To load the JFC classes, load the ProjectConsole URL." },
	{ "IDS_DATABASE_VENDOR_LABEL",             "Database type:" },
	{ "IDS_DATABASE_NAME_LABEL",               "Schema repository:" },
	{ "IDS_BROWSE_DATABASE_LABEL",             "Browse" },
	{ "IDS_DATABASE_SERVER_LABEL",             "Database server:" },
	{ "IDS_DATABASE_ADMIN_USERNAME_LABEL",     "Username:" },
	{ "IDS_DATABASE_ADMIN_PASSWORD_LABEL",     "Password:" },
	{ "IDS_DATABASE_READONLY_USERNAME_LABEL",  "Username:" },
	{ "IDS_DATABASE_READONLY_PASSWORD_LABEL",  "Password:" },
	{ "IDS_DATABASE_READWRITE_USERNAME_LABEL", "Read-write username:" },
	{ "IDS_DATABASE_READWRITE_PASSWORD_LABEL", "Read-write password:" },
	{ "IDS_DATABASE_USERNAME_LABEL",           "Username:" },
	{ "IDS_DATABASE_PASSWORD_LABEL",           "Password:" },
	{ "IDS_SOURCE_DATABASE_LOGIN_LABEL",       "Login username:" },
	{ "IDS_SOURCE_DATABASE_PASSWORD_LABEL",    "Login password:" },
	{ "IDS_CONNECT_OPTIONS_LABEL",    			 "Connect options:" },
	{ "IDS_CONNECT_OPTIONS_BORDER_LABEL",      "Database connection options" },
	{ "IDS_EDIT_WAREHOUSE_CONNECTION_LABEL",   "Edit data warehouse information" },
	{ "IDS_OLD_INSTALL_LABEL",                 "Old install location:" },
	{ "IDS_NEW_INSTALL_LABEL",                 "New install location:" },
	{ "IDS_ENTER_CONNECTION_LABEL",		       "PjC Connection Name" },
	{ "IDS_ENTER_CONNECTION_MESSAGE",		   "You must enter a repository name" },
	{ "IDS_ENTER_VALID_CONNECTION_MESSAGE",	   "Repository names may only contain letters, digits, and spaces" },
	{ "IDS_ENTER_OLD_INSTALL_LABEL",		   "Old Install Directory" },
	{ "IDS_ENTER_OLD_INSTALL_MESSAGE",		   "You must enter the old install directory" },
	{ "IDS_ENTER_NEW_INSTALL_LABEL",		   "New Install Directory" },
	{ "IDS_ENTER_NEW_INSTALL_MESSAGE",		   "You must enter the new install directory" },
	{ "IDS_ENTER_SECURITY_DB_LABEL",		   "PjC Security DB" },
	{ "IDS_ENTER_SECURITY_DB_MESSAGE",		   "You must enter a security DB directory" },
	{ "IDS_NO_INITIALTREE_LABEL",		   "Initialtree not found" },
	{ "IDS_NO_INITIALTREE_MESSAGE",		   "Unable to locate the initialtree.xml file for the previous navigation tree" },
	{ "IDS_NO_PJCPROPS_LABEL",		   "Properties not found" },
	{ "IDS_NO_PJCPROPS_MESSAGE",		   "Unable to locate the ProjectConsole properties file" },
	{ "IDS_SERVER_PANEL_TITLE",                "ProjectConsole server information" },
	{ "IDS_WEB_SERVER_PANEL_TITLE",            "Web server information" },
	{ "IDS_TRACE_PANEL_TITLE",                 "Trace/debug information" },
	{ "IDS_STARTUP_PANEL_TITLE",               "Startup information" },
	{ "IDS_AGENT_PANEL_TITLE",                 "Agent information" },
	{ "IDS_TEMPLATE_PANEL_TITLE",              "Template directory information" },
	{ "IDS_SODA_PANEL_TITLE",                  "SoDA directory information" },
	{ "IDS_SELECT_AGENT_TEMPLATE_TITLE",       "Select agent template directory" },
	{ "IDS_SELECT_WEB_TEMPLATE_TITLE",         "Select web page template directory" },
	{ "IDS_SELECT_SODA_DOMAINS_TITLE",         "Select SoDA domains directory" },
	{ "IDS_SELECT_SODA_TEMP_TITLE",            "Select SoDA temp directory" },
	{ "IDS_SELECT_AGENT_LOG_TITLE",            "Select agent log directory" },
	{ "IDS_SELECT_AGENT_LOG_FILE_TITLE",       "Select agent log file name" },
	{ "IDS_SELECT_AGENT_APPLICATION_TITLE",       "Select the agent application" },
	{ "IDS_SELECT_ARTIFACT_REPOSITORY_TITLE",  "Select artifact repository directory" },
	{ "IDS_SCHEMA_REPOSITORY_BORDER_LABEL",    "Schema repository" },
	{ "IDS_DATA_WAREHOUSE_BORDER_LABEL",    		 "Data warehouse" },
	{ "IDS_PJC_REPOSITORY_BORDER_LABEL",    "ProjectConsole repository information" },
	{ "IDS_TARGET_WAREHOUSE_BORDER_LABEL",    "Data warehouse information" },
	{ "IDS_SCHEMA_REPOSITORY_NAME_LABEL",      "Schema repository:" },
	{ "IDS_DATA_WAREHOUSE_NAME_LABEL",	   		 "Data warehouse:" },
	{ "IDS_DATABASE_NAME_LABEL",               "Name:" },
	{ "IDS_SID_LABEL",                         "SID:" },
	{ "IDS_MASTER_DATABASE_ADMIN_USERNAME_LABEL",     "Username:" },
	{ "IDS_MASTER_DATABASE_ADMIN_PASSWORD_LABEL",     "Password:" },
	{ "IDS_MASTER_DATABASE_READONLY_USERNAME_LABEL",  "Username:" },
	{ "IDS_MASTER_DATABASE_READONLY_PASSWORD_LABEL",  "Password:" },
	{ "IDS_MASTER_DATABASE_READWRITE_USERNAME_LABEL", "Read-write username:" },
	{ "IDS_MASTER_DATABASE_READWRITE_PASSWORD_LABEL", "Read-write password:" },
	{ "IDS_USER_DATABASE_ADMIN_USERNAME_LABEL",     "Username:" },
	{ "IDS_USER_DATABASE_ADMIN_PASSWORD_LABEL",     "Password:" },
	{ "IDS_USER_DATABASE_READWRITE_USERNAME_LABEL", "Read-write username:" },
	{ "IDS_USER_DATABASE_READWRITE_PASSWORD_LABEL", "Read-write password:" },
	{ "IDS_SOURCE_DATABASE_LOGIN_LABEL",       "Login username:" },
	{ "IDS_SOURCE_DATABASE_PASSWORD_LABEL",    "Login password:" },
	{ "IDS_SOURCE_SCHEMA_INFORMATION_MESSAGE",      "Select the source database to use when initializing the warehouse.\n\n" + 
														     "This may also include the initial ProjectConsole tree, published metrics, and templates" },
	{ "IDS_CONNECT_TO_REPOSITORY_LABEL",       "Connect to repository:" },
	{ "IDS_SOURCE_REPOSITORY_NAME_LABEL",        "Copy from repository:" },
	{ "IDS_NEW_REPOSITORY_NAME_LABEL",        "New repository name:" },
	{ "IDS_UPGRADE_CQFL_REPOSITORY_LABEL",        "Upgrade repository:" },
	{ "IDS_ADMIN_USERNAME_LABEL",      "Username:" },
	{ "IDS_ADMIN_PASSWORD_LABEL",      "Password:" },
	{ "IDS_CREATE_REPOSITORY_LABEL",   CREATE_REPOSITORY_LABEL},
	{ "IDS_CONNECT_REPOSITORY_LABEL",  "Connect to a ProjectConsole repository" }, 
	{ "IDS_PJC_MIGRATION_LABEL",		 "Migrate data from ProjectConsole version 2002.05.xx"},
	{ "IDS_PJC_CONVERT_SECURITY_DB_LABEL", UPGRADE_SECURITY_DB_LABEL}, 
	{ "IDS_CONFIGURE_COLLECTOR_LABEL", "Configure the ProjectConsole services"},
	{ "IDS_UPGRADE_WAREHOUSE_LABEL", "Upgrade the data warehouse schema"},
	{ "IDS_UPGRADE_CQ_FL_LABEL", "Upgrade ClearQuest feature level for a ProjectConsole repository"},
	{ "IDS_ERROR_TITLE",               "ProjectConsole error" },
	{ "IDS_WARNING_TITLE",             "ProjectConsole warning" },
	{ "IDS_WARNING_ACCESS_NOT_SUPPORTED",  "Microsoft Access is not supported as a production database.\n" +
							"Do you want to use Microsoft Access for your ProjectConsole data repository?"},
	{ "IDS_ERROR_SPECIFY_DATABASE_NAME",  "Specify the name of the database"},
	{ "IDS_ERROR_SPECIFY_DATABASE_SID",  "Specify the SID for the schema repository"},
	{ "IDS_ERROR_SPECIFY_DATABASE_WAREHOUSE_SID",  "Specify the SID for the data warehouse"},
	{ "IDS_ERROR_SPECIFY_DATABASE_ALIAS",  "Specify the database alias for the schema repository"},
	{ "IDS_ERROR_SPECIFY_DATABASE_WAREHOUSE_ALIAS",  "Specify the database alias for the data warehouse"},
	{ "IDS_ERROR_SPECIFY_MASTER_DATABASE_NAME",  "Specify the name of the schema repository"},
	{ "IDS_ERROR_DUP_MASTER_DATABASE_NAME",  "This upgrade requires a new database. Please create a new database for the schema repository, and \n" +
														 "specify the new name for the schema repository database."},
	{ "IDS_ERROR_DUP_WAREHOUSE_NAME",  "This upgrade requires a new database. Please create a new database for the data warehouse, and \n" +
											"specify the new name for the data warehouse."},
	{ "IDS_ERROR_CONNECT_UPGRADE_CQ_FL",  "This ProjectConsole repository has not been upgraded to the latest ClearQuest feature level. \n" +
											"Please upgrade this ProjectConsole repository to the latest ClearQuest feature level before connecting to it."},
	{ "IDS_ERROR_COPY_UPGRADE_CQ_FL",  "This ProjectConsole repository has not been upgraded to the latest ClearQuest feature level. \n" +
											"Please upgrade this ProjectConsole repository to the latest ClearQuest feature level before copying it."},
	{ "IDS_ERROR_DATA_REPO_CQFL_IS_LATEST",  "This ProjectConsole repository has already been upgraded to the latest ClearQuest feature level."},
	{ "IDS_ERROR_UPGRADE_CQ_FL_FAILED",  "The upgrade of the ProjectConsole data repository may have not been successful.\n" +
											"Please refer to the ProjectConsole help to determine if the upgrade was successful."},
	{ "IDS_ERROR_SPECIFY_USER_DATABASE_NAME",  "Specify the name of the data warehouse"},
	{ "IDS_ERROR_SPECIFY_DATABASE_SERVER",  "Specify the database server name"},
	{ "IDS_ERROR_SPECIFY_DATABASE_USERNAME",  "Specify the username for the database"},
	{ "IDS_ERROR_SPECIFY_MASTER_ADMIN_USERNAME",  "Specify the username for the master database"},
	{ "IDS_ERROR_SPECIFY_MASTER_READWRITE_USERNAME",  "Specify the read/write username for the master database"},
	{ "IDS_ERROR_SPECIFY_MASTER_READONLY_USERNAME",  "Specify the username for the master database"},
	{ "IDS_ERROR_SPECIFY_USER_ADMIN_USERNAME",  "Specify the username for the user database"},
	{ "IDS_ERROR_SPECIFY_USER_READWRITE_USERNAME",  "Specify the read/write username for the user database"},
	{ "IDS_ERROR_SPECIFY_REPOSITORY_NAME",  "Specify a name for the new ProjectConsole repository"},
	{ "IDS_UNLOCK_DATABASE_MESSAGE",        "The source database appears to be locked.  Would you like to unlock it?"},
	{ "IDS_UNLOCK_DATABASE_TITLE",        "Database locked"},
	{ "IDS_INVALID_SCHEMA_LOGIN_INFORMATION", 
							"Invalid login specified for the target schema repository.\n"},
	{ "IDS_INVALID_WAREHOUSE_LOGIN_INFORMATION", 
							"Invalid login specified for the target data warehouse.\n"},
	
	{ "IDS_INVALID_SCHEMA_LOGIN_SEARCH_STRING", "login"},
	{ "MAINTENANCETOOL_HELP", "..\\help\\MaintenanceTool\\MaintenanceTool.htm"},
	{ "WELCOMEPANEL_HELP", "..\\help\\MaintenanceTool\\MaintenanceTool.htm"},
	{ "AGENTSPANEL_00_HELP", "..\\help\\MaintenanceTool\\Service_Configuration.htm"},
	{ "INITIALIZEWAREHOUSEINFORMATIONPANEL_10_HELP", "..\\help\\MaintenanceTool\\Create_Copy_Repository.htm"},
	{ "CONNECTDATABASEINFORMATIONPANEL_20_HELP", "..\\help\\MaintenanceTool\\Connect_Repository.htm"},
	{ "CONNECTDATABASEINFORMATIONPANEL_30_HELP", "..\\help\\MaintenanceTool\\Migrate_Source_Warehouse.htm"},
	{ "PJCMIGRATIONINFORMATIONPANEL_31_HELP", "..\\help\\MaintenanceTool\\Migrate_Repository_Information.htm"},
	{ " ", " " }
    };

    /**
     * ListResourceBundle calls this method to build its key lookup. It loads the table on the
     * first key request rather than when the bundle is constructed. ResourceBundle.getBundle
     * caches the bundle instances it creates, so this table is normally read once for each loaded
     * bundle. That is why later edits to the rows usually go unnoticed. The returned array must
     * contain no null keys and no null values, or loading fails.
     */
    @Override
    public Object[][] getContents()
    {
        // This returns the one static array shared by every instance, not a copy. Each instance
        // therefore builds its lookup from the same rows. A change made to those rows before a
        // bundle's first lookup would show up in that bundle's values.
        return contents;
    }
}
