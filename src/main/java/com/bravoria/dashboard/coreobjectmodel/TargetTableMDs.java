package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The MetaData object for all of the target tables in an application
**/
public class TargetTableMDs extends BaseCollMD
{

	protected static final String OBJECT_NAME = "TargetTableMDs";
	String mszParentMeasureTable;
	/**
	 * Constructor:  
	 * @param app:  The Application object containing this MetaData object
	 * @param parent:  Contains this collection's parent object
	 * @return creates a TargetTableMDs object
	**/
	public TargetTableMDs(Application app, Object parent) throws CoreException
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
	 *  Get TargetTable MetaData from the collection with its internal name as the key.
	 *  @param String:  The internal name of the desired object
	 *  @return TargetTableMD:  The metadata of the requested object
	**/
	public TargetTableMD getItem(String szName) throws CoreException
	{
		if (!containsKey(szName))
		{
			Object [] args = {szName, OBJECT_NAME};
			throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", args);
		}
		return (TargetTableMD)get(szName);
	}

	/**
	 *  Get TargetTableMD from the collection using an index.
	 *  @param int:  The index of the desired object
	 *  @return TargetTableMD:  The metadata of the requested object
	**/
	public TargetTableMD getItem(int lindex) throws CoreException
	{
		if (lindex < 0 || lindex >= size())
		{
			Object [] args = {String.valueOf(lindex), OBJECT_NAME};
			throw new CoreException("CoreMessages", "INVALID_INDEX_OB", args);
		}
		int count = 0;
		TargetTableMD tf = null;
		for(Enumeration e = elements(); e.hasMoreElements();)
		{
			tf = (TargetTableMD)e.nextElement();
			if (lindex == count)
				return tf;
			count += 1;
		}
		return null;
	}
	
	public java.util.Vector getTargetTableMDsSerial() throws CoreException
	{
		Vector Elements = new Vector();
		// collect the serial form of each target table
		int i;
		for (i = 0; i < size(); i++)
		{
			Elements.addElement(getItem(i).getTargetTableMDSerial());
		}
		return Elements;
	}

	/**
	 *  Create all the TargetTables of this collection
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
				TargetTableMD lobjMD = new TargetTableMD(mApplication, this);
				lobjMD.load(sObjectInputStream);
				String key = lobjMD.getInternalName();
				if (!containsKey(key))
					put(key, lobjMD);
				bContainsNext = (sBAInputStream.available() != 0) ? true : false;
			}
		}
		catch (Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}
	/**
	 * Create a new TargetTableMD and add it to the collection.
	 * Fails if another table already has the same display name.
	 * @param displayname:  The display name of the new object
	 * @return the MetaData object
	**/
	public TargetTableMD createTargetTableMD(String displayname) throws CoreException
	{
		if (!isDisplayNameUnique(displayname))
		{
			Object [] args = {displayname};
			throw new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", args);
		}
		String internalName = createInternalName(displayname);

		TargetTableMD mdl = new TargetTableMD(mApplication, this);
		mdl.setDisplayName(displayname);
		mdl.setInternalName(internalName);
		put(internalName, mdl);
		return mdl;
	}
	
	/**
	 *  Creates a unique table name based on the display name
	 *  @param szDisplayName:  The display name to be changed to a unique value
	 *  @returns String;The internal name that results from the display name
	 */
	protected String createInternalName(String szDisplayName) throws CoreException {
		//build the name from the display name
		String newName = "";
		int j = szDisplayName.length();
		if(j > 20) j = 20;
		for(int i=0; i < j; i++) {
			char c = szDisplayName.charAt(i);
			if(Character.isLetterOrDigit(c)) newName = newName + c;
			else newName = newName + "_";
			//need to make room for _1, etc.
			if(newName.getBytes().length >= 19) break;
		}

		//Is this already unique?
		if(isInternalNameUnique(newName)) return newName;
		else {
			int index = 1;
			while(true) {
				String trialName = newName + "_" + String.valueOf(index);
				if(isInternalNameUnique(trialName)) return trialName;
				index++;
			}
		}
	}
	
	/**
	 *  Checks whether an internal table name is not yet used
	 *  @param szName:  the name of the table metadata object to be found
	 *  @return boolean true if no other table has the same name.  False otherwise
	 */
	protected boolean isInternalNameUnique(String szName) throws CoreException {
		if(containsKey(szName)) return false;
		return true;
	}
	
	
	/**
	 *  Checks to ensure a unique table name based on the display name
	 *  @param szDisplayName:  the name of the display name to be found
	 *  @return boolean true if no other table has the same name.  False otherwise
	 */
	protected boolean isDisplayNameUnique(String szDisplayName) throws CoreException {
		for (int i=0;i<getSize();i++)
			if (getItem(i).getDisplayName().equalsIgnoreCase(szDisplayName)) return false;
		return true;
	}
	
}
