/*
 * Keeps one process-wide registry of named caches in a Hashtable and creates, registers, looks up,
 * synchronizes and removes them. getInstance lazily builds the single instance. createCache picks
 * a factory from a type string, and each factory builds a store, sets its synchronization type and
 * passes it to register, which rejects null, unnamed or duplicate caches. Name lookups return the
 * stored object cast to Cache or ICache, or log and throw IllegalArgumentException. synchronize
 * resolves a cache through getCache and hands the action, key and value to it as an AbstractCache.
 */
package com.bravoria.cache.impl;

import com.ellavia.infrastructure.common.AbstractCache;
import com.ellavia.infrastructure.common.Cache;
import com.ellavia.infrastructure.common.CacheManager;
import com.ellavia.infrastructure.common.EllaviaPropertiesCache;
import com.ellavia.infrastructure.common.MUStore;
import com.bravoria.cache.CacheException;
import com.bravoria.cache.ICache;
import com.bravoria.cache.ICacheType;
import com.bravoria.logging.Logger;

import java.util.Collection;
import java.util.Hashtable;

/**
 * Singleton class to provide a central location for the caches to register themselves.  Any cache
 * created should register itself with this class.
 */
public class DefaultCacheManager implements CacheManager
{
    /**
     * Created lazily by getInstance and shared by all callers; volatile so a thread that reads it
     * as non-null also sees the fully constructed manager.
     */
    private static volatile DefaultCacheManager singleton = null;
    /**
     * Maps cache name to the registered cache; filled only by register and emptied by the
     * removeCache methods. getCache casts values to Cache and findCache casts them to ICache, so a
     * stored cache must fit whichever lookup is used.
     */
    protected Hashtable caches = new Hashtable();
    private static Logger logger = Logger.getLogger(CacheUtil.CACHE_LOGGING);

    // Host/clone description included in log messages
    private String hostCloneInfo = null;

    /**
     * Private constructor to prevent instantiation
     */
    private DefaultCacheManager()
    {
    }

    /**
     * Returns the registered cache with the given name
     * @param cacheName
     * @return the cache
     * @exception java.lang.IllegalArgumentException if no cache with that name is registered
     */
    public Cache getCache(String cacheName) throws IllegalArgumentException
    {
		// The null check comes first because Hashtable.containsKey throws NullPointerException on
		// a null key; a null or unknown name falls through to the log and exception below.
		if (cacheName != null && caches.containsKey(cacheName))
		{
			// A registered object that is not a Cache would fail this cast with
			// ClassCastException.
			return (Cache)caches.get(cacheName);
		}

	    logger.severe("DefaultCacheManager", " getCache(String cacheName)", "********Caching: Could not find the cache, " + cacheName + " on clone, " + hostCloneInfo);
        throw new IllegalArgumentException("Cache name: " + cacheName + " not found");
    }

    /**
     * Returns the singleton instance
     * @return com.bravoria.cache.impl.DefaultCacheManager
     */
    public static DefaultCacheManager getInstance()
    {
        // Fast path: once built, the instance is returned without locking. The lock object is this
        // type's Class, fetched once through classForName and kept in defaultCacheManagerClass.
        if (singleton == null)
        {
            // Double-checked locking on the class object; without the second null check two
            // threads could each build a manager. The field is volatile.
            synchronized(defaultCacheManagerClass == null ? (defaultCacheManagerClass = classForName("com.bravoria.cache.impl.DefaultCacheManager")) : defaultCacheManagerClass)
            {
                if(singleton == null)
                {
                    // The private constructor leaves this line as the only place a manager is
                    // built.
                    singleton = new DefaultCacheManager();
                }
            }
        }
        return singleton;
    }

    /**
     * @param anAction
     * @param aCacheName
     * @param aKey
     * @param aValue
     * @exception java.lang.Exception
     */
    public void synchronize(int anAction, String aCacheName, Object aKey, Object aValue) throws Exception
    {
       // getCache throws IllegalArgumentException for an unknown name before anything is logged or
       // changed.
       Cache aCache=getCache(aCacheName);
       logger.debug("DefaultCacheManager", " synchronize(int anAction, String aCacheName, Object aKey, Object aValue)", "********Caching: EllaviaCacheMgr, current size of the cache " + aCacheName + " before deletion- " + aCache.size() + " on clone, " + hostCloneInfo);
       // The cache itself does the work as an AbstractCache, with anAction, aKey and aValue passed
       // unchanged; a cache that is not an AbstractCache fails the cast and takes the catch path.
       try {
       		((com.ellavia.infrastructure.common.AbstractCache)aCache).synchronize(anAction,aKey,aValue);
       }
       catch (Exception e){
	       logger.severe("DefaultCacheManager", " synchronize(int anAction, String aCacheName, Object aKey, Object aValue)", "********Caching: EllaviaCacheMgr, Exception, " +  e.getMessage() + ", occured while synchronizing the cache, " + aCacheName +", for key, " + aKey + " and action " + anAction + " on clone, " + hostCloneInfo);
	       // The failure is logged with cache, key and action, then rethrown unchanged, so the
	       // size log below runs only on success.
	       throw e;
       }
       logger.debug("DefaultCacheManager", " synchronize(int anAction, String aCacheName, Object aKey, Object aValue)", "********Caching: EllaviaCacheMgr, current size of the cache - " + aCacheName + "; --- Size =  " + aCache.size() + " on clone, " + hostCloneInfo);
    }

    /**
     * Returns all registered caches
     * @return
     */
    public Collection findAllCaches()
    {
	    if (caches == null)
		    logger.severe("DefaultCacheManager", " findAllCaches()", "********Caching: there are no caches, on clone, " + hostCloneInfo);
        // Hashtable.values() is a view backed by the registry, so caches registered or removed
        // later also show up in a collection already handed out.
        return caches.values();
    }

    /**
     * Finds the specific named cache
     * @param cacheName
     * @return
     * @exception java.lang.IllegalArgumentException
     */
    public ICache findCache(String cacheName) throws IllegalArgumentException
    {
		// Same lookup as getCache but cast to ICache; an unknown or null name is logged and throws
		// IllegalArgumentException rather than returning null.
		if (cacheName != null && caches.containsKey(cacheName))
		{
			return (ICache)caches.get(cacheName);
		}

	    logger.severe("DefaultCacheManager", " findCache(String cacheName)", "********Caching: Could not find the cache, " + cacheName + " on clone, " + hostCloneInfo);
        throw new IllegalArgumentException("Cache name: " + cacheName + " not found");
    }

    /**
     * Removes the given cache
     * @param cache
     */
    public void removeCache(ICache cache)
    {
        // A null cache only logs a warning and returns, so removal never fails with an exception
        // on this path.
        if (caches == null || cache == null){
	    logger.warning("DefaultCacheManager", "removeCache(ICache cache)", "********Caching: Failed to remove the cache as caches or cache is null: on the clone, " + hostCloneInfo);
            return;
        }
        // Removal uses the name the cache reports now; a name that is not registered leaves the
        // registry unchanged.
        caches.remove(cache.getName());
    }
		
    /**
     * Creates an LRU cache, backed by an MUCache with the given capacity and threshold
     * @param _name
     * @return com.bravoria.cache.ICache
     * @exception com.bravoria.cache.CacheException
     */
    public ICache createLRUCache(String _name,int _capacity, int _threshold, int synchronizeType)  throws CacheException
    {
        MUStore cache = null;
    	logger.debug("DefaultCacheManager", " createLRUCache(String _name, int _capacity, int _threshold, int synchronizeType)", "********Caching: Creating LRUCache, " + _name + " on clone, " + hostCloneInfo);
        try
        {
            // An LRU cache is built by createMUCache, so it is an MUStore registered under _name
            // just like an MU cache; the cast relies on createMUCache returning that MUStore.
            cache = (MUStore)createMUCache(_name,_capacity,_threshold, synchronizeType);
        }
        catch (Exception e)
        {
            // Any failure, including the CacheException already thrown by createMUCache, is
            // wrapped once more, so callers find the root cause nested one level deeper than from
            // createCache's MU branch.
            throw new CacheException ("Unable to register MUStore", e);
        }

        return cache;
    }
	
	
	    /**
     * Creates a properties cache
     * @param _name
     * @return com.bravoria.cache.ICache
     * @exception com.bravoria.cache.CacheException
     */
    public ICache createPropertiesCache(String _name,int synchronizeType)  throws CacheException
    {
        EllaviaPropertiesCache cache = null;
    	logger.debug("DefaultCacheManager", " createPropertiesache(String _name, int _capacity, int _threshold, int synchronizeType)", "********Caching: Creating PropertiesCache, " + _name + " on clone, " + hostCloneInfo);

        try
        {
            // A properties cache is built from its name alone; no capacity or threshold applies.
            cache = new EllaviaPropertiesCache(_name);	
			cache.setSynchronizeType(synchronizeType);
    		// The synchronization type is set before register, so the cache is configured before
    		// findCache can return it. register throws for a null or already used name; the new
    		// object is then dropped and any existing registration stays.
    		register(cache);
        }
        catch (Exception e)
        {
		    logger.severe("DefaultCacheManager", " createPropertiesCache(String _name, int _capacity, int _threshold, int synchronizeType)", "********Caching: Exception creating PropertiesCache, " + _name + " on clone, " + hostCloneInfo + " . Error: " + e.getMessage());
            // Every failure here, a duplicate name included, reaches the caller as CacheException
            // with the original exception as its cause.
            throw new CacheException ("Unable to register EllaviaPropertiesCache ", e);
        }

	logger.debug("DefaultCacheManager", " createPropertiesCache(String _name, int _capacity, int _threshold, int synchronizeType)", "********Caching: Created PropertiesCache, " + _name + " on clone, " + hostCloneInfo);			
        return cache;
    }
	
	    /**
     * Removes the cache with the given name
     * @param cache
     */
    public void removeCache(String cache)
    {
        if (caches == null){
	    logger.warning("DefaultCacheManager", "removeCache(String cache)", "********Caching: Failed to remove the cache as caches is null: on the clone, " + hostCloneInfo);
            return;
        }
        // A name that is not registered changes nothing and is not reported.
        caches.remove(cache);
    }

    /**
     * Registers the given cache with the cache manager.  The cache is stored using its cache name as the key
     * @param aCache
     */
    public void register(ICache aCache) throws Exception{
        // Checks run in order: null cache, null name, duplicate name. Each failure logs and throws
        // IllegalArgumentException, and only when all pass is the cache stored.
        if (aCache == null)
        {
    	        logger.severe("DefaultCacheManager", "register()", "********Caching: Failed to register cache with cache manager. Cache is null on the clone, "+ hostCloneInfo );
            throw new IllegalArgumentException("Failed to register cache with cache manager. Cache is null on the clone, "+ hostCloneInfo );
        }
		
        if (aCache.getName() == null)
        {
    	    logger.severe("DefaultCacheManager", "register()", "********Caching: Failed to register cache with cache manager. Cache name is null on the clone, " + hostCloneInfo );
            throw new IllegalArgumentException("Failed to register cache with cache manager. Cache name is null on the clone, " + hostCloneInfo );
        }
	logger.debug("DefaultCacheManager", "register()", "********Caching: registering cache: " + aCache.getName() + " on the clone, " + hostCloneInfo  );	
        // An existing registration is never replaced: registering a second cache named "prices"
        // fails while the first stays in place.
        if (caches.containsKey(aCache.getName()))
        {
    	        logger.warning("DefaultCacheManager", "register()", "********Caching: Failed to register cache with cache manager.  Cache name: " + aCache.getName() + " is already registered on the clone, " + hostCloneInfo  );
            throw new IllegalArgumentException("Failed to register cache with cache manager.  Cache name: " + aCache.getName() + " is already registered on the clone, " + hostCloneInfo );
        }

        // The key is the name read at registration time; the cache is stored under that string.
        caches.put(aCache.getName(), aCache);
    }
	

	public ICache createCache(String name, int capacity, int threshold, int synchronizeType, String cacheType)
			throws CacheException
	{
		ICache cache = null;
		
		// A null type is treated as MU.
		if(cacheType==null)
		{
			cacheType = ICacheType.MU_CACHE;
		}
		
		// Matching ignores case, so "lru" and "LRU" both select createLRUCache; an unrecognized
		// string such as "FIFO" reaches the final branch and builds an MU cache.
		if(cacheType.equalsIgnoreCase(ICacheType.MU_CACHE))
		{
			cache = createMUCache(name, capacity,threshold, synchronizeType);	
		}
		else if(cacheType.equalsIgnoreCase(ICacheType.PROPERTIES_CACHE))
		{
			// Capacity and threshold are not used for properties caches.
			cache = createPropertiesCache(name, synchronizeType);
		}
		else if(cacheType.equalsIgnoreCase(ICacheType.LRU_CACHE))
		{
			cache = createLRUCache(name,capacity,threshold, synchronizeType);
		}
		else
		{
				// force to MUCache
				cache = createMUCache(name, capacity,threshold, synchronizeType);
		}			
		return cache;
		
	}
	
	
	
    /**
     * Creates an MUCache with the given capacity and threshold
     * @param _name
     * @return com.bravoria.cache.ICache
     * @exception com.bravoria.cache.CacheException
     */
    private ICache createMUCache(String _name,int _capacity, int _threshold, int synchronizeType) throws CacheException
    {
        MUStore cache = null;
    	logger.debug("DefaultCacheManager", " createMUCache(String _name, int _capacity, int _threshold, int synchronizeType)", "********Caching: Creating MUCache, " + _name + " on clone, " + hostCloneInfo);

        try
        {
            // The store is built from capacity, threshold and name, and its synchronization type
            // is set before register makes it visible to lookups.
            cache = new MUStore(_capacity,_threshold,_name);	
			cache.setSynchronizeType(synchronizeType);
    		// A null or duplicate name makes register throw; the new store is discarded and the
    		// failure becomes a CacheException below.
    		register(cache);
        }
        catch (Exception e)
        {
		    logger.severe("DefaultCacheManager", " createMUCache(String _name, int _capacity, int _threshold, int synchronizeType)", "********Caching: Exception creating MUCache, " + _name + " on clone, " + hostCloneInfo + ". Error: " + e.getMessage());
            throw new CacheException ("Unable to register MUStore", e);
        }

	logger.debug("DefaultCacheManager", " createMUCache(String _name, int _capacity, int _threshold, int synchronizeType)", "********Caching: Created MUCache, " + _name + " on clone, " + hostCloneInfo);			
        return cache;
    }

	/**
	 * Lock object for getInstance, set on first use through classForName.
	 */
	static Class defaultCacheManagerClass;

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class surfaces as NoClassDefFoundError, an unchecked Error, so getInstance
			// declares no checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
