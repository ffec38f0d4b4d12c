package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;

/**
* Collection of all annotation agent metadata objects.
*/
public class SourceTypeMDs extends BaseCollMD {
	protected static final String OBJECT_NAME = "SourceTypeMDs";
	
	public SourceTypeMDs(Application app, Object o) throws CoreException {
		super(app, o);
	}

	/**
	* Returns the name of this object
	*/
	public String getObjectName() {
		return OBJECT_NAME;
	}
	
	/**
	* Retrieves a SourceTypeMD by its internal name. 
	*
	* @param name - internal name of the target SourceTypeMD of the metadata collection
	* @return SourceTypeMD with the specified internal name
	*/
	public SourceTypeMD getItem(String name) throws CoreException {
		if(!this.containsKey(name)) {
			Object[] oa = {name,  OBJECT_NAME};
			throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", oa);
		}
		return (SourceTypeMD)get(name);
	}

	/**
	* Retrieves a SourceTypeMD by its position within the collection.
	*
	* @return SourceTypeMD at the specified index
	*/
	public SourceTypeMD getItem(int iIndex) throws CoreException
	{
		// Index is checked against size() first, so the fallback null below is reached only if the
		// collection shrinks during the walk.
		if (iIndex < 0 || iIndex >= size())
		{
			Object[] oa = {String.valueOf(iIndex),  OBJECT_NAME};
			throw new CoreException("CoreMessages", "INVALID_INDEX_OB", oa);
		}
		int i = 0;
		// Position follows the enumeration order of the underlying collection, not insertion
		// order.
		for (Enumeration x = this.elements(); x.hasMoreElements(); ) 
		{
			SourceTypeMD obo = (SourceTypeMD)x.nextElement();
			if (iIndex == i) 
			{
				return obo;
			}
			i++;
		}
		return null;
	}

	/** @param baOutputStream - output stream of marshalled objects
	*
	* Method required by the BaseCollMD base class to load the metadata collection
	*/
	protected void load(ByteArrayOutputStream baOutputStream) throws CoreException 
	{
		// Agents are moved, not copied: each one is put here under its name and removed from its
		// source collection, so a second load finds the source collections empty.
		TextAgentMDs textAgentMDs = mApplication.getTextAgentMDs();
		Enumeration ex = textAgentMDs.elements();
		while (ex.hasMoreElements()) 
		{
			TextAgentMD om = (TextAgentMD) ex.nextElement();
			// Keys are agent names, so a later agent with the same name replaces an earlier one;
			// RDSI agents, loaded last, win over text and SODA agents.
			put(om.getName(), om);
			textAgentMDs.remove(om.getName());
		}  
		
		
		SodaAgentMDs sodaAgentMDs = mApplication.getSodaAgentMDs();
		Enumeration ey = sodaAgentMDs.elements();
		while (ey.hasMoreElements()) 
		{
			SodaAgentMD om = (SodaAgentMD) ey.nextElement();
			put(om.getName(), om);
			sodaAgentMDs.remove(om.getName());
		}
		
		// RDSI agents are held in a SodaAgentMDs collection and are cast to SodaAgentMD like SODA
		// agents.
		SodaAgentMDs rdsiAgentMDs = mApplication.getRDSIAgentMDs();
		Enumeration ez = rdsiAgentMDs.elements();
		while (ez.hasMoreElements()) 
		{
			SodaAgentMD om = (SodaAgentMD) ez.nextElement();
			put(om.getName(), om);
			rdsiAgentMDs.remove(om.getName());
		}

		return;
	}
}
