package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMDs;
import com.bravoria.dashboard.framework.CollectionTypeMDDataCollObj;
import com.bravoria.dashboard.framework.CollectionTypeMDDataObj;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;
import com.bravoria.dashboard.jaf.TableEx;
import com.bravoria.dashboard.jaf.TableModelEx;
import com.bravoria.dashboard.jaf.TableSorter;
import com.bravoria.dashboard.utilities.ExceptionMessageParser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;

/**
 *  The Class <CODE>CollectionTypeMDsGeneralPage</CODE> contains all the
 *  visual elements for the Collection Types dashboard page.  This class 
 *  houses all the vizual elements and responds to all the actions for
 *  that area of the dashboard.  It contains the menu that pops up and
 *  performs the actions for the collection types list.
 */
public class CollectionTypeMDsGeneralPage extends TabbedPageView
{
    final Insets INSETS = new Insets(10,10,10,10);

    ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

    /** The Table Control to show collection types metadata */
    protected MyTableEx mcntrlTable = new MyTableEx(this, false);
    protected TableModelEx mTableModel = null;
    /** The collection types */
    protected CollectionTypeMDDataCollObj mObj = null;


    // Translated Column Headings
    protected final String szTaskName = getResource("IDS_TASK_LIST_NAME_LABEL", null);
    protected final String szConnected = getResource("IDS_TASK_LIST_CONNECTED_LABEL", null);
    protected final String szHost = getResource("IDS_TASK_LIST_HOST_LABEL", null);
    protected final String szEnabled = getResource("IDS_TASK_LIST_ENABLED_LABEL", null);
    protected final String szAgent = getResource("IDS_TASK_LIST_AGENT_LABEL", null);
    protected final String szProjectNameColumnHeading = getResource("IDS_PROJECT_NAME_COLUMN_HEADING", null);
    
    // Popup Menu Stuff
    protected final String IDS_RUN_TASK = getResource("IDS_RUN_TASK_MENU_ITEM", null);
    protected final String IDS_SHOW_DETAILS = getResource("IDS_PROPERTIES_MENU_ITEM", null);
	protected JPopupMenu popupMenu = new JPopupMenu();
	protected JMenuItem miProperties = new JMenuItem(IDS_SHOW_DETAILS);
    protected JMenuItem miRunTask = new JMenuItem(IDS_RUN_TASK);
    
	public Insets getInsets() 
	{
		return INSETS;
	}

	/**
	 *  Assign a collection types object.
	 */
	public void setCollectionTypeMDsObject(CollectionTypeMDDataCollObj Obj)
	{
		mObj = Obj;
	}

	/**
	 *  Construct the visual elements that comprise this dashboard page.
	 *  Set up the action listeners/ mouse adapters.
	 */
	public void onCreateView() 
	{
		setPageTitle("General Page");
		setLayout(new BorderLayout(0, 10));
		add(mcntrlTable.getScrollPane(), BorderLayout.CENTER); 

        miProperties.addActionListener(new MyActionListener());
        miRunTask.addActionListener(new MyActionListener());
        
        popupMenu.add(miRunTask);
        popupMenu.addSeparator();
        popupMenu.add(miProperties);
        
        // Both items stay disabled until doEnableMenu sees a selected row.
        miProperties.setEnabled(false);
        miRunTask.setEnabled(false);
        
        mcntrlTable.add(popupMenu);
        
        // The listener goes on both the table and its scroll pane, so a click on the empty area
        // below the rows is also handled.
        mcntrlTable.addMouseListener(new MyMouseAdapter(this));
        mcntrlTable.getScrollPane().addMouseListener(new MyMouseAdapter(this));
        
	}
	
	/**
	 *  This method is called whenever the selection is changed in the list.
	 *  The table is a custom <code>TableEx</code>, whose instance extends and
	 *  overrides the <code>valueChanged()</code> method.  When the value is 
	 *  changed (ie. the selection is changed), this mehtod is called.  This
	 *  method enables the popup menu choices.
	 */
	void doEnableMenu()
	{
		// A selected row count of -1 means nothing is selected.
		int nRow = mcntrlTable.getSelectedRow();
        miProperties.setEnabled(nRow != -1);
		miRunTask.setEnabled(nRow != -1);
	}
	
	public BrowserDocument getBrowserDocument()
	{
		return (BrowserDocument)FrameBase.getMainFrame().getActiveDocument();
	}

	/**
	 *  Handle messages localization.
	 *  @param szId The ID of the message.
	 *  @param Params The parameters specific to the message.
	 */
	public String getResource(String szId, Object[] Params)
	{
		return ResourceLoaderHelper.GetMessage(FrameBase.getMainFrame().getResourceBundle(), szId, Params);
	}
	
	/**
	 *  This method runs the selected task.  Errors are caught and displayed
	 *  appropriately.
	 */
	void doRunTask()
	{
		CollectionTypeMDDataObj collObj = null;
		CollectionTypeMDDataCollObj collections = null;
		String strMsg;
        String strTitle;
        String strHost = null;
        String strCollType = null;
		
		BrowserDocument doc = getBrowserDocument();
		
		// Set cursor to hourglass.
		Cursor cursor = FrameBase.setCursor(null);
		
		// Now attempt to start the collection
		try
		{
			int nRow = mcntrlTable.getSelectedRow();
			TableSorter sortedTable = (TableSorter)mcntrlTable.getModel();
 
			collections = (CollectionTypeMDDataCollObj)doc.getProperty("CollectionTemplates");
			collObj = (CollectionTypeMDDataObj)sortedTable.getDataObject(nRow);
            strCollType = (String) collObj.getProperty("CollectionTypeName");
 			// Prefers the document's shared template object with the same name, so an open
 			// properties frame for it can be found. Falls back to the table row object.
 			collObj = collections.lookup(strCollType);
			if (collObj == null) 
            {
                collObj = (CollectionTypeMDDataObj)sortedTable.getDataObject(nRow);
            }
			FrameBase frame = (FrameBase)doc.getFrameforObject(collObj);
			if (frame != null)
			{
				doc = (BrowserDocument)frame.getActiveView().getDocument();
				doc.updateAllViews(false, null);
				Object selectedObj = doc.getSelectedUserObj();
				if (selectedObj instanceof CollectionTypeMDDataObj)
				{
					// Refuses to start while the open frame holds unsaved edits, because the
					// server would run the saved settings.
					if (((CollectionTypeMDDataObj)selectedObj).isDirty())
					{
						strTitle = getResource("IDS_START_TASK_TITLE", null);
						strMsg = getResource("IDS_START_TASK_ERROR_MESSAGE_SAVE_CHANGES", null);
						OptionPaneEx.showMessageDialog(strMsg, strTitle, JOptionPane.INFORMATION_MESSAGE);
						FrameBase.setCursor(cursor);
						return;
					}
				}
			}
			
			// Start the collection.
			strCollType =  (String) collObj.getProperty("CollectionTypeName");
			// The host is read from the server's current metadata, not from the table row.
			ICollectionTypeMD collectionType =
				DashboardDocument.getServerApplicationObject().getCollectionTypeMD(strCollType);
			strHost = collectionType.getHostName();
			DashboardDocument.getServerApplicationObject().getProxy().startCollection(
				strHost, strCollType, null);				
	        // Refreshes all views so the new task status shows before the message box appears.
	        FrameBase.getMainFrame().routeMenuAction("ID_VIEW_REFRESH_ALL", null);
			
	        // Post a message that the collection task started.
	        strTitle = getResource("IDS_START_TASK_TITLE", null);
	        strMsg = getResource("IDS_START_TASK_MESSAGE", new String[]{strCollType, strHost});
	        OptionPaneEx.showMessageDialog(strMsg, strTitle, JOptionPane.INFORMATION_MESSAGE);
			
		}
		catch(Exception e)
		{
			// Post an error message that an exception has occurred.
			strTitle = getResource("IDS_START_TASK_TITLE", null);
			strMsg = null;
			// A message containing "Connection" is reported as no collector on the host. The host
			// may still be null if the failure came before it was read.
			if (e.getMessage() != null && e.getMessage().trim().indexOf("Connection") != -1)
			{
				strMsg = getResource("IDS_START_TASK_ERROR_MESSAGE_NO_COLLECTOR", 
					new String[]{ strHost });
			}
			else
			{
				strMsg = getResource("IDS_START_TASK_ERROR_MESSAGE_EXCEPTION", 
					 new String[]{ ExceptionMessageParser.getMessage(e) });
			}
			OptionPaneEx.showMessageDialog(strMsg, strTitle, JOptionPane.ERROR_MESSAGE);
		}
		
		FrameBase.setCursor(cursor);
	}
        
	/**
	 * Brings an existing frame for the collection type to the front, or opens a new one and
	 * records it for later lookups.
	 */
	void doShowProperties()
	{
		Object frame;
		
		Cursor cursor = FrameBase.setCursor(null);
		
		// Assumes a row is selected; the menu and the popup trigger are only available when one
		// is.
		int nRow = mcntrlTable.getSelectedRow();
		
		TableSorter sortedTable = (TableSorter)mcntrlTable.getModel();
		BrowserDocument doc = getBrowserDocument();
		CollectionTypeMDDataCollObj collections = (CollectionTypeMDDataCollObj)doc.getProperty("CollectionTemplates");
		String strCollType = (String) ((CollectionTypeMDDataObj)sortedTable.getDataObject(nRow)).getProperty("CollectionTypeName");
		CollectionTypeMDDataObj collObj = collections.lookup(strCollType);
		
		// Uses the same lookup as doRunTask, so both actions find the same frame.
		if (collObj == null) collObj = (CollectionTypeMDDataObj)sortedTable.getDataObject(nRow);
		frame = BrowserDocument.getFrameforObject(collObj);
		if (frame != null)
			((FrameBase)frame).toFront();
		else
		{
			BrowserDocument.setFrameForObject(
				DesignerApp.getApplication().getDocumentTemplate("CollectionTemplate").openDocument(collObj, true),
				collObj);
		}
		
		FrameBase.setCursor(cursor);
	}

	/**
	 *  Update the assigned collection objects and type meta data
	 *  heirarchy.
	 */
	public void refresh()
	{
		try
		{
			// The host status is carried over from the old collection object because the reloaded
			// one would not have it. A null mObj or a remote failure is ignored silently.
			Object statusObj = mObj.getProperty("CollectorHostsStatus");
			ICollectionTypeMDs collectionTypes =
				DashboardDocument.getServerApplicationObject().getCollectionTypeMDs();
			mObj = new CollectionTypeMDDataCollObj(collectionTypes);
			mObj.setPropertyEx("CollectorHostsStatus", statusObj);
			mObj.load();
			onInitialUpdate();
		}
		catch (Exception e) {}
	}
	
	/**
	 *  When the display is finalized, assign the columns headings to be diplayed
	 *  and their values.  Set the text size of the columns and apply to the table.
	 */
	public void onInitialUpdate() 
	{
        // Headers and Properties are matched by position, so the two arrays must keep the same
        // order and length.
        String[] Headers = new String [] {szTaskName, szProjectNameColumnHeading, szEnabled, szConnected, szHost, szAgent};
		String[] Properties = new String [] { 
			"CollectionTypeName",  
            "ProjectName",  
			"CollectionTypeEnabled", 
			"HostNameAndStatus",
			"CollectionTypeHostName",
			"CollectionTypeAgentType"
		};

		mTableModel = new TableModelEx(Headers, Properties, mObj, false);
		TableSorter sortedModel = new TableSorter(mTableModel);
		mcntrlTable.setModel(sortedModel);
		// Passing -1 resizes all columns to fit the table width.
		mcntrlTable.sizeColumnsToFit(-1);
		mcntrlTable.updateUI();
	}
	
	/**
	 *  The <CODE>CollectionTypeMDsGeneralPage</CODE> class implements the
	 *  <CODE>ActionListener</CODE> interface for popup menu actions.
	 */
	class MyActionListener implements ActionListener 
	{		
		/**
		 *  Respond to any of the menu selections.
		 */
		public void actionPerformed(ActionEvent event) 
		{
			Object source = event.getSource();
			if(source == miProperties) {
				doShowProperties();
			}
			if(source == miRunTask) {
				doRunTask();
			}
		}

	};
	
	static class MyMouseAdapter extends MouseAdapter
	{
		private final CollectionTypeMDsGeneralPage generalPage;
		
		MyMouseAdapter(CollectionTypeMDsGeneralPage generalPage)
		{
			this.generalPage = generalPage;
		}
		
		public void mouseClicked(MouseEvent me) {
			if (me.getClickCount() >= 2 && generalPage.mcntrlTable.getSelectedRow() != -1) {
				generalPage.doShowProperties();
			}
		}
		
		public void mousePressed(MouseEvent me)
		{
			// The popup trigger can come on press or release depending on the platform, so both
			// events are checked.
			if  (me.isPopupTrigger() && ( generalPage.mcntrlTable.getSelectedRow() != -1)) {
				generalPage.popupMenu.show(me.getComponent(), me.getX(), me.getY());
			}
		}
		
		public void mouseReleased(MouseEvent me)
		{
			if  (me.isPopupTrigger() && ( generalPage.mcntrlTable.getSelectedRow() != -1)) {
				generalPage.popupMenu.show(me.getComponent(), me.getX(), me.getY());
			}
		}
	}
	
	static class MyTableEx extends TableEx
	{
		private final CollectionTypeMDsGeneralPage generalPage;
		
		/**
		 * Leaves generalPage null, which valueChanged checks for.
		 */
		public MyTableEx(CollectionTypeMDsGeneralPage generalPage)
		{
			this.generalPage = generalPage;
		}
		
		public MyTableEx(CollectionTypeMDsGeneralPage generalPage, boolean bIsComboDataObj)
		{
			super(bIsComboDataObj);
			this.generalPage = generalPage;
		}
		
		/**
		 *  The <code>valueChanged()</code> method is overriden by this class to provide
		 *  the necessary funcitonality to support disabling and enabling the popup menu.
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			// This can run during superclass construction, before generalPage is assigned, hence
			// the null check.
			super.valueChanged(e);
			if (generalPage != null)
				generalPage.doEnableMenu();
		}
		
	};
}
