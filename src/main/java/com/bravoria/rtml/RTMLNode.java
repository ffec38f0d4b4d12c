package com.bravoria.rtml;

import com.bravoria.rtml.exception.RTMLInvalidAddException;

import java.util.Iterator;

/**
 * A node in the RTML tree; it serialises itself and its children as nested <node> elements, and
 * its parent and document links are kept in step by addNode and setDocument.
 */
public class RTMLNode implements RTMLNodeParent,RTMLProperties {
  /**
   * Null, or an array of length 1 (leaf icon) or 2 (open and closed icons); any other length is
   * written as the noimage leaf.
   */
  private String[] icons = null;
  private property[] properties = new property[0];
  private String popupID = "";
  private menu[] menus = new menu[0];
  /**
   * Never null after construction, so the traversals below can iterate without a null check unless
   * setChildren passes null.
   */
  private nodeChildren children = null;
  private String expand = null;
  private String select = "";
  private String toolTip = "";
  /**
   * Default text keeps locateByText and sort from calling equals or compareToIgnoreCase on null
   * for nodes that never had setText called.
   */
  private String text = "No Text";
  private String expansionState = "";
  private String open = null;
  private String id = "noId";
  private RTMLDocument document = null;
  private RTMLNodeParent parent = null;
  private boolean isDynamicExpand = false;
  private static final String INDENT_STR = "    ";
  private static final int INDENT_LEN = INDENT_STR.length();
  /**
   * Scratch state written by toString and read by every build method, so nested toString calls on
   * children reset it; the parent's body is built before its children are visited.
   */
  private String newLineAndIndent;


  public RTMLNode() {
    children = new nodeChildren();
  }


  /** sets the node's icon display */
  public void setIcons(String iconList[]) {
    icons = iconList;
  }

  public void setProperties(property[] properties) {
	this.properties = properties;
  }
  /** sets the node's expand and collapse state. */
  public void setExpand(String Expand) {
    expand = Expand;
  }

  /** sets the node's select state. */
  public void setSelect(String Select) {
    select = Select;
  }

  /** sets the node's tool tip */
  public void setToolTip(String ToolTip) {
    toolTip = ToolTip;
  }

  /** sets the node's text */
  public void setText(String Text) {
    text = Text;
  }

  /** sets the node's expanded state */
  public void setExpansionState(String ExpansionState) {
    expansionState = ExpansionState;
  }

  /** sets the node's open state */
  public void setOpen(String Open) {
    open = Open;
  }

  /** sets the node's popup menu id */
  public void setPopupID(String popupID) {
    this.popupID = popupID;
  }

  /** sets the node's popup menu list */
  public void setMenus(menu[] menuList) {
    menus = menuList;
  }

  /** sets the node's id */
  public void setID(String id) {
    this.id = id;
  }

  /** gets the node's icon(s); be sure to check the
   *  length of the array: one entry is a leaf icon,
   *  two entries are the open and closed icons */
  public String[] getIcons() {
    return icons;
  }

  public property[] getProperties() {
	return properties;
  }
  /** returns the node's expanded and collapsed state */
  public String getExpand() {
    return expand;
  }

  /** returns the node's select state */
  public String getSelect() {
    return select;
  }

  /** gets the node's tooltip */
  public String getToolTip() {
    return toolTip;
  }

  /** gets the node's text */
  public String getText() {
    return text;
  }

  /** gets the node's expand state */
  public String getExpansionState() {
    return expansionState;
  }

  /** gets the node's open state */
  public String getOpen() {
    return open;
  }

  /** gets the node's popup menu id */
  public String getPopupID() {
    // string indicating the id for this node's popup menu
    return popupID;
  }

  /** gets the node's menu options for the right click menu */
  public menu[] getMenus() {
    return menus;
  }

  /** gets the node's id that's used to reference the node
      throughout the DOM structure. */
  public String getID() {
    return id;
  }

  /** marks whether this node's children are filled in dynamically.
   * isDynamicExpand is true if the current node
   * has not had its children populated yet. */
  public void setDynamicExpand(boolean state) {
    isDynamicExpand = state;
  }

  public boolean getDynamicExpand() {
    return(isDynamicExpand);
  }

  /** returns the document that's used
   * to store the DOM
   */
  public RTMLDocument getDocument() {
    return document;
  }

  public void setParent(RTMLNodeParent parent) {
    this.parent = parent;
  }

  public RTMLNodeParent getParent() {
    return parent;
  }

  /** adds another node as a child to the current node object
   */
  public void addNode(RTMLNode node) throws RTMLInvalidAddException {
    // Only rejects a child whose id equals this node's id; deeper cycles or duplicate ids among
    // siblings are not checked.
    if(node.getID().equals(getID())) {
      throw new RTMLInvalidAddException(ADD_NODE_EXCEPTION);
    }

    node.setParent(this);
    // Propagates this node's document down the whole subtree being added, which may be null if
    // this node is not attached yet.
    node.setDocument(this.document);
    children.insert(node);
  }

  /** removes a child node if it exist relative to the current node.
   * The search to find the correct child is based on the nodes
   * id string value.
   */
  public void removeNode(String id) {
    children.remove(id);
  }


  /** finds and returns node to caller if it exist relative to the current
   * node by its content text.
   * Returns null if not found.
   */
  public RTMLNode locateByText(String text) {
    // Depth-first, pre-order search; the first match in child order wins, so duplicate texts
    // return the earliest one.
    Iterator list = children.iterate();
    RTMLNode retVal = null;

    while(list.hasNext()) {
      retVal = (RTMLNode) list.next();
      // A non-matching child is replaced by the result of its own subtree search, and null means
      // keep looking at the next sibling.
      if(!retVal.getText().equals(text)) {
	retVal = retVal.locateByText(text);
      }
      if(retVal != null) {
        break;
      }
    }
    return(retVal);
  }

  /** finds and returns node to caller if it exist relative
   * to the current node.
   * Returns null if not found.
   */
  public RTMLNode locateByID(String id) {
    Iterator list = children.iterate();
    RTMLNode retVal = null;

    while(list.hasNext()) {
      retVal = (RTMLNode) list.next();
      // Same depth-first walk as locateByText; this node itself is never compared, only its
      // descendants.
      if(!retVal.getID().equals(id)) {
	retVal = retVal.locateByID(id);
      }
      if(retVal != null) {
        break;
      }
    }
    return(retVal);
  }

  /**
   * With indent "" the node starts at column 0 and children get four spaces; with null nothing is
   * indented and children also get null.
   */
  public String toString(String indent) {
    StringBuffer retVal = new StringBuffer();
    String nodeIndent = "";
    String indentForChildren = null;


    // Only indent if an indent string was passed in.
    newLineAndIndent = "\n";

    if (indent != null) {
      nodeIndent = indent;
      retVal.append(nodeIndent);
      indentForChildren = indent + INDENT_STR;
      newLineAndIndent = "\n" + indentForChildren;
    }

    retVal.append(buildNode());

    // The node body may end with a trailing newLineAndIndent;
    // trim it back to a single newline when indenting.
    if (indent != null) {
      // Example: with indent "" newLineAndIndent is "\n    " (5 chars); if the body ends with it,
      // the length is cut so only the "\n" stays before the children.
      int newLen = retVal.length() - newLineAndIndent.length();
      // buildNode ends with buildProperties, which leaves a trailing newLineAndIndent only when
      // there is at least one property.
      if (newLen >= 0 &&
        retVal.substring(newLen).equals(newLineAndIndent)) {
        retVal.setLength(newLen + 1);
      }
    }
    Iterator kids = children.iterate();

    while(kids.hasNext()) {
      // The child's toString overwrites newLineAndIndent, which is safe because this node's body
      // was already built.
      retVal.append(((RTMLNode) kids.next()).toString(indentForChildren));
      retVal.append("\n");
    }

    // Keep "</node>" indented properly, if we're supposed to have indentation.
    if (indent != null) {
      retVal.append(nodeIndent);
    }
    retVal.append(NODE_FOOTER);

    return(retVal.toString());
  }

  public String toString() {
    // Uses "" rather than null, so the default output is indented.
    return toString("");
  }

  /**
   * Recursive so that every descendant points to the same document as this node.
   */
  protected void setDocument(RTMLDocument document) {
    this.document = document;
    Iterator list = children.iterate();
    RTMLNode retVal = null;

    while(list.hasNext()) {
      retVal = (RTMLNode) list.next();
      retVal.setDocument(document);
    }
  }



  /**
   * Child element order is fixed: text, select, expand, tooltip, open, expansionState, icon,
   * popup, then properties.
   */
  private String buildNode() {
    StringBuffer retVal = new StringBuffer();


    retVal.append(NODE_HEADER);
    retVal.append(getID());
    retVal.append(QUOTED_BACK);
    retVal.append(newLineAndIndent);


    retVal.append(buildText());
    retVal.append(newLineAndIndent);
    retVal.append(buildSelect());
    retVal.append(newLineAndIndent);
    retVal.append(buildExpand());
    retVal.append(newLineAndIndent);
    retVal.append(buildToolTip());
    retVal.append(newLineAndIndent);
    retVal.append(buildOpen());
    retVal.append(newLineAndIndent);
    retVal.append(buildExpansionState());
    retVal.append(newLineAndIndent);
    retVal.append(buildIcon());
    retVal.append(newLineAndIndent);
    retVal.append(buildPopup());
    retVal.append(newLineAndIndent);
    retVal.append(buildProperties());

    return retVal.toString();
  }


  private String buildProperties() {
	property[] list = getProperties();
	// Throws NullPointerException if setProperties was given null; names are written unescaped,
	// values escaped.
	int len = list.length;
	property obj;
	boolean hasProperties = len > 0;
	StringBuffer retVal = new StringBuffer();

	if(hasProperties) {
	  for(int i = 0; i < len; i++) {
          obj = list[i];
	  retVal.append(PROPERTY_HEADER);
          retVal.append(obj.name);
          retVal.append(PROPERTY_VALUE_SEGMENT);
          retVal.append(escape(obj.value));
          retVal.append(QUOTED_EMPTY_TAG_BACK);
          retVal.append(newLineAndIndent);
       }
   }

   return retVal.toString();
  }

  /**
   * XML-escapes the five markup characters; CR and LF become numeric references (&#13; and &#10;)
   * so they survive in attribute values. Null gives "".
   */
  private static String escape(String str) {
    StringBuffer sb = new StringBuffer();
    int len = (str == null) ? 0 : str.length();
    for (int i = 0; i < len; i++) {
      char ch = str.charAt(i);
      switch (ch) {
      case '<':   sb.append("&lt;"); break;
      case '>':   sb.append("&gt;"); break;
      case '&':   sb.append("&amp;"); break;
      case '"':   sb.append("&quot;"); break;
      case '\'':  sb.append("&apos;"); break;
      case '\n':
      case '\r':
        sb.append("&#");
        sb.append(Integer.toString(ch));
        sb.append(';');
        break;
      default:  sb.append(ch);
      }
    }
    return sb.toString();
  }




  private String buildPopup() {
    menu[] list = getMenus();
    int len = list.length;
    menu obj;
    boolean hasMenus = len > 0;
    StringBuffer retVal = new StringBuffer(POPUP_HEADER);

    // The popup id and menu id, action and choice are written without escaping.
    retVal.append(getPopupID());
    if(hasMenus) {
      retVal.append(QUOTED_BACK);


      for(int i = 0; i < len; i++) {
        obj = list[i];
        retVal.append( newLineAndIndent);


        retVal.append(MENU_HEADER);
        retVal.append(obj.id);
        retVal.append(QUOTED_BACK);
        retVal.append(newLineAndIndent);

        retVal.append(MENUACTION_HEADER);
        retVal.append(obj.action);
        retVal.append(MENUACTION_FOOTER);
        retVal.append(newLineAndIndent);
        retVal.append(MENUCHOICE_HEADER);
        retVal.append(obj.choice);
        retVal.append(MENUCHOICE_FOOTER);

        retVal.append(newLineAndIndent);
        retVal.append(MENU_FOOTER);
      }

      retVal.append(newLineAndIndent);
      retVal.append(POPUP_FOOTER);
    }
    else {
      // With no menus the popup is written as the empty element <popup popupID="..."/>.
      retVal.append(QUOTED_EMPTY_TAG_BACK);
    }

    return retVal.toString();
  }

  private String buildIcon() {
    StringBuffer retVal = new StringBuffer(ICON_HEADER);

    if(icons != null && icons.length == 1) { // have leaf
      retVal.append(newLineAndIndent);
      retVal.append(ICONLEAF_HEADER);
      retVal.append(escape(icons[0]));
      retVal.append(ICONLEAF_FOOTER);
    }
    else if(icons != null && icons.length == 2) { // have open and closed
      retVal.append(ICONOPEN_HEADER);
      retVal.append(escape(icons[0]));
      retVal.append(ICONOPEN_FOOTER);
      retVal.append(newLineAndIndent);
      retVal.append(ICONCLOSED_HEADER);
      retVal.append(escape(icons[1]));
      retVal.append(ICONCLOSED_FOOTER);
    }
    else {
      retVal.append(newLineAndIndent);
      retVal.append(ICONLEAF_HEADER);
      retVal.append(ICON_NOIMAGE);
      retVal.append(ICONLEAF_FOOTER);
    }
    retVal.append(newLineAndIndent);
    retVal.append(ICON_FOOTER);

    return retVal.toString();
  }

  private String buildText() {
    return TEXT_HEADER + escape(getText()) + TEXT_FOOTER;
  }

  private String buildExpand() {
    if(expand == null) {
      // Null writes the empty element; the default "" instead writes <expand></expand>.
      return EXPAND_SINGLE;
    }
    return EXPAND_HEADER + getExpand() + EXPAND_FOOTER;
  }

  private String buildToolTip() {
    if(toolTip == null) {
      return TOOLTIP_SINGLE;
    }
    return TOOLTIP_HEADER + escape(getToolTip()) + TOOLTIP_FOOTER;
  }

  private String buildOpen() {
    if(open == null) {
      return OPEN_SINGLE;
    }
    return OPEN_HEADER + getOpen() + OPEN_FOOTER;
  }

  /**
   * Written as an attribute and not escaped; the default "" gives isExpanded="".
   */
  private String buildExpansionState() {
    return EXPANSIONSTATE_HEADER + getExpansionState() + QUOTED_EMPTY_TAG_BACK;
  }

  private String buildSelect() {
    if(select == null) {
      return SELECT_SINGLE;
    }
    return SELECT_HEADER + getSelect() + SELECT_FOOTER;
  }

  public void sortChildren() {
    children.sort();
  }

  /**
   * Produce a lightly-formatted String of the current node and possibly
   * any of its children.
   * @param indent
   *    The indent (if any) that the node should be prepended with.  If
   *    this value is not null, all the node's
   *    children are emitted and indented relative to the node.
   * @param includeParent
   *    If the node should be emitted.  If false, then a String
   *    representation of the children is produced.
   * @return
   *    The formatted XML string.
   */
  public String toString(String indent, boolean includeParent) {

    StringBuffer retVal = new StringBuffer();
    String nodeIndent = "";
    String indentForChildren = null;

    // Only indent if an indent string was passed in.
    newLineAndIndent = "\n";

    if (indent != null) {
      nodeIndent = indent;
      retVal.append(nodeIndent);
      indentForChildren = indent + INDENT_STR;
      newLineAndIndent = "\n" + indentForChildren;
    }

    if (includeParent) {
      retVal.append(buildNode());

      // The node body may end with a trailing newLineAndIndent;
      // trim it back to a single newline when indenting.
      if (indent != null) {
        int newLen = retVal.length() - newLineAndIndent.length();
        if (newLen >= 0 &&
          retVal.substring(newLen).equals(newLineAndIndent)) {
          retVal.setLength(newLen + 1);
        }
      }
    }

    Iterator kids = children.iterate();

    while(kids.hasNext()) {
      retVal.append(((RTMLNode) kids.next()).toString(indentForChildren));
      retVal.append("\n");
    }

    // Keep "</node>" indented properly, if we're supposed to have indentation.
    if (indent != null) {
      retVal.append(nodeIndent);
    }
    if (includeParent) {
      retVal.append(NODE_FOOTER);
    }

    return(retVal.toString());
  }

  /**
   * Uses "" indentation, like toString().
   */
  public String toString(boolean includeParent) {
    return toString("", includeParent);
  }

  public nodeChildren getChildren() {
    return(children);
  }

  /**
   * Replaces the list without updating the new children's parent or document links.
   */
  public void setChildren(nodeChildren _children) {
    children = _children;
  }

}
