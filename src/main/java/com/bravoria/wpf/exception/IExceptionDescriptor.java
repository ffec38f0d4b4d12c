package com.bravoria.wpf.exception;

/**
 * The read-only view of an exception-map entry used by ExceptionHandler; a getter returns null
 * when its element was absent or blank.
 */
public interface IExceptionDescriptor {

  /**
    * Accesses the exception name.
    * 
    * @return The name.
    */
  public String getName();
  
  /**
    * Accesses the exception error code.
    * 
    * @return The exception error code.
    */
  public String getErrorCode();
  
  /**
    * Accesses the exception error message id.
    * 
    * @return The exception error message id.
    */
  public String getErrorMsgId();
  
  /**
    * Accesses the exception root cause.
    * 
    * @return The exception root cause.
    */
  public String getRootCause();
    
}
