package com.bravoria.dashboard.designer;

import static org.junit.Assert.assertNotNull;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import applethost.AppletHost;

import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.pjc.PortalWebTest;

/** The Designer applet in the plug-in's stand-in: it signs on with its page's session and opens the schema tree. */
public class DesignerAppletTest {
	@BeforeClass
	public static void start() throws Exception {
		DesignerLoginTest.startServer();
		PortalWebTest.startServer();
	}

	@AfterClass
	public static void stop() throws Exception {
		PortalWebTest.stopServer();
		DesignerLoginTest.stopServer();
	}

	@Test(timeout = 120000)
	public void appletOpensTheSchemaInTheSignedOnSession() throws Exception {
		// the browser's session: a sign-on to the portal, whose cookies the page hands the applet
		HttpURLConnection con = (HttpURLConnection) new URL(PortalWebTest.base + "dashboardsecurity&ACTION=IS_ADMIN").openConnection();
		List<String> args = new ArrayList<String>();
		for (String cookie : con.getHeaderFields().get("Set-Cookie")) {
			String value = cookie.substring(cookie.indexOf('=') + 1).split(";")[0];
			args.add("cookie:" + cookie.substring(0, cookie.indexOf('=')) + "=" + value);
			args.add((cookie.startsWith("JSESSIONID") ? "dashJSessionCookie=" : "dashSSNSessionCookie=") + value);
		}
		String root = PortalWebTest.base.substring(0, PortalWebTest.base.indexOf("/projectconsole"));
		AppletHost host = new AppletHost(new DesignerApplet(), new URL(root), args.toArray(new String[0]));
		new Thread(host::start).start();
		for (int i = 0; i < 600 && !(FrameBase.getMainFrame() instanceof DesignerMainFrame && FrameBase.getMainFrame().getActiveView() != null
				&& FrameBase.getMainFrame().getActiveView().getDocument() != null); i++)
			Thread.sleep(100);
		DesignerDocument doc = (DesignerDocument) FrameBase.getMainFrame().getActiveView().getDocument();
		assertNotNull(doc.getProperty("TargetTables"));
	}
}
