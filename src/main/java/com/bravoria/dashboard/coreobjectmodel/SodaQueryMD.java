package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

/**
 * The SodaQueryMD is the base class for Query metadata objects.
 *
 */
public class SodaQueryMD extends BaseMD
{
	// Attributes
	protected static final String OBJECT_NAME = "SodaQueryMD";

	//	Member Data
	protected String mszSourceFieldName;
	/**
	 * Holds the internal ID of the source field; setFieldID fills it by looking up
	 * mszSourceFieldName.
	 */
	protected String mszSourceFieldID;
	protected String mszReturnType;

	/**
	 * Adds nothing to construction; the application and parent are passed straight to BaseMD.
	 */
	public SodaQueryMD(Application poApp,Object poParent) throws CoreException {
		super(poApp, poParent);
		}

	//	Methods
	protected void load(ObjectInputStream poObject)
	  throws CoreException
	{
		// This class reads no fields of its own, so the stream layout is exactly the one BaseMD
		// reads.
		super.load(poObject);

		// no additional attributes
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
		* Gets the name of the field.
	 *  <pre>
	 *  <b>Format:</b> String - n - Field Name
	 *  </pre>
		 *
		 * @return String - the name of the field name.
		 * @exception CoreException if an error occurs.
		 */
		public String getSourceFieldName()
			throws CoreException
		{
			// May be null until a name has been set or loaded.
			return mszSourceFieldName;
		}

	/**
	 * Sets the name the field.
	 *  <pre>
	 *  <b>Format:</b> String - n - Field Name
	 *  </pre>
	 *
	 * @param  String - the name of the field name.
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
	public void setSourceFieldName(String pszSourceFieldName)
	  throws CoreException
	{
		// Every setter marks the object dirty, because save and setFieldID act only on dirty
		// objects.
		mszSourceFieldName = pszSourceFieldName;
		setDirty(true);
	}

	/**
	 * Gets the Field ID.
	 *  <pre>
	 *  <b>Format:</b> String - n - Field ID
	 *  </pre>
	 *
	 * @return String - the field ID.
	 * @exception CoreException if an error occurs.
		 */
		public String getSourceFieldID()
			throws CoreException
		{
		return mszSourceFieldID;
	}

	/**
	 * Sets the field ID.
	 *  <pre>
	 *  <b>Format:</b> String - n - Field ID
	 *  </pre>
	 *
	 * @param  String - the name of the Field ID.
	 * @return void
	 * @exception CoreException if an error occurs.
		 */
		public void setSourceFieldID(String pszSourceFieldID)
			throws CoreException
		{
			// Setting the ID directly also marks the object dirty, so setFieldID may later replace
			// it from the name.
			mszSourceFieldID = pszSourceFieldID;
			setDirty(true);
		}

	/**
	 * Gets the Return Type.
	 *  <pre>
	 *  <b>Format:</b> String - n - Return Type
	 *  </pre>
	 *
	 * @return String - return type
	 * @exception CoreException if an error occurs.
	 */
	public String getReturnType()
		throws CoreException
	{
		return mszReturnType;
	}

	/**
	 * Sets the return type.
	 *  <pre>
	 *  <b>Format:</b> String - n - Return Type
	 *  </pre>
	 *
	 * @param  String - the name of the Return type.
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
	public void setReturnType(String pszReturnType)
		throws CoreException
	{
		mszReturnType = pszReturnType;
		setDirty(true);
	}

	/**
	 * Updates the Field ID based on the field name.
	 *
	 * @param  SourceFieldMDs - the list of possible field names/IDs.
	 * @return void
	 * @exception CoreException if an error occurs.
		 */
		public void setFieldID(SourceFieldMDs poFieldMDs) throws CoreException
		{
			// The ID is re-resolved only when something changed and a non-empty name exists. A
			// name missing from poFieldMDs makes getItem throw ITEM_NOT_FOUND, and that exception
			// propagates. This call does not mark the object dirty.
			if ((IsDirty()) && (mszSourceFieldName != null) && (!mszSourceFieldName.equals("")))
			mszSourceFieldID = poFieldMDs.getItem(mszSourceFieldName).getInternalID();
	}
}
