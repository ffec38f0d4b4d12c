package com.bravoria.pjc.exception;

/**
 * A database insert failed.
 */
public class InsertException extends PjCProcessException
{
	public InsertException(String message)
	{
		super(message);
	}
}
