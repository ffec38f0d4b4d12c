/*
 * Read-only management view of one exception descriptor, implemented by ExceptionDescriptor.
 */
package com.bravoria.wpf.exception;

public interface ExceptionMBean {
  
  public String getName();
  public String getErrorCode();
  public String getErrorMsgId();
  public String getRootCause();
    
}
