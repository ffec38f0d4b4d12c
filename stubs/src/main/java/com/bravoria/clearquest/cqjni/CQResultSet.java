/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQResultSet (native database API, library CQJNIProxy):
 * runs a query definition or a raw SQL statement (a ";" ending it is dropped) and walks its rows. MoveNext returns 1 while a row
 * is there and 2 at the end; columns are numbered from 1; column type 2 is an integer, 1 anything else.
 */
package com.bravoria.clearquest.cqjni;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class CQResultSet extends CQJNIBaseObj
{
	private final Connection conn;
	private final CQQueryDef queryDef;
	private final String rawSql;
	private String[] labels;
	private int[] types;
	private List<String[]> rows;
	private int current = -1;

	CQResultSet(Connection conn, CQQueryDef queryDef, String rawSql)
	{
		this.conn = conn;
		this.queryDef = queryDef;
		this.rawSql = rawSql;
	}

	static long columnTypeCode(int jdbcType)
	{
		return (jdbcType == Types.INTEGER || jdbcType == Types.SMALLINT || jdbcType == Types.BIGINT) ? 2 : 1;
	}

	public void EnableRecordCount() throws CQException
	{
	}

	public void Execute() throws CQException
	{
		List<Object> params = new ArrayList<Object>();
		String sql = queryDef != null ? queryDef.buildSql(params) : CQDerbyStore.statement(rawSql);
		try(PreparedStatement ps = conn.prepareStatement(sql))
		{
			for(int i = 0; i < params.size(); i++)
				ps.setObject(i + 1, params.get(i));
			try(ResultSet rs = ps.executeQuery())
			{
				ResultSetMetaData md = rs.getMetaData();
				int n = md.getColumnCount();
				labels = new String[n];
				types = new int[n];
				for(int i = 0; i < n; i++)
				{
					labels[i] = md.getColumnLabel(i + 1);
					types[i] = md.getColumnType(i + 1);
				}
				if(queryDef != null)
				{
					int k = 0;
					for(CQQueryFieldDef f : queryDef.fields.items)
						if(f.shown && k < n)
							labels[k++] = f.label;
				}
				String[] refs = new String[n];
				if(queryDef != null)
				{
					int k = 0;
					for(CQQueryFieldDef f : queryDef.fields.items)
						if(f.shown && k < n)
						{
							if(f.aggregate == 0)
								refs[k] = queryDef.terminalReference(f.path);
							if(refs[k] != null)
								types[k] = Types.VARCHAR;
							k++;
						}
				}
				rows = new ArrayList<String[]>();
				while(rs.next())
				{
					String[] row = new String[n];
					for(int i = 0; i < n; i++)
						row[i] = rs.getString(i + 1);
					rows.add(row);
				}
				// a reference field shows the record it refers to by its unique key
				for(String[] row : rows)
					for(int i = 0; i < n; i++)
						if(refs[i] != null)
							row[i] = CQDerbyStore.display(conn, refs[i], row[i]);
			}
			current = -1;
		}
		catch(SQLException e)
		{
			throw new CQException(e.getMessage() + " [" + sql + "]");
		}
	}

	private void executed() throws CQException
	{
		if(rows == null)
			throw new CQException("The result set has not been executed");
	}

	public long MoveNext() throws CQException
	{
		executed();
		if(current + 1 < rows.size())
		{
			current++;
			return 1;
		}
		current = rows.size();
		return 2;
	}

	public String GetColumnValue(long column) throws CQException
	{
		executed();
		if(current < 0 || current >= rows.size())
			throw new CQException("No current row");
		if(column < 1 || column > labels.length)
			throw new CQException("No column " + column);
		return rows.get(current)[(int)column - 1];
	}

	public String GetColumnLabel(long column) throws CQException
	{
		executed();
		if(column < 1 || column > labels.length)
			throw new CQException("No column " + column);
		return labels[(int)column - 1];
	}

	public long GetColumnType(long column) throws CQException
	{
		executed();
		if(column < 1 || column > labels.length)
			throw new CQException("No column " + column);
		return columnTypeCode(types[(int)column - 1]);
	}

	public long GetNumberOfColumns() throws CQException
	{
		executed();
		return labels.length;
	}

	public long GetRecordCount() throws CQException
	{
		executed();
		return rows.size();
	}
}
