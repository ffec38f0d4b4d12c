package com.bravoria.wpf.exception;

/**
 * Signals a bad configuration; every constructor delegates to WPFException, so it behaves the same
 * way for root causes and messages.
 */
public class InvalidConfigurationException extends WPFException {
  
  /**
    * Default constructor
    */
  public InvalidConfigurationException() {}
  
  /**
    * Nested exception constructor
    *
    * @param rootCause The root cause
    */
  public InvalidConfigurationException(Throwable rootCause) {
    super(rootCause);
  }
  
  /**
    * Message constructor
    *
    * @param errorMsg An error message explaining the failure.
    */
  public InvalidConfigurationException(String errorMsg) {
    super(errorMsg);
  }
  
  /**
    * Textual constructor
    *
    * @param rootCause The root cause
    * @param errorMsg An error message explaining the circumstances that lead to the exception.
    */
  public InvalidConfigurationException(Throwable rootCause, String errorMsg) {
    super(rootCause, errorMsg);
  }

}
