package com.ellavia.infrastructure.common;

import com.bravoria.cache.ICache;

/**
 * The Object-based operations extend the ICache contract, so implementers must provide both sets.
 */
public interface Cache extends ICache {

	/**
	 * This method will indicate if the cache contained the specified object.
	 * ($) Method containsKey (Object)
	 * @return boolean
	 */
	public boolean containsKey(Object key);
	
	/**
	 * This is the high level convenience version of the get method and will return the value
	 * stored which is indexed by the passed key.  If the requested object is not found then a null
	 * will be returned.
	 * ($) Method getObject (Object)
	 * @param key
	 * @return Object
	 */
	public Object getObject(Object key);

	/**
	 * This method will place an object into the cache.
	 * ($) Method putObject (Object, Object)
	 * @param key
	 * @param aValue
	 * @return Object
	 */
	public Object putObject(Object key, Object aValue);

	/**
	 * This method will place an object into the cache with an expiry time.
	 * ($) Method putObject (Object, Object, long)
	 * @param key
	 * @param aValue
	 * @param expiryTimeInMillis
	 * @return Object
	 */
	public Object putObject(Object key, Object aValue,long expiryTimeInMillis);
	/**
	 * This method will remove an object from the cache.
	 * ($) Method removeObject (Object)
	 * @param key
	 * @return Object
	 */
	public Object removeObject(Object key);
	
	/**
	 * This method will return the number of elements in the cache.
	 * ($) Method size ()
	 * @return int
	 */
	public int size();
}
