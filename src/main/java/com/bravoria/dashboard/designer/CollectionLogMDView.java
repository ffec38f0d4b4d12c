/*
 * Shows a task log in three tabbed pages (general, parameters and output log), and all three share
 * the data object selected in the browser document. onInitialUpdate hands that object to each
 * page. If its status is ACTIVE, it also starts a repeating 20-second timer whose ticks refresh
 * the object and the general page until the status leaves ACTIVE. Menu commands load the output
 * log or refresh the selection, and closing the view removes its frame and stops the timer.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.TabbedView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.Timer;

public class CollectionLogMDView		extends TabbedView	implements ActionListener
{

	CollectionLogMDGeneralPage 	mGeneralPage		= new CollectionLogMDGeneralPage();
	CollectionLogMDParametersPage 	mParametersPage  	= new CollectionLogMDParametersPage();
	CollectionLogMDOutputLogPage	mOutputLogPage  	= new CollectionLogMDOutputLogPage();

    	protected Timer statusTimer = null ;

	public	CollectionLogMDView()
	{
	}
	
	/**
	 * Timer tick; it reads the object through the general page, which holds the same instance as
	 * the other two pages.
	 */
	public void actionPerformed(ActionEvent e) {
	    mGeneralPage.mObj.refresh();
	    mGeneralPage.onUpdate(true, null) ;
	    if (!((String)mGeneralPage.mObj.getProperty("CollectionLogStatus")).equals("ACTIVE"))
		statusTimer.stop();
	}
	
	public void onCreateView()
	{
		super.onCreateView();

		addTabbedPageView(mGeneralPage);
		addTabbedPageView(mParametersPage);
		addTabbedPageView(mOutputLogPage);
	}

        public BrowserDocument getBrowserDocument()
    	{
		return (BrowserDocument) mDocument;
	}

	public void onInitialUpdate()
	{

		CollectionLogMDDataObj obj = (CollectionLogMDDataObj)( getBrowserDocument().getSelectedUserObj() );
		mGeneralPage.setCollectionLogMDObject(obj);
		mParametersPage.setCollectionLogMDObject(obj);
		mOutputLogPage.setCollectionLogMDObject(obj);

		setTitle((String)obj.getProperty("CollectionLogName") + " [Task Log]");
		setIcon((ImageIcon)obj.getProperty("DefaultIcon"));
	
		// Add a timer to update the page.
	        if (((String)obj.getProperty("CollectionLogStatus")).equals("ACTIVE")) {
	            // Only an ACTIVE task gets a timer; otherwise statusTimer stays null, which
	            // onCloseView checks before stopping it.
	            statusTimer = new Timer(20000, this);
	            statusTimer.setRepeats(true);
	            statusTimer.start();
	        }
				
		// Runs last so that the pages already hold the object when the base class does its own
		// initial update.
		super.onInitialUpdate();
	}

	public void onCloseView()
	{
		BrowserDocument doc = getBrowserDocument();
		BrowserDocument.removeFrame(getParentFrame());
	        // Stop timer
	        if (statusTimer != null)
	            statusTimer.stop() ;
	}

	public void onViewClosed()
	{
		DesignerDocument.updateButtonBar();
	}

	public boolean onMenuSelected(String menuItemID, Object menuItemObject)
	{
		if ( menuItemID.equals( "ID_VIEW_OUTPUT_LOG" ) )
		{
			// The log is fetched in a background thread, so this returns before the log text
			// appears.
			mOutputLogPage.getLogFile();
			return true;
		}
		else if ( menuItemID.equals("ID_VIEW_REFRESH_SELECTION" ) )
		{
			CollectionLogMDDataObj obj = (CollectionLogMDDataObj)(getBrowserDocument().getSelectedUserObj() );
			if (obj != null)
			{
				obj.refresh();
				onUpdate(true, null);
			}
			return true;
		}
		return super.onMenuSelected(menuItemID, menuItemObject);
	}
}
