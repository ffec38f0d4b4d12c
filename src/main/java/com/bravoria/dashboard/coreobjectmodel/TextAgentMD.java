package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

/**
 * Meta Data Object for a Text Agent
**/
public class TextAgentMD extends SourceTypeMD
{
	protected RecordMDs mRecordMDs;
	protected static final String OBJECT_NAME = "TextAgentMD";
	public static final String AGENT_TYPE_NAME = "TextAgent";
	/**
	 *  Constructor of Text Agent MetaData areas
	 * @param app:  The Application object containing this MetaData object
	 * @param parent:  the parent collection of TA MetaDatas
	 * @returns created Text Agent MetaData object
	**/
	public TextAgentMD(Application app, Object parent) throws CoreException
	{
		super(app, parent);
		// Every Text Agent carries the type name "TextAgent" from construction on.
		setType(AGENT_TYPE_NAME);
	}

	/**
	 *  Loads this object from a binary stream
	 * @param rs:  the input stream
	**/
	protected void load(ObjectInputStream rs) throws CoreException
	{
		super.load(rs);		
	}
	
	/**
	 *  Returns the name of this object
	 * @return a String containing the name of this Meta Data object Type
	**/
	public String getObjectName()
	{
		return OBJECT_NAME;
	}
	
		/**
	 *  Create and get the collection of record MetaData areas for this Text Agent
	 * @return collection of RecordMDs
	**/
	public RecordMDs getRecordMDs() throws CoreException
	{
		// The collection is built once and then reloaded by name on every call. It is stored only
		// after its first load succeeds, so a failed load leaves it null and the next call tries
		// again.
		if (mRecordMDs == null)
		{
			RecordMDs mds = new RecordMDs(mApplication, this);
			mds.load(mszName);
			mRecordMDs = mds;
		}
		else
			mRecordMDs.load(mszName);
		return mRecordMDs;
	}
	
	/**
	 *  Persist the Text Agent to the DB
	**/
	public void save()  throws CoreException
	{
		super.save(OBJECT_NAME);
		// Records are saved only if getRecordMDs has been called at least once on this object.
		if (mRecordMDs != null)
			mRecordMDs.save(this);
	}
	/**
	 *  Delete the Text Agent
	**/
	public void delete()  throws CoreException
	{
		try
		{
			// Parameters, records and fields are cleared before the agent itself. On any failure
			// the agent is saved again, and the error is rethrown carrying only its message.
			getSourceTypeParameterMDs().deleteElements();
			getRecordMDs().deleteElements();
			getSourceFieldMDs().deleteElements();
			delete(OBJECT_NAME, mszInternalID);
		}
		catch (Exception e)
		{
			save();
			throw new CoreException(e.getMessage());
		}
	}

	/**
	 *  Delete the parameters, records and fields of the Text Agent, but not the agent itself
	**/
	public void deleteRecords()  throws CoreException
	{
		try
		{
			getSourceTypeParameterMDs().deleteElements();
			getRecordMDs().deleteElements();
			getSourceFieldMDs().deleteElements();
		}
		catch (Exception e)
		{
			save();
			throw new CoreException(e.getMessage());
		}
	}


	/**
	 * Create a RecordMD for this Text Agent and save the agent
	 * @param szName:  The name of the record to create
	 * @return the MetaData object
	**/
	public RecordMD createRecordMD(String szName) throws CoreException
	{
		RecordMD mdl = getRecordMDs().createRecordMD(szName);
		// The record is tied to this agent by name. The following save also saves the record
		// collection, because getRecordMDs has just created it.
		mdl.setTextAgent(mszName);
		save();
		return mdl;
	}
}
