package com.bravoria.dashboard.designer;

import static org.junit.Assert.assertNotNull;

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
		DesignerJobsTest.startServer();
		PortalWebTest.startServer();
	}

	@AfterClass
	public static void stop() throws Exception {
		PortalWebTest.stopServer();
		DesignerJobsTest.stopServer();
	}

	@Test(timeout = 120000)
	public void appletOpensTheSchemaInTheSignedOnSession() throws Exception {
		AppletHost host = PortalWebTest.signedOnApplet(new DesignerApplet());
		new Thread(host::start).start();
		for (int i = 0; i < 600 && !(FrameBase.getMainFrame() instanceof DesignerMainFrame && FrameBase.getMainFrame().getActiveView() != null
				&& FrameBase.getMainFrame().getActiveView().getDocument() != null); i++)
			Thread.sleep(100);
		DesignerDocument doc = (DesignerDocument) FrameBase.getMainFrame().getActiveView().getDocument();
		assertNotNull(doc.getProperty("TargetTables"));
	}
}
