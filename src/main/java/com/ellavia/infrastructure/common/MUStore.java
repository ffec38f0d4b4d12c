package com.ellavia.infrastructure.common;

import com.bravoria.cache.impl.TimedCacheItem;
import com.bravoria.logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Cache that keeps a usage counter for every entry.
 * 
 * When the number of entries reaches the capacity, a CacheGC thread
 * sorts the entries by counter, takes the counter at index
 * capacity - threshold - 1 as the cut-off value, removes entries whose
 * counter is not above it while the size is greater than the threshold,
 * and resets the counters of the remaining entries.
 * 
 * Entries put while the GC is running go to a temporary store which
 * is merged into the real store when the GC is done.
 */
public class MUStore extends AbstractCache {
		
	/**
	 * A Garbage Collection class.
	 */
	static class CacheGC extends Thread {
		
		private final MUStore owner;
		
		public CacheGC(MUStore owner) {
			this.owner = owner;
		}
		
		public boolean duringGC() {
			return owner._duringGC;
		}
		
		/**
		 * Runs while holding the lock on the store, so puts that take the store lock wait until
		 * the round ends.
		 */
		public void run() {
			boolean showDebug = logger.isDebugEnabled();
			synchronized(owner._store) {
				if (showDebug) logger.debug(CACHE_GC, "run()", "The CacheGC thread start running...");
				
				// get a temp array
				ArrayList valueList = new ArrayList(owner._store.values());
				// Sort the list
				Collections.sort(valueList);
				// The counter at index capacity-threshold-1 (counting from 0)
				// is the cut-off value for this round.
				Object array[] = valueList.toArray();
				// Example: capacity 5 and threshold 2 give index 2, the third-lowest counter after
				// sorting. This needs capacity > threshold and at least capacity entries, or the
				// array access fails.
				int index = owner._capacity-owner._threshold-1;
				CachedObj c_obj = (CachedObj) array[index];
				long theValue = c_obj.getCounter();
				if (showDebug) logger.debug("CacheGC", "run()", "****** theValue for this round of GC is " + theValue);
				
				// work on a copy while holding the lock
				HashMap copyOfStore = new HashMap(owner._store);
				
				// Remove entries not above the cut-off value while the size
				// is still greater than the threshold.
				Iterator iterator = copyOfStore.values().iterator();
				while (iterator.hasNext()) {
					c_obj = (CachedObj) iterator.next();
					// Size is re-checked on each entry, so once it drops to the threshold, entries
					// at or below the cut-off are kept and only have their counters reset.
					if (c_obj.getCounter() <= theValue && owner._size > owner._threshold) {
						iterator.remove();
						owner._size--;
						if (showDebug) logger.debug("CacheGC", "run()", 
							"The CachedObj, " + c_obj.toString() + ", has been removed from the cache. ");
					} else {
					
						// Reset the counters of the remaining entries.
						if (showDebug) logger.debug("CacheGC", "run()", 
							"The CachedObj, " + c_obj.toString() + ", has been initialized. ");
						c_obj.initCounter();
					}
				}
				// put the changes back to the real store;
				owner._store.clear();
				owner._store.putAll(copyOfStore);
				// Cleared before the temporary entries are merged, so a put arriving now goes
				// straight to the real store rather than to the temporary one.
				owner._duringGC = false;
				synchronized(owner._tempStore) {
					// Merged entries do not raise the size, so the size can fall below the real
					// entry count.
					owner._store.putAll(owner._tempStore);
				}
			}
			if (showDebug) logger.debug("CacheGC", "run()", "End on CacheGC. ");
		} // end of run()
		
	} // end of class CacheGC
	
	/**
	 * Shares its logger name with LocalCacheSynchronizer.
	 */
	private static Logger logger = Logger.getLogger("HDS.Infrastructure.Cache");

	/**
	 * Configurable capacity of the cache.
	 * When the size reaches it, the GC is started.
	 */
	public int _capacity;
	
	/**
	 * Configurable threshold for cached objects in the cache.
	 * The GC stops removing cached objects once the size 
	 * is down to "threshold".
	 */
	public int _threshold;
	
	/**
	 * Number of entries counted in the cache.
	 */
	private int _size;
	
	/**
	 * The real store of the cache.
	 */
	private HashMap _store;
	
	/**
	 * A Garbage Collection Instance.
	 */
	private CacheGC _cacheGC;
	
	/**
	 * A Boolean value indicating whether the GC is going on of not.
	 */
	private boolean _duringGC;
	
	/**
	 * A temp store of the cache for coming operations 
	 * during GC.
	 */
	private HashMap _tempStore;
	
	private static final String MUSTORE = "MUStore";	
	private static final String CACHE_GC = "CacheGC";
	
	/**
	 * This constructor builds a new instance of MUStore. 
	 */
	public MUStore(int capacity, int threshold, String name) {
		super(name);
		_capacity = capacity;
		_threshold = threshold;
		_size = 0;
		_store = new HashMap(_capacity);
		_tempStore = new HashMap();
		_duringGC = false;
	}
	
	/**
	 * Removes all entries from the real store and resets the size.
	 */
	public void clearCache() {
		synchronized(_store) {
			_size = 0;
			_store.clear();
		}
	}	
	
	/**
	 * returns true if the cache contains an item with key k
	 */
	public boolean containsKey(Serializable k) {
		// Reads the map without locking, so it can race with a GC that is rewriting the store.
		return _store.containsKey(k);
	}
	
	/**
	 * returns true if the cache contains an item with key k
	 */
	public boolean containsKey(Object k) {
		return _store.containsKey(k);
	}
	
	/**
	 * Returns the cached value for the key, counting the access 
	 * in its CachedObj unless a GC is running.
	 */
	public Object getCacheObject(Object key) {
		StringBuffer message = null;
		boolean showDebug = logger.isDebugEnabled();
		if (showDebug) {			
			message = new StringBuffer(" ");
			message.append("Retrieving object from cache ");
			message.append(name);
			message.append(", key : ");
			message.append(key.toString());
			message.append("\n");
			logger.debug(MUSTORE, "getCacheObject(Object key)", message.toString());
		}
		// The key must be non-null while debug logging is on, because key.toString() is called
		// above.
		CachedObj cachedObj = (CachedObj) _store.get(key);
		if (cachedObj == null) {
			if (showDebug) {
				message.append("Not found for key: ");
				message.append(key.toString());
				message.append("\n");
				logger.debug(MUSTORE, "getCacheObject(Object key)", message.toString());
			}
				
			return null;
		} else {
			if (showDebug) {
				message.append("Found key: ");
				message.append(key.toString());
				message.append("\n");
				logger.debug(MUSTORE, "getCacheObject(Object key)", message.toString());
			}
		}
		// the access is only counted when no GC is running
		if (!_duringGC) {
			cachedObj.countOne();
		}
		Object value = cachedObj.getObject();
		if (value == null){
			return null;
		}
		// unwrap a TimedCacheItem
		else if (value instanceof TimedCacheItem) {
			// Callers get the wrapped item, not the TimedCacheItem.
			return ((TimedCacheItem) value).getItem();
		}
		else {
			return value;	
		}
	}
	
	/**
	 * Gets the maximum value cache size
	 */
	public int getMaxSize() {
		return _capacity;
	}
	
	/**
	 * Gets the current number of entries in the cache
	 */
	public int getSize(){
		return _size;
	}
	
	/**
	 * Returns the _threshold.
	 * @return int
	 */
	public int getThreshold() {
		return _threshold;
	}

	/** 
	 * Returns the keys of the real store.
	 */
	public Collection keySet() {
		synchronized(_store) { 
			// Returns a copy taken under the lock, so later puts, removals and GCs do not affect it.
			return new HashSet(_store.keySet());			
		}
	}
	
	/**
	 * Demo with capacity 5 and threshold 2: the fifth put starts a GC and later puts may land in
	 * the temporary store. The sleeps give the GC thread time to finish.
	 */
	public static void main(String[] args) {
		System.out.println("start MUStore.main()");
		MUStore myMUStore = new MUStore(5, 2, "myMUStore");
		myMUStore.putCacheObject(new Integer(1), new String("aaa"));
		myMUStore.putCacheObject(new Integer(2), new String("bbb"));
		myMUStore.putCacheObject(new Integer(3), new String("ccc"));
		myMUStore.putCacheObject(new Integer(4), new String("ddd"));
		
		myMUStore.printStore(1);
		myMUStore.printStore(0);
		
		Object obj;
		obj = myMUStore.getCacheObject(new Integer(3));
		obj = myMUStore.getCacheObject(new Integer(3));
		obj = myMUStore.getCacheObject(new Integer(3));
		obj = myMUStore.getCacheObject(new Integer(1));
		obj = myMUStore.getCacheObject(new Integer(1));
		obj = myMUStore.getCacheObject(new Integer(4));
		
		myMUStore.printStore(1);
		myMUStore.printStore(0);
		
		System.out.println("Trying to put 5---eee..."); 
		myMUStore.putCacheObject(new Integer(5), new String("eee"));
		System.out.println("Trying to put 6---fff..."); 
		myMUStore.putCacheObject(new Integer(6), new String("fff"));
		System.out.println("Trying to put 7---ggg..."); 
		myMUStore.putCacheObject(new Integer(7), new String("ggg"));
		
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}
		
		myMUStore.printStore(1);
		myMUStore.printStore(0);
		
		obj = myMUStore.getCacheObject(new Integer(1));
		System.out.println("After get 1---aaa, obj = " + obj);
		
		obj = myMUStore.getCacheObject(new Integer(4));
		System.out.println("After get 4---ddd, obj = " + obj);
		
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}
		
		obj = myMUStore.getCacheObject(new Integer(3));
		obj = myMUStore.getCacheObject(new Integer(3));
		obj = myMUStore.getCacheObject(new Integer(3));
		obj = myMUStore.getCacheObject(new Integer(1));
		obj = myMUStore.getCacheObject(new Integer(1));
		obj = myMUStore.getCacheObject(new Integer(4));
		
		myMUStore.printStore(1);
		myMUStore.printStore(0);
		
		System.out.println("Trying to put 10---AAAAA..."); 
		myMUStore.putCacheObject(new Integer(10), new String("AAAAA"));
		obj = myMUStore.getCacheObject(new Integer(10));
		obj = myMUStore.getCacheObject(new Integer(10));
		obj = myMUStore.getCacheObject(new Integer(20));
		obj = myMUStore.getCacheObject(new Integer(30));
		obj = myMUStore.getCacheObject(new Integer(2));
		obj = myMUStore.getCacheObject(new Integer(2));
		System.out.println("Trying to put 20---BBBBB..."); 
		myMUStore.putCacheObject(new Integer(20), new String("BBBBB"));
		System.out.println("Trying to put 30---CCCCC..."); 
		myMUStore.putCacheObject(new Integer(30), new String("CCCCC"));
		System.out.println("Trying to put 40---DDDDD..."); 
		myMUStore.putCacheObject(new Integer(40), new String("DDDDD"));
		obj = myMUStore.getCacheObject(new Integer(20));
		obj = myMUStore.getCacheObject(new Integer(10));
		obj = myMUStore.getCacheObject(new Integer(20));
		obj = myMUStore.getCacheObject(new Integer(30));
		myMUStore.printStore(1);
		myMUStore.printStore(0);
		System.out.println("End of main()");
	}

	public void printStore(int num) {
		HashMap aStore;
		// 0 selects the temporary store; any other value selects the real store.
		if (num == 0) aStore = _tempStore;
		else aStore = _store;
		synchronized(aStore) {
			logger.debug(MUSTORE, "printStore()", "=================== " + num + " ===================");
			Iterator iterator = aStore.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry e = (Map.Entry) iterator.next();
				logger.debug(MUSTORE, "printStore()", e.getKey() + " : " + e.getValue().toString());
			}
		}
	}
	
	/**
	 * Puts an object into the Cache and returns the value it replaced.
	 */
	public Object putCacheObject(Object key, Object obj) {
		StringBuffer message = null;
		boolean showDebug = logger.isDebugEnabled();
		Object replaced = null;// for return
		// Checked without a lock first, then again under the temporary-store lock, because the GC
		// may have finished in between.
		if (_duringGC) {
			if (showDebug) {
				message = new StringBuffer(" ");
				message.append("Trying to put object which key = ");
				message.append(key);
				message.append(", during Cache GC. ");
				message.append("\n");
				logger.debug(MUSTORE, "putCacheObject()", message.toString());
			}
			synchronized(_tempStore) {
				if (_duringGC) {
					CachedObj c_obj = (CachedObj) _tempStore.get(key);
					if (c_obj != null) {// an old cachedObj, not a newly added one.
						replaced = c_obj.getObject();
						c_obj.setObject(obj);// replace the old value with "obj"
						// reset the counter
						c_obj.initCounter();
					} else {// new entry
						c_obj = new CachedObj(obj);
						_tempStore.put(key, c_obj);
					}
					
					// The return value is unwrapped the same way as in getCacheObject.
					if (replaced == null) {
						return null;
					} else if (replaced instanceof TimedCacheItem) {
						return ((TimedCacheItem)replaced).getItem();
					} else {
						return replaced;
					}
				}
			} 
		}  
		synchronized(_store) {// _duringGC is false now
			if (showDebug) {
				message = new StringBuffer(" ");
				message.append("Putting object into the cache ");
				message.append(name);
				message.append(", key : ");
				message.append(key.toString());
				message.append("\n");
				logger.debug(MUSTORE, "putCacheObject()", message.toString());
			}
			CachedObj c_obj = (CachedObj) _store.get(key);
			
			if (c_obj != null) {// an old cachedObj, not a newly added one.
				replaced = c_obj.getObject();
				c_obj.setObject(obj);// replace the old value with "obj"
				// reset the counter
				c_obj.initCounter();
			} else {// new entry
				c_obj = new CachedObj(obj);
				_store.put(key, c_obj);		
				// start a GC once the size reaches the capacity
				if (++_size >= _capacity) {
					if (showDebug) logger.debug(MUSTORE, "putCacheObject()", "Just before start the CacheGC thread.");
					synchronized (_tempStore) {
						// The temporary store is cleared before the GC starts, so it only holds
						// puts from this round.
						_tempStore.clear();
					}
					_cacheGC = new CacheGC(this);
					_cacheGC.start();
					// Set after start(); a very fast GC could finish first, and this line would
					// then leave the flag stuck at true.
					_duringGC = true;
				} 
			}
		}
		if (replaced == null) {
			return null;
		} else if (replaced instanceof TimedCacheItem) {
			return ((TimedCacheItem)replaced).getItem();
		} else {
			return replaced;
		}
		
	}
	
	/**
	 * Removes a CachedObj from the Cache and returns it
	 */
	public Object removeCacheObject(Object key){
		CachedObj c_obj;
		synchronized(_store) {
			logger.debug(MUSTORE, "removeCacheObject(Object key)", "Removing a cached object where key = " + key);
			c_obj = (CachedObj) _store.remove(key);
			if (c_obj != null) {
				_size--;
			}
			logger.debug(MUSTORE, "removeCacheObject(Object key)", "Removed a cached object where key = " + key);
		}
		// Returns the CachedObj wrapper rather than the stored value, unlike getCacheObject.
		return c_obj;
	}
	
	/**
	 * Sets the capacity of the cache.
	 */
	public void setMaxSize(int i) {
		// No check keeps capacity above the threshold; a GC needs capacity > threshold.
		_capacity = i;
	}
	
	/**
	 * Sets the _threshold.
	 * @param threshold The _threshold to set
	 */
	public void setThreshold(int threshold) {
		this._threshold = threshold;
	}

	/**
	 * Returns the current number of entries in the cache.
	 */
	public int size() {
		return _size;
	}
	
	/**
	 * This implementation returns the CachedObj wrappers 
	 * of the real store, not the objects they contain.
	 */
	public Collection values() {
		synchronized(_store) {
			return new ArrayList(_store.values());
		}
	}
}
