/*
 * Hosts one gauge display inside the analyzer's browser view, wraps the gauge built from its
 * GaugePropsMDDataObj, and offers a right-click popup menu for gauge shape, stacking order,
 * delete, properties and Save As export. The constructor builds the menus and their listeners
 * first, then initializes the data object and places its gauge in the frame. Menu actions change
 * the shared data object, set the browser document's TOUCH_SESSION_STATE property and refresh the
 * browser view's menus through its STATE_ANALYZER_BROWSERVIEW property. Export builds a path under
 * PublishedViews from the view's node hierarchy and hands it to DisplayServerHelper.publish.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displayserver.DisplayServerHelper;
import com.bravoria.dashboard.displayserver.GaugePropsMDDataObj;
import com.bravoria.dashboard.displayserver.TreeNodeInfoCollObj;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.thirdpartycontrols.Gauge;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Frame window for displaying MetricDisplay object
 */

public class GaugeFrame extends MetricDisplayFrame implements java.awt.event.MouseListener
{
	/**
	 * Gauge component taken from mGaugePropsMDObj in the constructor; the frame and its popup menu
	 * listen for mouse presses on it.
	 */
	private Gauge mGauge;
	/**
	 * Groups the four shape items so that selecting one clears the other three check marks.
	 */
	private ButtonGroup mGaugeTypeGrp = new ButtonGroup();
	/**
	 * Display data shared with the properties dialog, the shape listener and export; it is
	 * assigned only after initialize() has added the menu listeners.
	 */
	private GaugePropsMDDataObj mGaugePropsMDObj;
	// declare event handler class.
	class SymAction implements java.awt.event.ActionListener {
		/**
		 * Sends the Properties, Bring to Front, Send to Back and Delete menu items to their
		 * handlers; Save As has its own listener.
		 */
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == mPropertiesItem)
				onGaugeProperties();
			else if (object == mBringFrontItem)
				onBringToFront();
			else if (object == mSendBackItem)
				onSendToBack();
			else if (object == mDeleteItem)
				onDelete();
		}
	}
	
	/**
	 * Stores the chosen shape in the data object as one of the four TYPE_GAUGE_* constants.
	 */
	class GaugeTypeListener implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event){
			Object object = event.getSource();
			if (object == mFullCircleItem)
			{
				mGaugePropsMDObj.setIndicatorType(GaugePropsMDDataObj.TYPE_GAUGE_FULL_CIRCLE);
			}
			else if (object == mHalfCircleItem)
			{
				mGaugePropsMDObj.setIndicatorType(GaugePropsMDDataObj.TYPE_GAUGE_HALF_CIRCLE);
			}
			else if (object == mLeftQuarterCircleItem)
			{
				mGaugePropsMDObj.setIndicatorType(GaugePropsMDDataObj.TYPE_GAUGE_LEFT_QUARTER_CIRCLE);
			}
			else if (object == mRightQuarterCircleItem)
			{
				mGaugePropsMDObj.setIndicatorType(GaugePropsMDDataObj.TYPE_GAUGE_RIGHT_QUARTER_CIRCLE);
			}
			
			// For a user who is neither an admin nor authorized for this view, the shape still
			// changes but the data object is marked not dirty, so the change is not counted as an
			// unsaved edit.
			if (!isAdminUser()
								&& !isUserAuthorized(mViewResourceID))
			{
				mGaugePropsMDObj.setDirty(false);
			}
	
			
			//Take care of updating the overall dirty set of views automatically
			((AnalyzerBrowserView)getBrowserDocument().getProperty(
					"STATE_ANALYZER_BROWSERVIEW")).forceUpdateMenuUI();
			
		}
	}
	
	/**
	 * Checks the menu item that matches the stored shape; any other value leaves all four
	 * unchecked.
	 */
	private void selectMenuItem(int indicatorType)
	{
		getBrowserDocument().setProperty(
				"TOUCH_SESSION_STATE", new Boolean(true));

		// Because the items share mGaugeTypeGrp, selecting one here also clears the previously
		// checked item.
		switch (indicatorType)
		{
			case GaugePropsMDDataObj.TYPE_GAUGE_FULL_CIRCLE:
				mFullCircleItem.setSelected(true);
				break;
				
			case GaugePropsMDDataObj.TYPE_GAUGE_HALF_CIRCLE:
				mHalfCircleItem.setSelected(true);
				break;
				
			case GaugePropsMDDataObj.TYPE_GAUGE_LEFT_QUARTER_CIRCLE:
				mLeftQuarterCircleItem.setSelected(true);
				break;
				
			case GaugePropsMDDataObj.TYPE_GAUGE_RIGHT_QUARTER_CIRCLE:
				mRightQuarterCircleItem.setSelected(true);
				break;
		}
	}

	/*
	 * class constructor.
	 *  setTitle(..) member function inherited from JFrame Object.
	 */
	public GaugeFrame(GaugePropsMDDataObj mdObj,String inViewResourceId) {
		// initialize() must run before the gauge is added because it creates the popup menu; the
		// menu listeners read mGaugePropsMDObj only when an item is chosen, after it has been set.
		super(mdObj);
		mViewResourceID = inViewResourceId;
		initialize();
		mGaugePropsMDObj = mdObj;
		// The field hash is set before initialize() so the gauge can be built with it, and
		// getGauge() is read only afterwards.
		mGaugePropsMDObj.setFieldHash(AnalyzerApp.getFieldHash());
		mGaugePropsMDObj.initialize();
		mGauge = mGaugePropsMDObj.getGauge();
		add("Center", mGauge);
		setTitle(mdObj.getTitle());

		// Both the frame and the gauge report to this object, so a right-click on either opens the
		// popup menu.
		addMouseListener(this);
		mGauge.addListener(this);
		mGaugeTypeGrp.add(mFullCircleItem);
		mGaugeTypeGrp.add(mHalfCircleItem);
		mGaugeTypeGrp.add(mLeftQuarterCircleItem);
		mGaugeTypeGrp.add(mRightQuarterCircleItem);
		
		// Runs after the four items join mGaugeTypeGrp so the check mark reflects the saved shape
		// when the menu first appears.
		this.selectMenuItem(mdObj.getIndicatorType());

		// event handler for publication operation
		SaveAsListener saveAsListener = new SaveAsListener();
		mSaveAsItem.addActionListener(saveAsListener);
		SymMouse aSymMouse = new SymMouse();
		addMouseListener(aSymMouse);
	}

	/*
	 * set up gauge popup menus and their listeners
	 */
	public void initialize() {
		// Menu text must exist before the listeners are attached and the popup is added to the
		// frame.
		loadMenusFromResource();
		// set menus event listeners
		SymPopup popupListener = new SymPopup();
		mGaugeMenu.addPopupMenuListener(popupListener);
		add(mGaugeMenu);
		SymAction laction = new SymAction();
		mPropertiesItem.addActionListener(laction);
		mBringFrontItem.addActionListener(laction);
		mSendBackItem.addActionListener(laction);
		mDeleteItem.addActionListener(laction);
		
		GaugeTypeListener gtListener = new GaugeTypeListener();
		mFullCircleItem.addActionListener(gtListener);
		mHalfCircleItem.addActionListener(gtListener);
		mLeftQuarterCircleItem.addActionListener(gtListener);
		mRightQuarterCircleItem.addActionListener(gtListener);
	}

    /*
     * Method loads menu definitions from resource file for given locale.
     */
    void loadMenusFromResource()
    {
    
        // The Gauge Type submenu comes first, followed by a separator, the stacking and delete
        // items, another separator, then Properties and Save As.
        mGaugeTypeMenu.setText(ResourceLoaderHelper.getMessage(mResourceBundle,"IDS_GAUGE_TYPE_MENU"));
        mGaugeMenu.add(mGaugeTypeMenu);

        mFullCircleItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle,
                "IDS_FULL_CIRCLE_MENUITEM"));
        mGaugeTypeMenu.add(mFullCircleItem);

        mHalfCircleItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle,
                "IDS_HALF_CIRCLE_MENUITEM"));
        mGaugeTypeMenu.add(mHalfCircleItem);

        mLeftQuarterCircleItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle,
                "IDS_LEFT_QUARTER_CIRCLE_MENUITEM"));
        mGaugeTypeMenu.add(mLeftQuarterCircleItem);
        
        mRightQuarterCircleItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle,
				"IDS_RIGHT_QUARTER_CIRCLE_MENUITEM"));
		mGaugeTypeMenu.add(mRightQuarterCircleItem);
        
        mGaugeMenu.addSeparator();

        mBringFrontItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle,
                "IDS_BRING_FRONT_MENUITEM"));
        mGaugeMenu.add(mBringFrontItem);

        mSendBackItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle,
                "IDS_SEND_BACK_MENUITEM"));
       
        mGaugeMenu.add(mSendBackItem);

        mDeleteItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle,
                "IDS_DELETE_MENUITEM"));
        mGaugeMenu.add(mDeleteItem);
        
        mGaugeMenu.addSeparator();

        mPropertiesItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle,
                "IDS_PROPERTIES_MENUITEM"));
        
        mGaugeMenu.add(mPropertiesItem);

        mSaveAsItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle,
                "IDS_SAVE_AS_MENUITEM"));
  
        mGaugeMenu.add(mSaveAsItem);

        
    } // end loadMenusFromResource()

	private void printComponent(java.awt.event.MouseEvent e) {
		Component c = e.getComponent();
		if (c == mGauge.getJCGauge()) {
			System.out.print("jc gauge: ");
		}
		else if (c == mGauge) {
			System.out.print("3rd party gauge: ");
		}
		else if (c == this) {
			System.out.print("gauge frame: ");
		}
		else {
			System.out.print("other component: ");
		}
	}

	// MouseListener interface implementation
	public void mousePressed(java.awt.event.MouseEvent e) {
		// Handled on both press and release because Swing reports the popup trigger on press on
		// some platforms and on release on others.
		if (e.isPopupTrigger()) {
			this.onBringToFront(); // pop gauge view to front
			mGaugeMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public void mouseEntered(java.awt.event.MouseEvent e) {
	}

	public void mouseClicked(java.awt.event.MouseEvent e) {
	}

	public void mouseReleased(java.awt.event.MouseEvent e) {
		if (e.isPopupTrigger()) {
			this.onBringToFront(); // pop gauge view to front
			mGaugeMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public void mouseExited(java.awt.event.MouseEvent e) {
	}

	/*
	 * method: showPropertiesDlg() display gauge properties dialog for this gauge.
	 */
	public boolean showPropertiesDlg() {
		// Public entry point to the same dialog as the Properties menu item; returns true only if
		// the user confirmed the dialog with OK.
		return onGaugeProperties();
	} // end showPropertiesDlg()

	/*
	 * method: onGaugeProperties( boolean ) display gauge properties dialog for this gauge.
	 */
	private boolean onGaugeProperties() {
		boolean bDialogOK = false;
		// call properties dialog box from here.
		GaugePropertiesDlg dlg = new GaugePropertiesDlg(true, mGaugePropsMDObj);
		dlg.setDocument(mDocument);
		dlg.setVisible(true);
		// On OK the title is refreshed from the edited properties and the browser view's menus are
		// updated so the dirty state shows.
		if (dlg.isOK()) {
			rebuildCurrentSelection();
			bDialogOK = true;
			//Take care of updating the overall dirty set of views automatically
			((AnalyzerBrowserView)getBrowserDocument().getProperty(
					"STATE_ANALYZER_BROWSERVIEW")).forceUpdateMenuUI();
		}
		
		// Runs whether the dialog was confirmed or cancelled.
		getBrowserDocument().setProperty(
				"TOUCH_SESSION_STATE", new Boolean(true));
		
		return bDialogOK;
	} // end onGaugeProperties()

	/*
	 * Refresh the frame title from the gauge properties.
	 */
	public void rebuildCurrentSelection() {
		setTitle(mGaugePropsMDObj.getTitle());
	} // end rebuildCurrentSelection()

	/**
	 * Runs each time the popup menu is about to open; for a non-admin user it disables Properties,
	 * Delete and Save As, and nothing here enables them again.
	 */
	void onUpdateMenuUI() {
		// if current user is not an admin, disable properties, delete and save as functions.
		if(!isAdminUser())
		{
			mPropertiesItem.setEnabled(false);
			mDeleteItem.setEnabled(false);
			mSaveAsItem.setEnabled(false);	
		}
	}

	void onSaveAs() {
		
		getBrowserDocument().setProperty(
				"TOUCH_SESSION_STATE", new Boolean(true));
		
		String s1 = ResourceLoaderHelper.getMessage(mResourceBundle,
				"IDS_PUBLISH_VIEW_ERROR_LABEL");
		String s2 = ResourceLoaderHelper.getMessage(mResourceBundle,
				"IDS_PUBLISH_FILE_ERROR_LABEL");
		String separator = FileSystemService.FILE_SEPARATOR;
		
		// An object that has never been saved is not exported; the user is told to save first.
		if (mGaugePropsMDObj.isNew() == true) {
			//user has attempted to operate save as on a new unsaved Metric Display Object.
			OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(mResourceBundle,
					"IDS_SAVE_VIEW_MESSAGE"),ResourceLoaderHelper.getMessage(mResourceBundle,
							"IDR_SAVE_CONFIRM_TITLE"),JOptionPane.OK_CANCEL_OPTION);
			return;
		}
		String szFileName = null;
		
		/*Support either HTML or PNG output for the Save As export.*/
		String defaultFormat; Vector optionalFormats = new Vector();
		// A GaugeType of 0 or more makes PNG the default format with HTML as the other choice; a
		// negative value reverses them, so -1 gives an HTML default.
		int indicatorType=((Integer)mGaugePropsMDObj.getProperty("GaugeType")).intValue();
		if(indicatorType>=0){
			defaultFormat="PNG";
			optionalFormats.addElement("HTML");
		}else{
			defaultFormat="HTML";
			optionalFormats.addElement("PNG");
		}
		
		SaveAsDialog dlg = new SaveAsDialog(mGaugePropsMDObj.getTitle(),defaultFormat,optionalFormats);
		dlg.setVisible(true);
		if (dlg.isOK()) {
			szFileName = dlg.getCanonicalFileName();
			String format = dlg.getFileFormat();
			
			// Names of 120 characters or more are rejected with the file error message before any
			// path is built.
			if (szFileName.length() >= 120)
			{
				OptionPaneEx.showMessageDialog(s2, "Error", JOptionPane.OK_CANCEL_OPTION);
				return;				
			}
			
			TreeNodeInfoCollObj nodeInfo = (TreeNodeInfoCollObj)getBrowserDocument().getProperty(
					"STATE_TREE_NODE_COLLECTION");
			
			String nodeParentPath = nodeInfo.getNodeHierarchy(mViewResourceID);
			
			// Relative publish path: for node hierarchy "Finance" and a name "Sales" that needs no
			// character replacement, with "/" as separator, this gives
			// "PublishedViews/Finance/Sales".
			String ret="PublishedViews"+ separator+ nodeParentPath;
			ret=ret+ separator+FileSystemService.ensureValidFileName(szFileName,new Character('-'));
			// Ensure path is valid
			try {
				String appPath = AnalyzerApp.getServerApplication().getAbsoluteWebDirectory()
						+ separator + ret;
				// The full path under the web directory must stay under 240 characters; if
				// resolving the directory throws, this check is skipped and publishing goes ahead.
				if (appPath.length() >= 240) {
					OptionPaneEx.showMessageDialog(s1, "Error",
							JOptionPane.OK_CANCEL_OPTION);
					return;
				}
			}
			catch (Exception e) {
			}
			DisplayServerHelper.publish(AnalyzerApp.getServerApplication(),
					mGaugePropsMDObj,format, ret);
		}
	} // end onSaveAs()

	void onBringToFront() {
		// Adding a component already in the parent moves it; index 0 is painted last in Swing, so
		// the gauge appears above its siblings.
		getParent().add(this, 0);
		updateUI();

	} // end onBringToFront()

	void onSendToBack() {
		// Index -1 appends the gauge at the end of the child list, which is painted first, putting
		// it behind the others.
		getParent().add(this, -1); // send this gauge to back of list and repaint.
		updateUI();
	}

	void onDelete() {
		getBrowserDocument().setProperty(
				"TOUCH_SESSION_STATE", new Boolean(true));
		
		// The gauge is removed only when the user confirms.
		if (confirmDelete() == true) {
			deleteGauge();
		}
	} // end onDelete()

	void deleteGauge() {
		// Removes the data object from the document, then hides the frame and repaints the parent
		// so the empty area is redrawn.
		getDocument().delete(mGaugePropsMDObj);
		setVisible(false);
		updateUI();
		getParent().repaint(0);
	} // end deleteGauge()

	
  
	/*
	 * mouse pressed in gauge frame window.
	 */
	void GaugeFrame_mousePressed(java.awt.event.MouseEvent event) {
	}

	class SymMouse extends java.awt.event.MouseAdapter {
		public void mousePressed(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			if (object == GaugeFrame.this)
				GaugeFrame_mousePressed(event);
		}
	}

	// save as action event listener
	class SaveAsListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			if (event.getSource() == mSaveAsItem)
				onSaveAs(); // do gauge export menu function
		}
	}
	class SymPopup implements javax.swing.event.PopupMenuListener {
		public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
		}

		public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
		}

		public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
			// Refreshes item enabled states just before the popup appears.
			if (e.getSource() == mGaugeMenu)
				onUpdateMenuUI();
		}
	}

	/*
	 * Pop-up menu to control gauge display functions.
	 */
	JPopupMenu mGaugeMenu = new JPopupMenu();
	JMenu mGaugeTypeMenu = new JMenu();
	JCheckBoxMenuItem mFullCircleItem = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mHalfCircleItem = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mLeftQuarterCircleItem = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mRightQuarterCircleItem = new JCheckBoxMenuItem();
	JMenuItem mBringFrontItem = new JMenuItem();
	JMenuItem mSendBackItem = new JMenuItem();
	JMenuItem mDeleteItem = new JMenuItem();
	JMenuItem mPropertiesItem = new JMenuItem();
	JMenuItem mSaveAsItem = new JMenuItem();

}
