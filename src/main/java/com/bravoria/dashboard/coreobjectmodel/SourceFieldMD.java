package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.Resource;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The SourceFieldMD is the base class for Source Field metadata objects.
 *
 */
public class SourceFieldMD extends FieldMD
{
	// Attributes
	protected static final String OBJECT_NAME = "SourceFieldMD";
	/**
	 * Returned by getFieldType to tell this field kind apart from others.
	 */
	protected static final String FIELD_TYPE  = "SourceField";

	// Member Data
	protected String mszSourceType;

	public SourceFieldMD(Application poApp, Object poParent) throws CoreException {
		super(poApp, poParent);
	}

	//	Methods
	protected void load(ObjectInputStream poObjectInput)
	  throws CoreException
	{
		try {
			// Values are read into locals and applied through setters. Those setters mark the
			// object dirty, which is why setDirty(false) has to come last.
			String szInternalID, szName, szDescription, szSourceType;

			// use impermanent attributes directly
			szInternalID  = (String)poObjectInput.readObject();
			szName        = (String)poObjectInput.readObject();
			szDescription = (String)poObjectInput.readObject();
			szSourceType  = (String)poObjectInput.readObject();

			// set the object state using these attributes
			setInternalID(szInternalID);

			set(szName,szDescription);

			// Stream order is ID, name, description, source type, and must match what save writes
			// after the key.
			setSourceType(szSourceType);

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
				oObjectOutput.writeObject(mszDescription);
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
		try
		{
			// refuse to delete the field while a mapping still uses it
			String[] szMappingMDID = new String[5];

				// Only slots 3 and 4 are filled; MappingMDs.load takes the remaining slots as
				// null.
				szMappingMDID[3] = mszName;
				szMappingMDID[4] = mszSourceType;

				MappingMDs oMappings = new MappingMDs( mApplication, this );
				oMappings.load(szMappingMDID);

				// Any mapping that uses this field blocks the delete. Only the first mapping's
				// name is reported.
				if (oMappings.getSize() > 0)
				{
					// get the name of the first item in the collection and raise error.
					MappingMD oMapping = oMappings.getItem(0);
					String szDisplay = Resource.GetMessage("CoreMessages",
														"TABLE_DELETE_SOURCE_FIELD_ERROR_MESSAGE",
														new Object[] {mszName, oMapping.getName()});
					throw new CoreException(szDisplay);
				}

				// check to see if the source field is being deleted and if we are referencing it in any of our mapping field queries
				SodaTypeMDs oSodaMDs = getTypeMDs();
				// Every field query that references this field name is deleted, across all types.
				searchTypes:
				for (int nCntr=0; nCntr < oSodaMDs.getSize(); nCntr++)
				{
					SodaTypeMD oSodaMD = oSodaMDs.getItem(nCntr);
					SodaFieldQueryMDs oFieldQueries = oSodaMD.getFieldQueryMDs();

					for (int nCntr2 = oFieldQueries.getSize() - 1; nCntr2 >= 0; nCntr2--)
					{
						SodaFieldQueryMD oFieldQueryMD = oFieldQueries.getItem(nCntr2);
						// Throws NullPointerException if a query has no source field name; the
						// catch below turns that into a message.
						if (oFieldQueryMD.getSourceFieldName().equals(mszName))
						{
							oFieldQueryMD.delete();
						}
					}
				}

			// The record itself is removed last, after the checks and the cleanup of queries.
			delete(OBJECT_NAME, mszInternalID);
		}
		catch (Exception exc)
		{
			// Every failure, including the mapping refusal above, goes through the message
			// rewriter.
			String szMessage = processExceptionMessage(exc.getMessage());
			throw new CoreException(szMessage);
		}
	}

	/**
	 * Return all of the Soda type metadata objects associated with this field's source type.
	 *
	 * @return SodaTypeMDs - a SodaTypeMD collection object.
	 * @exception CoreException if an error occurs.
	 */
	public SodaTypeMDs getTypeMDs()
		throws CoreException
	{
		// The local is always null at this point, so every call builds a new collection and
		// reloads it from storage.
		SodaTypeMDs oSourceTypeMappingMDs = null;
		if (oSourceTypeMappingMDs == null)
		{
			SodaTypeMDs oTypeMDs = new SodaTypeMDs(mApplication, this);
			// Soda types are loaded by this field's source type, so a null source type loads
			// whatever that key returns.
			oTypeMDs.load(mszSourceType);

			oSourceTypeMappingMDs = oTypeMDs;
		}

		return oSourceTypeMappingMDs;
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
	 * Gets the type of field this object implements.
	 *
	 * @return a String with the type.
	 * @exception CoreException if an error occurs
	 */
	public String getFieldType()
	  throws CoreException
	{
		return FIELD_TYPE;
	}

	/**
	 * Get the SourceType.  Joined to the SourceType table.
	 * WARNING: May be NULL.
	 *
	 * @return String, or NULL.
	 */
	public String getSourceType()
	{
		// May be null on a field that was created but has not yet had its type set.
		return mszSourceType;
	}

	/**
	 * Set the SourceType.
	 *
	 * @param pszSourceType
	 */
	public void setSourceType( String pszSourceType )
	{
		mszSourceType= pszSourceType;
		setDirty( true );
	}

	/**
	 * Extracts one referencing mapping entry from the exception message.
	 *
	 * @return the display message for the entry and the rest of the message.
	 */
	private String[] getReferencedSourceMappingTables(String pszMessage, String pszToken, String pszType)
	{
		// used to retrieve the SourceMapping records that are referencing this Source Field

		// the part up to the first space after the token is skipped
		String szValue = pszMessage.substring(pszMessage.indexOf(pszToken));
		// The section after the token is skipped up to its first space; the text after that space
		// holds the mapping ID.
		int nIndex = szValue.indexOf(" ");

		// grab the information now from the section, this will return the mapping ID
		szValue = szValue.substring(nIndex + 1);
		// If there is no newline, indexOf returns -1 and substring throws; the caller's catch then
		// returns the original message.
		nIndex = szValue.indexOf("\n");
		// value we want is up to the nIndex value, rest will be thrown away later as only used to shorten original size
		String szString = szValue.substring(0, nIndex);
		// The rest after the ID line has the next line skipped but keeps its leading newline, so
		// that the next token search still works.
		szValue = szValue.substring(nIndex + 1);

		// skip the next line, there may be multiple entries
		nIndex = szValue.indexOf("\n");
		// lets shorten original size and save it
		szValue = szValue.substring(nIndex);

		// replace the mapping ID by the name of its mapping type
		try
		{
			// Any lookup failure leaves the raw ID in the message.
			szString = mApplication.getMappingMD(szString).getMappingTypeMD().getName();
		}
		catch (Exception e)
		{
			// might have an invalid mapping ID
			// just ignore and display what we pulled out of the string
		}

		String szDisplayMessage = Resource.GetMessage("CoreMessages",
														"TABLE_DELETE_MAP_ERROR",
														new Object[] {pszType, szString});


		// added an array of strings to hold the error message and the new message w/out this part of the section of exception
		String[] szMessageArray = new String[2];

		// load up our return array with message and next string to display
		szMessageArray[0] = szDisplayMessage;
		// The shortened rest goes back to the caller so its loop can move forward and end.
		szMessageArray[1] = szValue;

		return szMessageArray;
	}

	/**
	 * Processes the exception message to return message that provides more details information.
	 *
	 * @return exception
	 */
	public String processExceptionMessage(String pszMessage)
	{
		try
		{
		// let's see if this fits the key message
			if (pszMessage.indexOf(Resource.getString("CoreMessages", "SQL")) > 0)
				return pszMessage;

			// if not then let's spice up this exception message
			String szDisplayMessage = Resource.GetMessage("CoreMessages",
															"TABLE_DELETE_FROM_ERROR",
															new Object[] {Resource.getString("CoreResources", "SOURCE_FIELD"), mszName, mszSourceType});

			// parse out the section from the exception that we want and append it
			int nBreakNdx = pszMessage.indexOf(Resource.getString("CoreMessages",  "YOU_MUST_REMOVE"));

			// the section may hold several referencing entries, each marked by the keyword dbm_source_mapping
			String szValue = pszMessage.substring(pszMessage.indexOf(Resource.getString("CoreMessages",  "FOLLOWING_ITEMS")), nBreakNdx);
			// Takes the text between the FOLLOWING_ITEMS and YOU_MUST_REMOVE markers. If either
			// marker is missing, substring throws and the original message is returned.
			String[] szStringArray = null;

			String szString = "dbm_source_mapping";
			// OK go grab all the SourceMappings
			while (szValue.indexOf(szString) >= 0)
			{
				// Each call removes one entry, so the loop ends once no token is left.
				szStringArray = this.getReferencedSourceMappingTables(szValue, szString, Resource.getString("CoreResources", "SOURCE_MAPPING"));
				szDisplayMessage = szDisplayMessage + szStringArray[0];
				szValue = szStringArray[1];
			}

			szDisplayMessage = szDisplayMessage + Resource.GetMessage("CoreMessages",
															 "TABLE_DELETE_REMOVE_ERROR_MESSAGE",
															 new Object[] {Resource.getString("CoreResources", "SOURCE_TEMPLATE")});


			// the new display message replaces the original one
			return szDisplayMessage;
		}
		catch(Exception e)
		{
			// Any parsing failure falls back to the original message.
			return pszMessage;
		}
	}

	/**
	 * Set the user-settable part of a metadata object's state.
	 *
	 * @param  String	- metadata object name.
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
	public void setName(String pszName) throws  CoreException
	{
		// The name is also the collection key, so renaming does not move an entry within
		// SourceFieldMDs.
		mszName = pszName;
		setDirty(true);
	}

	/**
	 * Get the MetaData object name.
	 *
	 * @return String - the object name.
	 * @exception CoreException if an error occurs.
	 */
	public String getName() throws  CoreException
	{
		return mszName;
	}
}
