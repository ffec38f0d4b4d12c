/*
 * Holds a single tagged value: either a number kept as a float or a string. miType records which
 * setter ran last. Integers are stored in the float field, so getInt converts them back. The
 * string and number fields are independent, and setting one leaves the other unchanged.
 */
package com.bravoria.dashboard.clientinterfaces.rmi.util;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurement;

import java.io.ObjectInputStream;

public class IMeasurementImpl implements IMeasurement
{
	protected static final String OBJECT_NAME = "Measurement";


	public static final int NO_TYPE = 0;
	public static final int INTEGER_TYPE = 1;
	public static final int FLOAT_TYPE = 2;
	public static final int STRING_TYPE= 3;
	public static final int INTEGER_INTERNAL_TYPE= 4;
	public static final int STRING_INTERNAL_TYPE = 5;
	
	protected String mszValue = null;
	protected float mfValue;
	protected int miType =0;	//one of the *_TYPE constants
	
	/**
	* load from serial stream (does nothing).
	*/
	protected void load(ObjectInputStream oin) 
	{
	}

	/**
	* load from a string (does nothing).
	*/
	public void load(String inpLine) 
	{
	}

	public String getObjectName() 
	{
		return OBJECT_NAME;
	}

	public int getType()
	{
		return miType;
	}
	
	public float getFloat() 
	{
		return mfValue;
	}
	
	public void setFloat(float f) 
	{
		// mszValue is not cleared here, so getString can still return a string set earlier.
		miType = FLOAT_TYPE;
		mfValue = f;
	}

	public int getInt() 
	{
		// The cast truncates toward zero, so 2.9f reads as 2. Integers above 2^24 lose precision
		// in the float; for example, 16777217 reads back as 16777216.
		return (int)mfValue;
	}
	
	public void setInt(int f) 
	{
		miType = INTEGER_TYPE;
		mfValue = (float)f;
	}

	/**
	 * bExternal false selects INTEGER_INTERNAL_TYPE (4) instead of INTEGER_TYPE (1); the stored
	 * value is the same either way.
	 */
	public void setInt(int f,boolean bExternal) 
	{
		if (bExternal)
			miType = INTEGER_TYPE;
		else
			miType = INTEGER_INTERNAL_TYPE;
		mfValue = (float)f;
	}
	
	
	public String getString() 
	{
		return mszValue;
	}
	
	public void setString(String f,boolean bExternal) 
	{
		if (bExternal)
			miType = STRING_TYPE;
		else
			miType = STRING_INTERNAL_TYPE;
		mszValue = f;
	}
	

}
