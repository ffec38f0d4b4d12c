package com.ellavia.infrastructure.common;

import com.bravoria.cache.CacheException;
import com.bravoria.cache.impl.TimedCacheItem;
import com.bravoria.logging.Logger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is the superclass for all caches to simplify the implementation of cache listeners
 * (events) and to allow for multiple concrete cache implementations.
 */
public abstract class AbstractCache implements Cache, AbstractCacheMBean {
	// Define the listeners for the various notifiable actions (these cover put, remove, get, synchronize
	// and clear and contain all of the registered listeners for each).
	// The before listeners can stop an action by returning false to the notification.
	protected Vector beforePutListeners = new Vector();
	protected Vector afterPutListeners = new Vector();
	protected Vector beforeRemoveListeners = new Vector();
	protected Vector afterRemoveListeners = new Vector();
	protected Vector beforeGetListeners = new Vector();
	protected Vector afterGetListeners = new Vector();
	protected Vector beforeSynchronizeListeners = new Vector();
	protected Vector afterSynchronizeListeners = new Vector();
	protected Vector beforeClearListeners = new Vector();
	protected Vector afterClearListeners = new Vector();

	// Define a unique name for the cache so it is possible to manage multiple caches.
	protected String name;
	
	// Define a class specific logging facility.
	private static Logger logger = Logger.getLogger("HDS.Infrastructure.Cache");
	// A value of 2 means that actions notify the registered listeners.
	private int synchronizeType;

	/**
	 * This constructor is used by subclasses to initialise themselves with a unique name.
	 * @param aName
	 */
	public AbstractCache(String aName) {
		// The name is kept as given, so any uniqueness across caches depends on the caller.
		name = aName;
		// Starting at 2 means the no-flag get, put, remove and clear calls notify listeners unless
		// setSynchronizeType changes it.
		synchronizeType = 2;
	}
	
	/**
	 * This method will clear the cache, notifying the listeners registered for this event
	 * if the cache is synchronized.
	 * ($) Method clear ()
	 */
	public void clear() {
		// Decide if the clear is being synchronized...
		if (synchronizeType == 2) {
			// Only the exact value 2 turns notification on; any other synchronize type clears
			// without consulting listeners.
			this.clear(true);
		} else {
			this.clear(false);
		}
	}
	
	/**
	 * This method will clear the cache storage.
	 * ($) Method clear (boolean)
	 * @param notify
	 */
	public void clear(boolean notify) {
		// Failures, including exceptions thrown by listeners, are logged and swallowed, so callers
		// cannot tell whether the clear happened.
		try {
			// See if the clear was to be notified...
			if (notify) {
				// Notify any before listeners that a clear is about to occur.
				if (notifyBeforeClearListeners()) {
					// Clear the cache storage.
					this.clearCache();
					
					// Notify any after clear listeners for this event.
					notifyAfterClearListeners();
				}
			} else {
				// Clear the cache storage.
				this.clearCache();
			}
			
		} catch (Exception e) {
			logger.warning("CacheUpdateBean", "clear(boolean notify)", "Error occurred while attempting to clear " +
				"the cache (notify = " + notify + ")" + " ERROR: " + e.getMessage());
			logger.throwing("CacheUpdateBean", "clear(boolean notify)", e);
		}
	}

	/**
	 * This method will clear the cache storage and is expected to be implemented
	 * by an extending class.
	 * ($) Method clearCache ()
	 * @throws Exception
	 */
	public abstract void clearCache() throws Exception;
	
	/**
	 * This is the high level convenience version of the get method and will return the value
	 * stored which is indexed by the passed key.  If the requested object is not found or the
	 * get fails then a null will be returned.
	 * ($) Method get (Object, boolean)
	 * @param key
	 * @param notify
	 * @return Object
	 */
	public Object get(Object key, boolean notify) {
		// Stays null when a before listener vetoes the get or when the lookup throws, so null is
		// ambiguous between a miss, a veto and an error.
		Object returnObject = null;
		try {
			// See if the get was to be notified...
			if (notify) {
				// Notify any before listeners that a get is about to occur.
				if (this.notifyBeforeGetListeners(key)) {
					// Get the object from the cache storage.
					returnObject = getCacheObject(key);
					
					// Notify any after get listeners for this event.
					this.notifyAfterGetListeners(key, returnObject);
				}
			} else {
				// Without notification no listener can veto the get and none hears of it.
				returnObject = getCacheObject(key);
			}
		} catch (Exception e) {
			logger.warning("AbstractCache", "get(Object key, boolean notify)", "Error occurred while attempting " +
				"to retrieve a cached object where key = " + key + " (notify = " + notify + ")" +
				" ERROR: " + e.getMessage());
			logger.throwing("AbstractCache", "get(Object key, boolean notify)", e);
		}
		// A listener or storage exception never reaches the caller; it is only logged.
		return returnObject;
	}

	/**
	 * This method will get the cache entry from the cache storage.
	 * There is no requirement for this method to notify listeners of the get operation,
	 * it should simply return the requested object.  This method is expected to be
	 * implemented by an extending class.
	 * ($) Method getCacheObject (Object)
	 * @param key
	 * @return Object
	 */
	public abstract Object getCacheObject(Object key) throws Exception;
	
	/**
	 * This method will return a unique name for this instance of a cache.
	 * ($) Method getName ()
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * This method will add a cache event listener that will be notified after a clear has occurred
	 * ($) Method notifyAfterClear (CacheClearListener)
	 * @param aCacheListener
	 */
	public void notifyAfterClear(CacheClearListener aCacheListener) {
		if (aCacheListener != null) {
			afterClearListeners.add(aCacheListener);
		}
	}
	
	/**
	 * This helper method will notify all of the CacheClearListeners that were registered using this cache.
	 * ($) Method notifyAfterClearListeners ()
	 */
	public void notifyAfterClearListeners() {
		// Check that there is at least one listener registered.
		if (afterClearListeners.size() > 0) {
			// Loop over all the listeners and notify them.
			for (Iterator listeners = afterClearListeners.iterator(); listeners.hasNext();) {
				// Each entry is cast; registration only accepts this listener type, so the cast
				// holds unless a subclass writes into the protected vector directly.
				CacheClearListener aCacheClearListener = (CacheClearListener)listeners.next();
				// A listener that throws stops the remaining after listeners from being told, and
				// the exception is then logged by clear.
				aCacheClearListener.afterClear(this);
			}
		}
	}
	
	/**
	 * This method will add a cache get listener that will be notified after a get has occurred
	 * ($) Method notifyAfterGet (CacheGetListener)
	 * @param aCacheListener
	 */
	public void notifyAfterGet(CacheGetListener aCacheListener) {
		if (aCacheListener != null) {
			afterGetListeners.add(aCacheListener);
		}
	}
	
	/**
	 * This helper method will notify all of the CacheGetListeners that were registered using this cache.
	 * ($) Method notifyAfterGetListeners (Object, Object)
	 * @param requestedKey
	 * @param aValue
	 */
	public void notifyAfterGetListeners(Object requestedKey, Object aValue) {
		// Check that there is at least one listener registered.
		if (afterGetListeners.size() > 0) {
			// Loop over all of the listeners and notify them.
			for (Iterator listeners =  afterGetListeners.iterator(); listeners.hasNext();) {
				CacheGetListener aCacheGetListener = (CacheGetListener)listeners.next();
				// The value passed is whatever getCacheObject returned, which may be null on a
				// miss.
				aCacheGetListener.afterGet(this, requestedKey, aValue);
			}
		}
	}

	/**
	 * This method will add a cache event listener that will be notified after the put has occurred
	 * ($) Method notifyAfterPut (CachePutListener)
	 * @param aCacheListener
	 */
	public void notifyAfterPut(CachePutListener aCacheListener) {
		if (aCacheListener != null) {
			afterPutListeners.add(aCacheListener);
		}
	}
	
	/**
	 * This helper method will notify all of the CachePutListeners that were registered using this cache.
	 * ($) Method notifyAfterPutListeners (Object, Object)
	 * @param newKey
	 * @param newValue
	 */
	public void notifyAfterPutListeners(Object newKey, Object newValue) {
		// Check that there is at least listener registered.
		if (afterPutListeners.size() > 0) {
			// Loop over all of the listeners and notify them.
			for (Iterator listeners = afterPutListeners.iterator(); listeners.hasNext();) {
				CachePutListener aCachePutListener = (CachePutListener)listeners.next();
				// The value passed here is the result of putCacheObject, not the value the caller
				// supplied.
				aCachePutListener.afterPut(this, newKey, newValue);
			}
		}
	}

	/**
	 * This method will add a cache event listener that will be notified after a remove has occurred
	 * ($) Method notifyAfterRemove (CacheRemoveListener)
	 * @param aCacheListener
	 */
	public void notifyAfterRemove(CacheRemoveListener aCacheListener) {
		if (aCacheListener != null) {
			afterRemoveListeners.add(aCacheListener);
		}
	}
	
	/**
	 * This helper method will notify all of the CacheRemoveListeners that were registered using this cache.
	 * In the case of a remove it is possible that the old value will be null, the listeners must cope with this.
	 * ($) Method notifyAfterRemoveListeners (Object, Object)
	 * @param oldKey
	 * @param oldValue
	 */
	public void notifyAfterRemoveListeners(Object oldKey, Object oldValue) {
		// Check that there is at least listener registered.
		if (afterRemoveListeners.size() > 0) {
			// Loop over all of the listeners and notify them.
			for (Iterator listeners = afterRemoveListeners.iterator(); listeners.hasNext();) {
				CacheRemoveListener aCacheRemoveListener = (CacheRemoveListener)listeners.next();
				logger.debug("EllaviaCacheManager", "notifyAfterRemoveListeners(Object oldKey, Object oldValue)",
					"notifying the after remove action");
				// The old value may be null when nothing was stored under the key.
				aCacheRemoveListener.afterRemove(this, oldKey, oldValue);
			}
		}
	}

	/**
	 * This method will add a cache event listener that will be notified after sychronization
	 * has occurred.
	 * ($) Method notifyAfterSynchronize (CacheSynchronizeListener)
	 * @param aCacheListener
	 */
	public void notifyAfterSynchronize(CacheSynchronizeListener aCacheListener) {
		if (aCacheListener != null) {
			afterSynchronizeListeners.add(aCacheListener);
		}
	}
	
	/**
	 * This method will notify all of the CacheSynchronizeListeners.  This notification
	 * should only be triggered if the synchronization was allowed (ie. noone replied
	 * with a reason to disallow it).
	 * ($) Method notifyAfterSynchronizeListeners (int)
	 * @param action
	 */
	public void notifyAfterSynchronizeListeners(int action) {
		// Check that there is at least listener registered.
		if (afterSynchronizeListeners.size() > 0) {
			// Loop over all of the listeners and notify them.
			for (Iterator listeners = afterSynchronizeListeners.iterator(); listeners.hasNext();) {
				CacheSynchronizeListener aCacheSynchronizeListener = (CacheSynchronizeListener)listeners.next();
				aCacheSynchronizeListener.afterSynchronize(this, action);
			}
		}
	}

	/**
	 * This method will notify all of the CacheSynchronizeListeners.  This notification
	 * should only be triggered if the synchronization was allowed (ie. noone replied
	 * with a reason to disallow it).
	 * ($) Method notifyAfterSynchronizeListeners (int, Object)
	 * @param action
	 * @param key
	 */
	public void notifyAfterSynchronizeListeners(int action, Object key) {
		// Check that there is at least listener registered.
		if (afterSynchronizeListeners.size() > 0) {
			// Loop over all of the listeners and notify them.
			for (Iterator listeners = afterSynchronizeListeners.iterator(); listeners.hasNext();) {
				CacheSynchronizeListener aCacheSynchronizeListener = (CacheSynchronizeListener)listeners.next();
				aCacheSynchronizeListener.afterSynchronize(this, action, key);
			}
		}
	}

	/**
	 * This method will notify all of the CacheSynchronizeListeners.  This notification
	 * should only be triggered if the synchronization was allowed (ie. noone replied
	 * with a reason to disallow it).
	 * ($) Method notifyAfterSynchronizeListeners (int, Object, Object)
	 * @param action
	 * @param key
	 * @param aValue
	 */
	public void notifyAfterSynchronizeListeners(int action, Object key, Object aValue) {
		// Check that there is at least listener registered.
		if (afterSynchronizeListeners.size() > 0) {
			// Loop over all of the listeners and notify them.
			for (Iterator listeners = afterSynchronizeListeners.iterator(); listeners.hasNext();) {
				CacheSynchronizeListener aCacheSynchronizeListener = (CacheSynchronizeListener)listeners.next();
				aCacheSynchronizeListener.afterSynchronize(this, action, key, aValue);
			}
		}
	}

	/**
	 * This method will add a cache event listener that will be notified before clearing
	 * occurs.  The clear operation can be halted by the listener.
	 * ($) Method notifyBeforeClear (CacheClearListener)
	 * @param aCacheListener
	 */
	public void notifyBeforeClear(CacheClearListener aCacheListener) {
		if (aCacheListener != null) {
			beforeClearListeners.add(aCacheListener);
		}
	}
	
	/**
	 * This helper method will notify all of the CacheClearListeners that were registered using this cache.
	 * The return value of this method will either be true or false based on all of the CacheListeners that
	 * were registered to this cache.  If a listener returned a false response to the clear then the whole
	 * cache clear will NOT occur and the clearCache() method will not be called.
	 * ($) Method notifyBeforeClearListeners ()
	 * @return boolean
	 */
	public boolean notifyBeforeClearListeners() {
		// With no listeners registered the action is always allowed.
		boolean allowAction = true;
		
		// Check that there is at least listener registered.
		if (beforeClearListeners.size() > 0) {
			// Loop over all of the listeners and notify them and record their response.
			for (Iterator listeners = beforeClearListeners.iterator(); listeners.hasNext();) {
				CacheClearListener aCacheClearListener = (CacheClearListener)listeners.next();
				// Every listener is asked even after one has refused, so each before listener sees
				// the request regardless of earlier answers.
				boolean thisListenersAnswer = aCacheClearListener.beforeClear(this);
				if (!thisListenersAnswer) {
					// Once false, the flag never returns to true; a single refusal vetoes the
					// whole action.
					allowAction = thisListenersAnswer;
				}
			}
		}
		return allowAction;
	}

	/**
	 * This method will add a cache event listener that will be notified before a get occurs.
	 * ($) Method notifyBeforeGet (CacheGetListener)
	 * @param aCacheListener
	 */
	public void notifyBeforeGet(CacheGetListener aCacheListener) {
		if (aCacheListener != null) {
			beforeGetListeners.add(aCacheListener);
		}
	}
	
	/**
	 * This helper method will notify all of the CacheGetListeners that were registered using this cache.
	 * The return value of this method will either be true or false based on all of the CacheListeners that
	 * were registered to this cache.  If a listener returned a false response to a get then the whole
	 * cache get will NOT occur and the caller must handle this.
	 * ($) Method notifyBeforeGetListeners (Object)
	 * @param requestedKey
	 * @return boolean
	 */
	public boolean notifyBeforeGetListeners(Object requestedKey) {
		boolean allowAction = true;
		
		// Check that there is at least listener registered.
		if (beforeGetListeners.size() > 0) {
			// Loop over all of the listeners and notify them and record their response.
			for (Iterator listeners = beforeGetListeners.iterator(); listeners.hasNext();) {
				CacheGetListener aCacheGetListener = (CacheGetListener)listeners.next();
				// All listeners are still consulted after a refusal; one false answer is enough to
				// block the get.
				boolean thisListenersAnswer = aCacheGetListener.beforeGet(this, requestedKey);
				if (!thisListenersAnswer) {
					allowAction = thisListenersAnswer;
				}
			}
		}
		return allowAction;
	}

	/**
	 * This method will add a cache event listener that will be notified before a put occurs.
	 * ($) Method notifyBeforePut (CachePutListener)
	 * @param aCacheListener
	 */
	public void notifyBeforePut(CachePutListener aCacheListener) {
		if (aCacheListener != null) {
			beforePutListeners.add(aCacheListener);
		}
	}
	
	/**
	 * This helper method will notify all of the CachePutListeners that were registered using this cache.
	 * The return value of this method will either be true or false based on all of the CacheListeners that
	 * were registered to this cache.  If a listener returned a false response to a put then the whole
	 * cache put will NOT occur and the putCacheObject() method will not be called.
	 * ($) Method notifyBeforePutListeners (Object, Object)
	 * @param newKey
	 * @param newValue
	 * @return boolean
	 */
	public boolean notifyBeforePutListeners(Object newKey, Object newValue) {
		boolean allowAction = true;
		
		// Check that there is at least listener registered.
		if (beforePutListeners.size() > 0) {
			// Loop over all of the listeners and notify them and record their response.
			for (Iterator listeners = beforePutListeners.iterator(); listeners.hasNext();) {
				CachePutListener aCachePutListener = (CachePutListener)listeners.next();
				// Every put listener is asked in turn, and any single false prevents
				// putCacheObject from running.
				boolean thisListenersAnswer = aCachePutListener.beforePut(this, newKey, newValue);
				if (!thisListenersAnswer) {
					allowAction = thisListenersAnswer;
				}
			}
		}
		return allowAction;
	}

	/**
	 * This method will add a cache event listener that will be notified before a remove occurs
	 * ($) Method notifyBeforeRemove (CacheRemoveListener)
	 * @param aCacheListener
	 */
	public void notifyBeforeRemove(CacheRemoveListener aCacheListener) {
		if (aCacheListener != null) {
			beforeRemoveListeners.add(aCacheListener);
		}
	}
	
	/**
	 * This helper method will notify all of the CacheRemoveListeners that were registered using this cache.
	 * The return value of this method will either be true or false based on all of the CacheListeners that
	 * were registered to this cache.  If a listener returned a false response to a remove then the whole
	 * cache remove will NOT occur and the removeCacheObject() method will not be called.
	 * ($) Method notifyBeforeRemoveListeners (Object)
	 * @param oldKey
	 * @return boolean
	 */
	public boolean notifyBeforeRemoveListeners(Object oldKey) {
		boolean allowAction = true;
		
		// Check that there is at least listener registered.
		if (beforeRemoveListeners.size() > 0) {
			// Loop over all of the listeners and notify them and record their response.
			for (Iterator listeners = beforeRemoveListeners.iterator(); listeners.hasNext();) {
				CacheRemoveListener aCacheRemoveListener = (CacheRemoveListener)listeners.next();
				// Any single false answer prevents removeCacheObject from running.
				boolean thisListenersAnswer = aCacheRemoveListener.beforeRemove(this, oldKey);
				if (!thisListenersAnswer) {
					allowAction = thisListenersAnswer;
				}
			}
		}
		return allowAction;
	}

	/**
	 * This method will add a cache event listener that will be notified before synchronization
	 * occurs.  The synchronization can be halted by the listener(s).
	 * ($) Method notifyBeforeSynchronize (CacheSynchronizeListener)
	 * @param aCacheListener
	 */
	public void notifyBeforeSynchronize(CacheSynchronizeListener aCacheListener) {
		if (aCacheListener != null) {
			beforeSynchronizeListeners.add(aCacheListener);
		}
	}
	
	/**
	 * This method will notify all of the CacheSynchronizeListeners.  The return value
	 * of this method will either be true or false based on all of the CacheListeners that
	 * were registered to this cache.  The synchronization should only occur if all listeners
	 * have allowed the operation.
	 * ($) Method notifyBeforeSynchronizeListeners (int)
	 * @param action
	 * @return boolean
	 */
	public boolean notifyBeforeSynchronizeListeners(int action) {
		boolean allowAction = true;
		
		// Check that there is at least listener registered.
		if (beforeSynchronizeListeners.size() > 0) {
			// Loop over all of the listeners and notify them and record their response.
			for (Iterator listeners = beforeSynchronizeListeners.iterator(); listeners.hasNext();) {
				CacheSynchronizeListener aCacheSynchronizeListener = (CacheSynchronizeListener)listeners.next();
				// All listeners are consulted; one false answer vetoes the synchronization.
				boolean thisListenersAnswer = aCacheSynchronizeListener.beforeSynchronize(this, action);
				if (!thisListenersAnswer) {
					allowAction = thisListenersAnswer;
				}
			}
		}
		return allowAction;
	}
	
	/**
	 * This method will notify all of the CacheSynchronizeListeners.  The return value
	 * of this method will either be true or false based on all of the CacheListeners that
	 * were registered to this cache.  The synchronization should only occur if all listeners
	 * have allowed the operation.
	 * ($) Method notifyBeforeSynchronizeListeners (int, Object)
	 * @param action
	 * @param key
	 * @return boolean
	 */
	public boolean notifyBeforeSynchronizeListeners(int action, Object key) {
		boolean allowAction = true;
		
		// Check that there is at least listener registered.
		if (beforeSynchronizeListeners.size() > 0) {
			// Loop over all of the listeners and notify them and record their response.
			for (Iterator listeners = beforeSynchronizeListeners.iterator(); listeners.hasNext();) {
				CacheSynchronizeListener aCacheSynchronizeListener = (CacheSynchronizeListener)listeners.next();
				boolean thisListenersAnswer = aCacheSynchronizeListener.beforeSynchronize(this, action, key);
				if (!thisListenersAnswer) {
					allowAction = thisListenersAnswer;
				}
			}
		}
		return allowAction;
	}
	
	/**
	 * This method will notify all of the CacheSynchronizeListeners.  The return value
	 * of this method will either be true or false based on all of the CacheListeners that
	 * were registered to this cache.  The synchronization should only occur if all listeners
	 * have allowed the operation.
	 * ($) Method notifyBeforeSynchronizeListeners (int, Object, Object)
	 * @param action
	 * @param key
	 * @param aValue
	 * @return boolean
	 */
	public boolean notifyBeforeSynchronizeListeners(int action, Object key, Object aValue) {
		boolean allowAction = true;
		
		// Check that there is at least listener registered.
		if (beforeSynchronizeListeners.size() > 0) {
			// Loop over all of the listeners and notify them and record their response.
			for (Iterator listeners = beforeSynchronizeListeners.iterator(); listeners.hasNext();) {
				CacheSynchronizeListener aCacheSynchronizeListener = (CacheSynchronizeListener)listeners.next();
				boolean thisListenersAnswer = aCacheSynchronizeListener.beforeSynchronize(this, action, key, aValue);
				if (!thisListenersAnswer) {
					allowAction = thisListenersAnswer;
				}
			}
		}
		return allowAction;
	}
	
	/**
	 * This method will place an object into the cache and return the result of putCacheObject(),
	 * or null if the put was stopped or failed.
	 * ($) Method put (Object, Object, boolean)
	 * @param key
	 * @param aValue
	 * @param notify
	 * @return Object
	 */
	public Object put(Object key, Object aValue, boolean notify) {
		// Null is returned if a before listener vetoes the put or if storage or a listener throws.
		Object returnObject = null;
		try {
			// See if the put was to be notified...
			if (notify) {
				// Notify any before listeners that a put is about to occur. The put only occurs
				// if all listeners return "true" from the notification.
				if (this.notifyBeforePutListeners(key, aValue)) {
					// Put the object into the cache storage.
					returnObject = putCacheObject(key, aValue);
					
					// Notify any after put listeners for this event.
					notifyAfterPutListeners(key, returnObject);
				}
			} else {
				// Without notification the put cannot be vetoed.
				returnObject = putCacheObject(key, aValue);
			}
			
		} catch (Exception e) {
			logger.warning("AbstractCache", "put(Object key, Object aValue, boolean notify)",
				"Error occurred while attempting to put an object into the cache (key = " + key + ", " +
				"object = " + aValue + ", notify = " + notify + ")" + " ERROR: " + e.getMessage());
			logger.throwing("AbstractCache", "put(Object key, Object aValue, boolean notify)", e);
		}
		return returnObject;
	}

	/**
	 * This method will put the entry into the cache storage.
	 * There is no requirement for this method to notify listeners of the put operation.
	 * This method is expected to be implemented by an extending class.
	 * ($) Method putCacheObject (Object, Object)
	 * @param key
	 * @param aValue
	 * @return Object
	 */
	public abstract Object putCacheObject(Object key, Object aValue) throws Exception;

	/**
	 * This method will remove an object from the cache and return the result of removeCacheObject(),
	 * or null if the remove was stopped or failed.
	 * ($) Method remove (Object, boolean)
	 * @param key
	 * @param notify
	 * @return Object
	 */
	public Object remove(Object key, boolean notify) {
		// Null covers a veto, an exception and a key that had no value.
		Object returnObject = null;
		try {
			// See if the removal was to be notified...
			if (notify) {
				// Notify any before listeners that a remove is about to occur. The remove only occurs
				// if all listeners return true in their notification.
				if (this.notifyBeforeRemoveListeners(key)) {
					// Remove the entry from the cache storage.
					returnObject = removeCacheObject(key);
					
					// Notify any after remove listeners for this event.
					notifyAfterRemoveListeners(key, returnObject);
					// The debug line is written only after all after listeners return without
					// throwing.
					logger.debug("AbstractCache", "remove(Object key, boolean notify)",
						"Notified the removal of a cached object where key = " + key +
						" (notify = " + notify + ")" );
				}
			} else {
				// Without notification the remove cannot be vetoed.
				returnObject = removeCacheObject(key);
			}
		} catch (Exception e) {
			logger.warning("AbstractCache", "remove(Object key, boolean notify)", "Error occurred while attempting " +
				"to remove a cached object where key = " + key + " (notify = " + notify + ")" +
				" ERROR: " + e.getMessage());
			logger.throwing("AbstractCache", "remove(Object key, boolean notify)", e);
		}
		return returnObject;
	}

	/**
	 * This method will remove the entry from the cache storage.
	 * There is no requirement for this method to notify listeners of the remove operation.
	 * This method is expected to be implemented by an extending class.
	 * ($) Method removeCacheObject (Object)
	 * @param key
	 * @return Object
	 */
	public abstract Object removeCacheObject(Object key) throws Exception;

	/**
	 * This method will remove the supplied cache listener from the list of registered
	 * listeners.  If the passed listener was not registered to a cache then this method
	 * does nothing.
	 * ($) Method removeNotifyAfterClear (CacheClearListener)
	 * @param aCacheListener
	 */
	public void removeNotifyAfterClear(CacheClearListener aCacheListener) {
		if (aCacheListener != null) {
			afterClearListeners.remove(aCacheListener);
		}
	}

	/**
	 * This method will remove the supplied cache listener from the list of registered
	 * listeners.  If the passed listener was not registered to a cache then this method
	 * does nothing.
	 * ($) Method removeNotifyAfterGet (CacheGetListener)
	 * @param aCacheListener
	 */
	public void removeNotifyAfterGet(CacheGetListener aCacheListener) {
		if (aCacheListener != null) {
			afterGetListeners.remove(aCacheListener);
		}
	}

	/**
	 * This method will remove the supplied cache listener from the list of registered
	 * listeners.  If the passed listener was not registered to a cache then this method
	 * does nothing.
	 * ($) Method removeNotifyAfterPut (CachePutListener)
	 * @param aCacheListener
	 */
	public void removeNotifyAfterPut(CachePutListener aCacheListener) {
		if (aCacheListener != null) {
			afterPutListeners.remove(aCacheListener);
		}
	}

	/**
	 * This method will remove the supplied cache listener from the list of registered
	 * listeners.  If the passed listener was not registered to a cache then this method
	 * does nothing.
	 * ($) Method removeNotifyAfterRemove (CacheRemoveListener)
	 * @param aCacheListener
	 */
	public void removeNotifyAfterRemove(CacheRemoveListener aCacheListener) {
		if (aCacheListener != null) {
			afterRemoveListeners.remove(aCacheListener);
		}
	}

	/**
	 * This method will remove the supplied cache listener from the list of registered
	 * listeners.  If the passed listener was not registered to a cache then this method
	 * does nothing.
	 * ($) Method removeNotifyAfterSynchronize (CacheSynchronizeListener)
	 * @param aCacheListener
	 */
	public void removeNotifyAfterSynchronize(CacheSynchronizeListener aCacheListener) {
		if (aCacheListener != null) {
			afterSynchronizeListeners.remove(aCacheListener);
		}
	}

	/**
	 * This method will remove the supplied cache listener from the list of registered
	 * listeners.  If the passed listener was not registered to a cache then this method
	 * does nothing.
	 * ($) Method removeNotifyBeforeClear (CacheClearListener)
	 * @param aCacheListener
	 */
	public void removeNotifyBeforeClear(CacheClearListener aCacheListener) {
		if (aCacheListener != null) {
			beforeClearListeners.remove(aCacheListener);
		}
	}

	/**
	 * This method will remove the supplied cache listener from the list of registered
	 * listeners.  If the passed listener was not registered to a cache then this method
	 * does nothing.
	 * ($) Method removeNotifyBeforeGet (CacheGetListener)
	 * @param aCacheListener
	 */
	public void removeNotifyBeforeGet(CacheGetListener aCacheListener) {
		if (aCacheListener != null) {
			beforeGetListeners.remove(aCacheListener);
		}
	}

	/**
	 * This method will remove the supplied cache listener from the list of registered
	 * listeners.  If the passed listener was not registered to a cache then this method
	 * does nothing.
	 * ($) Method removeNotifyBeforePut (CachePutListener)
	 * @param aCacheListener
	 */
	public void removeNotifyBeforePut(CachePutListener aCacheListener) {
		if (aCacheListener != null) {
			beforePutListeners.remove(aCacheListener);
		}
	}

	/**
	 * This method will remove the supplied cache listener from the list of registered
	 * listeners.  If the passed listener was not registered to a cache then this method
	 * does nothing.
	 * ($) Method removeNotifyBeforeRemove (CacheRemoveListener)
	 * @param aCacheListener
	 */
	public void removeNotifyBeforeRemove(CacheRemoveListener aCacheListener) {
		if (aCacheListener != null) {
			beforeRemoveListeners.remove(aCacheListener);
		}
	}
	
	/**
	 * This method will remove the supplied cache listener from the list of registered
	 * listeners.  If the passed listener was not registered to a cache then this method
	 * does nothing.
	 * ($) Method removeNotifyBeforeSynchronize (CacheSynchronizeListener)
	 * @param aCacheListener
	 */
	public void removeNotifyBeforeSynchronize(CacheSynchronizeListener aCacheListener) {
		if (aCacheListener != null) {
			beforeSynchronizeListeners.remove(aCacheListener);
		}
	}

	/**
	 * This method will apply a synchronization action (1 = put, 2 = remove, 3 = clear) to this
	 * cache without notifying any listeners.
	 * ($) Method synchronize (int, Object, Object)
	 * @param action
	 * @param key
	 * @param aValue
	 */
	public void synchronize(int action, Object key, Object aValue) throws Exception {
		// Blank the cache if the action was to clear the cache.
		if (action == 3) {
			// Synchronization applies changes with notification off, so listeners can neither veto
			// nor observe them here.
			clear(false);
			
		// If removing the object from the cache then remove the object...
		} else if (action == 2) {
			// Action 2 removes the key; any action other than 1, 2 or 3 is silently ignored.
			remove(key,false);
			
		// If putting the object into the cache then put the object...
		} else if (action == 1) {
			// Action 1 stores aValue under key.
			put(key, aValue, false);
		}
	}
	public abstract boolean containsKey(Object key);
	public abstract void setMaxSize(int max);
	public abstract int getMaxSize();
	public abstract int getSize();
	public abstract int getThreshold(); 
	public abstract void setThreshold(int i);
	
	/**
	 * Zero is returned because this class keeps no default expiry of its own.
	 */
	public long getDefaultExpiryTime() {
		return 0L;
	}

	/**
	 * The argument is ignored here; subclasses that support expiry must override this.
	 */
	public void setDefaultExpiryTime(long aTime) throws CacheException {
	}
	/**
	 * @return Returns the synchronizeType.
	 */
	public int getSynchronizeType() {
		return synchronizeType;
	}
	/**
	 * @param _syncType The synchronizeType to set.
	 */
	public void setSynchronizeType(int _syncType) {
		synchronizeType = _syncType;
	}
	
	/**
	 * For rational API compatibility
	 */
	public Serializable get(Serializable key) {
		
		// Decide if the get is being synchronized...
		if (synchronizeType == 2) {
			// The cast fails with ClassCastException if the stored value is not Serializable.
			return (Serializable) get(key,true);
		} else {
			return (Serializable) get(key, false);
		}
		
	}

	public Serializable put(Serializable key, Serializable aValue) {
		
		// Decide if the put is being synchronized...
		if (synchronizeType == 2) {
			return (Serializable) put(key, aValue, true);
		} else {
			return (Serializable) put(key, aValue, false);
		}
	}

	public Serializable put(Serializable key, Serializable aValue, long expiryTimeInMillis) {
		// The value is wrapped in a TimedCacheItem, so getCacheObject will later return the
		// wrapper rather than the raw value.
		TimedCacheItem timedValue = new TimedCacheItem(aValue, expiryTimeInMillis);
		
		// Decide if the put is being synchronized...
		if (synchronizeType == 2) {
			return (Serializable)put(key, timedValue, true);
		} else {
			return (Serializable)put(key, timedValue, false);
		}
	}

	public Serializable remove(Serializable key) {
		
		// Decide if the remove is being synchronized...
		if (synchronizeType == 2) {
			return (Serializable) remove(key, true);
			
		} else {
			return (Serializable) remove(key, false);
		}
	}
	
	public Object getObject(Object key) {
		
		// Decide if the get is being synchronized...
		if (synchronizeType == 2) {
			return get(key,true);
		} else {
			return get(key, false);
		}
		
	}

	public Object putObject(Object key, Object aValue) {
		
		// Decide if the put is being synchronized...
		if (synchronizeType == 2) {
			return put(key, aValue, true);
		} else {
			return put(key, aValue, false);
		}
	}

	public Object putObject(Object key, Object aValue, long expiryTimeInMillis) {
		// As with the Serializable overload, the stored value is the TimedCacheItem wrapper.
		TimedCacheItem timedValue = new TimedCacheItem(aValue, expiryTimeInMillis);
		
		// Decide if the put is being synchronized...
		if (synchronizeType == 2) {
			return put(key, timedValue, true);
		} else {
			return put(key, timedValue, false);
		}
	}

	public Object removeObject(Object key) {
		
		// Decide if the remove is being synchronized...
		if (synchronizeType == 2) {
			return remove(key, true);
			
		} else {
			return remove(key, false);
		}
	}
	
	public String[] getCacheKeys() {
		// The array is sized from size(); if keySet holds more keys, toArray allocates a new array
		// and result is returned without them. Keys that are not Strings raise
		// ArrayStoreException.
		String[] result = new String[size()];
		this.keySet().toArray(result);
		return result;
	}
	
	public Object[] getCacheValues() {
		// A snapshot of the values, so later cache changes do not affect it.
		return this.values().toArray();
	}
	
	public void remove(String key) {
		// The cast makes this call the Serializable overload, which follows the synchronize type.
		this.remove((Serializable) key);
	}
}
