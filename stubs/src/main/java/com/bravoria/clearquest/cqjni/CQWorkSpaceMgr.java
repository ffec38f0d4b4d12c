/*
 * Java stand-in for the project's all-native com.bravoria.clearquest.cqjni.CQWorkSpaceMgr (library
 * CQJNIProxy; the native copy is in src/unbuilt/009_bravoria). Saved query definitions are rows of
 * cq_workspace, named by their path "folder/name". Only the members the code calls are here.
 */
package com.bravoria.clearquest.cqjni;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.List;

public class CQWorkSpaceMgr extends CQJNIBaseObj
{
	private CQSession session;

	public boolean SetSession(CQSession s) throws CQException
	{
		session = s;
		return s.conn != null;
	}

	public String GetPublicFolderName() throws CQException
	{
		return "Public Queries";
	}

	public String GetPersonalFolderName() throws CQException
	{
		return "Personal Queries";
	}

	public CQQueryDef GetQueryDef(String queryName) throws CQException
	{
		try
		{
			List<String[]> rows = CQDerbyStore.query(session.connection(), "SELECT dbid FROM cq_workspace WHERE LOWER(name) = ?", queryName.toLowerCase());
			if(rows.isEmpty())
				throw new CQException("There is no query " + queryName);
			byte[] data;
			try(java.sql.PreparedStatement ps = session.connection().prepareStatement("SELECT query_def FROM cq_workspace WHERE dbid = ?"))
			{
				ps.setInt(1, Integer.parseInt(rows.get(0)[0]));
				try(java.sql.ResultSet rs = ps.executeQuery())
				{
					rs.next();
					data = rs.getBytes(1);
				}
			}
			try(ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)))
			{
				CQQueryDef qd = (CQQueryDef)in.readObject();
				qd.conn = session.connection();
				qd.dirty = false;
				return qd;
			}
		}
		catch(SQLException | java.io.IOException | ClassNotFoundException e)
		{
			throw new CQException(e);
		}
	}

	/** Stores the query under folder/name; an existing query of that name is replaced only when overwrite is set. */
	public void SaveQueryDef(String queryName, String folderName, CQQueryDef queryDef, boolean overwrite) throws CQException
	{
		if(queryName == null || queryName.length() == 0)
			throw new CQException("A query needs a name to be saved");
		String path = (folderName == null || folderName.length() == 0) ? queryName : folderName + "/" + queryName;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			queryDef.name = queryName;
			try(ObjectOutputStream out = new ObjectOutputStream(bytes))
			{
				out.writeObject(queryDef);
			}
			String dbid = CQDerbyStore.first(session.connection(), "SELECT dbid FROM cq_workspace WHERE LOWER(name) = ?", path.toLowerCase());
			if(dbid != null && !overwrite)
				throw new CQException("The query " + path + " exists already");
			if(dbid != null)
				CQDerbyStore.update(session.connection(), "UPDATE cq_workspace SET query_def = ? WHERE dbid = ?", bytes.toByteArray(), Integer.valueOf(dbid));
			else
				CQDerbyStore.update(session.connection(), "INSERT INTO cq_workspace (dbid, name, owner, query_def) VALUES (?, ?, ?, ?)",
					CQDerbyStore.allocateDbid(session.connection(), 1), path, session.user, bytes.toByteArray());
			queryDef.dirty = false;
		}
		catch(SQLException | java.io.IOException e)
		{
			throw new CQException(e);
		}
	}

	/** Names of all saved queries, in the order of GetQueryDbIdList. */
	public String[] GetQueryList(long folderDbId) throws CQException
	{
		return column("name");
	}

	public String[] GetQueryDbIdList(long folderDbId) throws CQException
	{
		return column("dbid");
	}

	private String[] column(String name) throws CQException
	{
		try
		{
			List<String[]> rows = CQDerbyStore.query(session.connection(), "SELECT " + name + " FROM cq_workspace ORDER BY dbid");
			String[] result = new String[rows.size()];
			for(int i = 0; i < result.length; i++)
				result[i] = rows.get(i)[0];
			return result;
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}

	public boolean DeleteWorkspaceItemByDbId(long dbid) throws CQException
	{
		try
		{
			return CQDerbyStore.update(session.connection(), "DELETE FROM cq_workspace WHERE dbid = ?", dbid) > 0;
		}
		catch(SQLException e)
		{
			throw new CQException(e);
		}
	}
}
