/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQEntity (native database API, library CQJNIProxy):
 * one record of an entity table. A new entity is INSERTed on Commit with a dbid from the dbid sequence;
 * an entity opened for edit (CQSession.EditEntity) is UPDATEd. Methods that can fail in the record's data
 * return the message ("" when all is well), as the original API does.
 */
package com.bravoria.clearquest.cqjni;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CQEntity extends CQJNIBaseObj
{
	private final Connection conn;
	final String table;
	private long dbid;
	private boolean editable;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	CQEntity(Connection conn, String table, long dbid, boolean editable)
	{
		this.conn = conn;
		this.table = table;
		this.dbid = dbid;
		this.editable = editable;
	}

	void edit()
	{
		editable = true;
	}

	public long GetDbId() throws CQException
	{
		return dbid;
	}

	public String SetFieldValue(String field, String value) throws CQException
	{
		if(!editable)
			return "The " + table + " record " + dbid + " is not open for editing";
		if(field.equalsIgnoreCase("dbid"))
			return "The field dbid cannot be set";
		try
		{
			String column = CQDerbyStore.dbColumn(conn, table, field);
			int type = CQDerbyStore.columnType(conn, table, column);
			if(type == 0)
				return "The record type " + table + " has no field " + field;
			String target = CQDerbyStore.referenceTarget(conn, table, field);
			if(target != null && value != null && value.length() > 0)
			{
				// a reference is set by the value that shows the record (its unique key)
				Integer id = CQDerbyStore.lookup(conn, target, value);
				if(id == null)
					return "There is no " + target + " record '" + value + "' for the field " + field;
				values.put(column, id);
			}
			else
				values.put(column, CQDerbyStore.toColumnValue(type, value));
			return "";
		}
		catch(IllegalArgumentException e)
		{
			return "The value '" + value + "' does not suit the field " + field + " of " + table;
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	public String Validate() throws CQException
	{
		return editable ? "" : "The " + table + " record " + dbid + " is not open for editing";
	}

	public String Commit() throws CQException
	{
		if(!editable)
			return "The " + table + " record " + dbid + " is not open for editing";
		List<Object> params = new ArrayList<Object>(values.values());
		try
		{
			if(dbid == 0)
			{
				int id = CQDerbyStore.allocateDbid(conn, 1);
				StringBuilder cols = new StringBuilder("dbid");
				StringBuilder marks = new StringBuilder("?");
				for(String f : values.keySet())
				{
					cols.append(", ").append(f);
					marks.append(", ?");
				}
				params.add(0, id);
				CQDerbyStore.update(conn, "INSERT INTO " + table + " (" + cols + ") VALUES (" + marks + ")", params.toArray());
				dbid = id;
			}
			else if(!values.isEmpty())
			{
				StringBuilder set = new StringBuilder();
				for(String f : values.keySet())
					set.append(set.length() == 0 ? "" : ", ").append(f).append(" = ?");
				params.add(dbid);
				CQDerbyStore.update(conn, "UPDATE " + table + " SET " + set + ", version = version + 1 WHERE dbid = ?", params.toArray());
			}
		}
		catch(SQLException e)
		{
			return e.getMessage();
		}
		values.clear();
		editable = false;
		return "";
	}

	public void Revert() throws CQException
	{
		values.clear();
		editable = false;
	}

	/** Named hooks are scripts kept in cq_hook; the stand-in has no script engine to run them. */
	public String FireNamedHook(String hookName, String args) throws CQException
	{
		try
		{
			if(CQDerbyStore.first(conn, "SELECT name FROM cq_hook WHERE LOWER(entity) = ? AND LOWER(name) = ?",
				table.toLowerCase(), hookName.toLowerCase()) == null)
				return "The record type " + table + " has no hook " + hookName;
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
		return "The hook " + hookName + " of " + table + " is a script; scripts do not run in this database";
	}
}
