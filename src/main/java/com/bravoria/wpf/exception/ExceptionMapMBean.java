/*
 * Management view of ExceptionMap: list names and descriptors, or re-parse and reload, optionally
 * clearing first.
 */
package com.bravoria.wpf.exception;

public interface ExceptionMapMBean {
  
  public String[] getExceptionDescriptorNames();
  
  public ExceptionDescriptor[] getExceptionDescriptors();

  public void reload(boolean clear);
    
}
