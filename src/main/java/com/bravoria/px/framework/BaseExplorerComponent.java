/*
 * Loads an explorer-component descriptor from an XML resource on the classpath by running a SAX
 * parse in the constructor, with the object itself as both content handler and error handler. The
 * SAX callbacks fill this instance's flags, paths, shortcut details and property map. They also
 * build UseCase objects and register them in one class-wide map, which every instance shares and
 * which addUsecaseMap can merge into. Element text collects in strBuf: startElement clears it and
 * endElement reads it. The getters only hold parsed values once the constructor returns, and a
 * failed parse is logged and keeps whatever values were set before the failure.
 */
package com.bravoria.px.framework;

import com.bravoria.logging.Logger;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.usecase.UseCase;
import com.bravoria.wpf.util.NetUtil;
import com.bravoria.wpf.util.StrUtil;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

// this class parses an XML file that defines a Px explorer component
public class BaseExplorerComponent extends DefaultHandler implements IExplorerComponent {
    /**
     * Defaults to true, so a descriptor with no explorercomponent element still reports a package
     * panel; the other flags default to false.
     */
    boolean includePackage = true;
    boolean includeWorkArea = false;
    boolean hasApplets = false;
    String appletTags = "";
    String appletRelatedScripts = "";
    String packageName = "";
    String packagePath = "";
    String workAreaPath = "";
    String useCasemap = "";
    String shortcutName = "";
    String shortcutClass = "";
    /**
     * Set from PxConfigManager.logger at the start of each constructor, before any logging call
     * here uses it.
     */
    private static Logger logger;
    private String className;
    /**
     * Shared by all instances and by the static addUsecaseMap and getUsecases; it maps use-case
     * name to UseCase, and a later entry with the same name replaces an earlier one.
     */
    private static HashMap useCases = null;
    private String docDir = ""; // URI of the document base
    /**
     * Public so subclasses such as ExplorerComponentWithTree can read the text of the element just
     * closed.
     */
    public StringBuffer strBuf; // holds element text
    // attributes of the use-case being constructed
    private String useCaseName;
    private String helperUseCaseName;
    /**
     * The use case built by the latest usecase element with a non-blank name; helper-usecase
     * elements attach to it.
     */
    private UseCase useCase;
    /**
     * Stays null until a propertyList element is seen, and getPropertyList returns null in that
     * case.
     */
    private HashMap propList = null;
    private static final String LOAD_ERROR = "Unable to build";
    private static String CLASS_NAME = "com.bravoria.px.framework.BaseExplorerComponent";

    /*
     * Constructor for the BaseExplorerComponent class. This constructor parses
     * the resource "/<fileName>.xml" to construct the BaseExplorerComponent
     * object. The "fileName" parameter must refer to a file located within the
     * web app classpath.
     */
    public BaseExplorerComponent(String fileName) {
        logger = PxConfigManager.logger;
        long bTime = System.currentTimeMillis();
        if (PxConfigManager.info) {
            String args[] = new String[1];
            args[0] = fileName;
            logger.info(CLASS_NAME, "constructor",
                    "Constructing explorer component from {0}.xml.", args);
        }
        InputStream docStream;
        // resolveUri resolves relative xml, xsl and xsd paths against this base during the parse,
        // so it must be set before parsing starts.
        docDir = WPFMain.getInstance().getDocBaseUri();
        // Created only once; later instances add to the same map rather than replacing it.
        if (useCases == null) {
            useCases = new HashMap();
        }

        // Caches the Class object in a static field on first use; the leading slash makes the name
        // absolute from the classpath root, e.g. "ProjectExplorerComponent" loads
        // "/ProjectExplorerComponent.xml".
        docStream =
                (baseExplorerComponentClass == null
                        ? (baseExplorerComponentClass =
                                classForName("com.bravoria.px.framework.BaseExplorerComponent"))
                        : baseExplorerComponentClass)
                        .getResourceAsStream("/" + fileName + ".xml");
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Validation is off, so the descriptor is parsed without being checked against a DTD.
            spf.setValidating(false);
            SAXParser saxParser = spf.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            xmlReader.setContentHandler(this);
            xmlReader.setErrorHandler(this);
            // Drives startDocument, startElement, characters, endElement and endDocument on this
            // object in document order.
            xmlReader.parse(new InputSource(docStream));
        } catch (Exception e) {
            if (logger.isSevereEnabled()) {
                logger.severe(CLASS_NAME, "constructor", LOAD_ERROR);
            }
        }
        long eTime = System.currentTimeMillis();
        if (PxConfigManager.profiling) {
            String args[] = new String[1];
            // Elapsed wall-clock milliseconds, e.g. a start of 1000 and an end of 1250 log "250".
            args[0] = "" + (eTime - bTime);
            logger.profile(CLASS_NAME,
                    "constructor",
                    "Time taken to constructing explorer component (ms): {0}",
                    args);
        }
        if (PxConfigManager.info) {
            logger.info(CLASS_NAME, "constructor", "Px Framework started successfully!");
        }
    }


    public boolean includePackage() {
        return includePackage;
    }


    public boolean includeWorkArea() {
        return includeWorkArea;
    }


    public boolean hasApplets() {
        return hasApplets;
    }


    public String getAppletTags() {
        return appletTags;
    }


    public String getAppletRelatedScripts() {
        return appletRelatedScripts;
    }


    public String getPackageName() {
        return packageName;
    }


    public String getPackagePath() {
        return packagePath;
    }


    public String getWorkAreaPath() {
        return workAreaPath;
    }


    /**
     * Merges an externally built map into the shared map; if none exists yet, the given map itself
     * becomes the shared one, so later puts also change the caller's map.
     */
    public static void addUsecaseMap(HashMap usecaseMap) {
        if (useCases == null) {
            useCases = usecaseMap;
        } else {
            useCases.putAll(usecaseMap);
        }
    }


    public static HashMap getUsecases() {
        return useCases;
    }


    /**
     * Returns the same class-wide map as getUsecases, not a per-instance view.
     */
    public HashMap getUsecaseMap() {
        return useCases;
    }


    public String getShortcutName() {
        return shortcutName;
    }


    public String getShortcutClass() {
        return shortcutClass;
    }


    public HashMap getPropertyList() {
        return propList;
    }


    // DOC_START, ELEMENT_BEGIN, TEXT, ELEMENT_END, DOC_END
    public void startDocument() {
        // A fresh buffer for each parse; characters relies on it existing.
        strBuf = new StringBuffer();
    }


    /**
     * SAX may deliver one text node in several chunks, so each chunk is appended rather than
     * assigned.
     */
    public void characters(char buffer[], int start, int length) {
        strBuf.append(buffer, start, length);
    }


    /**
     * Reads attributes when an element opens, then empties strBuf so the matching endElement sees
     * only text that follows this tag; unknown element names just clear the buffer.
     */
    public void startElement(String namespaceURL, String localName, String qname,
            Attributes attributes) {
        // A usecase with a missing or blank name builds no UseCase.
        if (qname.equals("usecase")) {
            useCaseName = attributes.getValue("name");
            if (!StrUtil.isBlank(useCaseName)) {
                String c = null;
                // A missing cacheable attribute gives Boolean.valueOf(null), which is false; only
                // "true", in any letter case, yields true.
                c = attributes.getValue("cacheable");
                useCase = new UseCase(useCaseName,
                        attributes.getValue("handler"),
                        attributes.getValue("type"),
                        resolveUri(attributes.getValue("xml")),
                        resolveUri(attributes.getValue("xsl")),
                        resolveUri(attributes.getValue("xsd")),
                        attributes.getValue("cache-key"),
                        Boolean.valueOf(c),
                        attributes.getValue("actor"));
            }
        }
        else if (qname.equals("explorercomponent")) {
            // Boolean.valueOf maps a missing or non-"true" value to false, e.g.
            // includePackage="yes" turns the default true into false.
            try {
                this.includePackage = (Boolean.valueOf(attributes.getValue("includePackage")))
                        .booleanValue();
            }
            catch (Exception ee) {
                this.includePackage = false;
            }
        }
        else if (qname.equals("applets")) {
            try {
                this.hasApplets = (Boolean.valueOf(attributes.getValue("hasApplets")))
                        .booleanValue();
            }
            catch (Exception ee) {
                this.hasApplets = false;
            }
        }
        else if (qname.equals("packagePath")) {
            // The package path comes from the name attribute, whereas the work-area path comes
            // from the element text in endElement.
            packagePath = attributes.getValue("name");
        }
        else if (qname.equals("workAreaPath")) {
            // The include attribute sets the flag here; the element text becomes workAreaPath when
            // the element closes.
            try {
                this.includeWorkArea = (Boolean.valueOf(attributes.getValue("include")))
                        .booleanValue();
            }
            catch (Exception ee) {
                includeWorkArea = false;
            }
        }
        else if (qname.equals("shortcut")) {
            // A shortcut carries its name as an attribute and its class name as text, which
            // endElement reads.
            shortcutName = attributes.getValue("name");
        }
        else if (qname.equals("propertyList")) {
            // Each propertyList starts a new map, so a second one discards the properties of the
            // first.
            propList = new HashMap();
        }
        else if (qname.equals("property")) {
            // Duplicate property names keep the last value read.
            propList.put(attributes.getValue("name"),
                    attributes.getValue("value"));
        }
        // Clearing happens after every opening tag, so for <a>x<b/>y</a> only "y" is in the buffer
        // when a closes.
        strBuf.setLength(0);
    }


    /**
     * Reads the text gathered since the latest startElement; each branch trims it before storing
     * it.
     */
    public void endElement(String namespaceURL, String localName, String qname) {
        if (qname.equals("helper-usecase")) {
            helperUseCaseName = (strBuf.toString()).trim();
            // A helper is attached only while a use case exists and the trimmed name passes the
            // StrUtil.isNull check.
            if (useCase != null && !(StrUtil.isNull(helperUseCaseName))) {
                useCase.addHelperUseCase(helperUseCaseName);
            }
        }
        else if (qname.equals("usecase")) {
            // Registering on close means helper use cases read inside the element are already
            // attached; the name key replaces any earlier entry with the same name.
            if (useCase != null) {
                // add the use-case to our mapping
                useCases.put(useCase.getName(), useCase);
            }
        }
        else if (qname.equals("appletTags")) {
            appletTags = (strBuf.toString()).trim();
        }
        else if (qname.equals("appletRelatedScripts")) {
            appletRelatedScripts = (strBuf.toString()).trim();
        }
        else if (qname.equals("workAreaPath")) {
            workAreaPath = (strBuf.toString()).trim();
        }
        else if (qname.equals("shortcut")) {
            shortcutClass = (strBuf.toString()).trim();
        }
        else if (qname.equals("name")) {
            packageName = (strBuf.toString()).trim();
        }
    }


    public void endDocument() {
        int x = 0;
    }


    /**
     * Null or blank URIs come back unchanged; others have backslashes turned into slashes before
     * NetUtil resolves them against docDir, e.g. "xsl\tree.xsl" first becomes "xsl/tree.xsl".
     */
    private String resolveUri(String uri) {
        if (!StrUtil.isBlank(uri)) {
            // insure the slash chars are in the right direction
            uri = uri.replace('\\', '/');
            uri = NetUtil.resolveUri(uri, docDir);
        }
        return uri;
    } // resolveUri

    /**
     * Holds the Class used to locate descriptor resources; it is filled on first construction.
     */
    static Class baseExplorerComponentClass;


    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
     * the same message.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
