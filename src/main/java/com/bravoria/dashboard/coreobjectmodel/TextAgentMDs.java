package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * The MetaData object for all of the Text Agent sources in an application
**/
public class TextAgentMDs extends BaseCollMD
{

	protected static final String OBJECT_NAME = "TextAgentMDs";
	/**
	 * Constructor:  
	 * @param app:  The Application object containing this MetaData object
	 * @param parent:  Contains this collection's parent object
	 * @return creates a TextAgentMDs object
	**/
	public TextAgentMDs(Application app, Object parent) throws CoreException
	{
		super(app, parent);		
	}
	/**
	 *  Returns the name of this collection
	 *  @return String:  The constant name of this collection class
	**/
	public String getObjectName()
	{
		return OBJECT_NAME;
	}
	/**
	 *  Get TextAgentMD from the collection with a text agent name as the key.
	 *  @param String:  The name of the desired object
	 *  @return TextAgentMD:  The metadata of the requested object
	**/
	public TextAgentMD getItem(String szName) throws CoreException
	{
		if (!containsKey(szName))
		{
			Object [] args = {szName, OBJECT_NAME};
			throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", args);
		}
		return (TextAgentMD)get(szName);
	}

	/**
	 *  Get TextAgentMD from the collection using an index.
	 *  @param int:  The index of the desired object
	 *  @return TextAgentMD:  The metadata of the requested object
	**/
	public TextAgentMD getItem(int lindex) throws CoreException
	{
		if (lindex < 0 || lindex >= size())
		{
			Object [] args = {String.valueOf(lindex), OBJECT_NAME};
			throw new CoreException("CoreMessages", "INVALID_INDEX_OB", args);
		}
		int count = 0;
		for(Enumeration e = elements(); e.hasMoreElements();)
		{
			TextAgentMD tf = (TextAgentMD)e.nextElement();
			if (lindex == count)
				return tf;
			count += 1;
		}
		return null;
	}

	/**
	 *  Create all the TextAgents for this Application object
	 * @param rs:  The output byte stream containing the TextAgentMD from the DB
	 *  This is called from the DB layer
	*/
	protected void load(ByteArrayOutputStream rs) throws CoreException
	{
		try
		{
			ByteArrayInputStream sBAInputStream = new ByteArrayInputStream(rs.toByteArray());
			ObjectInputStream sObjectInputStream = new ObjectInputStream(sBAInputStream);			

			boolean bContainsNext = (sBAInputStream.available() > 4) ? true : false;

			while(bContainsNext)			
			{
				TextAgentMD tmap = new TextAgentMD(mApplication, this);
				tmap.load(sObjectInputStream);
				String key = tmap.getName();
				if (!containsKey(key))
					put(key, tmap);
				bContainsNext = (sBAInputStream.available() != 0) ? true : false;
			}
		}
		catch (Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	
	/**
	 * Create or get a TextAgent from the collection.
	 *  @param String name of the object to get or create
	 * @return TextAgentMD:  The metadata of the new or existing object being referenced
	**/
	public TextAgentMD createItem(String name) throws CoreException
	{
		if (containsKey(name))
		{
			return getItem(name);
		}
		
		TextAgentMD sm = new TextAgentMD(mApplication, this);
		sm.setName(name);
		put(sm.getName(), sm);
		return sm;
	}
}
