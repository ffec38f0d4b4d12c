package com.bravoria.wpf.cache;

/**
 * Cache actions carried by cache messages.
 *
 */
public class CacheAction {
	
	/** Invalidate an item's cache entry. */
	public static final int INVALIDATE_ITEM = 1;
	
	/** Invalidate an artifact's cache entry. */
	public static final int INVALIDATE_ARTIFACT = 2;

}
