/*
 * Declares how caches are created by kind, looked up, listed and removed by name; every method can
 * fail with CacheException, and createCache takes the kind as a string alongside capacity,
 * threshold and synchronization type.
 */
package com.bravoria.cache;

import java.util.Collection;

/**
 * This is a manager responsible for registering caches.
 */
public interface ICacheManager
{
    public ICache createPropertiesCache(String _name, int synchronizeType) throws CacheException;
    public ICache createLRUCache(String _name,int _capacity, int _threshold, int synchronizeType) throws CacheException;
    public ICache findCache(String _name) throws CacheException;
    public Collection findAllCaches() throws CacheException;
    public void removeCache(String _name) throws CacheException;
	public ICache createCache(String name, int capacity, int threshold, int synchronizeType, String cacheType)
			throws CacheException;	
}
