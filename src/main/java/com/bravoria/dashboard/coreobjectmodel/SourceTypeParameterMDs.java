package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
* Collection of annotation agent source type parameter metadata objects.
*
*/
public class SourceTypeParameterMDs extends BaseCollMD {
	protected static final String OBJECT_NAME = "SourceTypeParameterMDs";
	protected String mszSourceType;

	public SourceTypeParameterMDs(Application app, Object o) throws CoreException {
		super(app ,o);
	}

	/**
	* Returns the name of this object
	*/
	public String getObjectName() {
		return OBJECT_NAME;
	}
	/**
	* Retrieves a SourceTypeParameterMD by its internal name. 
	*
	* @param name - key of target source type argument metadata object.
	* @return SourceTypeParameterMD with the specified key
	*/
	public SourceTypeParameterMD getItem(String name) throws CoreException {
		if(!this.containsKey(name)) {
			Object[] oa = {name,  OBJECT_NAME};
			throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", oa);
		}
		return (SourceTypeParameterMD)get(name);
	}

	/**
	* Retrieves a SourceTypeParameterMD by its position within the collection.
	*
	* @return SourceTypeParameterMD at the specified index
	*/
	public SourceTypeParameterMD getItem(int iIndex) throws CoreException
	{
		if (iIndex < 0 || iIndex >= size())
		{
			Object[] oa = {String.valueOf(iIndex), OBJECT_NAME};
			throw new CoreException("CoreMessages", "INVALID_INDEX_OB", oa);
		}
		int i = 0;
		for (Enumeration x = this.elements(); x.hasMoreElements(); ) 
		{
			SourceTypeParameterMD obo = (SourceTypeParameterMD)x.nextElement();
			if (iIndex == i) 
			{
				return obo;
			}
			i++;
		}
		return null;
	}
	/** create a SourceTypeParameterMD for a parameter of this source type
	*/
	public SourceTypeParameterMD addParameter(String szName)
		throws CoreException
	{
		// Keys are lower-cased, so names differing only in case count as duplicates.
		String szKey = szName.toLowerCase();
		if(containsKey(szKey)) {
			Object[] oa = {szName};
			throw new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", oa);
		}
		SourceTypeParameterMD omd = new SourceTypeParameterMD(mApplication, mParent);
		omd.setName(szKey);
		// The new parameter takes this collection's current source type, so setSourceType should
		// be called before adding parameters.
		omd.setSourceType(mszSourceType);
		put(szKey, omd);
		return omd;
	}

	/** @param baOutputStream - output stream of marshalled objects
	*
	* Method required by the BaseCollMD base class to load the metadata collection
	*/
	protected void load(ByteArrayOutputStream baOutputStream)
		throws CoreException 
	{
		try {
			ByteArrayInputStream baInputStream = new ByteArrayInputStream(baOutputStream.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(baInputStream);
			// Checked after the ObjectInputStream header has been consumed; a remainder of four
			// bytes or less is treated as no entries.
			boolean bMore = baInputStream.available() > 4;
			while(bMore) {
				SourceTypeParameterMD omd = new SourceTypeParameterMD(mApplication, mParent);
				omd.load(ois);
				String szName = omd.getName();
				// On duplicate names the first loaded entry is kept and later ones are dropped.
				if(!containsKey(szName)) {
					put(szName, omd);
				}
				// Loop stops once every byte is consumed; a partial trailing record makes load
				// throw, which becomes a CoreException.
				bMore = baInputStream.available() != 0;
			}
		}
		catch(Exception e) {
			CoreException ex = new CoreException(e.getMessage());
			throw ex;
		}
	}

	public String getSourceType() throws CoreException {
	   return mszSourceType;
	}

	public void setSourceType(String value) throws CoreException {
	   mszSourceType = value;
	}
}
