package com.bravoria.dashboard.displayserver.publisher;

import static org.junit.Assert.*;

import com.bravoria.dashboard.analyzer.AnalyzerApp;
import com.bravoria.dashboard.analyzer.AnalyzerMain;
import com.bravoria.dashboard.jaf.LoginDlg;
import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IProxy;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IDictionaryImpl;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfo;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfos;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A dashboard server with a view holding a chart display, and a Collector: the Analyzer logs in and
 * opens its main frame; the Publisher, run by hand, by the Collector at the server's request
 * (runAgent) and as a collection started by CollectorCmd, writes the display into a file; CollectorCmd aborts a
 * collection.
 */
public class DashboardClientJobsTest
{
	static List<Process> processes = new ArrayList<Process>();
	static File dir;
	static IApplication app;
	static String viewId, displayId;
	static File collector;

	static Process java(File workDir, String log, String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"--limit-modules", "java.se", "-cp", System.getProperty("java.class.path")));
		cmd.addAll(Arrays.asList(args));
		workDir.mkdirs();
		Process p = new ProcessBuilder(cmd).directory(workDir).redirectErrorStream(true).redirectOutput(new File(workDir, log)).start();
		processes.add(p);
		return p;
	}

	static String waitFor(File log, String text) throws Exception
	{
		String s = "";
		for (int i = 0; i < 600 && !s.contains(text); i++)
		{
			Thread.sleep(100);
			s = log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
		}
		return s;
	}

	@BeforeClass
	public static void startServerWithAView() throws Exception
	{
		Assume.assumeFalse("the Publisher shows its frames on a display", GraphicsEnvironment.isHeadless());
		dir = Files.createTempDirectory("publisher").toFile();
		File srv = new File(dir, "server");
		srv.mkdirs();
		Files.copy(new File("src/main/ProjectConsole/bin/server.ini").toPath(), new File(srv, "server.ini").toPath());
		java(srv, "out.txt", "com.bravoria.dashboard.dashboardserver.ServerLoader");
		String text = waitFor(new File(srv, "out.txt"), "Ready for service");
		// ServerLoader leaves when a DashboardServer already runs on this machine
		Assume.assumeTrue(text, text.contains("Ready for service"));
		Matcher m = Pattern.compile("Create RMI Registry at port (\\d+)").matcher(text);
		assertTrue(text, m.find());
		IServer server = (IServer) Naming.lookup("rmi://localhost:" + m.group(1) + "/DashboardServer");
		app = server.systemLogon("dashsysID");
		IFolderMDs folders = app.getFolderMDs("dashboardsystem");
		IFolderMD root = null;
		for (int i = 0; i < folders.getSize(); i++)
			if (folders.getItem(i).getName().equalsIgnoreCase("Public Root"))
				root = folders.getItem(i);
		if (root == null)
		{
			root = folders.createItem("Public Root");
			root.setIsRoot(true);
			root.setOwner("dashboardsystem");
			root.save();
		}
		IViewMD view = root.createViewMD("Status");
		view.setViewName("Status");
		view.save();
		viewId = view.getInternalID();
		IMetricDisplayMDs mds = view.getMetricDisplayMDs();
		IMetricDisplayMD chart = mds.createItem("Defects", mds.CHART());
		chart.setWidth(400);
		chart.setHeight(300);
		chart.save();
		displayId = chart.getInternalID();

		collector = new File(dir, "collector/bin");
		collector.mkdirs();
		new File(collector, "sodadomains").mkdirs();
		Files.write(new File(collector, "sodadomains/demo.dom").toPath(), "# a SoDA domain\nclass Project\nconstructor Projects\nend_class\n".getBytes());
		Files.write(new File(collector, "collector.ini").toPath(), ("remotehost=127.0.0.1\nlogdir=logs\ntemplatedir=templates\nsodadomains=sodadomains\n"
			+ "publisheragent=" + new File(System.getProperty("java.home"), "bin/java").getPath() + " --limit-modules java.se -cp "
			+ System.getProperty("java.class.path") + " " + Publisher.class.getName() + "\n").getBytes());
		java(collector, "out.txt", "com.bravoria.dashboard.collector.Collector");
		text = waitFor(new File(collector, "out.txt"), "Ready for service");
		// the Collector leaves when another one runs on this machine
		Assume.assumeTrue(text, text.contains("Ready for service"));
	}

	@AfterClass
	public static void stopAll() throws Exception
	{
		for (Process p : processes)
		{
			p.destroy();
			p.waitFor(20, TimeUnit.SECONDS);
		}
	}

	static BufferedImage waitForImage(File png) throws Exception
	{
		BufferedImage image = null;
		for (int i = 0; i < 600 && image == null; i++)
		{
			Thread.sleep(100);
			try
			{
				image = png.length() > 0 ? ImageIO.read(png) : null;
			}
			catch (java.io.IOException stillBeingWritten) {}
		}
		assertNotNull(new String(Files.readAllBytes(new File(collector, "out.txt").toPath())), image);
		return image;
	}

	@Test(timeout = 90000)
	public void publisherWritesTheViewIntoOnePdf() throws Exception
	{
		File bin = new File(dir, "pub/bin");
		Process p = java(bin, "out.txt", Publisher.class.getName(), "remotehost=127.0.0.1", "view_id=" + viewId,
			"\"foldername=x\\PublishedViews/team\"", "/file_type=PDF", "doc=true");
		assertTrue(p.waitFor(80, TimeUnit.SECONDS));
		String out = new String(Files.readAllBytes(new File(bin, "out.txt").toPath()));
		assertEquals(out, 0, p.exitValue());
		byte[] pdf = Files.readAllBytes(new File(dir, "pub/webfiles/PublishedViews/team/Status.pdf").toPath());
		assertTrue(new String(pdf, "ISO-8859-1").startsWith("%PDF-"));
	}

	@Test(timeout = 90000)
	public void collectorRunsThePublisherForTheServer() throws Exception
	{
		String host = InetAddress.getLocalHost().getHostName();
		assertTrue(app.getProxy().getCollectorStatus(new String[] {host})[0].booleanValue());
		assertNotNull(app.getCollectorHostMDs().getItem(host));

		IDictionary parms = new IDictionaryImpl();
		parms.createItem("display_id", displayId);
		parms.createItem("file_type", "PNG");
		parms.createItem("filename", "x/PublishedViews/Team A/Defects.png");
		assertEquals(0, app.getProxy().runAgent("<ProjectConsole Server>", "PublisherAgent", parms));
		BufferedImage image = waitForImage(new File(dir, "collector/webfiles/PublishedViews/Team A/Defects.png"));
		assertEquals(400, image.getWidth());
		assertEquals(300, image.getHeight());
	}

	/** A collection type that publishes the chart display on the server's host. */
	static void publishingCollection(String name, String file) throws Exception
	{
		ICollectionTypeMD type = app.createCollectionTypeMD(name);
		type.setHostName("<ProjectConsole Server>");
		type.setAgentType("PublisherAgent");
		type.setIsEnabled(true);
		type.setStartupCommand("");
		type.setShutdownCommand("");
		type.addParameter("display_id", displayId, 0);
		type.addParameter("filename", file, 0);
		type.addParameter("file_type", "PNG", 0);
		type.save();
	}

	@Test(timeout = 90000)
	public void collectorCmdStartsAPublishingCollection() throws Exception
	{
		publishingCollection("PublishStatus", "x/PublishedViews/scheduled/Defects.png");
		Process cmd = java(new File(dir, "cmd"), "out.txt", "com.bravoria.dashboard.collectorcmd.CollectorCmd", "start", "remotehost=127.0.0.1",
			"username=dashboardsystem", "password=dashboardsystem", "collection_type=PublishStatus");
		assertTrue(cmd.waitFor(60, TimeUnit.SECONDS));
		String out = new String(Files.readAllBytes(new File(dir, "cmd/out.txt").toPath()));
		assertEquals(out, 1, cmd.exitValue());
		Matcher m = Pattern.compile("The Instance ID is (\\d+)").matcher(out);
		assertTrue(out, m.find());
		waitForImage(new File(dir, "collector/webfiles/PublishedViews/scheduled/Defects.png"));
		String status = "";
		for (int i = 0; i < 100 && !status.equals("SUCCESS"); i++)
		{
			Thread.sleep(100);
			status = app.getCollectionLogMD(m.group(1)).getStatus();
		}
		assertEquals("SUCCESS", status);
		String log = app.getProxy().getInstanceLogContents("<ProjectConsole Server>", Integer.parseInt(m.group(1))).toString();
		assertTrue(log, log.contains("Running command: \"") && log.contains("display_id=" + displayId));
	}

	@Test(timeout = 90000)
	public void abortedCollectionStopsItsAgent() throws Exception
	{
		publishingCollection("PublishAborted", "x/PublishedViews/aborted/Defects.png");
		String id = app.getProxy().startCollection("<ProjectConsole Server>", "PublishAborted", new IDictionaryImpl());
		// the Publisher waits 10 s before it starts
		Thread.sleep(2000);
		Process cmd = java(new File(dir, "cmd"), "abort.txt", "com.bravoria.dashboard.collectorcmd.CollectorCmd", "abort", "remotehost=127.0.0.1",
			"username=dashboardsystem", "password=dashboardsystem", "collection_id=" + id);
		assertTrue(cmd.waitFor(60, TimeUnit.SECONDS));
		assertEquals(new String(Files.readAllBytes(new File(dir, "cmd/abort.txt").toPath())), 1, cmd.exitValue());
		assertEquals("ABORTED", app.getCollectionLogMD(id).getStatus());
	}

	@Test(timeout = 90000)
	public void metricsServiceBuildsAChartFromTheWarehouse() throws Exception
	{
		com.bravoria.dashboard.analyzer.AnalyzerJobsTest.defectsWarehouse(app);

		// the metrics service runs in the web server's own JVM
		Process service = java(new File(dir, "metrics"), "out.txt", MetricsService.class.getName());
		assertTrue(service.waitFor(60, TimeUnit.SECONDS));
		String out = new String(Files.readAllBytes(new File(dir, "metrics/out.txt").toPath()));
		assertTrue(out, out.contains("measure [Count, Count, Defects]") && out.contains("dimension [Level, Level, Priority]") && out.contains("created [0, M1]"));
		assertTrue(out, out.contains("row Count=17.0@New") && out.contains("row Count=30.0@Closed"));
		assertEquals(out, 3, out.split("\nrow ").length - 1);
	}

	/** What 001's metrics service asks the Analyzer: measures, dimensions, a new chart and its result set. */
	public static class MetricsService
	{
		public static void main(String[] args)
		{
			// as 001's handler: a new AnalyzerApp for each request (one instance keeps adding the selected measures)
			String[][] measures = new AnalyzerApp(true).getTargetTableMeasures();
			System.out.println("measure " + Arrays.toString(measures[1]));
			String[][] selection = {measures[1]};
			System.out.println("dimension " + Arrays.toString(new AnalyzerApp(true).getXAxisDimensions("Distribution", selection)[1]));
			System.out.println("created " + Arrays.toString(new AnalyzerApp(true).createMetricsChart("M1", "Defects by state", "Distribution", "", "", "", selection, "Name", "", null, null)[1]));
			for (String[] row : new AnalyzerApp(true).getMetricsChartResultantSet("M1", new String[0]))
				System.out.println("row " + row[1] + "=" + row[2] + "@" + row[3]);
			System.exit(0);
		}
	}

	@Test(timeout = 90000)
	public void collectorServesItsDataSourcesAndTemplatesToTheServer() throws Exception
	{
		String host = InetAddress.getLocalHost().getHostName();
		Files.write(new File(collector, "templates/defects.xml").toPath(), "<template/>".getBytes());
		assertTrue(app.getProxy().getTemplateFiles(host).contains("defects.xml"));
		assertEquals("<template/>", app.getProxy().getFileContent(host, IProxy.TEMPLATE_FILE_TYPE, "defects.xml"));
		DataSourceInfos sources = app.getProxy().getDataSources(host);
		DataSourceInfo demo = null;
		for (int i = 0; i < sources.getSize(); i++)
			if (sources.getItem(i).getProvider().equals("SODA"))
				demo = sources.getItem(i);
		assertEquals("demo", demo.getName());
		MetadataInfo metadata = app.getProxy().getStaticMetadataInfo(host, demo);
		assertEquals("Project", metadata.getTypeInfos().getItem(0).getTypeName());
	}

	/** The first component of the type (and text, for buttons) inside c, or null. */
	static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container)
			{
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static Window showing(Class<? extends Window> type, String title) throws Exception
	{
		for (int i = 0; i < 600; i++)
		{
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && title.equals(type == JFrame.class ? ((JFrame) w).getTitle() : ((JDialog) w).getTitle()))
					return w;
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}

	@Test(timeout = 90000)
	public void analyzerLogsInAndShowsTheDashboardTree() throws Exception
	{
		// the resource-planning sign-in goes through Axis, which needs commons-logging, commons-discovery and SAAJ
		Assume.assumeNotNull(ClassLoader.getSystemResource("org/apache/commons/logging/LogFactory.class"),
			ClassLoader.getSystemResource("org/apache/commons/discovery/DiscoveryException.class"), ClassLoader.getSystemResource("javax/xml/soap/SOAPException.class"));
		File home = new File(dir, "home");
		home.mkdirs();
		LoginDlg.LOGIN_INI_PATH = home.getPath() + File.separator;
		LoginDlg.LOGIN_INI = LoginDlg.LOGIN_INI_PATH + "login.ini";
		Files.write(new File(LoginDlg.LOGIN_INI).toPath(), "username=admin\nhostname=localhost\ncurrent_rpm_server=local\nrpm_server_0=local;127.0.0.1:8080;http;RPM\n".getBytes());
		new Thread(() -> AnalyzerMain.main(new String[0])).start();
		final Window login = showing(JDialog.class, "ProjectConsole Login");
		SwingUtilities.invokeAndWait(() -> {
			find(login, JPasswordField.class, null).setText("admin");
			find(login, AbstractButton.class, "Login").doClick();
		});
		JFrame main = (JFrame) showing(JFrame.class, "IBM Rational ProjectConsole Dashboard");
		// the warehouse is empty: the Analyzer says so
		final Window message = showing(JDialog.class, "Message");
		assertNotNull(find(message, JOptionPane.class, null));
		SwingUtilities.invokeAndWait(() -> find(message, AbstractButton.class, "OK").doClick());
		JTree tree = find(main.getContentPane(), JTree.class, null);
		assertEquals("Dashboard", tree.getModel().getRoot().toString());
		SwingUtilities.invokeAndWait(() -> main.dispose());
	}
}
