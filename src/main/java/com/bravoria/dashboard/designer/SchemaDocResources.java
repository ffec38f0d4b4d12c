/*
 * Supplies the menu, toolbar and status bar definitions as string arrays under three keys. Each
 * entry is a comma-separated descriptor giving its kind, a label or image path, a command id and
 * sometimes a mnemonic letter, and BEGIN and END bracket each popup's items.
 */
package com.bravoria.dashboard.designer;

import java.util.ListResourceBundle;

public class SchemaDocResources extends ListResourceBundle
{
	static String[]				IDR_MENU = {
		"POPUP, File, ID_FILE, F"
			, "BEGIN"
			, "MENUITEM, New, ID_FILE_NEW, N"
			, "MENUITEM, Open, ID_FILE_OPEN, O"
			, "MENUITEM, Close, ID_FILE_CLOSE, C"
			, "MENUITEM, Save, ID_FILE_SAVE, S"
			, "MENUITEM, Save As..., ID_FILE_SAVE_AS, A"
			, "MENUSEPARATOR"
			, "MENUITEM, Print..., ID_FILE_PRINT, P"
			, "MENUITEM, Print Preview, ID_FILE_PRINT_PREVIEW, v"
			, "MENUITEM, Print Setup...,ID_FILE_PRINT_SETUP, r"
			, "MENUSEPARATOR"
			, "MENUITEM, Recent File,   ID_FILE_MRU_FILE1"
			, "MENUSEPARATOR"
			, "MENUITEM, Exit, ID_APP_EXIT"
			, "MENUITEM, MyMenu, ID_APP_MENU"
			, "END"

			, "POPUP, Edit, ID_EDIT"
			, "BEGIN"
			, "MENUITEM, Undo, ID_EDIT_UNDO"
			, "MENUSEPARATOR"
			, "MENUITEM, Cut, ID_EDIT_CUT, t"
			, "MENUITEM, Copy, ID_EDIT_COPY"
			, "MENUITEM, Paste, ID_EDIT_PASTE, P"
			, "END"

			, "POPUP, View, ID_VIEW, V"
			, "BEGIN"
			, "MENUITEMCHECKBOX, Toolbar, ID_VIEW_TOOLBAR, T"
			, "MENUITEMCHECKBOX, Status Bar, ID_VIEW_STATUS_BAR, S"
			, "END"

			, "POPUP, Window, ID_WINDOW, W"
			, "BEGIN"
			, "MENUITEM, New Window,ID_WINDOW_NEW, N"
			, "MENUITEM, Cascade, ID_WINDOW_CASCADE, C"
			, "MENUITEM, Tile,  ID_WINDOW_TILE_HORZ, T"
			, "MENUITEM, Arrange Icons, ID_WINDOW_ARRANGE, A"
			, "END"

			, "POPUP, Help, ID_HELP"
			, "BEGIN"
			, "MENUITEM, About Designer..., ID_APP_ABOUT"
			, "END"
	};


	/**
	 * Each toolbar button sends the command that its image shows.
	 */
	static String[] IDR_TOOL_BAR	=
		{ "BEGIN"
		, "BUTTON, images/save.gif, ID_FILE_SAVE, N"
		, "BUTTON, images/open.gif, ID_FILE_OPEN, N"
		, "SEPARATOR"
		, "END"
	};

	/**
	 * Status bar pane ids, listed in the order they appear in the array.
	 */
	static String[] IDR_STATUS_BAR = {
			"ID_MESSAGE_PANE"
			, "ID_INDICATOR_CAPS"
			, "ID_INDICATOR_NUM"
			, "ID_INDICATOR_SCRL"
			, "ID_INDICATOR_MESSAGE"
	};

	public SchemaDocResources()	{	}		// constructor

	/**
	 * The toolbar array is published under "IDR_TOOLMENU_BAR", not under its field name, so
	 * lookups must use that key.
	 */
	static final Object[][]		contents	=
	{
		{ "IDR_MENU", IDR_MENU }
		,{ "IDR_TOOLMENU_BAR"	, IDR_TOOL_BAR}
		,{ "IDR_STATUS_BAR"		, IDR_STATUS_BAR}
	};


	/**
	 * Returns the shared static table itself, not a copy.
	 */
	public Object[][]			getContents ()	{	return contents; }

} // SchemaDocResources
