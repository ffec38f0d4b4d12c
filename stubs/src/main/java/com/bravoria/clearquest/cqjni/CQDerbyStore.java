/*
 * Stand-in helper for the native database API behind com.bravoria.clearquest.cqjni (library CQJNIProxy)
 * and the dorroren COM bridge (library CQComBridge). Not part of the original API.
 *
 * Every stand-in class keeps its data in one embedded Derby database. Which database is opened is read
 * from the system property "cqdb.database" (a directory path; default "cqdb" in the working directory)
 * each time a session, connection or designer object logs on. A database that does not exist yet is
 * created and filled from the dashboard schema shipped with the main code
 * (/com/bravoria/dashboard/dataaccess/dashboard-schema.sql).
 */
package com.bravoria.clearquest.cqjni;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CQDerbyStore
{
	public static final String SETTING = "cqdb.database";
	public static final String SCHEMA_RESOURCE = "/com/bravoria/dashboard/dataaccess/dashboard-schema.sql";

	private static final Map<String, Connection> connections = new HashMap<String, Connection>();

	private CQDerbyStore()
	{
	}

	public static String location()
	{
		return System.getProperty(SETTING, System.getProperty("user.dir") + java.io.File.separator + "cqdb");
	}

	/** Opens (creating it when absent) the database the setting names; one shared connection per database. */
	public static synchronized Connection connect() throws SQLException
	{
		String path = location();
		Connection c = connections.get(path);
		if(c != null && !c.isClosed())
			return c;
		if(System.getProperty("derby.stream.error.file") == null)
			System.setProperty("derby.stream.error.file", path + ".log");
		try
		{
			c = DriverManager.getConnection("jdbc:derby:" + path);
		}
		catch(SQLException e)
		{
			if(!"XJ004".equals(e.getSQLState()))
				throw e;
			c = DriverManager.getConnection("jdbc:derby:" + path + ";create=true");
			runScript(c, SCHEMA_RESOURCE);
		}
		c.setAutoCommit(true);
		connections.put(path, c);
		return c;
	}

	static void runScript(Connection c, String resource) throws SQLException
	{
		String text;
		try(InputStream in = CQDerbyStore.class.getResourceAsStream(resource))
		{
			if(in == null)
				throw new SQLException("schema resource not found: " + resource);
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch(java.io.IOException e)
		{
			throw new SQLException(e);
		}
		StringBuilder stmt = new StringBuilder();
		try(Statement s = c.createStatement())
		{
			for(String line : text.split("\n"))
			{
				String t = line.trim();
				if(t.startsWith("--") || t.length() == 0)
					continue;
				stmt.append(line).append('\n');
				if(t.endsWith(";"))
				{
					String sql = stmt.toString().trim();
					s.execute(sql.substring(0, sql.length() - 1));
					stmt.setLength(0);
				}
			}
		}
	}

	/** Raw SQL as the vendor databases take it may end with ";", which Derby refuses: it is dropped. */
	public static String statement(String sql)
	{
		return sql != null && sql.trim().endsWith(";") ? sql.trim().substring(0, sql.trim().length() - 1) : sql;
	}

	/** Allocates n consecutive dbids from the dbid sequence and returns the first. */
	public static synchronized int allocateDbid(Connection c, int n) throws SQLException
	{
		int first = 0;
		try(Statement s = c.createStatement())
		{
			for(int i = 0; i < Math.max(n, 1); i++)
			{
				try(ResultSet rs = s.executeQuery("VALUES NEXT VALUE FOR cq_dbid_seq"))
				{
					rs.next();
					if(i == 0)
						first = rs.getInt(1);
				}
			}
		}
		return first;
	}

	public static List<String[]> query(Connection c, String sql, Object... params) throws SQLException
	{
		List<String[]> rows = new ArrayList<String[]>();
		try(PreparedStatement ps = c.prepareStatement(sql))
		{
			for(int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			try(ResultSet rs = ps.executeQuery())
			{
				int n = rs.getMetaData().getColumnCount();
				while(rs.next())
				{
					String[] row = new String[n];
					for(int i = 0; i < n; i++)
						row[i] = rs.getString(i + 1);
					rows.add(row);
				}
			}
		}
		return rows;
	}

	public static String first(Connection c, String sql, Object... params) throws SQLException
	{
		List<String[]> rows = query(c, sql, params);
		return rows.isEmpty() ? null : rows.get(0)[0];
	}

	public static int update(Connection c, String sql, Object... params) throws SQLException
	{
		try(PreparedStatement ps = c.prepareStatement(sql))
		{
			for(int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			return ps.executeUpdate();
		}
	}

	public static boolean tableExists(Connection c, String table) throws SQLException
	{
		DatabaseMetaData md = c.getMetaData();
		try(ResultSet rs = md.getTables(null, null, table.toUpperCase(), null))
		{
			return rs.next();
		}
	}

	/** Returns the JDBC type of a column, or 0 when the table has no such column. */
	public static int columnType(Connection c, String table, String column) throws SQLException
	{
		DatabaseMetaData md = c.getMetaData();
		try(ResultSet rs = md.getColumns(null, null, table.toUpperCase(), column.toUpperCase()))
		{
			return rs.next() ? rs.getInt("DATA_TYPE") : 0;
		}
	}

	/** Target entity of a reference field, from the fielddef catalog; null when the field is no reference. */
	public static String referenceTarget(Connection c, String table, String field) throws SQLException
	{
		return first(c, "SELECT t.db_name FROM entitydef e, fielddef f, entitydef t WHERE LOWER(e.db_name) = ? "
			+ "AND f.entitydef_id = e.id AND LOWER(f.name) = ? AND f.ref_entitydef_id = t.id",
			table.toLowerCase(), field.toLowerCase());
	}

	/** Column of a field: the db_name of its fielddef row, or the field name itself. */
	public static String dbColumn(Connection c, String table, String field) throws SQLException
	{
		String col = first(c, "SELECT f.db_name FROM entitydef e, fielddef f WHERE LOWER(e.db_name) = ? AND f.entitydef_id = e.id "
			+ "AND LOWER(f.name) = ?", table.toLowerCase(), field.toLowerCase());
		return col == null ? field : col;
	}

	/** Fields of the unique key of a record type in order; empty when the key is the dbid. */
	public static List<String> uniqueKey(Connection c, String table) throws SQLException
	{
		List<String> key = new ArrayList<String>();
		for(String[] row : query(c, "SELECT field FROM cq_unique_key WHERE LOWER(entity) = ? ORDER BY position", table.toLowerCase()))
			if(!row[0].equalsIgnoreCase("dbid"))
				key.add(row[0]);
		return key;
	}

	/**
	 * The value by which a record is shown in a reference field: its unique key fields joined by a blank,
	 * a reference in the key shown the same way; the dbid when the key is the dbid.
	 */
	public static String display(Connection c, String table, String dbid) throws SQLException
	{
		if(dbid == null)
			return null;
		List<String> key = uniqueKey(c, table);
		if(key.isEmpty())
			return dbid;
		StringBuilder b = new StringBuilder();
		for(String field : key)
		{
			String v = first(c, "SELECT " + dbColumn(c, table, field) + " FROM " + table + " WHERE dbid = ?", Integer.valueOf(dbid));
			String target = referenceTarget(c, table, field);
			if(target != null)
				v = display(c, target, v);
			b.append(b.length() == 0 ? "" : " ").append(v == null ? "" : v);
		}
		return b.toString();
	}

	/** The dbid of the record shown by a value (see display); a dbid is taken as well. Null when there is none. */
	public static Integer lookup(Connection c, String table, String value) throws SQLException
	{
		if(value == null || value.length() == 0)
			return null;
		List<String> key = uniqueKey(c, table);
		if(key.size() == 1 && referenceTarget(c, table, key.get(0)) == null)
		{
			String id = first(c, "SELECT dbid FROM " + table + " WHERE " + dbColumn(c, table, key.get(0)) + " = ?", value);
			if(id != null)
				return Integer.valueOf(id);
		}
		else if(key.size() > 0)
		{
			for(String[] row : query(c, "SELECT dbid FROM " + table))
				if(value.equals(display(c, table, row[0])))
					return Integer.valueOf(row[0]);
		}
		if(value.trim().matches("-?\\d+") && first(c, "SELECT dbid FROM " + table + " WHERE dbid = ?", Integer.valueOf(value.trim())) != null)
			return Integer.valueOf(value.trim());
		return null;
	}

	/** SQL column type for a field type code of the designer (1 short string, 2 multi-line, 3 int, 4 date, 5 reference, 14 float). */
	public static String sqlType(int fieldType)
	{
		switch(fieldType)
		{
			case 2: return "VARCHAR(4000)";
			case 3: return "INT";
			case 4: return "TIMESTAMP";
			case 5: return "INT";
			case 14: return "DOUBLE";
			default: return "VARCHAR(254)";
		}
	}

	/** Converts a value given as text to the object a column of the given JDBC type takes; empty text is NULL. */
	public static Object toColumnValue(int jdbcType, String value)
	{
		if(value == null)
			return null;
		switch(jdbcType)
		{
			case java.sql.Types.INTEGER:
			case java.sql.Types.SMALLINT:
			case java.sql.Types.BIGINT:
				return value.trim().length() == 0 ? null : (Object)Long.valueOf(value.trim());
			case java.sql.Types.DOUBLE:
			case java.sql.Types.REAL:
			case java.sql.Types.DECIMAL:
				return value.trim().length() == 0 ? null : (Object)Double.valueOf(value.trim());
			case java.sql.Types.TIMESTAMP:
				return value.trim().length() == 0 ? null : (Object)java.sql.Timestamp.valueOf(value.trim());
			default:
				return value;
		}
	}
}
