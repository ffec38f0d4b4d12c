/*
 * Signals a security service failure; each of the four constructors hands its message, root cause
 * or both straight to WPFException.
 */
package com.bravoria.wpf.security;

import com.bravoria.wpf.exception.WPFException;

public class SecurityServiceException extends WPFException {

	public SecurityServiceException() {
		super();
	}

	public SecurityServiceException(Throwable rootCause) {
		super(rootCause);
	}

	public SecurityServiceException(String errorMsg) {
		super(errorMsg);
	}
	
	public SecurityServiceException(Throwable rootCause, String errorMsg){
		super(rootCause, errorMsg);
	}
}
