/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQException (native database API, library CQJNIProxy).
 */
package com.bravoria.clearquest.cqjni;

public class CQException extends Exception
{
	public CQException(String message)
	{
		super(message);
	}

	public CQException(Throwable cause)
	{
		super(cause.getMessage(), cause);
	}
}
