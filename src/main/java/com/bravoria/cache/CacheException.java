package com.bravoria.cache;

/**
 * Checked exception thrown by the cache manager and cache configuration when a cache cannot be
 * created, registered, synchronized or configured.
 */
public class CacheException extends Exception
{
	public CacheException(String message)
	{
		super(message);
	}

	public CacheException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
