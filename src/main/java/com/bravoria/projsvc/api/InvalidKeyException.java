package com.bravoria.projsvc.api;

/**
 * The key name is not a valid attribute key.
 */
public class InvalidKeyException extends Exception
{
	public InvalidKeyException()
	{
		super();
	}

	public InvalidKeyException(String message)
	{
		super(message);
	}
}
