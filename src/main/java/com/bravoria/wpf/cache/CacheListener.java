package com.bravoria.wpf.cache;

import com.bravoria.logging.Logger;
import com.bravoria.wpf.WPFConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The CacheListener receives cache messages and is responsible for notifying
 * all of its registered observers about changes in the cache entries.
 * 
 *
 */
public class CacheListener implements ICacheListener {
	
	////////////////////////////////////////////////////////////////////////////
	// Static attributes
	////////////////////////////////////////////////////////////////////////////
	/** Class name. */
	private static final String CLASS_NAME = CacheListener.class.getName();
	
	/** Class logger. */
	private static Logger logger = Logger.getLogger(WPFConstants.LOGGER_NAME);

	
	////////////////////////////////////////////////////////////////////////////
	// Instance attributes
	////////////////////////////////////////////////////////////////////////////
	/** Singleton instance. */
	private static CacheListener instance = null;
	
	/** List of message observers. */
	private ArrayList observers = new ArrayList();
	
	
	////////////////////////////////////////////////////////////////////////////
	// Constructor & initializer methods
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Private constructor.
	 */
	private CacheListener(){
	}

	/**
	 * Instance accessor.
	 * @return	the singleton instance.
	 */
	public static CacheListener getInstance(){
		if (instance == null){
			synchronized (CacheListener.class) {
				if (instance == null){
					instance = new CacheListener();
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
		logger.info(CLASS_NAME, "init", "Instantiated WPF Cache Listener");
	}


	////////////////////////////////////////////////////////////////////////////
	// Public methods.
	////////////////////////////////////////////////////////////////////////////
	/**
	 * @see com.bravoria.wpf.cache.ICacheListener#register(com.bravoria.wpf.cache.ICacheObserver)
	 */
	public void register(ICacheObserver observer) {
		if (observer != null){
			// Null observers are dropped; duplicates are kept and would be notified once per
			// registration.
			observers.add(observer);
		}
	}
	
	/**
	 * Handles a received text message, which is not expected.
	 * @param text	the message text.
	 */
	public void onTextMessage(String text){
		// Unexpected message text.
		logger.debug(CLASS_NAME, "onTextMessage", "Received unexpected text message \"" + text + '"');
		return;
	}
	
	/**
	 * Handles a received object message; cache messages are passed on to the observers.
	 * @param object	the message object.
	 */
	public void onObjectMessage(Serializable object){
		logger.debug(CLASS_NAME, "onObjectMessage", "Received object message");
		// Only ICacheMessage objects are forwarded; anything else is logged and ignored.
		if (object instanceof ICacheMessage) {
			ICacheMessage cacheMsg = (ICacheMessage) object;
			notify(cacheMsg);
		} else {
			logger.warning(CLASS_NAME, "onObjectMessage", "Object message received is not an instance of ICacheMessage");
		}
	}
	
	/**
	 * Handles an exception received while subscribed to the topic.
	 * @param e		the exception.
	 */
	public void onException(Exception e){
		logger.debug(CLASS_NAME, "onException", "Received exception while subscription to topic");
		logger.throwing(CLASS_NAME, "onException", e);
	}
	
	
	/**
	 * Notifies the observers of the specified cache message if it carries
	 * the key or artifact ID required by its action.
	 * @param msg	the cache message.
	 */
	public void notify(ICacheMessage msg) {
		int action = msg.getAction();
		// Unknown actions are ignored, as are messages missing the key or artifact their action
		// needs.
		switch (action) {
		case CacheAction.INVALIDATE_ITEM:
			if (msg.getCacheKey() != null) {
				notifyObservers(msg);
			}
			break;
		case CacheAction.INVALIDATE_ARTIFACT:
			if (msg.getArtifactId() != null) {
				notifyObservers(msg);
			}
			break;
		}
	}

	/**
	 * This method is responsible for notifying all of the observers that a
	 * cache state change has occurred -- this will propagate notifications to
	 * local caches for cache invalidation.
	 */
	protected void notifyObservers(ICacheMessage msg){
		// Notify all of the observers that a cache state change has occurred.
		ICacheMessage cacheMsg = msg;
		// Observers are called in registration order on the caller's thread; an exception from one
		// stops the rest.
		Iterator i = observers.iterator();
		while (i.hasNext()){
			ICacheObserver observer = (ICacheObserver) i.next();
			observer.update(msg);
		}
		return;
	}

}
