package com.bravoria.dashboard.utilities;

import java.util.Vector;

public class RecordDescriptor
{
	protected String		mszName;
	protected String		mszType;
	protected String		mszKeyValue = null;
	protected int			miDbid = 0;
	public Vector			mFields = new Vector();

	public RecordDescriptor(String name)
	{
		mszName = name;
	}

	public String getName()
	{
		return mszName;
	}

	public void setName(String sName)
	{
		mszName = sName;
	}

	public String getType()
	{
		return mszType;
	}

	public void setType(String sType)
	{
		mszType = sType;
	}

	public String getKeyValue()
	{
		return mszKeyValue;
	}

	public void setKeyValue(String sKey)
	{
		mszKeyValue = sKey;
	}

	public int getDbid()
	{
		return miDbid;
	}

	public void setDbid( int i )
	{
		miDbid = i;
	}

	/**
	 * Field names are unique ignoring case; a second field with the same name is dropped silently
	 * and the first one is kept.
	 */
	public void addField(FieldDescriptor field)
	{
	// 	Will not allow adding the same field more than once.
		for (int i=0;i < mFields.size();i++ )
		{
			if ( ((FieldDescriptor)mFields.elementAt(i)).getName().equalsIgnoreCase( field.getName() ) )
			{
				return;
			}
		}

		mFields.addElement(field);
	}

	/**
	 * Matches ignoring case and returns null when no field has the name.
	 */
	public FieldDescriptor getField(String name)
	{
		FieldDescriptor fd = null;

		// Loop thru the fields collection to find the one
		for (int i=0;i < mFields.size();i++)
		{
			fd = (FieldDescriptor)mFields.elementAt(i);

			if (fd.getName().equalsIgnoreCase(name))
				return fd;
		}

		return null;
	}

	public FieldDescriptor getField(int idx) throws CoreException {

		// Only indexes past the end get the CoreException; a negative index reaches
		// Vector.elementAt and fails there.
		if ( idx > getFieldCount() -1 )
		{
			Object[]	obs = { String.valueOf(idx) };
			 	throw new CoreException("CoreMessages","INVALID_INDEX_OB",obs);
		}

		return( (FieldDescriptor)mFields.elementAt(idx) );
	}

	public int getFieldCount()
	{	
		return( mFields.size() );
	}

	public boolean isDirty()
	{
	// 	Return true if any of the fields are dirty.
	FieldDescriptor fd = null;

		for (int i=0;i < getFieldCount();i++)
		{
			fd = (FieldDescriptor) mFields.elementAt(i);

			if ( fd.isDirty() )
				return( true );
		}

		return( false );
	}

	/**
	 * True only when some field is dirty and at least one field, dirty or not, holds a non-null
	 * value.
	 */
	public boolean needsUpdate()
	{
	// 	Return true if any of the fields are dirty and any field has some sort of non null value
	FieldDescriptor fd = null;

		if ( !isDirty() )
			return( false );

		for (int i=0;i < getFieldCount();i++)
		{
			fd = (FieldDescriptor) mFields.elementAt(i);

			if ( fd.getValue() != null )
				return( true );
		}

		return( false );
	}

	public void clearDirtyFlag()
	{
	// 	Reset the dirty flags on each field.
	FieldDescriptor fd = null;

		for (int i=0;i < getFieldCount();i++)
		{
			fd = (FieldDescriptor) mFields.elementAt(i);

			// Every field is reset, whether it was dirty or not.
			fd.setDirty( false );
		}
		return;
	}

}
