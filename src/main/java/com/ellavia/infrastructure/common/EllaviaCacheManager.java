/*
 * Keeps one lazily built registry of named caches and passes their remove and clear events on to
 * other clones. Caches enter the Hashtable through register, either directly or through the create
 * methods, and register also hooks this manager into each cache's after-remove and after-clear
 * callbacks. afterRemove and afterClear then go through notifyClones, which wraps the action,
 * cache name and key in a SerializableMessage and hands it to the LocalCacheSynchronizer. Incoming
 * updates take the reverse path through synchronize, which looks the cache up by name and applies
 * the action to it. If the synchronizer fails to initialise, local caching keeps working but
 * nothing is published.
 */
package com.ellavia.infrastructure.common;

import com.bravoria.cache.CacheException;
import com.bravoria.cache.ICache;
import com.bravoria.cache.impl.SerializableMessage;
import com.bravoria.logging.Logger;

import java.util.Collection;
import java.util.Hashtable;

public class EllaviaCacheManager implements CacheManager,
        CacheRemoveListener, CacheClearListener {
    /**
     * Sole instance, created by getInstance. Being volatile, a thread that reads it as non-null
     * also sees the fully constructed manager.
     */
    private static volatile EllaviaCacheManager singleton = null;
    /**
     * Maps each cache name to its cache object. Names stay unique because register rejects a name
     * that is already present, and Hashtable itself accepts no null keys or values.
     */
    protected Hashtable caches = new Hashtable();
    /**
     * Static and set by the constructor. After a failed init it is null, and notifyClones then
     * only logs and returns.
     */
    private static LocalCacheSynchronizer localSynchronizer = null;

    private static Logger logger = Logger
            .getLogger("HDS.Infrastructure.Cache");

    /**
     * Used only in log and exception text, to tag each message with this clone.
     */
    private String hostCloneInfo = null;

    /**
     * Constructor.
     */
    private EllaviaCacheManager() {
        hostCloneInfo = null;

        localSynchronizer = new LocalCacheSynchronizer();

        // A CacheException from init is swallowed, so the manager still comes up without a
        // synchronizer, and removals and clears stay local.
        try {
            localSynchronizer.init(this);
        } catch (CacheException exception) {
            localSynchronizer = null;
        }
    }

    /**
     * Notify clones after clearing the cache.
     * 
     * @param aCache
     *            the cache.
     */
    public void afterClear(Cache aCache) {
        if (aCache == null) {
            logger
                    .debug(
                            "EllaviaCacheManager",
                            "afterClear(Cache aCache)",
                            "********Caching: Could not notify after clear on clone, "
                                    + hostCloneInfo + " as cache is null");
            return;
        }

        logger.debug("EllaviaCacheManager", "afterClear(Cache aCache)",
                "********Caching: notifying after clear on clone, "
                        + hostCloneInfo + " for cache " + aCache.getName());

        // 3 is the clear action
        notifyClones(3, aCache, null, null);
    }

    /**
     * Notify clones after remove.
     * 
     * @param aCache
     *            the cache.
     * @param oldKey
     *            old key.
     * @param oldValue
     *            old value.
     */
    public void afterRemove(Cache aCache, Object oldKey, Object oldValue) {
        if (aCache == null) {
            logger
                    .debug(
                            "EllaviaCacheManager",
                            "afterRemove(Cache aCache, Object oldKey, Object oldValue)",
                            "Could not notify the clones of the action called remove on the clone, "
                                    + hostCloneInfo + " as cache is null");
            return;
        }

        // The old key goes on to notifyClones, but notifyClones leaves the old value out of the
        // message it publishes.
        logger
                .debug(
                        "EllaviaCacheManager",
                        "afterRemove(Cache aCache, Object oldKey, Object oldValue)",
                        "notifying the clones of the action called remove on the clone, "
                                + hostCloneInfo + " for cache "
                                + aCache.getName());
        // 2 is the remove action
        notifyClones(2, aCache, oldKey, oldValue);
    }

    /**
     * Before clearing the cache
     * 
     * @param aCache
     *            the cache.
     */
    public boolean beforeClear(Cache aCache) {
        // Returning true lets every clear go ahead, so this manager never vetoes; its work happens
        // only in afterClear.
        return true;
    }

    /**
     * Before removing a key from the cache.
     * 
     * @param aCache
     *            the cache.
     * @param oldKey
     *            old key.
     */
    public boolean beforeRemove(Cache aCache, Object oldKey) {
        // Returning true lets every removal go ahead; the notification happens in afterRemove.
        return true;
    }

    /**
     * Returns the registered cache with the given name.
     * 
     * @param cacheName
     *            the name of the cache
     * @return the cache
     */
    public Cache getCache(String cacheName) throws IllegalArgumentException {
        /**
         * if exists, return it its cache. Otherwise throw illegal argument
         * exception and log it.
         */
        if (cacheName != null && caches.containsKey(cacheName)) {
            // Same lookup as findCache but typed as Cache; synchronize depends on the exception
            // below when a name is unknown. The null test comes first because
            // Hashtable.containsKey throws on a null key.
            return (Cache) caches.get(cacheName);
        } else {
            logger.severe("EllaviaCacheManager", " getCache(String cacheName)",
                    "********Caching: Could not find the cache, " + cacheName
                            + " on clone, " + hostCloneInfo);

            throw new IllegalArgumentException("Cache name: " + cacheName
                    + " not found");
        }
    }

    /**
     * Returns the singleton instance of the caching manager.
     * 
     * @return the singleton instance of the caching manager.
     */
    public static EllaviaCacheManager getInstance() {

        /**
         * Create the singleton instance for the caching manager, if necessary.
         */

        Class c;

        // Double-checked creation: the unlocked test skips the lock on later calls, and the test
        // inside the lock keeps two racing threads from building two managers. The field is
        // volatile.
        if (singleton == null) {
            // The Class object used as the lock is loaded once by name and kept in
            // cacheManagerClass; classForName turns a missing class into NoClassDefFoundError.
            if (cacheManagerClass == null) {
                c = classForName("com.ellavia.infrastructure.common.EllaviaCacheManager");

                cacheManagerClass = c;
            } else
                c = cacheManagerClass;

            // Locking on this class's Class object gives every caller the same monitor.
            synchronized (c) {
                if (singleton == null) {
                    singleton = new EllaviaCacheManager();
                }
            }
        }
        return singleton;
    }

    /**
     * Applies an update received for a named cache. An unknown or null name throws
     * IllegalArgumentException from getCache before anything runs, and the cache must be an
     * AbstractCache for the cast below.
     */
    public void synchronize(int anAction, String aCacheName, Object aKey,
            Object aValue) throws Exception {
        Cache aCache = getCache(aCacheName);

        logger.debug(
                "EllaviaCacheManager",
                " synchronize(int anAction, String aCacheName, Object aKey, Object aValue)",
                "********Caching: EllaviaCacheMgr, current size of the cache "
                        + aCacheName + " before deletion- " + aCache.size()
                        + " on clone, " + hostCloneInfo);

        // Failures are logged with the action and key, then rethrown unchanged, so the caller
        // receives the original exception.
        try {
            ((AbstractCache) aCache).synchronize(anAction, aKey, aValue);
        } catch (Exception e) {
            logger
                    .severe(
                            "EllaviaCacheManager",
                            " synchronize(int anAction, String aCacheName, Object aKey, Object aValue)",
                            "********Caching: EllaviaCacheMgr, Exception, "
                                    + e.getMessage()
                                    + ", occured while synchronizing the cache, "
                                    + aCacheName + ", for key, " + aKey
                                    + " and action " + anAction
                                    + " on clone, " + hostCloneInfo);
            throw e;
        }

        logger
                .debug(
                        "EllaviaCacheManager",
                        " synchronize(int anAction, String aCacheName, Object aKey, Object aValue)",
                        "********Caching: EllaviaCacheMgr, current size of the cache - "
                                + aCacheName + "; --- Size =  " + aCache.size()
                                + " on clone, " + hostCloneInfo);
    }

    /**
     * Notifies the clones after clearing or deleting a cache.
     * 
     * @param action
     * @param aCache
     * @param oldKey
     * @param oldValue
     */

    public void notifyClones(int action, Cache aCache, Object oldKey,
            Object oldValue) {
        logger.debug(
                "EllaviaCacheManager",
                "notifyClones(int action, Cache aCache, Object oldKey, Object oldValue)",
                "********Caching: Inside notifyClones()  for the key, "
                        + oldKey + " and action " + action + " on the clone, "
                        + hostCloneInfo);

        if (aCache == null) {
            logger
                    .warning(
                            "EllaviaCacheManager",
                            "notifyClones(int action, Cache aCache, Object oldKey, Object oldValue)",
                            "********Caching: Message cannot be published for the key "
                                    + oldKey
                                    + " and action "
                                    + action
                                    + ", as the cache is null on the clone, "
                                    + hostCloneInfo);
            return;
        }

        String cacheName = aCache.getName();
        // The message holds the action, the cache name and the old key; oldValue is not put into
        // it.
        SerializableMessage message = new SerializableMessage(action,
                cacheName, oldKey);

        // Without a synchronizer, as after a failed init in the constructor, the event is dropped
        // after one debug line.
        if (localSynchronizer == null) {
            logger
                    .debug(
                            "EllaviaCacheManager",
                            "notifyClones(int action, Cache aCache, Object oldKey, Object oldValue)",
                            "********Caching: Message cannot be published for the key "
                                    + oldKey
                                    + " and action "
                                    + action
                                    + " of the cache "
                                    + cacheName
                                    + ", as the local synchronizer is null on the clone, "
                                    + hostCloneInfo);
            return;
        }

        // publishMessage reports success as a boolean, and a false result only logs a warning, so
        // afterRemove and afterClear never fail because of publishing.
        if (localSynchronizer.publishMessage(message)) {
            logger
                    .debug(
                            "EllaviaCacheManager",
                            "notifyClones(int action, Cache aCache, Object oldKey, Object oldValue)",
                            "********Caching: Published the message for the key "
                                    + oldKey + " and action " + action
                                    + " of the cache, " + cacheName
                                    + " on the clone, " + hostCloneInfo);
        } else {
            logger
                    .warning(
                            "EllaviaCacheManager",
                            "notifyClones(int action, Cache aCache, Object oldKey, Object oldValue)",
                            "********Caching: Failed to publish the message for the key "
                                    + oldKey + " and action " + action
                                    + " of the cache, " + cacheName
                                    + " on the clone, " + hostCloneInfo);

        }
    }

    /**
     * Get a collection of all registered caches that this cache manager knows
     * about.
     */

    public Collection findAllCaches() {
        if (caches == null) {
            logger.severe("EllaviaCacheManager", " findAllCaches()",
                    "********Caching: there are no caches, on clone, "
                            + hostCloneInfo);
        }
        // Returns the Hashtable's live values view, so caches registered or removed later show up
        // in it.
        return caches.values();
    }

    /**
     * Find a particular cache by its cache name.
     * 
     * @param cacheName
     *            The name of the requested cache
     * @return The requested cache
     * @exception IllegalArgumentException
     *                Thrown if a cache with the requested cache name is not
     *                found
     */

    public ICache findCache(String cacheName) throws IllegalArgumentException {
        if (cacheName != null && caches.containsKey(cacheName)) {
            // Casts to ICache; otherwise this is the same lookup as getCache, and it throws the
            // same exception for a null or unknown name.
            return (ICache) caches.get(cacheName);
        } else {
            logger.severe("EllaviaCacheManager",
                    " findCache(String cacheName)",
                    "********Caching: Could not find the cache, " + cacheName
                            + " on clone, " + hostCloneInfo);

            throw new IllegalArgumentException("Cache name: " + cacheName
                    + " not found");
        }
    }

    /**
     * Remove a previously registered cache from the cache manager.
     * 
     * @param cache
     *            The cache object to remove
     */

    public void removeCache(ICache cache) {
        // Only the name is used, so whatever cache is registered under cache.getName() is removed,
        // even if it is a different object.
        if (caches == null || cache == null) {
            logger
                    .warning(
                            "EllaviaCacheManager",
                            "removeCache(ICache cache)",
                            "********Caching: Failed to remove the cache as caches or cache is null: on the clone, "
                                    + hostCloneInfo);

            return;
        }
        this.caches.remove(cache.getName());
    }

    /**
     * Creates an LRU cache, backed by an MUStore.
     */
    public ICache createLRUCache(String _name, int _capacity, int _threshold,
            int synchronizeType) throws CacheException {

        MUStore cache = null;

        logger
                .debug(
                        "EllaviaCacheManager",
                        " createLRUCache(String _name, int _capacity, int _threshold, int synchronizeType)",
                        "********Caching: Creating LRUCache, " + _name
                                + " on clone, " + hostCloneInfo);

        try {
            // This path builds the same MUStore as createMUCache, so an LRU request and an MU
            // request give the same kind of cache; a CacheException from createMUCache is wrapped
            // a second time here.
            cache = (MUStore) createMUCache(_name, _capacity, _threshold,
                    synchronizeType);
        } catch (Exception e) {
            throw new CacheException("Unable to register MUStore", e);
        }
        return cache;
    }

    /**
     * Creates and registers a properties cache.
     */
    public ICache createPropertiesCache(String _name, int synchronizeType)
            throws CacheException {

        EllaviaPropertiesCache cache = null;

        logger
                .debug(
                        "EllaviaCacheManager",
                        " createPropertiesache(String _name, int _capacity, int _threshold, int synchronizeType)",
                        "********Caching: Creating PropertiesCache, " + _name
                                + " on clone, " + hostCloneInfo);

        try {
            cache = new EllaviaPropertiesCache(_name);
            // The synchronize type is set before register, so the cache is fully configured by the
            // time it appears in the table.
            cache.setSynchronizeType(synchronizeType);
            // A null or duplicate name makes register throw IllegalArgumentException, which is
            // rewrapped below as CacheException, and the new cache is then dropped.
            register(cache);
        } catch (Exception e) {
            logger
                    .severe(
                            "EllaviaCacheManager",
                            " createPropertiesCache(String _name, int _capacity, int _threshold, int synchronizeType)",
                            "********Caching: Exception creating PropertiesCache, "
                                    + _name + " on clone, " + hostCloneInfo
                                    + " . Error: " + e.getMessage());
            throw new CacheException(
                    "Unable to register EllaviaPropertiesCache ", e);
        }

        logger
                .debug(
                        "EllaviaCacheManager",
                        " createPropertiesCache(String _name, int _capacity, int _threshold, int synchronizeType)",
                        "********Caching: Created PropertiesCache, " + _name
                                + " on clone, " + hostCloneInfo);

        return cache;
    }

    /**
     * Takes the name directly, unlike removeCache(ICache). A null name makes Hashtable.remove
     * throw NullPointerException.
     */
    public void removeCache(String cache) {
        if (caches == null) {
            logger
                    .warning(
                            "EllaviaCacheManager",
                            "removeCache(String cache)",
                            "********Caching: Failed to remove the cache as caches is null: on the clone, "
                                    + hostCloneInfo);

            return;
        }
        caches.remove(cache);
    }

    /**
     * Checks run in this order: null cache, null name, duplicate name, each logging and then
     * throwing IllegalArgumentException. Only after that is the cache stored and subscribed to
     * this manager's after-remove and after-clear callbacks. The subscription needs an
     * AbstractCache, and a ClassCastException there comes after the put, so the entry stays in the
     * table.
     */
    public void register(ICache aCache) throws Exception {
        // No null cache is registered.
        if (aCache == null) {
            logger
                    .severe(
                            "EllaviaCacheManager",
                            "register()",
                            "********Caching: Failed to register cache with cache manager. "
                                    + "Cache is null on the clone, "
                                    + hostCloneInfo);

            throw new IllegalArgumentException(
                    "Failed to register cache with cache manager. "
                            + "Cache is null on the clone, " + hostCloneInfo);
        }

        // Exception is thrown if null cache name is found

        if (aCache.getName() == null) {
            logger
                    .severe(
                            "EllaviaCacheManager",
                            "register()",
                            "********Caching: Failed to register cache with cache manager. "
                                    + "Cache name is null on the clone, "
                                    + hostCloneInfo);

            throw new IllegalArgumentException(
                    "Failed to register cache with cache manager. "
                            + "Cache name is null on the clone, "
                            + hostCloneInfo);
        }

        logger.debug("EllaviaCacheManager", "register()",
                "********Caching: registering cache: " + aCache.getName()
                        + " on the clone, " + hostCloneInfo);

        //throw an exception for duplicate entry
        if (this.caches.containsKey(aCache.getName())) {
            logger
                    .warning(
                            "EllaviaCacheManager",
                            "register()",
                            "********Caching: Failed to register cache with cache manager.  "
                                    + "Cache name: "
                                    + aCache.getName()
                                    + " is already registered on the clone, "
                                    + hostCloneInfo);

            throw new IllegalArgumentException(
                    "Failed to register cache with cache manager.  "
                            + "Cache name: " + aCache.getName()
                            + " is already registered on the clone, "
                            + hostCloneInfo);
        }

        // add this cache to the internal cache table
        this.caches.put(aCache.getName(), aCache);

        // register the callbacks
        ((AbstractCache) aCache).notifyAfterRemove(this);
        ((AbstractCache) aCache).notifyAfterClear(this);

    }

    /**
     * Create the cache based on the supplied parameters.
     * 
     * @param name
     *            The name to associate with the cache.
     * @param capacity
     *            The maximum size of the cache.
     * @param threshold
     *            The LRU threshold.
     * @param synchronizeType
     * @param cacheType
     *            The type of the cache.
     */
    public ICache createCache(String name, int capacity, int threshold,
            int synchronizeType, String cacheType) throws CacheException {
        ICache cache = null;
        // A null type falls back to MU, and matching ignores case. For example, "properties" gives
        // an EllaviaPropertiesCache, while "disk" or any other unknown name gets an MUStore.
        if (cacheType == null) {
            cacheType = "MU";
        }
        if (cacheType.equalsIgnoreCase("MU")) {
            cache = createMUCache(name, capacity, threshold, synchronizeType);
        } else if (cacheType.equalsIgnoreCase("PROPERTIES")) {
            cache = createPropertiesCache(name, synchronizeType);
        } else if (cacheType.equalsIgnoreCase("LRU")) {
            // createLRUCache also ends in createMUCache, so "LRU" differs from "MU" only in its
            // log line and its extra exception wrapping.
            cache = createLRUCache(name, capacity, threshold, synchronizeType);
        } else {
            cache = createMUCache(name, capacity, threshold, synchronizeType);
        }
        return cache;
    }

    /**
     * Builds an MUStore from capacity, threshold and name, sets its synchronize type and registers
     * it. Any exception, including a duplicate name from register, is logged and rethrown as
     * CacheException.
     */
    private ICache createMUCache(String _name, int _capacity, int _threshold,
            int synchronizeType) throws CacheException {

        MUStore cache = null;

        logger
                .debug(
                        "EllaviaCacheManager",
                        " createMUCache(String _name, int _capacity, int _threshold, int synchronizeType)",
                        "********Caching: Creating MUCache, " + _name
                                + " on clone, " + hostCloneInfo);

        try {
            cache = new MUStore(_capacity, _threshold, _name);
            cache.setSynchronizeType(synchronizeType);
            register(cache);
        } catch (Exception e) {
            logger
                    .severe(
                            "EllaviaCacheManager",
                            " createMUCache(String _name, int _capacity, int _threshold, int synchronizeType)",
                            "********Caching: Exception creating MUCache, "
                                    + _name + " on clone, " + hostCloneInfo
                                    + ". Error: " + e.getMessage());
            throw new CacheException("Unable to register MUStore", e);
        }

        logger
                .debug(
                        "EllaviaCacheManager",
                        " createMUCache(String _name, int _capacity, int _threshold, int synchronizeType)",
                        "********Caching: Created MUCache, " + _name
                                + " on clone, " + hostCloneInfo);

        return cache;
    }

	/**
	 * Class object of this manager, filled in lazily by getInstance and used as its lock.
	 */
	static Class cacheManagerClass;
	
	/**
	 * Loads a class by name and turns the checked ClassNotFoundException into
	 * NoClassDefFoundError, so callers need no throws clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch ( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
