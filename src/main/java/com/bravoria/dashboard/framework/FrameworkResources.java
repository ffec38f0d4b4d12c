/*
 * Supplies default user-interface text for login and server dialogs, the about box, delete errors
 * and the parameter dialog as a list-based resource bundle. Callers fetch a string by key through
 * ResourceBundle lookup, and the bundle builds its key table from getContents on first use.
 * Several values are patterns with numbered placeholders such as {0}, which the caller must fill
 * in before display, and embedded newlines split dialog text into lines. The help keys map to
 * relative help page paths rather than to display text.
 */
package com.bravoria.dashboard.framework;

import java.util.ListResourceBundle;

/**
 * Inherits lookup, key listing and parent fallback from ListResourceBundle, so only getContents
 * must be supplied.
 */
public class FrameworkResources extends ListResourceBundle
{
    /**
     * Each row is a key followed by its value; ListResourceBundle rejects a null key or value with
     * NullPointerException, and a repeated key keeps only one of its values. A version pattern
     * such as the one with three placeholders gets its version, build and label from the caller's
     * arguments in that order. The array is static and package-visible, so changing an entry
     * changes it for every user of the class.
     */
    static final Object[][] contents =
    {
        { "IDD_LOGIN_DLG_TITLE",					"ProjectConsole Login" },
        { "IDD_DIALOG_OK",                      	"OK" },
        { "IDD_DIALOG_CANCEL",                      "Cancel" },
        { "IDD_DIALOG_HELP",                        "Help" },
        
        { "IDD_LOGIN_DLG_USER_LABEL",				"Username" },
        { "IDD_LOGIN_DLG_PASSWORD_LABEL",			"Password" },
        { "IDD_LOGIN_DLG_PORT_LABEL",               "Port:    " },
        { "IDD_LOGIN_DLG_PROTOCOL_LABEL",           "Protocol:    " },
        { "IDD_LOGIN_DLG_RPM_SERVER_LABEL",         "RPM Server" },
        { "IDD_LOGIN_DLG_PJC_SERVER_LABEL",         "ProjectConsole Server" },
        { "IDD_LOGIN_DLG_LOGIN_BUTTON_LABEL",		"Login" },
        
        { "IDD_LOGIN_DLG_HTTP_PROTOCOL_LABEL",      "http" },
        { "IDD_LOGIN_DLG_HTTPS_PROTOCOL_LABEL",     "https" },

        { "IDD_LOGIN_DLG_FAILURE_TITLE",        	"ProjectConsole Login Failure" },
        { "IDD_LOGIN_DLG_FAILURE_SERVER_MSG",       "Unable to contact the Warehouse Server.\nWould you like to retry?" },
        { "IDD_LOGIN_INVALID_USERNAME_MSG",         "The username you entered is invalid.\nWould you like to retry?" },
        { "IDD_LOGIN_INVALID_PASSWORD_MSG", 	    "The password you entered is incorrect.\nWould you like to retry?" },
        { "IDD_LOGIN_OTHER_ERROR_MSG",          	"An error was detected logging into the database.\n{0}\nWould you like to retry?" },
        { "IDS_LOGIN_FAILED_SERVER_DIALOG_MESSAGE", "Unable to log into the specified server.\n{0}\nPlease check your server configuration and verify\nyour username and password." },
        { "IDD_RPM_SERVER_CONFIG_DIALOG_TITLE",             "RPM Server Configuration" },

        { "IDD_RPM_SERVER_CONFIG_DIALOG_HTTP_PROTOCOL_LABEL",      "http" },
        { "IDD_RPM_SERVER_CONFIG_DIALOG_HTTPS_PROTOCOL_LABEL",     "https" },
        
        { "IDD_RPM_SERVER_CONFIG_DIALOG_ADD_BUTTON_LABEL",          "Add" },
        { "IDD_RPM_SERVER_CONFIG_DIALOG_REMOVE_BUTTON_LABEL",       "Remove" },

        { "IDS_ABOUT_TITLE",                        "About IBM Rational ProjectConsole" },
        { "IDS_VERSION_TEXT",         "\nVersion: {0}\nBuild:   {1}\nLabel:   {2}\n" },
        { "IDS_COPYRIGHT_TEXT", "\nLicensed Material - Property of IBM\n"
        					   +"\u00a9 Copyright IBM Corporation. 2002, 2007. All rights reserved.\n"
        					   +"IBM, Rational, and WebSphere are trademarks of IBM Corp.; " 
        					   +"Java and all Java-based marks and logos are trademarks or registered "
        					   +"trademarks of Sun Microsystems, Inc.; and all terms  are trademarks " 
        					   +"or registered trademarks in the United States, other countries, or both. "
        					   +"This product includes code licensed from RSA Data Security. " 
        					   +"This product includes software developed by the Apache Software Foundation " 
        					   +"(http://www.apache.org/). "
        					   +"Portions of this product were created using "
        					   +"LEADTOOLS \u00a9 1991-2002, LEAD Technologies, Inc. All rights reserved.\n"
        					   +"See product license for details." },

        { "IDS_DELETE_ERROR_TITLE",                 "Delete Error" },
        { "IDS_DELETE_ERROR_PREFIX",                "Unable to delete the selected object.\n" },
        { "IDS_DELETE_REFERENCES_PREFIX",           "The following references need to be deleted before deleting this object: \n\n" },

		{ "IDD_PARAMETER_DLG_TITLE",				"Task Parameter" },
		{ "IDD_PARAMETER_DLG_PARAMETER_NAME_LABEL",	"Parameter name: " },
		{ "IDD_PARAMETER_DLG_PARAMETER_VALUE_LABEL","Parameter value: " },
        { "IDD_PARAMETER_DLG_HELP_0",           "/projectconsole/help/Designer/Task_Parameter.htm" },

        { "IDD_LOGIN_DLG_HELP_0",           "/projectconsole/help/Designer/pjc_rpm_logon.htm" },
        { "IDD_RPM_SERVER_CONFIG_DIALOG_HELP_0", "/projectconsole/help/Designer/pjc_rpm_server_config.htm" },
        { "IDD_PROJECT_NAME_LIST_DLG_HELP_0",    "/projectconsole/help/Designer/Select_RPM_projectname.htm" },
    };

    /**
     * Returns the shared array itself rather than a copy; the base class reads it once when
     * building its lookup table, so edits made after the first lookup are not seen.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
