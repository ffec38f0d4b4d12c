package com.bravoria.wpf.cache;

/**
 * Interface for the cache listener component.
 * 
 *
 */
public interface ICacheListener {

	/**
	 * Registration method through which cache observers can register to be
	 * notified when cache state changes occur.
	 * @param observer  The observer that would like to be notified upon an update.
	 * @see com.bravoria.wpf.cache.ICacheObserver
	 */
	public void register(ICacheObserver observer);

}
