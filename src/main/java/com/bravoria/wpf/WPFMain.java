package com.bravoria.wpf;

import com.bravoria.logging.Logger;
import com.bravoria.management.ManagementService;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.wpf.cache.CacheFactory;
import com.bravoria.wpf.cache.CacheListener;
import com.bravoria.wpf.exception.InvalidConfigurationException;
import com.bravoria.wpf.exception.WPFException;
import com.bravoria.wpf.property.PropertyStore;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.request.RequestBuilder;
import com.bravoria.wpf.resource.IResourceManager;
import com.bravoria.wpf.resource.ResourceManager;
import com.bravoria.wpf.response.ResponseBuilder;
import com.bravoria.wpf.security.ISecurityService;
import com.bravoria.wpf.service.IServiceManager;
import com.bravoria.wpf.service.ServiceManager;
import com.bravoria.wpf.usecase.IHttpServletBasedUseCaseHandler;
import com.bravoria.wpf.usecase.IUseCase;
import com.bravoria.wpf.usecase.IUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseBroker;
import com.bravoria.wpf.usecase.UseCaseHandlerType;
import com.bravoria.wpf.util.FileUtil;
import com.bravoria.wpf.view.ViewBuilder;
import com.bravoria.wpf.xslt.XsltProcessorFactory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is the main entry point into WPF.  It is responsible
 * for initializing the various WPF components as well as processing the HTTP requests.
 *
 */
public class WPFMain {

	////////////////////////////////////////////////////////////////////////////
	// Static attributes
	////////////////////////////////////////////////////////////////////////////
	/** Class name. */
	private static final String CLASS_NAME = classForName("com.bravoria.wpf.WPFMain").getName();
	
	/** Logger associated with this class. */
	private static Logger logger = Logger.getLogger(WPFConstants.LOGGER_NAME);

	/** Singleton instance. */
	private static WPFMain instance = null;

	/** Set once the singleton instance has finished init. */
	private static volatile boolean initialized = false;


	////////////////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////////////////
	/** WPF properties. */
	private PropertyStore properties;

	/** Resource manager. */
	private IResourceManager resourceMgr;

	/** Service manager. */
	private IServiceManager serviceMgr;

	/** Session manager. */
	private ISessionManager sessionMgr;


	////////////////////////////////////////////////////////////////////////////
	// Public methods
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Private constructor.  Use getInstance instead.
	 */
	private WPFMain(){ }

	/**
	 * Singleton -- returns the singleton instance of this class.  This function must
	 * be called the first time that this class is accessed in order to correctly initialize
	 * WPF.
	 * @param 	webappDir 	Web application's root directory.
	 * @param 	propFile	Path to property file.
	 * @return	the singleton instance.
	 */
	public static WPFMain getInstance(String webappDir, String propFile) {
		// Double-checked lazy creation: the outer test skips the lock once set, the inner test
		// stops a second thread that waited on the lock from building a second instance.
		if (!initialized) {
			synchronized (WPFMain.class) {
				if (instance == null) {
					instance = new WPFMain();
					// The field is assigned before init runs, so components that call
					// WPFMain.getInstance() during init get this partly built instance rather than
					// recursing into a new one; other threads wait on the lock until init has finished.
					instance.init(webappDir, propFile);
					initialized = true;
				}
			}
		}
		// Once an instance exists, the arguments of later calls are ignored.
		return instance;
	}

	/**
	 * Singleton -- returns the singleton instance of this class.  This function must
	 * be called the first time that this class is accessed in order to correctly initialize
	 * WPF.
	 * @param		cfg			Servlet configuration.
	 *
	 * @return	the singleton instance.
	 */
	public static WPFMain getInstance(ServletConfig cfg) {
		if (!initialized) {
			// The servlet's "wpf.properties" init parameter names the property file; the real path
			// of "/" serves as the web application directory.
			return getInstance(cfg.getServletContext().getRealPath("/"), cfg.getInitParameter("wpf.properties"));
		}
		return instance;
	}

	/**
	 * Singleton -- returns the singleton instance of this class.
	 * @return	the singleton instance.
	 */
	public static WPFMain getInstance(){
		if (!initialized){
			// Falls back to the current directory and no property file when nothing has
			// initialized WPF yet.
			return getInstance(".", null);
		}
		return instance;
	}

	/**
	 * Initialization function invoked by the singleton/factory.  Do not invoke directly.
	 * @param	webappDir		Web application's root directory.
	 * @param	propFile		Path to the property file.
	 */
	protected void init(String webappDir, String propFile){
		long start = System.currentTimeMillis();
		logger.info(CLASS_NAME, "init", "Starting WPF...");
		logger.info(CLASS_NAME, "init", "WPF log level=" + logger.getLevel());

		// Initialize properties.
		properties = new PropertyStore();
		// Properties must be loaded first; the components created below read them in their own
		// init.
		properties.init(webappDir, propFile);
		ManagementService.getInstance().getAgent().registerMBean(properties, "WPF:name=PropertyStore");
		
		// Initialize WPF directories.
		if (logger.isDebugEnabled()){
			// Create/clear debug directory.
			String debugDir = properties.getDebugDir();
			// The debug directory is created or emptied only when debug logging is on, so each
			// start begins with no leftover debug files.
			File dir = new File(debugDir);
			if (!dir.exists()){
				// Create directory.
				dir.mkdir();
			} else {
				// Clear existing directory.
				FileUtil.deleteAllFiles(debugDir);
			}
		}

		// Register the logger with the Management Service.
		ManagementService.getInstance().getAgent().registerMBean(logger, "Logger:name="+WPFConstants.LOGGER_NAME);
		
		logger.info(CLASS_NAME, "init", "Instantiating WPF components...");
		// Property dump is written only at debug level.
		if (logger.isDebugEnabled()) properties.logProperties(logger);

		// Instantiate WPF components.  The properties must be loaded before
		// the components are instantiated.
		resourceMgr = ResourceManager.getInstance();
		// Creation order matters: CacheFactory reads the cache sync mode from the properties
		// loaded above, so the properties must already be set.
		CacheFactory.getInstance();
		CacheListener.getInstance();
		UseCaseBroker.getInstance();
		RequestBuilder.getInstance();
		ResponseBuilder.getInstance();
		XsltProcessorFactory.getInstance();
		ViewBuilder.getInstance();
		serviceMgr = ServiceManager.getInstance();
		sessionMgr = SessionManager.getInstance();

		// Elapsed start-up time in milliseconds, e.g. 1200 start and 1450 stop logs 250.
		long stop = System.currentTimeMillis();
		logger.info(CLASS_NAME, "init", "Time taken to initialize WPF and associated components (ms): " + (stop-start));
		logger.info(CLASS_NAME, "init", "WPF started successfully!");
	}

	////////////////////////////////////////////////////////////////////////////
	// Request & Response handling functions.
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Handles the specified HTTP request.
	 * @param request	the HTTP request.
	 * @param response	the HTTP response.
	 * @param actor		the activating actor.
	 * @throws IOException
	 * @throws WPFException
	 */
	public void handleRequest(HttpServletRequest request, HttpServletResponse response, String actor)
	throws IOException, WPFException
	{
		// The cast selects the private Object overload instead of recursing into this one.
		handleRequest(request, (Object)response, actor);
	}
	
	/**
	 * Handles the specified HTTP request.
	 * @param request	the HTTP request.
	 * @param response	the output stream receiving the response.
	 * @param actor		the activating actor.
	 * @throws IOException
	 * @throws WPFException
	 */
	public void handleRequest(HttpServletRequest request, OutputStream response, String actor)
	throws IOException, WPFException
	{
		// The cast selects the private Object overload instead of recursing into this one.
		handleRequest(request, (Object)response, actor);
	}

	/**
	 * Handles the specified HTTP request.
	 * @param request		the HTTP request.
	 * @param response		the HTTP response or output stream.
	 * @param actor			the activating actor.
	 * @throws IOException
	 * @throws WPFException
	 */
	private void handleRequest(HttpServletRequest request, Object response, String actor)
	throws IOException, WPFException
	{
		IUseCaseRequest useCaseRequest = null;
		// Session manager is only set by init; without it no request can be handled.
		if (sessionMgr == null) {
			throw new WPFException("Failed to obtain Session Manager.");
		}
		boolean debugging = logger.isDebugEnabled();
		boolean profiling = logger.isProfileEnabled();
		try {
			// Profiling timer.
			long start = 0;
			if (profiling) {
				start = System.currentTimeMillis();
				logger.profile(CLASS_NAME, "handleRequest", "Received HTTP request...");
			}
			// Keeps the request's start time for the total, while start moves forward after each
			// profiled step.
			long startTime = start;
			
			// Obtain the session context.
			ISession sessionContext = sessionMgr.getSession(request, ContextID.UIFRAMEWORK, true);
			// The session is created when absent (last argument true), so null means the session
			// manager failed.
			if (sessionContext == null) {
				throw new WPFException("Failed to obtain WPF session context.");
			}
			if (debugging) logger.debug(CLASS_NAME, "handleRequest", "Obtained WPF session context, session ID=" + sessionContext.getId());

			// Set character encoding in the request to UTF-8.
			request.setCharacterEncoding("UTF8");
			
			if (profiling) {
				long stop = System.currentTimeMillis();
				logger.profile(CLASS_NAME, "handleRequest", "Time taken to create WPF session context (ms): " + (stop-start));
				start = stop;
			}

			// Perform user authentication using the registered Security Service.
			ISecurityService securityService = (ISecurityService) serviceMgr.getSecurityService();
			if (securityService != null) {		
				// A false result ends processing without an exception; the finally block still
				// persists the session.
				if (!securityService.authenticateUser(request, response, sessionContext)) {
					// User has not been authenticated; the request is not processed further.
					return;				
				}
				if (debugging) logger.debug(CLASS_NAME, "handleRequest", "Authenticated user session, session ID=" + sessionContext.getId());
			}

			// Build the use case request.
			useCaseRequest = RequestBuilder.getInstance().buildRequest(request, sessionContext, actor);
			String useCaseRequestId = useCaseRequest.getRequestId();
			if (profiling) {
				long stop = System.currentTimeMillis();
				logger.profile(CLASS_NAME, "handleRequest", "Time taken to build use case request [id=" + useCaseRequestId + "] (ms): " + (stop-start));
				start = stop;
			}
			
			IUseCase useCase = useCaseRequest.getUseCase();
			String useCaseName = useCase.getName();
			useCaseRequest.getHttpRequest();
			// Only a real HttpServletResponse may be handed to a servlet-based handler; an
			// OutputStream always takes the response builder path.
			boolean isHttpServletResponse = (response instanceof HttpServletResponse); 
			if ((isHttpServletResponse) && (useCase.getHandlerType() == UseCaseHandlerType.HTTP_SERVLET_BASED)){
				// If the response object is a HttpServletResponse and the use case handler is servlet based,
				// directly pass the request/response to the appropriate use case handler.
				IUseCaseHandler useCaseHandler = UseCaseBroker.getInstance().getUseCaseHandler(useCaseName);
				// A servlet based handler that lacks the servlet interface is a configuration error,
				// not a runtime fallback.
				if (useCaseHandler instanceof IHttpServletBasedUseCaseHandler) {
					IHttpServletBasedUseCaseHandler iUseCaseHandler = (IHttpServletBasedUseCaseHandler) useCaseHandler;
					iUseCaseHandler.handleRequest(request, (HttpServletResponse)response);
				} else {
					throw new InvalidConfigurationException("Use case handler \"" + useCaseHandler.getClass().getName() + "\" must implement the IHttpServletBasedUseCaseHandler interface.");
				}
			} else {
				// Prevent threads from processing the same use case concurrently by
				// synchronizing on the use case request id.
				String id = useCaseRequestId;
				// Requests with the same id run one at a time only if buildRequest returns the
				// same String object for equal ids; equal but distinct strings do not share the
				// lock.
				synchronized (id) {
					if (profiling) {
						long stop = System.currentTimeMillis();
						logger.profile(CLASS_NAME, "handleRequest", "Time taken to obtain lock [id=" + useCaseRequestId + "] (ms): " + (stop-start));
						start = stop;
					}
					// Build the use case response.
					ResponseBuilder.getInstance().buildResponse(useCaseRequest, sessionContext, response);
				}
			}

			if (profiling) {
				long stop = System.currentTimeMillis();
				logger.profile(CLASS_NAME, "handleRequest", "Time taken to process use case request [id=" + useCaseRequestId + "] (ms): " + (stop-startTime));
			}

		} catch (Exception e) {
			// The request id is logged only if the use case request was built before the failure.
			if (useCaseRequest != null) logger.severe(CLASS_NAME, "handleRequest", "Failed to process use case request [id=" + useCaseRequest.getRequestId() + "]");
			logger.throwing(CLASS_NAME, "handleRequest", e);
			// WPFException passes through unchanged; every other exception is wrapped so callers
			// see only IOException or WPFException declared types.
			if (e instanceof WPFException) throw (WPFException)e;
			throw new WPFException(e);
		} finally {
			// Persist the SSM session, even when an exception occurs.
			try {
				// Runs on success, failure and early return alike; a persist failure is logged and
				// never replaces the original exception.
				String sessionId = request.getSession().getId();
				sessionMgr.persistSession(sessionId);
			} catch (Exception e) {
				logger.severe(CLASS_NAME, "handleRequest", "Failed to persist SSM session.");
			}
		}
	}


	////////////////////////////////////////////////////////////////////////////
	// Other functions.
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the WPF properties object.
	 * @return 	PropertyStore	The WPF properties.
	 */
	public PropertyStore getProperties(){
		return properties;
	}
	
	/**
	 * Publicly returns the fully qualified path to the documentation directory.
	 * @return 	the full path to the documentation directory.
	 */
	public String getDocDir(){
		return properties.getDocDir();
	}
	
	/**
	 * Returns the base URI to access documentation files.
	 * @return 	URI to access the documentation files.
	 */
	public String getDocBaseUri(){
		return properties.getDocBaseUri();
	}

	////////////////////////////////////////////////////////////////////////////
	// Private helper methods.
	////////////////////////////////////////////////////////////////////////////
	/** 
	 * Loads the named class, turning a ClassNotFoundException into a NoClassDefFoundError.
	 * @param name of the class to load
	 * @return Class the loaded class
	 */
	static Class classForName(String name) {
		try {
			// A missing class becomes an Error so the static field initializer needs no
			// checked-exception handling.
			return Class.forName(name);
		} catch (ClassNotFoundException ce) {
			throw new NoClassDefFoundError(ce.getMessage());
		}
	}

}
