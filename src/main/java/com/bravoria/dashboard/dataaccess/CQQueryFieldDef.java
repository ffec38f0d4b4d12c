/*
 * Wraps one native query field definition and forwards reads and writes of its path, data and
 * field type, function, aggregate function, label, sort settings, grouping and filter legality.
 * Numeric values come back from the native side as longs and are narrowed to int. The setters for
 * data type, field type and legal-for-filter always throw, and every failure, these included, is
 * rethrown as a CoreException carrying only the original message. Instances are created within
 * this package, by CQQueryDef, from native field objects it fetched or added.
 */
package com.bravoria.dashboard.dataaccess;

import com.bravoria.dashboard.utilities.CoreException;

public class CQQueryFieldDef
{
	/**
	 * Native field object that all calls delegate to; it is never detached by this class.
	 */
	protected  com.bravoria.clearquest.cqjni.CQQueryFieldDef mFieldDef = null;

	CQQueryFieldDef(com.bravoria.clearquest.cqjni.CQQueryFieldDef oFieldDef)
	{ mFieldDef = oFieldDef; }

	public String getFieldPathName()
	 	throws CoreException
	{
		try
		{
			return  mFieldDef.GetFieldPathName();
		}
		catch( Exception e)
		{
			 throw new CoreException(e.getMessage());
		}

	}

	 public void setFieldPathName(String szFieldPathName)
	 	throws CoreException
	{
		try
		{
			// The new path is handed straight to the native object, with no local check that it is
			// legal for the query.
			mFieldDef.SetFieldPathName(szFieldPathName);
		}
		catch( Exception e)
		{
			 throw new CoreException(e.getMessage());
		}
	 
	}


	public int getDataType()
		throws CoreException
	{
		try
		{
			long pDataType = mFieldDef.GetDataType();
		    // Narrowing cast from the native long.
		    return (int) pDataType;
		}
		catch( Exception e)
		{
	 		 throw new CoreException(e.getMessage());
		}
	}

	public void setDataType(int dataType)
	 	throws CoreException
	{
		try
		{
		 	// Always throws; the catch below rewraps it, so callers get a CoreException with this
		 	// text.
		 	throw new CoreException("CQQueryFilterDef::setDataType has been called");
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}


	public int getFieldType()
		throws CoreException
	{
		try
		{
			long pFieldType = mFieldDef.GetFieldType();
			return (int)pFieldType;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setFieldType(int fieldType)
		throws CoreException
	{
		try
		{
			// Like setDataType, it fails on every call, whatever the argument.
			throw new CoreException("CQQueryFilterDef::setFieldType has been called");
		}
		catch( Exception e)
	     {
			throw new CoreException(e.getMessage());
	   	 }
	}

	public int getFunction()
		throws CoreException
	{
		try
		{
			long pFuncVal = mFieldDef.GetFunction();
			return (int)pFuncVal;
		}
		catch( Exception e)
	    {
			 throw new CoreException(e.getMessage());
		}
	}

	public void setFunction(int function)
		throws CoreException
	{
		try
		{
			// The function code is passed through unchecked; any rejection comes back from the
			// native side as an exception.
			mFieldDef.SetFunction(function);
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public int getAggregateFunction()
		throws CoreException
	{
		try
		{
			long pOpVal = mFieldDef.GetAggregateFunction();
			return (int)pOpVal;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setAggregateFunction(int aggregateFunction)
		throws CoreException
    {
		try
		{
			// Passed through unchecked, like setFunction.
			mFieldDef.SetAggregateFunction(aggregateFunction);
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public String getLabel()
		throws CoreException
	{
		try
	    {
			return  mFieldDef.GetLabel();
		}
		catch( Exception e)
	    {
			throw new CoreException(e.getMessage());
		}
	}

	public void setLabel(String label)
		throws CoreException
	{
		try
		{
			mFieldDef.SetLabel(label);
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	 public int getSortType()
	 	throws CoreException
	{
	   	try
		{
			long pSortType = mFieldDef.GetSortType();
			return (int)pSortType;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setSortType(int sortType)
		throws CoreException
	{
		try
		{
		 	// Sort type and sort order are separate settings, each passed unchecked to its own
		 	// native setter.
		 	mFieldDef.SetSortType(sortType);
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public int getSortOrder()
		throws CoreException
    {
		try
		{
			long pSortVal = mFieldDef.GetSortOrder();
			return (int)pSortVal;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setSortOrder(int sortOrder)
		throws CoreException
	{
		try
		{
 			mFieldDef.SetSortOrder(sortOrder);
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public boolean getIsGroupBy()
		throws CoreException
	{
		try
		{
			return mFieldDef.GetIsGroupBy();
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setIsGroupBy(boolean isGroupBy)
		throws CoreException
	{
		try
		{
			// Grouping is passed straight through; nothing here updates the owning query
			// definition.
			mFieldDef.SetIsGroupBy(isGroupBy);
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public boolean getIsLegalForFilter()
		throws CoreException
	{
		try
		{
			return mFieldDef.GetIsLegalForFilter();
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setIsLegalForFilter(boolean isLegalForFilter)
		throws CoreException
	{
		try
		{
			// Always throws; legality is reported by the native side and cannot be set here.
			throw new CoreException("CQQueryFilterDef::SetIsLegalForFilter has been called");
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}
}
