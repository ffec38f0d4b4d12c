package com.bravoria.admin;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.admin.usecase.InvitationBaseHandler;
import com.bravoria.admin.util.AdminArtifact;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.memsvc.util.SsoAgentFilter;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

/**
 * The membership administration pages (005) in the web application (src/main/common/webapp) on an
 * embedded Jetty on 127.0.0.1, over a fresh PJC database. The web application runs in its own class
 * loader whose ssm.properties gives every session its user's security context; the login server's
 * web agent is the SsoAgentFilter stand-in.
 */
public class AdminPagesTest
{
	static final String WEBAPP = "src/main/common/webapp";
	static Object server;
	static String base;
	static String db;
	static ClassLoader loader;
	static final String[][] PROPERTIES = {
		{"javax.xml.transform.TransformerFactory", "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl"},
		{"jdk.xml.overrideDefaultParser", "true"}};
	static List<String> saved = new ArrayList<String>();
	String cookie;

	/**
	 * Starts the web application at /projectconsole, and its membershipui folder at /membershipui,
	 * on a free port; returns {server, port}.
	 */
	public static Object[] start(String webapp) throws Exception
	{
		Server s = new Server();
		ServerConnector c = new ServerConnector(s);
		c.setHost("127.0.0.1");
		c.setPort(0);
		s.addConnector(c);
		WebAppContext ctx = new WebAppContext(webapp, "/projectconsole");
		ctx.setParentLoaderPriority(true);
		ctx.addFilter(SsoAgentFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		ContextHandler pages = new ContextHandler("/membershipui");
		ResourceHandler files = new ResourceHandler();
		files.setResourceBase(new File(webapp, "membershipui").getPath());
		pages.setHandler(files);
		s.setHandler(new HandlerList(ctx, pages));
		s.start();
		return new Object[] {s, Integer.valueOf(c.getLocalPort())};
	}

	@BeforeClass
	public static void startServer() throws Exception
	{
		// The JDK keeps the first XML parser factory its XSLT engine is given, of whatever class loader
		// then asked: let that be this one (as for the other tests). The web application runs the
		// JDK's XSLT engine (whose HTML the checks below read), asking for a new factory each time.
		javax.xml.transform.TransformerFactory.newDefaultInstance().newTemplates(new javax.xml.transform.stream.StreamSource(
			new java.io.StringReader("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"/>")));
		for (String[] property : PROPERTIES)
		{
			saved.add(System.getProperty(property[0]));
			System.setProperty(property[0], property[1]);
		}
		File dir = Files.createTempDirectory("admin-test").toFile();
		System.setProperty("derby.stream.error.file", new File(dir, "derby.log").getPath());
		db = new File(dir, "pjcdb").getPath();
		Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
		try (Connection con = DriverManager.getConnection("jdbc:derby:" + db + ";create=true;user=dba;password=sql");
			Statement st = con.createStatement();
			InputStream in = AdminPagesTest.class.getResourceAsStream("/sql/pjc.sql"))
		{
			String sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("(?m)^\\s*--.*$", "");
			for (String statement : sql.split(";"))
				if (statement.trim().length() > 0)
					st.execute(statement);
		}
		try {
			// the web application's own Derby (in its class loader) opens the database next
			DriverManager.getConnection("jdbc:derby:" + db + ";shutdown=true");
		} catch (java.sql.SQLException closed) {
		}
		System.setProperty("pjc.database", db);
		// a copy of the web application, whose WEB-INF/classes/PJC.properties names the database
		File webapp = new File(dir, "webapp");
		Path from = new File(WEBAPP).toPath();
		try (java.util.stream.Stream<Path> files = Files.walk(from))
		{
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, webapp.toPath().resolve(from.relativize(f).toString()));
		}
		new File(webapp, "WEB-INF/classes").mkdirs();
		try (FileWriter out = new FileWriter(new File(webapp, "WEB-INF/classes/PJC.properties")))
		{
			out.write("pjc.database=\"" + db + "\"\npjc.connectionpoolsize=4\n");
		}
		java.util.Properties props = new java.util.Properties();
		try (InputStream in = AdminPagesTest.class.getResourceAsStream("/ssm.properties"))
		{
			props.load(in);
		}
		props.setProperty("include_security_context", "true");
		try (FileWriter out = new FileWriter(new File(dir, "ssm.properties")))
		{
			props.store(out, null);
		}
		List<URL> urls = new ArrayList<URL>();
		urls.add(dir.toURI().toURL());
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
			urls.add(new File(entry).toURI().toURL());
		loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
		// started on a fresh thread: the XSLT engine keeps an XML reader a thread (of the class loader
		// that first used it)
		Object[][] started = new Object[1][];
		Exception[] failed = new Exception[1];
		Thread starter = new Thread(() -> {
			try {
				started[0] = (Object[]) loader.loadClass(AdminPagesTest.class.getName()).getMethod("start", String.class).invoke(null, webapp.getPath());
			} catch (Exception e) {
				failed[0] = e;
			}
		});
		starter.setContextClassLoader(loader);
		starter.start();
		starter.join(60000);
		if (failed[0] != null)
			throw failed[0];
		server = started[0][0];
		base = "http://127.0.0.1:" + started[0][1] + "/projectconsole/";
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		if (server != null)
			server.getClass().getMethod("stop").invoke(server);
		System.clearProperty("pjc.database");
		for (int i = 0; i < saved.size(); i++)
		{
			if (saved.get(i) == null)
				System.clearProperty(PROPERTIES[i][0]);
			else
				System.setProperty(PROPERTIES[i][0], saved.get(i));
		}
	}

	/** GETs (or POSTs, when post is given) a page; keeps the session cookies; answers the Location of a redirect. */
	String get(String url, String post) throws Exception
	{
		HttpURLConnection con = (HttpURLConnection) new URL(url.startsWith("http") ? url : base + url).openConnection();
		con.setConnectTimeout(10000);
		con.setReadTimeout(30000);
		con.setInstanceFollowRedirects(false);
		if (cookie != null)
			con.setRequestProperty("Cookie", cookie);
		if (post != null)
		{
			con.setDoOutput(true);
			con.getOutputStream().write(post.getBytes("UTF-8"));
		}
		for (String set : con.getHeaderFields().getOrDefault("Set-Cookie", new ArrayList<String>()))
		{
			String pair = set.split(";")[0];
			String name = pair.substring(0, pair.indexOf('=') + 1);
			cookie = (cookie == null ? "" : cookie.replaceAll("(^|; )" + name + "[^;]*(; )?", "$1").replaceAll("; $", "") + "; ").replaceAll("^; ", "") + pair;
		}
		if (con.getResponseCode() / 100 == 3)
			return "Location: " + con.getHeaderField("Location");
		InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; )
			out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	String get(String url) throws Exception
	{
		return get(url, null);
	}

	/** The first column of the first row of a query on the web application's database (through its own Derby). */
	static String query(String sql, String... args) throws Exception
	{
		java.sql.Driver driver = (java.sql.Driver) loader.loadClass("org.apache.derby.jdbc.EmbeddedDriver").getDeclaredConstructor().newInstance();
		java.util.Properties user = new java.util.Properties();
		user.setProperty("user", "dba");
		user.setProperty("password", "sql");
		try (Connection con = driver.connect("jdbc:derby:" + db, user);
			java.sql.PreparedStatement ps = con.prepareStatement(sql))
		{
			for (int i = 0; i < args.length; i++)
				ps.setString(i + 1, args[i]);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Logs in through pub_autologin in a new session; answers the page (a redirect when it worked). */
	String login(String user, String password) throws Exception
	{
		cookie = null;
		return get("main?USE_CASE=pub_autologin&login=" + user + "&password=" + password);
	}

	/**
	 * Posts the page's first form as a browser would: its text, password and hidden fields and its
	 * checked boxes, each given name/value pair replacing a field of that name not yet given, or joining them.
	 */
	String submit(String page, String... fields) throws Exception
	{
		Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\"").matcher(page);
		assertTrue(page, form.find());
		List<String[]> values = new ArrayList<String[]>();
		Matcher input = Pattern.compile("<input type=\"(text|password|hidden|checkbox)\" name=\"([^\"]*)\"( value=\"([^\"]*)\")?( checked)?").matcher(page);
		while (input.find())
			if (!input.group(1).equals("checkbox") || input.group(5) != null)
				values.add(new String[] {input.group(2), input.group(4) == null ? "on" : unescape(input.group(4))});
		List<String[]> given = new ArrayList<String[]>();
		for (int i = 0; i + 1 < fields.length; i += 2)
		{
			String[] field = {fields[i], fields[i + 1]};
			for (String[] v : values)
				if (field != null && !given.contains(v) && v[0].equals(field[0]))
				{
					v[1] = field[1];
					given.add(v);
					field = null;
				}
			if (field != null)
			{
				values.add(field);
				given.add(field);
			}
		}
		StringBuilder body = new StringBuilder();
		for (String[] v : values)
			body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(v[0], "UTF-8")).append('=').append(URLEncoder.encode(v[1], "UTF-8"));
		String action = unescape(form.group(1));
		return get(action.startsWith("/") ? base.substring(0, base.indexOf("/projectconsole/")) + action : action, body.toString());
	}

	static String unescape(String s)
	{
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	/** Registers a member through the registration form; answers the confirmation page. */
	String register(String login, String password, String confirm) throws Exception
	{
		cookie = null;
		return get("main?USE_CASE=pub_createhdsmember&ACTION=save", "login=" + login + "&password=" + password
			+ "&reenterpassword=" + confirm + "&firstName=Pat&email=" + login + "@example.com&phone=5551234");
	}

	@Test
	public void loginSetsTheSsoCookieThatMakesTheSessionUser() throws Exception
	{
		String page = login("admin", "admin");
		assertEquals("Location: https://127.0.0.1:8443/projectconsole/main?USE_CASE=adm_display_mem_profile_rdn&ACTION=display", page);
		assertTrue(cookie, cookie.contains("SMSESSION="));
		page = get("main?USE_CASE=adm_display_mem_profile_rdn&ACTION=display");
		assertTrue(page, page.contains("<td class=\"login\">admin</td>"));
		page = login("admin", "wrong");
		assertTrue(page, page.contains("<p class=\"error\">AutoLogin fail."));
		assertFalse(cookie, cookie.contains("SMSESSION"));
	}

	@Test
	public void navigationAndBannerForOrgAdminAndPlainMemberThenLogoff() throws Exception
	{
		login("admin", "admin");
		String page = get("main?USE_CASE=adm_orgnav&ACTION=oaorg&orgName=PJC");
		assertTrue(page, page.contains("<title>Organization PJC</title>"));
		assertTrue(page, page.contains("href=\"main?USE_CASE=adm_editorgmem&amp;ACTION=list&amp;organization=PJC"));
		assertTrue(get("main?USE_CASE=adm_banner").startsWith("<oa treeUrl=\" main?USE_CASE=adm_orgnav&amp;ACTION=oaorg&amp;orgName=PJC\""));
		login("guest", "guest");
		assertTrue(get("main?USE_CASE=adm_orgnav&ACTION=oaorg&orgName=PJC").contains("<title>Organization PJC</title>"));
		assertEquals("<noadmin/>", get("main?USE_CASE=adm_banner").trim());
		String session = cookie;
		page = get("main?USE_CASE=adm_logoff");
		assertTrue(page, page.contains("CONTENT=\"0; URL=http://127.0.0.1/projectconsole/index.html\""));
		get("main?USE_CASE=adm_banner");
		assertNotEquals("the session ended", session, cookie);
	}

	@Test
	public void selfRegistrationCreatesAMemberOfProjectNine() throws Exception
	{
		cookie = null;
		String page = get("main?USE_CASE=pub_activatehdsmember&ACTION=validateMember", "login=guest&password=nope");
		assertTrue(page, page.contains("The member ID or password you entered is incorrect."));
		page = get("main?USE_CASE=pub_activatehdsmember&ACTION=validateMember", "login=guest&password=guest");
		assertTrue(page, page.contains("<form method=\"post\" action=\"main?USE_CASE=pub_createhdsmember&amp;ACTION=save\">"));
		assertTrue(page, page.contains("name=\"reenterpassword\""));
		page = submit(page, "login", "newbie", "password", "pass1word", "reenterpassword", "pass1word", "firstName", "New", "email", "newbie@example.com");
		assertTrue(page, page.contains("<title>Registration complete</title>"));
		assertTrue(page, page.contains("<td class=\"email\">newbie@example.com</td>"));
		String id = query("SELECT cata_user_id FROM cata_user WHERE login = 'newbie'");
		assertEquals("6", query("SELECT group_id FROM cata_user_group WHERE cata_user_id = " + id));
		assertNotNull("tree of newbie in project 9", query("SELECT PROPERTYID FROM PROJECT_PROPERTIES WHERE PROJECTID = 9 AND PROPERTYID LIKE 'newbie%'"));
		assertTrue(login("newbie", "pass1word").startsWith("Location: https://"));
	}

	@Test
	public void selfRegistrationWithAnEmptyIdAndDifferingPasswordsIsRefused() throws Exception
	{
		String page = register("", "pass1word", "pass2word");
		assertTrue(page, page.contains("<p class=\"error\">Error: You must enter a user ID.</p>"));
		assertTrue(page, page.contains("<p class=\"error\">The new password and the confirmation password do not match.</p>"));
		assertTrue(page, page.contains("action=\"main?USE_CASE=pub_createhdsmember&amp;ACTION=save\""));
	}

	@Test
	public void changePassword() throws Exception
	{
		register("carol", "carol1pw", "carol1pw");
		login("carol", "carol1pw");
		String page = get("main?USE_CASE=adm_change_password_hds&ACTION=display");
		assertTrue(page, page.contains("action=\"/projectconsole/main?USE_CASE=adm_change_password_hds&amp;ACTION=save\""));
		page = submit(page, "password", "carol1pw", "new-password", "short", "confirm-new-password", "short");
		assertTrue(page, page.contains("The new password must be at least six characters long"));
		page = submit(page, "password", "wrong1pw", "new-password", "carol2pw", "confirm-new-password", "carol2pw");
		assertTrue(page, page.contains("The current password you entered is incorrect."));
		page = submit(page, "password", "carol1pw", "new-password", "carol2pw", "confirm-new-password", "carol2pw");
		assertTrue(page, page.endsWith("/projectconsole/main?USE_CASE=adm_display_mem_profile_hds&ACTION=display"));
		assertTrue(login("carol", "carol2pw").startsWith("Location: https://"));
	}

	@Test
	public void forgotPasswordWithAChallengeAnswer() throws Exception
	{
		register("erin", "erin1pw", "erin1pw");
		cookie = null;
		String page = get("main?USE_CASE=pub_forgot_password&ACTION=display");
		page = submit(page, "login", "nobody");
		assertTrue(page, page.contains("The member ID you entered could not be found."));
		page = submit(page, "login", "erin");
		assertTrue(page, page.endsWith("/membershipui/html/login_password_forgot_hds_rdn.html"));
		page = get(page.substring(10));
		page = submit(page, "CHALLENGE_QUESTION_ID", "answerToQuestion1", "CHALLENGE_QUESTION_VALUE", "wrong");
		assertTrue(page, page.contains("The identity verification answer you entered is incorrect."));
		assertTrue(page, page.contains("What is your mother's maiden name?"));
		page = submit(page, "CHALLENGE_QUESTION_VALUE", "ANSWER1");
		assertTrue(page, page.endsWith("/membershipui/html/login_password_question_success_rdn.html"));
		assertTrue(get(page.substring(10)).contains("/projectconsole/main?USE_CASE=pub_change_temp_password"));
		String temp = query("SELECT temp_passwd FROM cata_user WHERE login = 'erin'");
		assertTrue(login("erin", temp).startsWith("Location: https://"));
	}

	@Test
	public void orgAdminResetsAnotherMembersPassword() throws Exception
	{
		register("fred", "fred1pw", "fred1pw");
		login("fred", "fred1pw");
		String page = get("main?USE_CASE=adm_reset_password&ACTION=DISPLAY&resetuser=guest");
		assertTrue(page, page.contains("User is not authorized to perform the action"));
		login("admin", "admin");
		String form = get("main?USE_CASE=adm_reset_password&ACTION=DISPLAY&resetuser=fred");
		assertTrue(form, form.contains("<input type=\"hidden\" name=\"resetuser\" value=\"fred\">"));
		page = submit(form, "password", "wrong", "userpassword", "fred2pw", "confirmuserpassword", "fred2pw");
		assertTrue(page, page.contains("User is not authorized to perform the action"));
		page = submit(form, "password", "admin", "userpassword", "fred2pw", "confirmuserpassword", "fred3pw");
		assertTrue(page, page.contains("User password and the confirmation password do not match"));
		page = submit(form, "password", "admin", "userpassword", "fred2pw", "confirmuserpassword", "fred2pw");
		assertTrue(page, page.contains("User's password has been reset successfully"));
		assertTrue(login("fred", "fred2pw").startsWith("Location: https://"));
	}

	@Test
	public void plainMemberCannotResetAnotherMembersPassword() throws Exception
	{
		register("kim", "kim1pw", "kim1pw");
		login("kim", "kim1pw");
		String page = get("main?USE_CASE=adm_reset_password&ACTION=SAVE", "userlogin=kim&password=kim1pw&resetuser=guest&userpassword=kim2pw&confirmuserpassword=kim2pw");
		assertTrue(page, page.contains("User is not authorized to perform the action"));
		assertTrue(login("guest", "guest").startsWith("Location: https://"));
	}

	@Test
	public void temporaryPasswordIsGivenThenChanged() throws Exception
	{
		register("dave", "dave1pw", "dave1pw");
		login("admin", "admin");
		String page = get("main?USE_CASE=adm_ts_display_temp_password");
		assertTrue(page, page.contains("<title>Temporary passwords</title>"));
		String temp = page.substring(page.indexOf("<li class=\"password\">") + 21, page.indexOf("</li>"));
		page = get("main?USE_CASE=adm_ts_edit_mem_profile&ACTION=display&login=dave");
		assertTrue(page, page.contains("href=\"main?USE_CASE=adm_ts_display_temp_password\""));
		page = submit(page, "password", temp, "confirm-new-password", temp);
		assertTrue(page, page.endsWith("/projectconsole/main?USE_CASE=adm_ts_display_mem_profile&login=dave"));
		assertTrue(get(page.substring(10)).contains("<td class=\"email\">dave@example.com</td>"));
		cookie = null;
		page = get("main?USE_CASE=pub_change_temp_password&ACTION=display");
		page = submit(page, "login", "dave", "password", temp, "new-password", "dave2pw", "confirm-new-password", "dave3pw");
		assertTrue(page, page.contains("The new password and the confirmation password do not match."));
		page = submit(page, "login", "dave", "password", temp, "new-password", "dave2pw", "confirm-new-password", "dave2pw");
		assertEquals("Location: https://127.0.0.1:8443/projectconsole/main?USE_CASE=adm_display_mem_profile_rdn&ACTION=display", page);
		assertTrue(cookie, cookie.contains("SMSESSION="));
		assertTrue(login("dave", "dave2pw").startsWith("Location: https://"));
		assertFalse(login("dave", temp).startsWith("Location: https://"));
	}

	@Test
	public void displayAndEditOwnProfile() throws Exception
	{
		register("gina", "gina1pw", "gina1pw");
		login("gina", "gina1pw");
		String page = get("main?USE_CASE=adm_display_mem_profile_hds&ACTION=display");
		assertTrue(page, page.contains("<td class=\"firstName\">Pat</td>"));
		page = get(page.substring(page.indexOf("http://"), page.indexOf("\">Edit-Member-Profile")).replace("&amp;", "&"));
		page = submit(page, "password", "wrong");
		assertTrue(page, page.contains("The current password you entered is incorrect."));
		page = submit(page, "password", "gina1pw");
		assertTrue(page, page.contains("name=\"firstName\" value=\"Pat\""));
		page = submit(page, "firstName", "Georgina", "city", "Springfield");
		assertTrue(page, page.endsWith("/projectconsole/main?USE_CASE=adm_display_mem_profile_hds&ACTION=display"));
		page = get(page.substring(10));
		assertTrue(page, page.contains("<td class=\"firstName\">Georgina</td>"));
		assertTrue(page, page.contains("<td class=\"city\">Springfield</td>"));
		assertTrue(login("gina", "gina1pw").startsWith("Location: https://"));
		page = submit(get("main?USE_CASE=adm_edit_mem_profile_rdn&ACTION=display"), "password", "gina1pw");
		page = submit(page, "city", "Shelbyville");
		assertTrue(page, page.endsWith("/projectconsole/main?USE_CASE=adm_display_mem_profile_rdn&ACTION=display"));
		assertTrue(get(page.substring(10)).contains("<td class=\"city\">Shelbyville</td>"));
	}

	/** The link of the given text on the page. */
	static String link(String page, String text)
	{
		int end = page.indexOf("\">" + text + "</a>");
		assertTrue(page, end > 0);
		return unescape(page.substring(page.lastIndexOf("href=\"", end) + 6, end));
	}

	@Test
	public void orgMembersListedSortedSuspendedActivatedRemoved() throws Exception
	{
		register("hank", "hank1pw", "hank1pw");
		register("ivan", "ivan1pw", "ivan1pw");
		String ivan = query("SELECT cata_user_id FROM cata_user WHERE login = 'ivan'");
		login("admin", "admin");
		String page = get("main?USE_CASE=adm_editorgmem&ACTION=list&organization=PJC");
		assertTrue(page, page.indexOf(">admin (PJC)</a>") < page.indexOf(">hank (Pat)</a>"));
		assertTrue(get(link(page, "hank (Pat)")).contains("<td class=\"email\">hank@example.com</td>"));
		page = get(link(page, "Sort by name"));
		assertTrue(page, page.indexOf(">admin (PJC)</a>") > page.indexOf(">hank (Pat)</a>"));
		page = get(link(page.substring(page.indexOf(">hank (Pat)</a>")), "Suspend"));
		page = get(page.substring(10));
		assertTrue(page, page.contains(">hank (Pat)</a></td><td class=\"status\">Suspended</td>"));
		assertEquals("INACTIVE", query("SELECT status FROM cata_user WHERE login = 'hank'"));
		page = get(link(page, "Sort by status"));
		assertTrue(page, page.indexOf("Suspended") > page.lastIndexOf(">Active<"));
		page = get(link(page, "Sort by status"));
		assertTrue(page, page.indexOf("Suspended") < page.indexOf(">Active<"));
		page = get(get(link(page.substring(page.indexOf(">hank (Pat)</a>")), "Activate")).substring(10));
		assertTrue(page, page.contains(">hank (Pat)</a></td><td class=\"status\">Active</td>"));
		assertEquals("ACTIVE", query("SELECT status FROM cata_user WHERE login = 'hank'"));
		page = submit(page, "amem_" + ivan, "on");
		assertTrue(page, page.contains("<title>Remove members</title>") && page.contains("ivan (Pat)"));
		page = get(submit(page).substring(10));
		assertFalse(page, page.contains("ivan (Pat)"));
		assertNull(query("SELECT login FROM cata_user WHERE login = 'ivan'"));
	}

	@Test
	public void memberWithAnAmpersandInTheLoginIsListed() throws Exception
	{
		register("r%26d", "rd1pw", "rd1pw");
		login("admin", "admin");
		String page = get("main?USE_CASE=adm_editorgmem&ACTION=list&organization=PJC");
		assertTrue(page, page.contains(">r&amp;d (Pat)</a>"));
	}

	@Test
	public void plainMemberCannotListSuspendOrRemoveOrgMembers() throws Exception
	{
		register("lena", "lena1pw", "lena1pw");
		register("mona", "mona1pw", "mona1pw");
		String mona = query("SELECT cata_user_id FROM cata_user WHERE login = 'mona'");
		login("lena", "lena1pw");
		String page = get("main?USE_CASE=adm_editorgmem&ACTION=list&organization=PJC");
		assertTrue(page, page.contains("User is not authorized to perform the action") && !page.contains("mona (Pat)"));
		get("main?USE_CASE=adm_editorgmem&ACTION=suspend&organization=PJC&serviceid=amem_" + mona);
		assertEquals("ACTIVE", query("SELECT status FROM cata_user WHERE login = 'mona'"));
		page = get("main?USE_CASE=adm_rmorgmem&organization=PJC&ucname=adm_editorgmem", "amem_" + mona + "=on");
		assertTrue(page, page.contains("User is not authorized to perform the action"));
	}

	@Test
	public void orgGroupsListedCreatedEditedAndGuarded() throws Exception
	{
		register("jack", "jack1pw", "jack1pw");
		String jack = query("SELECT cata_user_id FROM cata_user WHERE login = 'jack'");
		login("admin", "admin");
		String page = get("main?USE_CASE=adm_ts_groups&ACTION=edit");
		page = get(link(page, "url_newGroup"));
		page = submit(page, "group_name", "Testers", "group_description", "Quality", "selectedMembers", jack + "-" + jack + "-MEMBERSHIP SERVICE-71");
		assertTrue(page, page.endsWith("/projectconsole/main?USE_CASE=adm_ts_groups&ACTION=edit"));
		String testers = query("SELECT group_id FROM cata_group WHERE name = 'Testers'");
		assertEquals(jack, query("SELECT cata_user_id FROM cata_user_group WHERE group_id = " + testers));
		page = get(link(get(page.substring(10)), "Testers"));
		assertTrue(page, page.contains("value=\"" + jack + "-" + jack + "-MEMBERSHIP SERVICE-71\" checked>jack"));
		submit(page, "selectedMembers", jack + "-" + jack + "-MEMBERSHIP SERVICE-71", "selectedMembers", "7-7-MEMBERSHIP SERVICE-71");
		assertEquals("2", query("SELECT COUNT(*) FROM cata_user_group WHERE group_id = " + testers));
		page = submit(get("main?USE_CASE=adm_ts_groups&ACTION=edit"), "Everyone", "on");
		assertTrue(page, page.contains("the pre-created Administrator and Everyone groups cannot be removed."));
		page = submit(get("main?USE_CASE=adm_ts_groups&ACTION=edit"), "Testers", "on");
		assertTrue(page, page.contains("<input type=\"hidden\" name=\"Testers\" value=\"on\">Testers"));
		page = get(submit(page).substring(10));
		assertTrue(page, page.contains(">Everyone</a>") && !page.contains(">Testers</a>"));
		assertNull(query("SELECT name FROM cata_group WHERE name = 'Testers'"));
	}

	@Test
	public void builtInGroupIsKeptWhenRemovedWithoutConfirming() throws Exception
	{
		login("admin", "admin");
		get("main?USE_CASE=adm_ts_groups&ACTION=edit");
		get("main?USE_CASE=adm_ts_groups&ACTION=remove", "Everyone=on");
		assertEquals("Everyone", query("SELECT name FROM cata_group WHERE group_id = 6"));
	}

	@Test
	public void invitationRequestWithoutAnActionGetsTheErrorPage() throws Exception
	{
		var invitation = new InvitationBaseHandler() {
			protected void displayNewInvitation(IHttpRequest request, ISession session, Locale locale, XMLDocumentHelper admin) {}
			protected String getUserPrefix() { return "u_"; }
			protected void setUserRole(AdminArtifact adminArtifact) {}
			protected boolean updateUserRole(AdminArtifact adminArtifact, List paramList) { return false; }
			IXMLDocumentHelper process(IHttpRequest request) { return processRequest("adm_invite", request, null, Locale.US); }
		};
		IHttpRequest noAction = (IHttpRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] {IHttpRequest.class}, (proxy, method, args) -> null);
		IXMLDocumentHelper page = invitation.process(noAction);
		assertTrue(page != null && page.hasErrorMessage());
	}
}
