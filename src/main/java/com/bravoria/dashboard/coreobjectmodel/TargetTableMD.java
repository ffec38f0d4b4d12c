/*
 * Holds one target table's metadata (internal and display names, description, table type,
 * controlled flag, last update date) and keeps the application's entity definition in step with
 * it. load reads the fields from a stream and marks the table as already existing. save first
 * pushes schema changes through the application, then serializes the table's own fields, then
 * saves the field collection. The field collection loads on first use through getFieldMDs, keyed
 * by the internal name. delete removes fields, record and entity definition; on failure it
 * re-saves and rewrites the server's error through processExceptionMessage.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.util.TargetTableMDSerial;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;
import com.bravoria.dashboard.utilities.Resource;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
* The TargetTable class defines the table metadata and 
* is the container for an ETL field collection. The table attribute
* isControlled tells whether the table is controlled by the system.
*
*/

public class TargetTableMD extends BaseMD  {
	protected static final String OBJECT_NAME = "TargetTableMD";
	protected String mszInternalName;
	protected String mszDisplayName;
	protected String mszTableType;
	protected FieldMDs mFieldMDs;
	protected String mszDateLastUpdated = "";
	/**
	 * Stored as 0 or 1 by setControlled; isControlled treats any nonzero value as controlled.
	 */
	protected int    miControlled;

	// Unique key used when no field of the table is marked unique.
	public static final String DEFAULT_UNIQUE_KEY = "dbid";
	/**
	 * Set when the unique key must be rebuilt on the next save: a new entity definition, an
	 * upgraded field, a created field or a deleted unique field.
	 */
	protected boolean mbUpdateKey = false;
	/**
	 * Guards every createEntityDef, deleteEntityDef and deleteFieldDef call so the application is
	 * only asked to change a definition that exists.
	 */
	protected boolean mbEntityDefExists = false;
	
	/**
	 * Reads in fixed order: internal ID, internal name, description, table type, controlled as an
	 * int, display name, last update date; any read or cast failure becomes a CoreException.
	 */
	protected void load(ObjectInputStream ois) throws CoreException {
		try {
			mszInternalID = (String) ois.readObject();
			mszInternalName = (String) ois.readObject();
			mszDescription = (String) ois.readObject();
			mszTableType = (String) ois.readObject();
			miControlled = ois.readInt();
			mszDisplayName = (String) ois.readObject();
			mszDateLastUpdated = (String) ois.readObject();
			setDirty(false);
			mbEntityDefExists = true;
		}
		catch(Exception e) {
			CoreException exception = new CoreException(e.getMessage());
			throw exception;
		}
	}

	public void save() throws CoreException {
		try {
			// Key positions count up from 1, so two unique fields get orders 1 and 2; with none,
			// the default key gets order 1.
			int iKeyOrder = 1;
			if (!mbEntityDefExists)
			{
				mApplication.createEntityDef(mszInternalName);
				mbUpdateKey = true;
				mbEntityDefExists = true;
			}

			if(mFieldMDs != null) {
				int size = mFieldMDs.size();
				for(int x = 0; x < size; x++) {
					FieldMD omd = mFieldMDs.getItem(x);
					// Only dirty fields are sent to upgradeFieldDef, and any upgrade forces the
					// unique key to be rebuilt below.
					if(omd.IsDirty()) {
						String sField = omd.getInternalName();
						// A non-numeric field type throws here and reaches the rollback in the
						// catch block.
						int iType = Integer.parseInt(omd.getFieldType());
						TargetTableMD omd2 = omd.getRelatedTargetTableMD();
						String szRef = null;
						if (omd2 != null) 
						{
							szRef =  omd2.getInternalName();
						}
						mApplication.upgradeFieldDef(mszInternalName, sField, iType, szRef);
						mbUpdateKey = true;
					}
				}
				if (mbUpdateKey)
				{
					// Clears the key and re-adds each unique field in collection order; finding
					// any unique field cancels the fallback to the default key.
					mApplication.clearUniqueKey(mszInternalName);
					for(int x = 0; x < size; x++) {
						FieldMD omd = mFieldMDs.getItem(x);
						if (omd.isUnique())
						{
							mApplication.setUniqueKey(mszInternalName, omd.getInternalName(), iKeyOrder++);
							mbUpdateKey = false;
						}
					}
				}

				// Update 'dbid' if we cannot determine primary key.
				if (mbUpdateKey)
				{
					mApplication.setUniqueKey(mszInternalName, DEFAULT_UNIQUE_KEY, iKeyOrder++);
				}
			}
			
			// The table record is written only when its own properties changed; field changes were
			// handled above and are saved after the try block.
			if (IsDirty())
			{
				ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baOutputStream);
				oos.writeObject(mszInternalName);
				oos.writeObject(mszDescription);
				oos.writeObject(mszTableType);
				oos.writeObject(String.valueOf(miControlled));
				oos.writeObject(mszDisplayName);
				oos.writeObject(mszDateLastUpdated);
				oos.flush();
				save("TargetTableMD", mszInternalID, baOutputStream);
			}
		}
		catch(Exception ex)
		{
			// A table with no internal ID has never been stored, so the entity definition that
			// exists for it is removed before the error is rethrown.
			if (mszInternalID == null && mbEntityDefExists)
			{
				mApplication.deleteEntityDef(mszInternalName);
			}
	
			throw new CoreException(ex.getMessage());
		}

		// Runs outside the try block, so a failure while saving fields does not trigger the entity
		// definition rollback.
		if(mFieldMDs != null) {
		   mFieldMDs.save();
		}
   }
 
	
	/**
	 * Deletes field records, then the table record, then the entity definition, and only then
	 * clears the fields and drops the table from the application's table collection.
	 */
	public void delete()  throws CoreException {
		try {
			FieldMDs omds = getFieldMDs();
			omds.deleteElements();
			delete("TargetTableMD", mszInternalID);
			if (mbEntityDefExists)
			{
				mApplication.deleteEntityDef(mszInternalName);
				mbEntityDefExists = false;
			}
			omds.clear();
			mApplication.getTargetTableMDs().remove(mszInternalName);
		}
		catch(Exception e)
		{
			// On any failure the current state is saved again and the server message is turned
			// into a readable one.
			save();
			throw new CoreException(processExceptionMessage(e.getMessage()));
		}
	}

	/**
	 * Returns the first reference field (type "5") whose target table matches szTableName ignoring
	 * case; if none matches, throws INVALID_REFERENCE_ERROR naming both tables.
	 */
	public String getReferenceFieldInternalName(String szTableName) throws CoreException {
		FieldMDs omds = getFieldMDs();
		for(int x = 0; x < omds.getSize(); x++) {
			FieldMD omd = omds.getItem(x);
			if(  ( omd.getFieldType()).equalsIgnoreCase("5")) {
				if( ( omd.getTargetTableInternalName()).equalsIgnoreCase(szTableName)) {
				   return omd.getInternalName();
				}
			}
		}
		Object[] oa = {mszInternalName, szTableName};
		throw new CoreException("CoreMessages", "INVALID_REFERENCE_ERROR", oa);
	}

	public TargetTableMD(Application app, Object o) throws CoreException {
		super(app, o);
	}
   
	/**
	 * Loads once and caches; the internal name must be set before the first call, since it is the
	 * load key.
	 */
	public FieldMDs getFieldMDs()  throws CoreException {
		if(mFieldMDs == null) {
		   FieldMDs coll = new FieldMDs(mApplication, this);
		   coll.load(mszInternalName);
		   mFieldMDs = coll;
		}
		return mFieldMDs;
	}

	public Vector getFieldMDsSerial() throws CoreException {
		FieldMDs nms = getFieldMDs();
		Vector vec = new Vector();
		for(int x = 0; x < nms.getSize(); x++ ) {
			FieldMD omd = nms.getItem(x);
			vec.addElement(omd.getFieldMDSerial());
		}
		return vec;
	}

	/**
	 * Method to get a FieldMD object with the given the internal name.
	 * 
	 * @param	szName - internal name of the field definition 
	 * @return	The field metadata object with the given internal name.
	 * @exception	CoreException
	 */
	public FieldMD getFieldMD(String szName) throws CoreException {
		return getFieldMDs().getItem(szName);
	}

	public TargetTableMDSerial getTargetTableMDSerial() throws CoreException {
		TargetTableMDSerial it = new TargetTableMDSerial();
		it.setInternalName(mszInternalName);
		it.setDisplayName(mszDisplayName);
		it.setTableType(mszTableType);
		it.setFieldMDsSerial(getFieldMDsSerial());
		return it;
	}

	/**
	 * The field is created under this table's internal name.
	 */
	public FieldMD createFieldMD(String szIName, String szDName, String szDescription,  String szFieldType)
		throws CoreException
	{
		// get the fields	
		FieldMD omd = getFieldMDs().createFieldMD(szIName, mszInternalName, szDName, szDescription,  szFieldType);
		// Must check to see if primary key has changed when the table is saved.
		mbUpdateKey = true;
		return  omd;

	}

	/**
	 * A field is removed from mappings, its metadata record, the entity definition and the cached
	 * collection; if any step fails the field is saved again and the error rethrown.
	 */
	public void deleteFieldMD(String szInternalName)
		throws CoreException
	{
		FieldMD omd = getFieldMD(szInternalName);

		// Removing a unique field clears the stored key at once and leaves the rebuild to the next
		// save.
		if (omd.isUnique())
		{
			if (mbEntityDefExists)
			{
				mApplication.clearUniqueKey(mszInternalName);
	
			}
			// Must do SetUniqueKey when we save.
			mbUpdateKey = true;
		}

		try
		{
			// a reference field may be deleted only if it is not mapped.
			String szTargetTable = omd.getInternalTableName();
			String szTargetField = szTargetTable + " " + omd.getInternalName();
			String mappingTypeName = "";
			// A field counts as a reference when it names a target table.
			boolean bIsReference = (omd.getTargetTableInternalName().length() > 0) ? true : false;

			if (bIsReference)
			{
				TargetTableMD omdTargetTable = omd.getRelatedTargetTableMD();
				FieldMDs omdsField = omdTargetTable.getFieldMDs();
				String szField = "";
				if (omdTargetTable.getTableType().equals("2"))	// dimension
				{
					// Takes the first field ending in "_name"; if none does, the loop leaves
					// szField as the last field.
					for (int i = 0; i < omdsField.getSize(); i++)
					{
						// Find the suggester field.
						szField = omdsField.getItem(i).getInternalName();
						if (szField.endsWith("_name"))
							break;
					}
				}
				else
				{
					// Non-dimension tables use their first field; an empty table throws here and
					// reaches the catch block.
					szField = omdsField.getItem(0).getInternalName();
				}

				// A reference mapping is looked up by the related table's field, e.g. "product
				// product_name" rather than this table's field.
				szTargetField = omd.getTargetTableInternalName() + " " + szField;
			}

			// Keys are no first key, this field's table, and the "table field" target string.
			String sKeys[] = new String[3];
			sKeys[0] = null;
			sKeys[1] = omd.getInternalTableName();
			sKeys[2] = szTargetField;
		
			MappingMDs coll = new MappingMDs(mApplication, this);
			coll.load(sKeys);
	
			int iSize = coll.getSize();
			boolean bFoundMappedField = false;
			int i = 0;

			// Stops at the first mapping that has a source field (ID other than "0") or a default
			// value; i = iSize ends the loop after the i++.
			while ((i < iSize))
			{
				MappingMD omdMapping = coll.getItem(i);
				String szSourceKey = omdMapping.getSourceFieldInternalID();
				if (szSourceKey.equals("0") == false || omdMapping.getDefaultValue() != null)
				{
					bFoundMappedField = true;
					i = iSize;
					mappingTypeName = omdMapping.getMappingTypeMD().getName();
				}
				i++;
			}

			// Delete mapping to ensure system integrity.
			if (!bFoundMappedField)
			{
				// When no mapping actually uses the field, all of the loaded mappings are deleted
				// with it.
				for (i = 0; i < iSize; i++)
				{
					MappingMD omdMapping = coll.getItem(i);
					omdMapping.delete();
				}
			}

			// Only reference fields are refused; a mapped non-reference field is still deleted and
			// its mappings are left as they are.
			if (bIsReference && bFoundMappedField)
			{
				throw new CoreException ("Cannot delete this field because it is used in mapping " + mappingTypeName
					+ ".");
			}

			omd.delete();

		   if (mbEntityDefExists)
			{
				mApplication.deleteFieldDef(mszInternalName, omd.getInternalName());
			}
			mFieldMDs.remove(szInternalName);
		}
		catch(Exception e)
		{
			// Re-persists the field metadata before rethrowing.
			omd.save();
			throw new CoreException(e.getMessage());
		}
	}


	/*
	*
	* @return the string value of the object name
	*/
	public String getObjectName() throws CoreException {
		return OBJECT_NAME;
	}

	public String getTableType() throws CoreException {
		return mszTableType;
	}

	public void setTableType(String value) throws CoreException {
	   mszTableType = value;
	   setDirty(true);
	}

	public boolean isControlled() throws CoreException {
		if (miControlled == 0)
		{
			return false;
		}
		return true;
	}

	public void setControlled(boolean value) throws CoreException {
		if (value)
		{
			miControlled = 1;
		}
		else
		{
			miControlled = 0;
		}
		setDirty(true);
	}

	public String getDisplayName() throws CoreException {
		return mszDisplayName;
	}

	public void setDisplayName(String value) throws CoreException {
		mszDisplayName = value;
		setDirty(true);
	}

	public String getInternalName() throws CoreException {
		return mszInternalName;
	}

	public void setInternalName(String value) throws CoreException {
		mszInternalName = value;
		setDirty(true);
	}

	/**
	 * A target table is identified by its internal name; the generic name accessors always throw.
	 */
	public String getName() throws CoreException {
		throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
	}

	public void setName(String value) throws CoreException {
		throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
	}

	public String getDateLastUpdated() throws CoreException {
   		return mszDateLastUpdated;
	}

	/**
	* Sets the date of the table's last update.
	*/
	public void setDateLastUpdated(String value) throws CoreException {
		mszDateLastUpdated =value;
		setDirty(true);
	}

	/**
	* A table is a measure table if the table type is 0.
	*/
	public boolean isMeasureTable()  throws CoreException {
		// Type "0" marks a measure table; deleteFieldMD treats type "2" as a dimension.
		if(mszTableType.equals("0")) {
			return true;
		}
		return false;
   }

	/**
	 * Collects each table reached through a reference field, keyed by its internal name, keeping
	 * the first occurrence of each table.
	 */
	public TargetTableMDs getRelatedTableMDs() throws CoreException {
		TargetTableMDs coll = new TargetTableMDs(mApplication, this);
		FieldMDs omd22 = getFieldMDs();
		for(int x = 0; x < omd22.size(); x++) {
			FieldMD omd = omd22.getItem(x);
			if(omd.getFieldType().equals("5")) {
				TargetTableMD omd2 = omd.getRelatedTargetTableMD();
				String szInternalName = omd2.getInternalName();
				if(!coll.containsKey(szInternalName)) {
					coll.put(szInternalName, omd2);
				}
			}
		}
		return coll;
	}

	/**
	 ****************************************************
	 * Extracts the entity being referenced by the CQ server
	 * from an exception message.
	 * 
	 * @param	szMessage  
	 * @return	the formatted reference message and the rest of the server message
	 ****************************************************
	 */
	private String[] getReferencedTables(String szMessage, String szDeletedInternalName, String szDeletedDisplayName)
	{
		int iBeginIndex;
		int iEndIndex;
		// For "dbm_field orders customer_ref\nrest", skips the marker token, takes "orders" as the
		// table and "customer_ref" as the field, and returns the remainder from "\n" on; a missing
		// space or newline throws, which the caller turns into the original message.
		iBeginIndex = szMessage.indexOf(szDeletedInternalName);
		szMessage = szMessage.substring(iBeginIndex);
		iEndIndex = szMessage.indexOf(" ");
		szMessage =	szMessage.substring(iEndIndex + 1);
		iEndIndex = szMessage.indexOf(" ");
		String szReferenceTableName = szMessage.substring(0, iEndIndex);
		szMessage = szMessage.substring(iEndIndex +1);
		iEndIndex = szMessage.indexOf("\n");
		String szRef = szMessage.substring(iEndIndex);
		String szFieldName = szMessage.substring(0, iEndIndex);
		Object[] args = {szDeletedDisplayName, szReferenceTableName, szFieldName};

		return new String[] {Resource.GetMessage("CoreMessages", "TABLE_DELETE_SUB_ERROR", args), szRef};
	}

	/**
	 ****************************************************
	 * Extracts the source mapping being referenced by the CQ server
	 * from an exception message.
	 * 
	 * @param	szMessage  
	 * @return	the formatted reference message and the rest of the server message
	 ****************************************************
	 */
	private String[] getReferencedSourceMappingTables(String szMessage, String szDeletedMappingInternalName,
		String szDeletedDisplayName)
	{
		int iBeginIndex;
		int iEndIndex;
		// Takes the text after the marker's first space up to the newline as the mapping name, and
		// drops the line that follows it when building the remainder.
		iBeginIndex = szMessage.indexOf(szDeletedMappingInternalName);
		szMessage = szMessage.substring(iBeginIndex);
		iEndIndex = szMessage.indexOf(" ");
		szMessage =	szMessage.substring(iEndIndex + 1);
		iEndIndex = szMessage.indexOf("\n");	
		String szMappingName = szMessage.substring(0, iEndIndex);
		szMessage = szMessage.substring(iEndIndex + 1);
		iEndIndex = szMessage.indexOf("\n");
		String szRef = szMessage.substring(iEndIndex);
		try
		{
			// Shows the mapping type's name when the mapping resolves; otherwise the raw name from
			// the message is kept.
			MappingMD omdMapping = mApplication.getMappingMD(szMappingName);
			szMappingName = omdMapping.getMappingTypeMD().getName();
		}
		catch (Exception e)
		{
		}
	
		Object[] args = {szDeletedDisplayName, szMappingName};
		return new String[] {Resource.GetMessage("CoreMessages", "TABLE_DELETE_MAP_ERROR", args), szRef};
	}

	/**
	 ****************************************************
	 * Formats a human readable target tables reference
	 * message from an exception message.
	 * 
	 * @param	szMessage  
	 * @return A user-friendly error message to be delivered to the user.
	 ****************************************************
	 */
	public String processExceptionMessage(String szMessage)
	{
		String szOriginalMessage = szMessage;
		try
		{
			DashboardLog.println(3, "TargetTableMD.processExceptionMessage(): CQ Error Message:\n" + szMessage);
			// A message that contains the SQL marker anywhere but at position 0 is returned
			// unchanged.
			if (szMessage.indexOf(Resource.getString("CoreMessages", "SQL")) > 0)
				return szMessage;

			String szLocalMessage = Resource.GetMessage("CoreMessages", "TABLE_DELETE_ERROR", new Object[] {
				Resource.getString("CoreResources", "TARGET_TABLE")});
			String[] szErrorMessage = null;
			int iBeginIndex = 0;
			int iEndIndex = 0;

			// get the message between the server error indicators
			iBeginIndex = szMessage.indexOf(Resource.getString("CoreMessages", "FOLLOWING_ITEMS"));
			// Only the text between the two server markers is parsed; a missing marker makes
			// substring throw, and the original message is returned.
			iEndIndex = szMessage.indexOf(Resource.getString("CoreMessages", "YOU_MUST_REMOVE"));
			szMessage = szMessage.substring(iBeginIndex, iEndIndex);

				
			// Each pass consumes one referenced entry and shortens the message, so the loop ends
			// once neither marker is left and the closing instruction is appended.
			while (true)
			{
				if (szMessage.indexOf("dbm_field") >= 0)
				{
					szErrorMessage = getReferencedTables(szMessage, "dbm_field", Resource.getString("CoreResources", "TARGET_TABLE"));
					szLocalMessage += szErrorMessage[0];
					szMessage = szErrorMessage[1];
				}
				else if (szMessage.indexOf("dbm_source_mapping") >= 0)
				{
					szErrorMessage = getReferencedSourceMappingTables(szMessage, "dbm_source_mapping", Resource.getString("CoreResources", "SOURCE_MAPPING"));
					szLocalMessage +=	szErrorMessage[0];
					szMessage = szErrorMessage[1];
				}
	
				else
				{
					szLocalMessage += Resource.GetMessage("CoreMessages", "TABLE_DELETE_REMOVE_ERROR_MESSAGE", new Object[] { Resource.getString("CoreResources", "TARGET_TABLE")});
	
					return szLocalMessage;
				}
			}
		}
		catch (Exception e)
		{
			return szOriginalMessage;
		}
	}
}
