/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQFieldFilters (native database API, library CQJNIProxy).
 */
package com.bravoria.clearquest.cqjni;

import java.util.ArrayList;
import java.util.List;

public class CQFieldFilters extends CQJNIBaseObj implements java.io.Serializable
{
	List<CQFieldFilter> items = new ArrayList<CQFieldFilter>();

	public long Count() throws CQException { return items.size(); }

	public CQFieldFilter Item(long i) throws CQException
	{
		if(i < 0 || i >= items.size())
			throw new CQException("No field filter at index " + i);
		return items.get((int)i);
	}

	public void Remove(long i) throws CQException
	{
		Item(i);
		items.remove((int)i);
	}

	public CQFieldFilter AddFieldFilter(String path, long compOp, String[] values, boolean unused) throws CQException
	{
		CQFieldFilter f = new CQFieldFilter(path, compOp, values);
		if(!f.IsLegalCompOp(compOp))
			throw new CQException("Illegal comparison operator " + compOp);
		items.add(f);
		return f;
	}
}
