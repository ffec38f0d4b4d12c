/*
 * Java stand-in for the project's all-native com.bravoria.clearquest.cqjni.CQUser (library CQJNIProxy;
 * the native copy is in src/unbuilt/009_bravoria). A user is a row of cq_users; setters write at once.
 * Only the members the code calls are here.
 */
package com.bravoria.clearquest.cqjni;

import java.sql.Connection;
import java.sql.SQLException;

public class CQUser extends CQJNIBaseObj
{
	private final Connection conn;
	private final int dbid;

	CQUser(Connection conn, int dbid)
	{
		this.conn = conn;
		this.dbid = dbid;
	}

	/** {dbid, login_name, password, is_active, all_databases, is_superuser, is_usermaintainer} of a user, or null. */
	static String[] find(Connection c, String loginName) throws SQLException
	{
		java.util.List<String[]> rows = CQDerbyStore.query(c, "SELECT dbid, login_name, password, is_active, all_databases, "
			+ "is_superuser, is_usermaintainer FROM cq_users WHERE LOWER(login_name) = ?", loginName == null ? "" : loginName.trim().toLowerCase());
		return rows.isEmpty() ? null : rows.get(0);
	}

	private String get(String column) throws CQException
	{
		try
		{
			String v = CQDerbyStore.first(conn, "SELECT " + column + " FROM cq_users WHERE dbid = ?", dbid);
			return v == null ? "" : v;
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	private void set(String column, Object value) throws CQException
	{
		try
		{
			CQDerbyStore.update(conn, "UPDATE cq_users SET " + column + " = ? WHERE dbid = ?", value, dbid);
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	public String GetName() throws CQException { return get("login_name"); }
	public String GetEmail() throws CQException { return get("email"); }
	public void SetEmail(String v) throws CQException { set("email", v); }
	public String GetFullName() throws CQException { return get("fullname"); }
	public void SetFullName(String v) throws CQException { set("fullname", v); }
	public String GetPhone() throws CQException { return get("phone"); }
	public void SetPhone(String v) throws CQException { set("phone", v); }
	public String GetMiscInfo() throws CQException { return get("misc_info"); }
	public void SetMiscInfo(String v) throws CQException { set("misc_info", v); }
	public String GetPassword() throws CQException { return get("password"); }
	public void SetPassword(String v) throws CQException { set("password", v == null ? "" : v); }
	public boolean GetActive() throws CQException { return "1".equals(get("is_active")); }
	public void SetActive(boolean v) throws CQException { set("is_active", v ? 1 : 0); }
	public boolean GetSuperUser() throws CQException { return "1".equals(get("is_superuser")); }
	public void SetSuperUser(boolean v) throws CQException { set("is_superuser", v ? 1 : 0); }
	public boolean GetAppBuilder() throws CQException { return "1".equals(get("is_appbuilder")); }
	public void SetAppBuilder(boolean v) throws CQException { set("is_appbuilder", v ? 1 : 0); }
	public boolean GetUserMaintainer() throws CQException { return "1".equals(get("is_usermaintainer")); }
	public void SetUserMaintainer(boolean v) throws CQException { set("is_usermaintainer", v ? 1 : 0); }

	public void SubscribeDatabase(CQDatabase db) throws CQException
	{
		try
		{
			if(CQDerbyStore.first(conn, "SELECT db_name FROM cq_user_db WHERE user_dbid = ? AND db_name = ?", dbid, db.name) == null)
				CQDerbyStore.update(conn, "INSERT INTO cq_user_db (user_dbid, db_name) VALUES (?, ?)", dbid, db.name);
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	/** Renames the user; the database named must be one the user may log on to. */
	public void SetLoginName(String newName, String databaseName) throws CQException
	{
		try
		{
			if(CQDerbyStore.first(conn, "SELECT name FROM cq_databases WHERE name = ?", databaseName) == null)
				throw new CQException("There is no database " + databaseName);
			String[] other = find(conn, newName);
			if(other != null && Integer.parseInt(other[0]) != dbid)
				throw new CQException("The user " + newName + " exists already");
			set("login_name", newName);
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}
}
