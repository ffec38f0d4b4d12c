package com.bravoria.wpf.cache;

import com.bravoria.cache.CacheManagerLocator;
import com.bravoria.cache.ICache;
import com.bravoria.cache.ICacheManager;
import com.bravoria.logging.Logger;
import com.bravoria.management.ManagementService;
import com.bravoria.wpf.WPFConstants;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.util.StrUtil;

/**
 * Factory responsible for creating caches through the Cache Manager.
 *
 */
public class CacheFactory implements ICacheFactory {

	////////////////////////////////////////////////////////////////////////////
	// Static attributes
	////////////////////////////////////////////////////////////////////////////
	/** Class name. */
	private static final String CLASS_NAME = CacheFactory.class.getName();
	
	/** Class logger. */
	private static Logger logger = Logger.getLogger(WPFConstants.LOGGER_NAME);

	
	////////////////////////////////////////////////////////////////////////////
	// Instance attributes
	////////////////////////////////////////////////////////////////////////////
	/** Singleton instance. */
	private static CacheFactory instance = null;
	
	/** Cache synchronization mode -- used in creating the cache object
	 * via the Cache Manager. */
	private int cacheSyncMode;
	

	////////////////////////////////////////////////////////////////////////////
	// Constructor & initializer.
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Private constructor.
	 */
	private CacheFactory(){
	}

	/**
	 * Instance accessor.
	 * @return	the singleton instance.
	 */
	public static CacheFactory getInstance(){
		// Double-checked lazy creation; init runs under the class lock, once.
		if (instance == null){
			synchronized (CacheFactory.class) {
				if (instance == null){
					instance = new CacheFactory();
					instance.init();
				}
			}
		}
		return instance;
	}

	/**
	 * Initializes this instance.
	 */
	protected void init() {
		// Obtain the cache synchronization mode to be used when creating
		// a cache via the Cache Manager.
		cacheSyncMode = WPFMain.getInstance().getProperties().getCacheSyncMode();
		logger.info(CLASS_NAME, "init", "Instantiated WPF Cache Factory");
	}


	////////////////////////////////////////////////////////////////////////////
	// Public methods.
	////////////////////////////////////////////////////////////////////////////
	/**
	 * @see com.bravoria.wpf.cache.ICacheFactory#createCache(java.lang.String, java.lang.String, int, int)
	 */
	public ICache createCache(String cacheName, String policyName, int numEntries, int maxMemory) throws CacheCreationException {
		// Null or empty names fall back to defaults: the cache name becomes "WPF.UnnamedCache" and
		// the policy becomes "LRU".
		if (StrUtil.isNull(cacheName)){
			cacheName = "WPF.UnnamedCache";
		}
		if (StrUtil.isNull(policyName)){
			policyName = "LRU";
		}
		
		ICache cache = null;
		try {
			// Create the cache.
			ICacheManager cacheMgr = CacheManagerLocator.getCacheManager();
			if (cacheMgr == null) {
				throw new CacheCreationException("Failed to obtain Cache Manager");
			}
			// Policy names match case-insensitively; DISABLE yields no cache, and any unknown name
			// is treated as LRU.
			if (policyName.equalsIgnoreCase("PROPERTIES")) {
				cache = cacheMgr.createCache(cacheName, numEntries, maxMemory, cacheSyncMode, "PROPERTIES");
			} else if (policyName.equalsIgnoreCase("MU")) {
				cache = cacheMgr.createCache(cacheName, numEntries, maxMemory, cacheSyncMode, "MU");
			} else if (!policyName.equalsIgnoreCase("DISABLE")) {
				cache = cacheMgr.createCache(cacheName, numEntries, maxMemory, cacheSyncMode, "LRU");
			}
			// A disabled cache returns null, so callers must accept a null cache.
			if (cache != null) {
				// Do not register cache if it is disabled.
				ManagementService.getInstance().getAgent().registerMBean(cache, "Cache:name="+cacheName);
			}
			return cache;
		} catch (Exception e){
			// Any failure, including the missing manager above, is wrapped with the cache name in
			// the message.
			throw new CacheCreationException(e, "Failed to create cache \"" + cacheName + '"');
		}

	}
	
}
