package com.ellavia.memsvc;

/**
 * A record with the same unique value already exists.
 */
public class CataDuplicateException extends CataSecurityException
{
	public CataDuplicateException()
	{
		super();
	}

	public CataDuplicateException(String message)
	{
		super(message);
	}
}
