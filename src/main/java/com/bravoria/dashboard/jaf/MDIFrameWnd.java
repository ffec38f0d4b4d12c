/*
 * Hosts child windows as internal frames on a desktop pane in the frame's workspace. The
 * MDIChildWnd wrappers are kept in mrgChildWnd so that the selected internal frame can be mapped
 * back to its child. Menu commands reach the active child first and then the base frame. Window
 * commands cascade, tile or step through frames, and look-and-feel commands restyle the frame
 * tree. Dirty checks, save-all and close-all walk the same child list.
 */
package com.bravoria.dashboard.jaf;

import java.awt.LayoutManager;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 *  This class is a derived class of FrameBase
 *  It implements multiple document interface UI
 *  i.e. a desk top pane is added to the main frame  
 *  The child windows are added to this desktopfrane as JInternalFrame 
 */
public  class MDIFrameWnd extends FrameBase {
     JDesktopPane  			mDesktopPane = new JDesktopPane();
	 /**
	  * Holds the MDIChildWnd wrappers in insertion order. Frames added through
	  * addChild(JInternalFrame) are not listed here, so getActiveFrame, isDirty, saveAll and
	  * closeAll never see them.
	  */
	 Vector 				mrgChildWnd = new Vector();
     /**
      * Pixel step between successive child positions; it is static, so every instance shares it.
      */
     private  static int 	mixOffset = 30;
     private  static int 	miyOffset = 30;
     /**
      * Index into getAllFrames shared by doNext and doPrev. It persists between calls and is
      * clamped again on each call, because the frame count can change.
      */
     int miCurrentFrameIndex = 0;  //which frame is currently selected. 

    public MDIFrameWnd () {
       
       setMainFrame( this );
    }
     
   /** bring the child window to front and resume it.
     */
   public void activeChildFrame (MDIChildWnd wnd )  {
        if ( wnd . getFrame () instanceof JInternalFrame ) {
           JInternalFrame pFrame = ( JInternalFrame ) wnd .getFrame();
           // Restores a minimised child through the desktop manager so its look and feel can act
           // on it; frames that are not JInternalFrame are ignored. MDIChildWnd.toFront, the caller,
           // then brings it to front and selects it.
           mDesktopPane.getDesktopManager().deiconifyFrame (pFrame);
        }
   }

   /**
    * With no layout manager, frames keep the positions that setLocation gives them; doWindowTile
    * depends on being able to restore this null layout.
    */
   public void onCreateWorkspace() {
       mDesktopPane.setLayout(null);
       mWorkspace.add(mDesktopPane);
   }

   /** Add the  MDIChildWnd into the document frame.
   */
   public void addChild (MDIChildWnd wnd )  {

        if ( wnd . getFrame () instanceof JInternalFrame ) {
           JInternalFrame pFrame = ( JInternalFrame ) wnd .getFrame();
           pFrame . setVisible ( true );

           mrgChildWnd . addElement ( wnd );
           mDesktopPane.add(pFrame);
           // The position uses the list size after adding, so the n-th child takes slot n. The
           // first child lands at (30, 30) on a desktop at least 60 pixels wide and high.
           pFrame.setLocation ( childPositionX(mrgChildWnd.size()) , childPositionY(mrgChildWnd.size()) );
      
           // Raising and selecting the new frame makes it the one getActiveFrame returns. A vetoed
           // selection leaves the frame open but unselected.
           mDesktopPane.moveToFront ( wnd .getFrame() );
           try {
              pFrame.setSelected (true);  //make the frame active
           }
           catch ( Exception e) {
           }
        }
   }

   public void addChild (JInternalFrame f )  {

       // Frames added this way always open at (100, 100) and are not recorded in mrgChildWnd.
       f.setLocation ( 100 , 100 );
       mDesktopPane.add(f);
       f.setVisible ( true );
       mDesktopPane.moveToFront ( f );
   
       try {
          f.setSelected (true);  //make the frame active
      }
       catch ( Exception e)  {
          System.out.println ("  MDIFrame Exception: " + e );
       }
   }
      
   public int getChildFrameCnt() {
       return mrgChildWnd.size();
   }

   /** get the active MDIChildWnd object
   */
   public MDIChildWnd getActiveFrame() {
       // Matches the selected internal frame by identity against the recorded children. Returns
       // null when nothing is selected or when the selected frame was added as a bare
       // JInternalFrame.
       JInternalFrame  pIF = getActiveInternalFrame();
       if ( pIF == null)  {
          return null;
       }
       for (int iWndCnt = 0; iWndCnt < mrgChildWnd.size ();  iWndCnt++) {
           MDIChildWnd pWnd = (MDIChildWnd )mrgChildWnd.elementAt( iWndCnt ); 
           if (pIF == pWnd . getFrame ()) {
                return pWnd;
           }
       }
       return null;
    }
      
    /**
     * Removes entries identical to delWnd from the list; once the list is empty, loadMenuBar
     * rebuilds the menu bar.
     */
    public void RemoveChildWnd (  MDIChildWnd delWnd )  {
        for (int iWndCnt = 0; iWndCnt < mrgChildWnd.size ();  iWndCnt++) {
            MDIChildWnd pWnd = (MDIChildWnd )mrgChildWnd.elementAt(iWndCnt); 
            if ( pWnd == delWnd) {
                    mrgChildWnd.removeElementAt( iWndCnt);
            }
        }      
        if ( mrgChildWnd.size() == 0 ) {   //reduce to SDI menu if necessary
                loadMenuBar ();
        }
    }
    
    /** get the current active 
   *by calling the intenal mDesktopPane's member function
   */
   JInternalFrame getActiveInternalFrame() {
        JInternalFrame  pahead = null;
        JInternalFrame marray [] = mDesktopPane.getAllFrames();
        if (marray != null)
        {
        for ( int i = 0; i < marray.length; i++)
        {
           pahead = marray[i];
           if ((pahead != null) && pahead.isSelected())
           {
              return pahead;
           }
        }
        }
        return null;
   } 
   
    /**
     * Falls back to the base frame when there is no active child or when the child does not handle
     * the command.
     */
    public boolean routeMenuAction(String cmd, Object pObj)
    {
        MDIChildWnd pFrame = getActiveFrame(); 
        if ( pFrame == null )
        {
                return super.routeMenuAction (cmd, pObj);
        }
        if (pFrame . routeMenuAction ( cmd, pObj))
        {
                return true;
        }
        return super.routeMenuAction (cmd, pObj);
    }
    
    /**
     * True only with two or more recorded children; with one child, 1 > 1 is false.
     */
    public boolean hasChildFrame()
    {
        if ( getChildFrameCnt () > 1)
        {
                return true;
        }
        return false;
    }
    
    /**
     * Returns true for the window-arrangement items after enabling them only when hasChildFrame
     * holds. Any other item, or a non-JMenuItem, goes to the base frame.
     */
    public boolean onUpdateMenuUI ( Object pMenu)
    {
        if ( pMenu instanceof JMenuItem)
        {
                JMenuItem  pMenuItem  = (JMenuItem)pMenu; 
                if ( pMenuItem.getActionCommand ().equals( "ID_WINDOW_CASCAED") 
                || pMenuItem.getActionCommand ().equals( "ID_WINDOW_TILE_HORIZONTALLY") 
                || pMenuItem.getActionCommand ().equals( "ID_WINDOW_TILE_VERTICALLY") 
                || pMenuItem.getActionCommand ().equals( "ID_WINDOW_NEXT") 
                || pMenuItem.getActionCommand ().equals( "ID_WINDOW_PREVIOUS") )
                {
                        pMenuItem . setEnabled (  hasChildFrame () ); 
                        return true;
                }
        }
        return super.onUpdateMenuUI (pMenu);
    }

    /**
     * Places the unselected frames at successive slots in getAllFrames order, raising each one,
     * then puts the selected frame in the next slot on top. For example, with three frames where
     * the second is selected, the others go to (0, 0) and (30, 30) and the selected one to (60,
     * 60).
     */
    public void doCascade()
    {
        int s = 0;
        JInternalFrame  pactive = null;
        JInternalFrame marray [] = mDesktopPane.getAllFrames();
        for ( int i = 0; i < marray.length; i++)
        {
           JInternalFrame  pahead = marray[i];
           if ( pahead.isSelected() == false)
           {
           pahead.setLocation ( childPositionX (s) , childPositionY (s) );
           mDesktopPane.moveToFront (  pahead );
           s++;
           }
           else
           {
                pactive = pahead;
           }
        }
        if (pactive != null)
        {
           pactive.setLocation ( childPositionX (s) , childPositionY (s) );
           mDesktopPane.moveToFront (  pactive );
           s++;
           // Selecting again after the move keeps focus on the frame that was active.
           try {
              pactive.setSelected (true);  //make the frame active
           }
           catch ( PropertyVetoException e)  { }
        }
    }
       
    /**
     * Lays the frames out once with a BoxLayout on the given axis: 0 is BoxLayout.X_AXIS (side by
     * side) and 1 is Y_AXIS (stacked). It then restores the previous layout, so the computed
     * bounds stay but later moves are not undone.
     */
    public void doWindowTile( int iAxis  )
    {
       LayoutManager pLayoutMgr  = mDesktopPane.getLayout (); 
       mDesktopPane.setLayout ( new BoxLayout (mDesktopPane, iAxis));
       mDesktopPane.doLayout ();
       mDesktopPane.setLayout (pLayoutMgr );
    }
    
    /**
     * Raises the next frame without selecting it. With three frames, an index of 2 becomes 3 and
     * wraps to 0.
     */
    public void doNext ()
    {
        JInternalFrame marray [] = mDesktopPane.getAllFrames();
        if ( marray.length == 0 )
                return;
        miCurrentFrameIndex ++;
        if ( miCurrentFrameIndex >= marray.length ) 
        {
                // Wrapping sets the index back to 0, the first frame.
                miCurrentFrameIndex = 0;
        }
        else if ( miCurrentFrameIndex < 0 )  
        {
                miCurrentFrameIndex = 0;
        }
        JInternalFrame  pahead  = marray[miCurrentFrameIndex];
        if (pahead != null)   
                pahead.moveToFront();
    }
    
    /**
     * With three frames, index 0 becomes -1 and wraps to 2. The upper clamp covers a frame count
     * that shrank since the last step: index 5 with three frames becomes 4 and is set to 2.
     */
    public void doPrev ()
    {
        JInternalFrame marray [] = mDesktopPane.getAllFrames();
        if ( marray.length == 0 )
                return;
        miCurrentFrameIndex--;
        // Going below 0 wraps to the last index.
        if ( miCurrentFrameIndex < 0 ) 
        {
                miCurrentFrameIndex = marray . length -1;
        }
        else if ( miCurrentFrameIndex >= marray.length )   
        {
                miCurrentFrameIndex = marray.length -1;
        }
        JInternalFrame  pahead  = marray[miCurrentFrameIndex];
        if (pahead != null)   
                pahead . moveToFront();
    }
    /**
     * Each look-and-feel command installs a look and feel by class name and restyles the current
     * frame's tree. Failures are only printed, and the command still counts as handled.
     */
    public boolean onMenuSelected(String pActionCommand, Object pObj)
    {

        if (pActionCommand.equals ("ID_WINDOWS_LAF"))
        {
               try {
                    UIManager.setLookAndFeel ("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    SwingUtilities.updateComponentTreeUI (getCurrentFrame()); 
               }
               catch (Exception e) { 
                   System.out.println ("Exception setting LAF to " + pActionCommand + ": " + e);
               }
               return true;
        }
        else if (pActionCommand.equals ("ID_MOTIF_LAF")  )
        {
               try {
                    UIManager.setLookAndFeel ("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                    SwingUtilities.updateComponentTreeUI (getCurrentFrame()); 
               }
               catch (Exception e) { 
                   System.out.println ("Exception setting LAF to " + pActionCommand + ": " + e);
               }
               return true;
        }
        else if (pActionCommand.equals ("ID_METAL_LAF"))
        {
               try {
                    UIManager.setLookAndFeel (UIManager.getCrossPlatformLookAndFeelClassName());
                    SwingUtilities.updateComponentTreeUI (getCurrentFrame()); 
               }
               catch (Exception e) { 
                   System.out.println ("Exception setting LAF to " + pActionCommand + ": " + e);
               }
               return true;
        }
        else if (pActionCommand.equals ("ID_SYSTEM_LAF")   )
        {
                try {
                       // Chooses Windows when os.name contains "windows" in any letter case, and
                       // Motif otherwise.
                       boolean bWindows = System.getProperties().getProperty("os.name").toLowerCase().indexOf("windows") != -1; 
                       if (bWindows)
                       {
                                UIManager.setLookAndFeel ("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                                SwingUtilities.updateComponentTreeUI (getCurrentFrame()); 
                       }
                       else
                       {
                                UIManager.setLookAndFeel ("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                                SwingUtilities.updateComponentTreeUI (getCurrentFrame()); 
                       }
                }
                catch (Exception e) { 
                  System.out.println ("Exception setting LAF to " + pActionCommand + ": " + e);
                }
                return true;
        }
        else if (pActionCommand.equals ("ID_WINDOW_CASCAED"))
        {
                doCascade ();
                return true;
        }
        else if (pActionCommand.equals ("ID_WINDOW_TILE_HORIZONTALLY"))
        {
                doWindowTile( 1);
                return true;
        }
        else if (pActionCommand.equals ("ID_WINDOW_TILE_VERTICALLY"))
        {
                doWindowTile(0);
                return true;
        }
        else if (pActionCommand.equals ("ID_WINDOW_NEXT"))
        {
                doNext ();
        return true; 
        }
        else if (pActionCommand.equals ("ID_WINDOW_PREVIOUS"))
        {
                doPrev( );
                return true;
        }
        return super.onMenuSelected (pActionCommand, pObj);
    } 
    
    
    /**  returns true if any child document is dirty or has other than one view with a frame
    */
    public boolean isDirty()
    {
        // Views are updated before each check. The first document that has other than exactly one
        // framed view, or that is dirty, ends the scan with true; null children and documents are
        // skipped.
        for (int iWndCnt = 0; iWndCnt < mrgChildWnd . size (); iWndCnt++)
        {
                MDIChildWnd pWnd  = (MDIChildWnd)mrgChildWnd.elementAt(iWndCnt);
                if ( pWnd == null) {
                        continue;
                }
                Document pDoc  = pWnd . getActiveDocument ();
                if ( pDoc == null)  {
                        continue;
                }
                pDoc . updateAllViews ( false, null);
                if ( pDoc .getCountofViewsWithFrame ()  != 1)
                {
                        return true;
                }
                if ( pDoc .isDirty ())  {
                        return true;
                }
        }
        return false;
    }
    
    public boolean saveAll()
    {
        return saveAll  (false);
    }
    
    /** save the documents of all the MDIChildWnds that are dirty.
    if bForSaveAll is true, each document is first asked whether its frame can be closed
    */
    public boolean saveAll(boolean  bForSaveAll) 
    {

        // Stops at the first dirty document whose onSaveDocument(null) fails and returns false, so
        // later documents stay unsaved; clean documents are not saved.
        for (int iWndCnt = 0; iWndCnt < mrgChildWnd . size (); iWndCnt++)
        {
                MDIChildWnd pWnd  = (MDIChildWnd)mrgChildWnd.elementAt(iWndCnt);
                if ( pWnd == null)  {
                        continue;
                }
                // As in isDirty, a null document is skipped.
                Document pDoc  = pWnd . getActiveDocument () ;
                if ( pDoc == null)  {
                        continue;
                }
                pDoc . updateAllViews ( false, null);
                if ( bForSaveAll)   
                {
                        pDoc . canCloseFrame (pWnd);
                }
                if ( pDoc .isDirty ()  == true
                && pDoc .onSaveDocument (null) == false)  {
                        return false;
                }
        }
        return true;
    }
    
    
    /** close all the MDIChildWnds, last one first
    */
    public boolean closeAll()
    {
        // Walking from the end means a child that leaves mrgChildWnd during onClose shifts no
        // entry still to be visited. The result is true whatever each onClose returns.
        for (int iWndCnt = mrgChildWnd . size ()-1; iWndCnt >= 0 ; iWndCnt--)
        {
                MDIChildWnd pWnd  = (MDIChildWnd)mrgChildWnd.elementAt(iWndCnt);
                if ( pWnd != null)  {
                        pWnd . onClose ();
                }
        }
        return true;
    }
      

    /**
     * Folds the slot offset back into the left half of the desktop. With width 400, slot 3 gives
     * 90, and slot 8 gives 240, which exceeds 200 and becomes 240 % 200 = 40.
     */
    public int childPositionX(int iPos) {

    int ix = iPos * mixOffset;
    if (ix > mDesktopPane.getWidth() /2)
    ix = ix % (mDesktopPane.getWidth() /2);
    return ix;

    }
    /**
     * Folds the same way against half the height: with height 300, slot 6 gives 180, which exceeds
     * 150 and becomes 30.
     */
    public int childPositionY(int iPos) {
    int iy = iPos * miyOffset;
    
    if (iy > mDesktopPane.getHeight() /2)
    iy = iy % (mDesktopPane.getHeight() /2);

    return iy;
    }
  
        

  
}
