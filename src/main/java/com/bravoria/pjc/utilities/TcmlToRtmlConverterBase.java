/*
 * A SAX handler that converts a TCML outline document into RTML markup, with subclasses supplying
 * the icon-path rules. process parses the given string with this object as content and error
 * handler. startElement and endElement keep parallel stacks so each outline element becomes an
 * RTMLNode, carrying its icon, select action, type and URL, that is attached to its parent when it
 * closes. endDocument exports the tree and keeps only the text inside the rtml root. Call process
 * first; getTree then returns that text.
 */
package com.bravoria.pjc.utilities;

import com.bravoria.logging.Logger;
import com.bravoria.pjc.security.ITreeSecurityHandler;
import com.bravoria.px.framework.PxConfigManager;
import com.bravoria.rtml.RTMLDocument;
import com.bravoria.rtml.RTMLDocumentFactory;
import com.bravoria.rtml.RTMLNode;
import com.bravoria.rtml.RTMLNodeParent;
import com.bravoria.rtml.nodeChildren;
import com.bravoria.rtml.property;

import java.io.StringReader;
import java.util.Iterator;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses TCML 1.1 and creates a RTML 1.0 document.  The
 * resource manager is a proprietary XML doc that provides
 * mapping between guide IDs and guide file locations. This
 * file can be ignored since Project Console keeps track
 * of all needed documents.  In RTML, the artifactID is
 * a unique ID that maps back to the MRUArtifact and
 * custom classes.
 *
 * Example TCML 1.1 file:
 *
 * <?xml version="1.0" encoding="UTF-8"?>
 * <!DOCTYPE tcml>
 * <tcml version="1.1">
 *    <outline text="User Guides" format="folder" icon="FileSys/PrivateFolder.gif">
 *       <context name="descriptorID" type="string" value="adapterUniqueID="UCM":objecttype="TcmlDocument":objectname="PetStore.tcml.xml"">
 *       <context name="artifactID" type="string" value="UCM:TcmlDocument:PetStore.tcml.xml">
 *       <context name="URL" type="URL" value="J:/snapshot/PetStore.tcml.xml">
 *       <context name="image" type="string" value="FileSys/HotFolder.gif">
 *       <resman path="TCMLTree.resman.xml" />
 *       <outline text="Pet Store Workbook" type="html" icon="FileSys/PrivateFolder.gif">
 *             <context name="descriptorID" type="string" value="adapterUniqueID="UCM":objecttype="TcmlDocument":objectname="PetStore.htm.html"">
 *             <context name="artifactID" type="string" value="adapterUniqueID="UCM":objecttype="TcmlDocument":objectname="PetStore.htm.html"">
 *             <context name="URL" type="URL" value="J:/snapshot/PetStore.htm">
 *             <context name="image" type="string" value="FileSys/HotFolder.gif">
 *          </outline>
 *   </outline>
 * </tcml>
 *
 */
public abstract class TcmlToRtmlConverterBase extends DefaultHandler {


	private String retVal; //final RTML document

	/**
	 * Optional listener that also receives each SAX event; it supplies the descriptor IDs and the
	 * username and password passed to the image methods. Null skips node properties.
	 */
	private ITreeSecurityHandler callOutHandler;

	static private Logger logger ;
	static private String CLASS_NAME = "com.bravoria.pjc.utilities.TcmlToRtmlConverter";
	private static final String LOAD_ERROR = "Unable to build";
	private static final String BASE_RTML_DOC =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "\t"
			+ "<rtml version=\"1.0\">"
			+ " "
			+ "</rtml>";
	/**
	 * stk, nodeTypeStk and nodeURLStk get one push for every outline start and one pop for every
	 * outline end, so their tops always describe the innermost open outline.
	 */
	private Stack stk = null;
	private Stack nodeTypeStk = null;
	private Stack nodeURLStk = null;
	/**
	 * Pushed once per artifactID context element and popped only when a report node's placeholder
	 * icon is resolved, so it is not kept in step with the outline stacks.
	 */
	private Stack artifactIDStk = null;
	private RTMLDocument doc = null;
	/**
	 * True while no outline is open; the next outline to start is then added directly to the
	 * document as a top-level node.
	 */
	private boolean first = true;
	private boolean isStandalone = false;
	private boolean isPrivate = false;


	//********************************
	public void process(ITreeSecurityHandler extraHandler, String rtml2BTree, boolean standaloneFlag, boolean _isPrivate) {
	//********************************
		isPrivate = _isPrivate;
		isStandalone = standaloneFlag;
		// The logger is used only outside standalone mode, so standalone callers never need it
		// set.
		if ( !isStandalone ) logger = PxConfigManager.logger;
		callOutHandler = extraHandler;
		String name = CLASS_NAME + ":" + "TcmlToRtmlConverter";

		long start = System.currentTimeMillis();
		StringReader docStream = new StringReader(rtml2BTree);

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setValidating(false);
			// never resolve external entities from the parsed document
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spf.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(this);
			xmlReader.setErrorHandler(this);
			xmlReader.parse(new InputSource(docStream));

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(LOAD_ERROR);
			if (!isStandalone && logger.isSevereEnabled()) {
				logger.severe(name, "constructor", LOAD_ERROR);
			}
		}
		long stop = System.currentTimeMillis();

		if ( !isStandalone ) {
			String diff = "" + (stop - start);
			String[] list = { diff };
			logger.profile(CLASS_NAME, "constructor", "Time taken to constructing explorer component (ms): {0}", list);
		}
	}


	//***********************************
	public String getTree() {
		return retVal;
	}
	//***********************************


	//***********************************
	public void startDocument() {
		try {
			doc = new RTMLDocument();
			// A fresh document and fresh stacks on every parse keep the results of earlier process
			// calls out of this one.
			stk = new Stack();
			nodeTypeStk = new Stack();
			nodeURLStk = new Stack();
			artifactIDStk = new Stack();
			if ( callOutHandler != null )
				callOutHandler.startDocument();
			first = true;
		}
		catch(Exception e) { }
	}
	//***********************************

	//***********************************
	public void characters(char[] buffer, int start, int length) {
	}

	/**
	 * Action strings that startElement assigns to a node as its select and expand handlers, chosen
	 * by the value of its nodetype context element.
	 */
	private static String DASHBOARD_ROOT_SELECT = "ALL.PJC.getpage.*";
	private static String DASHBOARD_ROOT_POPUPID = "";
	private static String DASHBOARD_ROOT_EXPAND = "ALL.PJC.getchildren.*";
	private static String LABEL_SELECT = "ALL.PJC.showpage.*";
	private static String LABEL_POPUPID = "";
	private static String LABEL_EXPAND = "";
	private static String URL_SELECT = "ALL.PJC.showpage.*";
	private static String URL_POPUPID = "";
	private static String URL_EXPAND = "";
	private static String SODA_SELECT = "ALL.PJC.getpage.*";
	private static String SODA_POPUPID = "";
	private static String SODA_EXPAND = "ALL.PJC.getchildren.*";
	
	public void startElement(String namespaceURL, String localName, String qname, Attributes attribute)
		throws SAXException {
		

		// build children
		if (qname.equals("outline")) {
			//create a new RTMLNode from value of text attribute
			//and push it on the stack; it is attached to its parent when the element ends
			RTMLNode node = new RTMLNode();
			node.setText(attribute.getValue("text"));

			//keep track of order
			stk.push(node);

			//initialize node type stack
			nodeTypeStk.push("linkedfolder");
			nodeURLStk.push("");

			// Example: a document with two sibling top-level outlines adds both to the document,
			// because endElement sets first back to true when the stack empties.
			if (first) {
				try {
					doc.addNode(node);
				} catch (Exception e) {
					throw new SAXException(e.getMessage());
				}
				first = false;
			}

		} else if (qname.equals("context")) {
			// Context elements modify the innermost open outline; a context element outside any
			// outline makes peek throw.
			RTMLNode node = (RTMLNode) stk.peek();
			
			if ( attribute.getValue("name").equalsIgnoreCase("image") ) {
				String val = attribute.getValue("value");
				val = val.replace('\\', '/');
				// The image path is normalised to forward slashes before the subclass checks it,
				// and it is used for both icon slots.
				if (!artifactIDStk.isEmpty()) {
					val = ensureValidImage(val,(String) artifactIDStk.peek(), callOutHandler.getUsername(), callOutHandler.getPassword());
				} else {
					val = ensureValidImage(val,null, callOutHandler.getUsername(), callOutHandler.getPassword());
				}
				String[] valList = { val, val };
				node.setIcons(valList);
				
			} else if (attribute.getValue("name").equalsIgnoreCase("nodetype") ) {
				if (attribute.getValue("value").equalsIgnoreCase("dashboard")) {
					node.setSelect(DASHBOARD_ROOT_SELECT);
				} else if (attribute.getValue("value").equalsIgnoreCase("label")) {
					node.setSelect(LABEL_SELECT);
				} else if (attribute.getValue("value").equalsIgnoreCase("static")) {
					node.setSelect(URL_SELECT);
				} else if (attribute.getValue("value").equalsIgnoreCase("portal")) {
					node.setSelect(SODA_SELECT);
					node.setExpand(SODA_EXPAND);
					// Only portal nodes change their type from the default linkedfolder to report,
					// which endElement uses to pick how the icon placeholder is resolved.
					nodeTypeStk.pop();
					nodeTypeStk.push("report");
				}
			} else if ( attribute.getValue("name").equalsIgnoreCase("URL")) {
				String val = attribute.getValue("value");
				val = val.replace('\\', '/');
				// Replacing the top entry leaves the stack depth unchanged, so when several URL
				// contexts appear in one outline, the last one wins.
				nodeURLStk.pop();
				nodeURLStk.push(val);
			} else if ( attribute.getValue("name").equalsIgnoreCase("artifactID")) {
				artifactIDStk.push(attribute.getValue("value"));
			}
		}

		// Every element, including tcml and resman, is forwarded to the listener, and anything it
		// throws is ignored.
		if ( callOutHandler != null) {
			try {
				callOutHandler.startElement(namespaceURL, localName, qname, attribute);
			} catch (Exception e1) {
			}
		}

	}
	//***********************************


	public static RTMLNode delNode = null;
	//***********************************
	public void endElement(String namespaceURL, String localName, String qname) throws SAXException {

		if (qname.equals("outline")) {
			RTMLNode node = (RTMLNode) stk.pop();

			// Popping all three stacks together keeps them aligned with stk for the parent outline
			// that is still open.
			String nodetype = (String)nodeTypeStk.pop();
			String nodeURL = (String)nodeURLStk.pop();
			if ( callOutHandler != null) {
				callOutHandler.endElement(namespaceURL, localName, qname);

				// The listener's endElement is called before getCurrentID, so the ID read here is
				// whatever the listener holds after that call.
				String descId = callOutHandler.getCurrentID();

				// add attrbiute for node lookup
				property prop = new property();
				prop.name = "descriptor_id";
				prop.value = descId;
				node.setID(descId);

				// right-click menu assignment
				property prop1 = new property();
				prop1.name = "AssignNodeMenu";
				prop1.value = "pjc.getMenuID(top.node)";

				//nodestatus property
				property prop2 = new property();
				prop2.name = "nodestatus";
				prop2.value=(isPrivate?"private":"public");

				//elementtype property
				property prop3 = new property();
				prop3.name = "elementtype";
				prop3.value="soda";
				
				//nodetype property
				property prop4 = new property();
				prop4.name = "nodetype";
				prop4.value=nodetype;
				
				// The url property is added only when a URL context element set a non-empty value,
				// which gives five properties or six.
				if (nodeURL.equals(""))
				{
					property[] props = { prop, prop1, prop2, prop3, prop4 };
					node.setProperties(props);
				}
				else
				{
					property prop5 = new property();
					prop5.name = "url";
					prop5.value=nodeURL;
					
					property[] props = { prop, prop1, prop2, prop3, prop4, prop5};
					node.setProperties(props);
				}
			}

			if("report".equals(nodetype)) {
				//If an artifactID was defined and an image exists, we need to resolve the image as well
				String[] icons = node.getIcons();
		        // The artifact ID is popped only here, so a report node without the placeholder
		        // leaves its ID on the stack for later image checks.
		        if ( icons[0] != null  && icons[0].indexOf("#!--!image#") > -1 && !artifactIDStk.isEmpty() ) {
	                String icon = convertArtifactIDToImage((String)artifactIDStk.pop(), callOutHandler.getUsername(), callOutHandler.getPassword());
	                icons[0] = icon;
	                icons[1] = icon;
	                node.setIcons(icons);
		        }
			} else if( "linkedfolder".equals(nodetype) ) {
				//replace the image placeholder with the default file icon
				String[] icons = node.getIcons();
		        if ( icons[0] != null && icons[0].indexOf("#!--!image#") > -1) {
					int pos = icons[0].indexOf("#!--!image#");
		            // Example: "/projectconsole/pjc/Icons/#!--!image#" becomes
		            // "/projectconsole/pjc/Icons/FileSys/FileObject.gif", as everything after the
		            // marker is dropped.
		            String icon = icons[0].substring(0, pos)+"FileSys/FileObject.gif";
		            icons[0] = icon;
		            icons[1] = icon;	                
		            node.setIcons(icons);
		        }
			}

			// A node is attached to its parent only after its own children are complete, so its
			// subtree is finished before the parent sees it.
			if (stk.isEmpty() == false) {
				RTMLNode parent = (RTMLNode) stk.peek();
				try {

					parent.addNode(node);
				} catch (Exception e) {
					throw new SAXException(e.getMessage());
				}
			} else
				first = true;
		}
	}
	//***********************************

	/**
	 * sortChildren
	 *
	 * @param node RTMLNodeParent
	 */
	public void sortChildren(RTMLNodeParent node) {
		// Sorts each level before recursing, so every level of the subtree ends up sorted.
		node.sortChildren();
		nodeChildren children = node.getChildren();
		Iterator ior = children.iterate();
		while (ior.hasNext()) {
			RTMLNodeParent child = (RTMLNodeParent) ior.next();
			sortChildren(child);
		}

	}

	/**
	 * endDocument
	 */
	//***********************************
	public void endDocument() {
		// The result is computed before the listener is notified, so an exception thrown by the
		// listener cannot affect it.
		retVal = extractNodesFromRTML();

		if ( callOutHandler != null )
		try {
			callOutHandler.endDocument();
		} catch (Exception e) {
		}
	}
	//***********************************

	/**
	 * extractNodesFromRTML
	 *
	 * @return String
	 */
	private String extractNodesFromRTML() {
		String val = new RTMLDocumentFactory().exportDocument(doc, "    ");
		// Takes the text after the first '>' (skipping one newline right after it) up to the last
		// closing rtml tag, so the root end tag is left out.
		int pos1 = val.indexOf(">");
		if ( val.charAt(pos1+1) == '\n' )
			pos1++;
		int pos2 = val.lastIndexOf("</rtml>");
		val = val.substring(pos1 + 1, pos2);

		return val;
	}
	
    /**
     * Subclasses map an artifact ID to an icon path and normalise image paths taken from context
     * elements.
     */
    public abstract String convertArtifactIDToImage(String artifactID, String username, String password);
    public abstract String ensureValidImage(String image, String artifactID, String username, String password);
}
