/*
 * Serializable String key/value container: items are created, fetched by index or key, and
 * cloneDictionary returns another IDictionary. Its methods declare no RemoteException.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.io.Serializable;

public interface IDictionary extends Serializable
{
	public int getSize();

	public IDictionaryItem createItem(String key, String value);

	public IDictionaryItem getItem(int index);
	public IDictionaryItem getItem(String key);

	public IDictionary cloneDictionary();
}
