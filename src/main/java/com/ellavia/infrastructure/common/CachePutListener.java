/*
 * Put hooks; afterPut receives putCacheObject's result, not the value passed.
 */
package com.ellavia.infrastructure.common;

public interface CachePutListener {
	public boolean beforePut(Cache myCache, Object newKey, Object newValue);
	public void afterPut(Cache myCache, Object newKey, Object newValue);
}
