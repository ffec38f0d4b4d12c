/*
 * Builds one comparison on a query filter node from a column name, an operator code and values
 * held by the FilterInfo base. Each buildFilter overload passes the stored values when there are
 * any. When there are none, the first two overloads supply a single value of their own: the first
 * reads it from an object stream and the second takes the access string. Both first require the
 * stored parameter type to be 2, and every failure leaves as a CoreException.
 */
package com.bravoria.dashboard.dataaccess;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

class ANDOperatorFilter extends FilterInfo
{
	public ANDOperatorFilter(String szColumnName, int iComparisionOperator, String vtValue[])
	{
		super(szColumnName,iComparisionOperator,vtValue);
	}
    public ANDOperatorFilter(String szColumnName, int iComparisionOperator, int iParamType)
    {
		super(szColumnName,iComparisionOperator,iParamType);
    }
	
	public  void buildFilter(com.bravoria.clearquest.cqjni.CQQueryDef oQueryDef ,com.bravoria.clearquest.cqjni.CQQueryFilterNode oQueryFilter, ObjectInputStream objectInputStream) throws CoreException
	{
		try
		{

			// Null and a zero-length array are treated alike: either one means the single value
			// must come from the stream.
			if( mvtValue == null || mvtValue.length == 0)
			{
			    // only string parameters can be read from the stream
			    if(miParamType != 2)
				{
					throw new CoreException("CoreMessages","INVALID_FILTER_TYPE");
				}
				// Exactly one object is read per call; anything other than a String fails the
				// cast, and the ClassCastException is rewrapped by the catch below.
				String szParam = (String)objectInputStream.readObject();
				String vtValue[] = {szParam};
				oQueryFilter.BuildFilter(mszColumnName,miComparisionOperator,vtValue);
			}
			else
			{
				oQueryFilter.BuildFilter(mszColumnName,miComparisionOperator,mvtValue);
			}
		}
		catch( Throwable e)
		{
			// CoreExceptions raised above, such as INVALID_FILTER_TYPE, pass through unchanged;
			// any other Throwable, Errors included, becomes a CoreException carrying only its
			// message.
			if (e instanceof CoreException) throw (CoreException)e;
			throw new CoreException(e.getMessage());
		
		}
	
	}

	public  void buildFilter(com.bravoria.clearquest.cqjni.CQQueryDef oQueryDef ,com.bravoria.clearquest.cqjni.CQQueryFilterNode oQueryFilter, String szAccessString  ) throws CoreException
	{
		try
		{
			if( mvtValue == null || mvtValue.length == 0)
			{
				if(miParamType != 2)
				{
					throw new CoreException("CoreMessages","INVALID_FILTER_TYPE");
				}

				// The access string becomes the only value; for example "abc" is passed as
				// {"abc"}.
				String vtValue[] = {szAccessString};
				oQueryFilter.BuildFilter(mszColumnName,miComparisionOperator,vtValue);
			}
			else
			{
			   oQueryFilter.BuildFilter(mszColumnName,miComparisionOperator,mvtValue);
			}
		}
		catch( Throwable e)
		{
			String szMessage = e.getMessage();
			// The message is printed to standard output before the exception is rethrown or
			// wrapped.
			System.out.println(szMessage);
			if (e instanceof CoreException) throw (CoreException)e;
			throw new CoreException(szMessage);
		}
	}

	public  void buildFilter(com.bravoria.clearquest.cqjni.CQQueryDef oQueryDef ,com.bravoria.clearquest.cqjni.CQQueryFilterNode oQueryFilter ) throws
			CoreException
	{
		try
		{
		   // Uses the stored values as they are. As with the other overloads, a failure here
		   // reaches the caller as a CoreException.
		   oQueryFilter.BuildFilter(mszColumnName,miComparisionOperator,mvtValue);
		}
		catch( Throwable e)
        {
			 throw new CoreException(e.getMessage());
		}
	}
	
	/**
	 * Constant for this class; it does not depend on the column, the operator or the values.
	 */
	public int getType()
	{
		return 1;
	}
}
