/*
 * Java stand-in for the project's all-native dorroren.ICQComObjectJNI (the schema designer object behind
 * the COM bridge library CQComBridge; the native copy is in src/unbuilt/002_com). Works on the Derby
 * database of CQDerbyStore:
 * - Login checks an active user with the app-builder or super-user right in cq_users.
 * - Check-out/check-in keep the holder and revision of a schema in cq_schemas; every edit needs the schema
 *   checked out by the logged-on user. Edits become DDL at once plus rows in the entitydef/fielddef catalog,
 *   cq_hook and cq_action. Check-in raises the schema revision; UpgradeDatabase brings a database
 *   (cq_databases) to it.
 * Callers pass Login (database, user, password, database set).
 */
package dorroren;

import com.bravoria.clearquest.cqjni.CQDerbyStore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ICQComObjectJNI
{
	private static final class Designer
	{
		Connection conn;
		String user;
		String schema;
	}

	private static final Map<Long, Designer> designers = new ConcurrentHashMap<Long, Designer>();

	static
	{
		com.bravoria.rjcb.RJCBUtilities.onRelease(h -> designers.remove(h));
	}

	private static java.io.IOException fail(SQLException e)
	{
		return new java.io.IOException(e.getMessage(), e);
	}

	private static Designer designer(long h) throws java.io.IOException
	{
		Designer d = designers.get(h);
		if(d == null)
			throw new java.io.IOException("The designer is not logged on");
		return d;
	}

	/** The designer, who must hold the check-out of the schema named last in CheckoutSchema. */
	private static Designer editor(long h) throws java.io.IOException, SQLException
	{
		Designer d = designer(h);
		if(d.schema == null)
			throw new java.io.IOException("The schema is not checked out");
		String holder = CQDerbyStore.first(d.conn, "SELECT checked_out_by FROM cq_schemas WHERE name = ?", d.schema);
		if(holder == null || !holder.equalsIgnoreCase(d.user))
			throw new java.io.IOException("The schema " + d.schema + " is not checked out by " + d.user);
		return d;
	}

	private static String entityId(Connection c, String entity) throws java.io.IOException, SQLException
	{
		String id = CQDerbyStore.first(c, "SELECT id FROM entitydef WHERE LOWER(db_name) = ?", entity.toLowerCase());
		if(id == null)
			throw new java.io.IOException("There is no record type " + entity);
		return id;
	}

	private static String[] schemaRow(Connection c, String schema) throws java.io.IOException, SQLException
	{
		List<String[]> rows = CQDerbyStore.query(c, "SELECT name, rev, checked_out_by FROM cq_schemas WHERE LOWER(name) = ?",
			schema == null ? "" : schema.toLowerCase());
		if(rows.isEmpty())
			throw new java.io.IOException("There is no schema " + schema);
		return rows.get(0);
	}

	public static void Login(long nativeObject, String database, String userName, String password, String dbSet) throws java.io.IOException
	{
		try
		{
			Connection c = CQDerbyStore.connect();
			List<String[]> rows = CQDerbyStore.query(c, "SELECT login_name, password, is_active, is_appbuilder, is_superuser FROM cq_users "
				+ "WHERE LOWER(login_name) = ?", userName == null ? "" : userName.toLowerCase());
			if(rows.isEmpty() || !rows.get(0)[1].equals(password == null ? "" : password) || !"1".equals(rows.get(0)[2]))
				throw new java.io.IOException("The designer logon failed for " + userName);
			if(!"1".equals(rows.get(0)[3]) && !"1".equals(rows.get(0)[4]))
				throw new java.io.IOException("The user " + userName + " may not edit schemas");
			Designer d = new Designer();
			d.conn = c;
			d.user = rows.get(0)[0];
			designers.put(nativeObject, d);
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	public static void Logoff(long nativeObject) throws java.io.IOException
	{
		designers.remove(nativeObject);
	}

	/** Succeeds when nobody holds the schema. */
	public static void IsOKToCheckOutSchema(long nativeObject, String DatabaseId) throws java.io.IOException
	{
		try
		{
			String[] s = schemaRow(designer(nativeObject).conn, DatabaseId);
			if(s[2] != null && !s[2].equalsIgnoreCase(designer(nativeObject).user))
				throw new java.io.IOException("The schema " + s[0] + " is checked out by " + s[2]);
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	/** Succeeds when somebody holds the schema. */
	public static void IsSchemaCheckedOut(long nativeObject, String DatabaseId) throws java.io.IOException
	{
		try
		{
			String[] s = schemaRow(designer(nativeObject).conn, DatabaseId);
			if(s[2] == null)
				throw new java.io.IOException("The schema " + s[0] + " is not checked out");
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	/** Checks the schema out to the designer; checking out again what one holds already is allowed. */
	public static void CheckoutSchema(long nativeObject, String DatabaseID, String Comment) throws java.io.IOException
	{
		try
		{
			Designer d = designer(nativeObject);
			String[] s = schemaRow(d.conn, DatabaseID);
			if(s[2] != null && !s[2].equalsIgnoreCase(d.user))
				throw new java.io.IOException("The schema " + s[0] + " is checked out by " + s[2]);
			if(s[2] == null)
				CQDerbyStore.update(d.conn, "UPDATE cq_schemas SET checked_out_by = ?, checkout_comment = ? WHERE name = ?", d.user, Comment, s[0]);
			d.schema = s[0];
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	public static void CheckinSchema(long nativeObject, String Comment) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			CQDerbyStore.update(d.conn, "UPDATE cq_schemas SET checked_out_by = NULL, checkout_comment = ?, rev = rev + 1 WHERE name = ?", Comment, d.schema);
			d.schema = null;
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	/** Gives the check-out up; the revision stays. Edits already made stay in the database. */
	public static void UnCheckoutSchema(long nativeObject) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			CQDerbyStore.update(d.conn, "UPDATE cq_schemas SET checked_out_by = NULL WHERE name = ?", d.schema);
			d.schema = null;
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	/** Every entitydef must have its table and every fielddef its column. */
	public static void ValidateSchema(long nativeObject) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			for(String[] f : CQDerbyStore.query(d.conn, "SELECT e.db_name, f.db_name FROM entitydef e LEFT JOIN fielddef f ON f.entitydef_id = e.id"))
			{
				if(!CQDerbyStore.tableExists(d.conn, f[0]))
					throw new java.io.IOException("The record type " + f[0] + " has no table");
				if(f[1] != null && CQDerbyStore.columnType(d.conn, f[0], f[1]) == 0)
					throw new java.io.IOException("The field " + f[0] + "." + f[1] + " has no column");
			}
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	/** Succeeds when the database is on an older revision of its schema than the checked-in one. */
	public static void CanUpgradeDatabase(long nativeObject, String DatabaseID) throws java.io.IOException
	{
		try
		{
			List<String[]> rows = CQDerbyStore.query(designer(nativeObject).conn, "SELECT d.schema_rev, s.rev FROM cq_databases d, cq_schemas s "
				+ "WHERE d.name = ? AND s.name = d.schema_name", DatabaseID);
			if(rows.isEmpty())
				throw new java.io.IOException("There is no database " + DatabaseID);
			if(Integer.parseInt(rows.get(0)[0]) >= Integer.parseInt(rows.get(0)[1]))
				throw new java.io.IOException("The database " + DatabaseID + " is up to date");
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	public static void UpgradeDatabase(long nativeObject, String SetUpMode) throws java.io.IOException
	{
		try
		{
			Connection c = designer(nativeObject).conn;
			if(CQDerbyStore.update(c, "UPDATE cq_databases SET schema_rev = (SELECT s.rev FROM cq_schemas s WHERE s.name = cq_databases.schema_name) "
				+ "WHERE name = ?", SetUpMode) == 0)
				throw new java.io.IOException("There is no database " + SetUpMode);
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	/** A new record type: a table with dbid and the internal fields, and its entitydef row. */
	public static void CreateEntityDef(long nativeObject, String EntityName) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			if(CQDerbyStore.first(d.conn, "SELECT id FROM entitydef WHERE LOWER(db_name) = ?", EntityName.toLowerCase()) != null)
				throw new java.io.IOException("The record type " + EntityName + " exists already");
			CQDerbyStore.update(d.conn, "CREATE TABLE " + EntityName + " (dbid INT NOT NULL PRIMARY KEY, is_active INT DEFAULT 1, "
				+ "version INT DEFAULT 1, lock_version INT DEFAULT 0, locked_by INT DEFAULT 0, history INT DEFAULT 0, record_type INT DEFAULT 0)");
			CQDerbyStore.update(d.conn, "INSERT INTO entitydef (id, name, db_name) VALUES (?, ?, ?)",
				CQDerbyStore.allocateDbid(d.conn, 1), EntityName, EntityName.toLowerCase());
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	/** Adds the field (column and fielddef row) or, when it is there, updates its definition. Type 5 refers to the record type Reftext. */
	public static void UpgradeFieldDef(long nativeObject, String EntityName, String FieldName, int DbidLocation, String Reftext) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			String entity = entityId(d.conn, EntityName);
			String ref = null;
			if(DbidLocation == 5)
			{
				if(Reftext == null || Reftext.length() == 0)
					throw new java.io.IOException("The reference field " + FieldName + " names no record type");
				ref = entityId(d.conn, Reftext);
			}
			List<String[]> rows = CQDerbyStore.query(d.conn, "SELECT id, \"TYPE\" FROM fielddef WHERE entitydef_id = ? AND LOWER(db_name) = ?",
				Integer.valueOf(entity), FieldName.toLowerCase());
			if(rows.isEmpty())
			{
				CQDerbyStore.update(d.conn, "ALTER TABLE " + EntityName + " ADD COLUMN " + FieldName + " " + CQDerbyStore.sqlType(DbidLocation));
				CQDerbyStore.update(d.conn, "INSERT INTO fielddef (id, name, db_name, entitydef_id, max_length, \"TYPE\", ref_entitydef_id) VALUES (?, ?, ?, ?, ?, ?, ?)",
					CQDerbyStore.allocateDbid(d.conn, 1), FieldName, FieldName.toLowerCase(), Integer.valueOf(entity),
					DbidLocation == 1 ? 254 : 0, DbidLocation, ref == null ? null : Integer.valueOf(ref));
			}
			else
			{
				if(!CQDerbyStore.sqlType(Integer.parseInt(rows.get(0)[1])).equals(CQDerbyStore.sqlType(DbidLocation)))
					throw new java.io.IOException("The field " + EntityName + "." + FieldName + " cannot change its type");
				CQDerbyStore.update(d.conn, "UPDATE fielddef SET \"TYPE\" = ?, ref_entitydef_id = ? WHERE id = ?",
					DbidLocation, ref == null ? null : Integer.valueOf(ref), Integer.valueOf(rows.get(0)[0]));
			}
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	public static void DeleteFieldDef(long nativeObject, String EntityName, String FieldName) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			String entity = entityId(d.conn, EntityName);
			if(CQDerbyStore.update(d.conn, "DELETE FROM fielddef WHERE entitydef_id = ? AND LOWER(db_name) = ?", Integer.valueOf(entity), FieldName.toLowerCase()) == 0)
				throw new java.io.IOException("The record type " + EntityName + " has no field " + FieldName);
			CQDerbyStore.update(d.conn, "ALTER TABLE " + EntityName + " DROP COLUMN " + FieldName);
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	public static void DeleteEntityDef(long nativeObject, String EntityName) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			Integer entity = Integer.valueOf(entityId(d.conn, EntityName));
			if(CQDerbyStore.first(d.conn, "SELECT id FROM fielddef WHERE ref_entitydef_id = ? AND entitydef_id <> ?", entity, entity) != null)
				throw new java.io.IOException("Other record types refer to " + EntityName);
			CQDerbyStore.update(d.conn, "DROP TABLE " + EntityName);
			CQDerbyStore.update(d.conn, "DELETE FROM fielddef WHERE entitydef_id = ?", entity);
			CQDerbyStore.update(d.conn, "DELETE FROM entitydef WHERE id = ?", entity);
			CQDerbyStore.update(d.conn, "DELETE FROM cq_hook WHERE LOWER(entity) = ?", EntityName.toLowerCase());
			CQDerbyStore.update(d.conn, "DELETE FROM cq_action WHERE LOWER(entity) = ?", EntityName.toLowerCase());
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	private static String keyName(String entity)
	{
		return "UK_" + entity.toUpperCase();
	}

	/** Drops the UNIQUE constraint of the record type's key, when there is one. */
	private static void dropKey(Connection c, String entity) throws SQLException
	{
		if(CQDerbyStore.first(c, "SELECT constraintname FROM sys.sysconstraints WHERE constraintname = ?", keyName(entity)) != null)
			CQDerbyStore.update(c, "ALTER TABLE " + entity + " DROP CONSTRAINT " + keyName(entity));
	}

	/** Adds the field to the unique key of the record type at position SearchNo (a UNIQUE constraint). */
	public static void SetUniqueKey(long nativeObject, String EntityName, String FieldList, int SearchNo) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			entityId(d.conn, EntityName);
			if(CQDerbyStore.columnType(d.conn, EntityName, FieldList) == 0)
				throw new java.io.IOException("The record type " + EntityName + " has no field " + FieldList);
			dropKey(d.conn, EntityName);
			CQDerbyStore.update(d.conn, "INSERT INTO cq_unique_key (entity, field, position) VALUES (?, ?, ?)", EntityName.toLowerCase(), FieldList, SearchNo);
			// dbid is the primary key already: a key of dbid alone needs no constraint
			StringBuilder cols = new StringBuilder();
			for(String f : CQDerbyStore.uniqueKey(d.conn, EntityName))
				cols.append(cols.length() == 0 ? "" : ", ").append(CQDerbyStore.dbColumn(d.conn, EntityName, f));
			if(cols.length() > 0)
				CQDerbyStore.update(d.conn, "ALTER TABLE " + EntityName + " ADD CONSTRAINT " + keyName(EntityName) + " UNIQUE (" + cols + ")");
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	public static void ClearUniqueKey(long nativeObject, String EntityName) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			entityId(d.conn, EntityName);
			CQDerbyStore.update(d.conn, "DELETE FROM cq_unique_key WHERE LOWER(entity) = ?", EntityName.toLowerCase());
			dropKey(d.conn, EntityName);
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	public static void CreateHookDef(long nativeObject, String EntityName, String AppId, int EventCode, String HookBody) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			entityId(d.conn, EntityName);
			CQDerbyStore.update(d.conn, "DELETE FROM cq_hook WHERE LOWER(entity) = ? AND LOWER(name) = ?", EntityName.toLowerCase(), AppId.toLowerCase());
			CQDerbyStore.update(d.conn, "INSERT INTO cq_hook (entity, name, event_code, body) VALUES (?, ?, ?, ?)", EntityName.toLowerCase(), AppId, EventCode, HookBody);
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	public static void DeleteHookDef(long nativeObject, String EntityName, String AppId) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			if(CQDerbyStore.update(d.conn, "DELETE FROM cq_hook WHERE LOWER(entity) = ? AND LOWER(name) = ?", EntityName.toLowerCase(), AppId.toLowerCase()) == 0)
				throw new java.io.IOException("The record type " + EntityName + " has no hook " + AppId);
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	private static void put(Object out, Object value)
	{
		if(out instanceof Object[] && ((Object[])out).length > 0)
			((Object[])out)[0] = value;
	}

	/** Puts the body of the hook into the first slot of the array given for it. */
	private static void hook(long nativeObject, String entity, String name, Object body) throws java.io.IOException
	{
		try
		{
			List<String[]> rows = CQDerbyStore.query(editor(nativeObject).conn, "SELECT body FROM cq_hook WHERE LOWER(entity) = ? AND LOWER(name) = ?",
				entity.toLowerCase(), name.toLowerCase());
			if(rows.isEmpty())
				throw new java.io.IOException("The record type " + entity + " has no hook " + name);
			put(body, rows.get(0)[0]);
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	public static void GetHookTemplate(long nativeObject, String ApplicationId, String AppVersion, int EventCode, Object[] TemplateBody,
		Object[] TemplateParams, Object[] TemplateErrors) throws java.io.IOException
	{
		// the template of a hook not stored yet is an empty script
		try
		{
			hook(nativeObject, ApplicationId, AppVersion, TemplateParams);
		}
		catch(java.io.IOException e)
		{
			if(e.getCause() instanceof SQLException)
				throw e;
			put(TemplateParams, "");
		}
	}

	public static void GetHookProperties(long nativeObject, String UserID, String AppId, int EventCode, Object p_plstrFreeze,
		Object p_pwStage, Object p_pnFlags) throws java.io.IOException
	{
		hook(nativeObject, UserID, AppId, p_pwStage);
	}

	public static int GetPlatformScriptLanguage(long nativeObject, int nPlatform) throws java.io.IOException
	{
		try
		{
			String v = CQDerbyStore.first(designer(nativeObject).conn, "SELECT language FROM cq_script_language WHERE platform = ?", nPlatform);
			return v == null ? 0 : Integer.parseInt(v);
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	public static void SetPlatformScriptLanguage(long nativeObject, int nPlatform, int nLang) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			if(CQDerbyStore.update(d.conn, "UPDATE cq_script_language SET language = ? WHERE platform = ?", nLang, nPlatform) == 0)
				CQDerbyStore.update(d.conn, "INSERT INTO cq_script_language (platform, language) VALUES (?, ?)", nPlatform, nLang);
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}

	/** Gives the record type the Modify and Delete actions (cq_action rows). */
	public static void CreateModifyAndDeleteActions(long nativeObject, String DatabaseID) throws java.io.IOException
	{
		try
		{
			Designer d = editor(nativeObject);
			entityId(d.conn, DatabaseID);
			for(String action : new String[]{"Modify", "Delete"})
				if(CQDerbyStore.first(d.conn, "SELECT name FROM cq_action WHERE LOWER(entity) = ? AND name = ?", DatabaseID.toLowerCase(), action) == null)
					CQDerbyStore.update(d.conn, "INSERT INTO cq_action (entity, name) VALUES (?, ?)", DatabaseID.toLowerCase(), action);
		}
		catch(SQLException e)
		{
			throw fail(e);
		}
	}
}
