package com.ellavia.infrastructure.common;

import com.bravoria.cache.impl.TimedCacheItem;
import com.bravoria.logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Capacity-bounded map whose access order is kept in an LRUList. The map holds LRUNode objects,
 * not raw values.
 */
public class LRUStore extends AbstractCache {

	/*
	 * attributes of this store object
	 */
	public int capacity;
	public int threshold;
	
	private int size;
	private HashMap store;
	private LRUList list;

	public LRUStore(int _capacity, int _threshold, String _name) {
		super(_name);

		this.capacity = _capacity;
		this.threshold = _threshold;

		this.size = 0;

		//set up utility members
		this.store = new HashMap();
		this.list = new LRUList();
	}

	/**
	 * Clear the cache
	 */
	public void clearCache() {
		// All three fields are reset together under the same lock the accessors use, so the count
		// always matches the map.
		synchronized (this) {
			size = 0;
			store = new HashMap();
			list = new LRUList();
		}
	}

	/**
	 * Gets an Node from the map and the given key. Returns null if the supplied
	 * key doesn't exist in the LRUStore.
	 */
	public synchronized Object getCacheObject(Object key) {

		LRUNode node = null;
		node = (LRUNode) store.get(key);

		StringBuffer message = null;

		boolean showDebug = logger.isDebugEnabled();

		if (showDebug) {
			message = new StringBuffer(" ");
			message.append("Retrieving object from cache ");
			message.append(name);
			message.append("\n");

			logger.debug("LRUStore", "getCacheObject(Object key)", message
					.toString());
		}

		if (node == null) {
			if (showDebug) {
				message.append("Not found for key ");
				// If debug is on, a null key throws here.
				message.append(key.toString());
				logger.debug("LRUStore", "getCacheObject",
						message.toString());
			}
			return null;
		}

		else {
			if (showDebug) {
				message.append("Found key ");
				message.append(node.getKey().toString());
				logger.debug("LRUStore", "getCacheObject",
						message.toString());
			}

			message = null;

			//toHead the node in the list
			list.toHead(node);

			Object nodeObject = node.getValue();

			if (nodeObject == null) {
				return null;
			}

			//unwrap a TimedCacheItem to its item
			if (nodeObject instanceof TimedCacheItem) {
				return ((TimedCacheItem) nodeObject).getItem();
			}
			return nodeObject;
		}
	}
	
	public synchronized Collection keySet() {
        // This returns a copy taken under the lock, so later puts, evictions and clearCache do not
        // affect it.
        return new HashSet(store.keySet());
    }

    public synchronized Collection values() {   
        return new ArrayList(store.values());
    }

	/**
	 * Saves the given Object in the map with the attached key. If the store
	 * already includes the key, the old value is returned. Otherwise, null is
	 * returned.
	 */
	public synchronized Object putCacheObject(Object key, Object value) {

		LRUNode node = null;
		Object nodeObject = null;

		node = (LRUNode) store.get(key);

		if (node != null) {

			// just update the value and list
			nodeObject = node.value;
			// Overwriting an existing key leaves size unchanged and never evicts.
			node.value = value;
			list.toHead(node);
		} else {
			// make a new node
			node = new LRUNode(key, value);

			// add it to the store & list
			store.put(key, node);
			list.toHead(node);

			// increase the size
			size++;

			// check the size
			if (size > capacity) {
				StringBuffer message = null;

				// Hard-coded true, so the eviction message is always built.
				boolean showDebug = true;

				if (showDebug) {
					message = new StringBuffer();
					message.append("Retrieving object for LRU removal from cache ");
					message.append(name);
					message.append("\n");
				}

				// remove (size - threshold) elements
				LRUNode deletedNode = null;
				LRUNode removed = null;

				for (int i = size; i > threshold; i--) {
					deletedNode = list.removeTail();
					removed = (LRUNode) store.remove(deletedNode.getKey());
					if (showDebug) {
						message.append("Removing object for LRU with key ");
						message.append(removed.getKey()
								.toString());
						message.append("\n");
					}
					size--;
				}

				if (showDebug) {
					logger.debug("LRUStore", "putCacheObject",
							message.toString());
				}

				message = null;
			}
		}

		if (nodeObject == null) {
			return null;
		}

		//unwrap a TimedCacheItem to its item
		if (nodeObject instanceof TimedCacheItem) {
			return ((TimedCacheItem) nodeObject).getItem();
		}
		return nodeObject;

	}

	/**
	 * Removes the object out of the map with the given key.
	 */
	public synchronized Object removeCacheObject(Object key) {

		logger.debug("LRUStore", "remove(Object key)",
				"Removing a cached object where key = " + key);

		LRUNode node = null;
		node = (LRUNode) store.remove(key);

		if (node != null) {
			list.remove(node);
			size--;
		}

		logger.debug("LRUStore", "remove(Object key)",
				"Removed a cached object where key = " + key);

		// Returns the LRUNode itself, not its value, unlike the get and put methods; a missing key
		// returns null.
		return node;
	}

	/**
	 * Return the number of entries in this Map.
	 */
	public int size() {

		// Reads the counter without taking the lock.
		return size;
	}
	
	private static Logger logger = Logger
    .getLogger("HDS.Infrastructure.Cache");

	public boolean containsKey(Object key) {
		return store.containsKey(key);
	}

	public int getMaxSize() {
		return this.capacity;
	}

	public int getSize() {
		return size;
	}

	public void setMaxSize(int _capacity) {
		this.capacity = _capacity;
	}

	public int getThreshold() {
		return this.threshold;
	}

	public void setThreshold(int _threshold) {
		this.threshold = _threshold;
	}

	public boolean containsKey(Serializable key) {
		return store.containsKey(key);
	}
}
