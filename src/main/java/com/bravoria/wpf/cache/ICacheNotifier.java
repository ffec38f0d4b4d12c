package com.bravoria.wpf.cache;

import java.io.Serializable;

/**
 * Interface for the cache notifier service.
 * 
 *
 */
public interface ICacheNotifier {

	/**
	 * @param msg				The cache message.
	 * @throws CacheNotificationException
	 */
	public void notify(ICacheMessage msg) throws CacheNotificationException;
	
	/**
	 * Invalidates an item.
	 * @param cacheKey			The cache key.
	 * @throws CacheNotificationException
	 */
	public void invalidateItem(Serializable cacheKey) throws CacheNotificationException;
	
	/**
	 * Invalidates an artifact.
	 * @param artifactId 			The artifact ID.
	 * @throws CacheNotificationException
	 */
	public void invalidateArtifact(Serializable artifactId) throws CacheNotificationException;

}
