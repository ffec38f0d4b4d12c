/*
 * Clear hooks; any false from beforeClear stops AbstractCache's clear.
 */
package com.ellavia.infrastructure.common;

public interface CacheClearListener {
	public boolean beforeClear(Cache myCache);
	public void afterClear(Cache myCache);
}
