package com.bravoria.dashboard.dataaccess;

import static org.junit.Assert.*;

import com.bravoria.dashboard.administrator.pjssetup.UpdateDataWarehouse;
import com.bravoria.dashboard.coreobjectmodel.Application;
import com.bravoria.dashboard.coreobjectmodel.Server;
import com.bravoria.dashboard.coreobjectmodel.SodaAgentMD;
import com.bravoria.dashboard.coreobjectmodel.SodaTypeMD;
import com.bravoria.dashboard.coreobjectmodel.TargetTableMD;
import com.bravoria.dashboard.coreobjectmodel.TransformationMD;
import com.bravoria.dashboard.dashboardserver.AddActions;
import com.bravoria.dashboard.dashboardserver.UpdateDimFields;
import com.bravoria.dashboard.rmicorewrapper.IFieldMDImpl;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Schema edits as the Designer and the one-off tools make them through MetaDataAccess. */
public class SchemaEditTest
{
	@BeforeClass
	public static void database() throws Exception
	{
		System.setProperty("cqdb.database", Files.createTempDirectory("cqdb").resolve("db").toString());
	}

	@Test
	public void designerCreatesMeasureTable() throws Exception
	{
		Application app = new Server().systemLogon("dashsysID");
		app.designerLogon("MASTR", "dashboardsystem", "dashboardsystem");
		assertTrue(app.okToCheckoutSchema("Dash"));
		app.checkOutSchema("Dash", "new measure table");
		assertTrue(app.okToCheckoutSchema("Dash") && app.isSchemaCheckedOut("Dash"));
		TargetTableMD table = app.createTargetTableMD("m_cost");
		table.setTableType("0");
		String amount = table.createFieldMD("Amount", "14", "0", "").getInternalName();
		String date = table.createFieldMD("Date", "5", "0", "collectiondate").getInternalName();
		table.save();
		app.validateSchema();
		app.checkInSchema("done");
		assertTrue(app.canUpgradeDatabase("TstD1"));
		app.upgradeDatabase("TstD1");
		assertFalse(app.canUpgradeDatabase("TstD1"));

		DataAccess da = app.getDataAccess();
		da.executeSQLDirect("INSERT INTO collectiondate (dbid, collectiondate_name) VALUES (7, '2026-01-01')");
		assertEquals(1, da.executeSQLDirect("INSERT INTO " + table.getInternalName() + " (dbid, " + amount + ", " + date + ") VALUES (8, 2.5, 7)"));
		assertEquals(1, da.fetchInt("SELECT COUNT(*) FROM " + table.getInternalName() + " t1, collectiondate t2 WHERE t1." + date + " = t2.dbid"));
		assertEquals(2, da.fetchInt("SELECT COUNT(*) FROM fielddef f, entitydef e WHERE f.entitydef_id = e.id AND e.db_name = '" + table.getInternalName().toLowerCase() + "'"));
		assertEquals(2, da.fetchInt("SELECT COUNT(*) FROM dbm_field f, dbm_table t WHERE f.table_fk = t.dbid AND t.name = '" + table.getInternalName() + "'"));
		// the server's wrapper sets a field's parent table, not the table it refers to
		IFieldMDImpl field = new IFieldMDImpl(app.getFieldMD(table.getInternalName(), amount));
		field.setParentTableInternalName("collectiondate");
		assertEquals("collectiondate", field.getParentTableInternalName());
		assertEquals("", field.getRelatedTargetTableInternalName());
		app.logout();
	}

	@Test
	public void transformationKeepsItsScriptWhenSavedAgain() throws Exception
	{
		Application app = new Server().systemLogon("dashsysID");
		app.designerLogon("MASTR", "dashboardsystem", "dashboardsystem");
		app.checkOutSchema("Dash", "new transformation");
		TransformationMD tr = app.createTransformationMD("double_counts");
		tr.setLanguage("5");
		tr.setHookBody("$Count = $Count * 2;");
		tr.save();
		tr = app.getTransformationMD("double_counts");
		tr.setDescription("doubles the counts");
		tr.save();
		assertEquals("$Count = $Count * 2;\n", app.getTransformationMD("double_counts").getHookBody());
		app.checkInSchema("done");
		app.logout();
	}

	@Test
	public void deletedSourceFieldTakesAllItsFieldQueries() throws Exception
	{
		Application app = new Server().systemLogon("dashsysID");
		SodaAgentMD md = app.createSodaAgentMD("vob_fields");
		md.createSourceFieldMD("Project");
		md.createSourceFieldMD("Query");
		SodaTypeMD t = md.createSodaTypeMD("Project");
		t.setFieldName("Query");
		t.createFieldQueryMD("Name").setSourceFieldName("Project");
		t.createFieldQueryMD("Title").setSourceFieldName("Project");
		md.save();
		app.getSodaAgentMD("vob_fields").getSourceFieldMDs().getItem("Project").delete();
		assertEquals(0, app.getSodaAgentMD("vob_fields").getTypeMDs().getItem("Project").getFieldQueryMDs().getSize());
		app.logout();
	}

	@Test
	public void oneOffToolsWorkOnEveryTable() throws Exception
	{
		Application app = new Server().systemLogon("dashsysID");
		app.designerLogon("MASTR", "dashboardsystem", "dashboardsystem");
		app.checkOutSchema("Dash", "new dimension table");
		TargetTableMD team = app.createTargetTableMD("d_team");
		team.setTableType("1");
		team.createFieldMD("Team", "1", "0", "");
		team.save();
		app.checkInSchema("done");
		app.upgradeDatabase("TstD1");
		DataAccess da = app.getDataAccess();
		int rev = da.fetchInt("SELECT rev FROM cq_schemas WHERE name = 'Dash'");

		AddActions.main(new String[0]);
		assertEquals(da.fetchInt("SELECT COUNT(*) FROM dbm_table"), da.fetchInt("SELECT COUNT(*) FROM cq_action WHERE name = 'Modify'"));
		assertEquals(rev + 1, da.fetchInt("SELECT rev FROM cq_schemas WHERE name = 'Dash'"));

		UpdateDimFields.main(new String[0]);
		assertEquals(rev + 2, da.fetchInt("SELECT schema_rev FROM cq_databases WHERE name = 'TstD1'"));
		assertEquals(0, da.fetchInt("SELECT COUNT(*) FROM cq_schemas WHERE checked_out_by IS NOT NULL"));
		app.logout();
	}

	@Test
	public void updateDataWarehouseAddsProjectDimension() throws Exception
	{
		Application app = new Server().systemLogon("dashsysID");
		app.designerLogon("MASTR", "dashboardsystem", "dashboardsystem");
		app.checkOutSchema("Dash", "new measure table");
		TargetTableMD hours = app.createTargetTableMD("m_hours");
		hours.setTableType("0");
		hours.createFieldMD("Hours", "14", "0", "");
		hours.save();
		app.checkInSchema("done");
		app.upgradeDatabase("TstD1");

		UpdateDataWarehouse.main(new String[0]);
		DataAccess da = app.getDataAccess();
		assertEquals(1, da.fetchInt("SELECT COUNT(*) FROM fielddef f, entitydef e, entitydef t WHERE f.entitydef_id = e.id AND e.db_name = '"
			+ hours.getInternalName().toLowerCase() + "' AND f.ref_entitydef_id = t.id AND t.db_name = 'rpm_project_id_dim'"));
		assertEquals(0, da.fetchInt("SELECT COUNT(*) FROM rpm_project_id_dim"));
		assertFalse(app.canUpgradeDatabase("TstD1"));
		app.logout();
	}
}
