/*
 * Collection of AgentTypeMD records, filled by load from one serialized buffer and keyed by each
 * record's lowercased name. Items can be looked up by key or by position in the collection's
 * enumeration order. getItems turns the records into rows of requested column values.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

public class AgentTypeMDs extends BaseCollMD {
	
	protected static final String	OBJECT_NAME = "AgentTypeMDs";

	public AgentTypeMDs(Application pApplication, Object pParent) throws CoreException
	{
		super(pApplication, pParent);
	}

	//#################################################################################
	//Methods that MUST be overridden by classes that extend BaseCollMD
	//#################################################################################
	public String getObjectName()
	{
		return OBJECT_NAME;
	}

	//#################################################################################
	//Methods unique to AgentTypeMDs
	//#################################################################################
	public AgentTypeMD getItem(String pKey) throws CoreException 
	{ 
		if (!containsKey(pKey))
		{
			Object [] args = new Object[2];

			args[0] = pKey;
			args[1] = OBJECT_NAME;
			
			throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", args);
		}
		
		return (AgentTypeMD)get(pKey); 
	}
	
	public AgentTypeMD getItem(int pIndex) throws CoreException
	{

		// The position is found by walking elements() and counting, so the cost grows with the
		// index. With three items, index 2 returns the third item enumerated and index 3 throws
		// INVALID_INDEX_OB.
		int						iIndex	= 0;
			
		if (pIndex >= 0 && pIndex < size())
		{
			for (Enumeration e = elements(); e.hasMoreElements();)
			{
				AgentTypeMD item = (AgentTypeMD)e.nextElement();

				if (pIndex == iIndex)
					return item;

				iIndex++;
			}

			return null;
		}
		
		Object [] args = new Object[2];

		args[0] = String.valueOf(pIndex);
		args[1] = OBJECT_NAME;
		
		throw new CoreException("CoreMessages", "INVALID_INDEX_OB", args);
	}

	public Vector getItems(String [] pszValues) throws CoreException
	{
		AgentTypeMD		item;
		Vector				results				= new Vector();
		
		for (Enumeration e = elements(); e.hasMoreElements();)
		{
			Object []		result				= new Object[pszValues.length];

			item = (AgentTypeMD)e.nextElement();

			// Only the column name AgentTypeName is filled, and any other requested name leaves
			// its slot null. For example, {"AgentTypeName", "Other"} yields {name, null} for each
			// item.
			for (int iIndex = 0; iIndex < pszValues.length; iIndex++)
			{
				if (pszValues[iIndex].equals("AgentTypeName"))
					result[iIndex] = item.getName();
			}

			results.addElement(result);
		}			

		return results;
	}
	
	protected void load(ByteArrayOutputStream pStream) throws CoreException
	{
		AgentTypeMD			item;
		Object				key;
		
		try
		{
			ByteArrayInputStream inStream = new ByteArrayInputStream(pStream.toByteArray());
			ObjectInputStream istream = new ObjectInputStream(inStream);

			// The ObjectInputStream constructor has already read the stream header, so available()
			// counts only the bytes after it. If no more than four bytes remain, the buffer is
			// treated as empty.
			boolean bGoodData = (inStream.available() > 4) ? true : false;
			
			while (bGoodData)
			{
				item = new AgentTypeMD(mApplication, this);
				
				item.load(istream);
				
				key = item.getName().toLowerCase();
				
				// When two records share a lowercased name, the first one loaded is kept.
				if (!containsKey(key))
					put(key, item);
					
				bGoodData = (inStream.available() != 0) ? true : false;
			}
		}
		catch (Exception e)
		{
		  throw new CoreException(e.getMessage());
		}
	}
}
