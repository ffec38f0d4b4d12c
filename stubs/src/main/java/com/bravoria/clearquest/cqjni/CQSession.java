/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQSession (native database API, library CQJNIProxy):
 * a user's session on a user database. Logon checks the user, password, active flag and subscription
 * in cq_users; queries, raw SQL and entity edits then run on the Derby database (see CQDerbyStore).
 */
package com.bravoria.clearquest.cqjni;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CQSession extends CQJNIBaseObj
{
	Connection conn;
	String user;
	String database;
	boolean restricted;

	public void SetRestrictedUser() throws CQException
	{
		restricted = true;
	}

	/** The databases of the set that the user is subscribed to. */
	public CQDatabases GetAccessibleDatabases(String masterDb, String userName, String dbSet) throws CQException
	{
		try
		{
			Connection c = CQDerbyStore.connect();
			List<CQDatabase> dbs = new ArrayList<CQDatabase>();
			for(String[] row : CQDerbyStore.query(c, "SELECT d.name FROM cq_databases d, cq_users u WHERE LOWER(u.login_name) = ? "
				+ "AND (u.all_databases = 1 OR EXISTS (SELECT 1 FROM cq_user_db s WHERE s.user_dbid = u.dbid AND s.db_name = d.name)) ORDER BY d.name",
				userName == null ? "" : userName.trim().toLowerCase()))
				dbs.add(new CQDatabase(row[0]));
			return new CQDatabases(dbs);
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	public void WebUserLogon(String userName, String password, String unused1, String unused2, String dbName, String dbSet) throws CQException
	{
		try
		{
			Connection c = CQDerbyStore.connect();
			String[] u = CQUser.find(c, userName);
			if(u == null || !u[2].equals(password == null ? "" : password))
				throw new CQException("The user name or password is wrong for " + userName);
			if(!"1".equals(u[3]))
				throw new CQException("The user " + userName + " is not active");
			if(CQDerbyStore.first(c, "SELECT name FROM cq_databases WHERE name = ?", dbName) == null)
				throw new CQException("There is no database " + dbName);
			if(!"1".equals(u[4]) && CQDerbyStore.first(c, "SELECT db_name FROM cq_user_db WHERE user_dbid = ? AND db_name = ?",
				Integer.valueOf(u[0]), dbName) == null)
				throw new CQException("The user " + userName + " is not subscribed to " + dbName);
			conn = c;
			user = u[1];
			database = dbName;
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	Connection connection() throws CQException
	{
		if(conn == null)
			throw new CQException("The session is not logged on");
		return conn;
	}

	private String entity(String name) throws CQException
	{
		try
		{
			if(name == null || !CQDerbyStore.tableExists(connection(), name))
				throw new CQException("There is no record type " + name);
			return name;
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	public CQQueryDef BuildQuery(String entityName) throws CQException
	{
		return new CQQueryDef(connection(), entity(entityName));
	}

	public CQResultSet BuildResultSet(CQQueryDef queryDef) throws CQException
	{
		queryDef.conn = connection();
		return new CQResultSet(connection(), queryDef, null);
	}

	public CQResultSet BuildSQLQuery(String sql) throws CQException
	{
		return new CQResultSet(connection(), null, sql);
	}

	public CQEntity BuildEntity(String entityName) throws CQException
	{
		return new CQEntity(connection(), entity(entityName), 0, true);
	}

	public CQEntity GetEntityByDbId(String entityName, long dbid) throws CQException
	{
		try
		{
			if(CQDerbyStore.first(connection(), "SELECT dbid FROM " + entity(entityName) + " WHERE dbid = ?", dbid) == null)
				throw new CQException("There is no " + entityName + " record with dbid " + dbid);
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
		return new CQEntity(connection(), entityName, dbid, false);
	}

	public void EditEntity(CQEntity entity, String action) throws CQException
	{
		entity.edit();
	}

	public void DeleteEntity(CQEntity entity, String action) throws CQException
	{
		try
		{
			if(CQDerbyStore.update(connection(), "DELETE FROM " + entity.table + " WHERE dbid = ?", entity.GetDbId()) == 0)
				throw new CQException("There is no " + entity.table + " record with dbid " + entity.GetDbId());
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	public CQWorkSpaceMgr GetWorkSpace() throws CQException
	{
		CQWorkSpaceMgr w = new CQWorkSpaceMgr();
		w.SetSession(this);
		return w;
	}

	public CQPackageRevs GetEnabledPackageRevs() throws CQException
	{
		try
		{
			List<CQPackageRev> revs = new ArrayList<CQPackageRev>();
			for(String[] row : CQDerbyStore.query(connection(), "SELECT package_name, rev FROM cq_package_revs WHERE db_name = ? ORDER BY package_name", database))
				revs.add(new CQPackageRev(row[1]));
			return new CQPackageRevs(revs);
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	protected void realDetach() throws CQException
	{
		conn = null;
	}
}
