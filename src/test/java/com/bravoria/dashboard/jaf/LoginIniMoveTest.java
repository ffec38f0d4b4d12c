package com.bravoria.dashboard.jaf;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.Assume;
import org.junit.Test;

/** A login.ini in the working directory is moved to the per-user place with its resource-planning servers. */
public class LoginIniMoveTest
{
	/** The login dialog's start in the working directory; the per-user folder is args[0]. */
	public static void main(String[] args) throws Exception
	{
		LoginDlg.LOGIN_INI_PATH = args[0] + File.separator;
		LoginDlg.LOGIN_INI = LoginDlg.LOGIN_INI_PATH + "login.ini";
		LoginDlg dlg = new LoginDlg(new JFrame(), true, "IDD_LOGIN_DLG", "com.bravoria.dashboard.framework.FrameworkResources");
		dlg.onInitDialog(new JPanel());
		System.out.println("server " + dlg.getRpmServerName() + " " + dlg.getRpmServerAddress());
		System.exit(0);
	}

	@Test
	public void movedLoginIniKeepsItsServers() throws Exception
	{
		Assume.assumeFalse("the dialog needs a display", GraphicsEnvironment.isHeadless());
		File dir = Files.createTempDirectory("loginini").toFile();
		Files.copy(new File("src/main/resources/login.ini").toPath(), new File(dir, "login.ini").toPath());
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "--limit-modules", "java.se",
			"-cp", System.getProperty("java.class.path"), getClass().getName(), new File(dir, "home").getPath()).directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertTrue(out, out.contains("server local 127.0.0.1:8080"));
		assertFalse(new File(dir, "login.ini").exists());
		String moved = new String(Files.readAllBytes(new File(dir, "home/login.ini").toPath()));
		assertTrue(moved, moved.contains("rpm_server_0=local;127.0.0.1\\:8080;http;RPM"));
	}
}
