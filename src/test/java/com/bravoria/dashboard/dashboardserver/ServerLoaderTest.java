package com.bravoria.dashboard.dashboardserver;

import static org.junit.Assert.*;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;

import java.io.File;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/** Starts ServerLoader as a child process with this machine's server.ini and calls it through the RMI interfaces. */
public class ServerLoaderTest
{
	Process server;
	File dir;

	@After
	public void stop() throws Exception
	{
		if (server != null)
		{
			server.destroy();
			server.waitFor();
		}
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath()))
		{
			files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	@Test(timeout = 120000)
	public void serverServesCoreModelOverRmi() throws Exception
	{
		dir = Files.createTempDirectory("dashserver").toFile();
		Files.copy(new File("src/main/ProjectConsole/bin/server.ini").toPath(), new File(dir, "server.ini").toPath());
		Files.write(new File(dir, "improdinfo.properties").toPath(), "version=7.1\n".getBytes());
		File log = new File(dir, "out.txt");
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), ServerLoader.class.getName());
		server = pb.directory(dir).redirectErrorStream(true).redirectOutput(log).start();
		Pattern p = Pattern.compile("Create RMI Registry at port (\\d+)");
		int port = -1;
		String text = "";
		for (int i = 0; port < 0 && i < 600 && server.isAlive(); i++)
		{
			Thread.sleep(100);
			text = new String(Files.readAllBytes(log.toPath()));
			Matcher m = p.matcher(text);
			if (m.find())
				port = Integer.parseInt(m.group(1));
		}
		// ServerLoader leaves when a DashboardServer already runs on this machine
		Assume.assumeFalse(text.contains("The server is already running!"));
		assertTrue(text, port >= 47200 && port < 47220);
		IServer srv = null;
		for (int i = 0; srv == null && i < 600; i++)
		{
			try { srv = (IServer) Naming.lookup("rmi://localhost:" + port + "/DashboardServer"); }
			catch (Exception e) { Thread.sleep(100); }
		}
		IApplication app = srv.systemLogon("dashsysID");
		assertNotNull(srv.UserLogon("dashboardsystem", "dashboardsystem", ""));
		try
		{
			srv.UserLogon("dashboardsystem", "wrong", "");
			fail("wrong password accepted");
		}
		catch (RemoteException e) {}

		app.designerLogon("MASTR", "dashboardsystem", "dashboardsystem");
		app.checkOutSchema("Dash", "test");
		ITargetTableMD table = app.createTargetTableMD("RMI_MEASURES");
		table.setTableType("0");
		table.createFieldMD("defects", "3", "0", "");
		table.save();
		app.checkInSchema("test");
		assertEquals(1, app.getTargetTableMD(table.getInternalName()).getFieldMDs().getSize());
		// a query's field and filter take a field that the client got from the server
		IFieldMD field = table.getFieldMDs().getItem(0);
		IQueryDefMD query = app.createQueryDefMD();
		query.setQueryFieldMD(table.getInternalName(), field.getInternalName(), "", false, false, 0);
		query.setFilterFieldMD(table.getInternalName(), field.getInternalName(), "=", "1", "", 0);
		query.getQueryFieldMDs().getItem(0).setFieldMD(field);
		query.getFilterFieldMDs().getItem(0).setFieldMD(field);
		assertEquals(field.getInternalName(), query.getFilterFieldMDs().getItem(0).getFieldMD().getInternalName());

		IMappingTypeMD mapping = app.createMappingTypeMD("rmi_mapping", "");
		mapping.setTargetTableInternalName(table.getInternalName());
		mapping.save();
		ICollectionTypeMD task = app.createCollectionTypeMD("rmi_task");
		task.setMappingTypeMDName("rmi_mapping");
		task.createSchedule().setScheduleType("1");
		task.save();
		assertEquals("rmi_mapping", app.getCollectionTypeMD("rmi_task").getMappingTypeMDName());
		assertEquals("1", app.getCollectionTypeMD("rmi_task").getScheduleMD().getScheduleType());
		assertNotNull(app.getMappingTypeMD("rmi_mapping"));

		assertEquals(1, app.executeSQLDirect("UPDATE dbm_collection_type SET hostname = 'localhost' WHERE name = 'rmi_task'"));
		assertEquals("localhost", app.getCollectionTypeMD("rmi_task").getHostName());
		assertEquals("7.1", app.getVersion("version"));
		app.getDashboardLog().println(1, "client log line");
		// no Collector runs on this machine
		assertFalse(app.getProxy().getCollectorStatus(new String[] {"localhost"})[0].booleanValue());
		try
		{
			app.getCollectionTypeMDs().createCollectionTypeMD("rmi_task");
			fail("second collection type of one name");
		}
		catch (RemoteException e)
		{
			assertEquals("Item rmi_task already exists", e.getCause().getMessage());
		}
	}
}
