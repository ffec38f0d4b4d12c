package com.bravoria.wpf.exception;

import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.util.StrUtil;

/**
 * Carries the resolved error data the error-page XSL transform needs.
 */
public class ExceptionObject {

  private String name;
  private String errorCode;
  private String errorMsg;
  private String rootCause;
  private IHttpRequest httpRequest;
  private String useCaseName;
  
  
  /**
    * Constructor
    *
    * @param name Exception name.
    * @param errorCode Exception error code.
    * @param errorMsg Exception error message.
    * @param rootCause Exception root cause.
    * @param httpRequest The HTTP request object.
    * @param useCaseName Name of use case being processed.
    */
  public ExceptionObject(String name, String errorCode, String errorMsg, String rootCause, IHttpRequest httpRequest, String useCaseName) {
    // The constructor accepts nulls and blanks as given; only the setters reject them.
    this.name = name;
    this.errorCode = errorCode;
    this.errorMsg = errorMsg;
    this.rootCause = rootCause;
    this.httpRequest = httpRequest;
    this.useCaseName = useCaseName;
  }
  
  /**
    * Accesses the exception name.
    * 
    * @return The name.
    */
  public String getName() {
    return name;
  }
  
  /**
    * Sets the exception name.
    * 
    * @param name The name.
    */
  public void setName(String name) {
    // Every string setter ignores blank input, so a set field cannot be cleared afterwards.
    if ( !StrUtil.isBlank(name) ) {
      this.name = name;
    }
  }
  
  /**
    * Accesses the exception error code.
    * 
    * @return The exception error code.
    */
  public String getErrorCode() {
    return errorCode;
  }
  
  /**
    * Sets the exception error code.
    * 
    * @param errorCode The exception error code.
    */
  public void setErrorCode(String errorCode) {
    if ( !StrUtil.isBlank(errorCode) ) {
      this.errorCode = errorCode;
    }
  }
  
  /**
    * Accesses the exception error message.
    * 
    * @return The exception error message.
    */
  public String getErrorMsg() {
    return errorMsg;
  }
  
  /**
    * Sets the exception error message.
    * 
    * @param errorMsg The exception error message.
    */
  public void setErrorMsg(String errorMsg) {
    if ( !StrUtil.isBlank(errorMsg) ) {
      this.errorMsg = errorMsg;
    }
  }
  
  /**
    * Accesses the exception root cause.
    * 
    * @return The exception root cause.
    */
  public String getRootCause() {
    return rootCause;
  }
  
  /**
    * Sets the exception root cause.
    * 
    * @param rootCause The exception root cause.
    */
  public void setRootCause(String rootCause) {
    if ( !StrUtil.isBlank(rootCause) ) {
      this.rootCause = rootCause;
    }
  }
  
  /**
    * Accesses the HTTP request.
    * 
    * @return The HTTP request.
    */
  public IHttpRequest getHttpRequest() {
    return httpRequest;
  }
  
  /**
    * Sets the HTTP request.
    * 
    * @param httpRequest The HTTP request.
    */
  public void setHttpRequest(IHttpRequest httpRequest) {
    // A null request is ignored, and the request that was already stored is kept.
    if ( httpRequest != null ) {
      this.httpRequest = httpRequest;
    }
  }
  
  /**
    * Accesses the use case name.
    * 
    * @return The use case name.
    */
  public String getUseCaseName() {
    return useCaseName;
  }
  
  /**
    * Sets the use case name.
    * 
    * @param useCaseName The use case name.
    */
  public void setUseCaseName(String useCaseName) {
    if ( !StrUtil.isBlank(useCaseName) ) {
      this.useCaseName = useCaseName;
    }
  }

}
