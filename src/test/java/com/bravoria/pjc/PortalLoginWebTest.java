package com.bravoria.pjc;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.dashboard.utilities.DashSecurityManager;

/**
 * Sign-on through the portal's WPF security service (PJCSecurityService) and the dashboardsecurity
 * use case, as the Designer's DashSecurityManager uses them. The shipped service map leaves the
 * service out (the admin pages' public use cases run before any sign-on), so the portal runs here in
 * its own class loader whose service map holds it.
 */
public class PortalLoginWebTest
{
	static String port;
	static ClassLoader loader;

	@BeforeClass
	public static void startServer() throws Exception
	{
		File dir = new File("target/pjc-login");
		File services = new File(dir, "wpf/services");
		services.mkdirs();
		String maps = new File(PortalLoginWebTest.class.getResource("/wpf/usecases/022-wpf.xml").toURI()).getParentFile().getParent();
		try (FileWriter w = new FileWriter(new File(dir, "wpf/wpf.properties")))
		{
			w.write("wpf.dir.usecases=" + maps + "/usecases\nwpf.dir.exceptions=" + maps + "/exceptions\nwpf.dir.resources=" + maps + "/resources\n");
		}
		try (FileWriter w = new FileWriter(new File(services, "001-pjc.xml")))
		{
			w.write("<services><service name=\"PJCSecurityService\" class=\"com.bravoria.pjc.security.PJCSecurityService\">"
				+ "<properties/></service></services>");
		}
		List<URL> urls = new ArrayList<URL>();
		urls.add(dir.toURI().toURL());
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
			urls.add(new File(entry).toURI().toURL());
		loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
		Thread.currentThread().setContextClassLoader(loader);
		Class.forName("org.apache.derby.jdbc.EmbeddedDriver", true, loader);
		Class<?> web = loader.loadClass(PortalWebTest.class.getName());
		web.getMethod("startServer").invoke(null);
		java.lang.reflect.Field field = web.getDeclaredField("base");
		field.setAccessible(true);
		String base = (String) field.get(null);
		port = base.substring("http://127.0.0.1:".length(), base.indexOf("/projectconsole"));
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		Thread.currentThread().setContextClassLoader(PortalLoginWebTest.class.getClassLoader());
		loader.loadClass(PortalWebTest.class.getName()).getMethod("stopServer").invoke(null);
	}

	@Test
	public void designerSignsOnAndReadsTheTree() throws Exception
	{
		assertFalse(DashSecurityManager.doLogin("admin", "wrong", "127.0.0.1", port, "http"));
		assertTrue(DashSecurityManager.doLogin("admin", "admin", "127.0.0.1", port, "http"));
		assertTrue(DashSecurityManager.isAdmin());
		ArrayList children = DashSecurityManager.getChildNodes("4");
		assertTrue(children.toString(), children.toString().contains("9"));
	}
}
