package com.bravoria.wpf.cache;

import com.bravoria.wpf.exception.WPFException;

/**
 * The CacheCreationException is the base exception for
 * any exceptions that occur/derive from the Cache Factory.
 *
 */
@SuppressWarnings("serial")
public class CacheCreationException extends WPFException {

	/**
	 * Default constructor.
	 */
	public CacheCreationException() {
		super();
	}

	/**
	 * Constructs a new CacheCreationException with the specified cause.
	 * @param rootCause		The root Throwable which caused this exception.
	 */
	public CacheCreationException(Throwable rootCause) {
		// Passes the cause up so the original failure stays available to callers.
		super(rootCause);
	}
	
	/**
	 * Constructs a new CacheCreationException with the specified detail message.
	 * @param errorMsg		The detailed error message.
	 */
	public CacheCreationException(String errorMsg) {
		super(errorMsg);
	}

	/**
	 * Constructs a new CacheCreationException with the specified detail message and
	 * cause.
	 * @param cause 		The root Throwable which caused this exception.
	 * @param errorMsg		The detailed error message.
	 */
	public CacheCreationException(Throwable cause, String errorMsg) {
		// The cause comes first, then the message, matching the WPFException constructor it calls.
		super(cause, errorMsg);
	}
}
