/*
 * Provides the designer's English user-interface text as a java.util ListResourceBundle. It covers
 * menu and toolbar layouts, status-bar pane identifiers, dialog titles, labels, error and
 * confirmation messages, icon paths and help page paths, each stored under a string key. The
 * static tables are built when the class initializes. The contents table then gathers them, along
 * with many inline literals, into key and value pairs that the base class reads through
 * getContents on the first lookup or key enumeration. Most values are Strings, but the menu,
 * toolbar and status-bar entries are String arrays, so callers fetch those with getObject or
 * getStringArray. Package-private constants repeat some of the values so code in this package can
 * use them without a bundle lookup.
 */
package com.bravoria.dashboard.designer;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle can create this class by its fully qualified name because the class is
 * public and has the implicit public no-argument constructor. Declaring a constructor with
 * parameters and no no-argument one would stop that loading. The class adds no lookup logic of its
 * own. ListResourceBundle copies the rows returned by getContents into a hash table, so the order
 * of rows has no effect on which value a key finds. A key absent here and from any parent bundle
 * makes getString or getObject throw MissingResourceException.
 */
public class DesignerResources extends ListResourceBundle
{

    /**
     * Package-private labels for the kinds of object the user can create. They are compile-time
     * constants, so the compiler copies their text into every class that reads them. A change here
     * reaches those classes only after they are recompiled as well. The contents entry whose key
     * spells this constant's name holds this same constant, so reading the field directly and
     * looking up IDS_NEW_DIMENSION_TABLE_LABEL in the bundle give identical text.
     */
    static final String IDS_NEW_DIMENSION_TABLE_LABEL           = "Dimension Table";
    /**
     * Value of the IDS_NEW_TIME_DIMENSION_TABLE_LABEL entry in contents, which sits beside the
     * action command ID_TIME_DIMENSION_TABLE and an icon path. The File, New menu item inside
     * IDR_MENU spells the same label as a separate literal, so editing this constant leaves that
     * menu item's text unchanged.
     */
    static final String IDS_NEW_TIME_DIMENSION_TABLE_LABEL      = "Time Dimension Table";
    /**
     * Value of the IDS_NEW_MEASURE_TABLE_LABEL entry in contents. The toolbar button for the same
     * command, ID_MEASURE_TABLE, carries its own literal text, Create Measure Table, which does
     * not follow changes made here.
     */
    static final String IDS_NEW_MEASURE_TABLE_LABEL             = "Measure Table";
    /**
     * Value of the IDS_NEW_RDSI_SOURCE_TYPE_LABEL entry in contents. The command identifier paired
     * with it, ID_INSERT_RDSI_SOURCE_TEMPLATE, is written out identically in IDR_MENU,
     * IDR_TOOL_BAR and the matching action command entry, and those equal strings are the only
     * link between the three.
     */
    static final String IDS_NEW_RDSI_SOURCE_TYPE_LABEL          = "Domain Source Template";
    /**
     * Value of the IDS_NEW_TEXT_SOURCE_TYPE_LABEL entry in contents. Its command identifier
     * ID_INSERT_TEXT_SOURCE_TEMPLATE appears in the menu and toolbar tables with the letter X in
     * both, and again as the action command value in contents.
     */
    static final String IDS_NEW_TEXT_SOURCE_TYPE_LABEL          = "Text Source Template";
    /**
     * Value of the IDS_NEW_MAPPING_LABEL entry in contents. The command identifier
     * ID_INSERT_MAPPING and the letter P appear with it in both the menu and the toolbar tables.
     */
    static final String IDS_NEW_MAPPING_LABEL                   = "Mapping";
    /**
     * The contents entry IDS_NEW_PERL_TRANSFORMATION_LABEL holds its own literal text with a
     * language suffix rather than this constant. The field and the bundle value are therefore
     * independent, and changing one does not change the other.
     */
    static final String IDS_NEW_PERL_TRANSFORMATION_LABEL       = "Data Transformation";
    /**
     * Value of the IDS_NEW_COLLECTION_LABEL entry in contents. The collection wording in keys and
     * identifiers such as ID_INSERT_COLLECTION_TEMPLATE refers to the object this label calls a
     * scheduled task, as the scheduled task section heading in contents also pairs the two names.
     */
    static final String IDS_NEW_COLLECTION_LABEL                = "Scheduled Task";

    /**
     * Text description of the menu bar, read as a sequence. Each entry is a comma-separated record
     * whose first field gives its kind. A POPUP starts a submenu whose children sit between the
     * next BEGIN and its END, while MENUITEM, MENUITEMCHECKBOX and MENUSEPARATOR are leaves. After
     * the kind come the label, a command identifier, a single letter and, on some items, a
     * relative image path. For example, the Dimension Table record splits into MENUITEM, Dimension
     * Table, ID_DIMENSION_TABLE, D and an image path. Seven top-level popups run from File to
     * Help, and New and Look & Feel are nested submenus, so every BEGIN has a matching END.
     */
    static String[] IDR_MENU =
    {
        "POPUP, File, ID_FILE, F",
            "BEGIN",
                "POPUP, New, ID_FILE_NEW, N",
                    "BEGIN",
                        "MENUITEM, Dimension Table, ID_DIMENSION_TABLE, D, images/dimtab.gif",
                        "MENUITEM, Measure Table, ID_MEASURE_TABLE, M, images/meastab.gif",
                        "MENUITEM, Time Dimension Table, ID_TIME_DIMENSION_TABLE, T, images/dimtime.gif",
                        "MENUITEM, Domain Source Template, ID_INSERT_RDSI_SOURCE_TEMPLATE, R , images/rdsi.gif",
                        "MENUITEM, Text Source Template, ID_INSERT_TEXT_SOURCE_TEMPLATE, X, images/textfile.gif",
                        "MENUITEM, Mapping, ID_INSERT_MAPPING, P, images/mapping.gif",
                        "MENUITEM, Scheduled Task, ID_INSERT_COLLECTION_TEMPLATE, S, images/colltemplate.gif",
                    "END",
                "MENUSEPARATOR",
                "MENUITEM, Open, ID_FILE_OPEN, O, images/open.gif",
                "MENUITEM, Delete, ID_FILE_DELETE, O, images/delete.gif",
                "MENUSEPARATOR",
                "MENUITEM, Save, ID_FILE_SAVE, S, images/save.gif",
                "MENUITEM, Save All, ID_FILE_SAVE_ALL, A, images/saveall.gif",
                "MENUSEPARATOR",
                "MENUITEM, Close, ID_FILE_CLOSE, C, images/close.gif",
                "MENUITEM, Close All, ID_FILE_CLOSE_ALL, L, images/closeall.gif",
            "END",
            "POPUP, View, ID_VIEW, V",
            "BEGIN",              
                "MENUITEMCHECKBOX, Toolbar, ID_VIEW_TOOLBAR, T",
                "MENUITEMCHECKBOX, Status Bar, ID_VIEW_STATUS_BAR, S",
                "MENUSEPARATOR",
                "MENUITEMCHECKBOX, Navigation Tree, ID_EXPLORER, E",
                "MENUSEPARATOR",
                "MENUITEM, Refresh Selection, ID_VIEW_REFRESH_SELECTION, R",
                "MENUITEM, Refresh All, ID_VIEW_REFRESH_ALL, A",
                "MENUSEPARATOR",
                "POPUP, Look & Feel, ID_LAF, L",
                    "BEGIN",
                        "MENUITEM, Windows, ID_WINDOWS_LAF, W",
                        "MENUITEM, Motif, ID_MOTIF_LAF, M",
                        "MENUITEM, Java, ID_METAL_LAF, J",
                    "END",
            "END",
            "POPUP, Schema, ID_SCHEMA, S",
                "BEGIN",
                    "MENUITEM, Check In, ID_CHECK_IN, I, images/checkin.gif",
                    "MENUITEM, Check Out, ID_CHECK_OUT, O, images/checkout.gif",
                "END",
             "POPUP, Task, ID_COLLECTION, T",
            "BEGIN",              
                "MENUITEM, Run, ID_START_COLLECTION, S, images/start.gif",
                "MENUSEPARATOR",
                "MENUITEM, Stop, ID_STOP_COLLECTION, P, images/stop.gif",
                "MENUITEM, Delete Collected Measures, ID_UNDO_COLLECTION, U, images/undo.gif",
                "MENUSEPARATOR",
                "MENUITEM, Delete All Measures, ID_UNDO_ALL_COLLECTIONS, A, images/undo.gif",
            "END",
            "POPUP, Time, ID_TIME_DIMENSION, M",
            "BEGIN",
                "MENUITEM, Populate Time Dimension Table, ID_POPULATE_TIME_DIMENSION, P, images/dimtime.gif",
            "END",
            "POPUP, Window, ID_WINDOW, W",
            "BEGIN",              
                "MENUITEM, Cascade, ID_WINDOW_CASCAED, C,  images/winCascade.gif",
                "MENUITEM, Tile Horizontally, ID_WINDOW_TILE_HORIZONTALLY, H, images/winTileHort.gif",
                "MENUITEM, Tile Vertically, ID_WINDOW_TILE_VERTICALLY, V, images/winTileVert.gif",
                "MENUSEPARATOR",
                "MENUITEM, Next, ID_WINDOW_NEXT, N, images/winNext.gif",
                "MENUITEM, Previous, ID_WINDOW_PREVIOUS, P, images/winPrev.gif",
            "END",
            "POPUP, Help, ID_HELP",
            "BEGIN",
                "MENUITEM, Contents and Index, ID_APP_HELP_CONTENTS, C",
                "MENUSEPARATOR",
                "MENUITEM, About Designer..., ID_APP_ABOUT, A",
            "END"
    };

    /**
     * Toolbar layout wrapped in a single BEGIN and END pair, with SEPARATOR records between button
     * groups. A BUTTON record lists, in order, an image path, the command identifier, a single
     * letter and the descriptive text, so the image comes before the identifier, the reverse of
     * IDR_MENU's order. Most identifiers are the same strings the menu items use, for example
     * ID_FILE_SAVE in both tables. The array is stored in contents under the key IDR_TOOLMENU_BAR,
     * not under this field's name, so lookups must use that key.
     */
    static String[] IDR_TOOL_BAR =
    {
        "BEGIN",

            "SEPARATOR",
            "BUTTON, images/open.gif, ID_FILE_OPEN, O, Open",
            "BUTTON, images/delete.gif, ID_FILE_DELETE, D, Delete",
            "BUTTON, images/save.gif, ID_FILE_SAVE, S, Save",
            "BUTTON, images/saveall.gif, ID_FILE_SAVE_ALL, A, Save All",

            "SEPARATOR",

            "BUTTON, images/checkin.gif, ID_CHECK_IN, I, Check In",
            "BUTTON, images/checkout.gif, ID_CHECK_OUT, O, Check Out",

            "SEPARATOR",

            "BUTTON, images/dimtab.gif, ID_DIMENSION_TABLE, D, Create Dimension Table",
            "BUTTON, images/meastab.gif, ID_MEASURE_TABLE, M, Create Measure Table",
            "BUTTON, images/dimtime.gif, ID_TIME_DIMENSION_TABLE, T, Create Time Table",
            "BUTTON, images/rdsi.gif, ID_INSERT_RDSI_SOURCE_TEMPLATE, R, Create Domain Source Template",
            "BUTTON, images/textfile.gif, ID_INSERT_TEXT_SOURCE_TEMPLATE, X, Create Text Source Template",
            "BUTTON, images/mapping.gif, ID_INSERT_MAPPING, P, Create Mapping",
            "BUTTON, images/colltemplate.gif, ID_INSERT_COLLECTION_TEMPLATE, S, Create Scheduled Task",

            "SEPARATOR",

            "BUTTON, images/contexthelp.gif, ID_FILE_HELP, N, Help",
        "END"
    };

    /**
     * Five status-bar pane identifiers in array order, with no labels or sizes, stored in contents
     * under IDR_STATUS_BAR. Like IDR_MENU and IDR_TOOL_BAR, this field is a non-final array, so it
     * is not a compile-time constant, and static fields initialize in textual order. Contents is
     * declared after all three, which is why its rows hold the filled arrays. Declared before
     * them, those rows would hold null, and ListResourceBundle throws NullPointerException when it
     * loads a row with a null value.
     */
    static String[] IDR_STATUS_BAR =
    {
        "ID_MESSAGE_PANE",
        "ID_INDICATOR_CAPS",
        "ID_INDICATOR_NUM",
        "ID_INDICATOR_SCRL",
        "ID_INDICATOR_MESSAGE"
    };

    /**
     * Both parts are literals, so the concatenation is a compile-time constant folded by the
     * compiler. The same directory prefix is written out again in each help entry of contents, so
     * moving the help directory means changing this constant and every one of those entries. The
     * bundle exposes this value under IDS_HELP_CONTENTS_URL.
     */
    static final String szHelpContentsUrl = "/projectconsole/help/Designer/" + "Designer.htm";
    /**
     * The sz-prefixed strings are package-private compile-time constants for dialog and window
     * titles, and each one is also the value of a contents entry. This one backs
     * IDD_FIELD_DLG_TITLE, whose dialog's other keys share the IDD_FIELD_DLG_ prefix, including
     * its label keys, its validation messages and IDD_FIELD_DLG_HELP_0.
     */
    static final String szFieldDlgTitle = "Field Information" ;
    /**
     * Backs IDD_BROWSER_DLG_TITLE. The same prefix keys the Selected Items and Source Items list
     * captions and the IDD_BROWSER_DLG_HELP_0 help path.
     */
    static final String szBrowserDlgTitle = "Browse Source";
    /**
     * Backs IDD_OPEN_DLG_TITLE. Unlike most dialog prefixes in contents, this one has no _HELP_0
     * entry, so a lookup of such a key would throw MissingResourceException.
     */
    static final String szOpenDlgTitle = "Open";
    /**
     * Backs IDD_COMMENT_DLG_TITLE. The dialog's only other text is IDD_COMMENT_DLG_COMMENT_LABEL,
     * plus its help path under IDD_COMMENT_DLG_HELP_0.
     */
    static final String szCommentDlgTitle = "Check in / Check out comment";
    /**
     * The list-dialog titles from here through szDomainNameListDlg each back a key ending in
     * _TITLE. Each of those keys shares its prefix with a _LIST_LABEL caption and a _HELP_0 path;
     * this one with IDD_HOST_NAME_LIST_DLG_.
     */
    static final String szHostNameListDlgTitle = "Select Hostname";
	/**
	 * Backs IDD_PROJECT_NAME_LIST_DLG_TITLE, whose list caption is Project Names. A separate
	 * contents key, IDS_SELECT_PROJECT_NAME_LABEL, spells the same words as literal text.
	 */
	static final String szProjectNameListDlgTitle = "Select Project Name";
	/**
	 * Backs IDD_MAPPING_LIST_DLG_TITLE. The separate IDS_SELECT_MAPPING_LABEL entry repeats the
	 * same words as its own literal, so the two change independently.
	 */
	static final String szMappingListDlgTitle = "Select Mapping";
    /**
     * Backs IDD_AGENT_LIST_DLG_TITLE, whose list caption key IDD_AGENT_LIST_DLG_LIST_LABEL reads
     * Agents.
     */
    static final String szAgentListDlgTitle = "Select Agent";
    /**
     * Backs IDD_TRANSFORMATION_LIST_DLG_TITLE, paired with the list caption Data Transformations
     * and the IDD_TRANSFORMATION_LIST_DLG_HELP_0 help path.
     */
    static final String szTransformationListDlgTitle = "Select Transformation";
    /**
     * Backs IDD_TEMPLATE_LIST_DLG_TITLE, paired with the caption Templates and the
     * IDD_TEMPLATE_LIST_DLG_HELP_0 help path.
     */
    static final String szTemplateListDlgTitle = "Select Template";
    /**
     * Backs IDD_ARTIFACT_NAME_DLG_TITLE. Its keys use the IDD_ARTIFACT_NAME_DLG_ prefix without
     * LIST, so they follow a different spelling from the other list dialogs.
     */
    static final String szArtifactNameDlgTitle = "Select Artifact";
    /**
     * Backs IDD_DOMAIN_NAME_LIST_DLG_TITLE. This constant's name ends without Title, unlike its
     * neighbours, but it is used the same way.
     */
    static final String szDomainNameListDlg = "Select Domain";
    /**
     * Backs IDD_FILE_NEW_DLG_TITLE, with the caption key IDD_FILE_NEW_DLG_LIST_LABEL. The IDS_NEW_
     * section of contents groups, for each creatable kind, an icon path, a label and an action
     * command identifier.
     */
    static final String szFileNewDlgTitle = "New";
    /**
     * Backs IDS_SCHEMA_CHECK_OUT_TITLE. The check-out prompt, already-checked-out notice, failure
     * and success messages sit under neighbouring IDS_SCHEMA_ keys.
     */
    static final String szSchemaCheckOutTitle = "Check out schema";
    /**
     * Backs IDS_SCHEMA_CHECK_IN_TITLE. The check-in messages include one that offers a warehouse
     * upgrade after success and one that requires all open documents to be closed first.
     */
    static final String szSchemaCheckInTitle = "Check in schema";
	/**
	 * Backs IDS_UPGRADE_WAREHOUSE_TITLE. The upgrade messages nearby cover the prompt, a schema
	 * still checked out, a warehouse already current, failure, success and open documents.
	 */
	static final String szUpgradeWarehouseTitle = "Upgrade warehouse";
    /**
     * Backs IDS_TIME_WIZARD_TITLE. The help key for this wizard in contents begins with this
     * constant's exact text followed by _HELP_0, so the two strings currently match character for
     * character.
     */
    static final String szTimeWizardTitle = "Populate Time Dimension";

    /**
     * Each row is a two-element pair: a String key, then a String or String[] value.
     * ResourceBundle.getString casts the value to String, so it throws ClassCastException on the
     * three array entries, which need getObject or getStringArray. Values containing {0} or {1}
     * follow java.text.MessageFormat syntax. Formatted that way, IDS_START_TASK_MESSAGE with the
     * arguments Nightly and hostA gives Task Nightly has been started on host hostA. MessageFormat
     * treats a single apostrophe as a quote, so a new placeholder message with an apostrophe needs
     * it doubled. Some keys contain spaces and must match exactly, including case.
     */
    static final Object[][] contents =
    {

		// Menu Strings
        { "IDR_MENU", IDR_MENU },
        { "IDR_TOOLMENU_BAR", IDR_TOOL_BAR },
        { "IDR_STATUS_BAR", IDR_STATUS_BAR },
        { "IDR_SAVE_CONFIRM_TITLE", "Save" },
        { "IDR_SAVE_CONFIRM_MESSAGE", "Do you want to save changes?" },
        { "IDR_COLLAPSED_ICON_FILE_NAME", "images/collapsed.gif" },

        { "IDR_APPLICATION_TITLE", "IBM Rational ProjectConsole Designer" },
        { "IDR_APPLICATION_ICON", "images/PC_Dshbrd_Designer_16.gif" },

		// Login Strings
        { "IDD_LOGIN_DLG_TITLE", "User login" },
        { "IDD_DIALOG_OK", "OK" },
        { "IDD_DIALOG_CANCEL", "Cancel" },
        { "IDD_DIALOG_HELP", "Help" },
        { "IDD_LOGIN_DLG_USER_LABEL", "User name" },
        { "IDD_LOGIN_DLG_PASSWORD_LABEL", "Password" },
        { "IDD_LOGIN_DLG_RPM_SERVER_LABEL", "RPM Server" },
        { "IDD_LOGIN_DLG_PJC_SERVER_LABEL", "ProjectConsole Server" },
        { "IDS_LOGIN_FAILED_DIALOG_TITLE", "ProjectConsole Login Failure" },
        { "IDS_LOGIN_FAILED_PERMISSION_DIALOG_MESSAGE", "You do not have the " +
        "privilege required to run the ProjectConsole Designer.\nWould you like to " +
        "try again?" },

		// Scheduled Task (collection template) strings
        { "IDS_COLLECTION_TEMPLATE_ICON_FILE_NAME", "images/colltemplate.gif" },
        { "IDS_COLLECTION_TEMPLATE_CLOSED_ICON_FILE_NAME", "images/colltemplate.gif" },
        { "IDS_COLLECTION_TEMPLATE_NODE_LABEL", "Scheduled Tasks" },
        { "IDS_COLLECTION_TEMPLATE_DEFAULT_NAME", "Task" },
        { "IDS_CALENDAR_ICON", "images/calendar.gif" },
        { "IDS_GENERAL_LABEL", "General" },
        { "IDS_PARAMETERS_LABEL", "Parameters" },
        { "IDS_SCHEDULE_LABEL", "Schedule" },
        { "IDS_MONDAY_LABEL", "Monday" },
        { "IDS_TUESDAY_LABEL", "Tuesday" },
        { "IDS_WEDNESDAY_LABEL", "Wednesday" },
        { "IDS_THURSDAY_LABEL", "Thursday" },
        { "IDS_FRIDAY_LABEL", "Friday" },
        { "IDS_SATURDAY_LABEL", "Saturday" },
        { "IDS_SUNDAY_LABEL", "Sunday" },
        { "IDS_JANUARY_LABEL", "January" },
        { "IDS_FEBRUARY_LABEL", "February" },
        { "IDS_MARCH_LABEL", "March" },
        { "IDS_APRIL_LABEL", "April" },
        { "IDS_MAY_LABEL", "May" },
        { "IDS_JUNE_LABEL", "June" },
        { "IDS_JULY_LABEL", "July" },
        { "IDS_AUGUST_LABEL", "August" },
        { "IDS_SEPTEMBER_LABEL", "September" },
        { "IDS_OCTOBER_LABEL", "October" },
        { "IDS_NOVEMBER_LABEL", "November" },
        { "IDS_DECEMBER_LABEL", "December" },
        { "IDS_EVERY_LABEL", "Every" },
        { "IDS_TYPE_LABEL", "Perform this task:" },
        { "IDS_START_DATE_LABEL", "Starting on:" },
        { "IDS_ONDAYS_LABEL", "On Day(s)" },
        { "IDS_DAYS_LABEL", "Day(s)" },
        { "IDS_WEEKS_LABEL", "Week(s) on" },
        { "IDS_MONTHS_LABEL", "Month(s)" },
        { "IDS_OF_LABEL", "Of" },
        { "IDS_ONCE_LABEL", "Once" },
        { "IDS_DAILY_LABEL", "Daily" },
        { "IDS_WEEKLY_LABEL", "Weekly" },
        { "IDS_MONTHLY_LABEL", "Monthly" },
        { "IDS_DAILY_INTERVAL_ERROR", "Daily interval must be between 1 and 7" },
        { "IDS_WEEKLY_INTERVAL_ERROR", "Weekly interval must be between 1 and 4" },
        { "IDS_MONTHLY_INTERVAL_ERROR", "Monthly interval must be between 1 and 12, or at least one month must be selected" },
        { "IDS_SCHEDULED_TASK_ERROR", "Scheduled task error" },
        { "IDS_COLLECTION_TYPE_ERROR", "You must select a type for this scheduled task" },
        { "IDS_COLLECTION_HOSTNAME_ERROR", "You must select a hostname for this scheduled task" },
        { "IDS_LOGIN_LABEL", " Login : " },
        { "IDS_PASSWORD_LABEL", " Password : " },
        { "IDS_NAME_LABEL", " Name : " },
        { "IDS_EMAIL_LABEL", " Email : " },
        { "IDS_PHONE_LABEL", " Phone : " },
        { "IDS_DESCRIPTION_LABEL", " Description : " },
        { "IDS_USER_INFORMATION_LABEL", "User Information" },
        { "IDS_ACTIVE_LABEL", "Active" },
        { "IDS_ADMINISTRATOR_LABEL", "Administrator" },
        { "IDS_DESIGNER_LABEL", "Designer" },
        { "IDS_SUPERUSER_LABEL", "SuperUser" },
        { "IDS_GENERAL_LABEL", "General" },
        { "IDS_PRIVILEGES_LABEL", "Privileges" },
        { "IDS_SCHEDULE_LABEL", "Schedule" },
        { "IDS_PARAMETER_NAME_LABEL", "Name" },
        { "IDS_PARAMETER_VALUE_LABEL", "Value" },
        { "IDS_COLLECTOR_HOST_LABEL", " Hostname : " },
        { "IDS_ENABLED_LABEL", "Enable this task: " },
        { "IDS_LAST_RUN_LABEL", " Last Run : " },
        { "IDS_AGENT_TYPE_LABEL", " Other : " }, // THis should be changed to something comprehensive

        { "IDS_SOURCE_TYPE_LABEL", " Source Type : " },
        { "IDS_MAPPING_TYPE_LABEL", " Metrics Collection : " },
        { "IDS_TRANSFORMATION_LABEL", " Data Transformation : " },
        { "IDS_STARTUP_LABEL", " Startup Commands : " },
        { "IDS_SHUTDOWN_LABEL", " Shutdown Commands : " },
 		{ "IDS_PROJECT_NAME_LABEL", " Project Name : " },
		
        { "IDS_SELECT_HOST_LABEL", "Select Hostname" },
        { "IDS_SELECT_MAPPING_LABEL", "Select Mapping" },
        { "IDS_SELECT_TRANSFORMATION_LABEL", "Select Transformation" },
        { "IDS_SELECT_AGENT_LABEL", "Select Task Type" },
        { "IDS_SELECT_PROJECT_NAME_LABEL", "Select Project Name" },
        
        { "IDS_HELP_CONTENTS_URL", szHelpContentsUrl },
        { "IDS_NO_NAME_SPECIFIED_TITLE", "Save Error" },
        { "IDS_NO_NAME_SPECIFIED", "You must specify a name before saving" },

		
		// Transformation Strings
        { "IDS_TRANSFORMATION_DEFAULT_NAME", "Transform" },
        { "IDS_TRANSFORMATION_ICON_FILE_NAME", "images/trans.gif" },
        { "IDS_TRANSFORMATION_NODE_LABEL", "Data Transformations" },
        { "IDS_TRANSFORMATION_CLOSED_ICON_FILE_NAME", "images/trans.gif" },
        { "IDS_TRANSFORMATION_SCRIPT_PAGE_NAME", "Script" },
        { "IDS_TRANSFORMATION_LANGUAGE_LABEL", "Language" },
        { "IDS_TRANSFORMATION_SCRIPT_LABEL", "Script" },
        { "IDS_TRANSFORMATION_PAGE_NAME", "General" },
        { "IDS_TRANSFORMATION_NAME_LABEL", "Name : " },
        { "IDS_TRANSFORMATION_DESC_LABEL", "Description : " },
        { "IDS_TRANSFORMATION_LANGUAGE_1", "BASIC" },
        { "IDS_TRANSFORMATION_LANGUAGE_2", "SQL" },
        { "IDS_TRANSFORMATION_LANGUAGE_3", "PERL" },
        { "IDS_TRANSFORMATION_LANGUAGE_LABEL", "Language : " },
        { "IDS_TRANSFORMATION_IS_SCHEMA_CHECKED_OUT", "Schema must be checked out to view transformations.\n Do you want to check out the schema now?" },
        { "IDS_TRANSFORMATION_NAME_TOO_LONG", "Transformation names must be between 1 and 25 characters long" },
        { "IDS_TRANSFORMATION_NAME_FORMAT_ERROR", "Transformation names may only contain letters and digits, and must start with a letter" },
        { "IDS_TRANSFORMATION_NAME_ERROR_TITLE", "Name error" },
        { "IDS_TRANSFORMATION_UNSUPPORTED_TITLE", "Transformations are not supported" },
        { "IDS_TRANSFORMATION_UNSUPPORTED_MESSAGE", "Data transformation tasks are no longer supported" },

		
		// Target Table Strings
        { "IDS_TARGET_TABLE_DEFAULT_NAME", "NewTargetTable" },
        { "IDS_TARGET_TABLE_PAGE_NAME", "General" },
        { "IDS_TARGET_TABLE_NAME_LABEL", "Name : " },
        { "IDS_TARGET_TABLE_NAME_TOOL_TIP", "Enter name of the target table here" },
        { "IDS_TARGET_TABLE_DESC_LABEL", "Description : " },
        { "IDS_TARGET_TABLE_DESC_TOOL_TIP_LABEL", "Enter description for the target table here" },
        { "IDS_TARGET_TABLE_TYPE_LABEL", "Type : " },
        { "IDS_TARGET_TABLE_FIELD_PAGE_NAME", "Target Fields" },
        { "IDS_TARGET_TABLE_FIELD_TABLE_COLUMN1_LABEL", "Display Name" },
        { "IDS_TARGET_TABLE_FIELD_TABLE_COLUMN2_LABEL", "Description" },
        { "IDS_TARGET_TABLE_FIELD_TABLE_COLUMN3_LABEL", "Non-additive" },
        { "IDS_TARGET_TABLE_FIELD_TABLE_COLUMN4_LABEL", "Type" },
        { "IDS_TARGET_TABLE_FIELD_TABLE_COLUMN5_LABEL", "Reference Type" },
		{ "IDS_TARGET_TABLE_FIELD_TABLE_COLUMN6_LABEL", "Unique Key" },
        { "IDS_TARGET_TABLE_CLOSED_ICON_FILE_NAME", "images/targettab.gif" },
        { "IDS_TARGET_TABLES_NODE_LABEL", "Target Tables" },
        { "IDS_CALENDAR_YEAR_LABEL", "Year:" },
        { "IDS_CALENDAR_MONTH_LABEL", "Month:" },
        { "IDS_CALENDAR_HOUR_LABEL", "Hour:" },
        { "IDS_CALENDAR_MINUTE_LABEL", "Minute:" },
        { "IDS_CALENDAR_INVALID_YEAR_ERROR", "Please specify a valid number for the year." },

		// Field Strings
        { "IDS_FIELD_DEFAULT_NAME", "Field" },
        { "IDS_FIELD_TYPE_1", "String" },
        { "IDS_FIELD_TYPE_2", "Integer" },
        { "IDS_FIELD_TYPE_3", "Float" },
        { "IDS_FIELD_TYPE_4", "Date/Time" },
        { "IDS_FIELD_TYPE_5", "Reference" },
        { "IDS_ADD_BUTTON_LABEL", "Add" },
        { "IDS_DELETE_BUTTON_LABEL", "Delete" },
        { "IDS_EDIT_BUTTON_LABEL", "Edit" },
        { "IDS_DELETE_BUTTON_LABEL", "Delete" },
        { "IDD_FIELD_DLG_TITLE", szFieldDlgTitle },
        { "IDD_FIELD_DLG_NAME_LABEL", "Name : " },
        { "IDD_FIELD_DLG_TYPE_LABEL", "Type : " },
        { "IDD_FIELD_DLG_REFERENCE_LABEL", "Reference : " },
        { "IDD_FIELD_DLG_DESC_LABEL", "Description" },
        { "IDD_FIELD_DLG_NON_ADDITIVE_LABEL", "Non additive" },
		{ "IDD_FIELD_DLG_UNIQUE_KEY_LABEL", "Unique Key" },
        { "IDD_FIELD_DLG_INVALID_FIELD_NAME", "You must enter a name for this field" },
        { "IDD_FIELD_DLG_INVALID_REFERENCE_TYPE", "You must select a reference table for reference fields" },
        { "IDD_FIELD_DLG_INVALID_FIELD_TITLE", "Field error" },
        { "IDS_MEASURE_TABLE_MEASURE_FIELD", "measure" },
        { "IDS_MEASURE_TABLE_COLLECTION_LOG_FIELD", "coll_instance_log_id" },
        { "IDS_MEASURE_TABLE_ARTIFACT_TYPE_FIELD", "artifacttype_fk" },
        { "IDS_MEASURE_TABLE_CALENDARDATE_FIELD", "calendardate_fk" },
        { "IDS_MEASURE_TABLE_COLLECTIONDATE_FIELD", "collectiondate_fk" },
        { "IDS_MEASURE_TABLE_ARTIFACT_TYPE_FIELD_REFERENCE", "dbw_artifacttype_dim" },
        { "IDS_MEASURE_TABLE_CALENDARDATE_FIELD_REFERENCE", "calendardate" },
        { "IDS_MEASURE_TABLE_COLLECTIONDATE_FIELD_REFERENCE", "collectiondate" },
		{ "IDS_MEASURE_TABLE_PROJECTNAME_FIELD", "RPM_ProjectID" },
		{ "IDS_MEASURE_TABLE_PROJECTNAME_FIELD_REFERENCE", "dbm_project_id" },

        { "IDD_BROWSER_DLG_TITLE", szBrowserDlgTitle },
        { "IDD_BROWSER_DLG_SELECTED_ITEMS", "Selected Items" },
        { "IDD_BROWSER_DLG_BROWSE_ITEMS", "Source Items" },

		// Mapping strings
        { "IDS_MAPPING_DEFAULT_NAME", "Mappings" },
        { "IDS_MAPPING_GENERAL_PAGE_NAME", "General" },
        { "IDS_MAPPING_NAME_LABEL", "Name : " },
        { "IDS_MAPPING_NAME_TOOL_TIP", "Enter name of the target table here" },
        { "IDS_MAPPING_DESC_LABEL", "Description : " },
        { "IDS_MAPPING_DESC_TOOL_TIP_LABEL", "Enter description for the target table here" },
        { "IDS_MAPPING_SOURCE_TYPE_LABEL", "Source Template : " },
        { "IDS_MAPPING_TARGET_TYPE_LABEL", "Target Table : " },
        { "IDS_MAPPING_PAGE_NAME", "Mappings" }, { "IDS_MAPPING_TABLE_SOURCE_FIELD_COL_LABEL", "Source Field" },
        { "IDS_MAPPING_TABLE_TARGET_FIELD_COL_LABEL", "Target Field" },
        { "IDS_MAPPING_TABLE_DEFAULT_VALUE_COL_LABEL", "Default Value" },
        { "IDS_MAPPING_NEW_OBJECT_NAME", "NewMapping" },
        { "IDS_MAPPING_DELETE_MESSAGE", "This action will delete existing mapping.\n Would you like to proceed?" },
        { "IDS_MAPPING_DELETE_TITLE", "Delete" },
        { "IDS_MAPPING_CLOSED_ICON_FILE_NAME", "images/mapping.gif" },
        { "IDS_MAPPING_NODE_LABEL", "Mappings" },
        { "IDS_MAPPING_SAVE_MESSAGE", "You must select a target table and source template" },

        { "IDS_SOURCE_TYPE_CLOSED_ICON_FILE_NAME", "images/sourcetemplate.gif" },
        { "IDS_SOURCE_TYPE_NODE_LABEL", "Source Templates" },
        { "IDS_TEXT_LEAF_ICON_FILE_NAME", "images/textfile.gif" },
        { "IDS_NO_SOURCE_FIELDS_SPECIFIED", "You must enter at least one source field." },

		// Source Template Strings
        { "IDS_SOURCE_TEMPLATE_DEFAULT_NAME", "Source Template" },
        { "IDS_RDSI_SOURCE_TEMPLATE_GENERAL_PAGE_NAME", "General" },
        { "IDS_RDSI_SOURCE_TEMPLATE_NAME_LABEL", "Name : " },
        { "IDS_RDSI_SOURCE_TEMPLATE_NAME_TOOL_TIP", "Enter name of the target table here" },
        { "IDS_RDSI_SOURCE_TEMPLATE_DESC_LABEL", "Description : " },
        { "IDS_RDSI_SOURCE_TEMPLATE_TOOL_TIP_LABEL", "Enter description for the target table here" },
        { "IDS_RDSI_SOURCE_TEMPLATE_SOURCE_FIELD_PAGE_NAME", "Source Fields" },
        { "IDS_RDSI_SOURCE_TEMPLATE_SOURCE_FIELD_DETAILS_LABEL", "Source Details" },
        { "IDS_RDSI_SOURCE_TEMPLATE_HOST_LABEL", "Host Name : " },
        { "IDS_RDSI_SOURCE_TEMPLATE_SOURCES_LABEL", "Source : " },
        { "IDS_RDSI_SOURCE_TEMPLATE_ARTIFACT_TYPE_LABEL", "Root Artifact : " },
        { "IDS_RDSI_SOURCE_TEMPLATE_PAREMETER_LABEL", "Parameters : " },
        { "IDS_RDSI_SOURCE_TEMPLATE_SOURCE_FIELDS_LABEL", "Source Fields : " },
        { "IDS_RDSI_SOURCE_TEMPLATE_ADD_BUTTON_LABEL", "Browse" },
        { "IDS_RDSI_SOURCE_TEMPLATE_DELETE_BUTTON_LABEL", "Delete" },
        { "IDS_RDSI_SOURCE_TEMPLATE_PARAMETER_COL_NAME_LABEL", "Name" },
        { "IDS_RDSI_SOURCE_TEMPLATE_PARAMETER_COL_VALUE_LABEL", "Value" },
        { "IDS_RDSI_SOURCE_TEMPLATE_SOURCE_FIELD_COL_NAME_LABEL", "Name" },
        { "IDS_RDSI_SOURCE_TEMPLATE_SOURCE_FIELD_COL_DESC_LABEL", "Description" },
        { "IDS_RDSI_LEAF_ICON_FILE_NAME", "images/rdsi.gif" },
        { "IDS_RDSI_SOURCE_TEMPLATE_SELECT_LABEL", "Select" },
        { "IDS_RDSI_CHANGE_HOST_NAME", "Changing the host name will delete all existing source fields. \nWould you like to proceed?" },
        { "IDS_RDSI_CHANGE_ARTIFACT_TYPE_NAME", "Changing the root artifact will delete all existing source fields.\nWould you like to proceed?" },
        { "IDS_RDSI_SOURCE_NAME", "Changing the source will delete all existing source fields.\nWould you like to proceed?" },
        { "IDS_RDSI_SELECT_ROOT_MESSAGE", "You must select a root artifact" },
        { "IDS_RDSI_SELECT_ROOT_TITLE", "Select root artifact" },
        { "IDS_RDSI_DELETE_ARTIFACT_ERROR", "Unable to delete source field while it is referenced by mapping {0}" },
        { "IDS_RDSI_DELETE_ARTIFACT_ERROR_TITLE", "Delete error" },


        // Directory/Frame selection errors
        { "IDS_INVALID_TREE_SELECTION_MESSAGE", "You must select a node in the navigation tree" },
        { "IDS_INVALID_FRAME_SELECTION_MESSAGE", "You do not have any open documents" },
        { "IDS_INVALID_SELECTION_TITLE", "Invalid selection" },


        { "IDS_RDSI_DELETE_DEFAULT_SOURCE_FIELD", "You may not delete the ArtifactType source field" },
        { "IDS_RDSI_DELETE_SOURCE_FIELD_TITLE", "Delete source field" },

		// Messages for open data display 
        { "IDS_TASK_FRAME_NOT_SELECTED", "Select a scheduled task" },
        { "IDS_TASK_LOG_FRAME_NOT_SELECTED", "Select a scheduled task" },

		// Ico file names
        { "IDS_DIMENSION_TABLE", "images/dimtab.gif" },
        { "IDS_MEASURE_TABLE", "images/meastab.gif" },
        { "IDS_MAPPING_ICON_FILE_NAME", "images/mapping.gif" },
        { "IDS_TIME_DIMENSION_TABLE", "images/dimtime.gif" },

		// Open dialog title
        { "IDD_OPEN_DLG_TITLE", szOpenDlgTitle },

		// comment dialog
        { "IDD_COMMENT_DLG_TITLE", szCommentDlgTitle },
        { "IDD_COMMENT_DLG_COMMENT_LABEL", "Comments :" },

		// List dialog
        { "IDD_HOST_NAME_LIST_DLG_TITLE", szHostNameListDlgTitle },
        { "IDD_HOST_NAME_LIST_DLG_LIST_LABEL", "Hostnames" },
		{ "IDD_PROJECT_NAME_LIST_DLG_TITLE", szProjectNameListDlgTitle },
        { "IDD_PROJECT_NAME_LIST_DLG_LIST_LABEL", "Project Names" },
		{ "IDD_MAPPING_LIST_DLG_TITLE", szMappingListDlgTitle },
        { "IDD_MAPPING_LIST_DLG_LIST_LABEL", "Mappings" },
        { "IDD_AGENT_LIST_DLG_TITLE", szAgentListDlgTitle },
        { "IDD_AGENT_LIST_DLG_LIST_LABEL", "Agents" },
        { "IDD_TRANSFORMATION_LIST_DLG_TITLE", szTransformationListDlgTitle },
        { "IDD_TRANSFORMATION_LIST_DLG_LIST_LABEL", "Data Transformations" },
        { "IDD_TEMPLATE_LIST_DLG_TITLE", szTemplateListDlgTitle },
        { "IDD_TEMPLATE_LIST_DLG_LIST_LABEL", "Templates" },
        { "IDD_ARTIFACT_NAME_DLG_TITLE", szArtifactNameDlgTitle },
        { "IDD_ARTIFACT_NAME_DLG_LIST_LABEL", "Artifacts" },
        { "IDD_DOMAIN_NAME_LIST_DLG_TITLE", szDomainNameListDlg },
        { "IDD_DOMAIN_NAME_LIST_DLG_LIST_LABEL", "Domains" },

		// File New dilaog
        { "IDD_FILE_NEW_DLG_TITLE", szFileNewDlgTitle },
        { "IDD_FILE_NEW_DLG_LIST_LABEL", "Choose" },
        { "IDS_SCHEMA_CHECK_OUT", "Would you like to check out the schema?" },
        { "IDS_SCHEMA_CHECK_OUT_IS_CHECKEDOUT", "The schema is already checked out." },
        { "IDS_SCHEMA_CHECK_OUT_TITLE", szSchemaCheckOutTitle },

		// Schema check in messages
        { "IDS_SCHEMA_NOT_CHECK_OUT", "The schema check out failed." },
        { "IDS_SCHEMA_CHECK_OUT_SUCCESSFUL", "The schema has been successfully checked out" },
        { "IDS_SCHEMA_CHECK_IN", "Would you like to check in the schema?" },
        { "IDS_SCHEMA_CHECK_IN_NOT_CHECKEDOUT", "The schema is not currently checked out" },
        { "IDS_SCHEMA_CHECK_IN_TITLE", szSchemaCheckInTitle },
        { "IDS_SCHEMA_NOT_CHECK_IN", "The schema check in failed" },
        { "IDS_SCHEMA_CHECK_IN_SUCCESSFUL", "The schema has been successfully checked in" },
        { "IDS_SCHEMA_CHECK_IN_SUCCESSFUL_UPGRADE", "The schema has been successfully checked in.  Would you like to upgrade the warehouse now?" },
        { "IDS_SCHEMA_CHECK_IN_CLOSE_DOCUMENTS", "You must close all open documents before checking in the schema" },

		// Upgrade warehouse messages
        { "IDS_UPGRADE_WAREHOUSE", "Would you like to upgrade the warehouse?" },
        { "IDS_UPGRADE_WAREHOUSE_IS_CHECKEDOUT", "The schema must be checked in before you upgrade the warehouse" },
        { "IDS_UPGRADE_WAREHOUSE_IS_CURRENT", "The warehouse does not need to be upgraded at this time" },
		{ "IDS_UPGRADE_WAREHOUSE", "Would you like to upgrade the warehouse?" },
        { "IDS_UPGRADE_WAREHOUSE_TITLE", szUpgradeWarehouseTitle },
        { "IDS_NOT_UPGRADE_WAREHOUSE", "The warehouse upgrade failed" },
        { "IDS_UPGRADE_WAREHOUSE_SUCCESSFUL", "The warehouse has been successfully upgraded" },
        { "IDS_UPGRADE_WAREHOUSE_CLOSE_DOCUMENTS", "You must close all open documents before upgrading the warehouse" },

		// Menu Actions/label mapping
        { "IDS_NEW_DIMENSION_TABLE_FILE_NAME", "images/dimtab.gif" },
        { "IDS_NEW_DIMENSION_TABLE_LABEL", IDS_NEW_DIMENSION_TABLE_LABEL},
        { "IDS_NEW_DIMENSION_ACTION_COMMAND_LABEL", "ID_DIMENSION_TABLE"},

        { "IDS_NEW_TIME_DIMENSION_TABLE_FILE_NAME", "images/dimtime.gif" },
        { "IDS_NEW_TIME_DIMENSION_TABLE_LABEL", IDS_NEW_TIME_DIMENSION_TABLE_LABEL},
        { "IDS_NEW_TIME_DIMENSION_ACTION_COMMAND_LABEL", "ID_TIME_DIMENSION_TABLE"},

        { "IDS_NEW_MEASURE_TABLE_LABEL_FILE_NAME", "images/meastab.gif" },
        { "IDS_NEW_MEASURE_TABLE_LABEL", IDS_NEW_MEASURE_TABLE_LABEL},
        { "IDS_NEW_MEASURE_TABLE_ACTION_COMMAND_LABEL", "ID_MEASURE_TABLE"},

        { "IDS_NEW_RDSI_SOURCE_TYPE_FILE_NAME", "images/rdsi.gif" },
        { "IDS_NEW_RDSI_SOURCE_TYPE_LABEL", IDS_NEW_RDSI_SOURCE_TYPE_LABEL},
        { "IDS_NEW_RDSI_SOURCE_ACTION_COMMAND_LABEL", "ID_INSERT_RDSI_SOURCE_TEMPLATE"},

        { "IDS_NEW_TEXT_SOURCE_TYPE_FILE_NAME", "images/textfile.gif" },
        { "IDS_NEW_TEXT_SOURCE_TYPE_LABEL", IDS_NEW_TEXT_SOURCE_TYPE_LABEL},
        { "IDS_NEW_TEXT_SOURCE_ACTION_COMMAND_LABEL", "ID_INSERT_TEXT_SOURCE_TEMPLATE"},

        { "IDS_NEW_MAPPING_FILE_NAME", "images/mapping.gif" },
        { "IDS_NEW_MAPPING_LABEL", IDS_NEW_MAPPING_LABEL},
        { "IDS_NEW_MAPPING_ACTION_COMMAND_LABEL", "ID_INSERT_MAPPING"},

        { "IDS_NEW_PERL_TRANSFORMATION_FILE_NAME", "images/perltrans.gif" },
        { "IDS_NEW_PERL_TRANSFORMATION_LABEL", "Data Transformation - Perl" },
        { "IDS_NEW_PERL_TRANSFORMATION_ACTION_COMMAND_LABEL", "ID_INSERT_PERL_TRANSFORMATION"},

        { "IDS_NEW_VB_TRANSFORMATION_FILE_NAME", "images/vbtrans.gif" },
        { "IDS_NEW_VB_TRANSFORMATION_LABEL", "Data Transformation - VB" },
        { "IDS_NEW_VB_TRANSFORMATION_ACTION_COMMAND_LABEL", "ID_INSERT_VB_TRANSFORMATION"},

        { "IDS_NEW_COLLECTION_FILE_NAME", "images/colltemplate.gif" },
        { "IDS_NEW_COLLECTION_LABEL", IDS_NEW_COLLECTION_LABEL},
        { "IDS_NEW_COLLECTION_ACTION_COMMAND_LABEL", "ID_INSERT_COLLECTION_TEMPLATE"},

        { "IDS_TIME_DIMENSION_FIELD_1", "name" },
        { "IDS_TIME_DIMENSION_FIELD_2", "daynum" },
        { "IDS_TIME_DIMENSION_FIELD_3", "weeknum" },
        { "IDS_TIME_DIMENSION_FIELD_4", "mthnum" },
        { "IDS_TIME_DIMENSION_FIELD_5", "quarternum" },
        { "IDS_TIME_DIMENSION_FIELD_6", "yearnum" },
        { "IDS_TIME_DIMENSION_FIELD_7", "dayofmonth" },
        { "IDS_TIME_DIMENSION_FIELD_8", "dayofyear" },
        { "IDS_TIME_DIMENSION_FIELD_9", "mthofyear" },
        { "IDS_TIME_DIMENSION_FIELD_10", "weekofyear" },
        { "IDS_TIME_DIMENSION_FIELD_11", "qtrofyear" },
        { "IDS_TIME_DIMENSION_FIELD_12", "daystr" },
        { "IDS_TIME_DIMENSION_FIELD_13", "weekstr" },
        { "IDS_TIME_DIMENSION_FIELD_14", "mthstr" },
        { "IDS_TIME_DIMENSION_FIELD_15", "quarterstr" },
        { "IDS_TIME_DIMENSION_FIELD_16", "yearstr" },
        { "IDS_TIME_DIMENSION_FIELD_17", "weekly" },
        { "IDS_TIME_DIMENSION_FIELD_18", "monthly" },
        { "IDS_TIME_DIMENSION_FIELD_19", "quarterly" },
        { "IDS_TIME_DIMENSION_FIELD_20", "yearly" },


		// RDSI browser icons
        { "IDS_SOURCE_FIELD_ARTIFACT_TYPE_DEFAULT_FIELD", "ArtifactType" },
        { "IDS_RDSI_RELATIONSHIP_SELECTED_IMAGE_FILENAME", "images/rdsirelselprop.gif" },
        { "IDS_RDSI_RELATIONSHIP_IMAGE_FILENAME", "images/rdsirelprop.gif" },
        { "IDS_RDSI_SEL_PROP", "images/rdsiselprop.gif" },
        { "IDS_RDSI_PROP", "images/rdsiprop.gif" },
        { "IDS_RDSI_UNARY", "images/rdsirel.gif" },
        { "IDS_RDSI_PARAMATER_VALUE_MISSING", "Enter value for {0} parameter" },
        { "IDS_RDSI_ARTIFACT_IMAGE_FILENAME", "images/rdsirel.gif" },

		// Collected measure deletion warning message
        { "IDS_DELETE_MEASURES_CONFIRMATION_MESSAGE", "Are you sure that you want to delete all the measures from the warehouse?\n(THIS OPERATION CANNOT BE UNDONE.)"},

		// Delete in navigation message
        { "IDS_DELETE_CONFIRMATION_MESSAGE", "Are you sure that you want to delete {0} {1}?\n(All delete operations are permanent.)"},
        { "IDS_DELETE_CONFIRMATION_TITLE", "Confirm delete"},
        { "IDS_DELETE_ERROE_TITLE", "Delete failed"},
        { "IDS_DELETE_SCHEMA_NOT_CHECKED_OUT_MESSAGE", "You must check out the schema to delete {0}"},
        { "IDS_SAVE_TARGET_TABLE", "Cannot save target table because table {0} is referenced by two or more fields in target table"},

		// Help ids - Scheduled task
        { "COLLECTIONTYPEMDGENERALPAGE_HELP", "/projectconsole/help/Designer/" + "Task_General.htm" },
        { "COLLECTIONTYPEMDPARAMETERSPAGE_HELP", "/projectconsole/help/Designer/" + "Task_Param.htm" },
        { "COLLECTIONTYPEMDSCHEDULEPAGE_HELP", "/projectconsole/help/Designer/" + "Task_Schedule.htm" },

		// Task start messages
        { "IDS_START_TASK_MESSAGE", "Task {0} has been started on host {1}" },
        { "IDS_START_TASK_TITLE", "Task Scheduler" },
        { "IDS_START_TASK_ERROR_MESSAGE_SAVE_CHANGES", "You have made changes to the selected task that have not been saved.\nYou must save your changes before running this task"},
        { "IDS_START_TASK_ERROR_MESSAGE_NO_COLLECTOR", "The selected task could not be started.\nMake sure the collector is running on {0}" },
        { "IDS_START_TASK_ERROR_MESSAGE_EXCEPTION", "The selected task could not be started.\n{0}" },
        { "IDS_RUN_TASK_MENU_ITEM", "Run task" },
        { "IDS_VIEW_LOG_STRING", "Select View->Output Log to view the output log" },
        { "IDS_OUTPUT_LOG_LABEL", "Output Log" },
        { "IDS_COLLECTION_LOG_ICON_FILE_NAME", "images/logfile.gif" },
        { "IDS_COLLECTION_LOG_CLOSED_ICON_FILE_NAME", "images/logfile.gif" },
        { "IDS_COLLECTION_LOG_NODE_LABEL", "Scheduled Task Logs" },

		// Help ids - Scheduled task logs
        { "COLLECTIONLOGMDGENERALPAGE_HELP", "/projectconsole/help/Designer/" + "TaskLog_Gen.htm" },
        { "COLLECTIONLOGMDPARAMETERSPAGE_HELP", "/projectconsole/help/Designer/" + "TaskLog_Param.htm" },
        { "COLLECTIONLOGMDOUTPUTLOGPAGE_HELP", "/projectconsole/help/Designer/" + "TaskLog_Output.htm" },
        { "COLLECTIONLOGMDSGENERALPAGE_HELP", "/projectconsole/help/Designer/" + "TaskLog_Table.htm" },

		// Confrimations and messages
        { "IDS_UNDO_COLLECTION_CONFIRMATION_MESSAGE", "Are you sure that you want to delete the measures collected by {0}?\n(All delete operations are permanent.)"},
        { "IDS_UNDO_COLLECTIONS_CONFIRMATION_MESSAGE", "Are you sure that you want to delete the measures collected by the {0} selected task log(s)?\n(All delete operations are permanent.)"},
        { "IDS_UNDO_COLLECTION_ACK_MESSAGE", "{0} measures were deleted"},
        { "IDS_UNDO_COLLECTION_ACK_TITLE", "Measures deleted"},
        { "IDS_DELETE_LOGS_CONFIRMATION_MESSAGE", "Are you sure that you want to delete the {0} selected task log(s)?\n(All delete operations are permanent.)"},
        { "IDS_DELETE_LOGS_STATUS_TITLE", "Delete task logs" },
        { "IDS_DELETE_LOGS_PREPARE_MESSAGE", "Preparing to delete task logs..." },
        { "IDS_DELETE_LOGS_STATUS_MESSAGE", "Deleted log number " },
        { "IDS_DELETE_LOGS_REFRESH_MESSAGE", "Refreshing the list(s) of task logs" },

	{ "IDS_STOP_TASK_MESSAGE", "Are you sure that you want to stop task {0}?"},

	// Message for stopping selected tasks
	{ "IDS_STOP_SELECTED_TASKS_MESSAGE", "Are you sure that you want to stop the selected {0} task(s)?"},
	{ "IDS_STOP_TASK_TITLE", "Task Scheduler"},

	// Title and status messages for stopping tasks
        { "IDS_STOP_TASKS_STATUS_TITLE", "Stop tasks"},
        { "IDS_STOP_TASKS_PREPARE_MESSAGE", "Preparing to stop selected tasks..."},
        { "IDS_STOP_TASKS_STATUS_MESSAGE", "Stopping task number "},

	// Open documents
        { "IDS_STATUS_LABEL", " Status : " },
        { "IDS_START_TIME_LABEL", " Start Time : " },
        { "IDS_FINISH_TIME_LABEL", " Finish Time : " },
        { "IDS_ERROR_CODE_LABEL", " Error Code : " },
        { "IDS_ERROR_MESSAGE_LABEL", " Error Message : " },
        { "IDS_ROWS_INSERTED_LABEL", " Rows Inserted : " },
        { "IDS_OUTPUT_LOG_LABEL", "Output Log" },
        { "IDS_TOP_BUTTON_LABEL", "<<" },
        { "IDS_BOTTOM_BUTTON_LABEL", ">>" },
        { "IDS_PGUP_BUTTON_LABEL", "<" },
        { "IDS_PGDN_BUTTON_LABEL", ">" },
        { "IDS_REFRESH_BUTTON_LOAD_LABEL", "Load" },
        { "IDS_REFRESH_BUTTON_LABEL", "Refresh" },

	// Task/log menu item
        { "IDS_STOP_COLLECTION_MENU_ITEM", "Stop collection task" },
        { "IDS_UNDO_COLLECTION_MENU_ITEM", "Delete collected measures" },
        { "IDS_DELETE_LOG_MENU_ITEM", "Delete task log(s)" },
        { "IDS_PROPERTIES_MENU_ITEM", "Properties" },

	// Column headings fot task log page
        { "IDS_NAME_COLUMN_HEADING", "Name" },
        { "IDS_HOST_COLUMN_HEADING", "Hostname" },
        { "IDS_STATUS_COLUMN_HEADING", "Status" },
        { "IDS_DURATION_COLUMN_HEADING", "Duration" },
        { "IDS_ROWS_COLUMN_HEADING", "Rows" },
        { "IDS_START_COLUMN_HEADING", "Start" },
        { "IDS_END_COLUMN_HEADING", "End" },
		{ "IDS_PROJECT_NAME_COLUMN_HEADING", "Project Name" },

	// Lable for task list dialog's columnes
        { "IDS_TASK_LIST_NAME_LABEL", "Task Name" },
        { "IDS_TASK_LIST_CONNECTED_LABEL", "Host Connected" },
        { "IDS_TASK_LIST_HOST_LABEL", "Host Name" },
        { "IDS_TASK_LIST_ENABLED_LABEL", "Task Enabled" },
        { "IDS_TASK_LIST_AGENT_LABEL", "Agent Type" },

        { "IDS_RUN_TASK_MENU_ITEM", "Run Task" },
        { "IDS_COLLECTOR_RUNNING_ICON", "images/connected.gif" },
        { "IDS_COLLECTOR_NOT_RUNNING_ICON", "images/notconnected.gif" },
        { "IDS_COLLECTOR_UNKNOWN_ICON", "images/undefinedhost.gif" },
        { "IDS_TIME_WIZARD_TITLE", szTimeWizardTitle },


		// help ids
        { "Populate Time Dimension_HELP_0", "/projectconsole/help/Designer/" + "Time_Dim.htm" },
        { "FIELDMDPAGE_HELP", "/projectconsole/help/Designer/" + "DimTable_Target.htm" },
        { "FIELDMDPAGE_DIMENSION_HELP", "/projectconsole/help/Designer/" + "DimTable_Target.htm" },
        { "FIELDMDPAGE_MEASURE_HELP", "/projectconsole/help/Designer/" + "MeasTable_Target.htm" },
        { "FIELDMDPAGE_TIME DIMENSION_HELP", "/projectconsole/help/Designer/" + "TimeDim_Target.htm" },
        { "MAPPINGTYPEMDGENERALPAGE_HELP", "/projectconsole/help/Designer/" + "Mappings_gen.htm" },
        { "SOURCETARGETFIELDMAPPINGPAGE_HELP", "/projectconsole/help/Designer/" + "Mappings_map.htm" },
        { "TARGETTABLEMDGENERALPAGE_HELP", "/projectconsole/help/Designer/" + "DimTable_General.htm" },
        { "TARGETTABLEMDGENERALPAGE_DIMENSION_HELP", "/projectconsole/help/Designer/" + "DimTable_General.htm" },
        { "TARGETTABLEMDGENERALPAGE_MEASURE_HELP", "/projectconsole/help/Designer/" + "MeasTable_General.htm" },
        { "TARGETTABLEMDGENERALPAGE_TIME DIMENSION_HELP", "/projectconsole/help/Designer/" + "TimeDim_General.htm" },
        { "TEXTAGENTMDFIELDPAGE_HELP", "/projectconsole/help/Designer/" + "TextSrc_Fields.htm" },
        { "TEXTAGENTMDGENERALPAGE_HELP", "/projectconsole/help/Designer/" + "TextSrc_General.htm" },
        { "SOURCEFIELDMDPAGE_HELP", "/projectconsole/help/Designer/" + "DomSrc_SrcFields.htm" },
        { "RDSIAGENTMDGENERALPAGE_HELP", "/projectconsole/help/Designer/" + "DomSrc_General.htm" },
        { "TRANSFORMATIONMDGENERALPAGE_HELP", "/projectconsole/help/Designer/" + "DataTrans_Perl_gen.htm" },
        { "TRANSFORMATIONSCRIPTPAGE_HELP", "/projectconsole/help/Designer/" + "DataTrans_PerlScript.htm" },            
        { "IDD_FIELD_DLG_HELP_0", "/projectconsole/help/Designer/" + "DimTable_Target_Add.htm" },

        { "IDD_BROWSER_DLG_HELP_0", "/projectconsole/help/Designer/" + "SrcFields_Browse.htm" },

        { "IDD_COMMENT_DLG_HELP_0", "/projectconsole/help/Designer/" + "Schema_CheckIn.htm" },
        { "IDD_TEMPLATE_LIST_DLG_HELP_0", "/projectconsole/help/Designer/" + "TextSrc_TemplateFile.htm" },
        { "IDD_ARTIFACT_NAME_DLG_HELP_0", "/projectconsole/help/Designer/" + "SrcFields_Root.htm" },
        { "IDD_DOMAIN_NAME_LIST_DLG_HELP_0", "/projectconsole/help/Designer/" + "SrcFields_Source.htm" },
        { "IDD_MAPPING_LIST_DLG_HELP_0", "/projectconsole/help/Designer/" + "Task_Gen_Map.htm" },
        { "IDD_AGENT_LIST_DLG_HELP_0", "/projectconsole/help/Designer/" + "Task_Gen_Agent.htm" },
        { "IDD_HOST_NAME_LIST_DLG_HELP_0", "/projectconsole/help/Designer/" + "Task_Gen_Host.htm" },
        { "IDD_TRANSFORMATION_LIST_DLG_HELP_0", "/projectconsole/help/Designer/" + "Task_Gen_Transformation.htm" },

        { "IDD_BROWSER_DLG_TITLE", szBrowserDlgTitle },
        { "IDD_BROWSER_DLG_SELECTED_ITEMS", "Selected Items" },
        { "IDD_BROWSER_DLG_BROWSE_ITEMS", "Source Items" },

        { "IDD_SCHEMA_PROPERTIES_DLG_TITLE", "Schema Properties" },
        { "IDD_SCHEMA_PROPERTIES_DLG_UNIX_SCRIPTING", "Unix Scripting Language    : " },
        { "IDD_SCHEMA_PROPERTIES_DLG_WINDOW_SCRIPTING", "Windows Scripting Language : " },
        { "IDD_SCHEMA_PROPERTIES_DLG_TRANSFORMATION_LANGUAGE_1", "PERL" },
        { "IDD_SCHEMA_PROPERTIES_DLG_TRANSFORMATION_LANGUAGE_2", "BASIC" },

		// Warning message for new scripting language
        { "IDD_SCHEMA_PROPERTIES_DLG_WARNING", "You are about to change the transformation scripting language for the\n warehouse. Changing the language makes existing transformations\n written in the currently selected language unusable. Do you want to continue?" },

		// Warning title for new scripting language
        { "IDD_SCHEMA_PROPERTIES_DLG_WARNING_TITLE", "Changing Scripting Language" },
        { "IDD_SCHEMA_PROPERTIES_DLG_HELP_0", "/projectconsole/help/Designer/"+"Schema_Props.htm" },

        { "IDS_TEXT_AGENT_SOURCE_FIELD_PAGE_TITLE", "Source Fields" },
        { "IDS_TEXT_AGENT_SOURCE_FIELD_HOST_NAME", "Host Name : " },
        { "IDS_TEXT_AGENT_SOURCE_FIELD_SOURCE_TEMPLATE", "Text File : " },
        { "IDS_TEXT_AGENT_SOURCE_FIELD_BROWSE", "Browse" },
        { "IDS_TEXT_AGENT_SOURCE_FIELD_SELECT", "Select" },
        { "IDS_TEXT_TEMPLATE_ADD_BUTTON_LABEL", "Add" },
        { "IDS_TEXT_TEMPLATE_EDIT_BUTTON_LABEL", "Edit" },
        { "IDS_TEXT_TEMPLATE_DELETE_BUTTON_LABEL", "Delete" },
        { "IDS_TEXT_TEMPLATE_RECORD_TYPES_LABEL", "Records : " },
        { "IDS_TEXT_TEMPLATE_FIELDS_TYPES_LABEL", "Fields : " },
        { "IDS_TEXT_TEMPLATE_FIELD_NAME", "Name" },
        { "IDS_TEXT_TEMPLATE_FIELD_TYPE", "Type" },
        { "IDS_TEXT_TEMPLATE_POSITION", "Position" },
        { "IDS_TEXT_TEMPLATE_RECORD_NAME", "Name" },
        { "IDS_TEXT_TEMPLATE_RECORD_DELIMETER", "Delimiter" },
        { "IDS_TEXT_TEMPLATE_RECORD_GLOBAL", "Global" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_TITLE", "Add Record" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_EDIT_DLG_TITLE", "Edit Record" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_RECORD_NAME", "Record name : " },
        { "IDD_TEXT_AGENT_BROWSE_DLG_GLOBAL_LABEL", "Global" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_LINES", "Lines" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_FIELDS", "Fields : " },
        { "IDD_TEXT_AGENT_BROWSE_DLG_DELIMITERS", "Delimiter : " },
        { "IDD_TEXT_AGENT_BROWSE_DLG_KEYWORD", "Keyword" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_SOURCEFIELD", "Source field" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_SOURCEFIELDNAME", "Field name" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_TOKENS", "Tokens" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_SELECTED_TOKENS", "Tokens" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_ADD_TOKENS", ">>" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_DELETE_TOKENS", "<<" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_SELECTED_RECORD", "Selected record : " },
        { "IDD_TEXT_AGENT_BROWSE_DLG_FIELD_NAME", "Field name" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_TOKEN_NAME", "Token name" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_TOKEN_TYPE", "Type " },
        { "IDD_TEXT_AGENT_BROWSE_DLG_POSITION", "Position" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_CHANGE_RECORD_WARNING", "You will lose the keywords and source fields \n currently defined if you select another line\n Do you want to continue?" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_CHANGE_RECORD_WARNING_TILE", "Change Record Warning" },
        { "IDD_TEXT_AGENT_RECORD_NAME_ALREADY_EXISTS", "A record with record name {0} already exists. Please enter a different name." },
        { "IDD_TEXT_AGENT_BROWSE_DLG_CHANGE_DELIMETER_WARNING_TILE", "Change Delimiter Warning" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_CHANGE_DELIMETER_WARNING", "You will lose the keywords and source fields \n currently defined if you select another delimiter\n Do you want to continue?" },
        { "IDS_TEXT_AGENT_SOURCE_FIELD_NAME_MISSING_TITLE", "Source Field Name Missing" },
        { "IDS_TEXT_AGENT_SOURCE_FIELD_NAME_MISSING", "Enter the source field name for the token \"{0}\"" },
        { "IDS_TEXT_AGENT_SOURCE_DEFAULT_PARAM_NAME", "SourceInstance" },
        { "IDS_RECORD_DEFAULT_NAME", "Record" },
        { "IDS_TOKEN_DEFAULT_NAME", "Token" },
        { "IDS_TEXTAGENT_CHANGE_TEMPLATE_FILENAME_WARNING", "This action will delete the existing record. \n Do you want to proceed?" },
        { "IDS_TEXTAGENT_CHANGE_TEMPLATE_FILENAME_WARNING_TITLE", "Change Template Filename" },
        { "IDS_TEXTAGENT_CANNOT_LOAD_FILENAMES", "Cannot get the list of filenames from the server.\nCollector may not be running in the selected host" },
        { "IDS_TEXTAGENT_DELETE_RECORD_WARNING", "This action will delete the selected record. \n Do you want to continue?" },
        { "IDS_TEXTAGENT_DELETE_RECORD_WARNING_TITLE", "Delete Record" },
        { "IDS_TEXT_AGENT_FIELD_KEYWORD_TYPE", "Keyword" },
        { "IDS_TEXT_AGENT_FIELD_SOURCE_FIELD_TYPE", "Source field" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_HELP_0", "/projectconsole/help/Designer/" + "TextSrc_Add_Record.htm" },
        { "IDD_TEXT_AGENT_BROWSE_DLG_HELP_1", "/projectconsole/help/Designer/" + "TextSrc_Edit_Record.htm" },

        { "IDD_LOGIN_DLG_HELP_0", "/projectconsole/help/Designer/" + "pjc_rpm_logon.htm" },
        { "IDD_RPM_SERVER_CONFIG_DIALOG_HELP_0", "/projectconsole/help/Designer/" + "pjc_rpm_server_config.htm" },
        { "IDD_PROJECT_NAME_LIST_DLG_HELP_0", "/projectconsole/help/Designer/" + "Select_RPM_projectname.htm" },
		{ "", "" },
	{ "IDD_META_DATA_DLG_TITLE", "Create Metadata"},
    };

    /**
     * ListResourceBundle calls this when a bundle instance first needs its lookup table, either
     * for a key lookup or for key enumeration. It copies each row's key and value into a hash map
     * at that point. Edits made to rows after that load do not change what the loaded instance
     * finds. The String arrays themselves are shared objects, though, so getObject returns the
     * same array instance held here.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself rather than a copy, so every instance of this bundle
        // reads the same rows. Contents is final only as a reference. Its rows and the menu,
        // toolbar and status-bar arrays can still be modified by code in this package, and a
        // change to an element of IDR_MENU is seen through any bundle that has already returned
        // that array.
        return contents;
    }
}
