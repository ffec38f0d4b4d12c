package com.bravoria.dashboard.dataaccess;

import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.rjcb.RJCBUtilities;

import dorroren.CQDBAccess;
import dorroren.ICQDBAccess;

public class DBAccess
{

	DBAccess(String  szUsername,String szPassword)
		throws CoreException
	{
		mCQDBAccess = null;
		try
		{
			ICQDBAccess tmAccess  = new CQDBAccess();
			tmAccess.Initialize(szUsername,szPassword);
			mCQDBAccess = tmAccess;
		}
		catch(Throwable e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public synchronized void closeConnection()
		throws CoreException
	{
		if(mCQDBAccess != null)
		{
			try
			{
				mCQDBAccess.CloseConnection();
				RJCBUtilities.release(mCQDBAccess);
				mCQDBAccess = null;
			}
			catch(Exception e)
			{
				throw new CoreException(e.getMessage());
			}
		}
	}

	public synchronized int ExecuteSQL(String szSQL)
		throws CoreException
	{
		if(mCQDBAccess == null)
		{
			Object args[] = new Object[0];
			throw new CoreException("CoreMessages", "DBACCESS_INIT_NEEDED", args);
		}
		try
		{
			return mCQDBAccess.Execute(szSQL);
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public synchronized int fetchInt(String szIndex)
		throws CoreException
	{
		if(mCQDBAccess == null)
		{
			Object args[] = new Object[0];
			throw new CoreException("CoreMessages", "DBACCESS_INIT_NEEDED", args);
		}
		try
		{
			return mCQDBAccess.FetchLong(szIndex);
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public synchronized int allocateDBID(int iMaxKey)
		throws CoreException
	{
		if(mCQDBAccess == null)
		{
			Object args[] = new Object[0];
			throw new CoreException("CoreMessages", "DBACCESS_INIT_NEEDED", args);
		}
		try
		{
			return mCQDBAccess.AllocateDbid(iMaxKey);
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	protected ICQDBAccess mCQDBAccess;
}
