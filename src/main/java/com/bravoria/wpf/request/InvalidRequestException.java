package com.bravoria.wpf.request;

import com.bravoria.wpf.exception.WPFException;

/**
 * The exception is thrown when an invalid request
 * is submitted to an application developer.  
 */
public class InvalidRequestException extends WPFException
{
	/**
	 * Constructs an <code>InvalidRequestException</code> object.
	 */
	public InvalidRequestException()
	{
		// The constructors pass their arguments straight to WPFException.
		super();
	}

	/**
	 * Constructs an <code>InvalidRequestException</code> object.
	 *
	 * @param rootCause the original cause of this exception.
	 */
	public InvalidRequestException(Throwable rootCause)
	{
		super(rootCause);
	}

	/**
	 * Constructs an <code>InvalidRequestException</code> object.
	 *
	 * @param errorMsg the detailed reason of this exception.
	 */
	public InvalidRequestException(String errorMsg)
	{
		super(errorMsg);
	}

	/**
	 * Constructs an <code>InvalidRequestException</code> object.
	 *
	 * @param rootCause the original cause of this exception.
	 * @param errorMsg the detailed reason of this exception.
	 */
	public InvalidRequestException(Throwable rootCause, String errorMsg)
	{
		super(rootCause, errorMsg);
	}
}
