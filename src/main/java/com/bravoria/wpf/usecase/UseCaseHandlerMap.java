package com.bravoria.wpf.usecase;

import java.util.HashMap;

/**
 * Map of use case handlers.
 * Provides a MBean interface for the
 * use case handler objects managed
 * by the WPF engine.
 * 
 *
 */
public class UseCaseHandlerMap
	extends HashMap 
	implements UseCaseHandlerMapMBean
{
	/**
	 * The array is sized before the lock is taken, so if the map grows in between, toArray returns
	 * a new array and this method still returns the old one.
	 */
	public String[] getUseCaseHandlerNames()
	{
		String[] result = new String[this.size()];
		synchronized (this) { this.keySet().toArray(result); }
		return result;
	}

	public Object[] getUseCaseHandlers()
	{
		synchronized (this) { return this.values().toArray(); }
	}
}
