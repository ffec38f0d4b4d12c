/*
 * Document object for the analyzer application that lazily loads the current user's metric folders
 * over RMI and exposes the private and public view collections as document properties.
 * onOpenDocument must first supply the IApplication, so that loadFolders can fetch folders for the
 * current user. After that, the first getProperty request for a folder key runs onInitializeEx,
 * which loads the folder list once and builds the matching collection. Menu handlers insert,
 * delete and edit views in those collections, opening each new view through the ViewDocTemplate
 * template and refreshing all views. A separate path builds a Swing tree of dashboard resources
 * from DashSecurityManager when running as an applet.
 */
package com.bravoria.dashboard.analyzer;

import com.ellavia.memsvc.Resource;
import com.bravoria.dashboard.administrator.UserMDDataObj;
import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMDs;
import com.bravoria.dashboard.displayserver.FolderMDDataCollObj;
import com.bravoria.dashboard.displayserver.MetricDisplayMDDataCollObj;
import com.bravoria.dashboard.displayserver.MetricDisplayMDDataObj;
import com.bravoria.dashboard.displayserver.TreeNodeInfo;
import com.bravoria.dashboard.displayserver.TreeNodeInfoCollObj;
import com.bravoria.dashboard.displayserver.ViewMDDataCollObj;
import com.bravoria.dashboard.displayserver.ViewMDDataObj;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.DashSecurityManager;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**************************************************************************
* Type AnalyzerDocument
*   - Type AnalyzerDocument is the application-specific Document Object
*
**************************************************************************/
public class AnalyzerDocument extends DashboardDocument
{
    //data
    FolderMDDataCollObj mFolderMDsObj = null;
    /**
     * Wraps the views under the folder named "Private Root"; set by loadPrivateMetricFolders and
     * also stored as the STATE_PRIVATE_METRIC_FOLDERS property.
     */
    ViewMDDataCollObj mPrivateViewMDsObj = null;
    /**
     * Public counterpart of mPrivateViewMDsObj, set by loadPublicMetricFolders for the folder
     * named "Public Root".
     */
    ViewMDDataCollObj mPublicViewMDsObj = null;

    /**
     * These keys double as page titles and as property names that getProperty resolves lazily.
     */
    static final String STATE_METRIC_FOLDERS = "Metric Folders";
    static final String STATE_PRIVATE_METRIC_FOLDERS = "Private Metric Folders";
    static final String STATE_PUBLIC_METRIC_FOLDERS = "Public Metric Folders";

    /**
     * Only the combined folders title is offered as a page; the private and public keys are
     * property names alone.
     */
    static final String[] mszTitles =
    {
        STATE_METRIC_FOLDERS
    };

    /**
     * Set only after loadFolders succeeds, so a failed remote call leaves it false and the next
     * request retries.
     */
    private boolean mbFoldersLoaded = false;
    private IFolderMDs mFoldersMDs = null;

    /**
     * Set only when the document is opened on a ViewMDDataObj; updateTreeNode and onCloseDocument
     * do nothing while it is null.
     */
    DocumentData mObj = null;

	/**
	 * Names the property that updateTreeNode and onCloseDocument copy from the selected object
	 * back onto mObj; onOpenDocument sets it to "Title".
	 */
	String mszSelectedPropertyName = null;

    TreeNodeInfoCollObj mTreeNodeColl;

    public String[] getPageTitles()
    {
        return mszTitles;
    }

    public void onOpenDocument(Object dlgTemplate)
    {
        //App must be passed in dlgTemplate parameter
        if(dlgTemplate instanceof IApplication)
        {
            // Required before any folder load, since loadFolders calls mApp.getFolderMDs.
            mApp = (IApplication)dlgTemplate;
        }
        else if(dlgTemplate instanceof ViewMDDataObj)
        {
            ViewMDDataObj dataObj = null;
            ViewMDDataObj data = (ViewMDDataObj)dlgTemplate;
            Boolean bObj = (Boolean)data.getProperty("Shared");
            dataObj = data;
            setSelectedUserObj(dataObj);
            mObj = (DocumentData)dlgTemplate;
            mszSelectedPropertyName = "Title";
        }
     }

    /**
     * Lazy lookup: a miss triggers onInitializeEx and a second lookup, so the first request for a
     * folder key loads it. Any other missing name, or a failed load, still yields null.
     */
    public Object getProperty(String szName)
    {
        Object obj = null;
        obj = super.getProperty(szName);
        if(obj == null)
        {
            onInitializeEx(szName);
            obj = super.getProperty(szName);
        }
        return obj;
    }

    public void
    onInitializeEx(String szName)
    {
        // Folders are loaded before either collection, because both loaders walk mFoldersMDs; a
        // null list means the remote load failed, so nothing is built.
        loadFolders();
        if (mFoldersMDs == null)
        {
            return;
        }

        if (szName.equals(STATE_PRIVATE_METRIC_FOLDERS))
        {
            loadPrivateMetricFolders();
        }
        else if (szName.equals(STATE_PUBLIC_METRIC_FOLDERS))
        {
            loadPublicMetricFolders();
        }
    }

    /**
     * Outside an applet the model holds only the "Dashboard" root. In an applet every resource
     * under key "10" is attached to a node looked up by its parent key, and the node collection is
     * published to this document and the browser document.
     */
    public TreeModel getTreeModel()
    {
        TreeNodeInfoCollObj treeNodeColl = new TreeNodeInfoCollObj();
        TreeNodeInfo node = treeNodeColl.createObject("10",
                                                      "9",
                                                      "DashRoot",
                                                      "Dashboard");

        if (!Application.getApplication().isRunningAsApplet())
        {
            System.out.println("Not running as an applet - returning default tree...");

            mTreeModel = new DefaultTreeModel(node);

            return mTreeModel;
        }
        else
        {
            System.out.println("Running as an applet - building dashboard tree...");
        }

        // Resources may arrive before their parents. For example, key 11 with parent 12 arriving
        // first creates a blank placeholder for 12 and attaches 11 to it. When key 12 arrives
        // later, its existing placeholder is reused and given its real type and name.
        ArrayList allChildren = getAllChildren("10");
        Iterator itr = allChildren.iterator();
        while (itr.hasNext())
        {
            Resource res = (Resource)itr.next();

            String newKey = res.getKey().toString();
            String newParentKey = res.getParentKey().toString();

            TreeNodeInfo child = treeNodeColl.getItem(res.getKey().toString());

            if (null == child)
            {
                child = treeNodeColl.createObject(newKey,
                                                  newParentKey,
                                                  res.getType(),
                                                  res.getName());
            }
            else
            {
                child.setParentResourceID(res.getKey().toString());
                child.setType(res.getType());
                child.setName(res.getName());
            }

            TreeNodeInfo parent = treeNodeColl.getItem(newParentKey);

            if (null == parent)
            {
                // A placeholder with empty parent, type and name stands in until that resource's
                // own entry fills it in.
                parent = treeNodeColl.createObject(newParentKey, "", "", "");
            }

            parent.add(child);
        }

        // The same collection is stored under the same key on both documents, so each can reach
        // the nodes built here.
        this.setPropertyEx("STATE_TREE_NODE_COLLECTION", treeNodeColl);
        this.getBrowserDocument().setPropertyEx("STATE_TREE_NODE_COLLECTION", treeNodeColl);

        mTreeModel = new DefaultTreeModel(node);

        return mTreeModel;
    }

    /**
     * Requires the main frame's active document to be a BrowserDocument; otherwise the cast throws
     * ClassCastException.
     */
    public BrowserDocument getBrowserDocument()
    {
        FrameBase fb = FrameBase.getMainFrame();

        return  (BrowserDocument)fb.getActiveDocument();
    }

    ArrayList getAllChildren( String parentKey )
    {
        return DashSecurityManager.getAllChildNodes(parentKey);
    }

    /**************************************************************************
    * loadPrivateMetricFolders()
    *   - function to load private metric folders
    **************************************************************************/
    public void loadPrivateMetricFolders()
    {
        // Every folder is checked, so if several match "Private Root" the last one replaces the
        // earlier collection. A RemoteException part-way leaves whatever was stored before it.
        // mFoldersMDs must be non-null, which onInitializeEx checks before calling.
        try
        {
            // Get Private Metric Folders Root
            for (int i=0; i < mFoldersMDs.getSize(); i++)
            {
                // Get Child IFolderMD
                IFolderMD folderMD = mFoldersMDs.getItem(i);

                // Check for Private Metric Root
				if ( folderMD.getName().equalsIgnoreCase("Private Root") )
				{
                    // Get All View MDs at this level
                    IViewMDs viewMDs = folderMD.getViewMDs();

                    // For Private Root create the ViewMDCollection twin with root IFolderMD
					mPrivateViewMDsObj = new ViewMDDataCollObj(viewMDs, folderMD, false, this);
					// The tree node key matches the property key, so the collection and the
					// document property share one name.
					mPrivateViewMDsObj.setTreeNode(STATE_PRIVATE_METRIC_FOLDERS);
                    this.setPropertyEx(STATE_PRIVATE_METRIC_FOLDERS,mPrivateViewMDsObj);
                }
            }
        }
        catch(RemoteException e)
        {
            System.out.println("AnalyzerDocument::loadPrivateMetricFolders() - "+e.getMessage());
        }
    }

    /**************************************************************************
    * loadPublicMetricFolders()
    *   - function to load public metric folders
    **************************************************************************/
    public void loadPublicMetricFolders()
    {
        // Mirrors loadPrivateMetricFolders, but matches "Public Root" and passes true when
        // building the collection.
        try
        {
            // Get Public Metric Folders Root
            for (int i=0; i < mFoldersMDs.getSize(); i++)
            {
            	// Get Child IFolderMD
                IFolderMD folderMD = mFoldersMDs.getItem(i);

                // Check for Public Metric Root
				if ( folderMD.getName().equalsIgnoreCase("Public Root") )
				{
                    // Get All View MDs at this level
                    IViewMDs viewMDs = folderMD.getViewMDs();

                    // For Public Root create the ViewMDCollection twin with root IFolderMD
					mPublicViewMDsObj = new ViewMDDataCollObj(viewMDs, folderMD, true, this);
					mPublicViewMDsObj.setTreeNode(STATE_PUBLIC_METRIC_FOLDERS);
                    this.setPropertyEx(STATE_PUBLIC_METRIC_FOLDERS,mPublicViewMDsObj);
                }
            }
        }
        catch(RemoteException e)
        {
            System.out.println("AnalyzerDocument::loadPublicMetricFolders() - "+e.getMessage());
        }
    }

    /**************************************************************************
    * loadFolders()
    *   - loads all global metric view folders
    **************************************************************************/
    public void loadFolders()
    {
        // Loads at most once per successful attempt. mApp must already be set, and the user name
        // comes from the current user object's "UserName" property.
        try
        {
            if (!foldersLoaded())
            {
				String szUserName = (String)AnalyzerApp.getCurrentUserObject().getProperty("UserName");
				mFoldersMDs = mApp.getFolderMDs(szUserName);
				mFolderMDsObj = new FolderMDDataCollObj(mFoldersMDs);
                // The flag is set last, so an exception on either earlier line leaves it false.
                mbFoldersLoaded = true;
            }
        }
        catch(RemoteException e)
        {
            System.out.println("AnalyzerDocument::loadFolders() - "+e.getMessage());
        }
    }

    /**************************************************************************
    * foldersLoaded()
    *   - function to determine if folders have been loaded
    **************************************************************************/
    public boolean foldersLoaded()
    {
        return mbFoldersLoaded;
    }

    /**************************************************************************
    * setFoldersLoaded()
    *   - sets value of flag for foldersLoaded
    **************************************************************************/
    public void setFoldersLoaded(boolean bLoaded)
    {
        // Passing false makes the next loadFolders fetch the folder list again; the existing
        // collections are kept until their loaders run.
        mbFoldersLoaded = bLoaded;
    }

    public void updateTreeNode()
    {
		if (mObj != null)
		{
			// Copies the selected object's current value for the tracked property back onto mObj,
			// then refreshes views and marks mObj clean.
			String sz = (String)((DocumentData)getSelectedUserObj()).getProperty(mszSelectedPropertyName);

			mObj.setProperty(mszSelectedPropertyName, sz);
			updateAllViews(true, null);
            mObj.setDirty(false);
		}
    }

    public boolean onSaveDocument(Object data)
    {
        boolean bRet = false;
        // The tree node is refreshed only when the base class reports a successful save.
        bRet = super.onSaveDocument(data);
        if(bRet)
        {
            updateTreeNode();
        }
        return bRet;
    }

    public boolean onMenuSelected(String szID, Object data)
    {
        boolean bRet = false;
        // Only the About and Help Contents IDs are handled here; every other ID goes to the base
        // class, whose result is returned.
        if(szID.equals("ID_APP_ABOUT"))
        {
            onAppAbout();
            bRet = true;
        }
        else if(szID.equals("ID_APP_HELP_CONTENTS"))
        {
            onAppHelpContents();
            bRet = true;
        }
        else
        {
            bRet = super.onMenuSelected(szID, data);
        }

        return bRet;
    }
    public void onAppAbout()
    {
        // Any failure while showing the About box is dropped without a message.
        try
        {
            FrameworkUtilities.showAboutBox();
        }
        catch(Exception ex)
        {
            return;
        }
    }

    public void onAppHelpContents()
    {
        // The help URL comes from the IDS_HELP_CONTENTS_URL resource and is shown through the
        // application's applet; any exception is dropped silently.
        try
        {
            ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
            String szContentsURL = ResourceLoaderHelper.getMessage(rb, "IDS_HELP_CONTENTS_URL");
            AnalyzerApp app = (AnalyzerApp)Application.getApplication();
            FrameworkUtilities.showHtml(AnalyzerApp.mAppletEx, szContentsURL);
        }
        catch(Exception ex)
        {
            return;
        }
    }

    public boolean onUpdateMenuUI(Object ui)
    {
        return false;
    }
    public void onInsertPrivatePanel()
    {
        ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
        String szDefaultViewName = ResourceLoaderHelper.getMessage(rb, "IDS_PRIVATE_VIEW_DEFAULT_NAME");
        // Going through getProperty loads the private collection on first use.
        IDocumentCollData obj = (IDocumentCollData)getProperty(STATE_PRIVATE_METRIC_FOLDERS);
        if(obj instanceof ViewMDDataCollObj)
        {
            ViewMDDataObj dataObj = null;
            // false marks the new view as private, matching the flag the private collection was
            // built with.
            dataObj = (ViewMDDataObj)((ViewMDDataCollObj)obj).createObject(szDefaultViewName, false);
            if(dataObj != null)
            {
                setSelectedUserObj(dataObj);
            }
            // Opens the new view in a document from the ViewDocTemplate template and records its
            // frame, so onDeleteForm can later find and destroy that frame.
            setFrameForObject(AnalyzerApp.getApplication().getDocumentTemplate("ViewDocTemplate").openDocument(dataObj, true), dataObj);
            setProperty(STATE_PRIVATE_METRIC_FOLDERS, mPrivateViewMDsObj);
        }
        // Views refresh even when the private collection is not available.
        updateAllViews(true, null);
    }

    public void onInsertPublicPanel()
    {
        ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
        String szDefaultViewName = ResourceLoaderHelper.getMessage(rb, "IDS_PUBLIC_VIEW_DEFAULT_NAME");
        // This lookup runs the lazy load, which is what sets mPublicViewMDsObj for the
        // createObject call below.
        IDocumentCollData obj = (IDocumentCollData)getProperty(STATE_PUBLIC_METRIC_FOLDERS);
        if(obj instanceof ViewMDDataCollObj)
        {
            ViewMDDataCollObj collObj = (ViewMDDataCollObj)obj;
            ViewMDDataObj dataObj = null;
            dataObj = (ViewMDDataObj)mPublicViewMDsObj.createObject(szDefaultViewName, true);
            if(dataObj != null)
            {
                setSelectedUserObj(dataObj);
            }
            setFrameForObject(AnalyzerApp.getApplication().getDocumentTemplate("ViewDocTemplate").openDocument(dataObj, true), dataObj);
            setProperty(STATE_PUBLIC_METRIC_FOLDERS, mPublicViewMDsObj);
        }
        updateAllViews(true, null);
    }

    /**
     * Deletes the selected view after confirmation, searching the private collection first and
     * then the public one. The view is removed only if its recorded frame is a FrameBase: the
     * frame is destroyed first, then the item is dropped and all views refresh.
     */
    public void onDeleteForm()
    {
        Object obj = null;
        obj = getSelectedUserObj();
        ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
        // With nothing selected, the user is told so and nothing is deleted.
        if(obj == null)
        {
            OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(rb, "IDS_INVALID_PANEL_SELECTION_MESSAGE"),
                ResourceLoaderHelper.getMessage(rb, "IDS_INVALID_SELECTION_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        ViewMDDataObj data = null;
        if(obj instanceof ViewMDDataObj)
        {
            data = (ViewMDDataObj)obj;
            if(confirmDelete())
            {
                IDocumentCollData collCntl = (IDocumentCollData)getProperty(STATE_PRIVATE_METRIC_FOLDERS);
                ViewMDDataCollObj p = null;
                if(collCntl instanceof ViewMDDataCollObj)
                {
                    p = (ViewMDDataCollObj)collCntl;
                }
                // If the private collection is missing or lacks this view, the public collection
                // is searched instead.
                if(p == null || p.contains(data) == false)
                {
                    collCntl = (IDocumentCollData)getProperty(STATE_PUBLIC_METRIC_FOLDERS);
                    p = (ViewMDDataCollObj)collCntl;
                }
                if(p != null && p.contains(data))
                {
                    Object parent = getFrameforObject(data);
                    if(parent instanceof FrameBase)
                    {
                        FrameBase f = (FrameBase)parent;
                        if(f != null)
                        {
                            f.destroyFrame();
                            p.removeItem(data);
                            updateAllViews(true, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes one metric display from the selected view's "MetricDisplays" collection, clearing
     * the view's dirty flag first. Selections that are not views are ignored.
     */
    public void delete(MetricDisplayMDDataObj mdd)
    {
        Object obj = getSelectedUserObj();
        ViewMDDataObj data = null;
        if(obj instanceof ViewMDDataObj)
        {
            data = (ViewMDDataObj)obj;
            data.setDirty(false);
            MetricDisplayMDDataCollObj mddc = (MetricDisplayMDDataCollObj)data.getProperty("MetricDisplays");
            mddc.removeItem(mdd);
        }
    }
    /**
     * Returns true only when the user picks Yes in the Yes/No dialog.
     */
    private boolean confirmDelete()
    {
        ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
        int rc = JOptionPane.showConfirmDialog(null, ResourceLoaderHelper.getMessage(rb, "IDS_CONFIRM_DELETE_VIEW"),
            ResourceLoaderHelper.getMessage(rb, "IDR_APPLICATION_TITLE"),
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Closing the dialog counts as no.
        if(rc == JOptionPane.YES_OPTION)
        {
            return true;
        }
        return false;
    }

    /**
     * Shows a "Create View" input dialog and returns whatever text it holds afterwards.
     */
    private String getViewTitle()
    {
        InputDialog dlg = new InputDialog(null, true, "View Name", "");
        dlg.setTitle("Create View");
        dlg.show();
        return dlg.getText();
    }

    public void onInsertTable()
    {
    }
    public void onInsertCounter()
    {
    }

	/**
	 * Opens the profile dialog on the current user object.
	 */
	public void onEditUserProfile()
	{
        UserMDDataObj userObj = AnalyzerApp.getCurrentUserObject();
		UserProfileDlg dlg = new UserProfileDlg(null, true, userObj);
		dlg.setVisible(true);
	}

    /**
     * Writes the tracked property back onto mObj and removes it from the user objects, then lets
     * the base class close. This is skipped when no object is selected or the document was not
     * opened on a view.
     */
    public void onCloseDocument()
    {
        if (mObj != null)
        {
            DocumentData obj = (DocumentData)getSelectedUserObj();
            if(obj != null)
            {
                String sz = (String)obj.getProperty(mszSelectedPropertyName);
                mObj.setProperty(mszSelectedPropertyName, sz);
                mObj.setDirty(false);
                removeUserObject(mObj);
            }
        }
        super.onCloseDocument();
    }
}
