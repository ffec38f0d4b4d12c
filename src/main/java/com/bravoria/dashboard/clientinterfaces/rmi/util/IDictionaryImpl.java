package com.bravoria.dashboard.clientinterfaces.rmi.util;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionaryItem;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Dictionary of name/value items keyed by name. A second createItem with the same name replaces
 * the earlier item.
 */
public class IDictionaryImpl implements IDictionary
{
	protected Hashtable mTable = new Hashtable();

	/**
	* Replaces the table with an empty one (a method, not a constructor).
	* @return void
	*/
	public void IDictionaryImpl()
	{
		mTable = new Hashtable();
	}

	/**
	* Return the number of elements in this dictionary
	* @return int the number of elements
	*/
	public int getSize()
	{
		return mTable.size();
	}

	/**
	* Create an Item with a key-value pair and add it to the dictionary
	* @param szName string containing key
	* @param szValue string containing value
	* @return IDictionaryItemImpl the newly added object
	*/
	public IDictionaryItem createItem(String szName, String szValue)
	{
		IDictionaryItemImpl newItem = new IDictionaryItemImpl();
		newItem.setName(szName);
		newItem.setValue(szValue);
		// Hashtable rejects null keys and values, so a null szName throws NullPointerException
		// here.
		mTable.put(szName,newItem);
		return newItem;
	}

	/**
	* Return the item at the given position in the table's enumeration order.
	* Return null if the index is out of range
	* @param iIndex int identifying element to retreive
	* @return IDictionaryItemImpl matching object
	*/
	public IDictionaryItem getItem(int iIndex)
	{
		// Hashtable enumeration order is not insertion order and can change as the table grows, so
		// an index is only meaningful against the current contents. Each call walks the table,
		// costing O(n).
		int iCurrentIndex = 0;
		IDictionaryItemImpl item = null;
		Enumeration allItems = mTable.elements();
		while (allItems.hasMoreElements())
		{
			item = (IDictionaryItemImpl)allItems.nextElement();
			if(iIndex == iCurrentIndex)
				return item;
			iCurrentIndex++;
		}
		return null;
	}

	/**
	* Search the dictionary for an item that exactly matches szName.
	* Return null if the item does not exist 
	* @param szName string containing name to search for (key)
	* @return IDictionaryItemImpl matching object
	*/
	public IDictionaryItem getItem(String szName)
	{
		return (IDictionaryItemImpl)mTable.get(szName);
	}

	/**
	* Clone the dicionary
	* @return the copy
	*/
	public IDictionary cloneDictionary()
	{
		// The copy holds new item objects with the same name and value strings, so changing an
		// item in one dictionary does not affect the other.
		IDictionaryImpl copy = new IDictionaryImpl();
		IDictionaryItemImpl item = null;
		Enumeration allItems = mTable.elements();
		while (allItems.hasMoreElements())
		{
			item = (IDictionaryItemImpl)allItems.nextElement();
			copy.createItem(item.getName(),item.getValue());
		}

		return copy;
	}


}
