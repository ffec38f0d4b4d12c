package com.bravoria.dashboard.clientinterfaces.rmi.util;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasure;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;

import java.util.Vector;

public class IMeasuresImpl implements IMeasures
{
	/**
	* names of columns.
	*/
	protected Vector mColumnNames;
	protected Vector mUserSpecified;
	/**
	 * These three vectors are parallel: index i in each describes the same column, which
	 * putColumnName keeps aligned.
	 */
	protected Vector mColumnIsMeasures; //bools for whether col is Measure
	
	protected Vector mCollMDs;
	
	public IMeasuresImpl()
	{
		mCollMDs = new Vector(100,50);
		mColumnNames = new Vector(10,1);
		mColumnIsMeasures= new Vector(10,1);
		mUserSpecified = new Vector(10,1);
	}
	
	/**
	* Return the number of elements in this collection
	* @return int the number of elements
	*/
	public int getSize()
	{
		return mCollMDs.size();
	}
	
	/*
	* Return the element whose index matches iIndex
	*/
	public IMeasure getItem(int iIndex)
	{
		return (IMeasure)mCollMDs.elementAt(iIndex);
	}
	
	/**
	* Append the measure to the back of the collection
	*/
	public void putItem(IMeasureImpl m)
	{
		mCollMDs.addElement(m);
	}
	/**
	* Return the vector of column names.
	*/
	public Vector getColumnNames()
	{
		return mColumnNames;
	}
	/**
	* Return the name of the column at the given index; an index out of range yields null.
	*/
	public String getColumnName(int iIndex)
	{
		// Valid indices run from 0 to size-1; any other index returns
		// null.
		if(iIndex >=0 && iIndex < mColumnNames.size())
			return (String)mColumnNames.elementAt(iIndex);
		else
			return null;
	}
	/**
	* Append a column name together with its measure and user-specified flags
	*/
	public void putColumnName(String szName,boolean bIsMeasure,boolean bUserSpecified)
	{
		mColumnNames.addElement(szName);
		mColumnIsMeasures.addElement(new Boolean(bIsMeasure));
		mUserSpecified.addElement(new Boolean(bUserSpecified));
	}
	/**
	* Return collection of bools telling which cols are Measures
	*/
	public Vector getColumnIsMeasures()
	{
		return mColumnIsMeasures;
	}
	/**
	* Return the bool telling whether col is Measure
	*/
	public boolean getColumnIsMeasure(int i)
	{
		if (i >= 0 && i < mColumnNames.size())
			return ((Boolean)mColumnIsMeasures.elementAt(i)).booleanValue();
		else
			return false;
	}
	/**
	* Return the index of the specified column name, or -1 if it is not present.
	*/
	public int getColumnIndex(String szColumnName)
	{
		// szColumnName must be non-null once any column exists, or equals throws
		// NullPointerException. The match is case-sensitive.
		if (mColumnNames.size()==0)		//check for 0 size!
			return -1;
		for(int i=0;i<mColumnNames.size();i++)
		{
			if (szColumnName.equals((String)mColumnNames.elementAt(i)))
				return i;
		}
		return -1;
	}
	/**
	* Return whether the column of given index is user-specified
	*/
	public boolean getUserSpecified(int i)
	{
		if (   (i>=0) && (i<mColumnNames.size())   )
			return ((Boolean)mUserSpecified.elementAt(i)).booleanValue();
		else
			return false;
	}

	
}
