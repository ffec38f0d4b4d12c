package com.bravoria.pjc.memsvc;

import com.bravoria.pjc.persist.PJCDataSource;
import com.ellavia.memsvc.CataSecurityException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * JDBC access of the membership services to the PJC Derby database (tables cata_*, schema in
 * sql/pjc.sql). The database is the one PJCDataSource opens (pjc.database in PJC.properties); the
 * system property "pjc.database" names another database directory instead.
 */
class PJCMemsvcDB
{
	static final String DATABASE_PROPERTY = "pjc.database";

	/** Opens a connection in auto-commit mode; the caller closes it. */
	static Connection getConnection() throws SQLException
	{
		Connection conn;
		String db = System.getProperty(DATABASE_PROPERTY);
		if (db != null && db.trim().length() > 0)
		{
			try
			{
				Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
			}
			catch (ClassNotFoundException e)
			{
				throw new SQLException(e.getMessage());
			}
			conn = DriverManager.getConnection("jdbc:derby:" + db.replace('"', ' ').trim() + ";create=false;user=dba;password=sql");
		}
		else
		{
			conn = new PJCDataSource().getConnection();
		}
		conn.setAutoCommit(true);
		return conn;
	}

	static void close(PreparedStatement ps, Connection conn)
	{
		try
		{
			if (ps != null)
				ps.close();
		}
		catch (SQLException e)
		{
		}
		try
		{
			if (conn != null)
				conn.close();
		}
		catch (SQLException e)
		{
		}
	}

	static CataSecurityException failure(SQLException e)
	{
		return new CataSecurityException("Membership database error: " + e.getMessage());
	}

	/** Binds the arguments in order (null binds a SQL NULL). */
	static PreparedStatement prepare(Connection conn, String sql, Object[] args) throws SQLException
	{
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; args != null && i < args.length; i++)
		{
			if (args[i] == null)
				ps.setNull(i + 1, ps.getParameterMetaData().getParameterType(i + 1));
			else
				ps.setObject(i + 1, args[i]);
		}
		return ps;
	}

	/** Runs an INSERT, UPDATE or DELETE and gives the number of rows changed. */
	static int update(String sql, Object[] args) throws CataSecurityException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = getConnection();
			ps = prepare(conn, sql, args);
			return ps.executeUpdate();
		}
		catch (SQLException e)
		{
			throw failure(e);
		}
		finally
		{
			close(ps, conn);
		}
	}

	/** Runs a query and gives its rows as Object arrays. */
	static List query(String sql, Object[] args) throws CataSecurityException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = getConnection();
			ps = prepare(conn, sql, args);
			ResultSet rs = ps.executeQuery();
			int columns = rs.getMetaData().getColumnCount();
			List rows = new ArrayList();
			while (rs.next())
			{
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++)
					row[i] = rs.getObject(i + 1);
				rows.add(row);
			}
			rs.close();
			return rows;
		}
		catch (SQLException e)
		{
			throw failure(e);
		}
		finally
		{
			close(ps, conn);
		}
	}

	/** The first column of the first row, or null. */
	static Object queryValue(String sql, Object[] args) throws CataSecurityException
	{
		List rows = query(sql, args);
		return rows.isEmpty() ? null : ((Object[])rows.get(0))[0];
	}

	/** The next id for persons, groups, organizations and resources. */
	static synchronized BigDecimal nextId() throws CataSecurityException
	{
		update("UPDATE cata_sequences SET seq_value = seq_value + 1 WHERE seq_name = ?", new Object[] {"cata_id_seq"});
		Object value = queryValue("SELECT seq_value FROM cata_sequences WHERE seq_name = ?", new Object[] {"cata_id_seq"});
		if (value == null)
			throw new CataSecurityException("Sequence cata_id_seq is missing");
		return (BigDecimal)value;
	}

	static BigDecimal id(Object value)
	{
		if (value == null)
			return null;
		if (value instanceof BigDecimal)
			return (BigDecimal)value;
		return new BigDecimal(value.toString());
	}

	static String str(Object value)
	{
		return value == null ? null : value.toString();
	}
}
