/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQPackageRevs (native database API, library CQJNIProxy).
 */
package com.bravoria.clearquest.cqjni;

import java.util.List;

public class CQPackageRevs extends CQJNIBaseObj
{
	private final List<CQPackageRev> items;

	CQPackageRevs(List<CQPackageRev> items)
	{
		this.items = items;
	}

	public long Count() throws CQException { return items.size(); }

	public CQPackageRev Item(long i) throws CQException
	{
		if(i < 0 || i >= items.size())
			throw new CQException("No package revision at index " + i);
		return items.get((int)i);
	}
}
