package com.bravoria.wpf.cache;

/**
 * Observers (such as WPF components implementing caches) register with the cache listener.
 * When an observed cache state change occurs, the cache listener notifies all of its
 * observers by this method invocation.
 * 
 *
 */
public interface ICacheObserver {

	/**
	 * This method is invoked by the cache listener when a cache state change occurs.
	 * @param msg			The cache message.
	 */
	public void update(ICacheMessage msg);
}
