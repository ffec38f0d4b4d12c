package com.bravoria.cache.impl;

/**
 * Class TimedCacheItem
 */
 public class TimedCacheItem {

	private Object item;
	private long expirationInterval;   //expiration interval in milliseconds
   	private long expirationTime;


  	public TimedCacheItem(Object item, long expirationInterval) {
    		this.item = item;
    		this.expirationInterval = expirationInterval;
    		// Absolute deadline fixed at creation, e.g. created at 1000 ms with interval 500
    		// expires at 1500.
    		this.expirationTime = System.currentTimeMillis() + this.expirationInterval;

  	}

    /** Get the value of item
     * @return Object, or null if the item is expired or null
	*/
    public Object getItem() 
    {
			if(this.item == null) return null;
	   
	   		long curTime  =  System.currentTimeMillis();
	   		// Strictly less than, so an item read exactly at expirationTime is already expired.
	   		if (curTime < expirationTime) {
				return this.item;
	   		}
	   		// Drops the reference once expired, so later calls return null without checking the
	   		// clock again.
	   		this.item = null;
	   		return null;
    }

}
