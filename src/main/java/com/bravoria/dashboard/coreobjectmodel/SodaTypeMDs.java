package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * Container class for SodaTypeMD objects.
 *
 */
public class SodaTypeMDs extends BaseCollMD
{
	//	Attributes

	protected static final String OBJECT_NAME = "SodaTypeMDs";

	//	Methods
	public SodaTypeMDs(Application poApp, Object poParent)throws CoreException {
		super(poApp, poParent);
	}

	/**
	 * Gets the name of the class which implements this object.
	 *
	 * @return a String with the object name.
	 */
	public String getObjectName()
	{
		return OBJECT_NAME;
	}

	/**
	 * Retrieves a SodaTypeMD object by name.
	 *
	 * @param String - the name of the desired object.
	 * @return SodaTypeMD - the MetaData object
	 * @exception CoreException <ul>
	 *            <li> ITEM_NOT_FOUND - if the object is not located
	 *            </ul>
	 */
	public SodaTypeMD getItem(String pszName)
	  throws CoreException
	{
		// A null or unknown name throws ITEM_NOT_FOUND_OB instead of returning null.
		if (!containsKey(pszName)) {
			Object[] oArgs = { pszName, OBJECT_NAME };
			throw new CoreException("CoreMessages",
									   "ITEM_NOT_FOUND_OB",
									   oArgs);
		}

		return (SodaTypeMD)get(pszName);
	}

	/**
	 * Retrieves a SodaTypeMD object by index.
	 *
	 * @param int - the position of the desired object (starting with zero).
	 * @return SodaTypeMD - the MetaData object
	 * @exception CoreException <ul>
	 *            <li> INVALID_INDEX - if the index is out of range
	 *            </ul>
	 */
	public SodaTypeMD getItem(int pnIndex)
		throws CoreException
	{
		// Valid indexes run from 0 to size()-1. Lookup walks the elements in enumeration order, so
		// it costs time linear in the index.
		if (pnIndex < 0 || (pnIndex >= size()))
		{
			Object[] oArgs = { String.valueOf(pnIndex), OBJECT_NAME };
			throw new CoreException("CoreMessages",
									   "INVALID_INDEX_OB",
									   oArgs);
		}
		else
		{
			int nCount = 0;
			for (Enumeration oElements = elements(); oElements.hasMoreElements();)
			{
				SodaTypeMD oSodaMD = (SodaTypeMD)oElements.nextElement();

				if (pnIndex == nCount)
					return oSodaMD;

				nCount++;
			}

			// Only reached if the element count drops below size() during the walk.
			return null;
		}
	}

	/**
	 * Creates a SodaTypeMD object.
	 *
	 * @param String - the name of the desired object.
	 * @param String - the source name of the desired object.
	 * @return SodaTypeMD - the MetaData object
	 * @exception CoreException <ul>
	 *            <li> ITEM_ALREADY_EXISTS - if the object already exists
	 *            </ul>
	 */
	public SodaTypeMD createSodaTypeMD(String pszName, String pszSourcetype)
	  throws CoreException {
		// Duplicate names are rejected, unlike createSourceFieldMD, which returns the existing
		// entry.
		if (containsKey(pszName)) {
			Object[] oArgs = {pszName};
			throw new CoreException("CoreMessages",
									"ITEM_ALREADY_EXISTS_OB",
									oArgs);
		}

		SodaTypeMD oSodaMD = new SodaTypeMD(mApplication, this);
		oSodaMD.setName(pszName);
		oSodaMD.setSourcetype(pszSourcetype);
		// Added only to the in-memory map; nothing is stored until save.
		put(pszName, oSodaMD);
		return oSodaMD;
	}

	/**
	* Loads the SodaTypeMD objects from a ByteArrayOutputStream
	* returned by the table manager.
	*
	* @param ByteArrayOutputStream
	* @return void
	* @exception CoreException <b></b>
	*            <ul>
	*            <li>If there is an error reading the stream</li>
	*            </ul>
	*/
	protected void load(ByteArrayOutputStream poObject)
	  throws CoreException
	{
		try {
			ByteArrayInputStream oByteArray = new ByteArrayInputStream(poObject.toByteArray());
			ObjectInputStream oObjectInput = new ObjectInputStream(oByteArray);

			// loop until we have processed all objects
			// there will be 'stuff' left over because the
			// input stream has a fixed length, so there
			// is possible garbage at the end
			// well, there should be only 4 bytes garbage,
			// but we will assume more than that counts as
			// having more data
			for (boolean bContinue=(oByteArray.available()>4); bContinue; bContinue=(oByteArray.available()>4))
			{
				SodaTypeMD oSodaMD = new SodaTypeMD(mApplication, this);
				oSodaMD.load(oObjectInput);

				String szKey = oSodaMD.getName();
				// On a duplicate name the first record wins and later ones are dropped.
				if (!containsKey(szKey)) {
					put(szKey, oSodaMD);
				}
			}
		} catch (Exception oException) {
			throw new CoreException(oException.getMessage());
		}
	}
}
