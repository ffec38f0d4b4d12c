package com.bravoria.wpf.usecase;

import com.bravoria.wpf.exception.WPFException;

/**
 * Checked exception raised by use case handlers, wrapping an underlying cause and/or a message.
 */
public class UseCaseException
	extends WPFException
{
	/**
	 * Constructs a new UseCaseException.
	 *
	 */
	public UseCaseException()
	{
		super();
	}

	/**
	 * Constructs a new UseCaseException
	 * with the specified cause Throwable.
	 *
	 * @param rootCause The cause Throwable
	 */
	public UseCaseException(Throwable rootCause)
	{
		super(rootCause);
	}

	/**
	 * Constructs a new UseCaseException
	 * with the specified descriptive error message.
	 *
	 * @param errorMsg The error message.
	 */
	public UseCaseException(String errorMsg)
	{
		super(errorMsg);
	}

	/**
	 * Constructs a new UseCaseException
	 * with the specified cause Throwable and
	 * a descriptive error message.
	 *
	 * @param rootCause The cause Throwable
	 * @param errorMsg The error message.
	 */
	public UseCaseException(
		Throwable rootCause,
		String errorMsg)
	{
		super(rootCause, errorMsg);
	}
}
