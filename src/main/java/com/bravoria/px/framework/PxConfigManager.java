package com.bravoria.px.framework;

import com.bravoria.logging.Logger;
import com.bravoria.px.bookmark.IBookmark;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is responsible for managing the Px configuration. On construction,
 * this class reads the overall Px configuration <br>
 * from the "pxconfig.xml". An instance of this class should be created
 * as <br>
 * the first step in any web-app that <br>
 * uses PxFramework.<br>
 * <br>
 * 
 */

public class PxConfigManager extends DefaultHandler implements IPxConfigManager {
    private static PxConfigManager instance = null;
    private static final String PX_INITIAL_TREE_FILE = "/pxtree.xml";
    public static final String projectKey = "contextid";
    public static final String serviceTypeKey = "service";
    public static final String treeNodeKey = "px_TreeNode";
    public static final String contentKey = "px_ContentURL";
    public static final String projectKeyTerm = "projectID";
    public static final String treeNodeKeyTerm = "treeNode";
    public static final String contentKeyTerm = "contentURL";
    public static final String bookmark_keyMarker = "<!--~~";
    public static final String bookmark_endMarker = "~~!-->";
    public static final String tree_keyMarker = "<!--!#";
    public static final String tree_endMarker = "#!-->";
    public static final String siteKey = "site";
    private static final String LOAD_ERROR = "Unable to build";

    public static Logger logger = Logger.getLogger("WPF.Logger");
    public static boolean debugging = logger.isDebugEnabled();
    public static boolean profiling = logger.isProfileEnabled();
    public static boolean info = logger.isInfoEnabled();

    private static String CLASS_NAME = "com.bravoria.px.framework.PxConfigManager";

    StringBuffer strBuf;
    public static final String PROJECT_ID = "_PID_";

    Site site;
    String[] frameSet, componentData, serverConfig;
    String siteName;
    /**
     * Marks the first site parsed, which also becomes the "default" fallback.
     */
    boolean isFirst = true;
    HashMap siteList = new HashMap();
    String treeTemplateFile = null;
    Site.FrameContent currFC;

    public static final String CLIENT_LOG_OFF = "0";
    public static final String CLIENT_LOG_ON = "2";
    public static final String KEY_CLIENT_ID = "PxClientId";
    public static final String logOverrideKey = "log";
    /**
     * Static and unsynchronized; getNextClientId returns 1 on first call, then 2, 3 and so on.
     */
    private static long SEQ_CLIENT_ID = 0L;

    /*
     * Constructor for the PxConfigManager. This constructor uses the
     * pxconfig.xml file to configure itself.
     */
    public PxConfigManager() {
        long bTime = System.currentTimeMillis();
        if (info)
            logger.info(CLASS_NAME, "constructor", "Starting Px Framework...");
        InputStream docStream;

        docStream = (pxConfigManagerClass == null
                ? (pxConfigManagerClass = classForName("com.bravoria.px.framework.PxConfigManager"))
                : pxConfigManagerClass).getResourceAsStream("/pxconfig.xml");
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setValidating(false);
            SAXParser saxParser = spf.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            xmlReader.setContentHandler(this);
            xmlReader.setErrorHandler(this);
            // Sites are built into siteList during this call; if parsing fails, only the sites
            // already finished are kept.
            xmlReader.parse(new InputSource(docStream));
        } catch (Exception e) {
            if (logger.isSevereEnabled())
                logger.severe(CLASS_NAME, "constructor", LOAD_ERROR);
        }
        long eTime = System.currentTimeMillis();
        if (profiling) {
            String args[] = new String[1];
            args[0] = "" + (eTime - bTime);
            logger.profile(CLASS_NAME,
                    "constructor",
                    "Time taken to initialize Px Framework and associated components (ms): {0}",
                    args);
        }
        if (info)
            logger.info(CLASS_NAME, "constructor", "Px Framework started successfully!");
    }


    /*
     * Gets the singleton instance of the PxConfigManager.
     */
    public static PxConfigManager getInstance() {
        // Double-checked lazy creation locked on the class; instance is not volatile.
        if (instance == null) {
            final Class lockClass = pxConfigManagerClass == null
                    ? (pxConfigManagerClass = classForName("com.bravoria.px.framework.PxConfigManager"))
                    : pxConfigManagerClass;
            synchronized (lockClass) {
                if (instance == null) {
                    instance = new PxConfigManager();
                }
            }
        }
        return instance;
    }


    /**
     * Gets the UseCase map which maps the Usecase-name and the UseCase.
     * 
     * @return HashMap containing the Usecase-name and corresponding UseCase.
     */
    public HashMap getUseCaseMap() {
        return BaseExplorerComponent.getUsecases();
    }


    /**
     * A helper method which expects a file name which is in CLASSPATH, to
     * completely read it and return a string consisting of the file contents.
     * 
     * @param filepath
     *            a String containing the filename of a config file.
     * @return a String containing the contents of the config file.
     */
    public static String readConfigFile(String filepath) throws IOException {
        BufferedReader bReader;
        InputStream rtmlStream;
        StringBuffer sb = new StringBuffer();
        String line = null;

        rtmlStream =
                (pxConfigManagerClass == null
                        ? (pxConfigManagerClass = classForName("com.bravoria.px.framework.PxConfigManager"))
                        : pxConfigManagerClass).getResourceAsStream(filepath);
        // A missing resource gives a null stream, and constructing the reader then fails.
        bReader = new BufferedReader(new InputStreamReader(rtmlStream));
        // ready() can be false before end of stream, so reading may stop early on a slow stream.
        while (bReader.ready()) {
            line = bReader.readLine();
            if (line != null) {
                sb.append(line + "\n");
            }
        }
        bReader.close();

        if (debugging) {
            String args[] = new String[1];
            args[0] = filepath;
            logger.info(CLASS_NAME, "readConfigFile", "Read config file {0}.", args);
        }
        return sb.toString();
    }


    /*
     * Gets the Explorer tree associated with the specified site/Id.<br> 
     * 
     * @param siteName
     * The name of the site for which the Explorer tree is requested.<br> 
     * 
     * @return
     * The Explorer Tree associated with this siteName, or else the default.
     */
    public IExplorerTree getTreeForSite(String siteName) {
        Object obj = siteList.get(siteName);
        // An unknown site falls back to the first site in the file; with no sites, the cast below
        // gets null and the call fails.
        obj = (obj == null ? siteList.get("default") : obj);
        return ((Site) obj).getTree();
    } // method


    /*
     * Gets the loader for the specified site/Id.<br> 
     * 
     * @param siteName
     * The name of the site for which the loader is requested.<br> 
     * 
     * @return
     * The loader associated with this siteName, or else the default.
     */
    public String getLoaderForSite(String siteName) {
        Object obj = siteList.get(siteName);
        obj = (obj == null ? siteList.get("default") : obj);
        return ((Site) obj).getLoader();
    } // method


    /*
     * Gets the header for the specified site/Id.<br> 
     * 
     * @param siteName
     * The name of the site for which the header is requested.<br> 
     * 
     * @return
     * The header associated with this siteName, or else the default.
     */
    public String getHeaderForSite(String siteName) {
        Object obj = siteList.get(siteName);
        obj = (obj == null ? siteList.get("default") : obj);
        return ((Site) obj).getHeader();
    } // method


    /*
     * Gets the main page for the specified site/Id.<br> 
     * 
     * @param siteName
     * The name of the site for which the main page is requested.<br> 
     * 
     * @return
     * The main page associated with this siteName, or else the default.
     */
    public String getMainForSite(String siteName) {
        return getMainForSite(siteName, false);
    }


    /*
     * Gets the list of Explorer Components for the specified site/Id.<br> 
     * 
     * @param siteName
     * The name of the site for which the components are requested.<br> 
     * 
     * @return
     * The Vector containing the list of ExplorerComponent for the specified siteName.
     */
    public Vector getComponentListForSite(String siteName) {
        Object obj = siteList.get(siteName);
        obj = (obj == null ? siteList.get("default") : obj);
        return ((Site) obj).getComponentList();
    } // method


    /*
     * Gets the bookmark associated with the specified bookMarkId and site/Id.<br> 
     * 
     * @param siteName
     * The name of the site for which the bookmark is requested.<br> 
     * 
     * @param bookMarkId
     * The Id for which this bookMark is requested.<br> 
     * 
     * @return
     * The bookmark associated with this siteName and bookMarkId.
     */
    public IBookmark getBookMarkForSite(String siteName,
            String bookMarkId) {
        Object obj = siteList.get(siteName);
        obj = (obj == null ? siteList.get("default") : obj);
        return ((Site) obj).getBookMark(bookMarkId);
    } // method


    /*
     * The startDocument method of SaxParser.
     * 
     * @see org.xml.sax.ContentHandler.startDocument()
     */
    public void startDocument() {
        // called at beginning of xml parse, by parser
        strBuf = new StringBuffer();
        if (debugging) {
            logger.info(CLASS_NAME, "startDocument", "Starting xml parse");
        }
    }

    /*
     * The characters method of SaxParser.
     * 
     * @see org.xml.sax.ContentHandler.characters(char [], int, int)
     */
    public void characters(char buffer[], int start, int length) {
        strBuf.append(buffer, start, length);
    }

    /*
     * The startElement method of SaxParser.
     * 
     * @see org.xml.sax.ContentHandler.startElement(String, String, String, Attributes)
     */
    public void startElement(String namespaceURL, String localName, String qname,
            Attributes attributes) {

        if (qname.equals("site")) {
            siteName = attributes.getValue("name");
            site = new Site(siteName);
        } else if (qname.equals("serverConfig")) {
            serverConfig = new String[3];
        } else if (qname.equals("frameset")) {
            frameSet = new String[3];
            String debugFset = attributes.getValue("debugFrameset");
            // Only the exact lowercase text "true" turns on debug frameset mode.
            if (debugFset != null && "true".equals(debugFset)) {
                site.setDebugFramesetMode();
            }
        } else if (qname.equals("component")) {
            componentData = new String[3];
            componentData[0] = "";
            componentData[1] = "";
            componentData[2] = "";
        } else if (qname.equals("shortcut")) {
            // componentData exists only after a component element has opened; a shortcut outside
            // one fails here.
            componentData[1] = attributes.getValue("name");
        } else if (qname.equals("initialContent")) {
            // Frame content elements below are written into whichever section was opened last.
            currFC = site.getInitialFrameContent();
        } else if (qname.equals("postInitContent")) {
            currFC = site.getPostInitFrameContent();
        } else if (qname.equals("treeConfig")) {
            treeTemplateFile = attributes.getValue("template");
        }
        strBuf.setLength(0);
    }

    /*
     * The endElement method of SaxParser.
     * 
     * @see org.xml.sax.ContentHandler.endElement(String, String, String)
     */
    public void endElement(String namespaceURL, String localName, String qname) {

        // Each branch returns at once; the element name picks the slot for the trimmed text just
        // collected.
        if (qname.equals("explorertree")) {
            currFC.put("treeUrl", strBuf.toString().trim());
            return;

        } else if (qname.equals("treeConfig")) {
            site.setTree(strBuf.toString().trim(), treeTemplateFile);
            return;

        } else if (qname.equals("explorerbanner")) {
            currFC.put("bannerUrl", strBuf.toString().trim());
            return;

        } else if (qname.equals("explorercontent")) {
            currFC.put("contentUrl", strBuf.toString().trim());
            return;

        } else if (qname.equals("banner")) {
            frameSet[0] = strBuf.toString().trim();
            return;

        } else if (qname.equals("tree")) {
            // The name "tree" here is the frameset tree pane, unlike the tree element of a
            // component file.
            frameSet[1] = strBuf.toString().trim();
            return;

        } else if (qname.equals("content")) {
            frameSet[2] = strBuf.toString().trim();
            return;

        } else if (qname.equals("webDocRoot")) {
            serverConfig[0] = strBuf.toString().trim();
            return;

        } else if (qname.equals("webappName")) {
            serverConfig[1] = strBuf.toString().trim();
            return;

        } else if (qname.equals("servletName")) {
            serverConfig[2] = strBuf.toString().trim();
            return;

        } else if (qname.equals("frameset")) {
            site.setFrameSetDimensions(frameSet);
            return;

        } else if (qname.equals("serverConfig")) {
            site.setServerConfig(serverConfig);
            return;

        } else if (qname.equals("usesJava")) {
            site.setJavaUsage(Boolean.valueOf(strBuf.toString().trim()));
            return;

        } else if (qname.equals("usesLegend")) {
            site.setLegendUsage(Boolean.valueOf(strBuf.toString().trim()));
            return;

        } else if (qname.equals("component")) {
            site.addComponent(componentData[0], componentData[1], componentData[2]);
            return;

        } else if (qname.equals("name")) {
            // Component names are kept in slot 0, shortcut names in slot 1 and shortcut classes in
            // slot 2, in the order addComponent takes them.
            componentData[0] = strBuf.toString().trim();
            return;

        } else if (qname.equals("shortcut")) {
            componentData[2] = strBuf.toString().trim();
            return;

        } else if (qname.equals("site")) {
            // The site is set up before it is stored; the first site is stored under "default" as
            // well as its own name.
            site.init();
            if (isFirst) {
                isFirst = false;
                siteList.put("default", site);
            }
            // A repeated site name replaces the earlier entry, but "default" keeps the first site.
            siteList.put(siteName, site);
            return;

        }
        return;
    } // endElement


    /*
     * The endDocument method of SaxParser.
     * 
     * @see org.xml.sax.ContentHandler.endDocument()
     */
    public void endDocument() {
        if (debugging) {
            logger.info(CLASS_NAME, "endDocument", "Xml parse complete");
        }
    }


    /*
     * Gets the main page for the specified site/Id with an option to enable 
     * request level logging.<br> 
     * 
     * @param siteName
     * The name of the site for which the main page is requested.<br> 
     * 
     * @param setLogOverride
     * The flag to activate logging for the request.<br> 
     * 
     * @return
     * The main page associated with this siteName, or else the default.
     */
    public String getMainForSite(String siteName, boolean setLogOverride) {
        Object obj = siteList.get(siteName);
        obj = (obj == null ? siteList.get("default") : obj);
        return ((Site) obj).getMain(setLogOverride);
    }


    /*
     * Gets the new Client ID.<br> 
     * 
     * @return
     * The new Client ID.<br> 
     */
    public static Long getNextClientId() {
        // Not atomic; two threads calling at once can get the same id.
        return new Long(SEQ_CLIENT_ID += 1L);
    }


    /*
     * @see java.lang.Class#forName(String)
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static Class pxConfigManagerClass;

}
