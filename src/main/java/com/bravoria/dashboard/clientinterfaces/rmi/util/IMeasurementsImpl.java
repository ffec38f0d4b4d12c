package com.bravoria.dashboard.clientinterfaces.rmi.util;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurement;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurements;

import java.util.Vector;

/**
 * Vector starting with capacity 50 that grows by 25 elements at a time.
 */
public class IMeasurementsImpl extends Vector implements IMeasurements 
{
	
	protected static final String OBJECT_NAME = "Measurements";

	/**
	* Default Constructor 
	*/
	public IMeasurementsImpl()
	{
		super(50,25);
	}


	public String getObjectName()
	{
		return OBJECT_NAME;
	}
	
	/**
	* Return the number of elements in this collection
	* @return int the number of elements
	*/
	public int getSize()
	{
		return size();
	}

	public IMeasurement getItem(int i)
	{
		IMeasurementImpl item = null;
		// Throws ArrayIndexOutOfBoundsException for a bad index, and ClassCastException if an
		// element is not an IMeasurementImpl.
		item = (IMeasurementImpl)elementAt(i);
		return item;
	}
}
