/*
 * Holds shared cache constants: action codes ADD (1), REMOVE (2) and CLEAR (3), the logger
 * category the cache manager logs under, and a topic name.
 */
package com.bravoria.cache.impl;

import com.bravoria.logging.Logger;

/**
 * Class containing any utility object
 */
public class CacheUtil {

	public static final int ADD = 1;
	public static final int REMOVE = 2;
	public static final int CLEAR = 3;

	public static final String CACHE_LOGGING = "HDS.Infrastructure.Cache";
	public static final String CACHE_TOPIC = "CacheSyncTopic";

	private static Logger logger = Logger.getLogger(CACHE_LOGGING);

}
