/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQDatabases (native database API, library CQJNIProxy).
 */
package com.bravoria.clearquest.cqjni;

import java.util.List;

public class CQDatabases extends CQJNIBaseObj
{
	private final List<CQDatabase> items;

	CQDatabases(List<CQDatabase> items)
	{
		this.items = items;
	}

	public long Count() throws CQException { return items.size(); }

	public CQDatabase Item(long i) throws CQException
	{
		if(i < 0 || i >= items.size())
			throw new CQException("No database at index " + i);
		return items.get((int)i);
	}
}
