package com.bravoria.dashboard.jaf;

import java.util.EventListener;

/**
 * Told by DocumentCollData when an item is added to the collection.
 */
public interface ICollectionChangeListener extends EventListener
{
	public void ItemAdded(Object obj);
}
