/*
 * Shows one traffic-light gauge inside a metric display frame and gives it a right-click menu for
 * z-order, delete, properties and save-as. The constructor wires menus and listeners, then takes
 * the light component from the gauge metadata object and adds it to the frame's centre. That same
 * object is edited by the properties dialog, deleted from the document and published by save-as.
 * Menu actions are routed by source identity through SymAction and SaveAsListener, and properties,
 * save-as and delete all set TOUCH_SESSION_STATE on the browser document. Properties, delete and
 * save-as are disabled for non-admin users each time the menu opens.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displayserver.DisplayServerHelper;
import com.bravoria.dashboard.displayserver.GaugePropsMDDataObj;
import com.bravoria.dashboard.displayserver.PrintManager;
import com.bravoria.dashboard.displayserver.PrintableDocument;
import com.bravoria.dashboard.displayserver.TreeNodeInfoCollObj;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.thirdpartycontrols.TrafficLight;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/************************************************************************
* Class: Traffic Light Frame Class
************************************************************************/
public class TrafficLightFrame extends MetricDisplayFrame
{
	/************************************************************************
	* public member functions
	************************************************************************/

	/************************************************************************
	* Constructor: TrafficLightFrame()
	************************************************************************/
	public TrafficLightFrame() {}
	/**
	 * Order matters: super gets the gauge object, initialize builds the menu texts and listeners,
	 * and the gauge object is initialised before getTrafficLight is asked for the component. The
	 * mouse listener goes on both the light and the frame so a popup trigger on either opens the
	 * menu; save-as uses its own listener instead of SymAction.
	 */
	public TrafficLightFrame(GaugePropsMDDataObj gaugePropsMDObj, String szResouceId)
	{
		super(gaugePropsMDObj);
		mViewResourceID = szResouceId;
		initialize();
		mGaugePropsMDObj = gaugePropsMDObj;
		mGaugePropsMDObj.initialize();
		mTrafficLight = mGaugePropsMDObj.getTrafficLight();
		add("Center", mTrafficLight);
		setTitle(gaugePropsMDObj.getTitle());
		SymMouse aSymMouse = new SymMouse();
		mTrafficLight.addMouseListener(aSymMouse);
		this.addMouseListener(aSymMouse);
		SaveAsListener saveAsListener = new SaveAsListener();	
		mSaveAsItem.addActionListener(saveAsListener);
	}

	/************************************************************************
	* Function: public boolean showPropertiesDlg()
	************************************************************************/
	public boolean showPropertiesDlg()
	{
		// Same path as choosing Properties from the menu; returns true only when the dialog ended
		// with OK.
		return onProperties();
	}

	/************************************************************************
	* Function: public boolean onProperties()
	************************************************************************/
	public boolean onProperties() 
	{
		// The dialog gets the frame's document, and isOK is read once setVisible returns. On OK
		// the title is refreshed and the browser view stored under STATE_ANALYZER_BROWSERVIEW
		// updates its menus; the session is marked touched whether the dialog was accepted or
		// cancelled.
		boolean rtr = false;
		GaugePropertiesDlg aGaugePropertiesDlg = new GaugePropertiesDlg(true, mGaugePropsMDObj);
		aGaugePropertiesDlg.setDocument(mDocument);
		aGaugePropertiesDlg.setVisible(true);
		
		if (aGaugePropertiesDlg.isOK() == true)
		{
			rebuildCurrentSelection();
			rtr = true;

			((AnalyzerBrowserView)getBrowserDocument().getProperty("STATE_ANALYZER_BROWSERVIEW")).forceUpdateMenuUI();
		}
	
		// mark the session as touched
		getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));
		return rtr;
	}

	/************************************************************************
	* Function: public void rebuildCurrentSelection()
	************************************************************************/
	public void rebuildCurrentSelection()
	{
		// reset title
		setTitle(mGaugePropsMDObj.getTitle());
		return;
	}

	/************************************************************************
	* Function: public void initialize()
	************************************************************************/
	public void initialize()
	{
		// Menu texts are loaded before listeners are attached. SymAction serves six items here,
		// while Save As is wired separately in the constructor.
		loadMenusFromResource();
	
		// Add item event listener
		SymAction symAction = new SymAction();
		mPropertiesItem.addActionListener(symAction);
		mBringFrontItem.addActionListener(symAction);
		mSendBackItem.addActionListener(symAction);
		mDeleteItem.addActionListener(symAction);
		mPrintItem.addActionListener(symAction);
		mPrintPreviewItem.addActionListener(symAction);
	}

	/************************************************************************
	* Function: void loadMenusFromResource()
	************************************************************************/
	void loadMenusFromResource()
	{
		// Bring To Front menu
		mBringFrontItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_BRING_FRONT_MENUITEM"));
		// Items go into the menu in display order: bring to front, send to back, delete, a
		// separator, properties, save as.
		mContextMenu.add(mBringFrontItem);
		// Send To Back menu
		mSendBackItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SEND_BACK_MENUITEM"));
		mContextMenu.add(mSendBackItem);
		// Delete Selection menu
		mDeleteItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DELETE_MENUITEM"));
		mContextMenu.add(mDeleteItem);
		mContextMenu.addSeparator();
		// Properties menu
		mPropertiesItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PROPERTIES_MENUITEM"));
		mContextMenu.add(mPropertiesItem);
		// Save As menu
		mSaveAsItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SAVE_AS_MENUITEM"));
		mContextMenu.add(mSaveAsItem);
	}

	/************************************************************************
	* private member functions
	************************************************************************/

	/************************************************************************
	* Function: private void onUpdateMenuUI()
	************************************************************************/
	private void onUpdateMenuUI()
	{
		// only administrators may use properties, delete and save as
		if (!isAdminUser())
		{
			// Items are only disabled here, never re-enabled, so for a non-admin user they stay
			// off once the menu has opened.
			mPropertiesItem.setEnabled(false);
			mDeleteItem.setEnabled(false);
			mSaveAsItem.setEnabled(false);
		}
	}

	/************************************************************************
	* Function: void onSaveAs()
	************************************************************************/
	void onSaveAs()
	{ 
	    	// The session is marked touched before any check, so even an early return for an
	    	// unsaved gauge sets it.
	    	getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));
	
		String szPublishViewError = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PUBLISH_VIEW_ERROR_LABEL");
		String szPublishFileError = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PUBLISH_FILE_ERROR_LABEL");
		String szSlash  = FileSystemService.FILE_SEPARATOR;
	
		// A gauge that was never saved cannot be published; the user is warned and the method
		// returns.
		if (mGaugePropsMDObj.isNew())
		{
			OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SAVE_VIEW_MESSAGE"),
										   ResourceLoaderHelper.getMessage(mResourceBundle, "IDR_SAVE_CONFIRM_TITLE"),
										   JOptionPane.WARNING_MESSAGE);	
			return;// check for error: file hasn't been saved yet
		}
	
		Vector availableFormats = new Vector();
		String defaultFormat;
		// GaugeType picks the default format: 0 or above gives PNG with HTML offered, a negative
		// value gives HTML with PNG offered. The property is cast straight to Integer, so it must
		// hold one.
		int nChartType = ((Integer) mGaugePropsMDObj.getProperty("GaugeType")).intValue();
	
		// Traffic light chart being saved as
		if (nChartType >= 0)	
		{
			// default - PNG
			defaultFormat = "PNG";
			availableFormats.addElement("HTML");
		} else {
			// default - HTML
			defaultFormat = "HTML";
			availableFormats.addElement("PNG"); 
		}
	
		SaveAsDialog saveAsDlg = new SaveAsDialog(mGaugePropsMDObj.getTitle(), defaultFormat, availableFormats);
		saveAsDlg.setVisible(true);
	
		if (saveAsDlg.isOK() == true)
		{
		  
	  		// get the new name and file format for the object to be published
	  		String szNewSaveAsName =  saveAsDlg.getCanonicalFileName();
	  		String szNewSaveAsFormat = saveAsDlg.getFileFormat();
	
			// file name limit: 120 characters
			if (szNewSaveAsName.length() >= 120)
			{
				// Reached for names of 120 characters or more, so 119 is the longest accepted
				// name.
				OptionPaneEx.showMessageDialog(szPublishFileError, "Error", JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			// get the node path including the node name
			TreeNodeInfoCollObj aTreeNodeInfoCollObj = (TreeNodeInfoCollObj)getBrowserDocument().getProperty("STATE_TREE_NODE_COLLECTION");
			// The published file lives under PublishedViews, then the view's node hierarchy from
			// the tree node collection, then the entered name passed through ensureValidFileName
			// with '-'.
			String szDisplayHierarchy = aTreeNodeInfoCollObj.getNodeHierarchy(mViewResourceID);
			String szFileName = ("PublishedViews" + szSlash + szDisplayHierarchy + szSlash + 
								 FileSystemService.ensureValidFileName(szNewSaveAsName, new Character('-')));
		
			try
			{
				// full path limit: 240 characters
				if ((AnalyzerApp.getServerApplication().getAbsoluteWebDirectory() + szSlash + szFileName).length() >= 240)
				{
					// The check measures web directory, separator and relative path together; 240
					// characters or more stops the save. If getting the web directory throws, the
					// exception is swallowed and publishing goes ahead without this check.
					OptionPaneEx.showMessageDialog(szPublishViewError, "Error", JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			catch (Exception e) {}		
	  			
			// finally, publish the object
			DisplayServerHelper.publish(AnalyzerApp.getServerApplication(), mGaugePropsMDObj, szNewSaveAsFormat, szFileName);
		}	
	}
	
	/************************************************************************
	* Function: void onBringToFront()
	************************************************************************/
	void onBringToFront()
	{
		// Container.add with an existing child first removes it and then inserts it at index 0,
		// which Swing paints last and so shows on top; updateUI then refreshes the look.
		getParent().add(this, 0);
		updateUI();
	}

	/************************************************************************
	* Function: void onSendToBack()
	************************************************************************/
	void onSendToBack()
	{
		// Index -1 appends the frame at the end of its parent's child list, the bottom of the
		// z-order.
		getParent().add(this, -1);
		updateUI();
	}

	/************************************************************************
	* Function: void onDelete()
	************************************************************************/
	void onDelete()
	{
		// The session is marked touched before the confirmation, so it is set even when the user
		// cancels; the delete runs only when confirmDelete returns true.
		getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));
		if (confirmDelete() == true)	
			deleteTrafficLight();
	}

	/************************************************************************
	* Function: void deleteTrafficLight()
	************************************************************************/
	void deleteTrafficLight()
	{
		// Removes the gauge object from the document, hides the frame instead of removing it from
		// its parent, and repaints the parent with no delay to clear its area.
		getDocument().delete(mGaugePropsMDObj);
		setVisible(false);
		getParent().repaint(0);	
	}

	/************************************************************************
	* Function: void onPrint()
	************************************************************************/
	void onPrint()
	{
		try
		{
			// Any exception while building or printing the page is caught and dropped, so nothing
			// is shown to the user on failure; print preview below does the same.
			PrintManager printMgr = onPreparePrinting();
			printMgr.print();
		}
		catch (Exception e) {}
	}

	/************************************************************************
	* Function: void onPrintPreview()
	************************************************************************/
	void onPrintPreview()
	{
		try
		{
			PrintManager printMgr = onPreparePrinting();
			printMgr.preview();
		}
		catch (Exception e) {}
	}

	/************************************************************************
	* Function: PrintManager onPreparePrinting()
	************************************************************************/
	PrintManager onPreparePrinting()
	{
		// The printable page holds the frame title, the light's status image, a line break and the
		// status text; both text calls pass the same 4 and true.
		PrintManager printMgr = new PrintManager();
		PrintableDocument printableDoc = printMgr.createPrintableDocument("Printer");
		printableDoc.addText(getTitle(), 4, true);
		printableDoc.addIcon(mTrafficLight.getStatusImage());
		printableDoc.addNewLine();
		printableDoc.addText(mTrafficLight.getStatusText(), 4, true);
		return printMgr;
	}

	/************************************************************************
	* Event Listeners
	************************************************************************/

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Dispatches by identity against the menu item fields; an event from any other source
			// is ignored.
			Object temp = e.getSource();
			if (temp == mPropertiesItem)
				onProperties();
			else if (temp == mBringFrontItem)
				onBringToFront();
			else if (temp == mSendBackItem)
				onSendToBack();
			else if (temp == mDeleteItem)
				onDelete();
			else if (temp == mPrintItem)
				onPrint();
			else if (temp == mPrintPreviewItem)
				onPrintPreview();
		}
	}
	/************************************************************************
	* Class: SymMouse
	************************************************************************/
	class SymMouse extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e) {}
	
		public void mousePressed(MouseEvent e)
		{
			// isPopupTrigger is checked on both press and release because platforms differ in
			// which of the two marks a popup request. Before showing, the frame is brought to the
			// front and admin-only items are disabled for other users; the menu is placed at the
			// event's x and y relative to the light.
			Object object = e.getSource();
			if (e.isPopupTrigger()) 
			{
				// bring view into focus
				onBringToFront();
				// update menu based upon user access rights
				onUpdateMenuUI();
				mContextMenu.show(mTrafficLight, e.getX(), e.getY());
			}
		}

		/************************************************************************
		* Function: public void mouseReleased(MouseEvent e)
		************************************************************************/
		public void mouseReleased(MouseEvent e)
		{
			// Same handling as mousePressed, for platforms that report the popup trigger on
			// release.
			Object object = e.getSource();
			if (e.isPopupTrigger())
			{
				// bring view into focus	
				onBringToFront();
				// update menu based upon user access rights
				onUpdateMenuUI();
				mContextMenu.show(mTrafficLight, e.getX(), e.getY());
			}
		}
	}

	/************************************************************************
	* Class: Save As Listener
	************************************************************************/
	class SaveAsListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e)
		{
			// mSaveAsItem is the only component the constructor registers with this listener.
			Object temp = e.getSource();
		
			if (temp == mSaveAsItem)
				onSaveAs();
		}
	}
	/************************************************************************
	* Member variables
	************************************************************************/
	private TrafficLight mTrafficLight;
	/**
	 * Gauge metadata shared by the properties dialog, delete, save-as and printing; assigned in
	 * the constructor after initialize has run.
	 */
	private GaugePropsMDDataObj mGaugePropsMDObj;
	/**
	 * Built once and filled by loadMenusFromResource; the items remain the same objects for the
	 * frame's life, which lets the listeners compare event sources by identity.
	 */
	JPopupMenu mContextMenu = new JPopupMenu();
	JMenuItem mBringFrontItem = new JMenuItem();
	JMenuItem mSendBackItem = new JMenuItem();
	JMenuItem mDeleteItem = new JMenuItem();
	JMenuItem mPrintItem = new JMenuItem();
	JMenuItem mPrintPreviewItem = new JMenuItem();
	JMenuItem mPropertiesItem = new JMenuItem();
	JMenuItem mSaveAsItem = new JMenuItem(); 
}
