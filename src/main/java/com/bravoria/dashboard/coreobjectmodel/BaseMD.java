package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;
import com.bravoria.dashboard.utilities.FieldDescriptor;
import com.bravoria.dashboard.utilities.RecordDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BaseMD 
{
	protected String mszName; //name
	protected String mszDescription; //description
	protected String mszInternalID; //internal id from the data access layer
	protected boolean mbDirtyFlag; //this is set to true when the data has been modified.
	protected Application mApplication; //a reference to the application object that instantiated this object.
	protected Object mParent;
	
	/**
	 * Constructor
	 */
	public BaseMD( Application nApp, Object nParent) throws CoreException
	{
		mApplication = nApp;
		mParent = nParent;
		mbDirtyFlag = false;
		
	}
	/**
	 * Given an object name, load a list of associated objects
	 * @param szID this is typically an id (or list of ids) to the records you want to load.
	 */
	public void load(String szID, String theFilter) throws CoreException
	{
		try
		{
			//
			//create a variable to hold returned field data objects.
			//
			String szName = getObjectName();
			DataAccess da = mApplication.getDataAccess();
			ByteArrayOutputStream  baos = new ByteArrayOutputStream();
			
			// The filter and id are passed in that order, the reverse of this method's parameters.
			da.load(szName, new ObjectOutputStream(baos),  theFilter,  szID);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			//
			//an input stream with no available is no content.
			//
			if(!(bais.available() > 4))
			{
					//
					//This object has no content!
					//
					Object[] passThru = {mszName, szID};
					throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", passThru);
			}

			try
			{
				load(new ObjectInputStream(bais));
			}
			catch (Exception thrown)
			{
				Object[] passThru = {szName, theFilter, thrown.getMessage()};
				throw new CoreException("CoreMessages", "LOAD_FILTER_ERROR", passThru);
			}
		}
		catch ( Exception  thrown)
		{
			String szError = thrown.getMessage();
			throw new CoreException(szError);
		}
	}
	
	/**
	 * Given an object name, load a list of associated objects
	 * @param szID this is typically an id (or list of ids) to the records you want to load.
	 */
	public void load(String szID) throws CoreException
	{
		try
		{
			//
			//create a variable to hold returned field data objects.
			//
			String szName = getObjectName();
			DataAccess da = mApplication.getDataAccess();
			ByteArrayOutputStream  baos = new ByteArrayOutputStream();
			
			da.load(szName, new ObjectOutputStream(baos), szID);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			//
			//an input stream with no available is no content.
			//
			if(!(bais.available() > 4))
			{
					//
					//This object has no content!
					//
					Object[] passThru = {szID};
					throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", passThru);
			}

			try
			{
				load(new ObjectInputStream(bais));
			}
			catch (Exception thrown)
			{
				Object[] passThru = {szName, szID, thrown.getMessage()};
				throw new CoreException("CoreMessages", "LOAD_FILTER_ERROR", passThru);
			}
		}
		catch (Exception  thrown)
		{
			String szError = thrown.getMessage();
			throw new CoreException(szError);
		}
	}

	/**
	 * Given an object name & a list of IDs load a list of associated objects
	 * @param szIDs & array of ids.
	 */
	public void load(String[] szIDs) throws CoreException
	{
		try
		{
			String szName = getObjectName();
			DataAccess da = mApplication.getDataAccess();
			ByteArrayOutputStream  baos = new ByteArrayOutputStream();
			
			da.load(szName, new ObjectOutputStream(baos), szIDs);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			
			if(!(bais.available() > 4))
			{
					//
					//This object has no content!
					//
					Object[] passThru = {szIDs[0], szName};
					throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", passThru);
			}

			try
			{
				load(new ObjectInputStream(bais));
			}
			catch (Exception thrown)
			{
				// Joins the ids with ", " for the message, e.g. {"3","7"} gives "3, 7".
				String theIDs = szIDs[0];
				if(szIDs.length > 1)
				{
					for(int i = 1; i < szIDs.length; ++i)
					{
						theIDs += ", ";
						theIDs += szIDs[i];
					}
				}
				Object[] passThru = {szName, theIDs, thrown.getMessage()};
				throw new CoreException("CoreMessages", "LOAD_FILTER_ERROR", passThru);
			}

		}
		catch (Exception thrown)
		{
			String szError = thrown.getMessage();
			throw new CoreException(szError);
		}
	}

	
	/**
	 * read values from the stream and store them in our member variables.
	 * @param ios
	 * @throws CoreException
	 */
	protected void load(ObjectInputStream ios) throws CoreException
	{
		// Reads internal id, name and description in that order; a subclass stream must begin with
		// these three strings.
		try
		{
			//
			//read the internal, name and description
			//
			String szInternal = (String) ios.readObject();
			String szName = (String) ios.readObject();
			String szDescription = (String) ios.readObject();
	      	// The setters mark the object dirty, so the flag is cleared last; freshly loaded data
	      	// counts as unmodified.
	      	setInternalID(szInternal);
			set(szName, szDescription);
			setDirty(false);
		}
		catch (Exception  thrown)
		{
			String szError = thrown.getMessage();
			throw new CoreException(szError);
		}
	}
		

	/**
	 * This is sort of a recursive load.  For generality, the classes that
	 * call this need to filter off the top level which they are interested in
	 * and put out the quals in their call to the dataaccess layer.  The format
	 * of the outputstream that we return needs to be the common one.  Each calling
	 * object will know the depth of it's own call and at the end of it's call will
	 * be able to recursively parse the output stream to fill it's data structures.
	 * @param szObjectName the name of the object that we are asking to be filled.
	 * @param szQuals the qualifiers to govern the behavior of the load.
	 * @param baos the bytearrayoutputstream
	 * @throws CoreException
	 */
	public void InternalLoad(
		String szObjectName, 
		String szQuals, 
		ByteArrayOutputStream baos) 
		throws CoreException
	{
		try
		{
			DataAccess da = mApplication.getDataAccess();
			da.load(szObjectName, new ObjectOutputStream(baos), szQuals);
		}
		catch (Exception  thrown)
		{
				Object[] passThru = {szObjectName,  szQuals, thrown.getMessage()};
				throw new CoreException("CoreMessages", "LOAD_FILTER_ERROR", passThru);
		}

	}
	
	/**
	 * Derived classes override this if they do specialized saving.
	 */
	public void save() throws CoreException
	{
		
	}	
	
	/**
	 * this is the most general save that the system knows how to do.  The DataAccess level
	 * will determine whether you really did (a) a save, (b) a new or (c) an update.
	 * In the event of hierarchical objects, you will need to save up the tree in 
	 * order so that when saving children, the parent's internal id is known.
	 * @throws CoreException
	 */
	public void save(String szObjectName) throws CoreException
	{
	
	 	try
	 	{
	 		// A clean object writes nothing, yet the last-saved timestamp is still updated below.
	 		if(IsDirty())
	 		{
	 			ByteArrayOutputStream  baos = new ByteArrayOutputStream();
	 			// The internal id is not written; it goes to the data access layer as a separate
	 			// argument.
	 			ObjectOutputStream ios = new ObjectOutputStream(baos);
				
	 			//
	 			//output the name member var
	 			//
	 			ios.writeObject(mszName);
	 			//
	 			//output the Description member var
	 			//
	 			ios.writeObject(mszDescription);
	 			//
	 			//flush the outputstream to the byte array stream.
	 			//
	 			ios.flush();
	 			//
	 			//call thru to save the above data.
	 			//
	 			save(szObjectName, mszInternalID, baos);
	 		}

			//
			//this is here for configuration forms to know that the data has been committed
			//
			mApplication.setTimestampLastSaved(getObjectName(), System.currentTimeMillis());
	 	}
	 	catch (Exception thrown)
	 	{
			String szError = thrown.getMessage();
			throw new CoreException(szError);
	 	}

	}

	public void save(String szObjectName, String szID, ByteArrayOutputStream baos) throws CoreException
	{
		 try
		 {
		 	DataAccess da = mApplication.getDataAccess();
		 	ByteArrayInputStream  bais = new ByteArrayInputStream(baos.toByteArray());
		 	ObjectInputStream ois = new ObjectInputStream(bais);
	 		// The returned id replaces the current one, so a new record gets its id here; children
	 		// saved afterwards can use it.
	 		String szTheID = da.save(szObjectName, szID, ois);
	 		setInternalID(szTheID);
			//
			//this is here for configuration forms to know that the data has been committed
			//
			mApplication.setTimestampLastSaved(getObjectName(), System.currentTimeMillis());
			// Cleared after setInternalID, which marks the object dirty again.
			setDirty(false);
		}
		catch (Exception thrown)
			{
			String szError = thrown.getMessage();
			throw new CoreException(szError);
		}
	}


	/**
	 * derived classes should override if they are interested in deleting
	 * all the children of themselves in cases that there are children and parented.
	 * and follow up with BaseMD.delete();
	 */
	public void delete() throws CoreException
	{
		
	}
	
	public void delete(String szObjectName, String szID) throws CoreException
	{
		DataAccess da = mApplication.getDataAccess();
		da.delete(szObjectName, szID);
		// Clearing the id and marking dirty lets a later save create the record anew.
		mszInternalID = null;
		mbDirtyFlag = true;
	}
	/**
	 * general function for deleting records by value
	 */
	public int deleteRecordsDirect(String theRecord, String theFieldName, String theFieldValue, String theFieldType)
	{
		EntityDefMD theEntity = null;
		RecordDescriptor theRD = null;
		FieldDescriptor theFD = null;
		// Stays -1 on any failure, so callers can tell failure from a count of zero deleted
		// records.
		int theCount = -1;
		try
		{
			theEntity = mApplication.getEntityDefMD(theRecord);
		}
		catch (Exception e)
		{
			DashboardLog.println(1, "Unable to get entity def for " + theRecord + " - " + e.getMessage());
			return theCount;
		}
		// An object just created by new is never null, so the following check never returns.
		theRD = new RecordDescriptor(theEntity.getPhysicalName());
		if(theRD == null)
		{
			DashboardLog.println(1, "Unable to get record descriptor for " + theEntity.getPhysicalName());
			return -1;
		}
		theFD = new FieldDescriptor(theFieldName, null);
		if(theRD == null)
		{
			DashboardLog.println(1, "Unable to get field descriptor for " + theFieldName);
			return theCount;
		}
		theFD.setValue(theFieldValue);
		theFD.setFieldType(theFieldType);
		theRD.addField(theFD);
		DashboardLog.println(3, "Delete from " + theRecord + " where " + theFieldName + " of type " + theFieldType + " = " + theFieldValue);
		try
		{
			theCount = mApplication.getDataAccess().deleteRecordsDirect(theRD);
		}
		catch (Exception e)
		{
			DashboardLog.println(1, "Unable to delete records: " + e.getMessage());
			return theCount;
		}
		DashboardLog.println(3, "Deleted " + theCount + " records");
		return theCount;
	}
	
	/**
	 * Get functions
	 */
	public String getName() throws CoreException
	{
		return mszName;
	}
	
	public String getDescription() throws CoreException
	{
		return mszDescription;
	}

	public String getInternalID() throws CoreException
	{
		return mszInternalID;
	}
	
	/**
	 * Set functions....
	 */
	public void setName(String inName) throws CoreException
	{
		mszName = inName;
		setDirty(true);
	}

	public void setInternalID(String inID) throws CoreException
	{
		mszInternalID = inID;
		setDirty(true);
	}
	
	public void setDescription(String inDescription) throws CoreException
	{
		mszDescription = inDescription;
		setDirty(true);
	}

	/**
	 * The explicit setDirty is redundant with the setters but keeps the object dirty on return.
	 */
	public void set(String inName, String inDescription)  throws CoreException
	{
		setName(inName);
		setDescription(inDescription);
		setDirty(true);
	}
	
	/**
	 * Derived classes should overide if appropriate
	 */
	public String getObjectName() throws CoreException
	{
		// Returns null unless overridden; load and save pass this name to the data access layer.
		return null;	
	}

	public boolean IsDirty()
	{
		return mbDirtyFlag;
	}
	
	public void setDirty(boolean isDirty)
	{
		mbDirtyFlag = isDirty;
	}
	
	protected DataAccess getDataAccess() throws CoreException
	{
		return mApplication.getDataAccess();
	}
	public Object getParent() throws CoreException
	{
		return mParent;
	}
	public Application getApplication() throws CoreException
	{
		return mApplication;
	}
}
