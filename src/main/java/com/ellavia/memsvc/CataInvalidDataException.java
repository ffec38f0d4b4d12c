package com.ellavia.memsvc;

/**
 * A value given to the membership services is not valid.
 */
public class CataInvalidDataException extends CataSecurityException
{
	public CataInvalidDataException()
	{
		super();
	}

	public CataInvalidDataException(String message)
	{
		super(message);
	}
}
