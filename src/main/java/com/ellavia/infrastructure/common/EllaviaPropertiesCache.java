package com.ellavia.infrastructure.common;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

/**
 * Unbounded map cache with no eviction. The capacity and threshold methods only report the current
 * size.
 */
public class EllaviaPropertiesCache extends AbstractCache {
    private HashMap ellaviaProperties = new HashMap();

    /**
     * Constructor. A single HashMap object holds all the properties.
     */
    public EllaviaPropertiesCache(String name) {
        super(name);
    }
    
    /**
     * Returns true if the cache contains a mapping for the
     * specified key.
     *
     * @return true if the cache contains a mapping for the
     * specified key
     */
    public boolean containsKey(Object thisKey) {
        return ellaviaProperties.containsKey(thisKey);
    }

    /**
     * Clear the cache.
     */
    public void clearCache() {
        // A new map is swapped in rather than the old one being emptied, so a keySet or values
        // view taken earlier still shows the old entries.
        ellaviaProperties = new HashMap();
    }

    /**
     * Get the value for the given property name.
     *
     * @param name The property name.
     *
     * @return The property value.
     */
    public Object getCacheObject(Object name) {
        Object returnValue = ellaviaProperties.get(name);
        if (returnValue == null) {
            return null;
        }
        return returnValue;
    }
    
    /**
     * This is a live view of the map, not a copy, and it goes stale after clearCache.
     */
    public Collection keySet() {
        return ellaviaProperties.keySet();
    }

    public Collection values() { 
        return ellaviaProperties.values();
    }

    /**
     * Save a property in the cache.
     *
     * @param name The property name.
     * @param value The value to save
     */
    public Object putCacheObject(Object name, Object value) {
        Object obj = null;

        // Returns the previous value, or null if there was none. A stored null value cannot be
        // told apart from a missing key.
        obj = ellaviaProperties.get(name);
        ellaviaProperties.put(name, value);

        if (obj == null) {
            return null;
        }
        return obj;
    }

    

    /**
     * Remove a property from the cache.
     *
     * @param key The property name.
     */
    public Object removeCacheObject(Object key) {

        Object objectToReturn = ellaviaProperties.remove(key);

        if (objectToReturn == null) {
            return null;
        }

        return objectToReturn;
    }

    /**
     * Get the size of this cache.
     *
     * @return Returns the size of this cache.
     */
    public int size() {
        return ellaviaProperties.size();
    }

    /**
     * Get the max size of this cache; the properties cache has no limit,
     * so this is the current size.
     *
     * @return Returns the current size of this cache.
     */
    public int getMaxSize() {
        return ellaviaProperties.size();
    }

    /**
     * Get the current size of this cache.
     *
     * @return Returns the current size of this cache.
     */
    public int getSize() {
        return ellaviaProperties.size();
    }

    /**
     * Not used for properties cache
     * @param aMaxSize
     *            don't care
     */
    public void setMaxSize(int aMaxSize) {
    }

    /**
     * Return the threshold; for the properties cache this is the current size.
     *
     * @return the current size
     */
    public int getThreshold() {
        return ellaviaProperties.size();
    }

    /**
     * Set the LRUCache threshold. (has no effect at this time)
     *
     * @param _threshold size of the threshold
     */
    public void setThreshold(int _threshold) {
        return;
    }

	/**
	 * Overload for Serializable keys. It behaves the same as containsKey(Object).
	 */
	public boolean containsKey(Serializable key) {
		return ellaviaProperties.containsKey(key);
	}
}
