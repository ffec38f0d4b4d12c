/*
 * Generates the HTML and JavaScript for a framed site from explorer components that are loaded by
 * class name. Callers construct a Site and register components, bookmarks and a tree. They fill
 * the initial and post-init FrameContent maps, set dimensions and server settings, and then call
 * init. init renders the loader page, the initializer script and two variants of the main frameset
 * into string fields that the getters return. The main frameset embeds the script built just
 * before it. The script carries a count of the components that contribute a package, so the
 * browser can tell when all of them have registered.
 */
package com.bravoria.px.framework;

import com.bravoria.logging.Logger;
import com.bravoria.px.bookmark.IBookmark;
import com.bravoria.utilities.StringUtilities;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Application framework for a site. Holds the site's explorer components, its
 * tree and its bookmarks, and builds the loader, the JavaScript header and the
 * main frameset pages from them.
 */
public class Site {

	// Site content
	private IExplorerTree						tree				= null;

	/**
	 * Loader page HTML, set by init; it stays null until init runs.
	 */
	private String								loader				= null;

	/**
	 * Initializer JavaScript, set by init and embedded in both main frameset variants.
	 */
	private String								header				= null;

	/**
	 * Main frameset with pxLogLevel 0; mainLog holds the variant with level 2.
	 */
	private String								main				= null;

	/**
	 * Components in registration order. Every builder walks this list in the same order, so the
	 * package scripts, scratch pad rows and scratch pad frames line up.
	 */
	private Vector								componentList		= new Vector();

	/**
	 * Maps a bookmark name to its instance; registering a name again replaces the earlier
	 * instance.
	 */
	private HashMap								bookmarkMap			= new HashMap();

	private String								name;

	/**
	 * Emitted as pxUseJavaES in the main frameset.
	 */
	private boolean								useJava;

	/**
	 * Template text last read by setTree. It is kept even when creating the tree class then fails.
	 */
	private String								template;

	/**
	 * Emitted as useTreeLegend; displayTree then looks for the tree one frame deeper, in
	 * treeFrame.treeContent.
	 */
	private boolean								usesLegend			= false;

	// Logging
	private Logger								logger;

	// Class name used in log messages
	private static String						CLASS_NAME			= "com.bravoria.px.framework.Site";

	/**
	 * Opens the initializer script: browser-sniff globals, the pxIniter constructor and the start
	 * of initAll. initAll marks each known caller and acts only once both LOADER and ES have
	 * called in. The text stops right after "pointProdTotal = ", so buildHeader must append the
	 * package count and its semicolon next.
	 */
	private static final String					HEADER_JS_HEADER	= "//browser sniff\n"
			+ "N   = (document.layers) ? true:false;                 // netscape 4\n"
			+ "I   = (document.all) ? true:false;                    // ie4+\n"
			+ "DOM = ((document.getElementById)&&(!I))?true:false;   // ns6 etc.\n\n\n"
			+ "function pxIniter() {\n"
			+ "  this.initAll = initAllMethod;\n"
			+ "  this.registerPointProduct = registerPPMethod;\n"
			+ "  this.registerTree = registerTreeMethod;\n"
			+ "  this.pxReset = pxResetMethod;\n"
			+ "  this.displayTree = displayTreeMethod;\n"
			+ "  this.resetFrames = resetFramesMethod;\n"
			+ "  this.completeReset = completeResetMethod;\n"
			+ "}\n\n"
			+ "function initAllMethod(callerName) {\n\n"
			+ "\tif (pxValidCallers[callerName] != null) {\n"
			+ "\t\tpxValidCallers[callerName] = 1;\n"
	   + "     if ( typeof logInfo != \"undefined\")\n{"
			+ "\t\tlogInfo('pxIniter', 'initAll', 'initAll called with ' + callerName);\n}\n"
			+ "\t}\n\n"
			+ "\t// Ensure that the ES calls this before it's executed.\n"
			+ "\t// Note: this used to be a two-dependency init sequence, but the tree dependency\n"
			+ "\t// no longer exists, since it is displayed after initialization.\n"
			+ "\t\n"
	   + " if (callerName == 'TREE') {\n"
			+ "\t\ttop.eventService.publish('TREE', 'TreeLoaded', 'TREE', ''); }\n\n"
			+ "\tif ((pxValidCallers['LOADER'] == 1) && (pxValidCallers['ES'] == 1)) {  // used to check for tree here also\n\n"
			+ "\t\tif (top.pxFirstInitCall) {\n\n"
			+ "\t\t\ttop.pxFirstInitCall = false;\n"
			+ "\t\t\tpointProducts = new Array;\n\n"
			+ "\t\t\ttop.treeSub.init();\n"
			+ "\t\t\tpointProdCount = 0;\n" + "\t\t\tpointProdTotal = ";

	/**
	 * Per-package init block with lower and upper case package name placeholders. A package whose
	 * script object is missing registers itself at once, so it still counts toward pointProdTotal.
	 */
	private static final String					HEADER_JS_TEMPLATE	= "pointProducts['<!--`packagename_upper`-->'] = 0;\n"
			+ "if (( typeof <!--`packagename_lower`--> != \"undefined\") &&"
			+ "(<!--`packagename_lower`--> != null)) {\n"
			+ "\tlogInfo('pxIniter','initAll', '<!--`packagename_upper`--> IS included in infrastructure');\n"
			+ "\t<!--`packagename_lower`-->.init();\n"
			+ "} else {\n\t\tlogInfo('pxIniter','initAll', '<!--`packagename_upper`--> NOT included in infrastructure');\n\t\t"
			+ "this.registerPointProduct('<!--`packagename_upper`-->');\n}\n";

	/**
	 * Marks the loader page as uncacheable.
	 */
	private static final String					LOADER_HEADER		= "<html><head><META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\"><META HTTP-EQUIV=\"Expires\" CONTENT=\"-1\">\n";

	/**
	 * The body onLoad supplies the 'LOADER' half of the two calls that initAll waits for.
	 */
	private static final String					LOADER_FOOTER		= "\n</head><body onLoad=\"top.pxIniter.initAll('LOADER');\"></body><head><META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\"><META HTTP-EQUIV=\"Expires\" CONTENT=\"-1\"><form name='loaderForm' method='post' action='' target='contentFrame'></form></head></html>";

	// Frame templates
	private static final String					MAIN_FRAMESET_HEADER_1a_1	= "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\" \"http://www.w3.org/TR/html4/frameset.dtd\">\n"
			+ "<html>\n<head>\n<title>Rational</title>\n"
			+ "<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\"><META HTTP-EQUIV=\"Expires\" CONTENT=\"-1\">\n";

	/**
	 * Ends with "pxLogLevel = ", so buildMain must append the level digit right after it.
	 */
	private static final String					MAIN_FRAMESET_HEADER_1a_2	= "\n<!-- Infrastructure packages -->\n"
																					+ "<script src=\"/wre/wpf/exception/scripts/msg.js\" type=\"text/javascript\" language=\"JavaScript\"></script>\n"
																					+ "<script type=\"text/javascript\">\n\n"
																					+ "<!-- Begin PX Config -->\n" + "pxLogLevel = ";

	/**
	 * Closes the log level statement and opens the pxUseJavaES assignment, which buildMain
	 * completes with true or false.
	 */
	private static final String					MAIN_FRAMESET_HEADER_1a		= ";\n\npxUseJavaES = ";

	/**
	 * Closes with `--!> rather than `-->, and buildMain passes that same closing delimiter to
	 * fillTemplate for this template.
	 */
	private static final String					MAIN_FRAMESET_PACKAGE_TEMPLATE = "<script type=\"text/javascript\" src=\"<!--`Package.js`--!>\"></script>\n";

	/**
	 * Ends with an open rows attribute that buildMain fills. When the Java event service is off,
	 * the frameset's onLoad supplies the 'ES' call to initAll itself.
	 */
	private static final String					MAIN_FRAMESET_BODY_HEADER_1	= "<!-- End point product registration -->\n"
																					+ "</head>\n\n"
																					+ "<frameset onLoad=\"if (!pxUseJavaES) { top.pxIniter.initAll('ES'); }\" rows=";

	/**
	 * Each copy adds one "*" row: one for the loader frame plus one per work area frame.
	 */
	private static final String					MAIN_FRAMESET_BODY_SCRATCHPAD_FORMAT = ",*";

	/**
	 * One scratch pad frame; its src and name come from the component's work area path and package
	 * name.
	 */
	private static final String					MAIN_FRAMESET_BODY_WORKAREA_TEMPLATE = "  <frame src=\"<!--`workareapath`--!>\" name=\"<!--`workareaname`--!>\" noresize=\"1\" marginwidth=\"0\" marginheight=\"0\"/>\n";

	/**
	 * Opens the loader frame's src with "/"; buildMain then appends webappName, "/" and
	 * servletName.
	 */
	private static final String					MAIN_FRAMESET_FOOTER_1		= "  <!-- End point product scratchpads -->\n\n"
																					+ "  <frame src=\"/";

	/**
	 * With the default server settings the loader src becomes
	 * "/webapp/servlet?USE_CASE=px_loader".
	 */
	private static final String					MAIN_FRAMESET_FOOTER_2		= "?USE_CASE=px_loader\" name=\"loaderFrame\" noresize=\"1\" marginwidth=\"0\" marginheight=\"0\"/>\n\n"
																					+ "<noframes><body>\n</body>\n</noframes></frameset>\n\n\n</html>\n";

	// Frame URLs and tree settings, keyed by the constants below.
	public static class FrameContent extends HashMap {
		/**
		 * The key strings also serve as placeholder names inside the frameset templates, so
		 * changing a value changes the placeholders that buildMain fills.
		 */
		public static final String	BANNER_URL	= "bannerUrl";

		public static final String	CONTENT_URL	= "contentUrl";

		public static final String	TREE_TEMPLATE = "treeTemplate";

		public static final String	TREE_CLASS	= "treeClass";

		public static final String	TREE_URL	= "treeUrl";

		private final Site			site;

		public FrameContent(final Site site) {
			super();
			this.site = site;
		}
	}

	/**
	 * Frame URLs the frameset starts with. buildMain reads this field, so getInitialFrameContent
	 * must be called before init.
	 */
	private FrameContent				_initialFC;

	/**
	 * URLs the script loads once every point product has registered. buildHeader reads this field,
	 * so getPostInitFrameContent must be called before init. A missing key is written into the
	 * script as the text null.
	 */
	private FrameContent				_postInitFC;

	// JavaScript references to the frame locations
	private static final String	BANNER_FRAME_HREF			= "top.bannerFrame.document.location.href";

	private static final String	CONTENT_FRAME_HREF			= "top.contentFrame.document.location.href";

	/**
	 * Closes the first-call branch of initAll; later calls only display the tree. It also defines
	 * the tree and point product registration handlers. Once pointProdCount reaches
	 * pointProdTotal, resetFrames runs once, guarded by pxInitComplete. The text ends inside
	 * resetFramesMethod, whose body buildHeader supplies.
	 */
	private static final String	HEADER_JS_FOOTER_1a	= "\n\t\t} "
														+ "else {\n"
														+ "\t\t\tthis.displayTree();\n"
														+ "\t\t}\n"
														+ "\t}\n"
														+ "} \n\n"
														+ "/*\n"
														+ "* When a new tree is loaded, it needs to register here.\n"
														+ "*/\n"
														+ "function registerTreeMethod() {\n"
														+ "\ttop.pxTreePresent = true;\n"
														+ "}\n\n"
														+ "/*\n"
														+ "* Once all expected point products have registered, load post-init frames.\n"
														+ "*/\n"
														+ "function registerPPMethod(ppName) {\n\n"
														+ "\tif ((pointProducts[ppName] != null) && (pointProducts[ppName] == 0)) {\n"
														+ "\t\tlogInfo('pxIniter', 'registerPointProduct', 'registerPointProduct called with ' + ppName);\n"
														+ "\t\tpointProducts[ppName] = 1;\n"
														+ "\t\tpointProdCount++;\n"
														+ "\t\tif (!pxInitComplete && (pointProdCount >= pointProdTotal)) {\n"
														+ "\t\t\tlogInfo('pxIniter', 'registerPointProduct', 'POINT PRODUCT REGISTRATION COMPLETE.');\n"
														+ "\t\t\tthis.resetFrames();\n"
														+ "\t\t    pxInitComplete = true;\n" + "\t    }\n" + "\t}\n"
														+ "}\n\n"
														+ "function resetFramesMethod() {\n";

	/**
	 * Closes resetFramesMethod and opens completeResetMethod, whose body buildHeader writes next.
	 */
	private static final String	HEADER_JS_FOOTER_1b	= "}\n\n"
														+ "function completeResetMethod() {\n";

	/**
	 * Defines reset, tree display and error detail toggling, then creates top.pxIniter and seeds
	 * the caller flags. pxResetMethod clears the same state again, so new state added here must
	 * also be cleared there.
	 */
	private static final String	HEADER_JS_FOOTER_2	= "function pxResetMethod() {\n"
														+ "\ttop.pxInitCount = 0;\n"
														+ "\ttop.pxTreePresent = false;\n"
														+ "\ttop.pxInitComplete = false;\n"
														+ "\tpxValidCallers['TREE'] = 0;\n" + "}\n\n"
														+ "function displayTreeMethod() {\n" + " var treeFrmVar;"
														+ "\tif (top.useTreeLegend) {"
														+ "\t\ttreeFrmVar = top.treeFrame.treeContent;" + "\t} else {"
														+ "\t\ttreeFrmVar = top.treeFrame;" + "\t}"
														+ "\tif (top.pxTreePresent) {\n" + "\t  if(is.N){\n"
														+ "\t\ttreeFrmVar.document.layers['containerprojectroot'].visibility = 'show';\t    \n"
														+ "\t  }\n" + "\t  else{\n"
														+ "\t\tvar pRootDiv = treeFrmVar.document.getElementById('containerprojectroot');\n"
														+ " \tif ( pRootDiv != null) \n"
														+ "\t\t\tpRootDiv.style.display = 'block';\n" + "\t  }\n"
														+ "\n" + "\t}\n" + "}\n\n" + "function showDetailedError()\n"
														+ "\t\t{\n"
														+ "\t\t\tif (top.contentFrame.document.all.rootCause.style.display == 'none')\n"
														+ "\t\t\t{\n"
														+ "\t\t\t\ttop.contentFrame.document.all(\"showDetail\").firstChild.nodeValue = hideDetails;\n"
														+ "\t\t\t\ttop.contentFrame.document.all.rootCause.style.display='';\n"
														+ "\t\t\t\ttop.contentFrame.document.all.stackTrace.style.display='';\n"
														+ "\t\t\t}\n" + "\t\t\telse\n" + "\t\t\t{\n"
														+ "\t\t\t\ttop.contentFrame.document.all(\"showDetail\").firstChild.nodeValue = showDetails;\n"
														+ "\t\t\t\ttop.contentFrame.document.all.rootCause.style.display='none';\n"
														+ "\t\t\t\ttop.contentFrame.document.all.stackTrace.style.display='none';\n"
														+ "\t\t\t}\n" + "\t\t}\n" + "\n" + "top.pxIniter = new pxIniter();\n"
														+ "top.pxFirstInitCall = true;\n"
														+ "pxValidCallers = new Array;\n"
														+ "pxValidCallers['ES'] = 0;\n"
														+ "pxValidCallers['LOADER'] = 0;\n"
														+ "\n// Also set in pxResetMethod\n" + "top.pxInitCount = 0;\n"
														+ "top.pxTreePresent = false;\n"
														+ "top.pxInitComplete = false;\n"
														+ "pxValidCallers['TREE'] = 0;\n";

	private static final String	TREE_FRAME_HREF	= "top.treeFrame.document.location.href";

	/**
	 * Needs to be run with a valid configMgr.
	 */
	public Site(final String name) {
		// Takes the logger from the config manager's static field, so a Site built before that
		// field is set has a null logger and fails at its first log call.
		this.name = name;
		logger = PxConfigManager.logger;
	}

	public void setJavaUsage(final boolean val) {
		this.useJava = val;
	}

	public void setLegendUsage(final boolean val) {
		this.usesLegend = val;
	}

	public void setFrameSetDimensions(final String[] frameSet) {
		// The array needs at least three entries: banner row height, tree column width and content
		// column width. buildMain indexes 0 to 2 without a check. The reference itself is stored,
		// so the caller's later edits show in the next init.
		this.frameset = frameSet;
	}

	// Tree methods

	/**
	 * Reads the tree template and instantiates the given tree class with it.
	 */
	public void setTree(final String treeClass, final String templateFile) {
		// A null template file leaves the tree and template unchanged.
		if (templateFile != null) {
			try {
				// The template is read before the class is loaded. If loading fails, template is
				// updated while tree keeps its earlier value.
				this.template = PxConfigManager.readConfigFile(templateFile);

				this.tree = (IExplorerTree) Class.forName(treeClass).newInstance();
				// If setTemplate throws, tree already holds the new instance; the catch only logs.
				this.tree.setTemplate(template);
			} catch (final Exception e) {
				if (logger.isSevereEnabled()) {
					logger.severe(CLASS_NAME, "setTree", "Couldn't instantiate tree Manager for site: {0}",
							new String[] { this.name });
				}
			}
		}
	}

	/**
	 * Method getTree.
	 * 
	 * @return IExplorerTree
	 */
	public IExplorerTree getTree() {
		return this.tree;
	}

	/**
	 * Method getLoader.
	 * 
	 * @return String
	 */
	public String getLoader() {
		return this.loader;
	}

	/**
	 * Method getHeader.
	 * 
	 * @return String
	 */
	public String getHeader() {
		return this.header;
	}

	/**
	 * Method getBookMark.
	 * 
	 * @param bookmarkName
	 *            String
	 * @return IBookmark
	 */
	public IBookmark getBookMark(final String bookmarkName) {
		// Bookmarks are stored uncast, so a stored class that does not implement IBookmark throws
		// ClassCastException here.
		return (IBookmark) this.bookmarkMap.get(bookmarkName);
	}

	/**
	 * Method getComponentList.
	 * 
	 * @return Vector
	 */
	public Vector getComponentList() {
		return this.componentList;
	}

	/**
	 * Method addComponent.
	 * 
	 * @param className
	 *            String
	 * @param bookMarkName
	 *            String
	 * @param BookMarkClass
	 *            String
	 */
	public void addComponent(final String className, final String bookMarkName,
			final String BookMarkClass) {

		try {
			// Needs a public no-argument constructor. Any Throwable here skips the component and
			// logs it as severe.
			final IExplorerComponent comp = (IExplorerComponent) Class.forName(className)
					.newInstance();
			// Added before the bookmark is created, so a failing bookmark still leaves the
			// component registered.
			this.componentList.add(comp);

			try {

				// A bookmark is made only when both its class and its name are non-empty. For
				// example, class "" with name "b1" creates nothing and logs nothing.
				if ((BookMarkClass != null) && !BookMarkClass.equals("") && (bookMarkName != null)
						&& !bookMarkName.equals("")) {

					final Object obj2 = Class.forName(BookMarkClass).newInstance();
					// A repeated bookmark name overwrites the earlier entry.
					this.bookmarkMap.put(bookMarkName, obj2);
				}
			} catch (final Exception e) {
				if (logger.isWarningEnabled()) {
					logger
							.warning(
									CLASS_NAME,
									"addComponent",
									"Error creating bookmark {0} for component: {1}",
									new String[] { BookMarkClass, className });
				}
			}
		} catch (final Throwable f) {
			if (logger.isSevereEnabled()) {
				logger.severe(CLASS_NAME, "addComponent", "Error creating component: {0}",
						new String[] { className });
			}
		}

		// Logged whether or not creation succeeded.
		if (PxConfigManager.debugging) {
			logger.debug(CLASS_NAME, "addComponent", "Creation complete for component: {0}",
					new String[] { className });
		}
	}

	/**
	 * Method init.
	 */
	public void init() {

		// Order matters: buildMain copies this.header into the page, so the header must be built
		// before either main page.
		this.loader = buildLoader();
		this.header = buildHeader();
		// Build both the normal main page and the one with verbose client logging.
		this.main = buildMain(false);
		this.mainLog = buildMain(true);

		if (PxConfigManager.info) {
			logger.info(CLASS_NAME, "init", "Init complete.");
		}
	}

	// ===============================================================================
	// Main Frameset JS header builder
	// ===============================================================================
	/**
	 * Method buildHeader.
	 * 
	 * @return String
	 */
	private String buildHeader() {
		final StringBuffer finalRetVal = new StringBuffer(HEADER_JS_HEADER);
		final StringBuffer innerRetVal = new StringBuffer();
		final int len = this.componentList.size();
		// Becomes pointProdTotal in the script, so it counts only the blocks that are actually
		// emitted.
		int packageComps = 0;
		// Names the component before an empty name in the error log; it stays "Not Yet Defined"
		// when the first package component has no name.
		String lastComponentName = "Not Yet Defined";
		// for each component that includes a package, build its point product init block
		for (int i = 0; i < len; i++) {
			final IExplorerComponent comp = (IExplorerComponent) this.componentList.elementAt(i);
			if ((comp != null) && comp.includePackage()) {
				final String compName = comp.getPackageName();
				// A component that includes a package but has an empty name gets no init block and
				// is not counted. The browser then expects one fewer registration.
				if ((compName != null) && !"".equals(compName)) {
					final String lowerName = compName.toLowerCase();
					final String upperName = compName.toUpperCase();
					final Hashtable packageValues = new Hashtable();
					packageValues.put("packagename_lower", lowerName);
					packageValues.put("packagename_upper", upperName);
					// For a package named "Req", the block checks the global req, calls
					// req.init(), and otherwise registers 'REQ' directly.
					innerRetVal.append(StringUtilities.fillTemplate(HEADER_JS_TEMPLATE,
							packageValues, "<!--`", "`-->"));
					packageComps++;
					lastComponentName = compName;
				} else {
					final Object[] loggingParams = new Object[1];
					loggingParams[0] = lastComponentName;
					logger
							.severe(
									CLASS_NAME,
									"buildHeader",
									"Got an empty component name for component following: {0}.",
									loggingParams);
				}
			}
		}

		// Completes the "pointProdTotal = " statement left open by HEADER_JS_HEADER. With no
		// package components the total is 0 and no init block follows.
		finalRetVal.append(packageComps + ";\n\n");
		finalRetVal.append(innerRetVal);
		finalRetVal.append(HEADER_JS_FOOTER_1a);
		// This line is the body of resetFramesMethod: it only points the banner frame at its
		// post-init URL.
		finalRetVal.append("\ttop.bannerFrame.document.location.href= '"
				+ (String) this._postInitFC.get(FrameContent.BANNER_URL) + "';\n");
		finalRetVal.append(HEADER_JS_FOOTER_1b);

		// completeResetMethod: a pending project id (not "-") is consumed by resetting it to "-"
		// and publishing it as a ContextSwitch. Otherwise the tree and content frames load their
		// post-init URLs and the title is reset.
		finalRetVal.append("\tif(!( typeof px_ProjectId == \"undefined\" || px_ProjectId==\"-\"))\n");
		finalRetVal.append("\t{\n");
		finalRetVal.append("\t\tvar val = px_ProjectId;\n");
		finalRetVal.append("\t\tpx_ProjectId=\"-\";\n");
		finalRetVal.append("\t\ttop.eventService.publish('PX', 'ContextSwitch', 'PX', val);\n");
		// Syncs the banner's context selector with the published id, but only when both the form
		// and the ContextIdx lookup exist.
		finalRetVal.append("\t\tif ((typeof top.bannerFrame.document.getElementById(\"formTopFrame\") != \"undefined\") && (typeof top.bannerFrame.ContextIdx != \"undefined\")) {\n");
		finalRetVal.append("\t\t\t// This call will set the proper context element even if the user didn't select it.\n");
		finalRetVal.append("\t\t\ttop.bannerFrame.document.getElementById(\"formTopFrame\").newLocation.selectedIndex = top.bannerFrame.ContextIdx[val];\n");
		finalRetVal.append("\t\t}\n");
		finalRetVal.append("\t} else\n");
		finalRetVal.append("\t{\n");
		finalRetVal.append("\t\ttop.treeFrame.document.location.href= '"
				+ (String) this._postInitFC.get(FrameContent.TREE_URL) + "';\n");
		finalRetVal.append("\t\ttop.contentFrame.document.location.href= '"
				+ (String) this._postInitFC.get(FrameContent.CONTENT_URL) + "';\n");
		finalRetVal.append("\t\tresetTitleBar();\n");
		finalRetVal.append("\t}\n");
		finalRetVal.append("}\n\n");

		finalRetVal.append("function resetTitleBar() {\n");
		finalRetVal.append("\ttop.document.title=\"Rational\";\n");
		finalRetVal.append("}\n\n");

		// Must come last: its trailing statements create pxIniter and seed state at script load,
		// after every function it refers to is defined.
		finalRetVal.append(HEADER_JS_FOOTER_2);
		if (PxConfigManager.debugging) {
			logger.debug(CLASS_NAME, "buildHeader", "Header complete.");
		}

		return finalRetVal.toString();
	}

	// ===============================================================================
	// Loader builder: the loader page holds the components' applet scripts and tags
	// ===============================================================================
	/**
	 * Method buildLoader.
	 * 
	 * @return String
	 */
	private String buildLoader() {
		final StringBuffer retVal = new StringBuffer(LOADER_HEADER);
		final int len = this.componentList.size();
		for (int i = 0; i < len; i++) {
			final IExplorerComponent comp = (IExplorerComponent) this.componentList.elementAt(i);
			// Only components with applets contribute; each adds its scripts, then its applet
			// tags. With none, the page is just the header and the footer.
			if (comp.hasApplets()) {
				retVal.append(comp.getAppletRelatedScripts());
				retVal.append("\n");
				retVal.append(comp.getAppletTags());
				retVal.append("\n\n");
			}

		}

		retVal.append(LOADER_FOOTER);
		if (PxConfigManager.debugging) {
			logger.debug(CLASS_NAME, "buildLoader", "Loader complete.");
		}
		return retVal.toString();
	}

	// ===============================================================================
	public FrameContent getInitialFrameContent() {
		// Created on first request; later calls return the same instance, so callers fill it in
		// place before init.
		if (this._initialFC == null) {
			this._initialFC = new FrameContent(this);
		}
		return this._initialFC;
	}

	public FrameContent getPostInitFrameContent() {
		// Same lazy creation as the initial content; buildHeader reads whatever this instance
		// holds at init.
		if (this._postInitFC == null) {
			this._postInitFC = new FrameContent(this);
		}
		return this._postInitFC;
	}

	// Main page built with verbose client logging
	private String	mainLog	= null;

	/**
	 * Builds the main frameset page: the JS header and configuration, the
	 * point product scripts, the banner, tree and content frames, one
	 * scratch pad frame per component with a work area, and the loader frame.
	 * The initial frame URLs are filled in from the initial frame content.
	 */
	private String buildMain(boolean forceLog) {
		final StringBuffer retVal = new StringBuffer();

		// Header stuffs
		retVal.append(MAIN_FRAMESET_HEADER_1a_1);
		retVal.append("<script type=\"text/javascript\">");
		// Embeds the initializer script built by buildHeader; before init this appends the text
		// null.
		retVal.append(this.header);
		retVal.append("</script>");
		retVal.append(MAIN_FRAMESET_HEADER_1a_2);
		// Level 2 is written for the logging variant and 0 for the normal one; getMain chooses
		// between the two results.
		if (forceLog) {
			retVal.append("2");
		} else {
			retVal.append("0");
		}
		retVal.append(MAIN_FRAMESET_HEADER_1a);
		
		if (this.useJava) {
			retVal.append("true");
		} else {
			retVal.append("false");
		}
		retVal.append(";\n\nwebDocRoot = \"");
		// The three server settings are written as JavaScript string literals without escaping, so
		// a value containing a double quote breaks the script.
		retVal.append(this.webDocRoot);
		retVal.append("\";\nwebappName = \"");
		retVal.append(this.webappName);
		retVal.append("\";\nservletName = \"");
		retVal.append(this.servletName);
		// The bookmark placeholders use ~~ delimiters that this class never fills, so they stay in
		// the cached page for later substitution.
		retVal.append("\";\n\n<!--Begin Bookmark Info-->\n"
				+ "\tpx_ProjectId=\"<!--~~projectID~~!-->\";\n"
				+ "\tpx_TreeNode=\"<!--~~treeNode~~!-->\";\n"
				+ "\tpx_ContentURL=\"<!--~~contentURL~~!-->\";\n"
				+ "<!--End Bookmark Info -->\n\npx_site=\"");
		retVal.append(this.name);
		retVal.append("\";\nuseTreeLegend = ");
		if (this.usesLegend) {
			retVal.append("true");
		} else {
			retVal.append("false");
		}

		retVal.append(";\n<!-- End PX Config -->\n\n</script>\n\n<script type=\"text/javascript\" src= \"");
		// No separator is added before the infrastructure script path, so webDocRoot must end with
		// its own slash.
		retVal.append(this.webDocRoot);
		retVal.append("wre/px/scripts/infrastructure/pxInfrastructure.js\"></script>\n"
				+ "<!-- End infrastructure packages -->\n\n" + "<!-- Point product registration -->\n");

		// Add in point product js imports
		final int len = this.componentList.size();
		for (int i = 0; i < len; i++) {
			final IExplorerComponent comp = (IExplorerComponent) this.componentList.elementAt(i);
			if (comp.includePackage()) {
				final Hashtable packageValues = new Hashtable();
				// Hashtable rejects null values, so a package component with a null package path
				// throws NullPointerException here and stops init.
				packageValues.put("Package.js", comp.getPackagePath());
				retVal.append(StringUtilities.fillTemplate(MAIN_FRAMESET_PACKAGE_TEMPLATE,
						packageValues, "<!--`", "`--!>"));
			}
		}

		// Body header stuffs
		retVal.append(MAIN_FRAMESET_BODY_HEADER_1);

		// Put in row min sizes as specified
		retVal.append("\"" + this.frameset[0] + ", " + this.innerFramesetHeight
				+ MAIN_FRAMESET_BODY_SCRATCHPAD_FORMAT);

		for (int i = 0; i < len; i++) {
			final IExplorerComponent comp = (IExplorerComponent) this.componentList.elementAt(i);
			if (comp.includeWorkArea()) {
				// Scratch pad area is just a frame.
				retVal.append(MAIN_FRAMESET_BODY_SCRATCHPAD_FORMAT);
			}
		}

		final Hashtable initialUrls = new Hashtable();

		// A URL the initial content leaves out gives its frame an empty src.
		initialUrls.put(FrameContent.BANNER_URL, this._initialFC.getOrDefault(FrameContent.BANNER_URL, ""));
		initialUrls.put(FrameContent.CONTENT_URL, this._initialFC.getOrDefault(FrameContent.CONTENT_URL, ""));
		initialUrls.put(FrameContent.TREE_URL, this._initialFC.getOrDefault(FrameContent.TREE_URL, ""));

		// rest of the header
		final StringBuffer bodyHeader2 = new StringBuffer(MAIN_FRAMESET_BODY_HEADER_2a);
		// With the defaults the inner frameset gets cols "215, *", giving the tree and content
		// widths.
		bodyHeader2.append(this.frameset[1] + ", " + this.frameset[2]);
		bodyHeader2.append(MAIN_FRAMESET_BODY_HEADER_2b);

		retVal.append(StringUtilities.fillTemplate(bodyHeader2.toString(), initialUrls, "<!--$",
				"$-->"));

		// Then a bunch of work area frames.
		for (int i = 0; i < len; i++) {
			final IExplorerComponent comp = (IExplorerComponent) this.componentList.elementAt(i);
			if (comp.includeWorkArea()) {
				final Hashtable packageValues = new Hashtable();
				packageValues.put("workareapath", comp.getWorkAreaPath());
				// For package "Req" the frame is named reqScratchPad. A null package name throws
				// here, since this loop does not check names the way buildHeader does.
				packageValues.put("workareaname", comp.getPackageName().toLowerCase()
						+ "ScratchPad");
				retVal.append(StringUtilities.fillTemplate(MAIN_FRAMESET_BODY_WORKAREA_TEMPLATE,
						packageValues, "<!--`", "`--!>"));
			}
		}

		// Footer
		retVal.append(MAIN_FRAMESET_FOOTER_1);
		retVal.append(this.webappName);
		retVal.append('/');
		retVal.append(this.servletName);
		retVal.append(MAIN_FRAMESET_FOOTER_2);
		
		if (PxConfigManager.debugging) {
			logger.debug(CLASS_NAME, "buildMain", "Main complete.");
		}
		return retVal.toString();
	}

	public String getMain(boolean forceLog) {
		if (forceLog) {
			// Both pages are built by init, so either result is null before it runs.
			return this.mainLog;
		}
		return this.main;
	}
	
	// FrameSet Heights/Widths
	private String[]	frameset				= new String[] { "92", "215", "*" };

	/**
	 * Height of the tree/content row in the outer frameset; it is read only when init builds the
	 * main pages.
	 */
	private String		innerFramesetHeight		= "100%";

	public void setDebugFramesetMode() {
		// Takes effect only if called before init.
		this.innerFramesetHeight = "300";
	}
	
	// Pieces of main header
	private static final String		MAIN_FRAMESET_BODY_HEADER_2a			= "\" frameborder=\"no\" border=\"0\" framespacing=\"0\" topmargin=\"0\">\n"
																					+ "  <frame src=\"<!--$"
																					+ FrameContent.BANNER_URL
																					+ "$-->\"  "
																					+ "name=\"bannerFrame\" "
																					+ "frameborder=\"no\" scrolling=\"no\" "
																					+ "noresize=\"1\" marginwidth=\"0\" marginheight=\"0\" topmargin=\"0\"/>\n"
																					+ "  <frameset cols=\"";

	private static final String		MAIN_FRAMESET_BODY_HEADER_2b			= "\" frameborder=\"yes\" framespacing=\"2\" topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\" border=\"2\">\n"
																					+ "    <frame src=\"<!--$"
																					+ FrameContent.TREE_URL
																					+ "$-->\" name=\"treeFrame\" "
																					+ "frameborder=\"yes\" marginwidth=\"2\" marginheight=\"2\" border=\"2\"/>\n"
																					+ "    <frame src=\"<!--$"
																					+ FrameContent.CONTENT_URL
																					+ "$-->\" name=\"contentFrame\" "
																					+ "marginwidth=\"0\" marginheight=\"0\"/>\n"
																					+ "  </frameset>\n\n"
																					+ "  <!-- Point product scratchpads -->\n";

	private static final String		MAIN_FRAMESET_HEADER_1b_1				= ";\n\nwebDocRoot = \"";

	private static final String		MAIN_FRAMESET_HEADER_1b_2				= "\";\nwebappName = \"";

	private static final String		MAIN_FRAMESET_HEADER_1b_3				= "\";\nservletName = \"";

	private static final String		MAIN_FRAMESET_HEADER_1b_4				= "\";\n\n<!--Begin Bookmark Info-->\n"
																					+ "\tpx_ProjectId=\"<!--~~projectID~~!-->\";\n"
																					+ "\tpx_TreeNode=\"<!--~~treeNode~~!-->\";\n"
																					+ "\tpx_ContentURL=\"<!--~~contentURL~~!-->\";\n"
																					+ "<!--End Bookmark Info -->\n\npx_site=\"";

	private static final String		MAIN_FRAMESET_HEADER_1b_5				= "\";\nuseTreeLegend = ";

	private static final String		MAIN_FRAMESET_HEADER_2a					= ";\n<!-- End PX Config -->\n\n</script>\n\n<script type=\"text/javascript\" src= \"";

	private static final String		MAIN_FRAMESET_HEADER_2b					= "wre/px/scripts/infrastructure/pxInfrastructure.js\"></script>\n"
																					+ "<!-- End infrastructure packages -->\n\n"
																					+ "<!-- Point product registration -->\n";

	/**
	 * Defaults used in the main page until setServerConfig replaces them.
	 */
	private String						servletName				= "servlet";

	private String						webappName				= "webapp";

	private String						webDocRoot				= "webDocRoot";

	public void setServerConfig(String[] configParams) {
		// A null array changes nothing. Otherwise the array needs at least three entries (doc
		// root, webapp name, servlet name), and a null entry keeps its current value. Changes show
		// only in pages built by a later init.
		if (configParams != null) {
			if (configParams[0] != null) {
				this.webDocRoot = configParams[0];
			}
			if (configParams[1] != null) {
				this.webappName = configParams[1];
			}
			if (configParams[2] != null) {
				this.servletName = configParams[2];
			}
		}
	}
}
