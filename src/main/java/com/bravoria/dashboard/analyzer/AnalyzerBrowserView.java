/*
 * Shows the analyzer's tree of TreeNodeInfo nodes, typed "DashRoot", "DashFolder" or "DashPanel",
 * and drives the menus, toolbar and MDI child frames from what is selected. onUpdateMenuUI sets
 * each command's enabled state from the selection, admin rights and cached per-resource
 * permissions. onMenuSelected and the popup listener send commands either to local handlers or to
 * the active child frame. Inserting a folder or panel, renaming, copying, pasting and deleting
 * change both the server resources and the local tree. Delete and paste run on a SwingWorker
 * inside LongTaskImpl while a ProgressDialog shows progress. State is shared through browser
 * document properties, including the copy buffer, the tree node collection, the folder collections
 * and a session-touch flag that a one-second timer reads.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.administrator.UserMDDataObj;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.displayserver.TreeNodeInfo;
import com.bravoria.dashboard.displayserver.TreeNodeInfoCollObj;
import com.bravoria.dashboard.displayserver.ViewMDDataCollObj;
import com.bravoria.dashboard.displayserver.ViewMDDataObj;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.framework.ProgressDialog;
import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.BrowserViewEx;
import com.bravoria.dashboard.jaf.DefaultTreeCellRendererEx;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.MDIChildWnd;
import com.bravoria.dashboard.jaf.MDIFrameWnd;
import com.bravoria.dashboard.jaf.MDIFrameWndEx;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.View;
import com.bravoria.dashboard.utilities.DashSecurityManager;
import com.bravoria.dashboard.utilities.LongTask;
import com.bravoria.dashboard.utilities.SwingWorker;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The browser view of the analyzer
 */
public class AnalyzerBrowserView extends BrowserViewEx
{

        /**
         * Holds the listener that onRename installs. onRename removes the previous one from the
         * tree model before installing a new one, so this field is how repeated renames avoid
         * stacking several listeners on the model.
         */
        AnalyzerTreeModelListener               mTreeModelListener = null;
        /**
         * Caches permission answers from the security manager, keyed by resource ID and stored as
         * Boolean. Nothing in this class removes entries, so an answer is kept for the life of
         * this view.
         */
        private HashMap                         mResourceIDPermissionMap = new HashMap();

        private static Image  leafImage = null;
        /**
         * Loaded from the jar on first paint and shared by every renderer through the static
         * field. While the load yields null, each paint tries again and falls back to the node's
         * own closed icon.
         */
        private static Image  closedImage = null;
        /**
         * Loaded and reused in the same way as closedImage, and falls back to the node's own open
         * icon while it is null.
         */
        private static Image  openImage = null;

        /**
         * Constructor for the browser view
         */
        public AnalyzerBrowserView()
        {

                //add a selection listener to mirror the major tree events
                addTreeSelectionListener (new TreeSelectedTreeSelectionListener (this));

                //get mouse notification
                addTreeMouseListener (new MouseListener (this));

                // The custom renderer picks icons from the jar images, the TreeNodeInfo node or
                // DocumentData properties, in that order of preference, as
                // getTreeCellRendererComponent shows.
                setTreeCellRenderer (new AnalyzerTreeCellRenderer());

                // Non-admin users can select only one node at a time. The non-admin branches of
                // onUpdateMenuUI read info, which is set only for a single selection, so this
                // restriction keeps it non-null whenever a node is selected.
                if (!isAdminUser())
                        setMultiSelectionMode (false);

                // set the menus and tool bars appropriately
                forceUpdateMenuUI();

                // check every second whether the session needs to be touched
                // to prevent session timeout.
                Timer timer = new Timer();
                // The task first runs after 1000 ms and then every 1000 ms on the Timer's own
                // thread, not on the Swing event thread. Each view constructed here starts its own
                // Timer.
                timer.schedule(new ScheduleTouchSessionTask(), 1000,1000);

        }

        /**
         * Sends every toolbar command through onUpdateMenuUI using a throwaway JMenuItem. Because
         * the item gets no explicit action command, Swing returns its label text as the command,
         * so each string from getToolBarMenuItems must itself be a command ID such as
         * "ID_FILE_SAVE". Only the branches that call ResourceLoaderHelper.setToolBarButtonEnabled
         * change any toolbar button; the menu item is discarded afterwards.
         */
        public void forceUpdateMenuUI()
        {
                //test the menu interface
                String[]        menuItems = ResourceLoaderHelper.getToolBarMenuItems();
                // Null entries in the toolbar list are skipped.
                for (int i = 0; i < menuItems.length; i++)
                        if (menuItems[i] != null)
                                onUpdateMenuUI(new JMenuItem(menuItems[i]));
        }


        /**
         * Listener for a double click on an item in the tree.
         * When a double click happens on a panel, a view object is
         * created for the selected node and set as its user object.
         */
        public void onDoubleClickTreeNode (Object nodeObject)
        {
                // Whatever FrameBase.setCursor returns is kept and restored on both the early
                // return and the normal exit of this method.
                Cursor  cursor = FrameBase.setCursor (null);

                //mark the session to be touched
                getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));



                ViewMDDataCollObj md = null;
                Object obj = null;
                IViewMD viewmd = null;
                // For a panel node, the current tree selection is used rather than the nodeObject
                // argument, which is then replaced by view data built from the server.
                TreeNodeInfo info = ((TreeNodeInfo)getSelectedTreeNodeObject());
                // For a panel, the ViewMD is fetched by the node's resource ID, wrapped through
                // the public folder collection and stored as the node's user object. Later calls
                // can then find that object with getSelectedTreeNodeUserObject.
                if ( info.getType().equals("DashPanel") )
                {
                        IDocumentCollData   foldersData;

                        // The public folder collection is read from the browser document and is
                        // used only when it is a ViewMDDataCollObj.
                        foldersData = (IDocumentCollData)getBrowserDocument().getProperty("Public Metric Folders");

                        if ( foldersData instanceof ViewMDDataCollObj)
                                md = (ViewMDDataCollObj)foldersData;

                        try
                        {
                                //fetch the ViewMD
                                viewmd = AnalyzerApp.getServerApplication().getViewMD(info.getResourceID());
                        }
                        catch (RemoteException e)
                        {
                                // TODO: Handle Exception
                        }
                        // If the public collection is missing or of another type, or the remote
                        // fetch threw (leaving viewmd null), the cursor is restored and nothing
                        // opens.
                        if (md == null || viewmd == null) {
                                FrameBase.setCursor (cursor);
                                return;
                        }
                        // createObject wraps the remote IViewMD in a local ViewMDDataObj. That
                        // object is what the view document template opens below.
                        nodeObject = (ViewMDDataObj)md.createObject(viewmd);
                        info.setUserObject(nodeObject);

                }

                //if the doubleclick was a ViewMD, then open a View document to view it.
                if (nodeObject instanceof ViewMDDataObj) {
                        // Any ViewMDDataObj opens, whether it was built in the panel branch above
                        // or passed in by a caller such as onDelete.
                        FrameBase       child;

                        //create the new frame for the view
                        child = AnalyzerApp.getApplication().getDocumentTemplate ("ViewDocTemplate").
                                        openDocument (nodeObject, true);
                        // Records which frame shows this object. getFrameforObject in onDelete,
                        // onDeleteForm and onViewProperties depends on this mapping to find the
                        // open frame.
                        getBrowserDocument().setFrameForObject (child, nodeObject);
                }
                // Opening a frame changes hasActiveFrame and hasAnyFrames, so menu and toolbar
                // states are computed again.
                forceUpdateMenuUI();
                FrameBase.setCursor (cursor);
        }

        /**
         * Override to implement menu items that are handled locally in browser view
         */
        public boolean onUpdateMenuUI (Object menuItem)
        {
                // Starts as true and is cleared only when getSelectedTreeNodeObjects returns null.
                boolean treeSelected = true;
                boolean multiSelected = false;
                boolean isSingleSelection = false;
                // Set when any selected node is a root, in either single or multi selection.
                // Delete, copy and properties are disabled when this is true.
                boolean atLeastOneRootSelected = false;
                boolean isFolderSelected = false;
                boolean isRootSelected = false;
                boolean isPanelSelected = false;
                boolean tableLinkExist = false;

                TreeNodeInfo info =  null;
                // The selected nodes are read once. In the multi-selection branch they are scanned
                // for a root.
                Object []objs = getSelectedTreeNodeObjects();
                // isTreeSelected must be checked first, because isTreeMultiSelected reads the
                // array length and would fail on a null array.
                if(!isTreeSelected())
                        treeSelected=false;
                else if(isTreeMultiSelected())
                {
                        multiSelected = true;
                        TreeNodeInfo selectedNode=null;
                        // The scan stops at the first "DashRoot". For example, selecting a folder
                        // and the root sets atLeastOneRootSelected, which disables Delete even for
                        // an admin.
                        for (int i=0; i < objs.length; i++)
                        {
                                selectedNode =  ((TreeNodeInfo)objs[i]);
                                if (selectedNode.getType().equals("DashRoot"))
                                {
                                        atLeastOneRootSelected = true;
                                        break;
                                }
                        }
                }
                else
                {
                        // With exactly one node selected, info holds it and the root, folder and
                        // panel flags are set from its type.
                        isSingleSelection = true;
                        info = ((TreeNodeInfo)getSelectedTreeNodeObject());
                        if (info.getType().equals("DashRoot"))
                        {
                                atLeastOneRootSelected = true;
                                isRootSelected = true;
                        }
                        if(info.getType().equals("DashFolder"))
                        {
                                isFolderSelected = true;
                        }
                        if(info.getType().equals("DashPanel"))
                        {
                                isPanelSelected = true;
                        }
                }


                // Only the branches that mirror to the toolbar use this value. The others set the
                // menu item directly.
                boolean enabled = false;
                //cast it - if it's a MenuItem, let's wire up the command
                if (menuItem instanceof JMenuItem)  {
                        JMenuItem       mi = (JMenuItem)menuItem;

                        // Insert chart, gauge and traffic light need an active frame, an admin
                        // user and an existing measure table.
                        if (mi.getActionCommand().equals ("ID_INSERT_CHART") ||
                                mi.getActionCommand().equals ("ID_INSERT_GAUGE") ||
                                mi.getActionCommand().equals ("ID_INSERT_TRAFFIC_LIGHT")) {

                                // Make sure the measure table exists
                                boolean tableExists = false;
                                // The null check comes first, so a missing target table set simply
                                // leaves tableExists false.
                                if ((AnalyzerApp.getTargetTables() != null) && AnalyzerApp.getTargetTables().isMeasureTableExist())
                                        tableExists = true;

                                enabled = hasActiveFrame() && isAdminUser() && tableExists;
                                mi.setEnabled (enabled);
                                // Keeps the toolbar button in step with the menu item for the same
                                // command ID.
                                ResourceLoaderHelper.setToolBarButtonEnabled(mi.getActionCommand(), enabled);
                                // Returning true tells the caller the command was handled here, so
                                // super.onUpdateMenuUI is not consulted.
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_FILE_CLOSE"))  {
                                // Close is enabled whenever a child frame is active. This command
                                // has no toolbar mirroring.
                                mi.setEnabled (hasActiveFrame());
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_EDIT_DELETE"))  {
                                // Delete with no selection is disabled.
                                if (treeSelected==false)
                                {
                                        enabled = false;
                                        mi.setEnabled (enabled);
                                }
                                else
                                {
                                        if (isAdminUser())
                                        {
                                                // Admins may delete any selection that contains no
                                                // root.
                                                enabled = !atLeastOneRootSelected;
                                                mi.setEnabled (enabled);

                                        }
                                        else
                                        {
                                                // Non-admins depend on the cached server permission
                                                // for the one selected node, which is non-null
                                                // because non-admins cannot multi-select.
                                                enabled = isUserAuthorized(info);
                                                mi.setEnabled (enabled);
                                        }
                                }
                                ResourceLoaderHelper.setToolBarButtonEnabled(mi.getActionCommand(), enabled);
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_FILE_SAVE_ALL"))  {

                                // Save All needs at least one child frame, an admin user and an
                                // active frame.
                                enabled = hasAnyFrames() && isAdminUser() && hasActiveFrame();
                                mi.setEnabled (enabled);
                                ResourceLoaderHelper.setToolBarButtonEnabled(mi.getActionCommand(), enabled);
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_FILE_CLOSE_ALL"))  {
                                // Close All only needs at least one open child frame.
                                mi.setEnabled (hasAnyFrames());
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_FILE_SAVE"))  {

                                // Save follows the dirty state of the active view's document, as
                                // computed by isActiveFrameDirty.
                                enabled = isActiveFrameDirty();
                                mi.setEnabled (enabled);
                                ResourceLoaderHelper.setToolBarButtonEnabled(mi.getActionCommand(), enabled);
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_FILE_RENAME"))  {

                                // This first check does not return. With nothing selected,
                                // isSingleSelection stays false, so the else branch below disables
                                // the item again.
                                if (treeSelected==false)
                                        mi.setEnabled(false);
                                if (isSingleSelection!=false)
                                {
                                        // Admins may rename any single node, including the root.
                                        // Non-admins depend on the node's permission.
                                        if (isAdminUser())
                                        {
                                                mi.setEnabled(true);
                                        }
                                        else
                                        {
                                                mi.setEnabled(isUserAuthorized(info));
                                        }
                                }
                                else
                                        mi.setEnabled(false);
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_VIEW_PROPERTIES")) {
                                if (treeSelected==false)
                                        mi.setEnabled(false);
                                else if (isSingleSelection!=false)
                                {
                                        // Properties need a single non-root selection and an admin
                                        // user.
                                        mi.setEnabled(isAdminUser() && !atLeastOneRootSelected);
                                }
                                else
                                        mi.setEnabled(false);
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_EDIT_COPY"))  {
                                if (treeSelected==false)
                                {
                                        mi.setEnabled(false);
                                }
                                else
                                {
                                        // Copy allows multi-selection as long as no root is among
                                        // the selected nodes.
                                        mi.setEnabled(!atLeastOneRootSelected);
                                }

                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_EDIT_PASTE"))  {
                                if (treeSelected==false)
                                {
                                        mi.setEnabled(false);
                                }
                                else
                                {
                                        Object[] obj=null;
                                        boolean bufferHasData=false;
                                        // The copy buffer is the array stored by onCopy. A
                                        // completed paste task removes it, which disables Paste
                                        // again.
                                        obj = (Object[])getBrowserDocument().getProperty("STATE_COPY_BUFFER_DATA");
                                        if(obj != null) bufferHasData = true;

                                        if (isAdminUser())
                                        {
                                                // Admins can paste only onto a single non-panel
                                                // node, because pasted nodes become children of the
                                                // destination.
                                                mi.setEnabled(bufferHasData && isSingleSelection && !isPanelSelected);
                                        }
                                        else
                                        {
                                                // For non-admins, single selection is already
                                                // enforced by the constructor, so only permission,
                                                // buffer and a non-panel destination are checked.
                                                mi.setEnabled(isUserAuthorized(info) && bufferHasData && !isPanelSelected);
                                        }
                                }
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_VIEW_ARRANGE"))  {
                                if (treeSelected==false)
                                {
                                        mi.setEnabled(false);
                                }
                                else
                                {
                                        // Arrange acts on the active child frame, so one must
                                        // exist.
                                        mi.setEnabled(hasActiveFrame());
                                }
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_FILE_INSERT_FOLDER"))  {
                                // Reset so the toolbar mirror below gets false when the selection
                                // is not single.
                                enabled = false;
                                if (isSingleSelection!=false)
                                {
                                        if (isAdminUser())
                                        {
                                                // Folders may be inserted under the root or a folder
                                                // but never under a panel.
                                                enabled = isAdminUser() && !isPanelSelected;
                                                mi.setEnabled(enabled);
                                        }
                                        else
                                        {
                                                enabled = isUserAuthorized(info) && !isPanelSelected;
                                                mi.setEnabled(enabled);
                                        }
                                }
                                else
                                {
                                        enabled = false;
                                        mi.setEnabled(false);
                                }
                                ResourceLoaderHelper.setToolBarButtonEnabled(mi.getActionCommand(), enabled);
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_FILE_INSERT_PANEL"))  {
                                // Inserting a panel is admin-only and, like inserting a folder, is
                                // refused on a panel node.
                                enabled = false;
                                if (isSingleSelection!=false) {
                                        if (isAdminUser()) {
                                                enabled = isAdminUser() && !isPanelSelected;
                                                mi.setEnabled(enabled);
                                        }
                                        else {
                                                enabled = false;
                                                mi.setEnabled(enabled);
                                        }

                                }
                                else {
                                        enabled = false;
                                        mi.setEnabled(false);
                                }
                                ResourceLoaderHelper.setToolBarButtonEnabled(mi.getActionCommand(), enabled);
                                return true;
                        }
                        else if (mi.getActionCommand().equals ("ID_PUBLISH")) {
                                if (treeSelected==false)
                                {
                                        mi.setEnabled(false);
                                }
                                else
                                {
                                        // Publish needs an open frame, an admin user and a single
                                        // selected node.
                                        enabled =  hasActiveFrame() && isAdminUser() && isSingleSelection;
                                        mi.setEnabled(enabled);
                                }
                                return true;
                        }
                }

                //not handled - use default
                return super.onUpdateMenuUI (menuItem);
        }
        /**
         * Asks DashSecurityManager whether the session is still valid. Paste, insert, properties
         * and delete all return at once when this is false.
         */
        private boolean pingSession(){
                {
                        boolean ping = DashSecurityManager.pingSession();
                        if(!ping)
                                return false;
                        else
                                return true;
                }
        }

        /**
         * Handles the menu commands that this object implements - whether the browser view
         * has the focus or not.
         */
        public boolean onMenuSelected (String cmdID, Object data)
        {
                //mark the session to be touched
                getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

                // Insert and layout commands act on the contents of a panel frame, so they go to
                // the active child frame. If there is none, doRerouteCommand shows a message
                // instead.
                if (cmdID.equals ("ID_INSERT_CHART")) {
                        doRerouteCommand(cmdID);
                }
                else if (cmdID.equals ("ID_INSERT_GAUGE")) {
                        doRerouteCommand(cmdID);
                }
                else if (cmdID.equals ("ID_INSERT_TRAFFIC_LIGHT")) {
                        doRerouteCommand(cmdID);
                }
                else if (cmdID.equals ("ID_VIEW_ARRANGE")) {
                        doRerouteCommand(cmdID);
                }
                else if (cmdID.equals("ID_FILE_SAVE"))
                        doRerouteCommand(cmdID);
                else if (cmdID.equals("ID_FILE_PRINT"))
                        doRerouteCommand(cmdID);
                else if (cmdID.equals("ID_FILE_INSERT_FOLDER"))
                        onInsertNewFolder();
                else if (cmdID.equals("ID_FILE_INSERT_PANEL"))
                        onInsertPanel();
                else if (cmdID.equals("ID_VIEW_PROPERTIES"))
                        onNodeProperties();
                else if (cmdID.equals("ID_FILE_SAVE_ALL"))
                        doFileSaveAll();
                else if (cmdID.equals("ID_FILE_CLOSE"))
                       ((MDIFrameWndEx)this.getParentFrame()).getActiveFrame().routeMenuAction("ID_WINDOW_CLOSE", null);
                else if (cmdID.equals("ID_FILE_CLOSE_ALL"))
                {
                        // Closing all frames does not go through the selection listener, so menu
                        // and toolbar states are recomputed here.
                        doCloseAll();
                        forceUpdateMenuUI();
                }
                else if (cmdID.equals("ID_FILE_RENAME"))
                        onRename();
                else if (cmdID.equals("ID_INSERT_PRIVATE_PANEL"))
                {}
                else if (cmdID.equals("ID_EDIT_DELETE"))
                        onDelete();
                else if (cmdID.equals("ID_EDIT_COPY"))
                        onCopy();
                else if (cmdID.equals("ID_EDIT_PASTE"))
                        onPaste();
                else if (cmdID.equals("ID_EDIT_USER_PROFILE"))
                        onEditUserProfile();
                else if (cmdID.equals("ID_PUBLISH"))
                        onPublish();
                else
                        return super.onMenuSelected (cmdID, data);

                // Every recognised command is reported as handled. Unknown commands were already
                // passed to super above.
                return true;
        }


        /**
         * Looks the resource ID up in mResourceIDPermissionMap first and asks the server only on a
         * miss. For example, the first check of resource "R1" calls checkResourcePermission and
         * stores the result, and every later check of "R1" returns that stored value.
         */
        boolean isUserAuthorized(TreeNodeInfo  info)
        {
                boolean enable = false;
                String  resID=null;
                resID = info.getResourceID();

                // A denial is stored as a Boolean object too, so it is non-null and is cached just
                // like a grant.
                if (mResourceIDPermissionMap.get(resID) != null){
                        enable = ((Boolean)mResourceIDPermissionMap.get(resID)).booleanValue();
                }
                else{
                        enable =  DashSecurityManager.checkResourcePermission(resID);
                        mResourceIDPermissionMap.put(resID, new Boolean (enable));
                }
                return enable;
        }


        /**
         * Updates the view and registers it as the analyzer browser view of the document.
         */
        public void onUpdate (boolean isActivePane, String editedObjHint)
        {
                super.onUpdate (isActivePane, editedObjHint);
                // After each update, this view is stored in the document under
                // "STATE_ANALYZER_BROWSERVIEW".
                getBrowserDocument().setPropertyEx ("STATE_ANALYZER_BROWSERVIEW", this);

        }


        /**
         * Closes the active child frame, if any
         */
        public boolean doFileClose()
        {

                // The parent frame is expected to be the MDI main frame. Its active child is
                // closed by routing "ID_WINDOW_CLOSE" to it.
                FrameBase childFrame = this.getParentFrame();
                if (childFrame instanceof MDIFrameWndEx)
                {
                        MDIChildWnd activeChildFrame = ((MDIFrameWndEx)childFrame).getActiveFrame();
                        if(activeChildFrame != null){
                                return activeChildFrame.routeMenuAction("ID_WINDOW_CLOSE", null);
                        }
                }
                // Returns false when the parent is not an MDIFrameWndEx or when no child is
                // active.
                return false;
        }

        /**
         * Close All Views
         */
        public boolean doCloseAll()
        {
                // Closes every child through the main frame and always reports success.
                MDIFrameWnd mainFrame = (MDIFrameWnd)FrameBase.getMainFrame();
                mainFrame.closeAll();
                return true;
        }

        /**
         * Save All Views
         */
        public boolean doFileSaveAll()
        {

                // When nothing in the main frame is dirty, this returns without saving or closing
                // anything.
                MDIFrameWnd mainFrame = (MDIFrameWnd)FrameBase.getMainFrame();
                boolean isFrameDirty = mainFrame.isDirty();
                if ( !isFrameDirty ) {
                        return true;
                }
                else {
                        // After saving, every child frame is closed as well, not just the dirty
                        // ones.
                        mainFrame.saveAll();
                        MDIChildWnd activeChildFrame = ((MDIFrameWndEx)this.getParentFrame()).getActiveFrame();
                        // The loop ends only once getActiveFrame returns null. It relies on each
                        // routed close making another child, or none, active.
                        while( activeChildFrame != null ){
                                activeChildFrame.routeMenuAction("ID_WINDOW_CLOSE",null);
                                activeChildFrame = ((MDIFrameWndEx)this.getParentFrame()).getActiveFrame();
                        }
                }
                return true;
        }



        /**
         * Performs the command to the active frame/view (if any)
         */
        public boolean doRerouteCommand (String cmdID)
        {
                // Sends a command to the active child frame. For a save of a dirty frame, that
                // frame is then closed.
                FrameBase childFrame = this.getParentFrame();
                if (childFrame instanceof MDIFrameWndEx) {
                        MDIChildWnd activeChildFrame = ((MDIFrameWndEx)childFrame).getActiveFrame();
                        if (activeChildFrame != null) {
                                // The dirty state is read before routing, because the routed
                                // command itself (a save) can change it.
                                boolean isFrameDirty = activeChildFrame.getActiveDocument().isDirty();
                                boolean isResult = activeChildFrame.routeMenuAction(cmdID, null);
                                // For example, if the active frame is dirty and "ID_FILE_SAVE"
                                // returns true, the frame is closed. Saving a clean frame, or a
                                // failed save, leaves it open.
                                if ( isFrameDirty && cmdID.equals("ID_FILE_SAVE") && isResult ){
                                        // After saving a dirty frame, close it so that the next
                                        // frame becomes the active one.
                                        activeChildFrame.routeMenuAction("ID_WINDOW_CLOSE", null);
                                }
                                return isResult;
                        }
                        else{
                                // With no active child, the user gets an informational message
                                // instead, and false is returned.
                                ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
                                OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(rb, "IDS_INVALID_PANEL_SELECTION_MESSAGE"),
                                                                                                ResourceLoaderHelper.getMessage(rb, "IDS_INVALID_SELECTION_TITLE"),
                                                                                                JOptionPane.INFORMATION_MESSAGE);
                        }
                }
                // A parent that is not an MDIFrameWndEx also gives false, without any message.
                return false;
        }

        /**
         * checks if there is an active frame
         *
         * @return True if there is an active frame
         */
        public boolean hasActiveFrame()
        {
                // Used by several enabling rules in onUpdateMenuUI. It is true only when the MDI
                // parent reports an active child.
                FrameBase childFrame = this.getParentFrame();
                if (childFrame instanceof MDIFrameWndEx) {
                        MDIChildWnd activeFrame = ((MDIFrameWndEx)childFrame).getActiveFrame();
                        if(activeFrame != null)
                                return true;
                }
                return false;
        }

        /**
         * checks if the document of the active frame is dirty
         *
         * @return True if the active document has unsaved changes
         */
        public boolean isActiveFrameDirty()
        {
                // Returns false whenever there is no MDI parent, no active frame or no active
                // view. Only then is the document's dirty flag consulted.
                FrameBase childFrame = this.getParentFrame();
                if (childFrame instanceof MDIFrameWndEx) {
                        MDIChildWnd activeFrame = ((MDIFrameWndEx)childFrame).getActiveFrame();
                        if(activeFrame == null)
                                return false;
                        View activeView = activeFrame.getActiveView();
                        if(activeView == null)
                                return false;
                        else{
                                return activeView.getDocument().isDirty();
                        }
                }
                return false;
        }

        /**
         * checks if there are any documents open
         *
         * @return True if there are any documents open
         */
        public boolean hasAnyFrames()
        {
                // Counts open child frames: one frame is enough. For example, with a single frame
                // this is true while canEnableCloseAll is false.
                FrameBase childFrame = this.getParentFrame();
                if (childFrame instanceof MDIFrameWndEx) {
                        int cnt = ((MDIFrameWndEx)childFrame).getChildFrameCnt();
                        if(cnt >= 1)
                                return true;
                }
                return false;
        }

        /**
         * checks if there are any documents open greater than one.
         *
         * @return True if there are any documents open
         */
        public boolean canEnableCloseAll()
        {
                // Requires at least two open child frames, unlike hasAnyFrames.
                FrameBase childFrame = this.getParentFrame();
                if (childFrame instanceof MDIFrameWndEx) {
                        int cnt = ((MDIFrameWndEx)childFrame).getChildFrameCnt();
                        if(cnt > 1)
                                return true;
                }
                return false;
        }

        /**
         * Insert a new private panel into the tree
         */
        public void onInsertPrivatePanel()
        {
                //lookup the default name and create a class object
                String          baseName = ResourceLoaderHelper.
                                                getMessage (FrameBase.getMainFrame().getResourceBundle(), "IDS_PRIVATE_VIEW_DEFAULT_NAME");
                // Uses the private folder collection, and passes false to createObject where
                // onInsertPublicPanel passes true.
                IDocumentCollData   foldersData;

                //determine the private folder data
                foldersData = (IDocumentCollData)getBrowserDocument().getProperty("Private Metric Folders");
                // If the private collection is missing or of another type, no frame opens, but the
                // views are still refreshed below.
                if (foldersData instanceof ViewMDDataCollObj)  {
                        ViewMDDataObj   newMD = (ViewMDDataObj)((ViewMDDataCollObj)foldersData). createObject(baseName, false);
                        FrameBase       child;

                        //create the new frame for the view
                        child = AnalyzerApp.getApplication().getDocumentTemplate ("ViewDocTemplate").
                                        openDocument (newMD, true);
                        // Maps the new frame to its data, as onDoubleClickTreeNode does, so later
                        // lookups by object find it.
                        getBrowserDocument().setFrameForObject (child, newMD);
                }

                //notify all the views that a new leaf was added to the tree
                getBrowserDocument().updateAllViews (true, null);        //should be treenode info
        }

        /**
         * Insert a new public panel into the tree
         */
        public void onInsertPublicPanel()
        {
                //lookup the default name and create a class object
                String          baseName = ResourceLoaderHelper.
                                                getMessage (FrameBase.getMainFrame().getResourceBundle(), "IDS_PUBLIC_VIEW_DEFAULT_NAME");
                IDocumentCollData   foldersData;

                //determine the public folder data
                foldersData = (IDocumentCollData)getBrowserDocument().getProperty("Public Metric Folders");
                // Works like onInsertPrivatePanel but on the public collection. Neither this
                // method nor onInsertPrivatePanel adds a tree node; onInsertPanel is the one the
                // menus call.
                if (foldersData instanceof ViewMDDataCollObj)  {
                        ViewMDDataObj   newMD = (ViewMDDataObj)((ViewMDDataCollObj)foldersData). createObject(baseName, true);
                        FrameBase       child;

                        //create the new frame for the view
                        child = AnalyzerApp.getApplication().getDocumentTemplate ("ViewDocTemplate").
                                        openDocument (newMD, true);
                        getBrowserDocument().setFrameForObject (child, newMD);
                }

                //notify all the views that a new leaf was added to the tree
                getBrowserDocument().updateAllViews (true, null);        //should be treenode info
        }

        /**
         * Prompt the user for a new name and rename the doc and tree node
         */
        public void onRename()
        {
                // The rename itself happens in the tree's editor. This method only prepares a
                // fresh listener that applies the result when the model reports the change.
                TreeNodeInfo info = ((TreeNodeInfo)getSelectedTreeNodeObject());

                // Removes any listener left from an earlier rename, so one edit does not trigger
                // several server renames.
                if (mTreeModelListener != null)  {
                        getTreeModel().removeTreeModelListener (mTreeModelListener);
                        mTreeModelListener = null;
                }

                //add a tree model listener to handle the change
                mTreeModelListener = new AnalyzerTreeModelListener (this);
                // The listener's constructor calls editTreeNode(true), and its treeNodesChanged
                // calls editTreeNode(false) once the new name is applied.
                addModelListener (mTreeModelListener);

        }

        /**
         * Renames the server copy of a panel and saves it. Any Throwable is caught and ignored, so
         * a failed rename leaves the server name unchanged and shows no message.
         */
        public void renameViewMD(String nodeId, String newName)
        {
                try {
                        IViewMD iViewMd = AnalyzerApp.getServerApplication().getViewMD(nodeId);
                        iViewMd.setViewName(newName);
                        iViewMd.save();
                } catch (Throwable th) {
                        // TODO: Handle Exception
                }
        }

        public void onCopy()
        {
                // The copy buffer keeps the selected tree nodes themselves. The paste task later
                // reads their resource IDs and types from them.
                Object [] objs = getSelectedTreeNodeObjects();
                // Stored as a document property so that onUpdateMenuUI and the paste task, which
                // may run later, can both reach it.
                getBrowserDocument().setProperty("STATE_COPY_BUFFER_DATA", objs);

                //mark the session to be touched
                getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));
        }

        public void onPaste()
        {
                // A session that fails the ping stops the paste before any server work is done.
                if(!pingSession())
                        return;

                Object[] obj=null;
                obj = (Object[])getBrowserDocument().getProperty("STATE_COPY_BUFFER_DATA");
                // Without a buffer there is nothing to paste. This matches the Paste enabling rule
                // in onUpdateMenuUI.
                if(obj == null) return;

                // The destination is the single selected node, and it becomes the parent of the
                // copied nodes.
                TreeNodeInfo infoDest = ((TreeNodeInfo)getSelectedTreeNodeObject());

                //check for presence of the source folders in the parent
                if (obj.length > 1)
                {
                        // With several sources, the paste is refused if any one of them is the
                        // destination itself.
                        for (int i=0; i < obj.length; i++)
                        {
                                TreeNodeInfo infoSource = ((TreeNodeInfo)obj[i]);
                                if (infoDest.getResourceID().equals(infoSource.getResourceID()))
                                {
                                        OptionPaneEx.showMessageDialog("Cannot copy: One of the source folders is same as the destination folder",
                                                        "Error Copying", JOptionPane.ERROR_MESSAGE);
                                        return;
                                }

                        }
                }

                else {
                        // With one source, the resource IDs are compared. For example, copying
                        // folder "r1" and then pasting with "r1" still selected gives the error
                        // and no copy.
                        if (infoDest.getResourceID().compareTo(((TreeNodeInfo)obj[0]).getResourceID())==0) {
                                OptionPaneEx.showMessageDialog("Cannot copy: The destination folder is same as the source folder",
                                                "Error Copying", JOptionPane.ERROR_MESSAGE);
                                return;
                        }


                }

                // The "PASTE_TASK" type selects the paste branch of ActualTask.
                LongTaskImpl ltask=new LongTaskImpl(this,"PASTE_TASK");
                Frame parent = OptionPaneEx.getCurrentFrame();
                // When running as an applet, the applet's frame is the dialog owner instead of the
                // current frame.
                if (Application.getApplication().isRunningAsApplet()) {
                        parent = Application.getApplet().getFrame();
                }
                // The dialog is given the task it reports on. The dialog title is fixed text, not
                // read from the resource bundle.
                ProgressDialog dialog = new ProgressDialog (parent, "Copying...",  true, ltask);
                dialog.pack();
                dialog.setLocationRelativeTo (parent);
                dialog.setResizable (false);
                dialog.setVisible (true);
        }

        public void onInsertNewFolder()
        {
                if(!pingSession())
                        return;

                // The tree node collection is the document-wide index of nodes by resource ID. It
                // creates the folder node.
                TreeNodeInfoCollObj treeNodeCollObj = (TreeNodeInfoCollObj)getBrowserDocument().getProperty("STATE_TREE_NODE_COLLECTION");
                TreeNodeInfo info = ((TreeNodeInfo)getSelectedTreeNodeObject());
                // The folder node is created under the selected node's resource ID. Its name comes
                // from createNewFolderObject, because an empty name is passed.
                TreeNodeInfo nodeInfo = treeNodeCollObj.createNewFolderObject("", info.getResourceID());
                // A server resource of type "DashFolder" is created under the parent, and the ID
                // it returns replaces the node's temporary resource ID.
                nodeInfo.setResourceID( DashSecurityManager.createResource ( info.getResourceID(), "DashFolder", nodeInfo.getName() ) );
                // The node is attached under the selected node in the Swing tree, and then all
                // views are refreshed.
                info.add(nodeInfo);
                //notify all the views that a new item was added to the tree
                getBrowserDocument().updateAllViews (true, null);        //should be treenode info
        }

        public void onNodeProperties()
        {
                if(!pingSession())
                        return;

                // The main frame serves only as the anchor for placing the dialog.
                JFrame mainframe = (JFrame)FrameBase.getMainFrame().getFrame();
                TreeNodeInfo info = ((TreeNodeInfo)getSelectedTreeNodeObject());
                // The properties dialog edits the selected TreeNodeInfo and is created as modal.
                TreeNodeProperties dialog = new TreeNodeProperties("IDD_TREE_NODE_PROPERTIES", true, info);
                dialog.setLocationRelativeTo(mainframe);
                dialog.setResizable(false);
                dialog.show();
        }

        public void onInsertPanel()
        {
                if (!pingSession())
                        return;
                Object selectedObject = getSelectedTreeNodeObject();
                String          baseName = ResourceLoaderHelper.
                                                getMessage (FrameBase.getMainFrame().getResourceBundle(), "IDS_PUBLIC_VIEW_DEFAULT_NAME");
                IDocumentCollData   foldersData;
                //determine the public folder data
                foldersData = (IDocumentCollData)getBrowserDocument().getProperty("Public Metric Folders");
                ViewMDDataCollObj viewMDDataCollObj = null;
                ViewMDDataObj newMD = null;
                TreeNodeInfo info = (TreeNodeInfo)selectedObject;
                String resID = null;
                if (foldersData instanceof ViewMDDataCollObj)  {
                        viewMDDataCollObj = (ViewMDDataCollObj)foldersData;
                        // A fresh default name is derived from the localized base name, so that
                        // new panels do not share one name.
                        String name = viewMDDataCollObj.createDefaultName (baseName);
                        // The server resource is created under the selected node first. Its ID is
                        // then given to both the view data and the tree node.
                        resID =  DashSecurityManager.createResource ( info.getResourceID(), "DashPanel", name );
                        // This createObject overload takes the name and resource ID. The other
                        // insert methods use the overload that takes a boolean.
                        newMD = (ViewMDDataObj)viewMDDataCollObj. createObject(name, resID);
                        FrameBase   child;

                        //create the new frame for the view
                        child = AnalyzerApp.getApplication().getDocumentTemplate ("ViewDocTemplate").
                                        openDocument (newMD, true);
                        // Maps the new frame to its view data, so that delete and properties can
                        // find it.
                        getBrowserDocument().setFrameForObject (child, newMD);
                }


                TreeNodeInfoCollObj treeNodeCollObj = (TreeNodeInfoCollObj)getBrowserDocument().getProperty("STATE_TREE_NODE_COLLECTION");
                // The tree node shares the panel's resource ID and hangs under the selected node.
                // Its name is the view data's string form.
                TreeNodeInfo nodeInfo = treeNodeCollObj.createNewPanelObject(resID, info.getResourceID(), newMD.toString());
                // Setting the view data as the node's user object lets onDelete and onPublish
                // reach it without another server fetch.
                nodeInfo.setUserObject(newMD);
                info.add(nodeInfo);

                //notify all the views that a new item was added to the tree
                getBrowserDocument().updateAllViews (true, null);        //should be treenode info

        }

        /**
         * Context menu 'Delete' of tree node
         */
        public void onDelete()
        {

                // Deletion stops at once if the session ping fails.
                if(!pingSession())
                        return;

                TreeNodeInfo info = ((TreeNodeInfo)getSelectedTreeNodeObject());




                // check to see if a panel was selected;
                // if it was then bring its frame to the front,
                // opening it first if needed
                if(info.getType().equals("DashPanel")){
                        // Before a panel is confirmed for deletion, its frame is brought to the
                        // front, or opened if it is not open yet.
                        Object frame=null;
                        // The user object is set only after the panel was opened once, in
                        // onDoubleClickTreeNode or onInsertPanel.
                        Object userObject =   getSelectedTreeNodeUserObject();
                        if (userObject!=null)
                                frame =  getBrowserDocument().getFrameforObject(userObject);
                        // bring the panel frame up on top
                        if (frame != null && frame instanceof MDIChildWnd){

                                // give it focus without changing the tree selection
                                ((MDIChildWnd) frame).toFront();
                        }

                        // the frame was never open. Open it
                        else{
                                // With no user object, the node is passed instead.
                                // onDoubleClickTreeNode then builds the view data from the server
                                // for the selected panel.
                                if (userObject==null)
                                        userObject = info;
                                onDoubleClickTreeNode(userObject);
                        }
                }


                // Only the selected node's name appears in the confirmation, but the task deletes
                // every selected node.
                if (confirmDelete(info))
                {
                        // The "DELETE_TASK" type selects the delete branch of ActualTask, which
                        // re-reads the tree selection.
                        LongTaskImpl ltask=new LongTaskImpl(this,"DELETE_TASK");
                        Frame parent = OptionPaneEx.getCurrentFrame();



                        ProgressDialog dialog = new ProgressDialog (parent, "Deleting...",  true, ltask);
                        dialog.pack();
                        dialog.setLocationRelativeTo (parent);
                        dialog.setResizable (false);
                        dialog.setVisible (true);
                }
                // Recomputes menu states after the dialog step, for example because frames may
                // have closed.
                forceUpdateMenuUI();


        }

        /**
         * Context menu 'Delete Form' of panel node
         */
        public void onDeleteForm()
        {
                // Deletes only the panel's view data and its frame. Tree nodes and server
                // resources are left alone.
                Object userObject =   getSelectedTreeNodeUserObject();
                ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
                // Without view data attached to the node there is nothing to delete, so the user
                // is told the selection is invalid.
                if (userObject==null)
                {
                        OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(rb, "IDS_INVALID_TREE_SELECTION_MESSAGE"),
                                                                                                ResourceLoaderHelper.getMessage(rb, "IDS_INVALID_SELECTION_TITLE"),
                                                                                                JOptionPane.INFORMATION_MESSAGE);
                        return;
                }
                Object  frame = null;
                if (userObject instanceof ViewMDDataObj)
                {
                        ViewMDDataObj viewMDDataObj = (ViewMDDataObj)userObject;
                        if (confirmDelete(viewMDDataObj))
                        {
                                IDocumentCollData   foldersData;
                                //find the Data in the private folder
                                foldersData = (IDocumentCollData)getBrowserDocument().getProperty("Private Metric Folders");

                                ViewMDDataCollObj viewMDDataCollObj = null;
                                // The private collection is searched first. If it does not hold
                                // the object, the public collection is used.
                                if (foldersData instanceof ViewMDDataCollObj)
                                        viewMDDataCollObj = (ViewMDDataCollObj)foldersData;
                                if (!viewMDDataCollObj.contains(viewMDDataObj))
                                {
                                        //find the Data in the public folder
                                        foldersData = (IDocumentCollData)getBrowserDocument().getProperty("Public Metric Folders");
                                        viewMDDataCollObj = (ViewMDDataCollObj)foldersData;
                                }
                                //delete the Data from Folder
                                if (viewMDDataCollObj.contains(viewMDDataObj))
                                {
                                        // An open frame for the panel is closed and destroyed
                                        // before the data is removed. Exceptions from closing are
                                        // ignored so that the removal still happens.
                                        frame =  getBrowserDocument().getFrameforObject(viewMDDataObj);
                                        if (frame != null)
                                        {
                                                try
                                                {
                                                        ((MDIChildWnd) frame).onClose();
                                                        ((MDIChildWnd) frame).destroyFrame();
                                                }
                                                catch (Exception e)
                                                {}

                                        }
                                        // Removes the view data from whichever collection held it,
                                        // then refreshes all views.
                                        viewMDDataCollObj.removeItem(viewMDDataObj);
                                        //notify all the views that an item was removed from the tree
                                        getBrowserDocument().updateAllViews (true, null);        //should be treenode info
                                }
                        }
                }
        }

        /**
         * confirm deletion
         */
        public boolean confirmDelete(TreeNodeInfo info)
        {

                // The cursor returned here is held in cur.
                Cursor cur = FrameBase.setCursor(null);
                ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
                // The node's string form fills the placeholder in the "IDS_CONFIRM_DELETE"
                // message.
                String treeObject=info.toString();
                //get the answer
                int result = OptionPaneEx.showConfirmDialog (ResourceLoaderHelper.GetMessage (rb,
                                                                                                "IDS_CONFIRM_DELETE",
                                                                                                new Object [] {treeObject}),
                                                                                                ResourceLoaderHelper.getMessage (rb, "IDR_APPLICATION_TITLE"),
                                                                                                JOptionPane.YES_NO_OPTION,
                                                                                                JOptionPane.WARNING_MESSAGE);

                //no cancelation allowed - yes/no result needed
                if (result == JOptionPane.YES_OPTION)
                        return true;

                // Any result other than YES_OPTION counts as a refusal.
                return false;

        }

        /**
         * Same prompt as the TreeNodeInfo version, but the view data's string form is shown.
         * onDeleteForm uses this one.
         */
        private boolean confirmDelete(ViewMDDataObj viewMDDataObj)
        {
                //use the message box
                ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
                String treeObject=viewMDDataObj.toString();
                //get the answer
                int result = OptionPaneEx.showConfirmDialog (ResourceLoaderHelper.GetMessage (rb,
                                                                                                "IDS_CONFIRM_DELETE",
                                                                                                new Object [] {treeObject}),
                                                                                                ResourceLoaderHelper.getMessage (rb, "IDR_APPLICATION_TITLE"),
                                                                                                JOptionPane.YES_NO_OPTION,
                                                                                                JOptionPane.WARNING_MESSAGE);

                //no cancelation allowed - yes/no result needed
                if (result == JOptionPane.YES_OPTION)
                        return true;

                return false;

        }

        private boolean isAdminUser()
        {
                // Either the administrator flag or the super-user flag grants admin rights. The
                // non-short-circuit operator evaluates both.
                if (FrameworkUtilities.getIsAdministrator() | FrameworkUtilities.getIsSuperUser())
                        return true;

                return false;
        }

        /**
         * Performs the operations necessary to edit open or close the user profile dialog
         */
        public void onEditUserProfile()
        {
                // The dialog edits the current user's data object and is created modal with no
                // owner frame.
                UserMDDataObj uMDDObj = AnalyzerApp.getCurrentUserObject();
                UserProfileDlg profDlg = new UserProfileDlg(null, true, uMDDObj);
                profDlg.setVisible(true);
        }

        /**
         * Determine if a tree node is selected
         */
        private boolean isTreeSelected()
        {
                // A null array means no selection. Any non-null array, even an empty one, counts
                // as selected.
                Object [] objs = getSelectedTreeNodeObjects();
                if (objs == null)
                        return false;
                return true;
        }

        private boolean isTreeMultiSelected()
        {
                // Dereferences the array, so callers must first make sure it is non-null, as
                // onUpdateMenuUI does through isTreeSelected.
                Object [] objs = getSelectedTreeNodeObjects();
                if (objs.length > 1)
                        return true;
                return false;
        }


        public void onPublish()
        {
                // Sets the flag that lets the timer task touch the session on its next run.
                getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));
                Object userObject =   getSelectedTreeNodeUserObject();
                ViewMDDataObj viewMDDataObj = null;
                // Publish acts only when the selected node carries view data, meaning the panel
                // was opened at least once.
                if (userObject instanceof ViewMDDataObj)
                {
                        viewMDDataObj = (ViewMDDataObj)userObject;
                        // The panel is saved before the publish dialog opens.
                        viewMDDataObj.save(null);
                        UserMDDataObj uMDDObj = AnalyzerApp.getCurrentUserObject();

                        TreeNodeInfoCollObj treeNodeCollObj = (TreeNodeInfoCollObj)getBrowserDocument().getProperty("STATE_TREE_NODE_COLLECTION");
                        // The node hierarchy is looked up by the panel's "ResourceID" property and
                        // given to the dialog along with the user and panel.
                        String treeNode = treeNodeCollObj.getNodeHierarchy( (String)viewMDDataObj.getProperty("ResourceID") );

                        PublishScheduleDlg publicDlg = null;
                        publicDlg = new PublishScheduleDlg(null, true, uMDDObj, viewMDDataObj, treeNode);
                        publicDlg.setVisible(true);
                }
        }

        /**     onViewProperties methods
         *      display the properties dialog for user view panel.
         */
        public void onViewProperties()
        {
                Object userObject =   getSelectedTreeNodeUserObject();
                ViewMDDataObj viewMDDataObj = null;
                // Nothing happens unless the selected node carries view data.
                if (userObject instanceof ViewMDDataObj)
                {
                        viewMDDataObj = (ViewMDDataObj)userObject;
                        ViewPropertiesDlg viewPropDlg = new ViewPropertiesDlg(null, true, viewMDDataObj);
                        viewPropDlg.setVisible(true);
                        // After the dialog, an open frame for the panel takes its title from the
                        // panel's "Title" property.
                        Object frame =  getBrowserDocument().getFrameforObject(viewMDDataObj);
                        if ( frame != null )
                        {
                                MDIChildWnd childFrame = (MDIChildWnd)frame;
                                String title = (String)viewMDDataObj.getProperty("Title");
                                childFrame.setTitle(title);
                                viewMDDataObj.setProperty("Title",title);
                        }

                        //notify all the views that the item was changed
                        getBrowserDocument().updateAllViews (true, null);        //should be treenode info
                        // After the refresh, the edited panel is reselected in the document.
                        getBrowserDocument().setSelectedUserObj(viewMDDataObj);
                }
        }




        /**
         * Session keep-alive. User actions set "TOUCH_SESSION_STATE" to true, and this task, run
         * every second, touches the server session once and clears the flag. For example, five
         * clicks within one second lead to one touchSession call, and with no clicks the server is
         * not touched at all.
         */
        public class ScheduleTouchSessionTask extends TimerTask {
                public void run() {

                        BrowserDocument doc = getBrowserDocument();
                        // The document can be absent, for example before the view is attached to
                        // one, in which case the run does nothing.
                        if (doc != null){
                                Boolean sessionState = (Boolean)doc.getProperty("TOUCH_SESSION_STATE");
                                if (sessionState != null && sessionState.booleanValue())
                                {
                                        DashSecurityManager.touchSession();
                                        // The flag is cleared only after the touch, so an action
                                        // during the touch may be folded into it rather than
                                        // causing a second one.
                                        doc.setProperty("TOUCH_SESSION_STATE", new Boolean(false));
                                }
                        }

                }
        }

        /**
         * Tree selection listener -- hook into the parent interface to request property updates
         */
        class TreeSelectedTreeSelectionListener implements TreeSelectionListener
        {
                AnalyzerBrowserView             mBView;

                public TreeSelectedTreeSelectionListener (AnalyzerBrowserView bv)
                {
                        mBView = bv;
                }

                /**
                 * The value has changed... request a menu update in the parent.
                 */
                public void valueChanged (TreeSelectionEvent e)
                {
                        // Every selection change recomputes menu and toolbar states, which can
                        // include permission lookups for non-admin users.
                        Cursor  cursor = FrameBase.setCursor (null);

                        //notify the parent that the menu state needs to be updated
                        mBView.forceUpdateMenuUI();

                        FrameBase.setCursor (cursor);
                }

        }

        /**
         * Implementation class for tree events
         */
        class AnalyzerTreeCellRenderer extends DefaultTreeCellRendererEx
        {
                public AnalyzerTreeCellRenderer ()
                {
                        super();
                }

                /**
                 * Chooses text and icons for one tree cell. For TreeNodeInfo values, jar images
                 * are preferred for open and closed icons, and the node's own icons are used only
                 * if a jar image could not be loaded.
                 */
                public Component getTreeCellRendererComponent (JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
                {
                        // The text comes from the tree's own conversion, which for these nodes is
                        // normally their string form.
                        String          stringValue = tree.convertValueToText(value, sel,
                                                                expanded, leaf, row, hasFocus);
                        Icon                    leafIcon=null,
                                                        closedIcon=null,
                                                        openIcon=null;

                        setText(stringValue);

                        Object userObject = null, treeNodeObject = null;
                        if ( value instanceof TreeNodeInfo) {
                                try {
                                        // The node's own leaf icon is used whenever it is
                                        // non-null. No jar image replaces it.
                                        ImageIcon icon = (((TreeNodeInfo)value).getLeafIcon());
                                        if (icon != null) {
                                                leafIcon = icon;
                                        }
                                        // The load is attempted only while the static image is
                                        // still null.
                                        if (closedImage == null) {
                                                closedImage =
                                                        ResourceLoaderHelper.getImageFromJar("images/DefaultClosed.gif");
                                        }
                                        if(closedImage != null){
                                                        closedIcon = new ImageIcon(closedImage);
                                        }
                                        else{
                                                icon = (((TreeNodeInfo)value).getClosedIcon());
                                                if (icon != null){
                                                        closedIcon = icon;
                                                }
                                        }
                                        if (openImage == null) {
                                                openImage =
                                                        ResourceLoaderHelper.getImageFromJar("images/DefaultOpen.gif");
                                        }
                                        if(openImage != null){
                                                        openIcon = new ImageIcon(openImage);
                                        }
                                        else{
                                                icon = (((TreeNodeInfo)value).getOpenIcon());
                                                if (icon != null){
                                                        openIcon = icon;
                                                }
                                        }
                                } catch (Exception e) {System.out.println("Exception caught setting Icon: "+e);}
                        }
                        else
                                userObject = ((DefaultMutableTreeNode)value).getUserObject();

                        // For TreeNodeInfo values userObject stays null, so these DocumentData
                        // icon properties apply only to other node types.
                        if (userObject instanceof DocumentData) {
                                DocumentData listEntry = (DocumentData)userObject;
                                Object obj = listEntry.getProperty("LeafIcon");
                                if (obj != null)
                                        leafIcon = (Icon)obj;

                                obj = listEntry.getProperty("ClosedIcon");
                                if (obj != null)
                                        closedIcon = (Icon)obj;

                                obj = listEntry.getProperty("OpenIcon");
                                if (obj != null)
                                        openIcon = (Icon)obj;
                        }
                        if (sel) {
                                setForeground(getTextSelectionColor());
                        } else {
                                setForeground(getTextNonSelectionColor());
                        }
                        // In a disabled tree, the renderer's default icons are used as disabled
                        // icons and any custom icons are ignored.
                        if(!tree.isEnabled()) {
                                setEnabled(false);
                                if(leaf) {
                                        setDisabledIcon(getLeafIcon());
                                }
                                else if(expanded) {
                                        setDisabledIcon(getOpenIcon());
                                }
                                else {
                                        setDisabledIcon(getClosedIcon());
                                }
                        }
                        else {
                                setEnabled(true);
                                // Each state uses its custom icon when one was found and otherwise
                                // the renderer's default. For example, an expanded folder uses the
                                // jar open image when it loaded.
                                if(leaf)  {
                                        if (leafIcon != null)
                                                setIcon(leafIcon);
                                        else
                                                setIcon(getLeafIcon());
                                }
                                else if(expanded)  {
                                        if (openIcon != null)
                                                setIcon(openIcon);
                                        else
                                                setIcon(getOpenIcon());
                                }
                                else  {
                                        if (closedIcon != null)
                                                setIcon(closedIcon);
                                        else
                                                setIcon(getClosedIcon());
                                }
                        }
                        // The renderer's selected field decides whether the cell is painted with
                        // the selection background.
                        selected = sel;
                        return        this;
                }


        }


        class AnalyzerTreeModelListener implements TreeModelListener
        {
                AnalyzerBrowserView             mBView;

                public AnalyzerTreeModelListener (AnalyzerBrowserView bv)
                {
                        // Setting the edit flag here, when onRename installs the listener, keeps
                        // the view from asking again to edit the node while it is being renamed.
                        mBView = bv;

                        //turn on the treeEdit flag so that we don't get backwards
                        // notification to edit the node
                        mBView.editTreeNode (true);
                }



                /**
                 * Applies a finished in-place edit: the local node, the server resource, the
                 * panel's view data and any open frame title all get the new name.
                 */
                public void treeNodesChanged(TreeModelEvent e)
                {
                        TreeNodeInfo info = ((TreeNodeInfo)getSelectedTreeNodeObject());
                        Object userObject = null;
                        IViewMD viewmd = null;
                        TreeNodeInfo node = (TreeNodeInfo)(e.getTreePath().getLastPathComponent());
                        Object[] children = e.getChildren();
                        int[]   indices = e.getChildIndices();

                        for(int i=0;i<children.length;i++)
                        {
                                TreeNodeInfo modInfo = (TreeNodeInfo)children[0];
                                if (modInfo == null)
                                {
                                        return;
                                }
                                // The tree editor leaves the typed text as the node's user object.
                                // It becomes the node's name, and the user object is cleared until
                                // a panel's view data is put back below.
                                String inName= ((TreeNodeInfo)children[0]).getUserObject().toString();
                                modInfo.setName(inName);
                                modInfo.setUserObject(null);
                                // The security resource is renamed for every node type. Panels
                                // also get their ViewMD renamed just below.
                                DashSecurityManager.renameResource ( modInfo.getResourceID(), inName );
                                if ( modInfo.getType().equals("DashPanel") )
                                {
                                        // The public folder collection is cast directly here,
                                        // unlike the instanceof checks elsewhere.
                                        ViewMDDataCollObj   foldersData = (ViewMDDataCollObj)(IDocumentCollData)getBrowserDocument().getProperty("Public Metric Folders");
                                        renameViewMD(modInfo.getResourceID(), modInfo.getName());
                                        // View data already in the local collection is reused.
                                        // Only when none is found is it fetched from the server
                                        // and wrapped.
                                        userObject = foldersData.getViewMD(modInfo.getResourceID());

                                        if(userObject == null)
                                        {
                                                try
                                                {
                                                        //fetch the ViewMD
                                                        viewmd = AnalyzerApp.getServerApplication().getViewMD(modInfo.getResourceID());
                                                }
                                                catch (RemoteException ex)
                                                {
                                                        // TODO: Handle Exception
                                                }
                                                userObject = (ViewMDDataObj)foldersData.createObject(viewmd);
                                        }
                                        modInfo.setUserObject(userObject);
                                        ((ViewMDDataObj)userObject).setProperty("Title", modInfo.getName());
                                        ((ViewMDDataObj)userObject).setDirty(false);
                                        ViewMDDataObj viewMDDataObj = null;
                                        // Open frames are scanned for the one showing this
                                        // resource ID, so that its title follows the rename.
                                        Vector    childFrames = this.mBView.getBrowserDocument().getFrames ();
                                        ViewMDDataObj        modViewMDDataObj = null;
                                        try
                                        {
                                                for (int j = 0; j < childFrames.size(); j++)
                                                {
                                                        Object childFrame = childFrames.get(j);
                                                        viewMDDataObj = ((ViewMDDataObj)this.mBView.getBrowserDocument().getObjectForFrame (childFrame));
                                                        String str = (String)viewMDDataObj.getProperty("ResourceID");
                                                        if (str.equals(modInfo.getResourceID()))
                                                        {
                                                                ((MDIChildWnd)childFrame).setTitle(modInfo.getName());
                                                                // The title is also stored on the document's
                                                                // selected user object, which is the renamed panel
                                                                // because the rename started from the selection.
                                                                modViewMDDataObj = (ViewMDDataObj)this.mBView.getBrowserDocument().getSelectedUserObj();
                                                                modViewMDDataObj.setProperty("Title",modInfo.getName());
                                                                modViewMDDataObj.setDirty(false);
                                                                // Only one frame per resource is updated.
                                                                break;
                                                        }
                                                }
                                        }
                                        catch (Exception ex)
                                        {}
                                }
                        }
                        // Clearing the edit flag lets later selections start edits again. The
                        // listener stays registered until the next onRename removes it.
                        mBView.editTreeNode (false);
                }



                /**
                 * Insertions, removals and structure changes are ignored. Only name edits matter
                 * to this listener.
                 */
                public void treeNodesInserted(TreeModelEvent e)
                {}



                public void treeNodesRemoved(TreeModelEvent e)
                {}


                public void treeStructureChanged(TreeModelEvent e)
                {}
        }

        /**      LongTask Iterface implementation
         *
         */
        class LongTaskImpl implements LongTask {
                /**
                 * Progress is measured in units out of 1000, not in percent. done() is true only
                 * when the value equals exactly this length.
                 */
                private int             mTaskLength = 1000;
                private int             mPercentComplete = 0;
                private String statMessage;
                /**
                 * Starts as true. Only setPercentComplete(-1), called by abortTask, makes it
                 * false.
                 */
                private boolean         mTaskState = true;
                int             mNumTasks;
                /**
                 * The number of units added per step, which setNumTasks computes.
                 */
                int             mProgressTaskInterval;
                SwingWorker     worker;
                AnalyzerBrowserView             mBView;
                /**
                 * "DELETE_TASK" or "PASTE_TASK". ActualTask branches on this value.
                 */
                String                  mTaskType = null;


                LongTaskImpl(AnalyzerBrowserView b,String taskType)
                {
                        mBView = b;
                        mTaskType = taskType;
                }

                public void startTask()
                {
                        // construct runs on the SwingWorker's thread, so all server calls of the
                        // task stay off the event thread.
                        worker = new SwingWorker()
                        {
                                public Object construct()
                                {
                                        // All delete or paste work runs inside the ActualTask
                                        // constructor on the worker thread, which hands its tree and
                                        // frame changes to the event thread. The progress dialog
                                        // polls this object for percent and message.
                                        return new ActualTask(LongTaskImpl.this.worker);
                                }
                        };
                        worker.start();
                }

                /**
                 * Splits the 1000 units by integer division. For example, deleting 3 selected
                 * nodes gives n = 4 and an interval of 250. Delete always passes at least 1, so it
                 * never divides by zero.
                 */
                public void setNumTasks(int n){
                        mNumTasks = n;
                        mProgressTaskInterval = getTaskLength()/mNumTasks;
                }
                public int getNumTasks(){
                        return mNumTasks;
                }
                public int getProgressTaskInterval(){
                        return mProgressTaskInterval;
                }

                public int getTaskLength() {
                        return mTaskLength;
                }
                public int getPercentComplete() {
                        return mPercentComplete;
                }
                /**
                 * The value -1 is the signal for interruption. It turns the completion flag false,
                 * so isTaskInterrupted reports true.
                 */
                private void setPercentComplete (int value) {
                        mPercentComplete = value;
                        if (mPercentComplete == -1)
                                setTaskCompletion (false);
                }
                /**
                 * Jumps straight to full length, which makes done() true.
                 */
                public void stop() {
                        mPercentComplete = mTaskLength;
                }
                /**
                 * Uses exact equality. Because progress steps may overshoot or fall short of 1000,
                 * both branches of ActualTask set the value to the task length at the end.
                 */
                public boolean done() {
                        if (getPercentComplete() == mTaskLength) {
                                return true;
                        } else {
                                return false;
                        }
                }

                /**
                 * Reports interrupted only after abortTask. A task that has not finished yet still
                 * reads as not interrupted.
                 */
                public boolean isTaskInterrupted() {
                        if (getTaskCompletion() == false) {
                                return true;
                        } else {
                                return false;
                        }
                }

                public boolean isTaskSuccessful() {
                        if (getTaskCompletion() == true) {
                                return true;
                        }
                        else {
                                return false;
                        }
                }

                public void setTaskCompletion (boolean succeed) {
                        mTaskState = succeed;
                }
                public boolean getTaskCompletion () {
                        return mTaskState;
                }

                /**
                 * The latest status text, such as "Deleting..." followed by a node name, which the
                 * task updates for each node.
                 */
                public String getMessage() {
                        return statMessage;
                }
                private void setMessage(String s) {
                        statMessage = s;
                }



                /**
                 * This is the "ActualTask" inner class that does the work in a separate thread,
                 * and notifies the progress monitor interface
                 *
                 */
                class ActualTask {

                        ActualTask (SwingWorker theWorker) {

                                // Delete branch: removes every selected node and the nodes listed
                                // under it from the collection, the tree and the server, and
                                // closes frames of deleted panels.
                                if (mTaskType.equals("DELETE_TASK"))
                                {
                                        // The selection is read again here, on the worker thread,
                                        // at the moment the task runs.
                                        Object [] objs = getSelectedTreeNodeObjects();
                                        // One step more than the selection count. For example, 2
                                        // selected nodes give 3 steps of 333 units.
                                        setNumTasks(objs.length+1)
                                                ;
                                        // The bar starts at 200 of 1000 units, so some progress is
                                        // visible at once.
                                        setPercentComplete (200);  //force length of progress bar


                                        TreeNodeInfoCollObj treeInfoColl = (TreeNodeInfoCollObj)getBrowserDocument().getProperty ("STATE_TREE_NODE_COLLECTION");
                                        TreeNodeInfo nodeInfo = null;
                                        TreeNodeInfo node = null;
                                        //delete every selected node together with all its children
                                        for (int count = 0; count < objs.length; count++)
                                        {
                                                //iterate over the selected tree nodes
                                                node = (TreeNodeInfo)objs[count];
                                                // If a selected node is no longer in the collection,
                                                // for instance because it was removed as a child of
                                                // an earlier selected node, it is skipped and the
                                                // loop goes on with the next one.
                                                if (treeInfoColl.getItem(node.getResourceID()) == null) {
                                                        continue;
                                                }

                                                Vector children=null;
                                                // The nodes listed under the selected node are
                                                // deleted first, and the selected node, appended
                                                // last, goes after them.
                                                children = treeInfoColl.getChildNodeCollection(node.getResourceID());
                                                children.add(node);

                                                for (int i=0; i<children.size();i++) {
                                                        node =  (TreeNodeInfo) children.get(i);
                                                        setMessage("Deleting..." + node.getName());
                                                        // Removal from the collection happens here. Removal
                                                        // from the Swing tree is queued to the event thread,
                                                        // because this loop runs on the worker.
                                                        if (treeInfoColl.getItem(node.getResourceID()) != null) {
                                                                treeInfoColl.removeItem(node.getResourceID());
                                                                SwingUtilities.invokeLater(node::removeFromParent);
                                                        }
                                                        String baseName = ResourceLoaderHelper.
                                                                        getMessage (FrameBase.getMainFrame().getResourceBundle(), "IDS_PUBLIC_VIEW_DEFAULT_NAME");
                                                        ViewMDDataCollObj   foldersData;


                                                        foldersData = (ViewMDDataCollObj)getBrowserDocument().getProperty("Public Metric Folders");

                                                        // The server resource is deleted for every node in
                                                        // the list, even if the node had already left the
                                                        // collection.
                                                        DashSecurityManager.deleteResource ( node.getResourceID() );
                                                        // Panels also lose their view data and any open
                                                        // frame, which deletePanel handles.
                                                        if ( foldersData.getViewMD( node.getResourceID() )!=null){

                                                                deletePanel(node.getResourceID());
                                                        }
                                                        // For example, one selected folder with two children
                                                        // gives an interval of 500. Progress goes from 200
                                                        // through 700 and 1200 to 1700, so completion is set
                                                        // explicitly below.
                                                        setPercentComplete (getPercentComplete()+getProgressTaskInterval());
                                                }

                                        }
                                        // The tree is changed on the event thread only; waiting here also lets the
                                        // removals queued above finish before the task reports done.
                                        try {
                                                // invokeAndWait runs after the removals queued
                                                // earlier, so the tree is fully updated before the
                                                // task reports success.
                                                SwingUtilities.invokeAndWait(() -> AnalyzerBrowserView.this.getBrowserDocument().updateAllViews (true, null));        //should be treenode info
                                        } catch (Exception e) {
                                                // An interruption or error in the refresh is
                                                // rethrown unchecked, so the success flag below is
                                                // never set.
                                                throw new RuntimeException(e);
                                        }
                                        setPercentComplete (getTaskLength());
                                        setTaskCompletion (true);
                                }
                                if (mTaskType.equals("PASTE_TASK"))
                                {
                                        TreeNodeInfo nodeDest = null;
                                        TreeNodeInfo nodeSource = null;
                                        // destination tree node, that is parent of all the
                                        // source tree nodes
                                        TreeNodeInfo destParent = (TreeNodeInfo)getSelectedTreeNodeObject();

                                        // Maps each source resource ID to its new node.
                                        // Overlapping selections, such as a folder together with
                                        // its own child, are therefore copied only once.
                                        Map nodesToBePasted = new HashMap();

                                        // get the treenode collection from the browser doc
                                        TreeNodeInfoCollObj treeInfoColl = (TreeNodeInfoCollObj)getBrowserDocument().getProperty ("STATE_TREE_NODE_COLLECTION");

                                        // get the nodes that should be copied
                                        Object [] objs = (Object [])getBrowserDocument().getProperty ("STATE_COPY_BUFFER_DATA");

                                        //collect the copied nodes and all their children
                                        for (int count = 0; count < objs.length; count++)
                                        {

                                                //find all the nodes that are to be copied
                                                nodeSource = (TreeNodeInfo)objs[count];
                                                Vector children  = treeInfoColl.getChildNodeCollection(nodeSource.getResourceID());
                                                children.add(nodeSource);
                                                for (int i=0; i<children.size(); i++) {
                                                        TreeNodeInfo node =  (TreeNodeInfo) children.get(i);
                                                        if (nodesToBePasted.get(node.getResourceID()) == null)          {
                                                                // New nodes start with empty resource and parent
                                                                // IDs. An empty parent ID marks a node as not yet
                                                                // placed.
                                                                TreeNodeInfo newNode = treeInfoColl.createObject("", "", node.getType(), node.getName());
                                                                nodesToBePasted.put(node.getResourceID(), newNode);
                                                        }
                                                }
                                        }

                                        setNumTasks(nodesToBePasted.size());
                                        // The bar starts at 100 units for the paste.
                                        setPercentComplete (100);  //force length of progress bar
                                        int queueLength = nodesToBePasted.size();
                                        // A working copy whose values are set to null as nodes are
                                        // copied. A null value means the node is done.
                                        Map copyNodes =  Collections.synchronizedMap(new HashMap(nodesToBePasted));
                                        // Repeats passes until every node has been copied. A node
                                        // is copied only after its new parent has a resource ID.
                                        // For example, with folder F and panel P inside it, a pass
                                        // that meets P first skips it, because P's parent ID is
                                        // still empty. Copying F then gives P its parent ID, and P
                                        // is copied in the same pass or the next one.
                                        while (queueLength > 0) {
                                                Iterator itr = copyNodes.entrySet().iterator();
                                                while ( itr.hasNext()) {
                                                        Map.Entry entry = (Map.Entry) itr.next();
                                                        String key = (String)entry.getKey();
                                                        Object item = copyNodes.get(key);
                                                        // Skips nodes already copied in an earlier pass.
                                                        if (item == null) continue;

                                                        nodeSource = treeInfoColl.getItem(key);
                                                        nodeDest = (TreeNodeInfo)(nodesToBePasted.get(key));
                                                        setMessage("Copying..."+nodeDest.getName());
                                                        // A source whose parent is not being pasted is a
                                                        // top-level node and goes directly under the
                                                        // destination.
                                                        TreeNodeInfo parent = (TreeNodeInfo)(nodesToBePasted.get(nodeSource.getParentResourceID()));
                                                        if (parent == null) {
                                                                nodeDest.setParentResourceID(destParent.getResourceID());
                                                                // Attaching to the tree is queued for the event
                                                                // thread, because this code runs on the worker.
                                                                SwingUtilities.invokeLater(() -> destParent.add((TreeNodeInfo)(nodesToBePasted.get(key))));
                                                        }
                                                        // An empty parent ID means the parent is not copied
                                                        // yet, so this node waits for a later pass.
                                                        if (nodeDest.getParentResourceID().equals("") ){
                                                        }
                                                        else {
                                                                // When the paste lands in the source's own parent,
                                                                // the copy is renamed. For example, "Sales" pasted
                                                                // into its own parent folder becomes "Copy of
                                                                // Sales".
                                                                if (nodeDest.getParentResourceID().equals(nodeSource.getParentResourceID())) {//If source and dropdestination are the same.
                                                                        String newName = "Copy of "+nodeDest.getName();
                                                                        nodeDest.setName(newName);
                                                                }
                                                                // copy the resource
                                                                // in case of panel this method copies IViewMetric
                                                                // it does not copy IViewMD
                                                                String resourceID = DashSecurityManager.copyResource(key, nodeDest.getParentResourceID(), nodeDest.getType(), nodeDest.getName());

                                                                // The new resource ID comes from the server-side
                                                                // copy. Children then use it as their parent ID.
                                                                nodeDest.setResourceID(resourceID);

                                                                // decrement queue length
                                                                queueLength--;

                                                                // mark the node as copied
                                                                copyNodes.put(key, null);

                                                                // copyResource does not duplicate the panel's view
                                                                // definition, so clonePanel creates and saves one
                                                                // under the new ID.
                                                                if (nodeDest.getType().equals("DashPanel")) {

                                                                        clonePanel(nodeSource, nodeDest);
                                                                }
                                                                // Only direct children receive the new parent ID.
                                                                // Nodes deeper down get theirs when their own parent
                                                                // is copied.
                                                                Vector firstLevelChildren  = treeInfoColl.getFirstLevelChildNodeCollection(key);
                                                                for (int i=0; i<firstLevelChildren.size(); i++) {
                                                                        TreeNodeInfo node =  (TreeNodeInfo)(nodesToBePasted.get(((TreeNodeInfo)firstLevelChildren.get(i)).getResourceID()));
                                                                        // Children that are not being pasted are left out.
                                                                        if (node == null) continue;
                                                                        node.setParentResourceID(resourceID);
                                                                        SwingUtilities.invokeLater(() -> ((TreeNodeInfo)(nodesToBePasted.get(key))).add(node));
                                                                }
                                                        }

                                                }
                                                // Progress grows once per pass, not once per node,
                                                // so a paste that finishes in one pass moves the bar
                                                // only one step before it is set to full.
                                                setPercentComplete (getPercentComplete()+getProgressTaskInterval());

                                        }

                                        // As for delete, the nodes queued above are added on the event thread before
                                        // the task reports done.
                                        try {
                                                SwingUtilities.invokeAndWait(() -> AnalyzerBrowserView.this.getBrowserDocument().updateAllViews (true, null));        //should be treenode info
                                        } catch (Exception e) {
                                                throw new RuntimeException(e);
                                        }
                                        // Clearing the buffer after a successful paste disables
                                        // Paste until something is copied again.
                                        AnalyzerBrowserView.this.getBrowserDocument().removePropertyEx("STATE_COPY_BUFFER_DATA");
                                        setPercentComplete (getTaskLength());
                                        setTaskCompletion (true);
                                }
                                // In applet mode the applet's frame is enabled again once either
                                // branch has finished.
                                Application app = Application.getApplication();
                                if (app != null)  {
                                        if (app.isRunningAsApplet()) {
                                                app.getApplet().getFrame().setEnabled(true);
                                        }
                                }
                        }

                        /**
                         * Removes a deleted panel's view data from the public collection and
                         * closes any open frame that shows it.
                         */
                        public void deletePanel(String resourceID) {
                                try
                                {
                                        //fetch the ViewMD
                                        IViewMD viewmd = AnalyzerApp.getServerApplication().getViewMD(resourceID);
                                        IDocumentCollData   foldersData;

                                        //find the Data in the public folder
                                        foldersData = (IDocumentCollData)getBrowserDocument().getProperty("Public Metric Folders");
                                        ViewMDDataCollObj viewMDDataCollObj = null;
                                        if (foldersData instanceof ViewMDDataCollObj)
                                                viewMDDataCollObj = (ViewMDDataCollObj)foldersData;
                                        // If the collection is missing or of another type, only
                                        // the frame is closed.
                                        if (viewMDDataCollObj != null)
                                                viewMDDataCollObj.removeItem(viewmd);

                                }
                                catch (RemoteException e)
                                {
                                        // TODO: Handle Exception
                                }


                                Object  frame = null;
                                Vector childFrames = mBView.getBrowserDocument().getFrames ();
                                try {
                                        // The scan compares each open frame's "ResourceID" with
                                        // the deleted one and stops at the first match. Any
                                        // exception while scanning is ignored.
                                        for (int i = 0; i < childFrames.size(); i++) {
                                                ViewMDDataObj viewMDDataObj = null;
                                                frame = childFrames.get(i);
                                                viewMDDataObj = (ViewMDDataObj)mBView.getBrowserDocument().getObjectForFrame (frame);
                                                String str = (String)viewMDDataObj.getProperty("ResourceID");
                                                if (str.equals(resourceID))
                                                {
                                                        // The view data is marked clean before its close is
                                                        // queued, so the frame has no pending changes when
                                                        // it closes.
                                                        viewMDDataObj.setAllDirty(false);
                                                        // Close and destroy are queued in that order on the
                                                        // event thread, because this method runs on the
                                                        // worker.
                                                        SwingUtilities.invokeLater(((MDIChildWnd) frame)::onClose);
                                                        SwingUtilities.invokeLater(((MDIChildWnd) frame)::destroyFrame);
                                                        break;
                                                }
                                        }
                                }
                                catch (Exception e)     {}
                        }

                        public void clonePanel(TreeNodeInfo nodeSource, TreeNodeInfo nodeDest) {
                                // clone the panel from source to dest
                                // this method creates an IViewMD in the database and returns
                                // the corresponding ViewMDClientObj that can be saved by
                                // sending it a save message
                                IDocumentCollData    foldersData;
                                foldersData = (IDocumentCollData)getBrowserDocument().getProperty("Public Metric Folders");
                                // The clone takes its definition from the source resource ID and
                                // its name and resource ID from the new node, through the public
                                // collection.
                                ViewMDDataObj viewClientObj = (ViewMDDataObj)((ViewMDDataCollObj)foldersData).createViewMDClone(nodeSource.getResourceID(), nodeDest.getName(), nodeDest.getResourceID());
                                // Saving with a null argument writes the cloned panel to the
                                // server.
                                viewClientObj.save(null);
                        }

                        private void abortTask ()
                        {
                                // Setting -1 also clears the completion flag, and the worker is
                                // then interrupted.
                                setPercentComplete (-1);  //mark the task as interrupted
                                worker.interrupt();
                        }

                }


        }






        /**
         * Mouse adapter
         */
        class MouseListener extends MouseAdapter implements ActionListener
        {
                AnalyzerBrowserView             mBView;

                public MouseListener (AnalyzerBrowserView bv)
                {
                        mBView = bv;
                }

                /**
                 * Displays a popup menu with the available actions at the current context
                 */
                private void displayPopupMenu (MouseEvent e)
                {
                        // The popup depends on the selected node's type. A selection of any other
                        // type, or no selection, shows no popup.
                        JPopupMenu popup = null;
                        TreeNodeInfo info = ((TreeNodeInfo)mBView.getSelectedTreeNodeObject());
                        if ( info != null )
                        {
                                if (info.getType().equals("DashRoot"))
                                        popup = buildRootPopup();
                                if ( info.getType().equals("DashFolder"))
                                        popup = buildFolderPopup();
                                if ( info.getType().equals("DashPanel"))
                                        popup = buildPanelPopup();
                        }
                        if ( popup != null )
                                popup.show ((JComponent)e.getSource(), e.getX(), e.getY());
                }

                /**
                 * Which mouse event is the popup trigger differs by platform, so press, release
                 * and click are all checked.
                 */
                public void mousePressed (MouseEvent e)
                {
                        if (e.isPopupTrigger())
                                displayPopupMenu (e);
                }

                public void mouseReleased (MouseEvent e)
                {
                        if (e.isPopupTrigger())
                                displayPopupMenu (e);
                }

                public void mouseClicked (MouseEvent e)
                {
                        if (e.isPopupTrigger())
                                displayPopupMenu (e);
                }

                /**
                 * Builds the context menu for a panel node
                 */
                JPopupMenu buildPanelPopup()
                {
                        // Panel popup. Each item gets its enabled state from onUpdateMenuUI at
                        // build time, and its action comes back to actionPerformed here.
                        JPopupMenu      popup = new JPopupMenu();
                        JMenuItem       item;
                        String          text;

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_FILE_RENAME");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_FILE_RENAME");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_EDIT_COPY");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_EDIT_COPY");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_EDIT_PASTE");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_EDIT_PASTE");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_EDIT_DELETE");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_EDIT_DELETE");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_PUBLISH");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_PUBLISH");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_VIEW_PROPERTIES");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_VIEW_PROPERTIES");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        popup.setOpaque ( true );
                        popup.setLightWeightPopupEnabled ( true );

                        return popup;
                }

                /**
                 * Builds the context menu for a folder node
                 */
                JPopupMenu buildFolderPopup()
                {
                        // Folder popup: the panel popup's items without Publish, plus Insert
                        // Folder and Insert Panel.
                        JPopupMenu      popup = new JPopupMenu();
                        JMenuItem       item;
                        String          text;

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_FILE_INSERT_FOLDER");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_FILE_INSERT_FOLDER");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_FILE_INSERT_PANEL");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_FILE_INSERT_PANEL");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_FILE_RENAME");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_FILE_RENAME");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_EDIT_DELETE");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_EDIT_DELETE");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_EDIT_COPY");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_EDIT_COPY");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_EDIT_PASTE");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_EDIT_PASTE");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );


                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_VIEW_PROPERTIES");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_VIEW_PROPERTIES");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );


                        popup.setOpaque ( true );
                        popup.setLightWeightPopupEnabled ( true );

                        return popup;
                }

                /**
                 * Builds the context menu for the root node
                 */
                JPopupMenu buildRootPopup()
                {
                        // Root popup: only insert and paste. Rename, copy and delete are not
                        // offered for the root.
                        JPopupMenu      popup = new JPopupMenu();
                        JMenuItem       item;
                        String          text;

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_FILE_INSERT_FOLDER");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_FILE_INSERT_FOLDER");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_FILE_INSERT_PANEL");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_FILE_INSERT_PANEL");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        text = ResourceLoaderHelper.getItem (AnalyzerResources.IDR_MENU,
                                                                        "ID_EDIT_PASTE");
                        item = new JMenuItem (text);
                        item.setActionCommand ("ID_EDIT_PASTE");
                        popup.add (item);
                        item.addActionListener (this);
                        mBView.onUpdateMenuUI( item );

                        popup.setOpaque ( true );
                        popup.setLightWeightPopupEnabled ( true );

                        return popup;
                }

                /**
                 * Executes the various commands from the popup menu
                 */
                public void actionPerformed (ActionEvent evt)
                {
                        // Each command matches at most one branch. Properties here opens
                        // onNodeProperties, not onViewProperties.
                        if (evt.getActionCommand().equals("ID_PUBLISH"))
                                mBView.onPublish();
                        if (evt.getActionCommand().equals("ID_FILE_INSERT_FOLDER"))
                        {
                                mBView.onInsertNewFolder();
                        }
                        if (evt.getActionCommand().equals("ID_FILE_INSERT_PANEL"))
                        {
                                mBView.onInsertPanel();
                        }
                        if (evt.getActionCommand().equals("ID_FILE_RENAME"))
                        {
                                mBView.onRename();
                        }

                        if (evt.getActionCommand().equals("ID_EDIT_DELETE"))
                        {
                                mBView.onDelete();
                        }
                        if (evt.getActionCommand().equals("ID_EDIT_COPY"))
                        {
                                mBView.onCopy();
                        }
                        if (evt.getActionCommand().equals("ID_EDIT_PASTE"))
                        {
                                mBView.onPaste();
                        }
                        if (evt.getActionCommand().equals("ID_VIEW_PROPERTIES"))
                        {
                                mBView.onNodeProperties();
                        }

                }
        }


}
