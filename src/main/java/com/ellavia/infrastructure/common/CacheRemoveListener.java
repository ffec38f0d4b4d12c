/*
 * Remove hooks; afterRemove receives removeCacheObject's result, possibly null.
 */
package com.ellavia.infrastructure.common;

public interface CacheRemoveListener {
	public boolean beforeRemove(Cache myCache, Object oldKey);
	public void afterRemove(Cache myCache, Object oldKey, Object oldValue);
}
