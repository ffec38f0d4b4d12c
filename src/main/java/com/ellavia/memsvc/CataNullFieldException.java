package com.ellavia.memsvc;

/**
 * A required field was not given.
 */
public class CataNullFieldException extends CataSecurityException
{
	public CataNullFieldException()
	{
		super();
	}

	public CataNullFieldException(String message)
	{
		super(message);
	}
}
