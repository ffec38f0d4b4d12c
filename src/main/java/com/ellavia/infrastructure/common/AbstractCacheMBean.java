package com.ellavia.infrastructure.common;

import com.bravoria.cache.ICacheConfig;

/**
 * This interface exposes getters and setters for various params 
 * that are caches specific. This interface is used by clients and
 * other containers to manage these attributes.
 */
public interface AbstractCacheMBean extends ICacheConfig{
	
	/**
	 * This method returns all the keys that are currently cached.
	 * ($) Method getCacheKeys ()
	 * @return String[]
	 */
	public String[] getCacheKeys();
	
	/**
	 * This method returns all the values that are currently cached.
	 * ($) Method getCacheValues()
	 * @return Object[]
	 */
	public Object[] getCacheValues();
	
	/**
	 * This method clears the cache.
	 */
	public void clear();

	/**
	 * This method removes a cached entry by its key.
	 * ($) Method remove(String key)
	 * @param key
	 */
	public void remove(String key);

}
