/*
 * Shows a collection's task logs in a sortable, read-only table, with a right-click menu to stop
 * running collections, undo or delete finished ones, and open a log's detail window. onCreateView
 * builds the table and menu, and onInitialUpdate rebuilds the model from mObj; refresh and an undo
 * both call onInitialUpdate. Each selection change enables menu items according to the selected
 * log's status. Menu clicks and double-clicks go through the listener classes to the do* methods,
 * which map table rows to data objects through the TableSorter model. Stopping and deleting run on
 * their own threads with a progress dialog while application input is disabled.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IProxy;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.framework.ProgressDisplay;
import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.BrowserView;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.MDIChildWnd;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;
import com.bravoria.dashboard.jaf.TableEx;
import com.bravoria.dashboard.jaf.TableModelEx;
import com.bravoria.dashboard.jaf.TableSorter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class CollectionLogMDsGeneralPage
  extends TabbedPageView
{
  /**
   * Fixed 10-pixel margin on every side, returned by getInsets.
   */
  final Insets INSETS = new Insets(10, 10, 10, 10);
  ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
  /**
   * Built with a back reference to this page so that its selection changes reach doEnableMenu; the
   * false argument goes to the editable constructor.
   */
  protected MyTableEx mcntrlTable = new MyTableEx(this, false);
  protected TableModelEx mTableModel = null;
  /**
   * Collection that setTableModel wraps in the table model; it is set by setCollectionLogMDsObject
   * and again on each setTableModel call.
   */
  public CollectionLogMDDataCollObj mObj = null;
  /**
   * Headings and menu labels are looked up once, when the page is constructed, from the main
   * frame's resource bundle.
   */
  protected final String szNameColumnHeading = getResource("IDS_NAME_COLUMN_HEADING", null);
  protected final String szHostColumnHeading = getResource("IDS_HOST_COLUMN_HEADING", null);
  protected final String szStatusColumnHeading = getResource("IDS_STATUS_COLUMN_HEADING", null);
  protected final String szDurationColumnHeading = getResource("IDS_DURATION_COLUMN_HEADING", null);
  protected final String szRowsColumnHeading = getResource("IDS_ROWS_COLUMN_HEADING", null);
  protected final String szStartColumnHeading = getResource("IDS_START_COLUMN_HEADING", null);
  protected final String szEndColumnHeading = getResource("IDS_END_COLUMN_HEADING", null);
  protected final String szProjectNameColumnHeading = getResource("IDS_PROJECT_NAME_COLUMN_HEADING", null);
  protected final String IDS_STOP_COLLECTION = getResource("IDS_STOP_COLLECTION_MENU_ITEM", null);
  protected final String IDS_UNDO_COLLECTION = getResource("IDS_UNDO_COLLECTION_MENU_ITEM", null);
  protected final String IDS_DELETE_LOG = getResource("IDS_DELETE_LOG_MENU_ITEM", null);
  protected final String IDS_SHOW_LOG_DETAILS = getResource("IDS_PROPERTIES_MENU_ITEM", null);
  /**
   * One shared popup menu; its items start disabled in onCreateView and are switched on and off by
   * doEnableMenu.
   */
  protected JPopupMenu popupMenu = new JPopupMenu();
  protected JMenuItem miStopCollection = new JMenuItem(this.IDS_STOP_COLLECTION);
  protected JMenuItem miUndoCollection = new JMenuItem(this.IDS_UNDO_COLLECTION);
  protected JMenuItem miDeleteLog = new JMenuItem(this.IDS_DELETE_LOG);
  protected JMenuItem miProperties = new JMenuItem(this.IDS_SHOW_LOG_DETAILS);
  
  public Insets getInsets()
  {
    return this.INSETS;
  }
  
  public void setCollectionLogMDsObject(CollectionLogMDDataCollObj collectionLogs)
  {
    this.mObj = collectionLogs;
  }
  
  /**
   * Puts the table in the centre with a 10-pixel vertical gap and adds the four menu items, with a
   * separator before Properties. All items stay disabled until a row is selected, and mouse
   * handling is attached last.
   */
  public void onCreateView()
  {
    setPageTitle(getResource("IDS_GENERAL_LABEL", null));
    setLayout(new BorderLayout(0, 10));
    
    add(this.mcntrlTable.getScrollPane(), "Center");
    
    MyActionListener listener = new MyActionListener();
    
    this.miStopCollection.addActionListener(listener);
    this.popupMenu.add(this.miStopCollection);
    this.miStopCollection.setEnabled(false);
    this.miUndoCollection.addActionListener(listener);
    this.popupMenu.add(this.miUndoCollection);
    this.miUndoCollection.setEnabled(false);
    this.miDeleteLog.addActionListener(listener);
    this.popupMenu.add(this.miDeleteLog);
    this.miDeleteLog.setEnabled(false);
    this.popupMenu.addSeparator();
    this.miProperties.addActionListener(listener);
    this.popupMenu.add(this.miProperties);
    this.miProperties.setEnabled(false);
    this.mcntrlTable.add(this.popupMenu);
    
    // The same handling is added to the scroll pane, so clicks on the scroll pane outside the
    // table rows get the same double-click and popup behaviour.
    this.mcntrlTable.addMouseListener(new MyMouseAdapter(this));
    
    this.mcntrlTable.getScrollPane().addMouseListener(new MyMouseAdapter(this));
  }
  
  /**
   * Called on every selection change; with no selection it returns at once and leaves the items as
   * they were.
   */
  void doEnableMenu()
  {
    int selectedRow = this.mcntrlTable.getSelectedRow();
    if (selectedRow == -1) {
      return;
    }
    // Selected rows are view indices, so the sorter's getDataObject is used to reach the object
    // behind the row as displayed.
    CollectionLogMDDataObj selectedLog = (CollectionLogMDDataObj)((TableSorter)this.mcntrlTable.getModel()).getDataObject(selectedRow);
    String status = (String)selectedLog.getProperty("CollectionLogStatus");
    // Properties is enabled for any selected log, whatever its status.
    this.miProperties.setEnabled(true);
    // Running collections can only be stopped; finished ones can be undone or deleted
    if (status.equals("ACTIVE"))
    {
      this.miStopCollection.setEnabled(true);
      this.miUndoCollection.setEnabled(false);
      this.miDeleteLog.setEnabled(false);
    }
    else
    {
      this.miStopCollection.setEnabled(false);
      this.miUndoCollection.setEnabled(true);
      this.miDeleteLog.setEnabled(true);
    }
  }
  
  /**
   * Active document of the main frame, used when opening a log's detail window.
   */
  public BrowserDocument getBrowserDocument()
  {
    return (BrowserDocument)FrameBase.getMainFrame().getActiveDocument();
  }
  
  /**
   * Reached through the main frame's active view instead; the delete thread uses this one.
   */
  public BrowserDocument getBrowserDocumentForActiveView()
  {
    return ((BrowserView)FrameBase.getMainFrame().getActiveView()).getBrowserDocument();
  }
  
  /**
   * Opens or raises the detail window for the first selected row while a wait cursor shows; the
   * finally block restores the cursor even on the early return when nothing is selected.
   */
  void doShowProperties()
  {
    Cursor oldCursor = FrameBase.setCursor(new Cursor(3));
    try
    {
      int selectedRow = this.mcntrlTable.getSelectedRow();
      if (selectedRow == -1) {
        return;
      }
      CollectionLogMDDataObj selectedLog = (CollectionLogMDDataObj)((TableSorter)this.mcntrlTable.getModel()).getDataObject(selectedRow);
      BrowserDocument browserDocument = getBrowserDocument();
      // The document's copy of the log, found by CollectionLogID, is preferred as the key for its
      // frame; the row's own object is used when the lookup finds none.
      CollectionLogMDDataCollObj collectionLogs = (CollectionLogMDDataCollObj)browserDocument.getProperty("CollectionLogs");
      CollectionLogMDDataObj logObj = collectionLogs.lookup((String)selectedLog.getProperty("CollectionLogID"));
      if (logObj == null) {
        logObj = selectedLog;
      }
      // At most one detail window per log: an existing one is brought to the front, otherwise the
      // CollectionLogTemplate opens a document and the new frame is recorded for the log.
      Object frame = BrowserDocument.getFrameforObject(logObj);
      if (frame != null) {
        ((FrameBase)frame).toFront();
      } else {
        BrowserDocument.setFrameForObject(DesignerApp.getApplication().getDocumentTemplate("CollectionLogTemplate").openDocument(logObj, true), logObj);
      }
    }
    finally
    {
      FrameBase.setCursor(oldCursor);
    }
  }
  
  /**
   * Asks for confirmation with the selection count in the message, and any answer other than 0
   * cancels. On confirmation the work moves to StopTasksThread, which reads the selection again
   * itself.
   */
  void doStopCollection()
  {
    int[] selectedRows = this.mcntrlTable.getSelectedRows();
    String title = getResource("IDS_STOP_TASK_TITLE", null);
    int answer = OptionPaneEx.showConfirmDialog(getResource("IDS_STOP_SELECTED_TASKS_MESSAGE", new String[] { String.valueOf(selectedRows.length) }), title, 0);
    if (answer != 0) {
      return;
    }
    new StopTasksThread(this).start();
  }
  
  /**
   * Undoes each selected log on this thread, then rebuilds the table and asks the main frame to
   * refresh all views.
   */
  void doUndoCollection()
  {
    int[] selectedRows = this.mcntrlTable.getSelectedRows();
    String title = getResource("IDS_DELETE_CONFIRMATION_TITLE", null);
    int answer = OptionPaneEx.showConfirmDialog(getResource("IDS_UNDO_COLLECTIONS_CONFIRMATION_MESSAGE", new String[] { String.valueOf(selectedRows.length) }), title, 0);
    if (answer != 0) {
      return;
    }
    // Sums the counts returned by undoCollection for the acknowledgement; for example, three logs
    // returning 2, 0 and 5 report 7.
    int undoneCount = 0;
    Cursor oldCursor = FrameBase.setCursor(null);
    try
    {
      for (int row = 0; row < selectedRows.length; row++)
      {
        Object dataObject = ((TableSorter)this.mcntrlTable.getModel()).getDataObject(selectedRows[row]);
        undoneCount += ((CollectionLogMDDataObj)dataObject).undoCollection();
        ((CollectionLogMDDataObj)dataObject).refresh();
      }
      // The rows are read through the old model above before it is replaced here, so selectedRows
      // stays valid for the whole loop.
      onInitialUpdate();
      
      FrameBase.getMainFrame().routeMenuAction("ID_VIEW_REFRESH_ALL", null);
      OptionPaneEx.showMessageDialog(getResource("IDS_UNDO_COLLECTION_ACK_MESSAGE", new String[] { String.valueOf(undoneCount) }), getResource("IDS_UNDO_COLLECTION_ACK_TITLE", null), 1);
    }
    catch (Exception ignored) {}
    // If any step throws, the rest of the loop, the rebuild and the acknowledgement are all
    // skipped, but the cursor is still restored here.
    FrameBase.setCursor(oldCursor);
  }
  
  /**
   * Formats a message from the main frame's bundle with the given arguments; callers pass null
   * when there are none.
   */
  public String getResource(String key, Object[] args)
  {
    return ResourceLoaderHelper.GetMessage(FrameBase.getMainFrame().getResourceBundle(), key, args);
  }
  
  /**
   * Confirms with the number of selected rows, as doStopCollection does, then hands the deletion
   * to DeleteLogThread.
   */
  void doDeleteLog()
  {
    this.mcntrlTable.getSelectedRow();
    int[] selectedRows = this.mcntrlTable.getSelectedRows();
    
    String title = getResource("IDS_DELETE_CONFIRMATION_TITLE", null);
    int answer = OptionPaneEx.showConfirmDialog(getResource("IDS_DELETE_LOGS_CONFIRMATION_MESSAGE", new String[] { String.valueOf(selectedRows.length) }), title, 0);
    if (answer != 0) {
      return;
    }
    new DeleteLogThread(this).start();
  }
  
  /**
   * Repaints the table; when changes are not to be saved, an edit in progress is stopped.
   */
  public void onUpdate(boolean saveChanges, String hint)
  {
    this.mcntrlTable.updateUI();
    if ((!saveChanges) && (this.mcntrlTable.isEditing())) {
      this.mcntrlTable.getCellEditor().stopCellEditing();
    }
  }
  
  /**
   * Sleeps 3000 ms on the calling thread, then rebuilds the table from mObj; any exception is
   * printed to standard output and swallowed.
   */
  public void refresh()
  {
    try
    {
      Thread.sleep(3000L);
      onInitialUpdate();
    }
    catch (Exception e)
    {
      System.out.println(new StringBuffer().append("Exception caught refreshing log table: ").append(e).toString());
    }
  }
  
  /**
   * Rebuilds from the current collection and applies the default sort.
   */
  public void onInitialUpdate()
  {
    setTableModel(this.mObj, true);
  }
  
  /**
   * Each call builds a new TableModelEx and TableSorter over the collection and installs the
   * sorter as the table's model.
   */
  protected void setTableModel(CollectionLogMDDataCollObj collectionLogs, boolean initialSort)
  {
    try
    {
      this.mObj = collectionLogs;
      // Headings and property names are parallel arrays: position i of one labels the property at
      // position i of the other. The sort below relies on start time being at index 6.
      String[] columnHeadings = { this.szNameColumnHeading, this.szHostColumnHeading, this.szProjectNameColumnHeading, this.szStatusColumnHeading, this.szDurationColumnHeading, this.szRowsColumnHeading, this.szStartColumnHeading, this.szEndColumnHeading };
      
      String[] propertyNames = { "CollectionLogName", "CollectionLogHostName", "CollectionProjectName", "CollectionLogStatus", "Duration", "CollectionLogRowsInserted", "CollectionLogStartTime", "CollectionLogFinishTime" };
      
      this.mTableModel = new TableModelEx(columnHeadings, propertyNames, this.mObj, null);
      TableSorter sorter = new TableSorter(this.mTableModel);
      this.mcntrlTable.setModel(sorter);
      if (initialSort)
      {
        this.mcntrlTable.sizeColumnsToFit(-1);
        // Sort by start time, newest first
        sorter.sortByColumn(6, false);
      }
      this.mcntrlTable.updateUI();
      this.mcntrlTable.getScrollPane().updateUI();
    }
    catch (Exception e)
    {
      // Errors are printed with a stack trace and swallowed; if setModel was not reached, the
      // previous model stays in place.
      System.out.println("CollectionLogMDsGeneralPage::onInitialUpdate():: + ex");
      e.printStackTrace();
    }
  }
  
  /**
   * Sends each popup item's action to its do* method by comparing the event source with the item
   * fields.
   */
  class MyActionListener
    implements ActionListener
  {
    MyActionListener() {}
    
    public void actionPerformed(ActionEvent event)
    {
      Object source = event.getSource();
      if (source == CollectionLogMDsGeneralPage.this.miStopCollection) {
        CollectionLogMDsGeneralPage.this.doStopCollection();
      } else if (source == CollectionLogMDsGeneralPage.this.miUndoCollection) {
        CollectionLogMDsGeneralPage.this.doUndoCollection();
      } else if (source == CollectionLogMDsGeneralPage.this.miDeleteLog) {
        CollectionLogMDsGeneralPage.this.doDeleteLog();
      } else if (source == CollectionLogMDsGeneralPage.this.miProperties) {
        CollectionLogMDsGeneralPage.this.doShowProperties();
      }
    }
  }
  
  /**
   * A double-click opens the detail window; the popup is shown only while a row is selected.
   */
  static class MyMouseAdapter
    extends MouseAdapter
  {
    private final CollectionLogMDsGeneralPage page;
    
    MyMouseAdapter(CollectionLogMDsGeneralPage page)
    {
      this.page = page;
    }
    
    public void mouseClicked(MouseEvent event)
    {
      if (event.getClickCount() >= 2) {
        this.page.doShowProperties();
      }
    }
    
    /**
     * The popup trigger is checked on both press and release because platforms differ in which of
     * the two reports it.
     */
    public void mousePressed(MouseEvent event)
    {
      if ((event.isPopupTrigger()) && 
        (this.page.mcntrlTable.getSelectedRow() != -1)) {
        this.page.popupMenu.show(event.getComponent(), event.getX(), event.getY());
      }
    }
    
    public void mouseReleased(MouseEvent event)
    {
      if ((event.isPopupTrigger()) && 
        (this.page.mcntrlTable.getSelectedRow() != -1)) {
        this.page.popupMenu.show(event.getComponent(), event.getX(), event.getY());
      }
    }
  }
  
  /**
   * Table that tells its page about every selection change, so the menu items follow the selected
   * log.
   */
  static class MyTableEx
    extends TableEx
  {
    private final CollectionLogMDsGeneralPage page;
    
    public MyTableEx(CollectionLogMDsGeneralPage page)
    {
      this.page = page;
    }
    
    public MyTableEx(CollectionLogMDsGeneralPage page, boolean editable)
    {
      super(editable);
      this.page = page;
    }
    
    public void valueChanged(ListSelectionEvent event)
    {
      super.valueChanged(event);
      // The check covers selection events fired while the superclass constructor runs, before page
      // is assigned.
      if (this.page != null) {
        this.page.doEnableMenu();
      }
    }
  }
  
  /**
   * Deletes the selected logs on a background thread. It closes their open windows, removes them
   * from the document's collection, then asks the server to delete the log files host by host.
   */
  static class DeleteLogThread
    extends Thread
  {
    private final CollectionLogMDsGeneralPage page;
    
    DeleteLogThread(CollectionLogMDsGeneralPage page)
    {
      this.page = page;
    }
    
    public void run()
    {
      // The selection is read before clearSelection below empties it; after that, doEnableMenu
      // finds no selected row.
      int selectedRow = this.page.mcntrlTable.getSelectedRow();
      
      int[] selectedRows = this.page.mcntrlTable.getSelectedRows();
      
      Cursor oldCursor = FrameBase.setCursor(new Cursor(3));
      Application.getApplication().disableInput();
      ProgressDisplay display = null;
      // Holds the selected objects, in selection order, for the deletion loop.
      Vector selectedLogs = new Vector();
      try
      {
        BrowserDocument browserDocument = this.page.getBrowserDocumentForActiveView();
        Frame frame = null;
        // Parent for the progress dialog is the applet's frame, or else the main frame when it is
        // an AWT Frame; otherwise it stays null.
        if (Application.getApplication().isRunningAsApplet())
        {
          frame = Application.getApplication().getApplet().getFrame();
        }
        else
        {
          Component mainFrame = FrameBase.getMainFrame().getFrame();
          if ((mainFrame instanceof Frame)) {
            frame = (Frame)mainFrame;
          }
        }
        String title = this.page.getResource("IDS_DELETE_LOGS_STATUS_TITLE", null);
        String statusMessage = this.page.getResource("IDS_DELETE_LOGS_STATUS_MESSAGE", null);
        this.page.getResource("IDS_DELETE_LOGS_REFRESH_MESSAGE", null);
        String prepareMessage = this.page.getResource("IDS_DELETE_LOGS_PREPARE_MESSAGE", null);
        JScrollPane scrollPane = this.page.mcntrlTable.getScrollPane();
        JScrollBar scrollBar = null;
        if (scrollPane != null) {
          scrollBar = scrollPane.getVerticalScrollBar();
        }
        if (scrollBar != null) {
          // Scrolls back to the top before the rows change.
          scrollBar.setValue(0);
        }
        this.page.mcntrlTable.clearSelection();
        display = ProgressDisplay.createProgressDisplay(frame, title, prepareMessage, true, true, false);
        int count = selectedRows.length;
        float total = new Integer(count).floatValue();
        CollectionLogMDDataCollObj collectionLogs = (CollectionLogMDDataCollObj)browserDocument.getProperty("CollectionLogs");
        // Rows are turned into objects first, so the deletion loop below works on objects rather
        // than on row indices.
        for (int row = 0; row < count; row++)
        {
          CollectionLogMDDataObj log = (CollectionLogMDDataObj)((TableSorter)this.page.mcntrlTable.getModel()).getDataObject(selectedRows[row]);
          selectedLogs.addElement(log);
        }
        // Log ids to delete on the server, grouped by host name
        Hashtable logIdsByHost = new Hashtable();
        for (int index = 0; index < count; index++)
        {
          CollectionLogMDDataObj tableLog = (CollectionLogMDDataObj)selectedLogs.elementAt(index);
          CollectionLogMDDataObj documentLog = collectionLogs.lookup((String)tableLog.getProperty("CollectionLogID"));
          // When the document has no log with this id, this falls back to the current table log.
          if (documentLog == null) {
            documentLog = tableLog;
          }
          // The document's log and the table's log may each have an open window, so both are
          // closed; close failures are ignored and the deletion goes on.
          Object documentLogFrame = BrowserDocument.getFrameforObject(documentLog);
          if (documentLogFrame != null) {
            try
            {
              ((MDIChildWnd)documentLogFrame).onClose();
              ((MDIChildWnd)documentLogFrame).destroyFrame();
            }
            catch (Exception ignored) {}
          }
          Object tableLogFrame = BrowserDocument.getFrameforObject(tableLog);
          if (tableLogFrame != null) {
            try
            {
              ((MDIChildWnd)tableLogFrame).onClose();
              ((MDIChildWnd)tableLogFrame).destroyFrame();
            }
            catch (Exception ignored) {}
          }
          String logId = (String)documentLog.getProperty("CollectionLogID");
          String hostName = (String)documentLog.getProperty("CollectionLogHostName");
          // For example, logs A and B on host h1 and C on h2 give {h1: [A, B], h2: [C]}, so the
          // server is called once per host.
          if (logIdsByHost.containsKey(hostName))
          {
            ((Vector)logIdsByHost.get(hostName)).addElement(logId);
          }
          else
          {
            Vector logIds = new Vector();
            logIds.addElement(logId);
            logIdsByHost.put(hostName, logIds);
          }
          // Removed from the document's collection here; the table is resynced only after the
          // loop.
          collectionLogs.delete(documentLog, false);
          // With fewer than 100 logs every item updates the dialog; with more, only every tenth
          // does. For example, with 250 logs updates come at index 9, 19 and so on, and index 9
          // shows 9/250 = 0.036.
          if ((total < 100.0F) || ((index + 1) % 10 == 0))
          {
            display.updateStatus(index / total);
            display.updateMessage(new StringBuffer().append(statusMessage).append(index + 1).toString());
          }
          // Cancel takes effect after the current log is removed; hosts are still sent the ids
          // gathered so far, since the map holds only the logs already processed.
          if (display.getCancelOperation()) {
            break;
          }
        }
        IProxy proxy = DashboardDocument.getServerApplicationObject().getProxy();
        Enumeration hosts = logIdsByHost.keys();
        // A failure on one host is swallowed and the next host is tried.
        while (hosts.hasMoreElements()) {
          try
          {
            String host = (String)hosts.nextElement();
            Vector logIds = (Vector)logIdsByHost.get(host);
            display.updateMessage(new StringBuffer().append("Deleting task logs from host ").append(host).toString());
            display.pack();
            proxy.deleteLogFiles(host, logIds);
          }
          catch (Throwable ignored) {}
        }
        ((TableSorter)this.page.mcntrlTable.getModel()).tableChanged(null);
        // The sorter was told to resync by tableChanged(null) after the deletions, before this
        // repaint.
        this.page.mcntrlTable.updateUI();
        this.page.mcntrlTable.getScrollPane().updateUI();
        
        ((DesignerDocument)browserDocument).updateAllViews(true, null);
      }
      catch (Exception e)
      {
        // The message is shown with every colon turned into a line break, so "Delete failed: host
        // down" shows as two lines.
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        int colonIndex = message.lastIndexOf(":");
        if (colonIndex == -1) {
          colonIndex = 0;
        }
        OptionPaneEx.showMessageDialog(new StringBuffer().append("Exception caught: ").append(message.replace(':', '\n')).toString(), "Error", 0);
      }
      // This cleanup runs after success and after a handled exception: the dialog is disposed,
      // input is re-enabled and the cursor is restored.
      if (display != null)
      {
        display.dispose();
        display = null;
      }
      Application.getApplication().enableInput();
      FrameBase.setCursor(oldCursor);
    }
  }
  
  /**
   * Stops each selected collection in turn on a background thread, with the same input lock and
   * progress dialog as DeleteLogThread.
   */
  static class StopTasksThread
    extends Thread
  {
    private final CollectionLogMDsGeneralPage page;
    
    StopTasksThread(CollectionLogMDsGeneralPage page)
    {
      this.page = page;
    }
    
    public void run()
    {
      Cursor oldCursor = FrameBase.setCursor(new Cursor(3));
      Application.getApplication().disableInput();
      ProgressDisplay display = null;
      try
      {
        // The selection is read here, on this thread, when it starts.
        int[] selectedRows = this.page.mcntrlTable.getSelectedRows();
        String title = this.page.getResource("IDS_STOP_TASKS_STATUS_TITLE", null);
        String statusMessage = this.page.getResource("IDS_STOP_TASKS_STATUS_MESSAGE", null);
        String prepareMessage = this.page.getResource("IDS_STOP_TASKS_PREPARE_MESSAGE", null);
        Frame frame = null;
        if (Application.getApplication().isRunningAsApplet())
        {
          frame = Application.getApplication().getApplet().getFrame();
        }
        else
        {
          Component mainFrame = FrameBase.getMainFrame().getFrame();
          if ((mainFrame instanceof Frame)) {
            frame = (Frame)mainFrame;
          }
        }
        display = ProgressDisplay.createProgressDisplay(frame, title, prepareMessage, true, true, false);
        CollectionLogMDDataObj log = null;
        int count = selectedRows.length;
        float total = new Integer(count).floatValue();
        for (int index = 0; index < count; index++)
        {
          display.updateMessage(new StringBuffer().append(statusMessage).append(index + 1).toString());
          log = (CollectionLogMDDataObj)((TableSorter)this.page.mcntrlTable.getModel()).getDataObject(selectedRows[index]);
          log.stopCollection(false, false);
          // Progress is the share already finished; with 4 rows it moves through 0.25, 0.5, 0.75
          // and 1.0.
          display.updateStatus((index + 1) / total);
          // Cancel stops after the current collection, and the remaining selected ones are left as
          // they are.
          if (display.getCancelOperation()) {
            break;
          }
        }
        ((TableSorter)this.page.mcntrlTable.getModel()).tableChanged(null);
        // The sorter is told by tableChanged(null) to resync before this repaint.
        this.page.mcntrlTable.updateUI();
      }
      catch (Exception ignored) {}
      // An exception in the loop is swallowed, and this cleanup still runs.
      if (display != null)
      {
        display.dispose();
        display = null;
      }
      Application.getApplication().enableInput();
      FrameBase.setCursor(oldCursor);
    }
  }
}
