package com.bravoria.wpf.property;

import com.bravoria.logging.Logger;
import com.bravoria.wpf.util.FileUtil;
import com.bravoria.wpf.util.NetUtil;
import com.bravoria.wpf.util.StrUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Level;

/**
 * This class implements the methods defined in PropertyStoreMBean.
 * The PropertyStore MBean maintains the WPF properties at run-time.
 */
public class  PropertyStore
implements PropertyStoreMBean
{

	public static final String PROP_WPF_PROPERTIES = "wpf.properties";
	public static final String PROP_DOC_DIR = "wpf.dir.doc";
	public static final String PROP_ROOT_DIR = "wpf.dir.root";
	public static final String PROP_DEBUG_DIR = "wpf.dir.debug";
	public static final String PROP_EXCEPTION_MAP_DIR = "wpf.dir.exceptions";
	public static final String PROP_RESOURCE_MAP_DIR = "wpf.dir.resources";
	public static final String PROP_SERVICE_MAP_DIR = "wpf.dir.services";
	public static final String PROP_USECASE_MAP_DIR = "wpf.dir.usecases";
	public static final String PROP_AUTO_DETECT_CLIENT_LOCALE = "wpf.i18n.clientLocale.autoDetect";
	public static final String PROP_XML_VALIDATING = "wpf.xml.validating";
	public static final String PROP_USECASE_ACCESS_CONTROL =
		"wpf.usecase.accesscontrol";
	public static final String PROP_JAXP_TRANSFORMER_FACTORY =
		"javax.xml.transform.TransformerFactory";
	public static final String PROP_JAXP_DOC_BUILDER_FACTORY =
		"javax.xml.parsers.DocumentBuilderFactory";
	public static final String PROP_JAXP_SAX_PARSER_FACTORY =
		"javax.xml.parsers.SAXParserFactory";
	public static final String PROP_CACHE_SYNC_MODE =
		"wpf.cache.synchronization";
	public static final String PROP_HTTP_RESPONSE_CACHE_TYPE =
		"wpf.httpResponseCache.type";
	public static final String PROP_HTTP_RESPONSE_CACHE_EXPIRY_TIME =
		"wpf.httpResponseCache.expiryTime";
	public static final String PROP_HTTP_RESPONSE_CACHE_CAPACITY =
		"wpf.httpResponseCache.capacity";
	public static final String PROP_HTTP_RESPONSE_CACHE_THRESHOLD =
		"wpf.httpResponseCache.threshold";
	public static final String PROP_USECASE_RESPONSE_CACHE_TYPE =
		"wpf.usecaseResponseCache.type";
	public static final String PROP_USECASE_RESPONSE_CACHE_CAPACITY =
		"wpf.usecaseResponseCache.capacity";
	public static final String PROP_USECASE_RESPONSE_CACHE_THRESHOLD =
		"wpf.usecaseResponseCache.threshold";
	public static final String PROP_XSLT_PROCESSOR_CACHE_TYPE =
		"wpf.xsltProcessorCache.type";
	public static final String PROP_XSLT_PROCESSOR_CACHE_CAPACITY =
		"wpf.xsltProcessorCache.capacity";
	public static final String PROP_XSLT_PROCESSOR_CACHE_THRESHOLD =
		"wpf.xsltProcessorCache.threshold";
	public static final String PROP_XSLT_PROCESSOR_CLASS = "wpf.xsltProcessor.class";
	public static final String PROP_ERROR_PAGE_XSL = "wpf.errorPage.xsl";
	public static final String PROP_TECH_SUPPORT_EMAIL = "wpf.techSupport.email";
	public static final String PROP_TECH_SUPPORT_EMAIL_SUBJECT =
		"wpf.techSupport.email.subject";


	// Default values for properties.
	public static final Level DEFAULT_LOG_LEVEL = Level.INFO;
	public static final boolean DEFAULT_AUTO_DETECT_CLIENT_LOCALE = false;
	public static final boolean DEFAULT_XML_VALIDATING = false;
	public static final boolean DEFAULT_USECASE_ACCESS_CONTROL = false;
	public static final int DEFAULT_CACHE_SYNC_MODE = 1;
	public static final String DEFAULT_HTTP_RESPONSE_CACHE_TYPE = "LRU";
	/**
	 * This value is in milliseconds, so 1000L is one second.
	 */
	public static final long DEFAULT_HTTP_RESPONSE_CACHE_EXPIRY_TIME = 1000L;
	public static final int DEFAULT_HTTP_RESPONSE_CACHE_CAPACITY = 1000;
	/**
	 * The threshold defaults are 800 against a capacity of 1000, which is 80 percent of the
	 * capacity.
	 */
	public static final int DEFAULT_HTTP_RESPONSE_CACHE_THRESHOLD = 800;
	public static final String DEFAULT_USECASE_RESPONSE_CACHE_TYPE = "LRU";
	public static final int DEFAULT_USECASE_RESPONSE_CACHE_CAPACITY = 1000;
	public static final int DEFAULT_USECASE_RESPONSE_CACHE_THRESHOLD = 800;
	public static final String DEFAULT_XSLT_PROCESSOR_CACHE_TYPE = "LRU";
	public static final int DEFAULT_XSLT_PROCESSOR_CACHE_CAPACITY = 1000;
	public static final int DEFAULT_XSLT_PROCESSOR_CACHE_THRESHOLD = 800;
	public static final String DEFAULT_XSLT_PROCESSOR_CLASS =
		"com.bravoria.wpf.xslt.TraxXsltProcessor";
	public static final String DEFAULT_JAXP_TRANSFORMER_FACTORY =
		"org.apache.xalan.processor.TransformerFactoryImpl";
	public static final String DEFAULT_JAXP_DOC_BUILDER_FACTORY =
		"org.apache.xerces.jaxp.DocumentBuilderFactoryImpl";
	public static final String DEFAULT_JAXP_SAX_PARSER_FACTORY =
		"org.apache.xerces.jaxp.SAXParserFactoryImpl";
	public static final String DEFAULT_ERROR_PAGE_XSL =
		"/wpf/exception/xsl/errorpage.xsl";
	public static final String DEFAULT_TECH_SUPPORT_EMAIL = "techsupport@mail.example";
	public static final String DEFAULT_TECH_SUPPORT_EMAIL_SUBJECT = "Web SDK";

	// Hold the name of the class that implements PropertyStore.
	private static String CLASS_NAME =
		"com.bravoria.wpf.property.PropertyStore";

	// Get a logger for the class implementing PropertyStore
	private static Logger logger =
		Logger.getLogger("WPF.Logger");

	/**
	 * Properties in the WPF properties file that do not get their own property
	 * access methods should be accessible by using getProperty() on the local
	 * Properties object available as props.
	 */
	protected Properties props = new Properties();

	// Document directory.
	protected String docDir;

	// Document base URI. This is the URI of the document directory.
	protected String docBaseUri;

	/**
	 * Base directory for the WPF files; the other directories default to
	 * folders below it.
	 */
	protected String rootDir;
	// Default directory to write debug information.
	protected String debugDir;
	// Fully qualified path for the ExceptionMapping directory.
	protected String exceptionMapDir;
	// Fully qualified path for the ResourceMapping directory.
	protected String resourceMapDir;
	// Fully qualified path for the ServiceMapping directory.
	protected String serviceMapDir;
	// Fully qualified path for the UseCaseMapping directory.
	protected String useCaseMapDir;
	protected boolean ssmDisabled;
	protected boolean securityDisabled;
	// Whether to auto-detect the client's locale.
	protected boolean autoDetectClientLocale;
	// Whether XML parsing is validating.
	protected boolean validating;
	// Use Usecase access control
	protected boolean useCaseAccessControl;
	/**
	 * The FQCN of the TransformerFactory that the WPF APIs should use.
	 */
	protected String jaxpTransformerFactory;
	/**
	 * The FQCN of the DocumentBuilderFactory that the WPF APIs should use.
	 */
	protected String jaxpDocBuilderFactory;
	/**
	 * The FQCN of the SAXParserFactory that the WPF APIs should use.
	 */
	protected String jaxpSaxParserFactory;
	/**
	 * The strategy to be used to keep a cache in sync across multiple VMs.
	 */
	protected int cacheSyncMode;
	/**
	 * The type of cache for HTTP responses. The default value is LRU.
	 */
	protected String httpResponseCacheType;
	/**
	 * The HTTP response cache expiry time in milliseconds. The default value
	 * is 1 second.
	 */
	protected long httpResponseCacheExpiryTime;
	/**
	 * The HTTP response cache capacity. The default value is 1000.
	 */
	protected int httpResponseCacheCapacity;
	/**
	 * The HTTP response cache threshold. The default value is 800.
	 */
	protected int httpResponseCacheThreshold;
	/**
	 * The type of cache for use case responses. The default value is LRU.
	 */
	protected String useCaseResponseCacheType;
	/**
	 * The use case response cache capacity. The default value is 1000.
	 */
	protected int useCaseResponseCacheCapacity;
	/**
	 * The use case response cache threshold. The default value is 800.
	 */
	protected int useCaseResponseCacheThreshold;
	/**
	 * The type of cache for XSLT processors. The default value is LRU.
	 */
	protected String xsltProcessorCacheType;
	/**
	 * The XSLT processor cache capacity. The default value is 1000.
	 */
	protected int xsltProcessorCacheCapacity;
	/**
	 * The XSLT processor cache threshold. The default value is 800.
	 */
	protected int xsltProcessorCacheThreshold;
	/**
	 * The class name of the XSLT processor that the WPF library will
	 * use to do all XSL transformations.
	 */
	protected String xsltProcessorClass;
	/**
	 * The path of the XSL file used to generate an error-handling page when an
	 * error or exception occurs.
	 */
	protected String errorPageXsl;
	/**
	 * The e-mail address to which the error/exception email should be sent
	 */
	protected String techSupportEmail;
	/**
	 * The subject of the e-mail to which the error/exception email should be
	 * sent
	 */
	protected String techSupportEmailSubject;


	public String getDocDir()
	{
		return docDir;
	}


	/**
	 * A blank argument keeps the current docDir once one is set. On the first call, null resolves
	 * to "." instead. The stored path is in URL form with "/" separators. If conversion fails,
	 * docDir falls back to "." and the base URI becomes just "file:". docDir and docBaseUri are
	 * always updated together.
	 */
	public void setDocDir(String docDir)
	{
		// This guard is what lets init call setDocDir a second time with an absent property
		// without losing the directory given by the caller.
		if ((StrUtil.isBlank(docDir) == true)&&(this.docDir != null)) return ;

		String path = null;
		File f = new File(docDir == null ? "." : docDir);

		try {
			path = f.toURL().getFile();
			// docBaseUri is derived from the same File, so it stays in step with docDir.
			setDocBaseUri( NetUtil.getUri(f) );
		}
		catch (Exception e) {
			path = ".";
			setDocBaseUri("file:" );
		}
		this.docDir = FileUtil.appendSeparator(path, "/");
	}

	public String getDocBaseUri()
	{
		return docBaseUri;
	}

	public void setDocBaseUri(String docDirUri)
	{
		this.docBaseUri = docDirUri;
	}
	
	public String getRootDir()
	{
		return(rootDir);
	}
	
	/**
	 * The lookup order is: an explicit non-blank rootDir, then the "/wpf/" folder found on the
	 * classpath, then docDir + "wpf/". The last step depends on docDir already being set. For
	 * example, if docDir is "/srv/app/", the result is "/srv/app/wpf/".
	 */
	public void setRootDir(String rootDir)
	{
		String path = null;

		if(!StrUtil.isBlank(rootDir))
		{
			try
			{
				path = new File(rootDir).toURL().getFile();
			}
			catch (Exception e) { path = null; }
		}

		if (path == null)
		{
			// This returns the URL of the classpath resource, so its file part is used as a path.
			// The path is in URL form, for example "/C:/app/classes/wpf/" on Windows.
			URL url = getClass().getResource("/wpf/");
			
			path = (url == null ? docDir + "wpf/" : url.getFile());
		}

		this.rootDir = FileUtil.appendSeparator(path, "/");
	}

	public String getDebugDir()
	{
		return(debugDir);
	}

	public void setDebugDir(String debugDir)
	{
		this.debugDir = getAbsolutePath(debugDir, "debug");
	}


	public String getExceptionMapDir()
	{
		return(exceptionMapDir);
	}


	public void setExceptionMapDir(String exceptionMapDir)
	{
		this.exceptionMapDir = getAbsolutePath(exceptionMapDir, "exceptions");
	}

	public String getResourceMapDir() {
		return(resourceMapDir);
	}

	public void setResourceMapDir(String resourceMapDir) {
		this.resourceMapDir = getAbsolutePath(resourceMapDir, "resources");
	}

	public String getServiceMapDir()
	{
		return(serviceMapDir);
	}

	public void setServiceMapDir(String serviceMapDir)
	{
		this.serviceMapDir = getAbsolutePath(serviceMapDir, "services");
	}


	public String getUseCaseMapDir()
	{
		return(useCaseMapDir);
	}


	public void setUseCaseMapDir(String useCaseMapDir)
	{
		this.useCaseMapDir = getAbsolutePath(useCaseMapDir, "usecases");
	}

	public boolean isAutoDetectClientLocale() {
		return(autoDetectClientLocale);
	}

	public void setAutoDetectClientLocale(boolean autoDetectClientLocale) {
		this.autoDetectClientLocale = autoDetectClientLocale;
	}

	public boolean isValidating() {
		return(validating);
	}

	public void setValidating(boolean validating) {
		this.validating = validating;
	}

	public boolean isUseCaseAccessControl() {
		return useCaseAccessControl;
	}

	public void setUseCaseAccessControl(boolean useCaseAccessControl) {
		this.useCaseAccessControl = useCaseAccessControl;
	}

	public String getJaxpTransformerFactory() {
		return jaxpTransformerFactory;
	}

	/**
	 * This has the side effect of setting the javax.xml.transform.TransformerFactory system
	 * property for the whole VM.
	 */
	public void setJaxpTransformerFactory(String jaxpTransformerFactory) {
		this.jaxpTransformerFactory =
			setJaxpProperty(
				jaxpTransformerFactory,
				PROP_JAXP_TRANSFORMER_FACTORY,
				DEFAULT_JAXP_TRANSFORMER_FACTORY);
	}

	public String getJaxpDocBuilderFactory() {
		return jaxpDocBuilderFactory;
	}

	/**
	 * This has the side effect of setting the javax.xml.parsers.DocumentBuilderFactory system
	 * property for the whole VM.
	 */
	public void setJaxpDocBuilderFactory(String jaxpDocBuilderFactory) {
		this.jaxpDocBuilderFactory =
			setJaxpProperty(
				jaxpDocBuilderFactory,
				PROP_JAXP_DOC_BUILDER_FACTORY,
				DEFAULT_JAXP_DOC_BUILDER_FACTORY);
	}

	public String getJaxpSaxParserFactory() {
		return jaxpSaxParserFactory;
	}

	/**
	 * This has the side effect of setting the javax.xml.parsers.SAXParserFactory system property
	 * for the whole VM.
	 */
	public void setJaxpSaxParserFactory(String jaxpSaxParserFactory) {
		this.jaxpSaxParserFactory =
			setJaxpProperty(
				jaxpSaxParserFactory,
				PROP_JAXP_SAX_PARSER_FACTORY,
				DEFAULT_JAXP_SAX_PARSER_FACTORY);
	}

	public int getCacheSyncMode() {
		return cacheSyncMode;
	}

	public void setCacheSyncMode(int cacheSyncMode) {
		this.cacheSyncMode = cacheSyncMode;
	}

	public String getHttpResponseCacheType() {
		return httpResponseCacheType;
	}

	/**
	 * A blank type, not only a null one, falls back to "LRU".
	 */
	public void setHttpResponseCacheType(String httpResponseCacheType) {
		this.httpResponseCacheType =
		(StrUtil.isBlank(httpResponseCacheType))?
			DEFAULT_HTTP_RESPONSE_CACHE_TYPE : httpResponseCacheType;
	}

	public long getHttpResponseCacheExpiryTime() {
		return httpResponseCacheExpiryTime;
	}

	public void setHttpResponseCacheExpiryTime(long httpResponseCacheExpiryTime) {
		this.httpResponseCacheExpiryTime = httpResponseCacheExpiryTime;
	}

	public int getHttpResponseCacheCapacity() {
		return httpResponseCacheCapacity;
	}

	public void setHttpResponseCacheCapacity(int httpResponseCacheCapacity) {
		this.httpResponseCacheCapacity = httpResponseCacheCapacity;
	}

	public int getHttpResponseCacheThreshold() {
		return httpResponseCacheThreshold;
	}

	public void setHttpResponseCacheThreshold(int httpResponseCacheThreshold) {
		this.httpResponseCacheThreshold = httpResponseCacheThreshold;
	}

	public String getUseCaseResponseCacheType() {
		return useCaseResponseCacheType;
	}

	/**
	 * A blank type falls back to "LRU".
	 */
	public void setUseCaseResponseCacheType(String useCaseResponseCacheType) {
		this.useCaseResponseCacheType =
		(StrUtil.isBlank(useCaseResponseCacheType))?
			DEFAULT_USECASE_RESPONSE_CACHE_TYPE : useCaseResponseCacheType;
	}

	public int getUseCaseResponseCacheCapacity() {
		return useCaseResponseCacheCapacity;
	}

	public void setUseCaseResponseCacheCapacity(int useCaseResponseCacheCapacity) {
		this.useCaseResponseCacheCapacity = useCaseResponseCacheCapacity;
	}

	public int getUseCaseResponseCacheThreshold() {
		return useCaseResponseCacheThreshold;
	}

	public void setUseCaseResponseCacheThreshold(int useCaseResponseCacheThreshold) {
		this.useCaseResponseCacheThreshold = useCaseResponseCacheThreshold;
	}

	public String getXsltProcessorCacheType() {
		return xsltProcessorCacheType;
	}

	/**
	 * A blank type falls back to "LRU".
	 */
	public void setXsltProcessorCacheType(String xsltProcessorCacheType) {
		this.xsltProcessorCacheType =
			(StrUtil.isBlank(xsltProcessorCacheType))?
				DEFAULT_XSLT_PROCESSOR_CACHE_TYPE : xsltProcessorCacheType;
	}

	public int getXsltProcessorCacheCapacity() {
		return xsltProcessorCacheCapacity;
	}

	public void setXsltProcessorCacheCapacity(int xsltProcessorCacheCapacity) {
		this.xsltProcessorCacheCapacity = xsltProcessorCacheCapacity;
	}

	public int getXsltProcessorCacheThreshold() {
		return xsltProcessorCacheThreshold;
	}

	public void setXsltProcessorCacheThreshold(int xsltProcessorCacheThreshold) {
		this.xsltProcessorCacheThreshold = xsltProcessorCacheThreshold;
	}

	public String getXsltProcessorClass() {
		return xsltProcessorClass;
	}

	/**
	 * This uses StrUtil.isNull rather than isBlank, so it may treat blank input differently from
	 * the cache-type setters.
	 */
	public void setXsltProcessorClass(String xsltProcessorClass) {
		this.xsltProcessorClass =
		(StrUtil.isNull(xsltProcessorClass))?
			DEFAULT_XSLT_PROCESSOR_CLASS : xsltProcessorClass;
	}

	public String getErrorPageXsl() {
		return errorPageXsl;
	}

	/**
	 * This falls back to the default path only when StrUtil.isNull accepts the argument.
	 */
	public void setErrorPageXsl(String errorPageXsl) {
		this.errorPageXsl =
		(StrUtil.isNull(errorPageXsl))?
			DEFAULT_ERROR_PAGE_XSL : errorPageXsl;
	}

	public String getTechSupportEmail() {
		return techSupportEmail;
	}

	/**
	 * This falls back to the default address only when StrUtil.isNull accepts the argument.
	 */
	public void setTechSupportEmail(String techSupportEmail) {
		this.techSupportEmail =
		(StrUtil.isNull(techSupportEmail))?
			DEFAULT_TECH_SUPPORT_EMAIL : techSupportEmail;
	}

	public String getTechSupportEmailSubject() {
		return techSupportEmailSubject;
	}

	/**
	 * This falls back to the default subject only when StrUtil.isNull accepts the argument.
	 */
	public void setTechSupportEmailSubject(String techSupportEmailSubject) {
		this.techSupportEmailSubject =
		(StrUtil.isNull(techSupportEmailSubject))?
			DEFAULT_TECH_SUPPORT_EMAIL_SUBJECT : techSupportEmailSubject;
	}

	/**
	 * Order matters here. The document directory is set first so that setRootDir can fall back to
	 * docDir + "wpf/". The root directory is set before the other directories because
	 * getAbsolutePath builds their defaults from rootDir. The properties are loaded after that,
	 * and the directories are then set again from them.
	 */
	public void init(String docDir, String propUrl) {
		setDocDir(docDir);

		InputStream in = null;

		// propUrl is opened as a local file path, not as a URL. If it is blank or cannot be
		// opened, the wpf.properties file on the classpath is read instead.
		if(StrUtil.isBlank(propUrl) == false)
		{
			try
			{
				in = new FileInputStream(propUrl);

				logger.info(CLASS_NAME, "init", "Reading \"" + propUrl + "\".");
			}
			catch(IOException e)
			{
				logger.warning(CLASS_NAME, "init", "Failed to read \"" + propUrl + "\"'.");
				
				in = null;
			}
		}
		// This fallback is also taken when propUrl is blank, not only when it fails to open.
		if(in == null)
		{
			in = getClass().getResourceAsStream("/wpf/wpf.properties");
			
			logger.info(CLASS_NAME, "init", "Reading \"/wpf/wpf.properties\" from classpath");
		}

		// If neither source is found, props stays empty and every setting below takes its default
		// value.
		if (in != null) {
			try {
				// Properties.load adds to any entries already present, so calling init again
				// layers the new file over the old values.
				this.props.load(in);
			}
			catch (IOException e) {
				logger.warning(CLASS_NAME, "init", "Failed to load and parse the WPF properties.");
				
				in = null;
			}
			finally {
				if (in != null) {
					try { in.close(); }
					catch (Exception ignore) {}
				}
			}
		}

		// setRootDir must run before the setDebugDir through setUseCaseMapDir calls. Otherwise
		// their defaults would be built from a null rootDir and begin with "null".
		setRootDir( this.props.getProperty(PROP_ROOT_DIR) );
		// The docDir passed to init is set again here from the properties. A blank or missing
		// wpf.dir.doc leaves the earlier value in place, because setDocDir returns early once
		// docDir is non-null.
		setDocDir( this.props.getProperty(PROP_DOC_DIR) );

		setDebugDir( this.props.getProperty(PROP_DEBUG_DIR) );

		setExceptionMapDir( this.props.getProperty(PROP_EXCEPTION_MAP_DIR) );

		setResourceMapDir( this.props.getProperty(PROP_RESOURCE_MAP_DIR) );

		setServiceMapDir( this.props.getProperty(PROP_SERVICE_MAP_DIR) );

		setUseCaseMapDir( this.props.getProperty(PROP_USECASE_MAP_DIR) );


		// Primitive settings are assigned directly with their defaults. String settings go through
		// their setters so that the blank or null defaulting in each setter applies.
		this.autoDetectClientLocale =
			getProperty(
				PROP_AUTO_DETECT_CLIENT_LOCALE, DEFAULT_AUTO_DETECT_CLIENT_LOCALE);

		this.validating =
			getProperty(PROP_XML_VALIDATING, DEFAULT_XML_VALIDATING);

		this.useCaseAccessControl =
			getProperty(PROP_USECASE_ACCESS_CONTROL, DEFAULT_USECASE_ACCESS_CONTROL);

		setJaxpTransformerFactory(
			props.getProperty(PROP_JAXP_TRANSFORMER_FACTORY));
		setJaxpDocBuilderFactory(
			props.getProperty(PROP_JAXP_DOC_BUILDER_FACTORY));
		setJaxpSaxParserFactory(
			props.getProperty(PROP_JAXP_SAX_PARSER_FACTORY));

		this.cacheSyncMode =
			getProperty(PROP_CACHE_SYNC_MODE, DEFAULT_CACHE_SYNC_MODE);
		setHttpResponseCacheType(
			props.getProperty(PROP_HTTP_RESPONSE_CACHE_TYPE));
		this.httpResponseCacheExpiryTime =
			getProperty(
				PROP_HTTP_RESPONSE_CACHE_EXPIRY_TIME, DEFAULT_HTTP_RESPONSE_CACHE_EXPIRY_TIME);
		this.httpResponseCacheCapacity =
			getProperty(
				PROP_HTTP_RESPONSE_CACHE_CAPACITY, DEFAULT_HTTP_RESPONSE_CACHE_CAPACITY);
		this.httpResponseCacheThreshold =
			getProperty(
				PROP_HTTP_RESPONSE_CACHE_THRESHOLD, DEFAULT_HTTP_RESPONSE_CACHE_THRESHOLD);
		setUseCaseResponseCacheType(
			props.getProperty(PROP_USECASE_RESPONSE_CACHE_TYPE));
		this.useCaseResponseCacheCapacity =
			getProperty(
				PROP_USECASE_RESPONSE_CACHE_CAPACITY, DEFAULT_USECASE_RESPONSE_CACHE_CAPACITY);
		this.useCaseResponseCacheThreshold =
			getProperty(
				PROP_USECASE_RESPONSE_CACHE_THRESHOLD, DEFAULT_USECASE_RESPONSE_CACHE_THRESHOLD);
		setXsltProcessorCacheType(
			props.getProperty(PROP_XSLT_PROCESSOR_CACHE_TYPE));
		this.xsltProcessorCacheCapacity =
			getProperty(
				PROP_XSLT_PROCESSOR_CACHE_CAPACITY, DEFAULT_XSLT_PROCESSOR_CACHE_CAPACITY);
		this.xsltProcessorCacheThreshold =
			getProperty(
				PROP_XSLT_PROCESSOR_CACHE_THRESHOLD, DEFAULT_XSLT_PROCESSOR_CACHE_THRESHOLD);
		setXsltProcessorClass(
			props.getProperty(PROP_XSLT_PROCESSOR_CLASS));
		setErrorPageXsl(props.getProperty(PROP_ERROR_PAGE_XSL));

		setTechSupportEmail(props.getProperty(PROP_TECH_SUPPORT_EMAIL));
		setTechSupportEmailSubject(
			props.getProperty(PROP_TECH_SUPPORT_EMAIL_SUBJECT));

		logger.info(CLASS_NAME, "init", "Instantiated WPF Property Store");

	}


	/**
	 * Every value is logged at debug level under the method name "init". Any failure while reading
	 * or logging is caught and logged as a warning, so this method never throws.
	 */
	public void logProperties(Logger logger) {
		final String CLASSNAME = getClass().getName();
		try{
			logger.debug(CLASSNAME, "init", PROP_DOC_DIR + "=" + getDocDir());
			logger.debug(CLASSNAME, "init", PROP_ROOT_DIR + "=" + getRootDir());
			
			logger.debug(CLASSNAME, "init", PROP_DEBUG_DIR + "=" + getDebugDir());

			logger.debug(
				CLASSNAME, "init", PROP_EXCEPTION_MAP_DIR + "=" + getExceptionMapDir());

			logger.debug(
				CLASSNAME, "init", PROP_RESOURCE_MAP_DIR + "=" + getResourceMapDir());

			logger.debug(
				CLASSNAME, "init", PROP_SERVICE_MAP_DIR + "=" + getServiceMapDir());

			logger.debug(
				CLASSNAME, "init", PROP_USECASE_MAP_DIR + "=" + getUseCaseMapDir());

			logger.debug(
				CLASSNAME, "init",
				PROP_AUTO_DETECT_CLIENT_LOCALE + "=" + isAutoDetectClientLocale());

			logger.debug(
				CLASSNAME, "init",
				PROP_XML_VALIDATING + "=" + isValidating());

			logger.debug(
				CLASSNAME, "init",
				PROP_USECASE_ACCESS_CONTROL + "=" + isUseCaseAccessControl());

			logger.debug(
				CLASSNAME, "init",
				PROP_JAXP_TRANSFORMER_FACTORY + "=" + getJaxpTransformerFactory());

			logger.debug(
				CLASSNAME, "init",
				PROP_JAXP_DOC_BUILDER_FACTORY + "=" + getJaxpDocBuilderFactory());

			logger.debug(
				CLASSNAME, "init",
				PROP_JAXP_SAX_PARSER_FACTORY + "=" + getJaxpSaxParserFactory());

			logger.debug(
				CLASSNAME, "init",
				PROP_CACHE_SYNC_MODE + "=" + getCacheSyncMode());

			logger.debug(
				CLASSNAME, "init",
				PROP_HTTP_RESPONSE_CACHE_TYPE + "=" + getHttpResponseCacheType());

			logger.debug(
				CLASSNAME, "init",
				PROP_HTTP_RESPONSE_CACHE_EXPIRY_TIME + "=" + getHttpResponseCacheExpiryTime() + " (ms)");

			logger.debug(
				CLASSNAME, "init",
				PROP_HTTP_RESPONSE_CACHE_CAPACITY + "=" + getHttpResponseCacheCapacity());

			logger.debug(
				CLASSNAME, "init",
				PROP_HTTP_RESPONSE_CACHE_THRESHOLD + "=" + getHttpResponseCacheThreshold());

			logger.debug(
				CLASSNAME, "init",
				PROP_USECASE_RESPONSE_CACHE_TYPE + "=" + getUseCaseResponseCacheType());

			logger.debug(
				CLASSNAME, "init",
				PROP_USECASE_RESPONSE_CACHE_CAPACITY + "=" + getUseCaseResponseCacheCapacity());

			logger.debug(
				CLASSNAME, "init",
				PROP_USECASE_RESPONSE_CACHE_THRESHOLD + "=" + getUseCaseResponseCacheThreshold());

			logger.debug(
				CLASSNAME, "init",
				PROP_XSLT_PROCESSOR_CACHE_TYPE + "=" + getXsltProcessorCacheType());

			logger.debug(
				CLASSNAME, "init",
				PROP_XSLT_PROCESSOR_CACHE_CAPACITY + "=" + getXsltProcessorCacheCapacity());

			logger.debug(
				CLASSNAME, "init",
				PROP_XSLT_PROCESSOR_CACHE_THRESHOLD + "=" + getXsltProcessorCacheThreshold());

			logger.debug(
				CLASSNAME, "init",
				PROP_XSLT_PROCESSOR_CLASS + "=" + getXsltProcessorClass());

			logger.debug(CLASSNAME, "init", PROP_ERROR_PAGE_XSL + "=" + getErrorPageXsl());

			logger.debug(
				CLASSNAME, "init",
				PROP_TECH_SUPPORT_EMAIL + "=" + getTechSupportEmail());

			logger.debug(
				CLASSNAME, "init",
				PROP_TECH_SUPPORT_EMAIL_SUBJECT + "=" + getTechSupportEmailSubject());

		}
		catch(Exception e){
			logger.warning(CLASSNAME, "init", "Failed to log WPF properties");
			logger.throwing(CLASSNAME, "init", e);
		}
	}


	/**
	 * Gets a property with a string value.  This is provided so subclasses can access
	 * properties that do not have their own property accessors.
	 *
	 * @param propertyName the property's name
	 * @param defaultValue the value to return if the property is not found
	 *
	 * @return the property's value
	 */
	public String getProperty(String propertyName, String defaultValue) {
		String value = this.props.getProperty(propertyName);
		// The string variant returns the raw value without trimming. Only what StrUtil.isNull
		// rejects is replaced by the default.
		return ((StrUtil.isNull(value) == true) ? defaultValue : value);
	}

	/**
	 * Gets a property with a boolean value.  This is provided so subclasses can access
	 * properties that do not have their own property accessors.
	 *
	 * @param propertyName the property's name
	 * @param defaultValue the value to return if the property is not found
	 *
	 * @return the property's value
	 */
	public boolean getProperty(String propertyName, boolean defaultValue) {
		String value = this.props.getProperty(propertyName);
		// Any present value other than "true", compared ignoring case, yields false rather than
		// the default. For example, "yes" gives false even when defaultValue is true.
		return ((StrUtil.isNull(value) == true) ? defaultValue : Boolean.valueOf(value));
	}

	/**
	 * Gets a property with an integer value.  This is provided so subclasses can access
	 * properties that do not have their own property accessors.
	 *
	 * @param propertyName the property's name
	 * @param defaultValue the value to return if the property is not found or not a number
	 *
	 * @return the property's value
	 */
	public int getProperty(String propertyName, int defaultValue) {
		// A value that is present but not a valid int, such as "1e3" or "2147483648", yields
		// defaultValue rather than failing.
		int intValue = defaultValue;
		String value = this.props.getProperty(propertyName);
		if (StrUtil.isNull(value) == false) {
			try {
				intValue = Integer.parseInt(value);
			}
			catch (NumberFormatException nfe) {
				intValue = defaultValue;
			}
		}
		return intValue;
	}

	/**
	 * Gets a property with a long value.  This is provided so subclasses can access
	 * properties that do not have their own property accessors.
	 *
	 * @param propertyName the property's name
	 * @param defaultValue the value to return if the property is not found or not a number
	 *
	 * @return the property's value
	 */
	public long getProperty(String propertyName, long defaultValue) {
		// A value that is present but not a valid long yields defaultValue, as in the int variant.
		long longValue = defaultValue;
		String value = this.props.getProperty(propertyName);
		if (StrUtil.isNull(value) == false) {
			try {
				longValue = Long.parseLong(value);
			}
			catch (NumberFormatException nfe) {
				longValue = defaultValue;
			}
		}
		return longValue;
	}

	// Falls back to the system property, then to the default, and stores the result as a system property.
	private String setJaxpProperty(
		String propValue,
		String sysPropName,
		String defaultValue) {

		if (StrUtil.isNull(propValue) == true)
		{
			propValue = System.getProperty(sysPropName);
		}
		if (StrUtil.isNull(propValue) == true) {
			propValue = defaultValue;
		}
		System.setProperty(sysPropName, propValue);
		return propValue;
	}

	// Resolves dirName, or the default folder below rootDir when it is blank or invalid.
	private String getAbsolutePath(String dirName, String defaultDirName) {
		String dir = null;

		if (!StrUtil.isBlank(dirName)) {
			try {
				dir = new File(dirName).toURL().getFile();
			}
			catch (Exception e) {
				dir = null;
			}
		}
		if (dir == null) {
			// rootDir already ends with "/", because setRootDir passed it through appendSeparator,
			// so a plain concatenation is enough here.
			dir = rootDir + defaultDirName;
		}
		return FileUtil.appendSeparator(dir, "/");
	}


}
