package com.bravoria.dashboard.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IDictionaryImpl;
import com.bravoria.dashboard.dashboardserver.ServerLoader;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.ListDlg;
import com.bravoria.dashboard.jaf.MDIChildWnd;
import com.bravoria.dashboard.jaf.MDIFrameWnd;
import com.bravoria.dashboard.jaf.LoginDlg;

/** The Designer from DesignerMain under a display, against a dashboard server started as a child process. */
public class DesignerJobsTest {
	static Process server, collector;
	static File dir;

	@BeforeClass
	public static void startServer() throws Exception {
		dir = Files.createTempDirectory("designer").toFile();
		Files.copy(new File("src/main/ProjectConsole/bin/server.ini").toPath(), new File(dir, "server.ini").toPath());
		Files.write(new File(dir, "improdinfo.properties").toPath(), "version=7.1\n".getBytes());
		File log = new File(dir, "server.txt");
		// the warehouse's project dimension, which a new measure table's default fields refer to
		assertEquals(0, new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
			"com.bravoria.dashboard.administrator.pjssetup.UpdateDataWarehouse").directory(dir).inheritIO().start().waitFor());
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), ServerLoader.class.getName()).directory(dir).redirectErrorStream(true)
			.redirectOutput(log).start();
		for (int i = 0; i < 600 && !new String(Files.readAllBytes(log.toPath())).matches("(?s).*(Ready for service|already running).*"); i++)
			Thread.sleep(100);
		File ini = new File(dir, "Application Data/Rational/ProjectConsole");
		ini.mkdirs();
		Files.copy(new File("src/main/resources/login.ini").toPath(), new File(ini, "login.ini").toPath());
		System.setProperty("user.home", dir.getPath());
		// a Collector on this host with the data-access stand-in's data; it runs the text agent
		File col = new File(dir, "collector");
		col.mkdirs();
		Files.copy(DesignerJobsTest.class.getResourceAsStream("/designer/cda.xml"), new File(col, "cda.xml").toPath());
		String java = new File(System.getProperty("java.home"), "bin/java").getPath() + " -cp " + System.getProperty("java.class.path");
		Files.write(new File(col, "collector.ini").toPath(), ("remotehost=127.0.0.1\nlogdir=logs\ntemplatedir=templates\ntextagent=" + java
			+ " com.bravoria.dashboard.collectionagent.textagent.TextAgent\n").getBytes());
		log = new File(col, "out.txt");
		collector = new ProcessBuilder((java + " com.bravoria.dashboard.collector.Collector").split(" ")).directory(col).redirectErrorStream(true)
			.redirectOutput(log).start();
		for (int i = 0; i < 600 && !new String(Files.readAllBytes(log.toPath())).contains("Ready for service"); i++)
			Thread.sleep(100);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		for (Process p : new Process[] {collector, server})
			if (p != null) {
				p.destroy();
				p.waitFor();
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

	/** Answers a message box once its own "shown" handling, which resets the answer, has run. */
	static void close(JOptionPane pane, int option) throws Exception {
		Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
		});
		SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(option)));
	}

	/** Answers the next message or question box with the given option and returns its text. */
	static String answer(int option) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					String text = String.valueOf(pane.getMessage());
					close(pane, option);
					return text;
				}
			Thread.sleep(100);
		}
		return null;
	}

	/** Runs a command off the event thread as the command thread does; answers OK to the messages it shows and returns them. */
	static List<String> run(Runnable command) throws Exception {
		Thread t = new Thread(command);
		t.start();
		List<String> said = new ArrayList<String>();
		int n = 0;
		while (t.isAlive()) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					said.add(String.valueOf(pane.getMessage()));
					heard.add(String.valueOf(pane.getMessage()));
					close(pane, JOptionPane.OK_OPTION);
				}
				else if (w instanceof TimeWizardDialog && w.isShowing() && !said.contains("time wizard")) {
					// populate the time dimension from three days back until today
					said.add("time wizard");
					java.util.GregorianCalendar start = new java.util.GregorianCalendar();
					start.add(java.util.Calendar.DAY_OF_MONTH, -3);
					((TimeWizardDialog) w).setStartDate(start);
					SwingUtilities.invokeLater(((TimeWizardDialog) w)::onOk);
				}
				else if (w instanceof SchemaPropertiesDlg && w.isShowing() && !said.contains("schema properties")) {
					// Schema Properties: the scripting language PERL, confirmed, OK
					said.add("schema properties");
					SwingUtilities.invokeLater(() -> {
						((SchemaPropertiesDlg) w).mctrlLanguages.setSelectedIndex(0);
						((SchemaPropertiesDlg) w).onOk();
					});
				}
				else if (w instanceof MetaDataDlg && w.isShowing() && !said.contains("metadata dialog")) {
					// the Create Metadata dialog after a new source template: prefix "dfx", default types, OK
					said.add("metadata dialog");
					((MetaDataDlg) w).getDocument().setProperty("NamePrefix", prefix);
					for (Object[] row : (Object[][]) ((MetaDataDlg) w).getDocument().getProperty("FieldTypesTableData"))
						if ("Count".equals(row[0]))
							row[1] = MetaDataDlg.TYPE_INTEGER;
					SwingUtilities.invokeLater(((MetaDataDlg) w)::onOk);
				}
			Thread.sleep(50);
			if (++n == 400) {
				for (Window w : Window.getWindows())
					if (w.isShowing())
						System.out.println("showing: " + w);
				for (StackTraceElement e : t.getStackTrace())
					System.out.println("  " + e);
			}
		}
		return said;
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

	/** Runs an insert command off the event thread, as the command thread does, edits the new object and saves its frame. */
	static List<String> saved;
	static final List<String> heard = java.util.Collections.synchronizedList(new ArrayList<String>());

	/** Waits until a message starting so has been shown (answering the ones that come meanwhile). */
	static boolean heard(String start) throws Exception {
		for (int i = 0; i < 300; i++) {
			synchronized (heard) {
				for (String m : heard)
					if (m.startsWith(start))
						return true;
			}
			List<String> more = run(() -> {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			});
			more.size();
		}
		return false;
	}

	static String prefix = "dfx";

	/** Selects the rows of the expanded tree whose text is one of names. */
	static void select(javax.swing.JTree tree, String... names) {
		for (int r = 0; r < tree.getRowCount() && r < 50; r++)
			tree.expandRow(r);
		for (int r = 0; r < tree.getRowCount(); r++)
			if (java.util.Arrays.asList(names).contains(tree.getPathForRow(r).getLastPathComponent().toString()))
				tree.addSelectionRow(r);
	}

	static void until(java.util.function.BooleanSupplier done) throws Exception {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(done.getAsBoolean());
	}

	static String collect(IApplication app, File data) throws Exception {
		IDictionary params = new IDictionaryImpl();
		params.createItem("FileName", data.getPath());
		String id = app.createCollectionLogMD("dfx_task", "localhost", params).getInternalID();
		Process agent = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), "com.bravoria.dashboard.collectionagent.textagent.TextAgent", "remotehost=127.0.0.1",
			"collection_id=" + id, "logfile=" + new File(dir, "agent" + id + ".log")).inheritIO().start();
		assertEquals(0, agent.waitFor());
		ICollectionLogMD log = app.getCollectionLogMD(id);
		System.out.println("collection " + id + ": " + log.getStatus() + " rows " + log.getRowsInserted() + " " + log.getErrorMessage());
		return id;
	}

	static DocumentData insertAndSave(DesignerDocument doc, Runnable insert, java.util.function.Consumer<DocumentData> edit) throws Exception {
		assertEquals("[]", run(insert).toString());
		MDIChildWnd child = ((MDIFrameWnd) FrameBase.getMainFrame()).getActiveFrame();
		DesignerDocument childDoc = (DesignerDocument) child.getActiveView().getDocument();
		DocumentData obj = (DocumentData) childDoc.getSelectedUserObj();
		SwingUtilities.invokeAndWait(() -> {
			edit.accept(obj);
			childDoc.updateAllViews(true, null);
		});
		saved = run(() -> child.routeMenuAction("ID_FILE_SAVE", null));
		System.out.println("save: " + saved);
		assertTrue(!obj.isDirty());
		return obj;
	}

	static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		throw new RuntimeException("no field " + name);
	}

	/** Clicks a button that opens a modal dialog, lets act fill the dialog in on the event thread and presses OK. */
	static void dialog(AbstractButton button, Class<? extends DialogEx> type, java.util.function.Consumer<DialogEx> act) throws Exception {
		until(button::isEnabled);
		SwingUtilities.invokeLater(button::doClick);
		DialogEx d = (DialogEx) waitFor(type);
		SwingUtilities.invokeAndWait(() -> {
			act.accept(d);
			d.onOk();
		});
		// the click that opened the modal dialog finishes on the event thread after it closes
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
	}

	static JButton button(java.awt.Container c, String command) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof JButton && command.equals(((JButton) k).getActionCommand()))
				return (JButton) k;
			if (k instanceof java.awt.Container && button((java.awt.Container) k, command) != null)
				return button((java.awt.Container) k, command);
		}
		return null;
	}

	/** Runs a menu command as the command thread does. */
	static List<String> command(DesignerDocument doc, String id) throws Exception {
		return run(() -> {
			DesignerDocument.ProcessCommandThread c = new DesignerDocument.ProcessCommandThread(doc);
			c.setCommand(id);
			c.run();
		});
	}

	/** The row whose first column holds key. */
	static int row(JTable table, String key) {
		for (int r = 0; r < table.getRowCount(); r++)
			if (key.equals(table.getValueAt(r, 0)))
				return r;
		return -1;
	}

	static String sources(IMappingTypeMD map) throws Exception {
		String s = "";
		for (int i = 0; i < map.getMappingMDs().getSize(); i++)
			s += map.getMappingMDs().getItem(i).getSourceFieldName() + ";";
		return s;
	}

	static IDocumentData item(IDocumentCollData coll, String property, String value) {
		for (int i = 0; i < coll.getSize(); i++)
			if (value.equals(coll.getItem(i).getProperty(property)))
				return coll.getItem(i);
		return null;
	}

	/** Opens a tree object as a double click on it does. */
	static void open(Object treeObject) throws Exception {
		assertNotNull(treeObject);
		SwingUtilities.invokeAndWait(() -> ((DesignerBrowserView) FrameBase.getMainFrame().getActiveView()).onDoubleClickTreeNode(treeObject));
	}

	static MDIChildWnd activeFrame() {
		return ((MDIFrameWnd) FrameBase.getMainFrame()).getActiveFrame();
	}

	@Test(timeout = 60000)
	public void everyPasswordParameterOfATaskIsEditedInAPasswordField() throws Exception {
		// a task's parameters page with two password parameters below a plain one
		com.bravoria.dashboard.framework.CollectionTypeParameterMDDataCollObj params = new com.bravoria.dashboard.framework.CollectionTypeParameterMDDataCollObj();
		params.createObject("User", "admin", 0);
		params.createObject("Password", "one", 7);
		params.createObject("ProxyPassword", "two", 7);
		JTable table = new JTable(new com.bravoria.dashboard.jaf.TableModelEx(new String[] {"Name", "Value"},
			new String[] {"CollectionTypeParameterName", "CollectionTypeParameterValue"}, params, true));
		java.lang.reflect.Constructor<?> renderer = Class.forName("com.bravoria.dashboard.framework.CollectionTypeMDParametersPage$MultiRenderer")
			.getDeclaredConstructor(com.bravoria.dashboard.framework.CollectionTypeMDParametersPage.class);
		renderer.setAccessible(true);
		table.getColumnModel().getColumn(1).setCellRenderer((javax.swing.table.TableCellRenderer) renderer.newInstance((Object) null));
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < 3; row++)
				table.prepareRenderer(table.getCellRenderer(row, 1), row, 1);
			for (int row = 0; row < 3; row++)
				assertEquals("row " + row, row > 0, table.getCellEditor(row, 1).getTableCellEditorComponent(table, table.getValueAt(row, 1), false, row, 1) instanceof JPasswordField);
		});
	}

	static <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler h) {
		return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, h));
	}

	@Test(timeout = 60000)
	public void removingTabsClosesThePageLeftAndOpensTheOneShown() throws Exception {
		StringBuilder log = new StringBuilder();
		class Page extends com.bravoria.dashboard.jaf.TabbedPage {
			public void openPage() { log.append("open " + getName() + ";"); }
			public void closePage() { log.append("close " + getName() + ";"); }
		}
		SwingUtilities.invokeAndWait(() -> {
			com.bravoria.dashboard.jaf.TabbedPane pane = new com.bravoria.dashboard.jaf.TabbedPane();
			for (String n : new String[] {"a", "b", "c"}) {
				Page p = new Page();
				p.setName(n);
				pane.add(n, p);
			}
			pane.setSelectedIndex(1);
			log.setLength(0);
			pane.removeTabAt(1);
			pane.removeAll();
			assertEquals("close b;open c;close c;", log.toString());
		});
	}

	@Test(timeout = 60000)
	public void pagesOfATabbedViewAreOpenedAndClosedAsTheUserSwitchesTabs() throws Exception {
		StringBuilder log = new StringBuilder();
		class Page extends com.bravoria.dashboard.jaf.TabbedPageView {
			Page(String n) { setPageTitle(n); }
			public void openPage() { log.append("open " + getPageTitle() + ";"); }
			public void closePage() { log.append("close " + getPageTitle() + ";"); }
		}
		SwingUtilities.invokeAndWait(() -> new com.bravoria.dashboard.jaf.TabbedView() {{
			onCreateView();
			addTabbedPageView(new Page("General"));
			addTabbedPageView(new Page("Schedule"));
			mTabbedPane.setSelectedIndex(1);
		}});
		assertEquals("open General;close General;open Schedule;", log.toString());
	}

	@Test(timeout = 60000)
	public void fieldQueryListThatFailsToLoadSaysSoAndLoadsWholeLater() throws Exception {
		boolean[] down = {true};
		com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD query = fake(com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD.class, (p, m, a) -> null);
		ArtifactPropertyMDDataCollObj list = new ArtifactPropertyMDDataCollObj(fake(com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs.class, (p, m, a) -> {
			if (m.getName().equals("getSize"))
				return 2;
			if (down[0] && Integer.valueOf(1).equals(a[0]))
				throw new java.rmi.RemoteException("connection lost");
			return query;
		}));
		try {
			list.getSize();
			throw new AssertionError("the failed load went unreported");
		} catch (RuntimeException e) {
			assertTrue(String.valueOf(e), e.getCause() instanceof java.rmi.RemoteException);
		}
		down[0] = false;
		assertEquals(2, list.getSize());
	}

	static void failsWithCause(Runnable load) {
		try {
			load.run();
			throw new AssertionError("the failed load went unreported");
		} catch (RuntimeException e) {
			assertTrue(String.valueOf(e), e.getCause() instanceof java.rmi.RemoteException);
		}
	}

	@Test(timeout = 60000)
	public void transformationsAndArtifactTypesThatFailToLoadSaySo() throws Exception {
		boolean[] down = {true};
		java.lang.reflect.InvocationHandler lost = (p, m, a) -> {
			throw new java.rmi.RemoteException("connection lost");
		};
		com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD tr = fake(com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD.class, lost);
		TransformationMDDataCollObj list = new TransformationMDDataCollObj(fake(com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMDs.class, (p, m, a) -> {
			if (m.getName().equals("getSize"))
				return 2;
			if (down[0] && Integer.valueOf(1).equals(a[0]))
				throw new java.rmi.RemoteException("connection lost");
			return tr;
		}));
		failsWithCause(list::getSize);
		down[0] = false;
		assertEquals(2, list.getSize());
		failsWithCause(() -> new TransformationMDDataObj(tr).getProperty(TransformationMDDataObj.STATE_LANGUAGE));
		failsWithCause(() -> new ArtifactTypeMDDataObj(fake(com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD.class, lost)).getProperty(ArtifactTypeMDDataObj.STATE_SELECTED_FIELDS));
	}

	public static class DocumentThatFailsToOpen extends com.bravoria.dashboard.jaf.Document {
		static int opened;

		public void onNewDocument() {
			opened++;
			throw new IllegalStateException("server not reachable");
		}
	}

	@Test(timeout = 60000)
	public void mainFrameTemplateTriesAgainAfterAFailedOpen() throws Exception {
		com.bravoria.dashboard.jaf.SingleDocumentTemplate template = new com.bravoria.dashboard.jaf.SingleDocumentTemplate(DesignerMainFrame.class,
			DesignerBrowserView.class, DocumentThatFailsToOpen.class, "com.bravoria.dashboard.designer.DesignerResources");
		assertEquals(null, template.openDocument(null, false));
		assertEquals(null, template.openDocument(null, false));
		assertEquals(2, DocumentThatFailsToOpen.opened);
	}

	@Test(timeout = 60000)
	public void keywordSavedThenDeletedIsDeletedOnTheServer() throws Exception {
		List<String> calls = new ArrayList<String>();
		com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMD remote = fake(com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMD.class, (p, m, a) -> {
			calls.add(m.getName());
			return null;
		});
		TextAgentKeywordMDDataObj keyword = new TextAgentKeywordMDDataObj();
		keyword.setProperty("Name", "Total");
		keyword.setProperty("Position", "2");
		assertTrue(keyword.save(fake(com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD.class, (p, m, a) -> m.getName().equals("createKeywordMD") ? remote : "Header")));
		keyword.delete();
		assertTrue(calls.toString(), calls.contains("delete"));
	}

	@Test(timeout = 180000)
	public void designerLogsInAndEditsTheWarehouse() throws Exception {
		new Thread(() -> DesignerMain.main(new String[0])).start();
		login("guest", "guest");
		String a1 = answer(JOptionPane.YES_OPTION);
		System.out.println("A1 " + a1);
		assertTrue(a1.startsWith("You do not have"));
		login("admin", "wrong");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("Incorrect password"));
		login("admin", "admin");
		for (int i = 0; i < 300 && !(FrameBase.getMainFrame() instanceof DesignerMainFrame && FrameBase.getMainFrame().getActiveView() != null && FrameBase.getMainFrame().getActiveView().getDocument() != null); i++)
			Thread.sleep(100);
		DesignerDocument doc = (DesignerDocument) FrameBase.getMainFrame().getActiveView().getDocument();
		assertNotNull(doc.getProperty("TargetTables"));
		java.lang.reflect.Field desk = MDIFrameWnd.class.getDeclaredField("mDesktopPane");
		desk.setAccessible(true);
		for (int i = 0; i < 300 && ((java.awt.Component) desk.get(FrameBase.getMainFrame())).getWidth() == 0; i++)
			Thread.sleep(100);
		System.out.println("main " + FrameBase.getMainFrame() + " desk " + desk.get(FrameBase.getMainFrame()) + " frame " + FrameBase.getMainFrame().getFrame());
		// check out, as ID_CHECK_OUT does: comment dialog, then the confirmation
		Thread t = new Thread(doc::doCheckOut);
		t.start();
		CommentDlg comment = (CommentDlg) waitFor(CommentDlg.class);
		SwingUtilities.invokeAndWait(comment::onOk);
		System.out.println("checkout: " + answer(JOptionPane.OK_OPTION));
		t.join();
		assertTrue(doc.getUIInfo().isSchemaCheckOut());

		// a measure table and a dimension table, as ID_MEASURE_TABLE / ID_DIMENSION_TABLE and Save do
		// (its only field is named and typed in the field dialog, as Edit on the field page does)
		String integer = FieldMDDataObj.convertFieldTypeToDisplayString("3");
		assertEquals("[]", run(doc::doInsertDimensionTargetTable).toString());
		MDIChildWnd dimFrame = activeFrame();
		TargetTableMDView dimView = (TargetTableMDView) dimFrame.getActiveView();
		TargetTableMDDataObj dim = (TargetTableMDDataObj) dimView.getDesignerDocument().getSelectedUserObj();
		SwingUtilities.invokeAndWait(() -> {
			dim.setProperty("Name", "Region");
			dimView.getDesignerDocument().updateAllViews(true, null);
			dimView.mFieldMDPage.mcntrlTable.setRowSelectionInterval(0, 0);
		});
		dialog(dimView.mFieldMDPage.mCntrlEditButton, FieldDlg.class, d -> {
			((FieldDlg) d).mName.setText("RegionName");
			((FieldDlg) d).mType.setSelectedItem(integer);
		});
		System.out.println("save: " + run(() -> dimFrame.routeMenuAction("ID_FILE_SAVE", null)));
		com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD regionName = doc.getServerApplicationObject()
			.getTargetTableMD((String) dim.getProperty("TableInternalName")).getFieldMDs().getItem(0);
		assertEquals("RegionName", regionName.getDisplayName());
		assertEquals("3", regionName.getFieldType());
		TargetTableMDDataObj time = (TargetTableMDDataObj) insertAndSave(doc, () -> doc.doInsertTimeDimensionTable(), o -> o.setProperty("Name", "calendardate"));
		System.out.println("time table " + time.getProperty("TableInternalName"));
		System.out.println("validate: " + run(doc::doValidateSchema));
		assertEquals("[time wizard]", run(doc::doPopulateTimeDimension).toString());
		assertTrue(heard("Done populating time dimension"));
		TargetTableMDDataObj measures = (TargetTableMDDataObj) insertAndSave(doc, () -> doc.doInsertMeasureTargetTable(), o -> {
			o.setProperty("Name", "Defects");
			IDocumentData f = ((IDocumentCollData) o.getProperty("Fields")).createObject();
			f.setProperty("Field Name", "Severity");
			f.setProperty("FieldType", FieldMDDataObj.convertFieldTypeToDisplayString("1"));
		});
		assertNotNull(doc.getServerApplicationObject().getTargetTableMD((String) measures.getProperty("TableInternalName")));
		System.out.println("tables " + dim.getProperty("TableInternalName") + " " + measures.getProperty("TableInternalName"));
		// a text source template with a record type, a keyword and values, as ID_INSERT_TEXT_SOURCE_TEMPLATE and Save do
		DocumentData text = insertAndSave(doc, () -> doc.doInsertTextSourceTemplate(), o -> {
			o.setProperty("Name", "defects_txt");
			IDocumentCollData fields = (IDocumentCollData) o.getProperty("SourceFields");
			fields.createObject().setProperty("Name", "Severity");
			fields.createObject().setProperty("Name", "Count");
			IDocumentCollData params = (IDocumentCollData) o.getProperty("SourceParameters");
			params.createObject().setProperty("Name", "FileName");
			DocumentData rec = (DocumentData) ((IDocumentCollData) o.getProperty("RecordTypes")).createObject();
			rec.setProperty("Name", "data");
			rec.setProperty("Delimiter", ",");
			rec.setProperty("Global", Boolean.FALSE);
			rec.setProperty("Lineno", "1");
			DocumentCollData tokens = (DocumentCollData) rec.getProperty("Fields");
			TextAgentKeywordMDDataObj kw = new TextAgentKeywordMDDataObj();
			kw.setProperty("Name", "DATA");
			kw.setProperty("Position", "1");
			tokens.addRow(kw);
			for (int i = 0; i < 2; i++) {
				TextAgentValueMDDataObj v = new TextAgentValueMDDataObj();
				v.setProperty("Name", i == 0 ? "Severity" : "Count");
				v.setProperty("SourceFieldName", i == 0 ? "Severity" : "Count");
				v.setProperty("Position", String.valueOf(i + 2));
				tokens.addRow(v);
			}
		});
		assertEquals(1, doc.getServerApplicationObject().getTextAgentMD("defects_txt").getRecordMDs().getSize());
		assertTrue(saved.get(0).startsWith("The source template has been successfully created."));
		assertEquals("metadata dialog", saved.get(1));
		assertTrue(heard("The metadata was created successfully"));
		assertNotNull(doc.getServerApplicationObject().getMappingTypeMD("dfx_mapping"));
		assertNotNull(doc.getServerApplicationObject().getCollectionTypeMD("dfx_task"));
		IApplication app = doc.getServerApplicationObject();
		// the warehouse's scripting language, as ID_SCHEMA_PROPERTIES does
		assertTrue(command(doc, "ID_SCHEMA_PROPERTIES").contains("schema properties"));
		assertEquals(5, new UIInfo().getPlatformScriptLanguage());
		// a Perl transformation through its pages, as File > New "Data Transformation" and Save do
		assertEquals("[]", command(doc, "ID_INSERT_PERL_TRANSFORMATION").toString());
		MDIChildWnd trFrame = activeFrame();
		TransformationMDView trView = (TransformationMDView) trFrame.getActiveView();
		SwingUtilities.invokeAndWait(() -> {
			trView.mGeneralPage.mCntrlNameField.setText("defects tr");
			trView.mGeneralPage.mCntrlDescField.setText("doubles the counts");
			trView.mScriptPage.mCenterEditorPane.setText("$Count = $Count * 2;");
		});
		assertEquals("[]", run(() -> trFrame.routeMenuAction("ID_FILE_SAVE", null)).toString());
		assertEquals("5", app.getTransformationMD("defects_tr").getLanguage());
		assertEquals("doubles the counts", app.getTransformationMD("defects_tr").getDescription());
		// a mapping through its pages, as ID_INSERT_MAPPING and Save do: target table, source type, a source field
		assertEquals("[]", run(doc::doInsertMapping).toString());
		MDIChildWnd mapFrame = activeFrame();
		MappingTypeMDView mapView = (MappingTypeMDView) mapFrame.getActiveView();
		SwingUtilities.invokeAndWait(() -> {
			mapView.mGeneralPage.mCntrlNameField.setText("defects_map");
			mapView.mMappingPage.mcntrlTargetTypeLst.setSelectedItem("Defects");
			mapView.mMappingPage.mcntrlSourceTypeLst.setSelectedItem("defects_txt");
			// the source field column's editor is the page's source field list
			mapView.mMappingPage.mSourceFieldLst.setSelectedItem("Severity");
			mapView.mMappingPage.mcntrlTable.setValueAt("Severity", row(mapView.mMappingPage.mcntrlTable, "Severity"), 1);
		});
		assertEquals("[]", run(() -> mapFrame.routeMenuAction("ID_FILE_SAVE", null)).toString());
		IMappingTypeMD map = app.getMappingTypeMD("defects_map");
		assertEquals("defects_txt", map.getSourceType());
		assertEquals(measures.getProperty("TableInternalName"), map.getTargetTableInternalName());
		assertTrue(sources(map).contains("Severity;"));
		// ... and edited again from the tree: a description, Severity now taken from Count
		SwingUtilities.invokeAndWait(() -> ((MDIFrameWnd) FrameBase.getMainFrame()).closeAll());
		open(item((IDocumentCollData) doc.getProperty("Mappings"), "Name", "defects_map"));
		MappingTypeMDView mapView2 = (MappingTypeMDView) activeFrame().getActiveView();
		SwingUtilities.invokeAndWait(() -> {
			mapView2.mGeneralPage.mCntrlDescField.setText("severity counts");
			mapView2.mMappingPage.mSourceFieldLst.setSelectedItem("Count");
			mapView2.mMappingPage.mcntrlTable.setValueAt("Count", row(mapView2.mMappingPage.mcntrlTable, "Severity"), 1);
		});
		MDIChildWnd mapFrame2 = activeFrame();
		assertEquals("[]", run(() -> mapFrame2.routeMenuAction("ID_FILE_SAVE", null)).toString());
		map = app.getMappingTypeMD("defects_map");
		assertEquals("severity counts", map.getDescription());
		assertTrue(sources(map).contains("Count;") && !sources(map).contains("Severity;"));

		// a scheduled task through its pages, as ID_INSERT_COLLECTION_TEMPLATE and Save do: host, mapping, parameters, schedule
		app.createCollectorHostMD("localhost").save(); // as the Collector does when it registers
		assertEquals("[]", run(doc::doInsertCollectionTemplate).toString());
		MDIChildWnd taskFrame = activeFrame();
		Object general = field(taskFrame.getActiveView(), "mGeneralPage");
		Object params = field(taskFrame.getActiveView(), "mParametersPage");
		Object sched = field(taskFrame.getActiveView(), "mSchedulePage");
		SwingUtilities.invokeAndWait(() -> ((JTextField) field(general, "mCntrlNameField")).setText("defects_sched"));
		dialog((JButton) field(general, "mCntrlSelectHostButton"), ListDlg.class, d -> ((JList) field(d, "mList")).setSelectedValue("localhost", false));
		dialog((JButton) field(general, "mCntrlSelectMappingButton"), ListDlg.class, d -> ((JList) field(d, "mList")).setSelectedValue("defects_map", false));
		dialog(button((java.awt.Container) params, "Add"), com.bravoria.dashboard.framework.ParameterDlg.class, d -> {
			((JTextField) field(d, "mCntrlParameterNameTextField")).setText("Region");
			((JTextField) field(d, "mCntrlParameterValueTextField")).setText("north");
		});
		File data = new File(dir, "defects.txt");
		String daily = (String) field(sched, "mDailyString");
		SwingUtilities.invokeAndWait(() -> {
			JTable table = (JTable) field(params, "mcntrlParametersTable");
			table.setValueAt(data.getPath(), row(table, "FileName"), 1);
			((JComboBox) field(sched, "mTypeBox")).setSelectedItem(daily);
			((JTextField) field(sched, "mDailyIntervalField")).setText("2");
		});
		assertEquals(1, run(() -> {
			try {
				SwingUtilities.invokeAndWait(((JButton) field(sched, "mDateButton"))::doClick);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).size());
		SwingUtilities.invokeAndWait(() -> ((JTextField) field(sched, "mHoursField")).setText("6"));
		assertEquals("[]", run(() -> taskFrame.routeMenuAction("ID_FILE_SAVE", null)).toString());
		ICollectionTypeMD task = app.getCollectionTypeMD("defects_sched");
		assertEquals("localhost", task.getHostName());
		assertEquals("defects_map", task.getMappingTypeMDName());
		assertEquals("TextAgent", task.getAgentType());
		assertEquals(data.getPath(), task.getCollectionTypeParameterMDs().getItem("FileName").getValue());
		assertEquals("north", task.getCollectionTypeParameterMDs().getItem("Region").getValue());
		assertEquals(daily, task.getScheduleMD().getScheduleType());
		assertEquals("2", task.getScheduleMD().getRepeatInterval());
		assertEquals("6", task.getScheduleMD().getStartHour());
		// the task opened again from the tree shows the schedule and parameters the server holds
		SwingUtilities.invokeAndWait(() -> ((MDIFrameWnd) FrameBase.getMainFrame()).closeAll());
		open(item((IDocumentCollData) doc.getProperty("CollectionTemplates"), "CollectionTypeName", "defects_sched"));
		Object sched2 = field(activeFrame().getActiveView(), "mSchedulePage");
		assertEquals(daily, ((JComboBox) field(sched2, "mTypeBox")).getSelectedItem());
		assertEquals("2", ((JTextField) field(sched2, "mDailyIntervalField")).getText());
		assertEquals("6", ((JTextField) field(sched2, "mHoursField")).getText());
		JTable params2 = (JTable) field(field(activeFrame().getActiveView(), "mParametersPage"), "mcntrlParametersTable");
		assertEquals("north", params2.getValueAt(row(params2, "Region"), 1));

		// an RDSI source template, as File > New "Domain Source Template" and Save do; its source field page browses the Collector's data
		String host = java.net.InetAddress.getLocalHost().getHostName();
		SwingUtilities.invokeAndWait(() -> ((MDIFrameWnd) FrameBase.getMainFrame()).closeAll());
		doc.doActionCmd("ID_FILE_NEW");
		ListDlg newDlg = (ListDlg) waitFor(ListDlg.class);
		SwingUtilities.invokeAndWait(() -> {
			JList list = (JList) field(newDlg, "mList");
			for (int i = 0; i < list.getModel().getSize(); i++)
				if ("Domain Source Template".equals(((javax.swing.ImageIcon) list.getModel().getElementAt(i)).getDescription()))
					list.setSelectedIndex(i);
			newDlg.onOk();
		});
		until(() -> activeFrame() != null && activeFrame().getActiveView() instanceof RDSIAgentMDView);
		MDIChildWnd rdsiFrame = activeFrame();
		RDSIAgentMDView rdsiView = (RDSIAgentMDView) rdsiFrame.getActiveView();
		SourceFieldMDPage page = rdsiView.mSourcePage;
		SwingUtilities.invokeAndWait(() -> rdsiView.mGeneralPage.mCntrlNameField.setText("requirements"));
		dialog(page.mcntrlSelectHostName, ListDlg.class, d -> ((JList) field(d, "mList")).setSelectedValue(host, false));
		until(() -> host.equals(page.mcntrlHostName.getText()));
		dialog(page.mcntrlSelectDomainName, ListDlg.class, d -> ((JList) field(d, "mList")).setSelectedValue("Requirements", false));
		until(() -> "Requirements".equals(page.mcntrlDomainName.getText()));
		dialog(page.mcntrlSelectArtifactName, ListDlg.class, d -> ((JList) field(d, "mList")).setSelectedValue("Project", false));
		until(() -> page.mcntrlBrowseButton.isEnabled());
		// the project's name is a required locator argument
		SwingUtilities.invokeAndWait(() -> page.mcntrlParaTable.setValueAt("Beta", row(page.mcntrlParaTable, "Project.Name"), 1));
		SwingUtilities.invokeLater(page.mcntrlBrowseButton::doClick);
		RDSIAgentBrowserDlg browser = (RDSIAgentBrowserDlg) waitFor(RDSIAgentBrowserDlg.class);
		assertNotNull(browser);
		SwingUtilities.invokeAndWait(() -> {
			select((javax.swing.JTree) field(browser, "mcntrlBrowserTree"), "Name", "Owner");
			((JButton) field(browser, "mcntrlAddButton")).doClick();
			browser.onOk();
		});
		until(() -> page.mcntrlSourceFieldTable.getRowCount() > 1);
		prefix = "req";
		saved = run(() -> rdsiFrame.routeMenuAction("ID_FILE_SAVE", null));
		System.out.println("rdsi save: " + saved);
		assertTrue(heard("The metadata was created successfully.\nTo have ProjectConsole run this task on a regular basis, be sure to set a schedule for the task req_task"));
		com.bravoria.dashboard.clientinterfaces.rmi.ISodaAgentMD rdsi = app.getRdsiAgentMD("requirements");
		assertEquals("Requirements", rdsi.getDomainName());
		assertEquals("RdsiAgent", rdsi.getType());
		assertEquals("Project", rdsi.getRootQueryMD().getReturnType());
		assertEquals(2, rdsi.getTypeMDs().getItem("Project").getFieldQueryMDs().getSize());
		assertNotNull(rdsi.getSourceFieldMDs().getItem("Project.Owner"));
		// ... and opened again from the tree
		SwingUtilities.invokeAndWait(() -> ((MDIFrameWnd) FrameBase.getMainFrame()).closeAll());
		open(item((IDocumentCollData) doc.getProperty("SourceTypes"), "Name", "requirements"));
		SourceFieldMDPage page2 = ((RDSIAgentMDView) activeFrame().getActiveView()).mSourcePage;
		assertEquals("Project", page2.mcntrlArtifactName.getText());
		assertEquals(3, page2.mcntrlSourceFieldTable.getRowCount());
		assertEquals("Beta", page2.mcntrlParaTable.getValueAt(0, 1));

		SwingUtilities.invokeAndWait(() -> ((MDIFrameWnd) FrameBase.getMainFrame()).closeAll());
		Thread in = new Thread(doc::doCheckIn);
		in.start();
		SwingUtilities.invokeAndWait(((CommentDlg) waitFor(CommentDlg.class))::onOk);
		assertEquals("The schema has been successfully checked in", answer(JOptionPane.OK_OPTION));
		in.join();

		// the text agent on a file, as the Collector starts it for a collection of dfx_task
		IApplication session = doc.getServerApplicationObject(); // the check-in logged the Designer on again
		Files.write(data.toPath(), "DATA,high,3\nnoise\nDATA,low,5\n".getBytes());
		String first = collect(session, data);
		assertEquals("SUCCESS", session.getCollectionLogMD(first).getStatus());
		assertEquals("2", session.getCollectionLogMD(first).getRowsInserted());
		Files.write(data.toPath(), "DATA,high,3\nDATA,low,many\n".getBytes());
		assertEquals("WARNING", session.getCollectionLogMD(collect(session, data)).getStatus());
		// the metadata's table has a new measure table's default fields, so the same day's second run replaced the first one's rows
		String dfx = session.getMappingTypeMD("dfx_mapping").getTargetTableInternalName();
		String defaults = "";
		for (int i = 0; i < session.getTargetTableMD(dfx).getFieldMDs().getSize(); i++)
			defaults += session.getTargetTableMD(dfx).getFieldMDs().getItem(i).getDisplayName() + ";";
		for (String field : "measure coll_instance_log_id calendardate_fk collectiondate_fk RPM_ProjectID".split(" "))
			assertTrue(defaults, defaults.contains(field + ";"));
		assertEquals("0", session.getCollectionLogMD(first).getRowsInserted());
		assertEquals(2, session.executeSQLDirect("UPDATE " + dfx + " SET dbid = dbid"));

		// the task logs, as Refresh All and a double click on "Task Logs", then on a log row, do
		assertEquals("[]", command(doc, "ID_VIEW_REFRESH_ALL").toString());
		open(doc.getProperty("CollectionLogs"));
		CollectionLogMDsView logsView = (CollectionLogMDsView) activeFrame().getActiveView();
		JTable logTable = logsView.mGeneralPage.mcntrlTable;
		assertTrue(logTable.getRowCount() >= 2);
		SwingUtilities.invokeAndWait(() -> {
			logTable.setRowSelectionInterval(0, 0);
			logsView.mGeneralPage.doShowProperties();
		});
		CollectionLogMDView logView = (CollectionLogMDView) activeFrame().getActiveView();
		assertEquals("WARNING", logView.mGeneralPage.mCntrlStatusField.getText());
		assertEquals("2", logView.mGeneralPage.mCntrlRowsInsertedField.getText());
		assertEquals("Invalid or undefined field(s)", logView.mGeneralPage.mCntrlErrorMessageField.getText());
		assertEquals(data.getPath(), logView.mParametersPage.mcntrlTable.getValueAt(0, 1));

		// a collection the Collector runs, as Run > Start on the open task does; its log's Output Log tab reads the agent's log from the Collector
		SwingUtilities.invokeAndWait(() -> ((MDIFrameWnd) FrameBase.getMainFrame()).closeAll());
		open(item((IDocumentCollData) doc.getProperty("CollectionTemplates"), "CollectionTypeName", "defects_sched"));
		assertEquals("[Task defects_sched has been started on host localhost]", command(doc, "ID_START_COLLECTION").toString());
		int r = -1;
		for (int i = 0; i < 60 && r < 0; i++) {
			Thread.sleep(500);
			command(doc, "ID_VIEW_REFRESH_ALL");
			open(doc.getProperty("CollectionLogs"));
			JTable logs = ((CollectionLogMDsView) activeFrame().getActiveView()).mGeneralPage.mcntrlTable;
			for (int k = 0; k < logs.getRowCount(); k++)
				if (host.equals(logs.getValueAt(k, 1)) && !"ACTIVE".equals(logs.getValueAt(k, 3)))
					r = k;
		}
		assertTrue(r >= 0);
		int hostRow = r;
		CollectionLogMDsView logsView2 = (CollectionLogMDsView) activeFrame().getActiveView();
		SwingUtilities.invokeAndWait(() -> {
			logsView2.mGeneralPage.mcntrlTable.setRowSelectionInterval(hostRow, hostRow);
			logsView2.mGeneralPage.doShowProperties();
		});
		CollectionLogMDOutputLogPage out = ((CollectionLogMDView) activeFrame().getActiveView()).mOutputLogPage;
		SwingUtilities.invokeAndWait(out.refreshButton::doClick);
		until(() -> out.mCntrlOutputLogField.getText().contains("Running command: \""));
		assertTrue(out.mCntrlOutputLogField.getText().contains("TextAgent \"remotehost=127.0.0.1\""));
	}
}
