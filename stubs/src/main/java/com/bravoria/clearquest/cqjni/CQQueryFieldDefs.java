/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQQueryFieldDefs (native database API, library CQJNIProxy):
 * the ordered columns of a query definition.
 */
package com.bravoria.clearquest.cqjni;

import java.util.ArrayList;
import java.util.List;

public class CQQueryFieldDefs extends CQJNIBaseObj implements java.io.Serializable
{
	transient CQQueryDef owner;
	List<CQQueryFieldDef> items = new ArrayList<CQQueryFieldDef>();

	CQQueryFieldDefs(CQQueryDef owner)
	{
		this.owner = owner;
	}

	public long Count() throws CQException { return items.size(); }

	public CQQueryFieldDef Item(long i) throws CQException
	{
		if(i < 0 || i >= items.size())
			throw new CQException("No field at index " + i);
		return items.get((int)i);
	}

	public void Remove(long i) throws CQException
	{
		Item(i);
		items.remove((int)i);
		owner.dirty = true;
	}

	public CQQueryFieldDef AddByFieldPath(String path) throws CQException
	{
		if(!owner.IsFieldLegalForQuery(path))
			throw new CQException("Field " + path + " is not a field of " + owner.entity);
		CQQueryFieldDef f = new CQQueryFieldDef(owner, path);
		items.add(f);
		owner.dirty = true;
		return f;
	}
}
