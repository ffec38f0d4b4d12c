package com.bravoria.dashboard.clientcheck;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;

import netscape.javascript.JSObject;

import org.junit.Assume;
import org.junit.Test;

/**
 * The client check on this JDK: no extension folder to install into; the plug-in applet tells the
 * page which Java runs it.
 */
public class ClientCheckTest
{
	@Test
	public void installerFindsNoExtensionFolder() throws Exception
	{
		try
		{
			new ProjectConsoleClientCheck().installExtension(ProjectConsoleClientCheck.KLG_FILE_NAME, ProjectConsoleClientCheck.KLG_FILE_SIZE);
			fail("installed into java.ext.dirs");
		}
		catch (Exception e)
		{
			assertEquals("Cannot Determine Extensions Path", e.getMessage());
		}
	}

	@Test
	public void appletCallsThePageWithTheJavaVersion() throws Exception
	{
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		DetectPluginApplet applet = new DetectPluginApplet();
		final String[] version = new String[1];
		JSObject.getWindow(applet).define("onAppletStarted", a -> version[0] = (String) a[0]);
		applet.init();
		applet.start();
		assertEquals(System.getProperty("java.version"), version[0]);
	}
}
