/*
 * Framework exception for refused use case access; RequestBuilder throws it with a message when
 * access control is on and the actor is not authorized.
 */
package com.bravoria.wpf.request;

import com.bravoria.wpf.exception.WPFException;

/**
 *
 * A use case access exception class
 *
 */
public class UseCaseAccessException extends WPFException {
   public UseCaseAccessException() {
   }

   public UseCaseAccessException(Throwable rootCause) {
      super(rootCause);
   }

   public UseCaseAccessException(String errorMsg) {
      super(errorMsg);
   }

   public UseCaseAccessException(Throwable rootCause, String errorMsg) {
      super(rootCause, errorMsg);
   }
}
