/*
 * Builds Swing menus and toolbars from string arrays stored in a ResourceBundle, and reads plain
 * and formatted messages from the same bundle. Each array entry is one comma-separated line. Its
 * first field is a keyword such as POPUP, MENUITEM, END, BUTTON or SEPARATOR, and getItem(String,
 * int) picks the later fields by position. Menu building recurses through createMenuItems to match
 * each POPUP with its END. Two static tables are shared by every caller: loaded images are cached
 * by resource path, and toolbar buttons are registered by action command so
 * setToolBarButtonEnabled can reach them after loadToolBar has run.
 */
package com.bravoria.dashboard.jaf;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.event.MenuListener;

public class ResourceLoaderHelper
{
	//menus
 	final static int MENU_TYPE = 0;
 	/**
 	 * Positions of the fields in a menu entry as getItem(String, int) counts them, from zero at
 	 * the keyword, so the item text is the field right after the keyword.
 	 */
 	final static int MENU_NAME = 1;
 	final static int MENU_COMMAND = 2;
 	final static int MENU_MNEMONIC = 3;
 	final static int MENU_ICON = 4;
 	final static int MENU_ACCELEARATOR = 5;

 	//toolbars
 	final static int TOOL_IMAGE_NAME = 1;
 	/**
 	 * Field positions in a BUTTON entry, counted the same way: 1 is the image path, 2 the action
 	 * command, 3 the mnemonic and 4 the tooltip.
 	 */
 	final static int TOOL_COMMAND = 2;
 	final static int TOOL_MNEMONIC = 3;
	public static final int TOOL_TIP = 4;

 	/**
 	 * Cache of loaded images keyed by the slash-prefixed resource path; it is static, so every
 	 * menu and toolbar built through this class shares it.
 	 */
 	static Hashtable imageTable = new Hashtable();
 	/**
 	 * Maps each toolbar action command to its button; setToolbarProperties fills it, so a later
 	 * button with the same command replaces the earlier one here.
 	 */
 	static Hashtable toolBarCommandButtonMap = new Hashtable();

	public static String[] loadStatusBar(ResourceBundle res) 
	{
		Object[] stringSrc = (Object[]) res.getObject("IDR_STATUS_BAR");

		String[] stringDest = (String[]) stringSrc;

		return stringDest;
	}

	/**
	 * Returns null instead of throwing when the bundle has no entry for id.
	 */
	public static String getMessage(ResourceBundle res, String id) 
	{
		try
		{
			return (String) res.getObject(id);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}
	
	/**
	 * Uses the bundle value for id as a MessageFormat pattern in the default locale, so
	 * placeholders such as {0} are filled from args; unlike getMessage, a missing id throws
	 * MissingResourceException.
	 */
	public static String GetMessage(ResourceBundle res, String id, Object[] args) 
	{
		String strMsg = new String();

		MessageFormat msgFrmt = new MessageFormat( "" );
		msgFrmt.setLocale(Locale.getDefault());

		String strFormat = (String) res.getObject( id );
		msgFrmt.applyPattern(strFormat);
		return msgFrmt.format(args);
	}

	
	
	/**
	 * Only POPUP entries at the top level of IDR_MENU produce menus, in array order; every other
	 * top-level entry is skipped. Example: for the entries POPUP,File then MENUITEM,Open,open then
	 * END, createMenuItems starts at 1 and returns 2, the index of END. The i++ below then moves
	 * to 3, past the array, leaving one menu.
	 */
	public static Vector loadMenus(ResourceBundle res, ActionListener actionListener, MenuListener menuListener)
	{
		Vector menus = new Vector();
	 	String poppedMenus = null;


 		Object[] menuItems = (Object[]) res.getObject("IDR_MENU");
 		int items = menuItems.length;

		int i = 0;

		String menuString;

		while(i < items)
		{
 			menuString = (String) menuItems[i];

 			if (menuString.startsWith("POPUP"))
 			{
 				JMenu menu = createMenu(menuString);
 				menu.addMenuListener(menuListener);
 				menus.addElement(menu);

 				// continues after the END entry of this popup
 				i = createMenuItems(menu, menuItems, i+1, actionListener);
			}
			i++;
 		}

 		return menus;
 	}

 	/**
 	 * Adds entries from index i to parentMenu until the matching END and returns that END's index.
 	 * Every POPUP must be closed by an END before the array ends, or reading past the end throws
 	 * ArrayIndexOutOfBoundsException.
 	 */
 	protected static int createMenuItems(JMenu parentMenu, Object[] menuItems, int i, ActionListener actionListener)
 	{
		String menuTypeName = (String) menuItems[i];
 		menuTypeName.trim();


		while(!menuTypeName.equals("END"))
		{
			// The radio and checkbox keywords are tested before MENUITEM because both also start
			// with MENUITEM.
			if (menuTypeName.startsWith("MENUITEMRADIOBUTTON"))
			{
				JMenuItem menuItem = new JRadioButtonMenuItem();
				setMenuItemProperties(menuItem, menuTypeName);
				menuItem.addActionListener(actionListener);
				parentMenu.add(menuItem);
			}
			else if (menuTypeName.startsWith("MENUITEMCHECKBOX"))
			{
				JMenuItem menuItem = new JCheckBoxMenuItem();
				setMenuItemProperties(menuItem, menuTypeName);
				menuItem.addActionListener(actionListener);
				parentMenu.add(menuItem);
			}
			else if (menuTypeName.startsWith("MENUITEM"))
			{
				JMenuItem menuItem = new JMenuItem();
				setMenuItemProperties(menuItem, menuTypeName);
				menuItem.addActionListener(actionListener);
				parentMenu.add(menuItem);
			}
			else if (menuTypeName.startsWith("MENUSEPARATOR"))
			{
				parentMenu.add(new JSeparator());
			}
			else if (menuTypeName.startsWith("POPUP"))
			{
				JMenu menu = createMenu(menuTypeName);
				parentMenu.add(menu);
				// Returns the index of the nested END, which the ++i below steps over so scanning
				// resumes in this menu.
				i = createMenuItems(menu, menuItems, i+1, actionListener);
			}

			menuTypeName = (String) menuItems[++i];
 			menuTypeName.trim();
 		}
 		return i;
 	}

 	protected static void setMenuItemProperties(JMenuItem menuItem, String menuItemString)
 	{
 		// The text is set even when the field is absent (null), while command, mnemonic and icon
 		// are applied only when present; the mnemonic is the field's first character.
 		String menuItemProperty = getItem(menuItemString, MENU_NAME);
		menuItem.setText(menuItemProperty);

 		menuItemProperty = getItem(menuItemString, MENU_COMMAND);
		if (menuItemProperty != null)
		menuItem.setActionCommand(menuItemProperty);

 		menuItemProperty = getItem(menuItemString, MENU_MNEMONIC);
		if (menuItemProperty != null)
		menuItem.setMnemonic((int) menuItemProperty.charAt(0));

 		menuItemProperty = getItem(menuItemString, MENU_ICON);
		if (menuItemProperty != null)
		{
			Image image = getImageFromJar(menuItemProperty);
			if (image != null)
			menuItem.setIcon(new ImageIcon(image));
		}
 	}

 	protected static JMenu createMenu(String menuItemString)
 	{
 		JMenu menu = new JMenu();
 		setMenuItemProperties(menu, menuItemString);

 		return menu;
 	}

	/**
	 * Returns field 1 of the first entry that contains command as a whitespace-separated token,
	 * with or without a trailing comma, or an empty string if none does. Example: for the entry
	 * ID_OPEN, Opening file and the command ID_OPEN, the first token ID_OPEN, matches, and field 1
	 * gives Opening file.
	 */
	public static String getItem(String[] strings, String command)
	{
		int count = strings.length;
		String entry = null;

		for (int i = 0; i < count; i++)
		{
			entry = strings[i];
			if (isSubString(entry, command))
			{
				return getItem(entry, 1);
			}
		}

		return "";
	}

	/**
	 * A match counts wherever in the entry the token appears, so a command word inside a later
	 * field also matches.
	 */
	static boolean isSubString(String parentString, String subString)
	{
		StringTokenizer st = new StringTokenizer(parentString);
		String token;
		while(st.hasMoreTokens())
		{
			token = st.nextToken();
			if (token.equals(subString + ",")) 
			{
				return true;
			}
			else if (token.equals(subString))
			{
				return true;
			}
		}
		return false;
	}
	
	// returns the trimmed nIndex-th comma separated entry, or null if there is none
	public static String getItem(String strItemList, int nIndex)
	{
		int searchIndex = 0;
		int foundIndex = -1;
		int position = 0;

		String substring = null;
		String resultingString = strItemList;

		foundIndex = strItemList.indexOf(',');

		// Each pass cuts the text before the next comma and drops it, with that comma, from
		// resultingString. Example: for POPUP, &File, file with nIndex 1, pass 0 cuts POPUP and
		// pass 1 cuts " &File", returning &File.
		while (foundIndex != -1)
		{
			substring = resultingString.substring(0, foundIndex);
			if (position == nIndex)
			{
				return substring.trim();
			}
			resultingString = resultingString.substring(foundIndex+1, resultingString.length());
			searchIndex = foundIndex + 1;
			position++;
			foundIndex = resultingString.indexOf(',');
		}

		// last entry
		if (position == nIndex)
		{
			// This is the text after the last comma; an entry with no comma only answers nIndex 0.
			return resultingString.trim();
		}

		return null;
	}




/////////////////////////////////////////////////

	public static String[] getToolBarMenuItems()
	{
		// Reads IDR_TOOLMENU_BAR from the main frame's bundle. The result has one slot per array
		// entry, and slots beyond the BUTTON entries that have a command stay null.
		FrameBase frame = FrameBase.getMainFrame();
		ResourceBundle res = frame.getResourceBundle();

 		Object[] itemsSrc = (Object[]) res.getObject("IDR_TOOLMENU_BAR");
 		int items = itemsSrc.length;

 		String[] itemsDest = new String[items];
 		int current = 0;

 		String name = "";

		int i = 0;
		String buttonString;

		while(i < items)
		{
 			buttonString = (String) itemsSrc[i];

			if (buttonString.startsWith("BUTTON"))
			{
				name = getItem(buttonString, TOOL_COMMAND);
				if (name != null)
				{
					itemsDest[current++] = name;
				}
			}
 			i++;
 		}
		return itemsDest;
	}

	/**
	 * BUTTON entries become buttons and SEPARATOR entries toolbar gaps, in array order; each
	 * button is also registered under its command for setToolBarButtonEnabled.
	 */
	public static JToolBar loadToolBar(ResourceBundle res, ActionListener actionListener)
	{
		JToolBar toolBar = new JToolBar();
 		Object[] buttons = (Object[]) res.getObject("IDR_TOOLMENU_BAR");

 		int items = buttons.length;

		int i = 0;
		String buttonString;

		while(i < items)
		{
 			buttonString = (String) buttons[i];

			if (buttonString.startsWith("BUTTON"))
			{
				JButton button = new JButton();
				button.addActionListener(actionListener);

				setToolbarProperties(buttonString, button);

 				toolBar.add(button);
			}
			else if (buttonString.startsWith("SEPARATOR"))
			{
				toolBar.addSeparator();
			}
 			i++;
 		}

 		return toolBar;
 	}

	public static void setToolbarProperties(String buttonString, JButton button)
	{
		Application app = Application.getApplication();

		Image image;
 		String toolbarProperty = getItem(buttonString, TOOL_IMAGE_NAME);

		image = getImageFromJar(toolbarProperty);	
		ImageIcon icon = new ImageIcon();
		// Every button gets an icon, left empty when the image cannot be loaded.
		if (image != null)
		{
			icon.setImage(image);
		}
		button.setIcon(icon);

 		toolbarProperty = getItem(buttonString, TOOL_COMMAND);
		if (toolbarProperty != null)
		{
			button.setActionCommand(toolbarProperty);
			toolBarCommandButtonMap.put(toolbarProperty, button);
		}

 		toolbarProperty = getItem(buttonString, TOOL_MNEMONIC);
		if (toolbarProperty != null)
		{
			button.setMnemonic(toolbarProperty.charAt(0));
		}

 		toolbarProperty = getItem(buttonString, TOOL_TIP);
		if (toolbarProperty != null)
		{
			button.setToolTipText(toolbarProperty);
		}
	}

	public static void setToolBarButtonEnabled(String menuCommand, boolean bEnable)
	{
		// Does nothing for a command that no loaded toolbar button uses.
		JButton button = (JButton) toolBarCommandButtonMap.get(menuCommand);
		if (button != null)
		{
			button.setEnabled(bEnable);
		}
	}


	// look in jar file for image resource
	public static Image getImageFromJar(String imageName)
	{
		if (imageName == null)
			return null;

		// A leading slash makes Class.getResource resolve the name from the classpath root instead
		// of this class's package, and gives one cache key for both spellings.
		if (!imageName.startsWith("/"))
		{
			imageName = "/" + imageName;
		}


		Image image = (Image) imageTable.get(imageName);
		if (image != null)
		{
			return image;
		}

		// Any exception while loading returns null and caches nothing, so a later call tries
		// again.
		try
		{
			Class baseClass = ResourceLoaderHelper.class;
			ImageIcon icon = new ImageIcon(baseClass.getResource(imageName));
			image = icon.getImage();
			imageTable.put(imageName, image);
		}
		catch (Exception excp)
		{
			return null;
		}
		return image;
	}
}
