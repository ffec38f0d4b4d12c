/*
 * Keeps agent metadata keyed by agent name. load fills the collection from one byte buffer that
 * holds consecutive agent records, and createItem adds an agent. Lookups by name throw a
 * CoreException with the ITEM_NOT_FOUND_OB key when the name is absent.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

public class SodaAgentMDs extends BaseCollMD
{
	protected static final String OBJECT_NAME = "SodaAgentMDs";

	public SodaAgentMDs(Application oApplication, Object oParent) throws CoreException
	{
		super(oApplication, oParent);
	}

	public String getObjectName()
	{
		return OBJECT_NAME;
	}

	public SodaAgentMD getItem(String szName) throws CoreException
	{
		SodaAgentMD oSodaAgentMD;

		if (!containsKey(szName))
		{
			Object[] asArguments = {szName, OBJECT_NAME};
			throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", asArguments);
		}

		oSodaAgentMD = (SodaAgentMD)get(szName);

		return oSodaAgentMD;
	}

	/**
	 * Rejects indexes outside 0 to size minus 1, then walks the enumeration, so position follows
	 * enumeration order and the cost grows with the index. The final null is reached only if the
	 * enumeration yields fewer elements than size reports.
	 */
	public SodaAgentMD getItem(int iIndex) throws CoreException
	{
		int c = 0;

		if ((iIndex < 0) || (iIndex >= size()))
		{
			Object[] asArguments = {String.valueOf(iIndex), OBJECT_NAME};
			throw new CoreException("CoreMessages", "INVALID_INDEX_OB", asArguments);
		}

		for (Enumeration oElements = elements(); oElements.hasMoreElements();)
		{
			SodaAgentMD oSodaAgentMD;

			oSodaAgentMD = (SodaAgentMD)oElements.nextElement();

			if (iIndex == c)
			{
				return oSodaAgentMD;
			}

			c = c + 1;
		}

		return null;
	}

	/**
	 * The ObjectInputStream constructor consumes the stream header. Records are then read only if
	 * more than 4 bytes remain, and reading continues until none remain. Each pass reads one
	 * agent. A name that is already present keeps the earlier entry and drops the new one. A
	 * truncated record throws and is wrapped, while agents already added stay in the collection.
	 */
	protected void load(ByteArrayOutputStream oByteArrayOutputStream) throws
		CoreException
	{
		try
		{
			ByteArrayInputStream oByteArrayInputStream;
			ObjectInputStream oObjectInputStream;
			boolean bLoop = true;

			oByteArrayInputStream = new ByteArrayInputStream(oByteArrayOutputStream.toByteArray());
			oObjectInputStream = new ObjectInputStream(oByteArrayInputStream);

			bLoop = (oByteArrayInputStream.available() > 4);

			while (bLoop)
			{
				SodaAgentMD oSodaAgentMD;
				String szName;

				oSodaAgentMD = new SodaAgentMD(this.mApplication, this);
				oSodaAgentMD.load(oObjectInputStream);
				szName = oSodaAgentMD.getName();

				if (!containsKey(szName))
				{
					put(szName, oSodaAgentMD);
				}

				bLoop = (oByteArrayInputStream.available() != 0);
			}
		}
		catch (Exception oException)
		{
			throw new CoreException(oException.getMessage());
		}
	}

	/**
	 * Returns the existing agent for a known name. Otherwise it creates one, names it, and stores
	 * it under the name it reports back, so a repeated name never yields a second entry.
	 */
	public SodaAgentMD createItem(String szName) throws CoreException
	{
		SodaAgentMD oSodaAgentMD;

		if (containsKey(szName))
		{
			oSodaAgentMD = getItem(szName);
		}
		else
		{
			oSodaAgentMD = new SodaAgentMD(this.mApplication, this);
			oSodaAgentMD.setName(szName);

			put(oSodaAgentMD.getName(), oSodaAgentMD);
		}

		return oSodaAgentMD;
	}
}
