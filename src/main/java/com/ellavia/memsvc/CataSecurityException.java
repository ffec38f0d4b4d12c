package com.ellavia.memsvc;

/**
 * Raised by the membership services when a security operation fails.
 */
public class CataSecurityException extends Exception
{
	public CataSecurityException()
	{
		super();
	}

	public CataSecurityException(String message)
	{
		super(message);
	}
}
