/*
 * Turns item and artifact invalidations into cache messages and passes them to the CacheListener
 * singleton in the same process, which forwards them to its registered observers. The only state
 * is the lazily created singleton, and no messaging topic is involved.
 */
package com.bravoria.wpf.cache;

import com.bravoria.logging.Logger;
import com.bravoria.wpf.WPFConstants;

import java.io.Serializable;

/**
 * Service responsible for notifying WPF components about
 * actions performed on the cache entries.
 *
 */
public class CacheNotifier implements ICacheNotifier {

	////////////////////////////////////////////////////////////////////////////
	// Static attributes
	////////////////////////////////////////////////////////////////////////////
	/** Class name. */
	private static final String CLASS_NAME = CacheNotifier.class.getName();
	
	/** Class logger. */
	private static Logger logger = Logger.getLogger(WPFConstants.LOGGER_NAME);

	
	////////////////////////////////////////////////////////////////////////////
	// Instance attributes
	////////////////////////////////////////////////////////////////////////////
	/** Singleton instance. */
	private static CacheNotifier instance = null;
	

	////////////////////////////////////////////////////////////////////////////
	// Constructor & initializer.
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Private constructor.
	 */
	private CacheNotifier(){
	}

	/**
	 * Instance accessor.
	 * @return	the singleton instance.
	 */
	public static CacheNotifier getInstance(){
		// Double-checked creation: the lock is taken only while no instance exists, and the second
		// check inside it stops two racing threads from each building one.
		if (instance == null){
			synchronized (CacheNotifier.class) {
				if (instance == null){
					instance = new CacheNotifier();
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
		logger.info(CLASS_NAME, "init", "Instantiated WPF Cache Notifier");
	}


	////////////////////////////////////////////////////////////////////////////
	// Public methods.
	////////////////////////////////////////////////////////////////////////////
	/**
	 * @see com.bravoria.wpf.cache.ICacheNotifier#notify(com.bravoria.wpf.cache.ICacheMessage)
	 */
	public void notify(ICacheMessage msg) throws CacheNotificationException {		
		// Observers' update methods run on the caller's thread before this returns, and the
		// listener drops messages with an unknown action or a null key or ID.
		CacheListener.getInstance().notify(msg);
	}

	/**
	 * @see com.bravoria.wpf.cache.ICacheNotifier#invalidateItem(Serializable)
	 */
	public void invalidateItem(Serializable cacheKey) throws CacheNotificationException {
		// A null cacheKey here means the listener notifies no observer, since INVALIDATE_ITEM
		// checks only the key.
		ICacheMessage msg = new CacheMessage(CacheAction.INVALIDATE_ITEM, cacheKey, null);
		notify(msg);
	}

	/**
	 * @see com.bravoria.wpf.cache.ICacheNotifier#invalidateArtifact(Serializable)
	 */
	public void invalidateArtifact(Serializable artifactId) throws CacheNotificationException {
		// Likewise, a null artifactId drops the message.
		ICacheMessage msg = new CacheMessage(CacheAction.INVALIDATE_ARTIFACT, null, artifactId);
		notify(msg);
	}

}
