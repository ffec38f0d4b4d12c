/*
 * Supplies a ListResourceBundle whose getContents returns a fixed key table: menu, toolbar and
 * status-bar layouts as string arrays, plus titles, labels and messages as plain strings.
 */
package com.bravoria.dashboard.framework;

import java.util.ListResourceBundle;

public class CollectionTypeMDResources extends ListResourceBundle
{
	/**
	 * Entries are comma-separated text: a kind such as POPUP or MENUITEM, a label, an ID_ name and
	 * in most cases one letter, with each POPUP's items placed between BEGIN and END.
	 */
	static String[] IDR_MENU =
	{
		 // File Menu
		 "POPUP, File, ID_FILE, F",
			 "BEGIN",
			 "MENUITEM, New, ID_FILE_NEW, N",
			 "MENUITEM, Open, ID_FILE_OPEN, O",
			 "MENUSEPARATOR",
			 "MENUITEM, Save, ID_FILE_SAVE, S",
			 "MENUSEPARATOR",
			 "MENUITEM, Print Setup...,ID_FILE_PRINT_SETUP, r",
			 "MENUSEPARATOR",
			 "MENUITEM, Recent File,   ID_FILE_MRU_FILE1",
			 "MENUSEPARATOR",
			 "MENUITEM, Exit, ID_APP_EXIT",
			 "MENUITEMRADIOBUTTON, Radio, ID_RADIO, R",
		 "END",

		 // View Menu
		 "POPUP, View, ID_VIEW, V",
			 "BEGIN",
			 "MENUITEMCHECKBOX, Toolbar, ID_VIEW_TOOLBAR, T",
			 "MENUITEMCHECKBOX, Status Bar, ID_VIEW_STATUS_BAR, S",
			 "MENUSEPARATOR",
			 "MENUITEMCHECKBOX, Explorer, ID_EXPLORER, E",
			 "MENUSEPARATOR",
			 "MENUITEM, Output Log, ID_VIEW_OUTPUT_LOG, L",
			 "MENUSEPARATOR",
			 "MENUITEM, Refresh All, ID_VIEW_REFRESH_ALL, L",
			 "MENUITEM, Refresh Selection, ID_VIEW_REFRESH_SELECTION, L",
		 "END",

		 // Insert Menu
		 "POPUP, Insert, ID_INSERT, I",
			 "BEGIN",
			 "MENUITEM, User, ID_INSERT_USER, U",
		 "END",

		// Collection Menu
		 "POPUP, Collection, ID_COLLECTION, I",
			 "BEGIN",
			 "MENUITEM, Start, ID_START_COLLECTION, S",
		 "END",

		 // Help Menu
		 "POPUP, Help, ID_HELP",
			 "BEGIN",
			 "MENUITEM, About Administrator..., ID_APP_ABOUT",
		 "END",

	};

	  /**
	   * Stored in contents under the key "IDR_TOOLMENU_BAR", not under this field's name, so
	   * lookups must use that key.
	   */
	  static String[] IDR_TOOL_BAR =
	{
		 "BEGIN",
		 "BUTTON, images/new.gif, ID_FILE_NEW, N",
		 "BUTTON, images/save.gif, ID_FILE_SAVE, S",
		 "BUTTON, images/open.gif, ID_FILE_OPEN, O",
		 "SEPARATOR",
		 "END",
	};

	 /**
	  * Lists status-bar pane ids as plain names, with no label or letter fields.
	  */
	 static String[] IDR_STATUS_BAR =
	{
		 "ID_MESSAGE_PANE",
		 "ID_INDICATOR_CAPS",

		 "ID_INDICATOR_NUM",
		 "ID_INDICATOR_SCRL",
		 "ID_INDICATOR_MESSAGE",
	};

	/**
	 * String values can be read with getString, but the three array entries must be read with
	 * getObject or getStringArray.
	 */
	static final Object[][] contents =
	{
		{ "IDR_MENU", IDR_MENU},
		{ "IDR_TOOLMENU_BAR", IDR_TOOL_BAR},
		{ "IDR_STATUS_BAR", IDR_STATUS_BAR},
		{ "IDR_APPLICATION_TITLE", "Dashboard"},
		{ "IDR_SAVE_CONFIRM_TITLE", "Save"},
		{ "IDR_SAVE_CONFIRM_MESSAGE", "Do you want to save changes?"},
		{ "IDD_LOGIN_DLG_TITLE", "Dashbard Login"},
		{ "IDD_DIALOG_OK", "Ok"},
		{ "IDD_DIALOG_CANCEL", "Cancel"},
		{ "IDD_DIALOG_HELP", "Help"},
		{ "IDD_LOGIN_DLG_USER_LABEL", "Username: "},
		{ "IDD_LOGIN_DLG_PASSWORD_LABEL", "Password: "},

		{ "IDD_LOGIN_DLG_FAILURE_TITLE", "Dashboard Login Failure"},
		{ "IDD_LOGIN_DLG_FAILURE_SERVER_MSG", "Unable to contact the Dashboard Server.\nWould you like to retry?"},
		{ "IDD_LOGIN_DLG_FAILURE_USERNAME_MSG", "The username or password you entered is invalid.\nWould you like to retry?"},

		{ "IDS_VIEW_LOG_STRING", "Select View->Output Log to view the output log"},

		// name for the default user that is to be created.
		{ "IDS_USER_DEFAULT_NAME", "User_"},
	};

	/**
	 * ListResourceBundle answers lookups from this table, and a key missing from it raises
	 * MissingResourceException.
	 */
	public Object[][] getContents()
	{
			return contents;
	}
}
