/*
 * Holds the metadata for one field query inside a query collection: name, return type, source
 * field, parent ID and an integer relationship type. load reads these from a stream. save derives
 * the parent ID from the owner of the collection, then writes the record when dirty.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SodaFieldQueryMD extends SodaQueryMD
{
	protected static final String OBJECT_NAME = "SodaFieldQueryMD";

	protected String mszParentID;
	/**
	 * Starts at -1. After load it stays at its prior value when the stored text is null, empty or
	 * not a number.
	 */
	protected int miRelationshipType = -1;

	public SodaFieldQueryMD(Application oApplication, Object oParent) throws CoreException
	{
		super(oApplication, oParent);
	}

	protected  void load(ObjectInputStream oInputStream) throws
		CoreException
	{
		try
		{
			mszInternalID = (String)oInputStream.readObject();
			mszName = (String)oInputStream.readObject();
			mszReturnType = (String)oInputStream.readObject();
			mszSourceFieldName = (String)oInputStream.readObject();
			mszParentID = (String)oInputStream.readObject();

			// The relationship type arrives as text. For example, "2" sets 2, while "abc" is
			// swallowed by the inner catch and leaves the value unchanged.
			String szRelationshipType = (String)oInputStream.readObject();
			if ( szRelationshipType != null && !szRelationshipType.equals("") )
			{
	            try
	            {
	                miRelationshipType = Integer.parseInt( szRelationshipType );
	            } catch (Exception e) {}
			}

			setDirty(false);
		}
		catch (Exception oException)
		{
			throw new CoreException(oException.getMessage());
		}
	}

	/**
	 * Before writing, the parent ID is replaced with the internal ID of the object that owns this
	 * query's collection. That requires mParent to be a BaseCollMD whose parent is a BaseMD. A
	 * value set through setParentID is overwritten here. Values are written in this order: name,
	 * return type, source field ID, parent ID, and relationship type as text.
	 */
	public void save() throws CoreException
	{
		try
		{
			if (IsDirty())
			{
				BaseMD oParentMD;

				oParentMD = (BaseMD)((BaseCollMD)mParent).getParent();
				mszParentID = oParentMD.getInternalID();

				ByteArrayOutputStream oByteOutputStream;
				ObjectOutputStream oObjectOutputStream;

				oByteOutputStream = new ByteArrayOutputStream();
				oObjectOutputStream = new ObjectOutputStream(oByteOutputStream);

				oObjectOutputStream.writeObject(mszName);
				oObjectOutputStream.writeObject(mszReturnType);
				oObjectOutputStream.writeObject(mszSourceFieldID);
				oObjectOutputStream.writeObject(mszParentID);
                // Written as text, so the default -1 is stored as "-1".
                oObjectOutputStream.writeObject(String.valueOf( miRelationshipType ));
			    oObjectOutputStream.flush();

				save(OBJECT_NAME, mszInternalID, oByteOutputStream);
			}
		}
		catch (Exception oException)
		{
			throw new CoreException(oException.getMessage());
		}
	}

	public void delete() throws CoreException
	{
		delete(OBJECT_NAME, mszInternalID);
	}

	public String getObjectName()
	{
		return OBJECT_NAME;
	}

	public String getParentID() throws CoreException
	{
		return mszParentID;
	}

	/**
	 * Marks the object dirty. save later recomputes the parent ID from the collection's owner.
	 */
	public void setParentID(String szParentID) throws CoreException
	{
		mszParentID = szParentID;
		setDirty(true);
	}

	public int getRelationshipType() throws CoreException
	{
		return miRelationshipType;
	}

	public void setRelationshipType(int iRelationshipType) throws CoreException
	{
		miRelationshipType = iRelationshipType;
		setDirty(true);
	}
}
