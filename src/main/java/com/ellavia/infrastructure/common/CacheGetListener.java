/*
 * Get hooks; any false from beforeGet makes get return null.
 */
package com.ellavia.infrastructure.common;

public interface CacheGetListener {
	public boolean beforeGet(Cache myCache, Object key);
	public void afterGet(Cache myCache, Object key, Object value);
}
