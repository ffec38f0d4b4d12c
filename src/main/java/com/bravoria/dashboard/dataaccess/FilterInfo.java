package com.bravoria.dashboard.dataaccess;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

class FilterInfo
{

	public FilterInfo(String szColName, int iCompOp, String vtValues[])
	{
		mszColumnName = szColName;
		miComparisionOperator = iCompOp;
		mvtValue = vtValues;
		miParamType = 0;
	}

	public FilterInfo(String szColName, int iCompOp, int iParamno)
	{
		mszColumnName = szColName;
		miComparisionOperator = iCompOp;
		mvtValue = new String[0];
		miParamType = iParamno;
	}

	public void buildFilter(com.bravoria.clearquest.cqjni.CQQueryDef qdf,
			com.bravoria.clearquest.cqjni.CQQueryFilterNode fnode, ObjectInputStream min)
		throws CoreException
	{
	}

	public void buildFilter(com.bravoria.clearquest.cqjni.CQQueryDef qdf,
			com.bravoria.clearquest.cqjni.CQQueryFilterNode fnode, String arg)
		throws CoreException
	{
	}

	public void buildFilter(com.bravoria.clearquest.cqjni.CQQueryDef qdf,
			com.bravoria.clearquest.cqjni.CQQueryFilterNode fnode)
		throws CoreException
	{
	}

	public int getType()
	{
		return 0;
	}

	public String getColumnName()
	{
		return mszColumnName;
	}

	protected int miParamType;
	protected String mszColumnName;
	protected int miComparisionOperator;
	protected String mvtValue[];
	public static final int ANDFILTER = 1;
	public static final int ORFILTER = 2;
	public static final int EQUAL_TO_OPERATOR = 1;
	public static final int TYPE_STRING = 2;
	public static final int TYPE_INTEGER = 0;
}
