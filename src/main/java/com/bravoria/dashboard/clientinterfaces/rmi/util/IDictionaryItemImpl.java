package com.bravoria.dashboard.clientinterfaces.rmi.util;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionaryItem;

/**
 * Plain name/value pair. Both fields stay null until set.
 */
public class IDictionaryItemImpl implements IDictionaryItem
{
	protected String mszName;
	protected String mszValue;

	/**
	* Set the name of this property
	* @param szName string containing name of this item
	* @return void 
	*/
	public void setName(String szName)
	{
		mszName = szName;
	}

	/**
	* Get the name of this property
	* @return String containing name of this item
	*/
	public String getName()
	{
		return mszName;
	}

	/**
	* Set the value of this property
	* @param szValue string containing value of this item
	* @return void 
	*/
	public void setValue(String szValue)
	{
		mszValue = szValue;
	}

	/**
	* Get the value of this property
	* @return String containing value of this item
	*/
	public String getValue()
	{
		return mszValue;
	}

}
