package com.bravoria.pjc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.dashboard.utilities.DashSecurityManager;
import com.bravoria.pjc.utilities.SerializableString;
import com.bravoria.wpf.WPFMain;

/** The project console's use cases in the web application with its sign-on, at the context path its clients use. */
public class PortalWebTest
{
	static Server server;
	public static String base;
	static String docDir;

	@BeforeClass
	public static void startServer() throws Exception
	{
		try
		{
			Class.forName("org.apache.xml.serializer.SerializerTrace");
		}
		catch (ClassNotFoundException e)
		{
			// Xalan's serializer jar is not on the class path: use the JDK's XSLT
			System.setProperty("javax.xml.transform.TransformerFactory", "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
		}
		// as mvn jetty:run -Psignon: the portal with its own sign-on
		String signon = PjcTestDatabase.WEBAPP + "/WEB-INF/signon/";
		WPFMain.getInstance(PjcTestDatabase.WEBAPP, signon + "wpf.properties");
		docDir = PjcTestDatabase.init();
		server = new Server();
		ServerConnector c = new ServerConnector(server);
		c.setHost("127.0.0.1");
		c.setPort(0);
		server.addConnector(c);
		WebAppContext ctx = new WebAppContext(new File(PjcTestDatabase.WEBAPP).getAbsolutePath(), "/projectconsole");
		ctx.setParentLoaderPriority(true);
		ctx.addOverrideDescriptor(signon + "override-web.xml");
		server.setHandler(ctx);
		server.start();
		base = "http://127.0.0.1:" + c.getLocalPort() + "/projectconsole/main?USER=admin&PASSWORD=admin&USE_CASE=";
	}

	/** An applet in the plug-in's stand-in, with the cookies of a sign-on as its page and the browser hand them over. */
	public static applethost.AppletHost signedOnApplet(java.applet.Applet applet) throws Exception
	{
		HttpURLConnection con = (HttpURLConnection) new URL(base + "dashboardsecurity&ACTION=IS_ADMIN").openConnection();
		java.util.List<String> args = new java.util.ArrayList<String>();
		for (String cookie : con.getHeaderFields().get("Set-Cookie"))
		{
			String value = cookie.substring(cookie.indexOf('=') + 1).split(";")[0];
			args.add("cookie:" + cookie.substring(0, cookie.indexOf('=')) + "=" + value);
			args.add((cookie.startsWith("JSESSIONID") ? "dashJSessionCookie=" : "dashSSNSessionCookie=") + value);
		}
		return new applethost.AppletHost(applet, new URL(base.substring(0, base.indexOf("/projectconsole"))), args.toArray(new String[0]));
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		if (server != null)
			server.stop();
	}

	static String get(String url) throws Exception
	{
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(10000);
		con.setReadTimeout(20000);
		InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		in.close();
		return out.toString("UTF-8");
	}

	@Test
	public void useCasesBehindTheLicenceCheckAnswerWithTheLicenceError() throws Exception
	{
		String[] behind = { "pjc_admin", "pjc_getchildren", "pjc_getpage&action=getpage", "pjc_addnode&ACTION=DISPLAY&NODESTATUS=public",
			"pjc_deletenode&NODEID=9&NODESTATUS=public", "pjc_pastenode&SRCNODEID=9&DESTNODEID=4&OPERATION=Copy" };
		for (int i = 0; i < behind.length; i++)
		{
			String page = get(base + behind[i]);
			assertTrue(behind[i] + ": " + page, page.contains("license.dll is not in the path"));
		}
		// the TCML conversion answers the migration tool with a serialized result
		InputStream in = new URL(base + "tcml_conversion&path=x.xml").openStream();
		SerializableString res = (SerializableString) new ObjectInputStream(in).readObject();
		in.close();
		assertEquals("failed", res.getString());
	}

	@Test
	public void registersAndUnregistersAReportServer() throws Exception
	{
		assertEquals("ok", get(base + "pjc_agentregistry&agent_name=rsweb&agent_host=127.0.0.1&agent_port=47400").trim());
		assertEquals("ok", get(base + "pjc_agentregistry&action=unregister_agent&agent_name=rsweb").trim());
	}

	@Test
	public void automatedGenerationIsStartedAndReportsItsStatus() throws Exception
	{
		String page = get(base + "pjcWebServiceAdmin&section=automatedgeneration&ACTION=execute&which_pages=current");
		// what SodaAutomatedGeneratorClient looks for
		assertTrue(page, page.contains("success ='true'"));
		assertTrue(get(base + "pjcWebServiceAdmin&section=automatedgeneration&ACTION=status").trim().matches("[A-Z]+"));
	}

	@Test
	public void proxiedFileIsCopiedIntoTheCacheAndForwarded() throws Exception
	{
		String file = docDir + "pjc/Icons/Default.gif";
		String page = get(base + "pjc_proxiedurl&filename=" + java.net.URLEncoder.encode(file, "UTF-8"));
		assertTrue(page, page.contains("URL=generated/soda/cache") && page.contains("Default.gif"));
	}

	@Test
	public void proxiedFileOutsideTheDocumentDirectoryIsRefused() throws Exception
	{
		File file = java.nio.file.Files.createTempFile("image", ".gif").toFile();
		String page = get(base + "pjc_proxiedurl&filename=" + java.net.URLEncoder.encode(file.getPath(), "UTF-8"));
		assertTrue(page, page.contains("is not available from the server") && !page.contains("URL=generated/soda/cache"));
	}

	@Test
	public void migrationReadsTheUsersFileOnlyFromTheToolsFolder() throws Exception
	{
		String line = "userid= pat;password= secret3;name= Pat;email= pat@example.org;phone= 555-0103;admin= false;active= true\n";
		File elsewhere = java.nio.file.Files.createTempFile("users", ".txt").toFile();
		java.nio.file.Files.write(elsewhere.toPath(), line.getBytes());
		assertFalse(migrateUsers(elsewhere).getBoolean());
		assertTrue(elsewhere.exists());
		// where the migration tool writes it: its working folder <install>/ProjectConsole/bin
		File users = new File(docDir.substring(0, docDir.indexOf("common")) + "ProjectConsole/bin/UsernameListFile.txt");
		java.nio.file.Files.write(users.toPath(), line.getBytes());
		SerializableString res = migrateUsers(users);
		assertTrue(res.getString(), res.getBoolean());
		assertFalse(users.exists());
	}

	static SerializableString migrateUsers(File users) throws Exception
	{
		InputStream in = new URL(base + "pjcmigrate&ACTION=migrate_user&userfile=" + java.net.URLEncoder.encode(users.getPath(), "UTF-8")).openStream();
		SerializableString res = (SerializableString) new ObjectInputStream(in).readObject();
		in.close();
		return res;
	}

	@Test
	public void aboutBoxShowsTheBuild() throws Exception
	{
		assertTrue(get(base + "pjc_aboutbox").contains("<pjcbuild>local build</pjcbuild>"));
	}

	@Test
	public void launchPageStartsTheDesignerApplet() throws Exception
	{
		assertTrue(get(base + "pjc_dashboard&action=launchDashboardDesigner").contains("DesignerApplet"));
	}

	@Test
	public void iconPickerListsTheIcons() throws Exception
	{
		String page = get(base + "pjc_filebrowser&ACTION=RETRIEVEFILES&DISPLAYREQUEST=IMAGES&CURRENTLOCATION="
			+ java.net.URLEncoder.encode(docDir + "pjc/Icons", "UTF-8"));
		assertTrue(page, page.contains("DefaultLeaf.gif"));
	}

	@Test
	public void templatePickerListsTheShippedTemplates() throws Exception
	{
		String page = get(base + "pjc_filebrowser&ACTION=DISPLAY&CURRENTLOCATION=top&DISPLAYREQUEST=TEMPLATE");
		String location = page.substring(page.indexOf("<p>") + 3, page.indexOf("</p>")).trim();
		page = get(base + "pjc_filebrowser&ACTION=RETRIEVEFILES&DISPLAYREQUEST=TEMPLATE&CURRENTLOCATION="
			+ java.net.URLEncoder.encode(location, "UTF-8"));
		assertTrue(page, page.contains("<li>VisionStatement.htm</li>"));
	}

	@Test
	public void projectSummaryDescribesTheProject() throws Exception
	{
		String page = get(base + "pjc_projectsummary&projid=9");
		assertTrue(page, page.contains("Default Project"));
	}

	@Test
	public void designerSignsOnAndManagesAccess() throws Exception
	{
		String port = base.substring("http://127.0.0.1:".length(), base.indexOf("/projectconsole"));
		assertFalse(DashSecurityManager.doLogin("admin", "wrong", "127.0.0.1", port, "http"));
		assertFalse(DashSecurityManager.doLogin("admin", "admin&2", "127.0.0.1", port, "http"));
		assertTrue(DashSecurityManager.doLogin("admin", "admin", "127.0.0.1", port, "http"));
		assertTrue(DashSecurityManager.isAdmin());
		assertTrue(DashSecurityManager.getChildNodes("4").toString().contains("9"));
		String folder = DashSecurityManager.createResource("4", "DashFolder", "Shared");
		int entries = DashSecurityManager.getAclList(folder).size();
		DashSecurityManager.setGroupAcl(folder, "6");
		assertEquals(entries + 1, DashSecurityManager.getAclList(folder).size());
	}

	@Test
	public void signOnSendsBackWhatItCannotAuthenticate() throws Exception
	{
		String main = base.substring(0, base.indexOf('?')) + "?USE_CASE=pjc_aboutbox";
		// a browser without a session goes to the entry page
		assertTrue(get(main).contains("top.document.location.href = '/projectconsole'"));
		// an applet whose session has lapsed is told so
		HttpURLConnection con = (HttpURLConnection) new URL(main + "&TIMEOUT_DISPLAY=OBJECT_STREAM").openConnection();
		con.setRequestProperty("Cookie", "JSESSIONID=lapsed");
		assertEquals("Timed Out", ((SerializableString) new ObjectInputStream(con.getInputStream()).readObject()).getString());
	}

	@Test
	public void logOffSendsTheBrowserToTheStartPage() throws Exception
	{
		assertTrue(get(base + "pjc_logoff").contains("top.document.location.href = '/projectconsole'"));
	}
}
