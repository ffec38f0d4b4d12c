package com.bravoria.dashboard.dataaccess;

class ColumnInfo
{

	public ColumnInfo(String szColName, int iColType)
	{
		mszColName = szColName;
		miColType = iColType;
	}

	public String getColName()
	{
		return mszColName;
	}

	public int getColType()
	{
		return miColType;
	}

	protected String mszColName;
	protected int miColType;
	public static final int TYPE_INTEGER = 0;
	public static final int TYPE_STRING = 2;
}
