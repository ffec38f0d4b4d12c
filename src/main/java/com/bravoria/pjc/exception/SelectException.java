package com.bravoria.pjc.exception;

/**
 * A database read failed.
 */
public class SelectException extends PjCProcessException
{
	public SelectException(String message)
	{
		super(message);
	}
}
