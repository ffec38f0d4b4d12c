/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQQueryDef (native database API, library CQJNIProxy):
 * an entity query. The primary entity is a table; each field path "a_fk.b" becomes a LEFT JOIN of the
 * table that reference field a_fk points to (from the fielddef catalog) on its dbid; the filter tree
 * becomes the WHERE clause with the values as parameters.
 */
package com.bravoria.clearquest.cqjni;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CQQueryDef extends CQJNIBaseObj implements java.io.Serializable
{
	private static final String[] AGGREGATES = {null, "COUNT", "SUM", "AVG", "MIN", "MAX"};

	transient Connection conn;
	String entity;
	String name;
	String sql;
	boolean dirty;
	CQQueryFieldDefs fields = new CQQueryFieldDefs(this);
	CQFilterNode filter;

	// joins of the statement being built: path prefix -> alias, and the FROM text
	private transient Map<String, String> aliases;
	private transient Map<String, String> aliasTables;
	private transient StringBuilder from;

	CQQueryDef(Connection conn, String entity)
	{
		this.conn = conn;
		this.entity = entity;
	}

	Connection connection() throws CQException
	{
		try
		{
			if(conn == null || conn.isClosed())
				conn = CQDerbyStore.connect();
			return conn;
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		fields.owner = this;
		for(CQQueryFieldDef f : fields.items)
			f.owner = this;
	}

	public String GetName() throws CQException { return name; }
	public void SetName(String n) throws CQException { name = n; dirty = true; }
	public String GetPrimaryEntityDefName() throws CQException { return entity; }
	public long GetQueryType() throws CQException { return 1; }
	public boolean GetIsDirty() throws CQException { return dirty; }
	public boolean GetIsMultiType() throws CQException { return false; }
	public boolean GetIsSQLGenerated() throws CQException { return sql == null; }
	public CQQueryFieldDefs GetQueryFieldDefs() throws CQException { return fields; }
	public CQFilterNode GetQueryFilter() throws CQException { return filter; }

	public boolean GetIsAggregated() throws CQException
	{
		for(CQQueryFieldDef f : fields.items)
			if(f.aggregate > 0)
				return true;
		return false;
	}

	public void SetSQL(String s) throws CQException { sql = s; dirty = true; }

	public String GetSQL() throws CQException
	{
		if(sql != null)
			return sql;
		List<Object> params = new ArrayList<Object>();
		String text = buildSql(params);
		for(Object p : params)
			text = text.replaceFirst("\\?", java.util.regex.Matcher.quoteReplacement("'" + String.valueOf(p).replace("'", "''") + "'"));
		return text;
	}

	public CQQueryFieldDef BuildField(String path) throws CQException
	{
		CQQueryFieldDef f = fields.AddByFieldPath(path);
		f.shown = true;
		return f;
	}

	/** The first operator becomes the root of the filter tree; later ones are added under the root. */
	public CQQueryFilterNode BuildFilterOperator(long boolOp) throws CQException
	{
		dirty = true;
		if(filter == null)
		{
			filter = new CQQueryFilterNode(boolOp, null);
			return (CQQueryFilterNode)filter;
		}
		return (CQQueryFilterNode)filter.AddChild(boolOp);
	}

	public boolean IsFieldLegalForQuery(String path) throws CQException
	{
		try
		{
			String[] col = resolve(path);
			return CQDerbyStore.columnType(connection(), col[0], col[1]) != 0;
		}
		catch(CQException e)
		{
			return false;
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	public boolean IsFieldLegalForFilter(String path) throws CQException
	{
		return IsFieldLegalForQuery(path);
	}

	/** Follows the reference fields of a path; returns {table, column} of its last part. */
	String[] resolve(String path) throws CQException
	{
		String[] parts = path.split("\\.");
		String table = entity;
		try
		{
			for(int i = 0; i < parts.length - 1; i++)
			{
				String target = CQDerbyStore.referenceTarget(connection(), table, parts[i]);
				if(target == null)
					throw new CQException(parts[i] + " is not a reference field of " + table);
				table = target;
			}
			return new String[]{table, CQDerbyStore.dbColumn(connection(), table, parts[parts.length - 1])};
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	/** The record type the last field of a path refers to, or null when that field is no reference. */
	String terminalReference(String path) throws CQException
	{
		String[] parts = path.split("\\.");
		String table = path.indexOf('.') < 0 ? entity : resolve(path.substring(0, path.lastIndexOf('.')) + ".dbid")[0];
		try
		{
			return CQDerbyStore.referenceTarget(connection(), table, parts[parts.length - 1]);
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	/** Column expression for a path in the statement being built, adding the joins it needs. */
	String columnExpression(String path) throws CQException
	{
		String[] parts = path.split("\\.");
		String alias = "T0";
		String table = entity;
		String prefix = "";
		try
		{
			for(int i = 0; i < parts.length - 1; i++)
			{
				prefix = prefix + parts[i] + ".";
				String next = aliases.get(prefix.toLowerCase());
				String target = CQDerbyStore.referenceTarget(connection(), table, parts[i]);
				if(target == null)
					throw new CQException(parts[i] + " is not a reference field of " + table);
				if(next == null)
				{
					next = "T" + (aliases.size() + 1);
					aliases.put(prefix.toLowerCase(), next);
					from.append(" LEFT JOIN ").append(target).append(' ').append(next).append(" ON ")
						.append(alias).append('.').append(CQDerbyStore.dbColumn(connection(), table, parts[i])).append(" = ").append(next).append(".dbid");
				}
				alias = next;
				table = target;
			}
			String column = CQDerbyStore.dbColumn(connection(), table, parts[parts.length - 1]);
			if(CQDerbyStore.columnType(connection(), table, column) == 0)
				throw new CQException(path + " is not a field of " + entity);
			return alias + "." + column;
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	String buildSql(List<Object> params) throws CQException
	{
		if(sql != null)
			return sql;
		aliases = new LinkedHashMap<String, String>();
		from = new StringBuilder(" FROM " + entity + " T0");
		StringBuilder select = new StringBuilder("SELECT ");
		List<String> groupBy = new ArrayList<String>();
		boolean grouped = false;
		List<CQQueryFieldDef> sorted = new ArrayList<CQQueryFieldDef>();
		int n = 0;
		for(CQQueryFieldDef f : fields.items)
		{
			String col = columnExpression(f.path);
			boolean aggregated = f.aggregate > 0 && f.aggregate < AGGREGATES.length;
			grouped |= f.groupBy;
			// a grouped query also groups by the fields it shows or sorts without an aggregate
			if((f.groupBy || !aggregated && (f.shown || f.sortType > 0)) && !groupBy.contains(col))
				groupBy.add(col);
			if(f.sortType > 0)
				sorted.add(f);
			if(!f.shown)
				continue;
			if(n++ > 0)
				select.append(", ");
			if(aggregated)
				select.append(AGGREGATES[(int)f.aggregate]).append('(').append(col).append(')');
			else
				select.append(col);
		}
		if(n == 0)
			select.append("T0.dbid");
		StringBuilder where = new StringBuilder();
		if(filter != null && filter.toSql(this, where, params))
			where.insert(0, " WHERE ");
		StringBuilder tail = new StringBuilder();
		if(grouped)
			tail.append(" GROUP BY ").append(String.join(", ", groupBy));
		sorted.sort((a, b) -> Long.compare(a.sortOrder, b.sortOrder));
		for(int i = 0; i < sorted.size(); i++)
			tail.append(i == 0 ? " ORDER BY " : ", ").append(columnExpression(sorted.get(i).path))
				.append(sorted.get(i).sortType == 2 ? " DESC" : " ASC");
		return select.toString() + from + where + tail;
	}
}
