/*
 * Java stand-in for the project's all-native dorroren.ICQDBAccessJNI (COM bridge library CQComBridge; the
 * native copy is in src/unbuilt/002_com). Runs SQL on the Derby database of CQDerbyStore, one
 * connection per initialized object handle; a ";" ending a statement is dropped (CQDerbyStore.statement).
 */
package dorroren;

import com.bravoria.clearquest.cqjni.CQDerbyStore;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ICQDBAccessJNI
{
	private static final Map<Long, Connection> connections = new ConcurrentHashMap<Long, Connection>();

	static
	{
		com.bravoria.rjcb.RJCBUtilities.onRelease(h -> connections.remove(h));
	}

	private static Connection connection(long nativeObject) throws java.io.IOException
	{
		Connection c = connections.get(nativeObject);
		if(c == null)
			throw new java.io.IOException("The database connection is not initialized");
		return c;
	}

	public static void Initialize(long nativeObject, String SqlServerName, String LoginId) throws java.io.IOException
	{
		try
		{
			Connection c = CQDerbyStore.connect();
			if(CQDerbyStore.first(c, "SELECT name FROM cq_databases WHERE name = ?", SqlServerName) == null)
				throw new java.io.IOException("There is no database " + SqlServerName);
			connections.put(nativeObject, c);
		}
		catch(SQLException e)
		{
			throw new java.io.IOException(e.getMessage(), e);
		}
	}

	/** Runs the statement as given; returns the number of rows it changed. */
	public static int Execute(long nativeObject, String SqlStmtToExe) throws java.io.IOException
	{
		try(Statement s = connection(nativeObject).createStatement())
		{
			return s.execute(CQDerbyStore.statement(SqlStmtToExe)) ? 0 : s.getUpdateCount();
		}
		catch(SQLException e)
		{
			throw new java.io.IOException(e.getMessage() + " [" + SqlStmtToExe + "]", e);
		}
	}

	public static void CloseConnection(long nativeObject) throws java.io.IOException
	{
		connections.remove(nativeObject);
	}

	/** First column of the first row as an int; 0 when there is no row or the value is NULL. */
	public static int FetchLong(long nativeObject, String SqlStmtToExe) throws java.io.IOException
	{
		try(Statement s = connection(nativeObject).createStatement(); java.sql.ResultSet rs = s.executeQuery(CQDerbyStore.statement(SqlStmtToExe)))
		{
			return rs.next() ? rs.getInt(1) : 0;
		}
		catch(SQLException e)
		{
			throw new java.io.IOException(e.getMessage() + " [" + SqlStmtToExe + "]", e);
		}
	}

	public static int AllocateDbid(long nativeObject, int dwSize) throws java.io.IOException
	{
		try
		{
			return CQDerbyStore.allocateDbid(connection(nativeObject), dwSize);
		}
		catch(SQLException e)
		{
			throw new java.io.IOException(e.getMessage(), e);
		}
	}
}
