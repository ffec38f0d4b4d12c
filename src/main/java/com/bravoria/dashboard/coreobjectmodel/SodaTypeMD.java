package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The SodaTypeMD is the base class for the Soda Mapping Table type metadata objects.
 *
 */
public class SodaTypeMD extends BaseMD
{
		// Attributes
		protected static final String OBJECT_NAME = "SodaTypeMD";

		//	Member Data
		protected String mszSourceType;
		/**
		 * Name of the source field; setFieldIDs turns it into mszSourceFieldID.
		 */
		protected String mszFieldName;
		protected String mszSourceFieldID;

		/**
		 * Loaded lazily by getFieldQueryMDs; it stays null until first requested.
		 */
		protected SodaFieldQueryMDs mFieldQueryMDs;

		public SodaTypeMD(Application poApp,Object poParent) throws CoreException {
			super(poApp, poParent);
		}

		//	Methods
		protected void load(ObjectInputStream poObjectInput)
	  	  throws CoreException
		{
			try {
				// use impermanent attributes directly
				mszInternalID = (String)poObjectInput.readObject();
				mszName = (String)poObjectInput.readObject();
				// Reads name, source type and field name after the ID. mszSourceFieldID is never
				// read here, even though save writes it.
				mszSourceType = (String)poObjectInput.readObject();
				mszFieldName = (String)poObjectInput.readObject();
				// Cleared last so that loading does not count as a change.
				setDirty(false);
			} catch (Exception oException) {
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
				oObjectOutput.writeObject(mszName);
				oObjectOutput.writeObject(mszSourceType);
				// The third stored value is the field ID, not the field name.
				oObjectOutput.writeObject(mszSourceFieldID);
				oObjectOutput.flush();
				save(OBJECT_NAME, mszInternalID, oByteArray);
			}

			// Save any changes in the sodafieldqueries if any exist
			if (mFieldQueryMDs != null)
				mFieldQueryMDs.save();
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
		// first delete all mapping field queries associated with this mapping type
		getFieldQueryMDs().deleteElements();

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
	 * Gets the field name.
	 *  <pre>
	 *  <b>Format:</b> String - n - Field Name
	 *  </pre>
	 *
	 * @return String - the name of the field name.
	 * @exception CoreException if an error occurs.
	 */
	public String getFieldName()
		throws CoreException
	{
		return mszFieldName;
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
	public void setFieldName(String pszFieldName)
		throws CoreException
	{
		mszFieldName = pszFieldName;
		setDirty(true);
	}

	/**
	 * Gets the Field ID.
	 *  <pre>
	 *  <b>Format:</b> String - n - Field ID
	 *  </pre>
	 *
	 * @return String - the name of the field ID.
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
	 * @param  String - the ID of the Field ID.
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
	public void setSourceFieldID(String pszFieldID)
		throws CoreException
	{
		mszSourceFieldID = pszFieldID;
		setDirty(true);
	}

	/**
	 * Gets the Source type.
	 *  <pre>
	 *  <b>Format:</b> String - n - Source type
	 *  </pre>
	 *
	 * @return String - the type of the source.
	 * @exception CoreException if an error occurs.
	 */
	public String getSourcetype()
		throws CoreException
	{
		return mszSourceType;
	}

	/**
	 * Sets the source type.
	 *  <pre>
	 *  <b>Format:</b> String - n - Source type
	 *  </pre>
	 *
	 * @param  String - name of the Source type
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
	public void setSourcetype(String pszSourceType)
		throws CoreException
	{
		mszSourceType = pszSourceType;
		setDirty(true);
	}

	/**
	 * Return all of the SodaFieldQueryMD objects associated with this TYPE.
	 *
	 * @return SodaFieldQueryMDs - a SodaFieldQueryMDs collection object.
	 * @exception CoreException if an error occurs.
	 */
	public SodaFieldQueryMDs getFieldQueryMDs()
		throws CoreException
	{
		if (mFieldQueryMDs == null)
		{
			// The collection is loaded by the source type and name, so both must be set before the
			// first call. Later changes to them do not reload it.
			SodaFieldQueryMDs oFieldQueryMDs = new SodaFieldQueryMDs(mApplication, this);
			oFieldQueryMDs.load(mszSourceType, mszName);

			mFieldQueryMDs = oFieldQueryMDs;
		}

		return mFieldQueryMDs;
	}

	/**
	 * Creates a new mapping field query.
	 *
	 * @param  String - the name of the query target field.
	 * @return SodaFieldQueryMD - the new query.
	 * @exception CoreException if an error occurs.
	 */
	public SodaFieldQueryMD createFieldQueryMD(String pszName)
		throws CoreException
	{
		SodaFieldQueryMDs oFieldQueryMDs = getFieldQueryMDs();

		// The new query is keyed under this type's internal ID, which may be null on a type that
		// has never been stored.
		return oFieldQueryMDs.createSodaFieldQueryMD(pszName, mszInternalID);
	}

	/**
	 * Updates the Field ID based on the field name.
	 *
	 * @param  SourceFieldMDs - the list of possible field names/IDs.
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
	public void setFieldIDs(SourceFieldMDs poFieldMDs) throws CoreException
	{
		// Same rule as SodaQueryMD.setFieldID: resolve only when dirty and the name is non-empty.
		// An unknown name throws.
		if ((IsDirty()) && (mszFieldName != null) && (!mszFieldName.equals("")))
			mszSourceFieldID = poFieldMDs.getItem(mszFieldName).getInternalID();

		// also update the Field IDs for all Mapping FieldQueries
		if (mFieldQueryMDs != null)
		{
			for (int nCntr=0; nCntr < mFieldQueryMDs.size(); nCntr++)
			{
				// Each query decides for itself, based on its own dirty flag, whether to update.
				mFieldQueryMDs.getItem(nCntr).setFieldID(poFieldMDs);
			}
		}
	}

}
