package com.ellavia.infrastructure.common;

/**
 * This interface should be implemented by any cache listeners that need to be notified by a cache
 * of changes to the state of the cache (ie. put, remove, get, clear or synchronization).  The before*
 * methods are called before an action and can stop it by returning false; the after* methods are
 * called once the action has occurred.
 */
public interface CacheListener {

	/**
	 * This method will request whether or not an attempt to put an object into the cache
	 * should occur.
	 * ($) Method beforePut (Cache, Object, Object)
	 * @param myCache
	 * @param newKey
	 * @param newValue
	 * @return boolean
	 */
	public boolean beforePut(Cache myCache, Object newKey, Object newValue);

	/**
	 * This method will notify the listener that the object was put into the cache.
	 * ($) Method afterPut (Cache, Object, Object)
	 * @param myCache
	 * @param newKey
	 * @param newValue
	 */
	public void afterPut(Cache myCache, Object newKey, Object newValue);

	/**
	 * This method will request whether or not an attempt to remove an object from the cache
	 * should occur.
	 * ($) Method beforeRemove (Cache, Object)
	 * @param myCache
	 * @param oldKey
	 * @return boolean
	 */
	public boolean beforeRemove(Cache myCache, Object oldKey);

	/**
	 * This method will notify the listener that the object was removed from the cache.
	 * In the case of a remove it is possible that the old value will be null, the listeners
	 * must cope with this.
	 * ($) Method afterRemove (Cache, Object, Object)
	 * @param myCache
	 * @param oldKey
	 * @param oldValue
	 */
	public void afterRemove(Cache myCache, Object oldKey, Object oldValue);
	
	/**
	 * This method will request whether or not an attempt to get an object from the cache
	 * should occur.
	 * ($) Method beforeGet (Cache, Object)
	 * @param myCache
	 * @param requestedKey
	 * @return boolean
	 */
	public boolean beforeGet(Cache myCache, Object requestedKey);

	/**
	 * This method will notify the listener that the object was got from the cache.
	 * ($) Method afterGet (Cache, Object, Object)
	 * @param myCache
	 * @param requestedKey
	 * @param returnValue
	 */	
	public void afterGet(Cache myCache, Object requestedKey, Object returnValue);

	/**
	 * This method will request whether or not an attempt to clear the cache should occur.
	 * ($) Method beforeClear (Cache)
	 * @param myCache
	 * @return boolean
	 */	
	public boolean beforeClear(Cache myCache);
	
	/**
	 * This method will notify the listener that the clear has occurred.
	 * ($) Method afterClear (Cache)
	 * @param myCache
	 */	
	 public void afterClear(Cache myCache); 
	
	/**
	 * This method will request whether or not a synchronization should occur.
	 * ($) Method beforeSynchronize (Cache, int)
	 * @param myCache
	 * @param type
	 * @return boolean
	 */
	public boolean beforeSynchronize(Cache myCache, int type);

	/**
	 * This method will request whether or not a synchronization should occur.
	 * ($) Method beforeSynchronize (Cache, int, Object)
	 * @param myCache
	 * @param type
	 * @param key
	 * @return boolean
	 */
	public boolean beforeSynchronize(Cache myCache, int type, Object key);

	/**
	 * This method will request whether or not a synchronization should occur.
	 * ($) Method beforeSynchronize (Cache, int, Object, Object)
	 * @param myCache
	 * @param type
	 * @param key
	 * @param value
	 * @return boolean
	 */
	public boolean beforeSynchronize(Cache myCache, int type, Object key, Object value);

	/**
	 * This method will notify the listener that a synchronization has occurred.
	 * ($) Method afterSynchronize (Cache, int)
	 * @param myCache
	 * @param type
	 */
	public void afterSynchronize(Cache myCache, int type);

	/**
	 * This method will notify the listener that a synchronization has occurred.
	 * ($) Method afterSynchronize (Cache, int, Object)
	 * @param myCache
	 * @param type
	 * @param key
	 */
	public void afterSynchronize(Cache myCache, int type, Object key);

	/**
	 * This method will notify the listener that a synchronization has occurred.
	 * ($) Method afterSynchronize (Cache, int, Object, Object)
	 * @param myCache
	 * @param type
	 * @param key
	 * @param value
	 */
	public void afterSynchronize(Cache myCache, int type, Object key, Object value);
	
	/** 
	 * This method will be called by the Cache after truncating a cache item.
	 */
	public void cacheTruncated(Cache myCache);
}
