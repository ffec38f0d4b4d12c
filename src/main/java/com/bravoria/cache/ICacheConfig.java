/*
 * Declares a cache's name, current size and the tunable limits (maximum size, threshold and
 * default expiry in milliseconds), whose setters may reject values with CacheException.
 */
package com.bravoria.cache;

/**
 * Interface to allow setting init params for cache
 */

public interface ICacheConfig {
    
	public long getDefaultExpiryTime();

	public String getName();

	public int getMaxSize();

	public int getSize();

	public int getThreshold();

	public void setDefaultExpiryTime(long expirationTimeInMilliSeconds) throws CacheException;

	public void setMaxSize(int size) throws CacheException;

	public void setThreshold(int threshold) throws CacheException;	
	
}
