package com.bravoria.dashboard.collectionagent.sodaagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Test;

import com.bravoria.dashboard.clientinterfaces.rmi.*;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IDictionaryImpl;
import com.bravoria.dashboard.dashboardserver.ServerLoader;
import com.bravoria.dashboard.framework.FrameworkUtilities;

/** A SoDA source template, mapping and task made over RMI, then run by a Collector: SodaAgent through the domain stand-in (stubs/bin/ClearCase). */
public class SodaAgentJobTest {
	static String java = new File(System.getProperty("java.home"), "bin/java").getPath();

	@Test(timeout = 180000)
	public void collectsOneMeasurePerObject() throws Exception {
		File dir = Files.createTempDirectory("soda").toFile();
		Files.copy(new File("src/main/ProjectConsole/bin/server.ini").toPath(), new File(dir, "server.ini").toPath());
		Files.write(new File(dir, "improdinfo.properties").toPath(), "version=7.1\n".getBytes());
		File log = new File(dir, "server.txt");
		Process server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), ServerLoader.class.getName())
			.directory(dir).redirectErrorStream(true).redirectOutput(log).start();
		Process collector = null;
		try {
			for (int i = 0; i < 600 && !new String(Files.readAllBytes(log.toPath())).contains("Ready for service"); i++)
				Thread.sleep(100);
			IApplication app = FrameworkUtilities.connectToDashboardServer("127.0.0.1").systemLogon("dashsysID");
			app.designerLogon("MASTR", "dashboardsystem", "dashboardsystem");
			app.checkOutSchema("Dash", "soda");
			ISodaAgentMD md = app.createSodaAgentMD("vob_soda");
			String[] f = { "Project", "Size", "Query" };
			for (String s : f)
				md.createSourceFieldMD(s);
			md.createSourceTypeParameterMD("Vob").setSequence(1);
			md.setDomainName("ClearCase");
			ISodaTypeMD t = md.createSodaTypeMD("Project");
			t.setFieldName("Query");
			ISodaFieldQueryMD q = t.createFieldQueryMD("Name");
			q.setReturnType("String");
			q.setRelationshipType(-1);
			q.setSourceFieldName("Project");
			q = t.createFieldQueryMD("Files");
			q.setReturnType("File");
			q.setRelationshipType(1);
			q.setSourceFieldName("Query");
			t = md.createSodaTypeMD("File");
			t.setFieldName("Query");
			q = t.createFieldQueryMD("Size");
			q.setReturnType("String");
			q.setRelationshipType(-1);
			q.setSourceFieldName("Size");
			ISodaRootQueryMD root = md.createRootQueryMD();
			root.setName("Projects");
			root.setReturnType("Project");
			md.save();
			ITargetTableMD tb = app.createTargetTableMD("VOBS");
			tb.setDisplayName("VOBS");
			tb.setTableType("0");
			IFieldMD[] fm = new IFieldMD[3];
			for (int i = 0; i < 3; i++) {
				fm[i] = tb.createFieldMD(f[i], "1", "0", "");
				fm[i].setDisplayName(f[i]);
				fm[i].setFieldType("1");
				fm[i].setExtendedType("0");
			}
			tb.save();
			IMappingTypeMD m = app.createMappingTypeMD("vob_mapping", "");
			m.setSourceType("vob_soda");
			m.setTargetTableInternalName(tb.getInternalName());
			for (int i = 0; i < 3; i++)
				m.createMappingMD(f[i], tb.getInternalName(), fm[i].getInternalName());
			m.save();
			ICollectionTypeMD c = app.createCollectionTypeMD("vob_task");
			c.setMappingTypeMDName("vob_mapping");
			c.setAgentType("SoDAAgent");
			c.setHostName("localhost");
			c.addParameter("Vob", "\\vobs\\demo", 0);
			c.save();
			app.checkInSchema("soda");
			File data = new File(dir, "soda-domain.txt");
			Files.write(data.toPath(), ("#Construct# Projects \\x5Cvobs\\x5Cdemo => S1\nName S1 => demo\nFiles S1 => F1|F2\n"
				+ "Size F1 => 10\nSize F2 => 20\n").getBytes());
			// the task run by a Collector, as Run > Start in the Designer and CollectorCmd start have it
			File col = new File(dir, "collector");
			col.mkdirs();
			Files.write(new File(col, "collector.ini").toPath(), ("remotehost=127.0.0.1\nlogdir=logs\nSoDAAgent=" + java + " -cp "
				+ System.getProperty("java.class.path") + " " + SodaAgent.class.getName() + "\n").getBytes());
			ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "com.bravoria.dashboard.collector.Collector")
				.directory(col).redirectErrorStream(true).redirectOutput(new File(col, "out.txt"));
			pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + new File(java).getParent()
				+ File.pathSeparator + System.getenv("PATH"));
			pb.environment().put("SODA_DOMAIN_CP", System.getProperty("java.class.path"));
			pb.environment().put("SODA_DOMAIN_DATA", data.getPath());
			collector = pb.start();
			String out = "";
			for (int i = 0; i < 600 && !out.contains("Ready for service") && !out.contains("already running"); i++, Thread.sleep(100))
				out = new String(Files.readAllBytes(new File(col, "out.txt").toPath()));
			// the Collector leaves when another one runs on this machine
			Assume.assumeTrue(out, out.contains("Ready for service"));
			IDictionary d = new IDictionaryImpl();
			d.createItem("Vob", "\\vobs\\demo");
			String id = app.getProxy().startCollection("localhost", "vob_task", d);
			for (int i = 0; i < 600 && "ACTIVE".equals(app.getCollectionLogMD(id).getStatus()); i++)
				Thread.sleep(100);
			// once the agent has ended, the Collector finishes the log again in a session of its own
			String agentDone = app.getCollectionLogMD(id).getFinishTime();
			for (int i = 0; i < 50 && agentDone.equals(app.getCollectionLogMD(id).getFinishTime()); i++)
				Thread.sleep(100);
			ICollectionLogMD done = app.getCollectionLogMD(id);
			assertEquals("SUCCESS", done.getStatus());
			assertEquals("3", done.getRowsInserted());
		} finally {
			if (collector != null) {
				collector.destroy();
				collector.waitFor();
			}
			server.destroy();
			server.waitFor();
		}
	}

	/** A domain that sends the body a moment after the header: the body stays with its reply, and the next reply is read as its own. */
	@Test(timeout = 30000)
	public void bodyThatComesAfterTheHeaderStaysWithItsReply() throws Exception {
		Process p = new ProcessBuilder("sh", "-c", "read q; echo 'success 7'; sleep 1; echo demo; echo F1; read q; echo 'success 2'; echo 20").start();
		SodaQuery query = new SodaQuery();
		Object[] fields = { "unix", true, "unixProcess", p, "unixReader", new java.io.DataInputStream(p.getInputStream()), "unixWriter", new java.io.PrintWriter(p.getOutputStream()) };
		for (int i = 0; i < fields.length; i += 2) {
			java.lang.reflect.Field f = SodaQuery.class.getDeclaredField((String) fields[i]);
			f.setAccessible(true);
			f.set(query, fields[i + 1]);
		}
		assertTrue(query.execute("Files S1"));
		assertEquals("demo\nF1", query.getResult());
		assertTrue(query.execute("Size F2"));
		assertEquals("20", query.getResult());
		p.destroy();
	}
}
