package com.bravoria.dashboard.dataaccess;

import static org.junit.Assert.*;

import com.bravoria.dashboard.clientinterfaces.rmi.util.SerializedResultSet;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.FieldDescriptor;
import com.bravoria.dashboard.utilities.RecordDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The dashboard data layer (DataAccess, Queryloader, MetaDataAccess) on the database API stand-in over Derby. */
public class DataAccessJobsTest
{
	@BeforeClass
	public static void database() throws Exception
	{
		System.setProperty("cqdb.database", Files.createTempDirectory("cqdb").resolve("db").toString());
	}

	static ObjectInputStream objects(Object... values) throws Exception
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ObjectOutputStream o = new ObjectOutputStream(b);
		for(Object v : values)
			o.writeObject(v);
		o.close();
		return new ObjectInputStream(new ByteArrayInputStream(b.toByteArray()));
	}

	interface Loader { void load(ObjectOutputStream out) throws Exception; }

	static ObjectInputStream loaded(Loader l) throws Exception
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ObjectOutputStream o = new ObjectOutputStream(b);
		l.load(o);
		o.close();
		return new ObjectInputStream(new ByteArrayInputStream(b.toByteArray()));
	}

	static DataAccess system() throws Exception
	{
		DataAccess da = new DataAccess();
		da.systemLogon("dashsysID");
		return da;
	}

	@Test
	public void serverUsesDataAccess() throws Exception
	{
		DataAccess da = system();
		String id = da.save("TargetTableMD", null, objects("m_defects", "Defects found", "0", "1", "Defects", ""));
		ObjectInputStream in = loaded(o -> da.load("TargetTableMD", o, "m_defects"));
		assertEquals(id, in.readObject());
		assertEquals("m_defects", in.readObject());
		assertEquals("Defects found", in.readObject());
		assertEquals("0", in.readObject());
		assertEquals(1, in.readInt());
		assertEquals(id, da.save("TargetTableMD", id, objects("m_defects", "Defects open", "0", "1", "Defects", "")));
		in = loaded(o -> da.load("TargetTableMD", o, "m_defects"));
		in.readObject();
		in.readObject();
		assertEquals("Defects open", in.readObject());
		da.delete("TargetTableMD", id);
		assertEquals(0, da.fetchInt("SELECT COUNT(*) FROM dbm_table WHERE name = 'm_defects'"));

		ObjectInputStream raw = loaded(o -> assertEquals("[name, table_type]", da.executeRawSQL("SELECT name, table_type FROM dbm_table WHERE dbid = 21", o).toString()));
		assertEquals(2, raw.readInt());
		assertEquals(1, raw.readInt());
		raw.readInt();
		raw.readInt();
		assertEquals("collectiondate", raw.readObject());
		assertEquals("2", raw.readObject());

		int first = da.allocateDBID(3);
		assertEquals(first + 3, da.allocateDBID(1));

		da.executeSQLDirect("CREATE TABLE m_effort (dbid INT NOT NULL PRIMARY KEY, hours INT, owner VARCHAR(50), is_active INT, version INT, lock_version INT, locked_by INT)");
		RecordDescriptor rd = new RecordDescriptor("m_effort");
		rd.setType("0");
		rd.addField(field("hours", "3", "5"));
		rd.addField(field("owner", "1", "o'neil"));
		da.insertRecord(rd);
		assertTrue(rd.getDbid() > 0);
		assertEquals(1, da.getRecordCount(rd));
		assertEquals(3, da.fetchInt("SELECT version FROM m_effort WHERE dbid = " + rd.getDbid()));
		assertEquals(0, da.fetchInt("SELECT locked_by FROM m_effort WHERE dbid = " + rd.getDbid()));
		assertEquals(rd.getDbid(), da.getDbid(rd));
		assertEquals(1, da.deleteRecordsDirect(rd));
		da.logout();
	}

	static FieldDescriptor field(String name, String type, String value)
	{
		FieldDescriptor f = new FieldDescriptor(name, null);
		f.setFieldType(type);
		f.setValue(value);
		return f;
	}

	@Test
	public void entityQueryFiltersThroughReferences() throws Exception
	{
		DataAccess da = system();
		da.save("TargetTableMD", null, objects("m_work", "", "0", "0", "Work", ""));
		da.save("TargetTableMD", null, objects("d_team", "", "1", "0", "Team", ""));
		String f1 = da.save("FieldMD", null, objects("team_fk", "Team", "m_work", "d_team", "5", "0", "0", "0", ""));
		da.save("FieldMD", null, objects("hours", "Hours", "m_work", null, "3", "0", "0", "0", ""));
		// FieldDimFkMD: fields of a table (table_fk.name) that refer to a dimension table (target_fk.name)
		ObjectInputStream in = loaded(o -> da.load("FieldDimFkMD", o, "m_work", "d_team"));
		assertEquals(f1, in.readObject());
		assertEquals("team_fk", in.readObject());
		assertEquals("Team", in.readObject());
		assertEquals("m_work", in.readObject());
		assertEquals("d_team", in.readObject());
		assertEquals("5", in.readObject());
		in.readObject(); in.readObject(); in.readObject(); in.readObject();
		try
		{
			in.readObject();
			fail("only one field refers to d_team");
		}
		catch(java.io.IOException end)
		{
		}
	}

	static ObjectInputStream user(String oldName, String name, String password) throws Exception
	{
		return objects(oldName, name, name + "@example.org", "Full " + name, password, "555", "", Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE);
	}

	@Test
	public void usersAreAddedRenamedAndListed() throws Exception
	{
		DataAccess da = system();
		da.save("UserMD", null, user(null, "ann", "pw1"));
		assertEquals("", da.validateUser("ann", "pw1"));
		assertNotEquals("", da.validateUser("ann", "wrong"));
		// renaming sets the login name for the dashboard database
		da.save("UserMD", null, user("ann", "anne", "pw1"));
		new DataAccess().userLogon("anne", "pw1", "TstD1");
		Vector<String> names = new Vector<String>();
		ObjectInputStream in = loaded(o -> da.load("UserMDs", o));
		for(int i = 0; i < 3; i++)
		{
			names.add((String)in.readObject());
			for(int j = 0; j < 5; j++)
				in.readObject();
			for(int j = 0; j < 4; j++)
				in.readObject();
		}
		assertEquals("[dashboardsystem, ADMIN_USER_PLACEHOLDER, anne]", names.toString());
	}

	@Test
	public void workspaceQueryDefsAreSavedRunAndDeleted() throws Exception
	{
		DataAccess da = system();
		CQQueryDef q = da.createQueryDef("dbm_field");
		q.BuildField("name");
		q.BuildField("table_fk.table_type");
		CQQueryFilterNode and = q.buildQueryFilter(1);
		and.addFieldFilter("table_fk", 1, new Vector<String>(java.util.Arrays.asList("collectiondate")));
		and.addFieldFilter("name", 13, new Vector<String>(java.util.Arrays.asList("collectiondate_name", "m_x")));
		q.setName("dates");
		q.setFolderName(da.getPublicFolderName());
		q.save();
		SerializedResultSet rs = da.getQueryDef("Public Queries/dates").execute();
		assertTrue(rs.next());
		assertEquals("collectiondate_name", rs.getValue(0));
		assertEquals("2", rs.getValue(1));
		assertFalse(rs.next());
		da.deleteQueryDef("Public Queries/dates");
		try
		{
			da.getQueryDef("Public Queries/dates");
			fail("the query was deleted");
		}
		catch(CoreException deleted)
		{
		}
	}

	@Test
	public void filterTreeJoinsAndAndOr() throws Exception
	{
		DataAccess da = system();
		CQQueryDef q = da.createQueryDef("dbm_field");
		q.BuildField("name");
		CQQueryFilterNode or = q.buildQueryFilter(2);
		or.addFieldFilter("name", 1, new Vector<String>(java.util.Arrays.asList("nothing")));
		CQQueryFilterNode and = or.AddChild(1);
		and.addFieldFilter("table_fk.table_type", 1, new Vector<String>(java.util.Arrays.asList("2")));
		and.addFieldFilter("name", 7, new Vector<String>(java.util.Arrays.asList("yearly")));
		SerializedResultSet rs = q.execute();
		assertTrue(rs.next());
		assertEquals("collectiondate_yearly", rs.getValue(0));
		assertFalse(rs.next());
		and.setBoolOp(2);
		or.setBoolOp(1);
		assertFalse(q.execute().next());
	}

	@Test
	public void uniqueKeyRefusesSecondRecord() throws Exception
	{
		DataAccess da = system();
		da.save("TargetTableMD", null, objects("m_once", "", "0", "0", "Once", ""));
		try
		{
			da.save("TargetTableMD", null, objects("m_once", "", "0", "0", "Twice", ""));
			fail("dbm_table is keyed by name");
		}
		catch(CoreException duplicate)
		{
		}
		assertEquals(1, da.fetchInt("SELECT COUNT(*) FROM dbm_table WHERE name = 'm_once'"));
	}

	@Test
	public void unknownObjectTypeIsNamed()
	{
		try
		{
			Queryloader.getObjectType("NoSuchMD");
			fail();
		}
		catch(CoreException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("NoSuchMD"));
		}
	}
}
