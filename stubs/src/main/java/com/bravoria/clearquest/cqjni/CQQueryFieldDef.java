/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQQueryFieldDef (native database API, library CQJNIProxy):
 * one column of a query definition, named by a field path such as "table_fk.name".
 */
package com.bravoria.clearquest.cqjni;

public class CQQueryFieldDef extends CQJNIBaseObj implements java.io.Serializable
{
	transient CQQueryDef owner;
	String path;
	String label;
	long function;
	long aggregate;
	boolean groupBy;
	long sortOrder;
	long sortType;
	boolean shown;

	CQQueryFieldDef(CQQueryDef owner, String path)
	{
		this.owner = owner;
		this.path = path;
		this.label = path;
	}

	public String GetFieldPathName() throws CQException { return path; }
	public void SetFieldPathName(String p) throws CQException { path = p; owner.dirty = true; }
	public String GetLabel() throws CQException { return label; }
	public void SetLabel(String l) throws CQException { label = l; owner.dirty = true; }
	public long GetFunction() throws CQException { return function; }
	public void SetFunction(long f) throws CQException { function = f; owner.dirty = true; }
	public long GetAggregateFunction() throws CQException { return aggregate; }
	public void SetAggregateFunction(long a) throws CQException { aggregate = a; owner.dirty = true; }
	public boolean GetIsGroupBy() throws CQException { return groupBy; }
	public void SetIsGroupBy(boolean g) throws CQException { groupBy = g; owner.dirty = true; }
	public long GetSortOrder() throws CQException { return sortOrder; }
	public void SetSortOrder(long o) throws CQException { sortOrder = o; owner.dirty = true; }
	public long GetSortType() throws CQException { return sortType; }
	public void SetSortType(long t) throws CQException { sortType = t; owner.dirty = true; }
	public void SetIsShown(boolean s) throws CQException { shown = s; owner.dirty = true; }

	/** Field type code from the fielddef catalog (1 string, 3 int, 5 reference, ...). */
	public long GetFieldType() throws CQException
	{
		String[] col = owner.resolve(path);
		try
		{
			String t = CQDerbyStore.first(owner.connection(), "SELECT f.\"TYPE\" FROM entitydef e, fielddef f WHERE LOWER(e.db_name) = ? "
				+ "AND f.entitydef_id = e.id AND LOWER(f.db_name) = ?", col[0].toLowerCase(), col[1].toLowerCase());
			return t == null ? 0 : Long.parseLong(t);
		}
		catch(java.sql.SQLException e)
		{
			throw new CQException(e);
		}
	}

	/** Result column type: 2 for integer columns, 1 for all others. */
	public long GetDataType() throws CQException
	{
		String[] col = owner.resolve(path);
		try
		{
			return CQResultSet.columnTypeCode(CQDerbyStore.columnType(owner.connection(), col[0], col[1]));
		}
		catch(java.sql.SQLException e)
		{
			throw new CQException(e);
		}
	}

	public boolean GetIsLegalForFilter() throws CQException
	{
		return owner.IsFieldLegalForFilter(path);
	}
}
