/*
 * Wraps one native field filter made of a field path, a comparison operator and a list of string
 * values. Values move between the native String array and a Vector in the same order, and
 * setCompOp checks the operator with the native legality test before applying it. isFilterExsists
 * compares this filter with a given path, operator and value list. Failures reach callers as
 * CoreException.
 */
package com.bravoria.dashboard.dataaccess;

import com.bravoria.clearquest.cqjni.CQFieldFilter;
import com.bravoria.dashboard.utilities.CoreException;

import java.util.Vector;

public class CQQueryFieldFilter
{
	protected CQFieldFilter mFieldFilter  =  null;
	
	CQQueryFieldFilter(CQFieldFilter oFieldFilter)
	{ mFieldFilter = oFieldFilter; }

	public String getFieldPath()
	 	throws CoreException
	{
		try
		{
			return mFieldFilter.GetFieldPath();
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}
	 
	public void setFieldPath(String fieldPath )
		throws CoreException
	{
		try
		{
			throw new CoreException("CQQueryFieldFilter::SetFieldPath has been called");
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}
	 

	public int getCompOp()
		throws CoreException
	{
		try
		{
			long compOp = mFieldFilter.GetCompOp();
			return (int)compOp;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setCompOp(int compOp)
		throws CoreException
	{
		try
		{
			// An illegal operator leaves the current operator unchanged, and the error names the
			// field path.
			if( mFieldFilter.IsLegalCompOp(compOp) == false)
			{
				Object vtArray[] = {mFieldFilter.GetFieldPath()};
				throw new CoreException("CoreMessages","ILLEGAL_COMP_OPERATOR_ERROR",vtArray);
			}
			else
			{
				mFieldFilter.SetCompOp(compOp);
			}
		}
		catch( Exception e)
		{
			// This also catches the ILLEGAL_COMP_OPERATOR_ERROR thrown above and rewraps it by its
			// message.
			throw new CoreException(e.getMessage());
		}
	}

 	public String getStringExpression()
		throws CoreException
	{
		try
		{
			return mFieldFilter.GetStringExpression();
		}
	 	catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setStringExpression(String stringExpression)
		throws CoreException
	{
		try
		{
			throw new CoreException("CQQueryFieldFilter::SetStringExpression has been called");
		}
		catch( Exception e)
	    {
			throw new CoreException(e.getMessage());
		}
	}

	public Vector getValues()
		throws CoreException
	{
		try
		{
			// The native array is copied element by element, so positions in the Vector match
			// positions in the filter.
			String szValues[] = mFieldFilter.GetValues();
			Vector vtValues = new Vector();
			for(int i = 0; i < szValues.length; i++)
			{
				vtValues.addElement(szValues[i]);
			}
			return vtValues;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setValues(Vector vtValues)
		throws CoreException
	{
		try
		{
			String szValues[] = new String[vtValues.size()];
			for(int i = 0; i < szValues.length; i++)
			{
				// Each element must be a String; any other type fails the cast and is rewrapped as
				// a CoreException.
				szValues[i] = (String)vtValues.elementAt(i);
			}
			mFieldFilter.SetValues(szValues);
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	/**
	 * Compares the path ignoring case, the operator exactly and the value count exactly, then
	 * checks that each stored value equals, ignoring case, some value in theValues. For example,
	 * stored {"Open","closed"} against {"CLOSED","open"} gives true, and stored {"a","a"} against
	 * {"a","b"} also gives true, since only the stored values are looked up.
	 */
	public boolean isFilterExsists(String theQueryName, int theQueryType, Vector theValues)
		throws CoreException
	{
		boolean bQueryNameSame = false;
		String szString = getFieldPath();
		if( szString.equalsIgnoreCase(theQueryName) == true )
		{
			bQueryNameSame = true;
		}
		else
		{
			return false;
		}

	
		boolean bCompOpSame = false;
		int iValue = getCompOp();
		if( iValue == theQueryType )
		{
			bCompOpSame = true;
		}
		else
		{
			return false;
		}


		boolean bAllValuesSame = false;

		Vector vValues = getValues();
		// With equal counts, both empty included, the flag starts true and only a stored value
		// without a match clears it.
		if( vValues.size() == theValues.size())
		{
			bAllValuesSame = true;
		}
		else
		{
			return false;
		}

		// One flag per stored value, each false until a matching given value is found.
		boolean bValuesSame[] = new boolean[vValues.size()];

		for( int i = 0; i < vValues.size(); i++)
		{
			szString = (String)vValues.elementAt(i);
			for( int j = 0; j < theValues.size(); j++)
			{
				String szExistingValue = (String)theValues.elementAt(j);
				if( szExistingValue.equalsIgnoreCase(szString))
				{
					bValuesSame[i] = true;
				}
			}

			// The first stored value without a match ends the scan and makes the result false.
			if( bValuesSame[i] == false)
			{
				bAllValuesSame= false;
				break;
			}
		}


		if(	 bQueryNameSame && bCompOpSame && bAllValuesSame)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
