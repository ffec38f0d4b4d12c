package com.bravoria.wpf.exception;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The contract for rendering error pages; ExceptionHandler has matching methods but does not
 * declare this interface.
 */
public interface IExceptionHandler {
    
  /**
    * Builds and outputs the error page for the given exception.
    * 
    * @param request The HTTP request object.
    * @param response The HTTP response object.
    * @param e The exception.
    */
  public void handleException(HttpServletRequest request, HttpServletResponse response, WPFException e);
  
  /**
    * Returns the exception map.
    * 
    * @return The exception map.
    */
  public ExceptionMap getExceptionMap();
  
}
