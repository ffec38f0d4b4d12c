package com.bravoria.wpf.exception;

/**
 * Signals a bad argument; every constructor delegates to WPFException, so root-cause handling and
 * message handling are the same there.
 */
public class InvalidArgumentException extends WPFException {
  
  /**
    * Default constructor
    */
  public InvalidArgumentException() {}
  
  /**
    * Nested exception constructor
    *
    * @param rootCause The root cause
    */
  public InvalidArgumentException(Throwable rootCause) {
    super(rootCause);
  }
  
  /**
    * Message constructor
    *
    * @param errorMsg An error message explaining the failure.
    */
  public InvalidArgumentException(String errorMsg) {
    super(errorMsg);
  }
  
  /**
    * Textual constructor
    *
    * @param rootCause The root cause
    * @param errorMsg An error message explaining the circumstances that lead to the exception.
    */
  public InvalidArgumentException(Throwable rootCause, String errorMsg) {
    super(rootCause, errorMsg);
  }

}
