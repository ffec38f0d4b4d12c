package com.bravoria.dashboard.administrator.pjssetup;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Test;

/**
 * The Maintenance Tool in a folder holding the shipped *.ini.orig templates, each run as a child
 * process there: PjsSetupAuto headless, PjsSetup (through main below) on the display.
 */
public class PjsSetupTest
{
	static String read(File dir, String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(dir, name).toPath()));
	}

	static File run(String mainClass) throws Exception
	{
		File dir = Files.createTempDirectory("pjssetup").toFile();
		for (String t : new String[] {"collector", "server", "reportserver"})
			Files.copy(new File("009_bravoria/bin/" + t + ".ini.orig").toPath(), new File(dir, t + ".ini.orig").toPath());
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-Djniregistry.file=" + new File(dir, "registry.properties"), "-cp", System.getProperty("java.class.path"), mainClass);
		pb.environment().put("PJC_JAVA_HOME", "/opt/pjcjava");
		Process p = pb.directory(dir).inheritIO().start();
		if (!p.waitFor(90, TimeUnit.SECONDS))
			p.destroyForcibly();
		assertEquals(0, p.exitValue());
		return dir;
	}

	@Test(timeout = 120000)
	public void pjsSetupAutoWritesIniFilesFromTemplates() throws Exception
	{
		File dir = run(PjsSetupAuto.class.getName());
		assertTrue(read(dir, "collector.ini").contains("start_command=/opt/pjcjava/bin/java"));
		assertTrue(read(dir, "collector.ini").contains("templatedir=" + dir.getPath()));
		assertTrue(read(dir, "server.ini").contains("rmiservername=localhost"));
		assertTrue(read(dir, "reportserver.ini").contains("PJCVirtualRootDir=ProjectConsole"));
	}

	@Test(timeout = 120000)
	public void collectorConfigurationPageWritesIniFiles() throws Exception
	{
		Assume.assumeTrue(System.getenv("DISPLAY") != null);
		File dir = run(PjsSetupTest.class.getName());
		assertTrue(read(dir, "collector.ini").contains("webserverport=9090"));
		assertTrue(read(dir, "server.ini").contains("rmiserverport=47250"));
		assertTrue(read(dir, "reportserver.ini").contains("PJCServerName=localhost\\:9090"));
		assertTrue(read(dir, "registry.properties").contains("/tmp/artifacts"));
	}

	/** Opens the tool, fills the collector configuration page and finishes it. */
	public static void main(String[] args) throws Exception
	{
		PjsSetup.main(args);
		PjsSetup tool = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof PjsSetup)
				tool = (PjsSetup) f;
		tool.nextButton.doClick();
		for (int i = 0; i < 200 && (PjsSetup.currentPanel != 0 || !tool.nextButton.isEnabled()); i++)
			Thread.sleep(50);
		tool.agentsPanel.setHostname("localhost");
		tool.agentsPanel.setWebServerPort("9090");
		tool.agentsPanel.setRmiServerPort("47250");
		tool.agentsPanel.setArtifactRepository("/tmp/artifacts");
		tool.nextButton.doClick();
		for (int i = 0; i < 200 && !tool.nextButton.getText().equals(PjsSetup.doneLabel); i++)
			Thread.sleep(50);
		System.exit(tool.nextButton.getText().equals(PjsSetup.doneLabel) ? 0 : 1);
	}
}
