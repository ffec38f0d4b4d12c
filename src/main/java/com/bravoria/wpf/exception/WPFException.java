package com.bravoria.wpf.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Keeps its own root cause and message instead of the Throwable cause chain, so getCause() does
 * not return rootCause.
 */
public class WPFException extends Exception {
  
  
  protected Throwable rootCause;
  protected String errorMsg;
  
  /**
    * Default constructor
    */
  public WPFException() {}
  
  /**
    * Nested exception constructor
    *
    * @param rootCause The root cause
    */
  public WPFException(Throwable rootCause) {
    // A null rootCause throws a NullPointerException here; use the String constructor when there
    // is no cause.
    this(rootCause, rootCause.getMessage());
  }
  
  /**
    * Message constructor
    *
    * @param errorMsg An error message explaining the failure.
    */
  public WPFException(String errorMsg) {
    this(null, errorMsg);
  }
  
  /**
    * Textual constructor
    *
    * @param rootCause The root cause
    * @param errorMsg An error message explaining the circumstances that lead to the exception.
    */
  public WPFException(Throwable rootCause, String errorMsg) {
    this.rootCause = rootCause;
    this.errorMsg = errorMsg;
  }
  
  /**
    * Accesses the root cause exception.
    * 
    * @return The root cause exception (null if it doesn't exist).
    */
  public Throwable getRootCause() {
    return rootCause;
  }
  
  /**
    * Goes through the chain of root causes and returns the innermost non WPFException.
    * 
    * @return The innermost (root cause's) Throwable object.
    */
  public Throwable getRootCause(boolean first) {
    Throwable t = rootCause;
    // Unwraps nested WPFExceptions to reach the first cause that is not a WPFException; the
    // argument is ignored.
    while ( t != null && t instanceof WPFException ) {
      t = ((WPFException) t).getRootCause();
    }
    // If the chain ends in a WPFException with no cause, the direct rootCause is returned, which
    // can itself be a WPFException.
    return t != null ? t : rootCause;
  }
  
  /**
    * Sets the root cause exception/error.
    * 
    * @param rootCause The root cause exception.
    */
  public void setRootCase(Throwable rootCause) {
    this.rootCause = rootCause;
  }
  
  /**
    * Accesses the exception's error message
    * 
    * @return The exception's error message.
    */
  public String getMessage() {
    return errorMsg;
  }
  
  /**
    * Sets the exception's error message
    * 
    * @param errorMsg The exception's error message.
    */
  public void setMessage(String errorMsg) {
    this.errorMsg = errorMsg;
  }
  
  /**
    * Appends the given message to the existing error message
    * 
    * @param str The string to append to the error message.
    */
  public void appendMessage(String str) {
    // When errorMsg is null, the result begins with the text "null".
    errorMsg += str;
  }
  
  /**
    * Prints the stack trace of the root cause
    * 
    * @param ps The stream to print the trace to.
    */
  public void printStackTrace(PrintStream ps) {
    if ( rootCause == null ) {
      super.printStackTrace(ps);
    } else {
      // Synchronize on output stream in case another thread further down the stack
      // is also using the stream
      synchronized ( ps ) {
        // Prints this exception's header only and then the cause's trace, so this exception's own
        // frames are left out.
        ps.println(this);
        rootCause.printStackTrace(ps);
      }
    }
  }
  
  /**
    * Prints the stack trace of the root cause
    */
  public void printStackTrace() {
    printStackTrace(System.err);
  }
  
  /**
    * Prints the stack trace of the root cause
    * 
    * @param pw The output writer to print the trace to.
    */
  public void printStackTrace(PrintWriter pw) {
    if ( rootCause == null ) {
      super.printStackTrace(pw);
    } else {
      // Synchronize on output stream in case another thread further down the stack
      // is also using the stream
      synchronized ( pw ) {
        // Same as the PrintStream version: the header, then the root cause's trace.
        pw.println(this);
        rootCause.printStackTrace(pw);
      }
    }
  }

}
