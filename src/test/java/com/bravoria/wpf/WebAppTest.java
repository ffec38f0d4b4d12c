package com.bravoria.wpf;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.http.CookieCompliance;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web application (src/main/common/webapp) in an embedded Jetty on 127.0.0.1: WPF use cases,
 * error page, SSM demo servlets in the default engine and in mpmj, PX frameset, WPF's logger on the
 * management agent.
 */
public class WebAppTest
{
	static final String WEBAPP = "src/main/common/webapp";
	static Object server;
	static String base;
	String cookie;

	/** Starts the web application on a free port; returns {server, port}. Also called in an own class loader. */
	public static Object[] start(String webapp) throws Exception
	{
		Server s = new Server();
		ServerConnector c = new ServerConnector(s);
		c.setHost("127.0.0.1");
		c.setPort(0);
		// the redirect demo sets a cookie value with spaces, which Jetty sends only under RFC 2965
		c.getConnectionFactory(HttpConnectionFactory.class).getHttpConfiguration().setResponseCookieCompliance(CookieCompliance.RFC2965);
		s.addConnector(c);
		WebAppContext ctx = new WebAppContext(new File(webapp).getAbsolutePath(), "/projectconsole");
		ctx.setParentLoaderPriority(true);
		s.setHandler(ctx);
		s.start();
		return new Object[] {s, Integer.valueOf(c.getLocalPort())};
	}

	/**
	 * Starts a copy of the web application in its own class loader, so that WPF and SSM, which
	 * are set up once per class loader, start afresh; a folder given first on the class path
	 * overrides resources such as /ssm.properties. Returns {server, port, loader}.
	 */
	static Object[] startIsolated(File first) throws Exception
	{
		return startIsolated(first, null);
	}

	/** As startIsolated(File); first runs the static create() of the named class in the new class loader. */
	static Object[] startIsolated(File first, String prepare) throws Exception
	{
		List urls = new ArrayList();
		if (first != null) urls.add(first.toURI().toURL());
		String[] cp = System.getProperty("java.class.path").split(File.pathSeparator);
		for (int i = 0; i < cp.length; i++) urls.add(new File(cp[i]).toURI().toURL());
		URLClassLoader loader = new URLClassLoader((URL[]) urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
		ClassLoader old = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(loader);
		try {
			// registers this class loader's Derby driver with DriverManager
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver", true, loader);
			if (prepare != null) loader.loadClass(prepare).getMethod("create").invoke(null);
			Object[] started = (Object[]) loader.loadClass(WebAppTest.class.getName()).getMethod("start", String.class).invoke(null, WEBAPP);
			return new Object[] {started[0], started[1], loader};
		} finally {
			Thread.currentThread().setContextClassLoader(old);
		}
	}

	static void stop(Object server) throws Exception
	{
		if (server != null) server.getClass().getMethod("stop").invoke(server);
	}

	@BeforeClass
	public static void startServer() throws Exception
	{
		try {
			Class.forName("org.apache.xml.serializer.SerializerTrace");
		} catch (ClassNotFoundException e) {
			// Xalan's serializer jar is not on the class path: use the JDK's XSLT
			System.setProperty("javax.xml.transform.TransformerFactory", "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
		}
		Object[] started = startIsolated(null);
		server = started[0];
		base = "http://127.0.0.1:" + started[1] + "/projectconsole/";
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		stop(server);
	}

	String get(String url, String... header) throws Exception
	{
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(10000);
		con.setReadTimeout(20000);
		con.setInstanceFollowRedirects(false);
		if (cookie != null) con.setRequestProperty("Cookie", cookie);
		for (int i = 0; i + 1 < header.length; i += 2) con.setRequestProperty(header[i], header[i + 1]);
		String set = con.getHeaderField("Set-Cookie");
		if (set != null && set.startsWith("JSESSIONID")) cookie = set.substring(0, set.indexOf(';'));
		InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	@Test
	public void echoUseCaseAnswersWithTheRequest() throws Exception
	{
		String page = get(base + "main?USE_CASE=echo&param1=%E5%87%B8");
		assertTrue(page, page.contains("param1=\u51f8 (\\u51f8)"));
	}

	@Test
	public void parameterValueKeepsItsEqualsSign() throws Exception
	{
		String page = get(base + "main?USE_CASE=echo&token=YWI=");
		assertTrue(page, page.contains("<li>token=YWI=</li>") && !page.contains("<li>token=YWI</li>"));
	}

	@Test
	public void userAgentWithASpaceBeforeItsSlashIsRead() throws Exception
	{
		String page = get(base + "main?USE_CASE=user-agent", "User-Agent", "Microsoft Office/16.0 (Windows NT 10.0)");
		assertTrue(page, page.contains("<li>Microsoft Office</li>"));
	}

	@Test
	public void useCaseNameComesFromParameterBeforeHeaderBeforePath() throws Exception
	{
		assertTrue(get(base + "main/USE_CASE/todo_xml?USE_CASE=hello-world", "USE_CASE", "echo").contains("Hello World"));
		assertTrue(get(base + "main/USE_CASE/todo_xml", "USE_CASE", "hello-world").contains("Hello World"));
		assertTrue(get(base + "main/USE_CASE/todo_xml").contains("<todo title="));
	}

	@Test
	public void handlerXmlIsTransformedWithTheUseCaseXsl() throws Exception
	{
		String page = get(base + "main?USE_CASE=todo");
		assertTrue(page, page.contains("<h1>Things To Do (ClearTeam)</h1>"));
		assertTrue(page, page.contains("mailto:epryce@mail.example"));
	}

	@Test
	public void documentFileIsTransformedInTheRequestedLocale() throws Exception
	{
		assertTrue(get(base + "main?USE_CASE=multilingual").contains("<h1>Hello</h1>"));
		assertTrue(get(base + "main?USE_CASE=multilingual&LOCALE=fr").contains("<h1>Bonjour</h1>"));
	}

	@Test
	public void failingUseCaseRendersTheErrorPageFromTheExceptionMap() throws Exception
	{
		String page = get(base + "main?USE_CASE=error&test=1");
		assertTrue(page, page.contains("Error 1001"));
		assertTrue(page, page.contains("Unable to access the service controller.</p>"));
		page = get(base + "main?USE_CASE=nosuch");
		assertTrue(page, page.contains("Error 400") && page.contains("Invalid use case name"));
	}

	@Test
	public void redirectUseCaseSendsItsCookieAndTheEchoAddress() throws Exception
	{
		HttpURLConnection con = (HttpURLConnection) new URL(base + "main?USE_CASE=redirect").openConnection();
		con.setInstanceFollowRedirects(false);
		assertEquals(302, con.getResponseCode());
		assertTrue(con.getHeaderField("Location").endsWith("/projectconsole/main?USE_CASE=echo_usecase_request"));
		assertTrue(con.getHeaderFields().get("Set-Cookie").toString().contains("MyCookie=\"My cookie value\""));
	}

	@Test
	public void echoServletAnswers() throws Exception
	{
		assertTrue(get(base + "EchoServlet?abc=1").contains("abc"));
	}

	@Test
	public void projectExplorerServesFramesetLoaderAndTree() throws Exception
	{
		String main = get(base + "main?USE_CASE=px_main&site=pjc&contextid=7");
		assertTrue(main, main.contains("/projectconsole/main?USE_CASE=px_loader") && main.contains("px_ProjectId=\"7\""));
		assertTrue(get(base + "main?USE_CASE=px_loader&site=pjc").contains("initAll('LOADER')"));
		assertTrue(get(base + "main?USE_CASE=px_tree&site=pjc").contains("containerprojectroot"));
	}

	@Test
	public void siteBuildsItsFramesetWithoutABannerUrl() throws Exception
	{
		com.bravoria.px.framework.Site site = new com.bravoria.px.framework.Site("nobanner");
		site.getInitialFrameContent().put("treeUrl", "tree.html");
		site.getInitialFrameContent().put("contentUrl", "content.html");
		site.getPostInitFrameContent().putAll(site.getInitialFrameContent());
		site.init();
		assertTrue(site.getMain(false).contains("<frame src=\"content.html\""));
	}

	@Test
	public void sessionTestKeepsDataAndClosesTheSession() throws Exception
	{
		sessionRoundTrip(base);
	}

	/** Shows a session, sets data, reads it through SessionTest2, closes it. */
	void sessionRoundTrip(String base) throws Exception
	{
		cookie = null;
		String page = get(base + "SessionTest?cmd=show_session&context_name=PORTAL&dataname=color&datavalue=blue");
		assertTrue(page, page.contains("brand new session") && page.contains("color=blue"));
		String id = page.substring(page.indexOf("SessionID : ") + 12).trim().split("\\s")[0];
		assertTrue(get(base + "SessionTest2?context_name=PORTAL&id=" + id).contains("color = blue"));
		assertTrue(get(base + "SessionTest?cmd=close_session&context_name=PORTAL").contains("Session closed."));
		assertTrue(get(base + "SessionTest2?context_name=PORTAL&id=" + id).contains("Invalid session ID"));
	}

	@Test
	public void mpmjEngineKeepsSessionsInTheDatabase() throws Exception
	{
		// The engine is chosen once per class loader from /ssm.properties: a second copy of the
		// web application runs in its own class loader with ssm_type=mpmj.
		File dir = new File("target/wpf-mpmj");
		dir.mkdirs();
		java.util.Properties props = new java.util.Properties();
		InputStream in = getClass().getResourceAsStream("/ssm.properties");
		props.load(in);
		in.close();
		props.setProperty("ssm_type", "mpmj");
		props.setProperty("synchronize", "false");
		OutputStream out = new java.io.FileOutputStream(new File(dir, "ssm.properties"));
		props.store(out, null);
		out.close();
		Object[] started = startIsolated(dir);
		try {
			String mpmjBase = "http://127.0.0.1:" + started[1] + "/projectconsole/";
			cookie = null;
			get(mpmjBase + "SessionTest?cmd=show_session&context_name=PORTAL&dataname=color&datavalue=blue");
			// WPF persists the session after each request
			get(mpmjBase + "main?USE_CASE=todo_xml");
			Connection con = (Connection) ((ClassLoader) started[2]).loadClass("com.bravoria.ssm.DBConnection").getMethod("getConnection").invoke(null);
			boolean stored = false;
			for (int i = 0; i < 50 && !stored; i++) {
				ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM SSM_SESSION_CONTEXT WHERE CONTEXT_NAME = 'PORTAL'");
				rs.next();
				stored = rs.getInt(1) > 0;
				if (!stored) Thread.sleep(100);
			}
			con.close();
			assertTrue("session context row in SSM_SESSION_CONTEXT", stored);
			sessionRoundTrip(mpmjBase);
		} finally {
			stop(started[0]);
		}
	}

	@Test
	public void formLoginGuardsUseCasesUntilTheUserLogsIn() throws Exception
	{
		// A copy of the web application whose service map holds the form login service; the
		// membership services run on a fresh PJC database.
		File dir = new File("target/wpf-login");
		File services = new File(dir, "wpf/services");
		services.mkdirs();
		String maps = new File(getClass().getResource("/wpf/usecases/022-wpf.xml").toURI()).getParentFile().getParent();
		write(new File(dir, "wpf/wpf.properties"), "wpf.dir.usecases=" + maps + "/usecases\nwpf.dir.exceptions=" + maps
			+ "/exceptions\nwpf.dir.resources=" + maps + "/resources\n");
		write(new File(services, "security.xml"), "<services><service name=\"security\" class=\"com.bravoria.wpf.security.SecurityService\">"
			+ "<properties><property name=\"maxLoginRetries\">3</property></properties></service></services>");
		String fixture = "com.bravoria.pjc.memsvc.PjcTestDatabase";
		Object[] started = startIsolated(dir, fixture);
		try {
			String loginBase = "http://127.0.0.1:" + started[1] + "/projectconsole/";
			cookie = null;
			assertTrue(get(loginBase + "main?USE_CASE=user-info").contains("name=\"PASSWORD\""));
			assertTrue(get(loginBase + "main?USE_CASE=user-info&USER=admin&PASSWORD=wrong").contains("Invalid user name or password"));
			String page = get(loginBase + "main?USE_CASE=user-info&USER=admin&PASSWORD=admin");
			assertTrue(page, page.contains("<li>PJC Administrator"));
		} finally {
			stop(started[0]);
			((ClassLoader) started[2]).loadClass(fixture).getMethod("release").invoke(null);
		}
	}

	@Test
	public void cachedCompositeUseCaseIsComposedFromItsOwnContentEachTime() throws Exception
	{
		// A copy of the web application with a cacheable use case that has a helper; the use
		// case response cache keeps the use case's response between the two requests.
		File dir = new File("target/wpf-composite");
		new File(dir, "wpf/usecases").mkdirs();
		write(new File(dir, "wpf/wpf.properties"), "");
		write(new File(dir, "wpf/usecases/composite.xml"), "<usecases><usecase name=\"composite\" handler=\"com.bravoria.wpf.test.usecase.ToDoListUseCaseHandler\""
			+ " cacheable=\"true\"><helper-usecase>todo_xml</helper-usecase></usecase>"
			+ "<usecase name=\"todo_xml\" handler=\"com.bravoria.wpf.test.usecase.ToDoListUseCaseHandler\"/></usecases>");
		Object[] started = startIsolated(dir);
		try {
			String url = "http://127.0.0.1:" + started[1] + "/projectconsole/main?USE_CASE=composite";
			String first = get(url);
			assertEquals(first, 3, first.split("<todo ").length);
			assertEquals(first, get(url));
		} finally {
			stop(started[0]);
		}
	}

	static void write(File f, String text) throws Exception
	{
		OutputStream out = new java.io.FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void loggerIsRegisteredWithTheManagementAgent() throws Exception
	{
		boolean registered = false;
		for (javax.management.MBeanServer s : javax.management.MBeanServerFactory.findMBeanServer(null))
			registered |= s.isRegistered(new javax.management.ObjectName("Logger:name=WPF.Logger"));
		assertTrue(registered);
	}
}
