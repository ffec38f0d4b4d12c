package com.bravoria.dashboard.analyzer;

import static org.junit.Assert.*;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.displayserver.ChartPropsMDDataObj;
import com.bravoria.dashboard.displayserver.TreeNodeInfo;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ListDlg;
import com.bravoria.dashboard.jaf.MDIFrameWnd;
import com.bravoria.dashboard.thirdpartycontrols.Chart;
import com.bravoria.dashboard.utilities.DashSecurityManager;
import com.bravoria.pjc.PortalWebTest;
import com.ellavia.memsvc.Resource;

import applethost.AppletHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The Analyzer as the browser runs it: AnalyzerApplet in the applet host, its code base the web application (signed on,
 * with its dashboardsecurity use case) and the dashboard server with a small warehouse on this machine; a Collector runs
 * the Publisher. The tests drive the main menus, the tree and the dialogs they open, in one session and in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnalyzerJobsTest
{
	static Process server, collector;
	static File dir;
	static JFrame main;
	static JTree tree;
	static ChartFrame chart;
	static TreeNodeInfo folder, panel;

	static Process java(File cwd, String... args) throws Exception
	{
		cwd.mkdirs();
		String[] cmd = {new File(System.getProperty("java.home"), "bin/java").getPath(), "--limit-modules", "java.se", "-cp", System.getProperty("java.class.path")};
		String[] all = Arrays.copyOf(cmd, cmd.length + args.length);
		System.arraycopy(args, 0, all, cmd.length, args.length);
		return new ProcessBuilder(all).directory(cwd).redirectErrorStream(true).redirectOutput(new File(cwd, "out.txt")).start();
	}

	static String waitFor(File log, String text) throws Exception
	{
		String s = "";
		for (int i = 0; i < 600 && !s.contains(text) && !s.contains("already running"); i++, Thread.sleep(100))
			s = log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
		return s;
	}

	/**
	 * The warehouse: defects counted by state and priority, collected on one date; defects still open, counted anew each
	 * day (non-additive), by collection date and by a time dimension of the Designer's, mostly with no project (the key 0
	 * the Collector stores).
	 */
	public static void defectsWarehouse(IApplication app) throws Exception
	{
		app.designerLogon("MASTR", "dashboardsystem", "dashboardsystem");
		app.checkOutSchema("Dash", "test");
		ITargetTableMD state = app.createTargetTableMD("State");
		state.setTableType("1");
		state.createFieldMD("Name", "1", "0", "");
		state.save();
		ITargetTableMD level = app.createTargetTableMD("Priority");
		level.setTableType("1");
		level.createFieldMD("Level", "1", "0", "");
		level.save();
		ITargetTableMD defects = app.createTargetTableMD("Defects");
		defects.setTableType("0");
		defects.createFieldMD("Count", "3", "0", "");
		defects.createFieldMD("State", "5", "0", state.getInternalName());
		defects.createFieldMD("Priority", "5", "0", level.getInternalName());
		defects.createFieldMD("Collected", "5", "0", "collectiondate");
		defects.save();
		ITargetTableMD project = app.createTargetTableMD("Project");
		project.setTableType("1");
		project.createFieldMD("Title", "1", "0", "");
		project.save();
		ITargetTableMD calendar = app.createTargetTableMD("calendar");
		calendar.setTableType("2");
		calendar.createFieldMD("calendar_name", "1", "0", "");
		calendar.createFieldMD("calendar_daynum", "3", "0", "");
		calendar.save();
		ITargetTableMD backlog = app.createTargetTableMD("Backlog");
		backlog.setTableType("0");
		backlog.createFieldMD("Remaining", "3", "0", "").setNonAdditive(true);
		backlog.createFieldMD("Snapshot", "5", "0", "collectiondate");
		backlog.createFieldMD("Dated", "5", "0", "calendar");
		backlog.createFieldMD("RPM_ProjectID", "5", "0", project.getInternalName());
		backlog.save();
		app.checkInSchema("test");
		app.designerLogoff();
		String[] rows = {"INSERT INTO collectiondate (dbid, collectiondate_name, collectiondate_daynum) VALUES (7001, '2026-12-12', 1)",
			"INSERT INTO State (dbid, Name) VALUES (5001, 'New')", "INSERT INTO State (dbid, Name) VALUES (5002, 'Closed')",
			"INSERT INTO Priority (dbid, Level) VALUES (4001, 'High')", "INSERT INTO Priority (dbid, Level) VALUES (4002, 'Low')",
			"INSERT INTO Defects (dbid, Count, State, Priority, Collected) VALUES (6001, 10, 5001, 4001, 7001)",
			"INSERT INTO Defects (dbid, Count, State, Priority, Collected) VALUES (6002, 7, 5001, 4002, 7001)",
			"INSERT INTO Defects (dbid, Count, State, Priority, Collected) VALUES (6003, 30, 5002, 4002, 7001)",
			"UPDATE dbm_table SET last_updated = '2026-12-12' WHERE name = 'Backlog'", "INSERT INTO Project (dbid, Title) VALUES (8001, 'Other')",
			"INSERT INTO calendar (dbid, calendar_name, calendar_daynum) VALUES (7101, '2026-12-12', 1)",
			"INSERT INTO Backlog (dbid, Remaining, Snapshot, Dated, RPM_ProjectID) VALUES (9001, 3, 7001, 7101, 0)",
			"INSERT INTO Backlog (dbid, Remaining, Snapshot, Dated, RPM_ProjectID) VALUES (9002, 4, 7001, 7101, 0)",
			"INSERT INTO Backlog (dbid, Remaining, Snapshot, Dated, RPM_ProjectID) VALUES (9003, 50, 7001, 7101, 8001)"};
		for (String row : rows)
			assertEquals(row, 1, app.executeSQLDirect(row));
		app.closeDirectDBConnection();
	}

	@BeforeClass
	public static void startServersAndApplet() throws Exception
	{
		dir = Files.createTempDirectory("analyzer").toFile();
		File srv = new File(dir, "server");
		srv.mkdirs();
		Files.copy(new File("src/main/ProjectConsole/bin/server.ini").toPath(), new File(srv, "server.ini").toPath());
		server = java(srv, "com.bravoria.dashboard.dashboardserver.ServerLoader");
		String text = waitFor(new File(srv, "out.txt"), "Ready for service");
		// ServerLoader leaves when a DashboardServer already runs on this machine
		Assume.assumeTrue(text, text.contains("Ready for service"));
		Matcher m = Pattern.compile("Create RMI Registry at port (\\d+)").matcher(text);
		assertTrue(text, m.find());
		IApplication app = ((IServer) Naming.lookup("rmi://localhost:" + m.group(1) + "/DashboardServer")).systemLogon("dashsysID");
		defectsWarehouse(app);
		app.logout();

		File bin = new File(dir, "collector/bin");
		bin.mkdirs();
		Files.write(new File(bin, "collector.ini").toPath(), ("remotehost=127.0.0.1\nlogdir=logs\npublisheragent=" + new File(System.getProperty("java.home"), "bin/java").getPath()
			+ " --limit-modules java.se -cp " + System.getProperty("java.class.path") + " com.bravoria.dashboard.displayserver.publisher.Publisher\n").getBytes());
		collector = java(bin, "com.bravoria.dashboard.collector.Collector");
		// the Collector leaves when another one runs on this machine
		Assume.assumeTrue(waitFor(new File(bin, "out.txt"), "Ready for service").contains("Ready for service"));

		// the web application with its sign-on; the user signs on in the browser, the page hands the session to the applet
		PortalWebTest.startServer();
		AppletHost host = PortalWebTest.signedOnApplet(new AnalyzerApplet());
		// init opens the main frame in the applet, once the warehouse is read
		Thread start = new Thread(host::start);
		start.start();
		start.join(60000);
		main = (JFrame) FrameBase.getMainFrame().getFrame();
		tree = find(main.getRootPane(), JTree.class, null);
	}

	@AfterClass
	public static void stopAll() throws Exception
	{
		for (Window w : Window.getWindows())
			SwingUtilities.invokeAndWait(w::dispose);
		PortalWebTest.stopServer();
		for (Process p : new Process[] {collector, server})
			if (p != null)
			{
				p.destroy();
				p.waitFor();
			}
	}

	static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component child : children)
		{
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** A chart frame in the container that is not one of the known ones. */
	static Component other(Container c, ArrayList<Component> known)
	{
		for (Component child : c.getComponents())
		{
			Component found = child instanceof ChartFrame && !known.contains(child) ? child : child instanceof Container ? other((Container) child, known) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	static Window window(Class<? extends Window> type, String title) throws Exception
	{
		for (int i = 0; i < 300; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(w instanceof JFrame ? ((JFrame) w).getTitle() : ((java.awt.Dialog) w).getTitle())))
					return w;
		throw new AssertionError("no window " + type.getSimpleName() + " " + title);
	}

	static <T> T onEdt(Callable<T> c) throws Exception
	{
		AtomicReference<Object> r = new AtomicReference<Object>();
		SwingUtilities.invokeAndWait(() -> {
			try { r.set(c.call()); } catch (Exception e) { r.set(e); }
		});
		if (r.get() instanceof Exception)
			throw (Exception) r.get();
		return (T) r.get();
	}

	/** Opens the main menu holding the item (which updates its items) and clicks the item; the command may open a modal dialog. */
	static void menu(String text) throws Exception
	{
		JMenuItem item = onEdt(() -> {
			for (int i = 0; i < main.getJMenuBar().getMenuCount(); i++)
			{
				JMenu top = main.getJMenuBar().getMenu(i);
				JMenuItem found = find(top, JMenuItem.class, text);
				if (found != null)
				{
					top.setSelected(true);
					top.setSelected(false);
					return found;
				}
			}
			return null;
		});
		assertTrue(text, item.isEnabled());
		SwingUtilities.invokeLater(item::doClick);
	}

	/** Selects the node in the tree and clicks it twice, as the user does. */
	static void click(TreeNodeInfo node, int count) throws Exception
	{
		onEdt(() -> {
			TreePath path = new TreePath(node.getPath());
			tree.setSelectionPath(path);
			java.awt.Rectangle r = tree.getPathBounds(path);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, count, false));
			return null;
		});
	}

	/** The node the command added under the parent, once it is there. */
	static TreeNodeInfo added(TreeNodeInfo parent, int index) throws Exception
	{
		for (int i = 0; i < 100 && onEdt(parent::getChildCount) <= index; i++)
			Thread.sleep(100);
		return onEdt(() -> (TreeNodeInfo) parent.getChildAt(index));
	}

	static void select(JComboBox c, String text)
	{
		for (int i = 0; i < c.getItemCount(); i++)
			if (text.equals("" + c.getItemAt(i)))
				c.setSelectedIndex(i);
	}

	static Object field(Object o, String name) throws Exception
	{
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void values(Chart c, String labels, double... values) throws Exception
	{
		// the command that closed the dialog finishes after the dialog's modal loop
		for (int i = 0; i < 50 && !labels.equals(c.getDataView(0).getPointLabels().toString()); i++)
			Thread.sleep(100);
		assertEquals(labels, c.getDataView(0).getPointLabels().toString());
		for (int i = 0; i < values.length; i++)
			assertEquals(values[i], c.getDataView(0).getValue(0, i), 0);
	}

	@Test(timeout = 60000)
	public void a_newFolderAndViewGetABarChartWithAFilterThatDrillsDownAndTurnsIntoAPie() throws Exception
	{
		TreeNodeInfo root = (TreeNodeInfo) tree.getModel().getRoot();
		assertEquals("Dashboard", root.toString());
		// the system login's user keeps the views' private root (not a new name each session)
		assertEquals("dashboardsystem", AnalyzerApp.getCurrentUserObject().getProperty("UserName"));
		// File > New Folder and File > New Metrics Panel on the root: resources of the web application
		click(root, 1);
		menu("New Folder");
		folder = added(root, 0);
		click(root, 1);
		menu("New Metrics Panel");
		panel = added(root, 1);
		assertEquals("DashFolder", folder.getType());
		assertEquals("DashPanel", panel.getType());
		ArrayList<Resource> nodes = DashSecurityManager.getAllChildNodes("10");
		assertEquals(2, nodes.size());
		for (Resource node : nodes)
			assertEquals(node.getType(), (node.getType().equals("DashFolder") ? folder : panel).getResourceID(), node.getKey().toString());

		// Insert > Chart: Count by state name as bars, filtered to priority Low
		menu("Chart");
		ChartPropertiesDlg dlg = (ChartPropertiesDlg) window(ChartPropertiesDlg.class, null);
		DataNavigationPanel data = dlg.mDataNavPanel;
		onEdt(() -> {
			data.mChartTypeCombo.setSelectedItem("Distribution");
			data.mMeasureList.setSelectedIndex(0);
			data.mMeasureList.dispatchEvent(new MouseEvent(data.mMeasureList, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
			// a press below the last measure, where the list selects its last row, checks and adds no measure
			int last = data.mMeasureList.getModel().getSize() - 1;
			data.mMeasureList.setSelectedIndex(last);
			data.mMeasureList.dispatchEvent(new MouseEvent(data.mMeasureList, MouseEvent.MOUSE_PRESSED, 0, 0, 5, data.mMeasureList.getHeight() - 2, 1, false));
			assertFalse(data.mMeasureList.isChecked(last));
			assertEquals(1, ((com.bravoria.dashboard.displaymodel.FieldCollObject) field(data, "mSelectedMeasures")).getSize());
			data.mMeasureList.setSelectedIndex(0);
			select(data.mXAxisCombo, "Name");
			dlg.mStylePanel.mTypeCombo.setSelectedItem("Bar Chart");
			return null;
		});
		SwingUtilities.invokeLater(data.mFiltersButton::doClick);
		FilterDialog filters = (FilterDialog) window(FilterDialog.class, null);
		onEdt(() -> {
			for (int i = 0; i < filters.mFieldList.getModel().getSize(); i++)
				if ("Level".equals("" + filters.mFieldList.getModel().getElementAt(i)))
					filters.mFieldList.setSelectedIndex(i);
			filters.onAddFilter();
			return null;
		});
		SwingUtilities.invokeLater(filters.mValuesButton::doClick);
		ListDlg values = (ListDlg) window(ListDlg.class, null);
		onEdt(() -> {
			find(values, JList.class, null).setSelectedValue("Low", false);
			find(values, AbstractButton.class, "OK").doClick();
			return null;
		});
		// each dialog's modal loop ends once the event that closed it is done
		onEdt(() -> { find(filters, AbstractButton.class, "OK").doClick(); return null; });
		onEdt(() -> {
			assertTrue(data.mSelectionText.getText(), data.mSelectionText.getText().contains("Level = Low"));
			find(dlg, AbstractButton.class, "OK").doClick();
			return null;
		});
		chart = onEdt(() -> find(main.getContentPane(), ChartFrame.class, null));
		Chart c = chart.getChart();
		values(c, "[Closed, New]", 30, 7);

		// the chart's menu: Drill Down on the picked bar "New" by priority level, then Drill Up
		onEdt(() -> {
			c.setPickedValue("New");
			chart.onUpdateMenuUI();
			chart.mDrillDownMenu.getItem(0).doClick();
			return null;
		});
		values(c, "[Low]", 7);
		onEdt(() -> { chart.mDrillUpItem.doClick(); return null; });
		values(c, "[Closed, New]", 30, 7);
		onEdt(() -> { chart.mPieItem.doClick(); return null; });
		assertEquals(11, ((ChartPropsMDDataObj) chart.getDisplayObject()).getChartType());
	}

	static void gauge(String title, boolean range) throws Exception
	{
		GaugePropertiesDlg dlg = (GaugePropertiesDlg) window(GaugePropertiesDlg.class, null);
		onEdt(() -> {
			Object panel = field(dlg, "mDataPanel");
			((JTextField) field(panel, "mTitleText")).setText(title);
			((JTextField) field(panel, "mPlanValueText")).setText("20");
			((JTextField) field(panel, "mRange1UpperText")).setText("10");
			((JTextField) field(panel, "mRange1LowerText")).setText("10");
			if (range)
			{
				((JTextField) field(panel, "mMinText")).setText("0");
				((JTextField) field(panel, "mMaxText")).setText("50");
			}
			find(dlg, AbstractButton.class, "OK").doClick();
			return null;
		});
	}

	@Test(timeout = 60000)
	public void b_gaugeAndTrafficLightAreSavedWithTheViewAndReopenedFromTheTree() throws Exception
	{
		menu("Gauge");
		gauge("Open defects", true);
		menu("Traffic Light");
		gauge("Status", false);
		assertNotNull(onEdt(() -> find(main.getContentPane(), GaugeFrame.class, null)));
		assertNotNull(onEdt(() -> find(main.getContentPane(), TrafficLightFrame.class, null)));

		// File > Save stores the view and closes its frame
		menu("Save");
		for (int i = 0; i < 100 && ((MDIFrameWnd) FrameBase.getMainFrame()).getChildFrameCnt() > 0; i++)
			Thread.sleep(100);
		assertEquals(0, ((MDIFrameWnd) FrameBase.getMainFrame()).getChildFrameCnt());

		// a double click on the view's node opens it again from the server
		click(panel, 2);
		for (int i = 0; i < 100 && (chart = onEdt(() -> find(main.getContentPane(), ChartFrame.class, null))) == null; i++)
			Thread.sleep(100);
		assertEquals(11, chart.getChart().getDataView(0).getChartType());
		assertEquals("[Count]", chart.getChart().getDataView(0).getPointLabels().toString());
		assertEquals(37, chart.getChart().getDataView(0).getValue(0, 0) + chart.getChart().getDataView(0).getValue(1, 0), 0);
		assertNotNull(onEdt(() -> find(main.getContentPane(), GaugeFrame.class, null)));
		assertNotNull(onEdt(() -> find(main.getContentPane(), TrafficLightFrame.class, null)));
	}

	@Test(timeout = 90000)
	public void c_renamedViewIsPreviewedAndPublishedAsPngAndPdf() throws Exception
	{
		// File > Rename edits the node's name in the tree; the resource and the view take it
		click(panel, 1);
		menu("Rename");
		for (int i = 0; i < 50 && !onEdt(tree::isEditing); i++)
			Thread.sleep(100);
		onEdt(() -> {
			find(tree, JTextField.class, null).setText("Defects");
			tree.stopEditing();
			return null;
		});
		for (Object node : DashSecurityManager.getAllChildNodes("10"))
			if (((Resource) node).getKey().toString().equals(panel.getResourceID()))
				assertEquals("Defects", ((Resource) node).getName());
		assertEquals("Defects", AnalyzerApp.getServerApplication().getViewMD(panel.getResourceID()).getViewName());

		onEdt(() -> { chart.mPrintPreviewItem.doClick(); return null; });
		Window preview = window(Window.class, "Analyzer Print Preview");
		SwingUtilities.invokeAndWait(preview::dispose);

		for (String type : new String[] {"PNG", "PDF"})
		{
			SwingUtilities.invokeLater(chart.mSaveAsItem::doClick);
			SaveAsDialog saveAs = (SaveAsDialog) window(SaveAsDialog.class, null);
			onEdt(() -> {
				saveAs.mFileNameText.setText("defects");
				select(saveAs.mFileTypeCombo, type);
				find(saveAs, AbstractButton.class, "OK").doClick();
				return null;
			});
		}
		// the Collector's Publisher writes below its working folder, under the view's place in the tree
		File published = new File(dir, "collector/webfiles/PublishedViews/Dashboard");
		File png = new File(published, "defects.png");
		File pdf = new File(published, "defects.pdf");
		String text = "";
		for (int i = 0; i < 600 && !(text.startsWith("%PDF-") && text.trim().endsWith("%%EOF")); i++, Thread.sleep(100))
			text = pdf.exists() ? new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1") : "";
		assertTrue(text.trim().endsWith("%%EOF"));
		java.awt.image.BufferedImage image = null;
		for (int i = 0; i < 100 && image == null; i++, Thread.sleep(100))
			try { image = ImageIO.read(png); } catch (java.io.IOException stillBeingWritten) {}
		assertNotNull(image);
	}

	@Test(timeout = 60000)
	public void d_viewCopiedIntoTheFolderIsAViewOfItsOwnAndGoesWithTheFolder() throws Exception
	{
		click(panel, 1);
		menu("Copy");
		click(folder, 1);
		menu("Paste");
		ArrayList<Resource> nodes = null;
		for (int i = 0; i < 100 && (nodes = DashSecurityManager.getAllChildNodes("10")).size() < 3; i++)
			Thread.sleep(100);
		Resource copy = nodes.get(2);
		assertEquals(folder.getResourceID(), copy.getParentKey().toString());
		assertEquals("DashPanel", copy.getType());
		IApplication app = AnalyzerApp.getServerApplication();
		// the view and its displays are cloned once its resource is copied
		IViewMD view = null;
		for (int i = 0; i < 100 && view == null; i++, Thread.sleep(100))
			try { view = app.getViewMD(copy.getKey().toString()).getMetricDisplayMDs().getSize() == 3 ? app.getViewMD(copy.getKey().toString()) : null; } catch (java.rmi.RemoteException notYet) {}
		assertEquals("Defects", view.getViewName());

		// Edit > Delete on the folder, confirmed: the folder and the copy leave the web application and the server
		click(folder, 1);
		menu("Delete");
		JDialog confirm = (JDialog) window(JDialog.class, "IBM Rational ProjectConsole Dashboard");
		onEdt(() -> { find(confirm, AbstractButton.class, "Yes").doClick(); return null; });
		for (int i = 0; i < 100 && (nodes = DashSecurityManager.getAllChildNodes("10")).size() > 1; i++)
			Thread.sleep(100);
		assertEquals(1, nodes.size());
		assertEquals(panel.getResourceID(), nodes.get(0).getKey().toString());
		boolean gone = false;
		for (int i = 0; i < 100 && !gone; i++, Thread.sleep(100))
			try { app.getViewMD(copy.getKey().toString()); } catch (java.rmi.RemoteException deleted) { gone = true; }
		assertTrue(gone);
	}

	@Test(timeout = 60000)
	public void e_dayTrendOfANonAdditiveMeasureSumsTheDaysRowsWithoutAProject() throws Exception
	{
		click(panel, 2);
		ArrayList<Component> charts = new ArrayList<Component>(Arrays.asList(chart));
		// Insert > Chart in the view: a Trend of Remaining by each time dimension, one day a point
		for (String time : new String[] {"collectiondate", "calendar"})
		{
			menu("Chart");
			ChartPropertiesDlg dlg = (ChartPropertiesDlg) window(ChartPropertiesDlg.class, null);
			DataNavigationPanel data = dlg.mDataNavPanel;
			onEdt(() -> {
				data.mChartTypeCombo.setSelectedItem("Trend");
				for (int i = 0; i < data.mMeasureList.getModel().getSize(); i++)
					if ("Remaining".equals("" + data.mMeasureList.getModel().getElementAt(i)))
					{
						java.awt.Rectangle r = data.mMeasureList.getCellBounds(i, i);
						data.mMeasureList.setSelectedIndex(i);
						data.mMeasureList.dispatchEvent(new MouseEvent(data.mMeasureList, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 5, r.y + 5, 1, false));
					}
				for (int i = 1; i < data.mXAxisCombo.getItemCount(); i++)
					if (time.equals(((com.bravoria.dashboard.displaymodel.Field) data.mXAxisCombo.getItemAt(i)).getTableInternalName()))
						data.mXAxisCombo.setSelectedIndex(i);
				data.mStartDateTextField.setText("2026-12-11");
				data.mEndDateTextField.setText("2026-12-13");
				data.mIntervalCombo.setSelectedItem("Day");
				find(dlg, AbstractButton.class, "OK").doClick();
				return null;
			});
			Component trend = null;
			for (int i = 0; i < 100 && trend == null; i++, Thread.sleep(100))
				trend = onEdt(() -> other(main.getContentPane(), charts));
			charts.add(trend);
			values(((ChartFrame) trend).getChart(), "[2026-12-12]", 7);
		}
	}

	@Test(timeout = 60000)
	public void f_metricsServiceAnswersOverTheWebApplicationsHttpConnector() throws Exception
	{
		// last: the metrics service in the web server's JVM (this one) signs the Analyzer's statics on anew; it reads the warehouse's measures from the dashboard server
		java.io.InputStream in = new java.net.URL(PortalWebTest.base + "pjc_metricsservice&ACTION=PJC_S_GET_MD_ALL_MEASURES").openStream();
		String measures = Arrays.deepToString((Object[]) new java.io.ObjectInputStream(in).readObject());
		in.close();
		assertTrue(measures, measures.contains("Count"));
	}

	@Test(timeout = 60000)
	public void g_metricsServiceAnswersEachCallForItsOwnMeasures() throws Exception
	{
		AnalyzerApp service = new AnalyzerApp(true);
		String[][] count = null, remaining = null;
		for (String[] row : service.getTargetTableMeasures())
			if (row[1].equals("Count"))
				count = new String[][] {row};
			else if (row[1].equals("Remaining"))
				remaining = new String[][] {row};
		// a second call on the same service lists each time dimension once, and the dimensions of its own measure
		String trend = Arrays.deepToString(service.getXAxisDimensions("Trend", remaining));
		assertTrue(trend, trend.contains("calendar"));
		assertEquals(trend, Arrays.deepToString(service.getXAxisDimensions("Trend", remaining)));
		String levels = Arrays.deepToString(service.getXAxisDimensions("Distribution", count));
		assertTrue(levels, levels.contains("Level"));
		// the view's measures, one row each after the header
		String[][] measures = service.getSelectedMeasures(panel.getResourceID());
		String rows = "";
		for (int i = 1; i < measures.length; i++)
			rows += measures[i][1] + " ";
		assertTrue(rows, rows.equals("Count Remaining ") || rows.equals("Remaining Count "));
	}

	@Test(timeout = 60000)
	public void h_viewWhoseDisplaysFailToLoadSaysWhy() throws Exception
	{
		com.bravoria.dashboard.clientinterfaces.rmi.IViewMDs views = (com.bravoria.dashboard.clientinterfaces.rmi.IViewMDs) java.lang.reflect.Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] {com.bravoria.dashboard.clientinterfaces.rmi.IViewMDs.class}, (p, m, a) -> {
				throw new java.rmi.RemoteException("connection lost");
			});
		com.bravoria.dashboard.displayserver.ViewMDDataObj view = new com.bravoria.dashboard.displayserver.ViewMDDataObj("Defects", views, false);
		try
		{
			view.getProperty(com.bravoria.dashboard.displayserver.ViewMDDataObj.STATE_METRIC_DISPLAYS);
			fail("the failed load went unreported");
		}
		catch (RuntimeException e)
		{
			assertTrue(String.valueOf(e), e.getCause() instanceof java.rmi.RemoteException);
		}
	}

	@Test(timeout = 60000)
	public void i_folderThatTheServerFailsToLoadOrRenameSaysWhyAndKeepsItsName() throws Exception
	{
		com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD md = (com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD) java.lang.reflect.Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] {com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD.class}, (p, m, a) -> {
				if (m.getName().equals("renameTo") && a[0].equals("Taken"))
					return false;
				throw new java.rmi.RemoteException("connection lost");
			});
		FileFolderMDDataObj folder = new FileFolderMDDataObj(md);
		try
		{
			folder.getProperty(FileFolderMDDataObj.STATE_FOLDERS);
			fail("the failed load went unreported");
		}
		catch (RuntimeException e)
		{
			assertTrue(String.valueOf(e), e.getCause() instanceof java.rmi.RemoteException);
		}
		folder.setInitialize(true);
		folder.setPropertyEx(FileFolderMDDataObj.STATE_NAME, "Reports");
		// the server refuses the name, then cannot be reached: the folder keeps the name it has there
		folder.renameTo("Taken");
		assertEquals("Reports", folder.toString());
		try
		{
			folder.renameTo("Sales");
			fail("the failed rename went unreported");
		}
		catch (RuntimeException e)
		{
			assertTrue(String.valueOf(e), e.getCause() instanceof java.rmi.RemoteException);
		}
		assertEquals("Reports", folder.toString());
	}

	@Test(timeout = 60000)
	public void i_userWhoseFieldsFailToLoadSaysWhyAndLoadsThemLater() throws Exception
	{
		boolean[] down = {true};
		com.bravoria.dashboard.clientinterfaces.rmi.IUserMD user = (com.bravoria.dashboard.clientinterfaces.rmi.IUserMD) java.lang.reflect.Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] {com.bravoria.dashboard.clientinterfaces.rmi.IUserMD.class}, (p, m, a) -> {
				if (down[0] && m.getName().equals("getPhone"))
					throw new java.rmi.RemoteException("connection lost");
				return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getName();
			});
		com.bravoria.dashboard.administrator.UserMDDataObj data = new com.bravoria.dashboard.administrator.UserMDDataObj(user);
		try
		{
			data.getProperty(com.bravoria.dashboard.administrator.UserMDDataObj.STATE_ACTIVE);
			fail("the failed load went unreported");
		}
		catch (RuntimeException e)
		{
			assertTrue(String.valueOf(e), e.getCause() instanceof java.rmi.RemoteException);
		}
		down[0] = false;
		assertEquals(Boolean.TRUE, data.getProperty(com.bravoria.dashboard.administrator.UserMDDataObj.STATE_ACTIVE));
	}
}
