/*
 * Keeps field queries keyed by name. Items are looked up by name or by enumeration position,
 * created with a required parent ID, or loaded in bulk from a buffer of consecutive query records.
 * Each item holds this collection as its parent, which is how its save finds the owning object.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

public class SodaFieldQueryMDs extends BaseCollMD
{
	protected static final String OBJECT_NAME = "SodaFieldQueryMDs";

	public SodaFieldQueryMDs(Application oApplication, Object oParent) throws CoreException
	{
		super(oApplication, oParent);
	}

	public String getObjectName()
	{
		return OBJECT_NAME;
	}

	public SodaFieldQueryMD getItem(String szName) throws CoreException
	{
		SodaFieldQueryMD oSodaFieldQueryMD;

		if (!containsKey(szName))
		{
			Object[] asArguments = {szName, OBJECT_NAME};
			throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", asArguments);
		}

		oSodaFieldQueryMD = (SodaFieldQueryMD)get(szName);

		return oSodaFieldQueryMD;
	}

	/**
	 * Valid indexes are 0 to size minus 1. Position follows enumeration order, and a short
	 * enumeration ends in the trailing null.
	 */
	public SodaFieldQueryMD getItem(int iIndex) throws CoreException
	{
		int c = 0;

		if ((iIndex < 0) || (iIndex >= size()))
		{
			Object[] asArguments = {String.valueOf(iIndex), OBJECT_NAME};
			throw new CoreException("CoreMessages", "INVALID_INDEX_OB", asArguments);
		}

		for (Enumeration oElements = elements(); oElements.hasMoreElements();)
		{
			SodaFieldQueryMD oSodaFieldQueryMD;

			oSodaFieldQueryMD = (SodaFieldQueryMD)oElements.nextElement();

			if (iIndex == c)
			{
				return oSodaFieldQueryMD;
			}

			c = c + 1;
		}

		return null;
	}

	/**
	 * A name that is already present raises a CoreException with ITEM_ALREADY_EXISTS_OB rather
	 * than returning the existing item. The setters mark the new query dirty, so its first save
	 * writes it.
	 */
	public SodaFieldQueryMD createSodaFieldQueryMD(String szName, String szParentID) throws CoreException
	{
		SodaFieldQueryMD oSodaFieldQueryMD;

		if (containsKey(szName))
		{
			Object[] asArguments = {szName};
			throw new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", asArguments);
		}

		oSodaFieldQueryMD = new SodaFieldQueryMD(mApplication, this);
		oSodaFieldQueryMD.setName(szName);
		oSodaFieldQueryMD.setParentID(szParentID);
		put(szName, oSodaFieldQueryMD);

		return oSodaFieldQueryMD;
	}

	/**
	 * After the stream header, reading starts only if more than 4 bytes remain and continues until
	 * the buffer is empty, one query per pass. For a duplicate name the first entry read is kept.
	 * Any failure, including a partial record, is wrapped in a CoreException, and the queries
	 * already added remain.
	 */
	protected void load(ByteArrayOutputStream oByteArrayOutputStream) throws
		CoreException
	{
		try
		{
			ByteArrayInputStream oByteArrayInputStream;
			ObjectInputStream oObjectInputStream;
			boolean bLoop = false;

			oByteArrayInputStream = new ByteArrayInputStream(oByteArrayOutputStream.toByteArray());
			oObjectInputStream = new ObjectInputStream(oByteArrayInputStream);

			bLoop = (oByteArrayInputStream.available() > 4);

			while (bLoop)
			{
				SodaFieldQueryMD oSodaFieldQueryMD;
				String szName;

				oSodaFieldQueryMD = new SodaFieldQueryMD(this.mApplication, this);
				oSodaFieldQueryMD.load(oObjectInputStream);
				szName = oSodaFieldQueryMD.getName();

				if (!containsKey(szName))
				{
					put(szName, oSodaFieldQueryMD);
				}

				bLoop = (oByteArrayInputStream.available() != 0);
			}
		}
		catch (Exception oException)
		{
			throw new CoreException(oException.getMessage());
		}
	}
}
