package com.bravoria.wpf.exception;

import com.bravoria.logging.Logger;
import com.bravoria.management.ManagementService;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.property.PropertyStore;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.resource.IResourceManager;
import com.bravoria.wpf.resource.ResourceManager;
import com.bravoria.wpf.util.I18nUtil;
import com.bravoria.wpf.util.NetUtil;
import com.bravoria.wpf.util.ServletUtil;
import com.bravoria.wpf.view.ViewBuilder;

import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.stream.StreamSource;

/**
 * Builds HTML error pages from WPFException instances, using the exception map to pick the error
 * code and message.
 */
public class ExceptionHandler {

  private static final String CLASS_NAME = "com.bravoria.wpf.exception.ExceptionHandler";
  private static Logger logger = Logger.getLogger("WPF.Logger");

  private static final String INTERNAL_SERVER_ERROR_CODE = "500";
  private static final String INTERNAL_SERVER_ERROR_MSG_ID = "wpf.InternalServerError";
  private static final String INTERNAL_SERVER_ERROR_MSG = "There was an internal server error. Contact the site administrator.";
  
  private static ExceptionHandler instance = null;
  private static volatile boolean initialized = false;
  
  private IResourceManager resourceMgr = ResourceManager.getInstance();
  private ExceptionMap exceptions;
  private String errorPageXsl;
  private String techSupportEmail;
  private String techSupportEmailSubject;
  
  
  /**
    * Constructor
    */
  private ExceptionHandler() {}
  
  /**
    * Returns the Exception Handler singleton
    *
    * @return The Exception Handler singleton
    */
  public static ExceptionHandler getInstance() {
    if ( !initialized ) {
      synchronized ( ExceptionHandler.class ) {
        if ( instance == null ) {
          instance = new ExceptionHandler();
          // init() reads WPFMain properties and registers an MBean, so WPFMain must be set up
          // before first use.
          instance.init();
          initialized = true;
        }
      }
    }
    return instance;
  }

  protected void init() {
    
    // Resolve HTML error page XSL file
    PropertyStore propStore = WPFMain.getInstance().getProperties();
    errorPageXsl = propStore.getErrorPageXsl();
    // Resolves a relative XSL path against the document base URI.
    errorPageXsl = NetUtil.resolveUri(errorPageXsl, propStore.getDocBaseUri());
    techSupportEmail = propStore.getTechSupportEmail();
    techSupportEmailSubject = propStore.getTechSupportEmailSubject();
    
    // Create Exception Map from Exception Map folder
    String exceptionMapDir = propStore.getExceptionMapDir();
    ExceptionMapParser parser = new ExceptionMapParser(false);
    // The map keeps the directory so that reload() can parse the same location again.
    exceptions = new ExceptionMap(parser.parseMap(exceptionMapDir), exceptionMapDir);
    
    // Register Exception Map MBean
    ManagementService.getInstance().getAgent().registerMBean(exceptions, "WPF:name=ExceptionMap");
    
    logger.info(CLASS_NAME, "init", "Instantiated WPF Exception Handler");
  }
  
  /**
    * Outputs an HTML response describing the exception.
    * 
    * @param request The HTTP request.
    * @param response The HTTP response.
    * @param e The exception object.
    */
  public void handleException(HttpServletRequest request, HttpServletResponse response,
    WPFException e) {
    
    try {
      // Build exception for XSL processor
      ExceptionObject exception = getException(request, e);
  
      // Determine the client locale to use when building the error page;
      // the client's locale is used only if automatic detection is enabled
      boolean autoDetectClientLocale = WPFMain.getInstance().getProperties().isAutoDetectClientLocale();
      Locale locale = Locale.getDefault();
      IHttpRequest httpRequest = exception.getHttpRequest();
      // The exception's request may be null when the attribute was not set, so the default locale
      // is used then.
      if ( httpRequest != null && autoDetectClientLocale ) {
        locale = exception.getHttpRequest().getLocale();
      }
    
      // Localize XSL resource
      String localizedErrorPageXsl = I18nUtil.getLocalizedResource(errorPageXsl, locale);        
  
      // Create empty XML (which should not be used) for XSL processor
      StringBuffer xmlData = new StringBuffer();
      // The transform takes all its data from the parameters below; the XML only satisfies the
      // processor's need for a source.
      xmlData.append("<exception></exception>");
      CharArrayReader reader = new CharArrayReader(xmlData.toString().toCharArray());
      StreamSource xmlSource = new StreamSource(reader);
  
      // Generate HTML output via view builder
      StreamSource xslSource = new StreamSource(localizedErrorPageXsl);
      HashMap xslParams = new HashMap();
      xslParams.put("errorCode", exception.getErrorCode());
      xslParams.put("errorMsg", exception.getErrorMsg());
      xslParams.put("rootCause", exception.getRootCause());
      xslParams.put("techSupportEmail", techSupportEmail);
      xslParams.put("techSupportEmailSubject", techSupportEmailSubject);
      CharArrayWriter stackTrace = new CharArrayWriter();
      PrintWriter pw = new PrintWriter(stackTrace);
      // WPFException prints its root cause's trace when there is one, so the page shows the
      // original failure.
      e.printStackTrace(pw);
      xslParams.put("stackTrace", stackTrace.toString());
      // Content type must be set before the output is written
      response.setContentType("text/html");
      ViewBuilder.getInstance().buildView(xmlSource, xslSource, xslParams, null, null, response.getOutputStream());
    }
    catch ( Exception ex ) {
      logger.severe(CLASS_NAME, "handleException", "Failed to generate HTML error page");
      logger.throwing(CLASS_NAME, "handleException", ex);
    }
  }
  
  /**
    * Finds the exception descriptor in the exception map for the given exception
    * and builds the exception object for the XSL page transformer.
    * 
    * @param request The HTTP request.
    * @param e The exception.
    * @return The exception object.
    */
  public ExceptionObject getException(HttpServletRequest request, WPFException e) {
    
    // Use the innermost non-WPFException root cause if there is one, otherwise use
    // the exception itself to describe the exception
    Throwable rootException = e.getRootCause(true);
    // The lookup uses the root cause's class name, so map entries should name the underlying
    // exception, not the WPFException wrapper.
    String exceptionName = rootException != null ? rootException.getClass().getName() :
      e.getClass().getName();
      
    // Get the exception's message
    String exceptionMsg = rootException != null ? rootException.getLocalizedMessage() :
      e.getLocalizedMessage();
    // When the localized message is empty, this falls back to getMessage(); both may still be
    // null.
    if ( exceptionMsg == null || exceptionMsg.length() == 0 ) {
      exceptionMsg = rootException != null ? rootException.getMessage() : e.getMessage();
    }
    
    // Get HTTP request and Use Case name properties
    IHttpRequest httpRequest = (IHttpRequest) request.getAttribute("HTTP_REQUEST");
    String useCaseName = (String) request.getAttribute("USE_CASE");
    
    // Determine the client locale to use when building the error page;
    // the client's locale is used only if automatic detection is enabled
    boolean autoDetectClientLocale = WPFMain.getInstance().getProperties().isAutoDetectClientLocale();
    Locale locale = Locale.getDefault();
    if ( autoDetectClientLocale ) {
      locale = httpRequest != null ? httpRequest.getLocale() : ServletUtil.getClientLocale(request);
    }
      
    // Find Exception Map descriptor for the given exception
    IExceptionDescriptor desc = null;
    // Locks the map because reload() changes it under the same monitor.
    synchronized ( exceptions ) {
      desc = (IExceptionDescriptor) exceptions.get(exceptionName);
    }
    
    // Prepare exception elements
    String errorCode = null;
    String errorMsgId = null;
    String errorMsg = null;
    
    if ( desc != null ) {
      errorCode = desc.getErrorCode();
      errorMsgId = desc.getErrorMsgId();
      // With a message id, the text comes from the resource bundle and the raw message moves into
      // the root cause; without one, the raw message becomes the error message.
      if ( errorMsgId != null ) {
        errorMsg = resourceMgr.getString(errorMsgId, locale);
      }
      else {
        errorMsg = exceptionMsg;
      }
    }
    
    // Default error code
    if ( errorCode == null ) {
      // The default is an HTTP-style 500 when the map gives no code.
      errorCode = INTERNAL_SERVER_ERROR_CODE;
    }
    
    // Default error message
    if ( errorMsg == null ) {
      // Lookup order is the localized resource first, then the hard-coded English text.
      errorMsg = resourceMgr.getString(INTERNAL_SERVER_ERROR_MSG_ID, locale);
      if ( errorMsg == null ) {
        errorMsg = INTERNAL_SERVER_ERROR_MSG;
      }
    }
    
    // Prepare root cause
    String rootCause = (useCaseName != null && useCaseName.length() > 0 ?
      "Failed to execute use case \"" + useCaseName + "\"." : "");
    // The raw message is appended only when it is not already shown as errorMsg. For example, with
    // use case "Login" and message "x" this gives: Failed to execute use case "Login". x
    if ( desc == null || errorMsgId != null ) {
      if ( rootCause.length() > 0 ) {
        rootCause += " ";
      }
      // A null exceptionMsg is appended as the text "null".
      rootCause += exceptionMsg;
    }
    
    // Use ExceptionObject to hold exception data to be consumed by XSL page transformer
    return new ExceptionObject(exceptionName, errorCode, errorMsg, rootCause, httpRequest, useCaseName);
  }
  
  
  /**
    * Returns the exception map.
    * 
    * @return The exception map.
    */
  public ExceptionMap getExceptionMap() {
    return exceptions;
  }

}
