package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
* Collection of filterField definitions. 

*/
public class FilterFieldMDs extends BaseSortedCollMD 
{
	protected static final String OBJECT_NAME = "FilterFieldMDs";
	String mszQueryDefFk;
	private int miKeyID = 0;

	/**
	* Creates a new instance of FilterFieldMDs. 
	*/
	public FilterFieldMDs(Application pbbApp, Object poParent) throws CoreException 
	{
		super(pbbApp, poParent);

	}

	/**
	* Returns this object's type.
	* @return	This object's type.
	*/
	public String getObjectName () 
	{
		return OBJECT_NAME;
	}

	/**
	* Gets the specified item from the collection.
	* If the given item key does not exist in the collection throws an error. 
	* 
	* @param	szKey	The string key to search for.
	* @return	The desired item.	
	* @throws	CoreException	If the given item key does not exist in the collection.
	*/
	public FilterFieldMD getItem(String szKey) throws CoreException {
		if (containsKey(szKey)) {
			return (FilterFieldMD)this.get(szKey);
		} else {
			Object[] aoArgs = {szKey, OBJECT_NAME};
			throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", aoArgs);
		} // end of if
	
	} // getItem


	/**
	* Gets the specified item from the collection.
	* 
	* @param	iIndex	The index position to find in the collection.
	* @throws	CoreException	If the index value is not in the range
	*							of items in the collection.
	* @return	The desired item.	
	**/
		public FilterFieldMD getItem(int iIndex) throws CoreException {


		if ((iIndex >= 0) && (iIndex < size())) {
		
			return (FilterFieldMD)this.elementAt(iIndex);

		} else {
			Object[] aoArgs = {String.valueOf(iIndex), OBJECT_NAME};
			throw new CoreException("CoreMessages", "INVALID_INDEX_OB", aoArgs);
		} // end of if
	
	} // getItem

	/**
	* Loads the collection of FilterField definitions from the data passed in <br>
	* 
	* @param	poByteArraySet 	Byte array containing all of the FilterFields
	* @throws	CoreException	If an error occurs.
	*/
	protected void load(ByteArrayOutputStream poByteArraySet) throws CoreException 
	{

		boolean bMoreData;
		ByteArrayInputStream oByteInputArray;
		ObjectInputStream oInput;
		FilterFieldMD oFilterItem;
		int iMaxID = 0;
		int iItemNameInt;
		java.util.Vector oUnnumbered = new java.util.Vector();

		try
		{
			oByteInputArray = new ByteArrayInputStream(poByteArraySet.toByteArray());	
			oInput = new ObjectInputStream(oByteInputArray);	

			// A serialised stream with no items is only its header, so anything at or below four
			// available bytes means there is nothing to read.
			if (oByteInputArray.available() > 4)
			{
				bMoreData = true;
			} 
			else 
			{ 
				bMoreData = false;
			}

			if (bMoreData)
			{
				while (bMoreData) 
				{ 
					oFilterItem = new FilterFieldMD(mApplication, this);
					oFilterItem.load(oInput);

					// Names must be numeric; a non-numeric name throws and the whole load fails.
					iItemNameInt = Integer.parseInt(oFilterItem.getName());
					if (iItemNameInt == -1) {
						// Items stored without a name get their key after the loop, once every
						// stored key is known.
						oUnnumbered.addElement(oFilterItem);
					} else {
						put(oFilterItem.getName(), oFilterItem); 
						addKey(iItemNameInt); 

						if (iMaxID < iItemNameInt) {
							iMaxID = iItemNameInt;
						}
					}
					
					if (oByteInputArray.available() != 0) { 
						bMoreData = true;
					} else { 
						bMoreData = false;
					} 

			
				}
				// Keeps later keys from colliding with any loaded key, e.g. loaded keys 0,3,7 give
				// next key 8.
				miKeyID = iMaxID + 1;

				for (int i = 0; i < oUnnumbered.size(); i++) {
					oFilterItem = (FilterFieldMD)oUnnumbered.elementAt(i);
					iItemNameInt = miKeyID++;
					oFilterItem.setName(Integer.toString(iItemNameInt));
					put(oFilterItem.getName(), oFilterItem); 
					addKey(iItemNameInt); 
				}
			}
	
		}
		catch (Exception IOExcept)
		{
			throw new CoreException(IOExcept.getMessage());
		}

	} 		//load


	/**
	* Saves this collection. <br>
	*/
		public void save() throws CoreException {

		FilterFieldMD oFilterField;

		Enumeration oEnum;
		oEnum = this.elements();

		while (oEnum.hasMoreElements()) {
			oFilterField = (FilterFieldMD)oEnum.nextElement();
			oFilterField.setQueryDefFk(mszQueryDefFk);
			oFilterField.save();
		} // while

	} // save

	/**
	* Gets the Query Definition foriegn key associated with this collection of Filter Fields <br>
	* 
	* @return	String	The Query Definition foriegn key associated with this collection of Filter Fields
	* @throws	CoreException If an error occurs 
	*/
	public String getQueryDefFk() throws CoreException 
	{
		return mszQueryDefFk;

	}

	/**
	* Sets the Query Definition foriegn key associated with this collection of Filter Fields <br>
	* 
	* @param	szQueryDefFk The Query Definition foriegn key associated with this collection of Filter Fields
	* @throws	CoreException If an error occurs 
	*/						
	public void setQueryDefFk(String szQueryDefFk) throws CoreException 
	{
		mszQueryDefFk = szQueryDefFk;
	}

	/**
	* Adds a filter field metadata to this collection. <br>
	* 
	* @param	oFilterField
	* @throws	CoreException		If an error occurs.
	*/
		public void putFilterFieldMD(FilterFieldMD oFilterField) throws CoreException {

		oFilterField.setName(Integer.toString(miKeyID));
		putItem(Integer.toString(miKeyID), oFilterField);
		++miKeyID;
			

	} // putFilterFieldMD

	/**
	* Sets the specified item into the collection.
	* 
	* @param	szKey	The string key to store the item under.
	* @param	oItem	The filter field item.	
	* @throws	CoreException	If an error occurs.
	*/
	public void putItem(String szKey, FilterFieldMD oItem) throws CoreException {
		put(szKey, oItem);
		// Marks the collection unsorted after each insertion.
		setSorted(false);
	}

} // FilterFieldMDs
