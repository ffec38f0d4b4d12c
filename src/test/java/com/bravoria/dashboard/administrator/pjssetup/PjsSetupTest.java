package com.bravoria.dashboard.administrator.pjssetup;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * The Maintenance Tool in an install layout (ProjectConsole/bin with the shipped *.ini.orig templates,
 * ProjectConsole/DataRepository with the sample repository), each run as a child process in bin:
 * PjsSetupAuto headless, PjsSetup (through main below) on the display.
 */
public class PjsSetupTest
{
	static File home;

	@After
	public void clean() throws Exception
	{
		if (home != null)
			try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(home.toPath()))
			{
				files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		home = null;
	}

	static String read(File dir, String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(dir, name).toPath()));
	}

	static File run(String mainClass, String... args) throws Exception
	{
		home = Files.createTempDirectory("pjssetup").toFile();
		File dir = new File(home, "ProjectConsole/bin");
		File sample = new File(home, "ProjectConsole/DataRepository/PjC Sample Site");
		dir.mkdirs();
		sample.getParentFile().mkdirs();
		java.nio.file.Path shipped = new File("src/main/ProjectConsole/DataRepository/PjC Sample Site").toPath();
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(shipped))
		{
			for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) files::iterator)
				Files.copy(p, sample.toPath().resolve(shipped.relativize(p)));
		}
		// a repository one feature level behind, for the upgrade page
		new File(sample, "../Old").mkdirs();
		Files.write(new File(sample, "../Old/properties.xml").toPath(), read(sample, "properties.xml")
			.replace("PjC Sample Site", "Old").replace("ReadOnly=\"true\"", "ReadOnly=\"false\"").replace("cq_fl=\"7\"", "cq_fl=\"6\"").getBytes());
		for (String t : new String[] {"collector", "server", "reportserver"})
			Files.copy(new File("src/main/ProjectConsole/bin/" + t + ".ini.orig").toPath(), new File(dir, t + ".ini.orig").toPath());
		String[] cmd = {new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-Djniregistry.file=" + new File(dir, "registry.properties"), "-cp", System.getProperty("java.class.path"), mainClass};
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.command().addAll(java.util.Arrays.asList(args));
		pb.environment().put("PJC_JAVA_HOME", "/opt/pjcjava");
		// the upgrade page starts installutil from the path (its stand-in is in stubs/bin)
		pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		Process p = pb.directory(dir).redirectErrorStream(true).redirectOutput(new File(home, "out.txt")).start();
		if (!p.waitFor(100, TimeUnit.SECONDS))
			p.destroyForcibly();
		assertEquals(read(home, "out.txt"), 0, p.waitFor());
		return dir;
	}

	@Test(timeout = 120000)
	public void pjsSetupAutoWritesIniFilesFromTemplates() throws Exception
	{
		File dir = run(PjsSetupAuto.class.getName());
		assertTrue(read(dir, "collector.ini").contains("textagent=/opt/pjcjava/bin/java "));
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

	@Test(timeout = 120000)
	public void repositoryIsCreatedConnectedAndUpgraded() throws Exception
	{
		Assume.assumeTrue(System.getenv("DISPLAY") != null);
		File dir = run(PjsSetupTest.class.getName(), "repository");
		File repo = new File(dir, "../DataRepository/Repo2");
		assertTrue(read(repo, "properties.xml").contains("Name=\"Repo2\""));
		// with the sample's security database, not the tool's working folder
		assertTrue(new File(repo, "pjc_security_db/service.properties").exists());
		assertFalse(new File(repo, "pjc_security_db/PjsSetup.log").exists());
		// the upgrade connects the upgraded repository
		assertTrue(new File(repo, "../Old/Active.txt").exists());
		String log = read(dir, "PjsSetup.log");
		assertTrue(log, log.contains("Connecting to the schema repository ...\nChecking if the source database needs repair"));
		assertEquals(log, 3, log.split("Operation complete").length - 1);
		assertTrue(read(repo, "../Old/properties.xml").contains("cq_fl=\"7\""));
		// and reads the feature level back from the upgraded database
		assertFalse(log, log.contains("may have not been successful"));
	}

	@Test
	public void upgradeFailsWhenInstallutilCannotStart() throws Exception
	{
		home = Files.createTempDirectory("pjssetup").toFile();
		FinishUpgradeCQFLPanel panel = new FinishUpgradeCQFLPanel("com.bravoria.dashboard.administrator.pjssetup.PjsSetupResources");
		// the command shell that runs installutil is not on the path here
		assertNotEquals(0, panel.executeUpgradeCmd("installutil upgradeuserdbsystemversion", new File(home, "out.txt").getPath()));
	}

	@Test
	public void preservingCopyGoesOnPastExistingFiles() throws Exception
	{
		// the migration copies the old templates over the new ones, keeping the new ones
		home = Files.createTempDirectory("pjssetup").toFile();
		File from = new File(home, "old"), to = new File(home, "new");
		from.mkdirs();
		to.mkdirs();
		for (int i = 0; i < 20; i++)
		{
			Files.write(new File(from, i + ".htm").toPath(), "old".getBytes());
			if (i % 2 == 0)
				Files.write(new File(to, i + ".htm").toPath(), "new".getBytes());
		}
		xcopy.copyDir(from.getPath(), to.getPath(), true, true, xcopy.PRESERVE);
		for (int i = 0; i < 20; i++)
			assertEquals(i % 2 == 0 ? "new" : "old", read(to, i + ".htm"));
	}

	@Test
	public void repositoryPropertiesKeepQuotesAndAmpersandsInValues() throws Exception
	{
		home = Files.createTempDirectory("pjssetup").toFile();
		new File(home, "R").mkdirs();
		PjsSetupUtilities util = new PjsSetupUtilities();
		util.szRepositoryRoot = home.getPath();
		java.lang.reflect.Field password = PjsSetupUtilities.class.getDeclaredField("adminPassword");
		password.setAccessible(true);
		password.set(util, "say \"hi\" & <go>");
		java.lang.reflect.Method write = PjsSetupUtilities.class.getDeclaredMethod("writePropsXmlFile", String.class);
		write.setAccessible(true);
		assertEquals(true, write.invoke(util, "R"));
		assertEquals("say \"hi\" & <go>", util.getXmlTree("R").getMainTag().getTag("database").getProperty("admin_password"));
	}

	static void next(PjsSetup tool) throws Exception
	{
		tool.nextButton.doClick();
		for (int i = 0; i < 1600 && !tool.nextButton.isEnabled(); i++)
		{
			Thread.sleep(50);
			// answer Yes to a question the tool asks
			for (Window w : Window.getWindows())
				if (w.isVisible() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
				{
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.YES_OPTION));
				}
		}
	}

	/**
	 * Opens the tool, then fills the collector configuration page and finishes it, or (argument
	 * "repository") creates repository Repo2 from the sample, connects to it and upgrades Old.
	 */
	public static void main(String[] args) throws Exception
	{
		if (args.length > 0)
			new File("dashboardserver.exe").createNewFile();
		PjsSetup.main(new String[0]);
		PjsSetup tool = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof PjsSetup)
				tool = (PjsSetup) f;
		if (args.length > 0)
		{
			tool.welcomePanel.initializeDatabaseButton.setSelected(true);
			next(tool);
			tool.initializeWarehouseInformationPanel.setSourceDataRepository("PjC Sample Site");
			tool.initializeWarehouseInformationPanel.setTargetDataRepository("Repo2");
			next(tool);
			next(tool);
			tool.welcomePanel.connectDatabaseButton.setSelected(true);
			next(tool);
			next(tool);
			next(tool);
			tool.welcomePanel.mUpgradeCQFLButton.setSelected(true);
			next(tool);
			next(tool);
		}
		else
		{
			next(tool);
			tool.agentsPanel.setHostname("localhost");
			tool.agentsPanel.setWebServerPort("9090");
			tool.agentsPanel.setRmiServerPort("47250");
			tool.agentsPanel.setArtifactRepository("/tmp/artifacts");
			next(tool);
		}
		System.exit(tool.nextButton.getText().equals(PjsSetup.doneLabel) ? 0 : 1);
	}
}
