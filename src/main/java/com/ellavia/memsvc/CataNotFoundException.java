package com.ellavia.memsvc;

/**
 * The requested record does not exist.
 */
public class CataNotFoundException extends CataSecurityException
{
	public CataNotFoundException()
	{
		super();
	}

	public CataNotFoundException(String message)
	{
		super(message);
	}
}
