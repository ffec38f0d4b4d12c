/*
 * Builds an explorer-style workspace: a split pane with a browser view on the left, the desktop
 * pane wrapped in a RightPanel on the right, and a header bar above them. Hiding the explorer
 * swaps the top panel for the bare right panel in the workspace, and mbViewExplorer records which
 * one is shown for the menu check mark. Tree selections update the header's text and icon. Menu
 * commands go to the active view, then this frame, then the application.
 */
package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 *  This class is a derived class of MDIFrameWnd
 *  This class creates a framework that is similar with MS Explorer
 *  There is a browser view on the left and regular MDI views on the right
 */


public class MDIFrameWndEx extends MDIFrameWnd {
	RightPanel		mRightPanel; //the panel for children views
	HeaderBar		mHeaderBar;
 	JPanel			mLeftPanel = new JPanel(new BorderLayout());    //the panel for explorer
	JSplitPane 		mSplitPane = new JSplitPane();
	JPanel			mTopPanel;
	boolean			mbViewExplorer = true;
	
    public MDIFrameWndEx () {
       setMainFrame(this);
	}
   
   /**
    * Does not call the base version, so the desktop pane reaches the workspace only through the
    * RightPanel. The split pane is created anew here, replacing the one from the field
    * initializer.
    */
   public void onCreateWorkspace() {
	    mRightPanel = new RightPanel(mDesktopPane);
	    mHeaderBar = new HeaderBar();
	    mComponent.getSize();

		mTopPanel = new JPanel(new BorderLayout());
		mSplitPane = new JSplitPane();

		loadSplitPane();
		// A negative location asks JSplitPane to size the divider from the left component's
		// preferred size.
		mSplitPane.setDividerLocation(-1);
		
	    mTopPanel.add(mSplitPane, BorderLayout.CENTER);
	    mTopPanel.add(mHeaderBar, BorderLayout.NORTH);
		mWorkspace.add(mTopPanel);
		
		// Dispatches through this class's onMenuSelected, which passes ID_SYSTEM_LAF on to the
		// base handler.
		onMenuSelected("ID_SYSTEM_LAF", null);
	}
	public void loadSplitPane() {
	    mSplitPane.setLeftComponent(mLeftPanel);
	    mSplitPane.setRightComponent(mRightPanel);

	}
	/**
	 * Places the view in the explorer panel. A BrowserView also gets its close button wired to
	 * hideExplorer and its tree selection wired to the header bar.
	 */
	public void setActiveView(View pView) {
	   	mActiveView = pView;
	    mLeftPanel.add(pView);
	    if( pView instanceof BrowserView) {
	    	BrowserView b = (BrowserView)pView;
			b.addMouseListernerForCloseButton(new SymMouseListener(this));
			b.addTreeSelectionListener(new SymSelectionListener());
	    }
	 }
	 
     public boolean onMenuSelected(String  pActionCommand, Object pObj)
    {
        if ( pActionCommand.equals ( "ID_EXPLORER"))
        {
            	if ( mbViewExplorer )
            	{
            		hideExplorer();
            	}
            	else
            	{
            		showExplorer();
            	}
                return true;
        }
        else if ( pActionCommand.equals ("ID_WINDOW_CLOSE") || pActionCommand.endsWith("ID_APP_EXIT"))
        {
           if ( closeChildWnd ())  {
		        onClose();
           }
           return true;
        }
        return super.onMenuSelected( pActionCommand, pObj);
    }
    
    /** closes all documents and exits the application
    */
    public boolean onClose() {
		Application pApp = com.bravoria.dashboard.jaf.Application.getApplication() ;
		pApp.closeAllDocuments ();
		pApp.onExit ();
		return true;
    }
    
	public void showExplorer() {
       // hideExplorer put mRightPanel directly into the workspace, which took it out of the split
       // pane, so loadSplitPane must attach it again before the top panel returns.
       mWorkspace.remove(mRightPanel);
		loadSplitPane();
        mWorkspace.add(mTopPanel);
        mWorkspace.updateUI();
		mbViewExplorer = true; 
	}
	public void hideExplorer() {
       mWorkspace.remove(mTopPanel);
        mWorkspace.add(mRightPanel);
        mWorkspace.updateUI();
		mbViewExplorer = false; 
	}
	
   public boolean onUpdateMenuUI ( Object pMenu)
   {
        if ( pMenu instanceof JMenuItem)
        {
                JMenuItem  pMenuItem  = (JMenuItem)pMenu; 
                if ( pMenuItem.getActionCommand ().equals( "ID_EXPLORER"))
                {
                     pMenuItem.setSelected(mbViewExplorer);
                     return true;
                }
        }
        return super.onUpdateMenuUI (pMenu);
   }
   
   public boolean closeChildWnd ()
   {
	   // Rereads the size after each close, so the bound follows any change onClose makes to the
	   // list; the first refusal stops the loop and returns false.
	   int nChildFrames = mrgChildWnd.size();      
       for (int iWndCnt = 0; iWndCnt < nChildFrames; iWndCnt++)
       {
           MDIChildWnd pWnd  = (MDIChildWnd)mrgChildWnd.elementAt(iWndCnt);
           if ( pWnd . onClose ()   == false) {
               return false;
           }
           nChildFrames = mrgChildWnd.size();
        }
        return true;
 }
  
   /**
    * Unlike the base version, this does not consult the active child window; it returns false when
    * no handler takes the command.
    */
   public boolean routeMenuAction(String cmd, Object pObj)
    {
		if (mActiveView != null && mActiveView.routeMenuAction (cmd, pObj))
		{
			return true;
		}
		if (onMenuSelected (cmd, pObj))
		{
			return true;
		}
		
		if (Application.getApplication().onMenuSelected(cmd, pObj))
		{
			return true;
		}
		
		return false;
 }
   
   public static class SymMouseListener extends MouseAdapter {
		private final MDIFrameWndEx mFrame;
		public SymMouseListener(MDIFrameWndEx frame) {
			this.mFrame = frame;
		}
		public void mouseClicked(MouseEvent event) {
			mFrame.hideExplorer();  //close button is clicked on
    	}
	}



	class SymSelectionListener implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent event) {
			// A cleared selection has no lead path. Nodes are assumed to be
			// DefaultMutableTreeNode, and the icon changes only for a DocumentData that has a
			// "DefaultIcon" property, so otherwise the previous icon stays.
			TreePath selectedPath = event.getNewLeadSelectionPath();
			if(selectedPath == null) {
				return;
			}
			Object pSelected = selectedPath.getLastPathComponent ();
			if ( pSelected != null  )
			{
				mHeaderBar.setTextLabel ( pSelected.toString() ); 
				Object pUserObject = ((DefaultMutableTreeNode)pSelected).getUserObject();
				if ( pUserObject instanceof DocumentData)  {
					DocumentData docData = (DocumentData)pUserObject;
					ImageIcon icon = (ImageIcon) docData.getProperty("DefaultIcon");
		
					if ( icon != null )  {
						mHeaderBar.setImageLabel ( icon); 
					}
				}
			}
		
		}
	}
}
