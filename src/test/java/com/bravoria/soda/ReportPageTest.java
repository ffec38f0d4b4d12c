package com.bravoria.soda;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.ElementQuery;
import com.bravoria.pjc.PjcTestDatabase;
import com.bravoria.pjc.agent.AgentRegistry;
import com.bravoria.pjc.integration.PJCProjectExplorerComponent;
import com.bravoria.pjc.persist.PjCServiceControllerDBI;
import com.bravoria.pjc.servicecontroller.IPJCServiceController;
import com.bravoria.pjc.servicecontroller.PJCServiceLocator;
import com.bravoria.reportserver.standin.ReportServerStandIn;
import com.bravoria.soda.utilities.SodaAutomatedGenerator;
import com.bravoria.soda.utilities.fileLocator;

/**
 * The work behind opening a report node: the soda handler has the report server registered for the
 * node generate the page from the node's template, and answers with a page that forwards to it.
 * The automated generation regenerates the marked reports of the project tree the same way. The
 * children of a report node are the outlines its report server wrote beside the page.
 */
public class ReportPageTest
{
	static ReportServerStandIn reportServer;

	@BeforeClass
	public static void setUp() throws Exception
	{
		PjcTestDatabase.init();
		File rs = Files.createTempDirectory("rs").toFile();
		int port;
		try (java.net.ServerSocket s = new java.net.ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress()))
		{
			port = s.getLocalPort();
		}
		Files.write(new File(rs, "reportserver.ini").toPath(), ("PortNo=" + port + "\nWorkingDirectory=" + rs.getPath() + "\n").getBytes());
		reportServer = ReportServerStandIn.start(rs.getPath());
		AgentRegistry.register("rs-page", "127.0.0.1", String.valueOf(port));
	}

	@AfterClass
	public static void tearDown() throws Exception
	{
		AgentRegistry.unRegister("rs-page");
		reportServer.stop();
	}

	/** A report node on the registered report server, with the shipped template VisionStatement. */
	private static Descriptor report(String id) throws Exception
	{
		Descriptor d = new Descriptor();
		d.setID(id);
		d.setType("soda");
		d.setProperty("soda_report_server", "rs-page");
		d.setProperty("soda_data_source", "UCM:Doc:vision");
		d.setProperty("soda_template", "VisionStatement");
		d.setProperty("soda_username", "joe");
		d.setProperty("soda_password", "pw");
		return d;
	}

	@Test
	public void pageIsGeneratedByTheRegisteredReportServer() throws Exception
	{

		Descriptor d = report("5001");
		ElementQuery q = new ElementQuery();
		q.setRequestType(ElementQuery.ACTION_PAGE);

		SodaPJCHandler handler = new SodaPJCHandler();
		String page = handler.handlePageRequest(d, q, "session-1");
		String path = d.getProperty("soda_filelocation");
		assertTrue(page, page.contains("URL=" + SodaPJCHandler.GENERATION_DIRECTORY + path + ".htm"));
		File generated = new File(handler.getGenerationBaseDirectory() + path + ".htm");
		assertTrue(new String(Files.readAllBytes(generated.toPath())).contains("<h1>Vision Statement</h1>"));
	}

	@Test
	public void automatedGenerationRegeneratesMarkedReports() throws Exception
	{
		Descriptor d = report("5002");
		d.setProperty("soda_report_autogenerate", "checked");
		d.persist();
		new PjCServiceControllerDBI().storeTree("<node id=\"5002\"><text>Vision</text></node>");
		new PJCProjectExplorerComponent();	// registers the soda handler, which listens for the run
		IPJCServiceController pjcsc = (IPJCServiceController) new PJCServiceLocator().getServiceInstance();
		assertTrue(pjcsc.executeAutomatedGeneration("All"));
		long end = System.currentTimeMillis() + 30000;
		do
			Thread.sleep(200);
		while (!SodaAutomatedGenerator.STATUS_IDLE.equals(SodaAutomatedGenerator.getStatus()) && System.currentTimeMillis() < end);
		assertEquals(SodaAutomatedGenerator.STATUS_IDLE, SodaAutomatedGenerator.getStatus());

		String base = ((SodaPJCHandler) new PJCProjectExplorerComponent().getHandlerList().get("soda")).getGenerationBaseDirectory();
		File page = new File(base + fileLocator.testFileLocation(d).getPath() + ".htm");
		assertTrue(page.getPath(), page.exists());
		assertFalse("the temporary generation directory is merged and removed", new File(new File(base).getParentFile(), "temp").exists());
	}

	@Test
	public void childrenOfAReportComeFromTheTcmlItsServerWrote() throws Exception
	{
		Descriptor d = report("5003");
		SodaPJCHandler handler = new SodaPJCHandler();
		File tcml = new File(handler.getGenerationBaseDirectory() + fileLocator.testFileLocation(d).getPath() + ".xml");
		tcml.getParentFile().mkdirs();
		Files.write(tcml.toPath(), "<outline text=\"Requirements\"><context name=\"image\" value=\"ReqPro/Req.gif\"/></outline>".getBytes());
		ElementQuery q = new ElementQuery();
		String rtml = handler.handleNodeRequest(d, q, "session-1");
		assertTrue(rtml, rtml.contains("<property name='ParentID' value='5003'>") && rtml.contains("<text>Requirements</text>"));
		assertFalse(tcml.exists());
		String child = rtml.substring(rtml.indexOf("<node id=\"") + 10, rtml.indexOf("\"", rtml.indexOf("<node id=\"") + 10));
		assertEquals("5003", Descriptor.locateByID(child).getProperty("soda_parent_descriptorid"));
	}
}
