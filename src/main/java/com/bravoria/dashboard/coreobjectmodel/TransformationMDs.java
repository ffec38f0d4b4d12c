package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The MetaData object for all of the Transformations in an application
**/
public class TransformationMDs extends BaseCollMD {


	protected static final String OBJECT_NAME = "TransformationMDs";
	/**
	 * Constructor:  
	 * @param app:  The Application object containing this MetaData object
	 * @param parent:  Contains this collection's parent object
	 * @return creates a TransformationMDs object
	**/
	public TransformationMDs(Application app, Object parent) throws CoreException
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
	 *  Get TransformationMD from the collection with a transformation name as the key.
	 *  @param String:  The name of the desired object
	 *  @return TransformationMD:  The metadata of the requested object
	**/
	public TransformationMD getItem(String szName) throws CoreException
	{
		if (!containsKey(szName))
		{
			Object [] args = {szName, OBJECT_NAME};
			throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", args);
		}
		return (TransformationMD)get(szName);
	}

	/**
	 *  Get TransformationMD from the collection using an index.
	 *  @param int:  The index of the desired object
	 *  @return TransformationMD:  The metadata of the requested object
	**/
	public TransformationMD getItem(int lindex) throws CoreException
	{
		if (lindex < 0 || lindex >= size())
		{
			Object [] args = {String.valueOf(lindex), OBJECT_NAME};
			throw new CoreException("CoreMessages", "INVALID_INDEX_OB", args);
		}
		int count = 0;
		TransformationMD tf = null;
		for(Enumeration e = elements(); e.hasMoreElements();)
		{
			tf = (TransformationMD)e.nextElement();
			if (lindex == count)
				return tf;
			count += 1;
		}
		return null;
	}
	
	/**
	 *  Get properties of all TransformationMDs in the collection using a set of names.
	 *  @param String[]:  An array of requested property names.  Currently we only support TransformationName
	 *  @return Vector:  A vector of Objects.  The Objects are really arrays of objects of the same size as the set of names.
	**/
	public Vector getItems(String[] szNames) throws CoreException {
		Vector resultAsVector = new Vector();
		for(Enumeration e = elements(); e.hasMoreElements();) {
			Object[] names = new Object[szNames.length];
			TransformationMD tf = (TransformationMD)e.nextElement();
			for(int i=0; i < szNames.length; i++) {
				if(szNames[i].equals("TransformationName")) names[i] = tf.getName();
			}
			resultAsVector.addElement(names);
		}
		return resultAsVector;
	}

	/**
	 *  Create all the Transformation for this Application object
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
				TransformationMD lobjMD = new TransformationMD(mApplication, this);
				lobjMD.load(sObjectInputStream);
				String key = lobjMD.getName();
				if (!containsKey(key)) put(key, lobjMD);
				bContainsNext = (sBAInputStream.available() != 0) ? true : false;
			}
		}
		catch (Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}
}
