package com.bravoria.dashboard.dataaccess;

import com.bravoria.clearquest.cqjni.CQFieldFilter;
import com.bravoria.clearquest.cqjni.CQFieldFilters;
import com.bravoria.clearquest.cqjni.CQFilterNode;
import com.bravoria.dashboard.utilities.CoreException;

import java.util.Vector;

public class CQQueryFilterNode
{

	CQQueryFilterNode(CQFilterNode cqNode)
	{
		mFilterNode = null;
		mFilterNode = cqNode;
	}

	CQFilterNode getCQNode()
	{
		return mFilterNode;
	}

	public int getBoolOp()
		throws CoreException
	{
		try
		{
			return (int)mFilterNode.GetBoolOp();
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setBoolOp(int iNodeOp)
		throws CoreException
	{
		try
		{
			mFilterNode.SetBoolOp(iNodeOp);
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public int getChildCount()
		throws CoreException
	{
		try
		{
			return (int)mFilterNode.GetChildCount();
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setChildCount(int iChildCount)
		throws CoreException
	{
		try
		{
			throw new CoreException("CQQueryFilterNode::setChildCount has been called");
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public CQQueryFilterNode AddChild(int iNodeOp)
		throws CoreException
	{
		try
		{
			CQFilterNode childNode = mFilterNode.AddChild(iNodeOp);
			return (new CQQueryFilterNode(childNode));
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void DeleteChild(int iIndex)
		throws CoreException
	{
		try
		{
			mFilterNode.DeleteChildByIndex(iIndex);
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public CQQueryFilterNode GetChild(short iIndex)
		throws CoreException
	{
		try
		{
			CQFilterNode childNode = mFilterNode.GetChild(iIndex);
			return (new CQQueryFilterNode(childNode));
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public CQQueryFilterNode getParent()
		throws CoreException
	{
		try
		{
			CQFilterNode parentNode = mFilterNode.GetParent();
			if(parentNode == null)
				return null;
			else
				return (new CQQueryFilterNode(parentNode));
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setParent(CQQueryFilterNode iParent)
		throws CoreException
	{
		try
		{
			CQFilterNode parentNode = iParent.getCQNode();
			mFilterNode.SetParent(parentNode);
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public Vector getFieldFilters()
		throws CoreException
	{
		Vector tmFFilterList = new Vector();
		try
		{
			CQFieldFilters tmFFilters = mFilterNode.GetFieldFilters();
			int iFFCount = (int)tmFFilters.Count();
			for(int iIndex = 0; iIndex < iFFCount; iIndex++)
			{
				CQFieldFilter tmFF = tmFFilters.Item(iIndex);
				tmFFilterList.addElement(new CQQueryFieldFilter(tmFF));
			}

			return tmFFilterList;
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public int getFieldFilterIndex(String iFieldName, int iCompOper, Vector iValueList)
		throws CoreException
	{
		Vector tmFFilterList = getFieldFilters();
		for(int iIndex = 0; iIndex < tmFFilterList.size(); iIndex++)
		{
			CQQueryFieldFilter tmFilter = (CQQueryFieldFilter)tmFFilterList.elementAt(iIndex);
			if(tmFilter.isFilterExsists(iFieldName, iCompOper, iValueList))
				return iIndex;
		}

		return -1;
	}

	public CQQueryFieldFilter getFieldFilter(String iFieldName, int iCompOper, Vector iValueList)
		throws CoreException
	{
		Vector tmFFilterList = getFieldFilters();
		for(int iIndex = 0; iIndex < tmFFilterList.size(); iIndex++)
		{
			CQQueryFieldFilter tmFilter = (CQQueryFieldFilter)tmFFilterList.elementAt(iIndex);
			if(tmFilter.isFilterExsists(iFieldName, iCompOper, iValueList))
				return tmFilter;
		}

		Object args[] = {
			iFieldName
		};
		throw new CoreException("CoreMessages", "FIELD_FILTER_DOES_NOT_EXIST", args);
	}

	public CQQueryFieldFilter addFieldFilter(String iFieldName, int iCompOper, Vector iValueList)
		throws CoreException
	{
		try
		{
			if(iCompOper == 0)
			{
				Object args[] = {
					iFieldName
				};
				throw new CoreException("CoreMessages", "ILLEGAL_COMP_OPERATOR_ERROR", args);
			}
			int iIndex = getFieldFilterIndex(iFieldName, iCompOper, iValueList);
			if(-1 != iIndex)
			{
				Object args[] = {
					iFieldName
				};
				throw new CoreException("CoreMessages", "FIELD_FILTER_EXISTS_ERROR", args);
			}
			String sValue[] = null;
			CQFieldFilters tmFFilters = mFilterNode.GetFieldFilters();
			int iVectSize = iValueList.size();
			if(iVectSize != 0)
			{
				sValue = new String[iVectSize];
				for(int i = 0; i < sValue.length; i++)
					sValue[i] = (String)iValueList.elementAt(i);

			} else
			{
				sValue = new String[1];
				sValue[0] = "";
			}
			CQFieldFilter tmFilter = tmFFilters.AddFieldFilter(iFieldName, iCompOper, sValue, false);
			return new CQQueryFieldFilter(tmFilter);
		}
		catch(Throwable e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void deleteFieldFilter(CQQueryFieldFilter iFFilter)
		throws CoreException
	{
		try
		{
			int iIndex = getFieldFilterIndex(iFFilter.getFieldPath(), iFFilter.getCompOp(), iFFilter.getValues());
			CQFieldFilters tmFFilters = mFilterNode.GetFieldFilters();
			tmFFilters.Remove(iIndex);
		}
		catch(Throwable e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	protected CQFilterNode mFilterNode;
}
