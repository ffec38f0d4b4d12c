/*
 * Metadata record for one agent type. It stores its name and description through the storage
 * methods inherited from BaseMD, under OBJECT_NAME and the record's internal id.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AgentTypeMD extends BaseMD {
	
	protected static final String	OBJECT_NAME				= "AgentTypeMD";

	public AgentTypeMD(Application pApplication, Object pParent) throws CoreException
	{
		super(pApplication, pParent);
	}
		
	//#################################################################################
	//Methods that MUST be overridden by classes that extend BaseMD
	//#################################################################################
	public String getObjectName()
	{
		return OBJECT_NAME;
	}
		
	//#################################################################################
	//Methods that MAY be overridden by classes that extend BaseMD
	//#################################################################################
	protected void load(ObjectInputStream pStream) throws CoreException
	{
		super.load(pStream);
	}
	//#################################################################################
	//Persistence
	//#################################################################################
	public void save() throws CoreException
	{
		try
		{
			// Nothing is written unless the record is dirty. The name and then the description are
			// serialized into an in-memory buffer, and that order is the stored layout a reader
			// must follow.
			if (IsDirty())
			{
				ByteArrayOutputStream outData = null;
				ObjectOutputStream ostream = null;
				
				outData = new ByteArrayOutputStream();
				ostream = new ObjectOutputStream(outData);
			
				ostream.writeObject(mszName);
				ostream.writeObject(mszDescription);	
				ostream.flush();
				
				save(OBJECT_NAME, mszInternalID, outData); 
			}
		}
		catch (Exception ex)
		{
			// Any failure, including one from the inherited save, surfaces as a CoreException that
			// carries only the original message.
			throw new CoreException(ex.getMessage());
		}
	}
	
	public void delete() throws CoreException
	{
		// Removes the stored record under the same object name and internal id that save writes
		// to.
		delete(OBJECT_NAME, mszInternalID);
	}
}
