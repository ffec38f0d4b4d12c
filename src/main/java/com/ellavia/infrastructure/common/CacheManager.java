package com.ellavia.infrastructure.common;

import com.bravoria.cache.ICache;
import com.bravoria.cache.ICacheManager;

/**
 * This interface defines a CacheManager interface
 */
public interface CacheManager extends ICacheManager {
	
	/**
	 * This method returns the cache associated with the name 
	 */
	public Cache getCache(String cacheName)throws IllegalArgumentException ;
	/**
	 * This method registers a cache 
	 */
	public void register(ICache cache) throws Exception;

}
