/*
 * Holds a named dimension and its list of measurements. The list is created lazily on the first
 * addMeasurement call. The float and int overloads wrap the value in a new IMeasurementImpl, and
 * all overloads append in call order.
 */
package com.bravoria.dashboard.clientinterfaces.rmi.util;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasure;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurements;

public class IMeasureImpl implements IMeasure
{
	protected static final String OBJECT_NAME = "Measure";
	/**
	 * Null until the first addMeasurement, so getMeasurements returns null before then. Afterwards
	 * it returns this list itself, and later additions show through to callers.
	 */
	protected IMeasurementsImpl mMeasurements;
	protected String mszDimensionName;

	public String getObjectName() 
	{
		return OBJECT_NAME;
	}
	
	public void setDimensionName(String szName)
	{
		mszDimensionName = szName;
	}
	
	public String getDimensionName()
	{
		return mszDimensionName;
	}
	
	public void addMeasurement(float fMeasure)
	{
		if (mMeasurements==null)
			mMeasurements = new IMeasurementsImpl();
		IMeasurementImpl m = new IMeasurementImpl();
		m.setFloat(fMeasure);
		mMeasurements.addElement(m);
	}

	public void addMeasurement(int iMeasure)
	{
		if (mMeasurements==null)
			mMeasurements = new IMeasurementsImpl();
		IMeasurementImpl m = new IMeasurementImpl();
		m.setInt(iMeasure);
		mMeasurements.addElement(m);
	}

	public void addMeasurement(IMeasurementImpl m)
	{
		if (mMeasurements==null)		
			mMeasurements = new IMeasurementsImpl();
		mMeasurements.addElement(m);
	}
	
	public IMeasurements getMeasurements() 
	{
		return mMeasurements; 
	}

}
