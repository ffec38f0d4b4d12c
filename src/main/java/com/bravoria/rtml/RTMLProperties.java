package com.bravoria.rtml;

/**
 * This package is a Java implementation of RTML 1.0
 * To use the package, create the object you need and set the
 * methods and properties for it. To create the tree, create an
 * instance of RTMLDocument, add a root node, and then add nodes
 * to that node as appropriate. To create an icon for the node,
 * simply use setIcons() and give the node an icon image. Call
 * setToolTip to set a tool tip. Call setExpand() to set whether or
 * not the node is expanded; setSelect() to set whether or not the
 * node is selected; setOpen() to set whether or not the node is open.
 * You can call setMenus to set the specific action that occurs when
 * a specific menu choice is selected, and setPopupID to activate the
 * popup menu.
 * To do a search you can use locateByID or locateByText
 *
 */

public interface RTMLProperties {
  /**
   * Message used when addNode sees a child with this node's own id.
   */
  static final String ADD_NODE_EXCEPTION = "Can't add a node to itself";
  static final String DOC_EXCEPTION = "Unknown document format.";
  static final String RTML_HEADER = "<rtml ver=\"1.0\">";
  static final String RTML_FOOTER = "</rtml>";
  static final String HEAD_HEADER = "<head>";
  static final String HEAD_FOOTER = "</head>";
  /**
   * Headers ending in a quote are closed by QUOTED_BACK or QUOTED_EMPTY_TAG_BACK after the
   * attribute value is appended.
   */
  static final String NODE_HEADER = "<node id=\"";
  static final String NODE_FOOTER = "</node>";
  static final String QUOTED_EMPTY_TAG_BACK = "\"/>";
  static final String QUOTED_BACK = "\">";
  static final String SELECT_HEADER = "<select>";
  static final String SELECT_FOOTER = "</select>";
  static final String SELECT_SINGLE = "<select/>";
  static final String TEXT_HEADER = "<text>";
  static final String TEXT_FOOTER = "</text>";
  /**
   * Icon file name written as the leaf icon when a node has neither one nor two icons.
   */
  static final String ICON_NOIMAGE = "noimage.gif";
  static final String ICON_HEADER = "<icon>";
  static final String ICON_FOOTER = "</icon>";
  static final String ICONLEAF_HEADER = "<iconLeaf>";
  static final String ICONLEAF_FOOTER = "</iconLeaf>";
  static final String ICONOPEN_HEADER = "<iconOpen>";
  static final String ICONOPEN_FOOTER = "</iconOpen>";
  static final String ICONCLOSED_HEADER = "<iconClosed>";
  static final String ICONCLOSED_FOOTER = "</iconClosed>";
  static final String EXPAND_HEADER = "<expand>";
  static final String EXPAND_FOOTER = "</expand>";
  static final String EXPAND_SINGLE = "<expand/>";
  static final String POPUP_HEADER = "<popup popupID=\"";
  static final String POPUP_FOOTER = "</popup>";
  static final String MENU_HEADER = "<menu menuID=\"";
  static final String MENU_FOOTER = "</menu>";
  static final String MENUACTION_HEADER = "<menuAction>";
  static final String MENUACTION_FOOTER = "</menuAction>";
  static final String MENUCHOICE_HEADER = "<menuChoice>";
  static final String MENUCHOICE_FOOTER = "</menuChoice>";
  static final String TOOLTIP_HEADER = "<tooltip>";
  static final String TOOLTIP_FOOTER = "</tooltip>";
  static final String TOOLTIP_SINGLE = "<tooltip/>";
  static final String OPEN_HEADER = "<open>";
  static final String OPEN_FOOTER = "</open>";
  static final String OPEN_SINGLE = "<open/>";
  static final String EXPANSIONSTATE_HEADER = "<expansionState isExpanded=\"";
  /**
   * Together with PROPERTY_VALUE_SEGMENT and QUOTED_EMPTY_TAG_BACK this builds <property
   * name="..." value="..."/>.
   */
  static final String PROPERTY_HEADER = "<property name=\"";
  static final String PROPERTY_VALUE_SEGMENT = "\" value=\"";
}
