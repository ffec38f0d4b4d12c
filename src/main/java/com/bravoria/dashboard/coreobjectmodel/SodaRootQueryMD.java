package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The SodaRootQueryMD is the base class for Root Query metadata objects.
 *
 */
public class SodaRootQueryMD extends SodaQueryMD
{
	// Attributes
	protected static final String OBJECT_NAME = "SodaRootQueryMD";

	// Member Data
	protected String mszSourceType;

	/**
	 * Construction is left entirely to SodaQueryMD and BaseMD.
	 */
	public SodaRootQueryMD(Application poApp, Object poParent) throws CoreException {
		super(poApp, poParent);
	}

	//	Methods
	protected void load(ObjectInputStream poObjectInput)
	  throws CoreException
	{
		// Fields are read in a fixed order: internal ID, name, return type, source field name,
		// source type. Any change to this order has to match the stored record layout.
		try {
			// use impermanent attributes directly
			mszInternalID = (String)poObjectInput.readObject();
			mszName = (String)poObjectInput.readObject();
			// Note that save writes the field ID in this position while load reads it into
			// mszSourceFieldName.
			mszReturnType = (String)poObjectInput.readObject();
			mszSourceFieldName = (String)poObjectInput.readObject();
			mszSourceType = (String)poObjectInput.readObject();

			// A freshly loaded object counts as unchanged, so a save straight after load writes
			// nothing.
			setDirty(false);
		} catch (Exception oException) {
			// Stream, cast and class errors are all rethrown as CoreException carrying only the
			// message.
			throw new CoreException(oException.getMessage());
		}

	}

	/**
	 * Save the object to the Table Manager.
	 *
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
	public void save()
	  throws CoreException
	{
		try {
			// Only save object to the Database if one or more properties has been changed
			if (IsDirty()) {
				ByteArrayOutputStream oByteArray = new ByteArrayOutputStream();
				ObjectOutputStream oObjectOutput = new ObjectOutputStream(oByteArray);
				// The internal ID is not written here; it goes to save() as the record key
				// instead.
				oObjectOutput.writeObject(mszName);
				oObjectOutput.writeObject(mszReturnType);
				oObjectOutput.writeObject(mszSourceFieldID);
				oObjectOutput.writeObject(mszSourceType);
				oObjectOutput.flush();
				save(OBJECT_NAME, mszInternalID, oByteArray);
			}
		} catch (Exception oException) {
			throw new CoreException(oException.getMessage());
		}
	}

	/**
	 * Delete the object from the Table Manager.
	 *
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
	public void delete()
	  throws CoreException
	{
		// Deletes only this record; no dependent objects are removed.
		delete(OBJECT_NAME, mszInternalID);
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
	 * Gets the Source Type.
	 *  <pre>
	 *  <b>Format:</b> String - n - Source Type
	 *  </pre>
	 *
	 * @return String - type
	 * @exception CoreException if an error occurs.
	 */
	public String getSourceType()
		throws CoreException
	{
		return mszSourceType;
	}

	/**
	 * Sets the type.
	 *  <pre>
	 *  <b>Format:</b> String - n - Source Type
	 *  </pre>
	 *
	 * @param  String - the source type.
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
	public void setSourceType(String pszSourceType)
		throws CoreException
	{
		mszSourceType = pszSourceType;
		setDirty(true);
	}


}
