package com.bravoria.wpf.cache;

import java.io.Serializable;

/**
 * An instance of the ICacheMessage provides a serializable container
 * for a cache action and the key or artifact it applies to.
 *
 */
public interface ICacheMessage extends Serializable {

	/**
	 * Returns the cache action as defined in the CacheAction class.
	 * @return	The action.
	 * @see com.bravoria.wpf.cache.CacheAction
	 */
	public int getAction();
	
	/**
	 * Returns the Serializable cache key object.
	 * @return	The cache key.
	 */
	public Serializable getCacheKey();
	
	/**
	 * Returns the Serializable artifact ID object.
	 * @return	The artifact ID.
	 */
	public Serializable getArtifactId();

}
