package com.bravoria.wpf.cache;

import com.bravoria.cache.ICache;

/**
 * A factory responsible for creating caches.
 * 
 * @see com.bravoria.cache.ICacheManager
 *
 */
public interface ICacheFactory {

	/**
	 * Creates a cache object with the given name and with the specified policy.
	 * @param cacheName	 	The name associated with the cache.
	 * @param policyName 	The name of the replacement policy. Available policies
	 * 						are DISABLE, PROPERTIES, MU and LRU.
	 * @param numEntries 	The number of entries the cache can hold in memory.
	 * @param maxMemory 	The threshold passed to the Cache Manager.
	 * @see com.bravoria.wpf.cache.ICacheFactory
	 */
	public ICache createCache(String cacheName, String policyName, int numEntries, int maxMemory) throws CacheCreationException;

}
