/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQPackageRev (native database API, library CQJNIProxy):
 * a schema package revision applied to the database (cq_package_revs).
 */
package com.bravoria.clearquest.cqjni;

public class CQPackageRev extends CQJNIBaseObj
{
	private final String rev;

	CQPackageRev(String rev)
	{
		this.rev = rev;
	}

	public String GetRevString() throws CQException
	{
		return rev;
	}
}
