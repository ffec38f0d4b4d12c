package com.bravoria.wpf.cache;

import java.io.Serializable;

/**
 * An instance of the CacheMessage provides a container for
 * a cache action and the key or artifact it applies to.
 *
 */
public class CacheMessage implements ICacheMessage {

	/**
	 * Exactly one of cacheKey and artifactId is expected to be set, depending on the action.
	 */
	private int action;
	private Serializable cacheKey;
	private Serializable artifactId;
	
	/**
	 * Constructs a new CacheMessage. 
	 * @param action		the cache action.
	 * @param cacheKey		the cache key.
	 * @param artifactId	the artifact ID.
	 */
	public CacheMessage(int action, Serializable cacheKey, Serializable artifactId) {
		this.action = action;
		this.cacheKey = cacheKey;
		this.artifactId = artifactId;
	}

	
	/**
	 * @see com.bravoria.wpf.cache.ICacheMessage#getAction()
	 */
	public int getAction() {
		return action;
	}
	
	/**
	 * @see com.bravoria.wpf.cache.ICacheMessage#getCacheKey()
	 */
	public Serializable getCacheKey() {
		return cacheKey;
	}
	
	/**
	 * @see com.bravoria.wpf.cache.ICacheMessage#getArtifactId()
	 */
	public Serializable getArtifactId() {
		return artifactId;
	}
	
}
