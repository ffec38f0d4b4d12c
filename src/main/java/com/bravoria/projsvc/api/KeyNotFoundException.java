package com.bravoria.projsvc.api;

/**
 * The artifact holds no attribute under the key.
 */
public class KeyNotFoundException extends Exception
{
	public KeyNotFoundException()
	{
		super();
	}

	public KeyNotFoundException(String message)
	{
		super(message);
	}
}
