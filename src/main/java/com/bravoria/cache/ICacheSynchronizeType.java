package com.bravoria.cache;

/**
 * This interface defines all types of caching currently supported.  Each cache when created will support one of
 * these synchronization types.
 */
public interface ICacheSynchronizeType
{
    /**
     * Values passed as synchronizeType when a cache is created.
     */
    public static final int STANDALONE = 1;
    public static final int ASYNCHRONOUS = 2;
}
