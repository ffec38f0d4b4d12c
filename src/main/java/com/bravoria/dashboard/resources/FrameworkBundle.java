/*
 * Supplies the English labels for the File, Edit, View and Help menus and their items, plus the
 * exit confirmation prompt, as key and value pairs read through ListResourceBundle's lookup. Keys
 * follow a prefix-plus-suffix scheme, so each menu or item can fetch its tooltip, text and action
 * command by name.
 */
package com.bravoria.dashboard.resources;

import java.util.ListResourceBundle;

public class FrameworkBundle extends ListResourceBundle
{
	/**
	 * Each row is a key followed by its value; an item's action command is a separate entry from
	 * its text, so renaming a label leaves the command unchanged unless both entries are edited.
	 */
	static final Object[][] contents = {
		// <Frame Resource>
		{ "fileMenu_toolTipText","" },
  		{ "fileMenu_text","File" },
  		{ "fileMenu_actionCommand","File" },

	// <MenuItem Resource>
		{ "miNew_toolTipText","" },
  		{ "miNew_text","New" },
  		{ "miNew_actionCommand","New" },

	// <MenuItem Resource>
		{ "miOpen_toolTipText","" },
  		{ "miOpen_text","Open" },
  		{ "miOpen_actionCommand","Open" },

	// <MenuItem Resource>
		{ "miSave_toolTipText","" },
  		{ "miSave_text","Save" },
  		{ "miSave_actionCommand","Save" },

	// <MenuItem Resource>
		{ "miExit_toolTipText","" },
  		{ "miExit_text","Exit" },
  		{ "miExit_actionCommand","Exit" },

	// <Frame Resource>
		{ "editMenu_toolTipText","" },
  		{ "editMenu_text","Edit" },
  		{ "editMenu_actionCommand","Edit" },

	// <MenuItem Resource>
		{ "miCut_toolTipText","" },
  		{ "miCut_text","Cut" },
  		{ "miCut_actionCommand","Cut" },

	// <MenuItem Resource>
		{ "miCopy_toolTipText","" },
  		{ "miCopy_text","Copy" },
  		{ "miCopy_actionCommand","Copy" },

	// <MenuItem Resource>
		{ "miPaste_toolTipText","" },
  		{ "miPaste_text","Paste" },
  		{ "miPaste_actionCommand","Paste" },

	// <MenuItem Resource>
		{ "miSelectAll_toolTipText","" },
  		{ "miSelectAll_text","Select All" },
  		{ "miSelectAll_actionCommand","Select All" },

	// <Frame Resource>
		{ "viewMenu_toolTipText","" },
  		{ "viewMenu_text","View" },
  		{ "viewMenu_actionCommand","View" },

	// <MenuItem Resource>
		{ "miTreeCtrl_toolTipText","" },
  		{ "miTreeCtrl_text","Outline Browser" },
  		{ "miTreeCtrl_actionCommand","Outline Browser" },

	// <Frame Resource>
		{ "helpMenu_toolTipText","" },
  		{ "helpMenu_text","Help" },
  		{ "helpMenu_actionCommand","Help" },

	// <MenuItem Resource>
		{ "miAbout_toolTipText","" },
  		{ "miAbout_text","About" },
  		{ "miAbout_actionCommand","About" },

	    { "confirm_exitText", "Do you really want to exit?" },
	};

	/**
	 * ListResourceBundle calls this to build its lookup table, and a null key or value in the
	 * array makes that lookup fail with a NullPointerException.
	 */
	public Object[][] getContents() {return contents;}
}
