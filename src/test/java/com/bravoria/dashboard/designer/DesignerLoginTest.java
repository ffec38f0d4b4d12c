package com.bravoria.dashboard.designer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.dashboard.dashboardserver.ServerLoader;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.LoginDlg;

/** The Designer's sign-in from DesignerMain under a display, against a dashboard server started as a child process. */
public class DesignerLoginTest {
	static Process server;
	static File dir;
	static String home;

	@BeforeClass
	public static void startServer() throws Exception {
		dir = Files.createTempDirectory("designer").toFile();
		Files.copy(new File("009_bravoria/bin/server.ini").toPath(), new File(dir, "server.ini").toPath());
		Files.write(new File(dir, "improdinfo.properties").toPath(), "version=7.1\n".getBytes());
		File log = new File(dir, "server.txt");
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), ServerLoader.class.getName()).directory(dir).redirectErrorStream(true)
			.redirectOutput(log).start();
		for (int i = 0; i < 600 && !new String(Files.readAllBytes(log.toPath())).matches("(?s).*(Ready for service|already running).*"); i++)
			Thread.sleep(100);
		// login.ini where the login dialog reads it
		File ini = new File(dir, "Application Data/Rational/ProjectConsole");
		ini.mkdirs();
		Files.copy(new File("004_com/src/main/resources/login.ini").toPath(), new File(ini, "login.ini").toPath());
		home = System.getProperty("user.home");
		System.setProperty("user.home", dir.getPath());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		System.setProperty("user.home", home);
		for (Window w : Window.getWindows())
			w.dispose();
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
			files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	static Window waitFor(Class<?> type) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return w;
			Thread.sleep(100);
		}
		return null;
	}

	/** Answers the next message or question box with the given option and returns its text. */
	static String answer(int option) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					String text = String.valueOf(pane.getMessage());
					SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(option)));
					return text;
				}
			Thread.sleep(100);
		}
		return null;
	}

	static void login(String user, String password) throws Exception {
		LoginDlg dlg = (LoginDlg) waitFor(LoginDlg.class);
		assertNotNull(dlg);
		java.lang.reflect.Field u = LoginDlg.class.getDeclaredField("mCntrlUserNameTextField");
		java.lang.reflect.Field p = LoginDlg.class.getDeclaredField("mCntrlPasswordTextField");
		u.setAccessible(true);
		p.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JTextField) u.get(dlg)).setText(user);
				((JPasswordField) p.get(dlg)).setText(password);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			dlg.onOk();
		});
	}

	@Test(timeout = 120000)
	public void onlyAnAdministratorWithTheRightPasswordGetsTheMainFrame() throws Exception {
		new Thread(() -> DesignerMain.main(new String[0])).start();
		login("guest", "guest");
		assertTrue(answer(JOptionPane.YES_OPTION).startsWith("You do not have the privilege"));
		login("admin", "wrong");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("Incorrect password"));
		login("admin", "admin");
		for (int i = 0; i < 300 && !(FrameBase.getMainFrame() instanceof DesignerMainFrame && FrameBase.getMainFrame().getActiveView() != null
				&& FrameBase.getMainFrame().getActiveView().getDocument() != null); i++)
			Thread.sleep(100);
		DesignerDocument doc = (DesignerDocument) FrameBase.getMainFrame().getActiveView().getDocument();
		assertNotNull(doc.getProperty("TargetTables"));
		assertNotNull(doc.getServerApplicationObject().getTargetTableMDs());
	}
}
