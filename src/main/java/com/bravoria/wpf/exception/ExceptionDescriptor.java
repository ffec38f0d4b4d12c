package com.bravoria.wpf.exception;

import com.bravoria.wpf.util.StrUtil;

/**
 * Holds one exception-map entry and is exposed through the management agent as an MBean.
 */
public class ExceptionDescriptor implements IExceptionDescriptor, ExceptionMBean {

  private String name;
  private String errorCode;
  private String errorMsgId;
  private String rootCause;
  
  
  /**
    * Constructor
    *
    * @param name The exception name.
    */
  public ExceptionDescriptor(String name) {
    // The constructor stores the name unchecked, while setName ignores blank values.
    this.name = name;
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
    // A blank value leaves the current value unchanged, so a setter cannot clear a field back to
    // null.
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
    // The same rule applies here: a blank code keeps the earlier code, which is null unless it was
    // set.
    if ( !StrUtil.isBlank(errorCode) ) {
      this.errorCode = errorCode;
    }
  }
  
  /**
    * Accesses the exception error message id.
    * 
    * @return The exception error message id.
    */
  public String getErrorMsgId() {
    return errorMsgId;
  }
  
  /**
    * Sets the exception error message id.
    * 
    * @param errorMsgId The exception error message id.
    */
  public void setErrorMsgId(String errorMsgId) {
    if ( !StrUtil.isBlank(errorMsgId) ) {
      this.errorMsgId = errorMsgId;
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

}
