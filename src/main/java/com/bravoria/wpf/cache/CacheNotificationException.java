package com.bravoria.wpf.cache;

import com.bravoria.wpf.exception.WPFException;

/**
 * The CacheNotificationException is the base exception for
 * any exceptions that occur/derive from the Cache Notifier.
 *
 */
@SuppressWarnings("serial")
public class CacheNotificationException extends WPFException {

	/**
	 * Default constructor.
	 */
	public CacheNotificationException() {
		super();
	}

	/**
	 * Constructs a new CacheNotificationException with the specified cause.
	 * @param rootCause		The root Throwable which caused this exception.
	 */
	public CacheNotificationException(Throwable rootCause) {
		// Passes the cause up so the original failure stays available to callers.
		super(rootCause);
	}
	
	/**
	 * Constructs a new CacheNotificationException with the specified detail message.
	 * @param errorMsg		The detailed error message.
	 */
	public CacheNotificationException(String errorMsg) {
		super(errorMsg);
	}

	/**
	 * Constructs a new CacheNotificationException with the specified detail message and
	 * cause.
	 * @param cause - The root Throwable which caused this exception.
	 * @param errorMsg - The detailed error message.
	 */
	public CacheNotificationException(Throwable cause, String errorMsg) {
		// The cause comes first, then the message, matching the WPFException constructor it calls.
		super(cause, errorMsg);
	}
}
