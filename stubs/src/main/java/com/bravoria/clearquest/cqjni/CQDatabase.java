/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQDatabase (native database API, library CQJNIProxy):
 * a user database named in cq_databases.
 */
package com.bravoria.clearquest.cqjni;

public class CQDatabase extends CQJNIBaseObj
{
	final String name;

	CQDatabase(String name)
	{
		this.name = name;
	}

	public String GetName() throws CQException
	{
		return name;
	}

	/** Users are kept once, in the same database as the data, so there is nothing to copy to it. */
	public void UpgradeMasterUserInfo() throws CQException
	{
	}
}
