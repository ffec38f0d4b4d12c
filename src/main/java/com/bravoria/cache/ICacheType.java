package com.bravoria.cache;

/**
 * This interface defines all types of caching currently supported.  Each cache 
 * when created will be of one
 * these types.
 */
public interface ICacheType
{
    /**
     * Matched case-insensitively by createCache, so "lru" selects LRU_CACHE.
     */
    public static final String MU_CACHE = "MU";
    public static final String LRU_CACHE = "LRU";
    public static final String PROPERTIES_CACHE = "PROPERTIES";
}
