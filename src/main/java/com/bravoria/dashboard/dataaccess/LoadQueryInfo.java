package com.bravoria.dashboard.dataaccess;

import com.bravoria.clearquest.cqjni.CQResultSet;
import com.bravoria.clearquest.cqjni.CQSession;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

class LoadQueryInfo
{

	LoadQueryInfo()
	{
		mbRawSQL = false;
	}

	LoadQueryInfo(ColumnInfo colinfos[], String szTablename, FilterInfo finfos[])
	{
		mbRawSQL = false;
		mrgColInfos = colinfos;
		mszTablename = szTablename;
		mrgFilterInfos = finfos;
	}

	LoadQueryInfo(ColumnInfo colinfos[], String szTablename, FilterInfo finfos[], boolean bRawSQL)
	{
		mbRawSQL = false;
		mrgColInfos = colinfos;
		mszTablename = szTablename;
		mrgFilterInfos = finfos;
		mbRawSQL = bRawSQL;
	}

	public CQResultSet getResultSet(CQSession crSession, ObjectInputStream mis)
		throws CoreException
	{
		if(mbRawSQL)
				return getResultSetSQL(crSession, buildSQLQuery(((String []) (null))));
			return getResultSetCQ(crSession,mis);
	}

	public CQResultSet getResultSetCQ(CQSession mdata, ObjectInputStream mis) throws CoreException {
		
		try
		{
			com.bravoria.clearquest.cqjni.CQQueryDef qdf = mdata.BuildQuery(mszTablename);
			if(mrgColInfos!= null)
			{
				for(int index= 0; index < mrgColInfos.length; index++)
					qdf.BuildField(mrgColInfos[index].getColName());
			}	
			com.bravoria.clearquest.cqjni.CQQueryFilterNode fnode_and = null;
			com.bravoria.clearquest.cqjni.CQQueryFilterNode fnode_or = null;
			if(mrgFilterInfos != null)
			{
				for(int index = 0; index < mrgFilterInfos.length; index++)
				{
					FilterInfo finfo = mrgFilterInfos[index];
					if(finfo.getType() == 1)
					{
						if(fnode_and == null)
							fnode_and = qdf.BuildFilterOperator(1L);
						finfo.buildFilter(qdf, fnode_and, mis);
					}
					if(finfo.getType() == 2)
					{
						if(fnode_or == null)
							fnode_or = qdf.BuildFilterOperator(0L);
						finfo.buildFilter(qdf, fnode_or, mis);
					}
				
				}
			}
		
			CQResultSet resultSet = mdata.BuildResultSet(qdf);
			resultSet.Execute();
			qdf.detach();
			qdf = null;
			return resultSet;		
		}
		catch(Throwable e)
		{
			throw new CoreException(e.getMessage());
		}
		
	}	

	protected String buildSQLQuery(String szValue[])
		throws CoreException
	{
		String szQuery = "SELECT ";
		for(int i = 0; i < mrgColInfos.length; i++)
		{
			szQuery += mrgColInfos[i].getColName();
			if(i != mrgColInfos.length - 1)
				szQuery += ", ";
		}

		szQuery += " FROM ";
		szQuery += mszTablename;
		if(szValue != null && szValue.length > 0)
		{
			szQuery += " WHERE ";
			boolean bColType = false;
			for(int i = 0; i < szValue.length; i++)
			{
				if(i != 0)
					szQuery += " AND ";
				bColType = getColumnType(mrgFilterInfos[i].getColumnName()) == 2;
				if(bColType)
				{
					// double single quotes so the value cannot end the string literal
					String szEscaped = szValue[i] == null ? null : szValue[i].replace("'", "''");
					szQuery = szQuery + mrgFilterInfos[i].getColumnName() + "='" + szEscaped + "' ";
				}
				else
					szQuery = szQuery + mrgFilterInfos[i].getColumnName() + "=" + toNumericLiteral(szValue[i]) + " ";
			}

		}
		return szQuery;
	}

	private static String toNumericLiteral(String szValue)
		throws CoreException
	{
		if(szValue == null)
			return null;
		String szTrimmed = szValue.trim();
		try
		{
			new java.math.BigDecimal(szTrimmed);
		}
		catch(NumberFormatException e)
		{
			throw new CoreException("Invalid numeric value: " + szValue);
		}
		return szTrimmed;
	}

	public CQResultSet getResultSetSQL(CQSession mdata, String szQuery)
		throws CoreException
	{
		try
		{
			CQResultSet tmRS = mdata.BuildSQLQuery(szQuery);
			tmRS.EnableRecordCount();
			tmRS.Execute();
			return tmRS;
		}
		catch(Throwable e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public CQResultSet getResultSet(CQSession crSession, String szValue)
		throws CoreException
	{
		String szTemp[] = {
			szValue
		};
		if(mbRawSQL)
			return getResultSetSQL(crSession, buildSQLQuery(szTemp));
		return getResultSetCQ(crSession, szTemp);
	}

	public CQResultSet getResultSet(CQSession crSession, String szValue[])
		throws CoreException
	{
		if(mbRawSQL)
				return getResultSetSQL(crSession, buildSQLQuery(szValue));
			return getResultSetCQ(crSession, szValue);
	}
	
	public CQResultSet getResultSetCQ(CQSession crSession, String szValue[])
		throws CoreException
	{
		try
		{
			com.bravoria.clearquest.cqjni.CQQueryDef qdf = crSession.BuildQuery(mszTablename);
			if(mrgColInfos != null)
			{
				for(int i = 0; i < mrgColInfos.length; i++)
					qdf.BuildField(mrgColInfos[i].getColName());

			}
			com.bravoria.clearquest.cqjni.CQQueryFilterNode fnode_and = null;
			com.bravoria.clearquest.cqjni.CQQueryFilterNode fnode_or = null;
			if(mrgFilterInfos != null)
			{
				for(int i = 0; i < szValue.length; i++)
				{
					if(szValue[i] == null)
						continue;
					if(i >= mrgFilterInfos.length)
						break;
					FilterInfo finfo = mrgFilterInfos[i];
					if(finfo.getType() == 1)
					{
						if(fnode_and == null)
							fnode_and = qdf.BuildFilterOperator(1L);
						finfo.buildFilter(qdf, fnode_and, szValue[i]);
					}
					if(finfo.getType() == 2)
					{
						if(fnode_or == null)
							fnode_or = qdf.BuildFilterOperator(0L);
						finfo.buildFilter(qdf, fnode_or, szValue[i]);
					}
				}

			}
			CQResultSet tmRS = crSession.BuildResultSet(qdf);
			tmRS.Execute();
			qdf.detach();
			qdf = null;
			return tmRS;
		}
		catch(Throwable e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public CQResultSet getResultSet(CQSession mdata, String szValue1, String szValue2)
		throws CoreException
	{
		String szValue[] = {
			szValue1, szValue2
		};
		if(mbRawSQL)
			return getResultSetSQL(mdata, buildSQLQuery(szValue));
		return getResultSetCQ(mdata, szValue1, szValue2);
	}
	
	public CQResultSet getResultSetCQ(CQSession mdata, String szValue1, String szValue2)
		throws CoreException
	{
		try
		{
			com.bravoria.clearquest.cqjni.CQQueryDef qdf = mdata.BuildQuery(mszTablename);
			if(mrgColInfos != null)
			{
				for(int i = 0; i < mrgColInfos.length; i++)
					qdf.BuildField(mrgColInfos[i].getColName());

			}
			com.bravoria.clearquest.cqjni.CQQueryFilterNode fnode_and = null;
			com.bravoria.clearquest.cqjni.CQQueryFilterNode fnode_or = null;
			if(mrgFilterInfos != null)
			{
				for(int i = 0; i < mrgFilterInfos.length; i++)
				{
					FilterInfo finfo = mrgFilterInfos[i];
					String szValue = null;
					if(i == 0)
						szValue = szValue1;
					else
						szValue = szValue2;
					if(finfo.getType() == 1)
					{
						if(fnode_and == null)
							fnode_and = qdf.BuildFilterOperator(1L);
						finfo.buildFilter(qdf, fnode_and, szValue);
					}
					if(finfo.getType() == 2)
					{
						if(fnode_or == null)
							fnode_or = qdf.BuildFilterOperator(0L);
						finfo.buildFilter(qdf, fnode_or, szValue);
					}
				}

			}
			CQResultSet tmRS = mdata.BuildResultSet(qdf);
			tmRS.Execute();
			qdf.detach();
			qdf = null;
			return tmRS;
		}
		catch(Throwable e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public CQResultSet getResultSet(CQSession mdata)
			throws CoreException {
		if(mbRawSQL)
			return getResultSetSQL(mdata, buildSQLQuery(((String []) (null))));
		
		return getResultSetCQ(mdata);
	}

	public CQResultSet getResultSetCQ(CQSession mdata)
		throws CoreException
	{ 
		try
		{
			com.bravoria.clearquest.cqjni.CQQueryDef qdf = mdata.BuildQuery(mszTablename);
			if(mrgColInfos != null)
			{
				for(int i = 0; i < mrgColInfos.length; i++)
					qdf.BuildField(mrgColInfos[i].getColName());

			}
			com.bravoria.clearquest.cqjni.CQQueryFilterNode fnode_and = null;
			com.bravoria.clearquest.cqjni.CQQueryFilterNode fnode_or = null;
			if(mrgFilterInfos != null)
			{
				for(int i = 0; i < mrgFilterInfos.length; i++)
				{
					FilterInfo finfo = mrgFilterInfos[i];
					if(finfo.getType() == 1)
					{
						if(fnode_and == null)
							fnode_and = qdf.BuildFilterOperator(1L);
						finfo.buildFilter(qdf, fnode_and);
					}
					if(finfo.getType() == 2)
					{
						if(fnode_or == null)
							fnode_or = qdf.BuildFilterOperator(0L);
						finfo.buildFilter(qdf, fnode_or);
					}
				}

			}

			CQResultSet tmRS = mdata.BuildResultSet(qdf);
			tmRS.Execute();
			qdf.detach();
			qdf = null;
			return tmRS;
		}
		catch(Throwable e)
		{
			throw new CoreException(e.getMessage());
		}
	}
	
	int getColumnCount()
	{
		return mrgColInfos.length;
	}

	int getColumnType(int iColNo)
	{
		return mrgColInfos[iColNo].getColType();
	}

	int getColumnType(String szColName)
		throws CoreException
	{
		for(int i = 0; i < mrgColInfos.length; i++)
			if(mrgColInfos[i].getColName().equalsIgnoreCase(szColName))
				return mrgColInfos[i].getColType();

		Object args[] = {
			szColName
		};
		throw new CoreException("CoreMessages", "INVALID_COLUMN_NAME", args);
	}

	public String getTableName()
	{
		return mszTablename;
	}

	protected String mszTablename;
	protected ColumnInfo mrgColInfos[];
	protected FilterInfo mrgFilterInfos[];
	protected boolean mbRawSQL;
}
