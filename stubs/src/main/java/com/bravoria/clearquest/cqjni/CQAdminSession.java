/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQAdminSession (native database API, library CQJNIProxy):
 * the user administration session. Logon needs an active user with the user-maintainer or super-user
 * right; users live in cq_users, databases in cq_databases.
 */
package com.bravoria.clearquest.cqjni;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CQAdminSession extends CQJNIBaseObj
{
	Connection conn;

	public void Logon(String userName, String password, String dbSet) throws CQException
	{
		try
		{
			Connection c = CQDerbyStore.connect();
			String[] u = CQUser.find(c, userName);
			if(u == null || !u[2].equals(password == null ? "" : password) || !"1".equals(u[3]))
				throw new CQException("The administrator logon failed for " + userName);
			if(!"1".equals(u[5]) && !"1".equals(u[6]))
				throw new CQException("The user " + userName + " may not administer users");
			conn = c;
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	Connection connection() throws CQException
	{
		if(conn == null)
			throw new CQException("The administrator session is not logged on");
		return conn;
	}

	/** Returns the login name when the credentials belong to an active user, "" otherwise. */
	public String ValidateUserCredentials(String userName, String password) throws CQException
	{
		try
		{
			String[] u = CQUser.find(connection(), userName);
			if(u == null || !u[2].equals(password == null ? "" : password) || !"1".equals(u[3]))
				return "";
			return u[1];
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	public CQUsers GetUsers() throws CQException
	{
		try
		{
			List<CQUser> users = new ArrayList<CQUser>();
			for(String[] row : CQDerbyStore.query(connection(), "SELECT dbid FROM cq_users ORDER BY dbid"))
				users.add(new CQUser(connection(), Integer.parseInt(row[0])));
			return new CQUsers(users);
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	public CQDatabase GetDatabase(String name) throws CQException
	{
		try
		{
			if(CQDerbyStore.first(connection(), "SELECT name FROM cq_databases WHERE name = ?", name) == null)
				throw new CQException("There is no database " + name);
			return new CQDatabase(name);
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	public CQUser CreateUser(String loginName) throws CQException
	{
		try
		{
			if(CQUser.find(connection(), loginName) != null)
				throw new CQException("The user " + loginName + " exists already");
			int dbid = CQDerbyStore.allocateDbid(connection(), 1);
			CQDerbyStore.update(connection(), "INSERT INTO cq_users (dbid, login_name) VALUES (?, ?)", dbid, loginName);
			return new CQUser(connection(), dbid);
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
