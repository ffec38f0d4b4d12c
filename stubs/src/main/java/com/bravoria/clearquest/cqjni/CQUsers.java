/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQUsers (native database API, library CQJNIProxy).
 */
package com.bravoria.clearquest.cqjni;

import java.util.List;

public class CQUsers extends CQJNIBaseObj
{
	private final List<CQUser> items;

	CQUsers(List<CQUser> items)
	{
		this.items = items;
	}

	public long Count() throws CQException { return items.size(); }

	public CQUser Item(long i) throws CQException
	{
		if(i < 0 || i >= items.size())
			throw new CQException("No user at index " + i);
		return items.get((int)i);
	}
}
