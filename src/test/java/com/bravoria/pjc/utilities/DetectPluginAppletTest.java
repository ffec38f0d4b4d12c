package com.bravoria.pjc.utilities;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.net.URL;

import org.junit.Assume;
import org.junit.Test;

import applethost.AppletHost;
import netscape.javascript.JSObject;

/** In its host page the applet reports the Java version to the page's onAppletStarted. */
public class DetectPluginAppletTest
{
	@Test
	public void reportsTheJavaVersionToThePage() throws Exception
	{
		Assume.assumeFalse("the applet host shows a frame on a display", GraphicsEnvironment.isHeadless());
		DetectPluginApplet applet = new DetectPluginApplet();
		AppletHost host = new AppletHost(applet, new URL("http://127.0.0.1/projectconsole/"), new String[0]);
		final String[] reported = new String[1];
		JSObject.getWindow(applet).define("onAppletStarted", a -> reported[0] = (String) a[0]);
		try
		{
			host.start();
			assertEquals(System.getProperty("java.version"), reported[0]);
		}
		finally
		{
			javax.swing.SwingUtilities.getWindowAncestor(applet).dispose();
		}
	}
}
