/*
 * Veto and report hooks for synchronization, carrying an action code and optionally a key and
 * value.
 */
package com.ellavia.infrastructure.common;

public interface CacheSynchronizeListener {
	/**
	 * Any single false makes the before check fail, yet every registered listener is still asked.
	 */
	public boolean beforeSynchronize(Cache myCache, int type);
	public boolean beforeSynchronize(Cache myCache, int type, Object key);
	public boolean beforeSynchronize(Cache myCache, int type, Object key, Object value);
	public void afterSynchronize(Cache myCache, int type);
	public void afterSynchronize(Cache myCache, int type, Object key);
	public void afterSynchronize(Cache myCache, int type, Object key, Object value);
}
