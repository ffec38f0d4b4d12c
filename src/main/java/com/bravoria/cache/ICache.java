/*
 * Declares the map-like operations a cache exposes over Serializable keys and values, adds an
 * optional per-entry expiry in milliseconds on put, and inherits name, sizing and expiry settings
 * from ICacheConfig.
 */
package com.bravoria.cache;

import java.io.Serializable;
import java.util.Collection;

/**
 * Interface to wrap the cache objects.
 */
public interface ICache extends ICacheConfig {
    
    public void clear();

    public int getSize();

    public Collection keySet();

    public Collection values();

    public boolean containsKey(Serializable key);

    public Serializable get(Serializable key);

    public Serializable put(Serializable key, Serializable value);
    
    public Serializable put(Serializable key, Serializable value, long expirationTimeInMilliSeconds);

    public Serializable remove(Serializable key);    
}
