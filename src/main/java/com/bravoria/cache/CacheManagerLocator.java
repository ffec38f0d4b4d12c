package com.bravoria.cache;

import com.bravoria.cache.impl.DefaultCacheManager;

/**
 * Provides the Cache Manager instance to use.
 */
public class CacheManagerLocator
{
	/**
	 * Returns an instance of a Cache Manager
	 * @return A Cache Manager
	 */
	public static ICacheManager getCacheManager(){
	    
		ICacheManager mgr = null;
		    // Always delegates to the DefaultCacheManager singleton, so every caller shares one
		    // registry of caches.
		    mgr = DefaultCacheManager.getInstance();
		
		return mgr;
	}
}
