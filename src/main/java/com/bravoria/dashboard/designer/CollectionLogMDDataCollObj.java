/*
 * Holds the list of collection log entries shown under one labelled tree node. The constructor
 * picks which columns to fetch; load asks the server for rows of those columns, wraps each row as
 * an entry and indexes it by its CollectionLogID in internalIDs. The add, lookup and delete
 * methods keep the vector of entries and that index in step, and refresh updates only entries
 * whose status is "ACTIVE".
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMDs;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 *<b>Name:</b>CollectionLogMDDataCollObj<br>
 *<b>Description:</b><br>The CollectionLogMDDataCollObj class is a data class 
 * that wraps a collection of CollectionLogMD objects, containing the properties, objects, 
 * and methods required for the GUI-application interface.<br>
 */
public class CollectionLogMDDataCollObj extends DocumentCollData {

    /**
     * Fetches only the ID and name columns; the flag is not read.
     */
    public CollectionLogMDDataCollObj (boolean buildLookup) {
        super ();
        String[] pItems = {"CollectionLogID", "CollectionLogName"};
        szItems = pItems;
    }
    /**
     * Fetches all seven columns; the row arrays in load follow this order.
     */
    public CollectionLogMDDataCollObj () {
        super ();
        String[] pItems = {"CollectionLogID", "CollectionLogName", "CollectionLogHostName", "CollectionLogStatus", 
        "CollectionLogRowsInserted", "CollectionLogStartTime", "CollectionLogFinishTime"};
        szItems = pItems;
    }

    /**
     * szItems keeps its empty default here, so load would request no columns.
     */
    public CollectionLogMDDataCollObj(ICollectionLogMDs pObjs) {
        super();
        mObj = pObjs;
    }
    public void onInitialize() {
        ResourceBundle pBundle = FrameBase.getMainFrame().getResourceBundle ();
        String closedIcon = ResourceLoaderHelper.getMessage (pBundle, "IDS_COLLECTION_LOG_CLOSED_ICON_FILE_NAME");
        String szLabel = null;
        
        // szLabel is null at this point, so the label always comes from the resource bundle.
        if (szLabel == null)
            szLabel = ResourceLoaderHelper.getMessage (pBundle, "IDS_COLLECTION_LOG_NODE_LABEL");
        
		// One image serves as the closed, open and leaf icon.
		Image pImage = ResourceLoaderHelper.getImageFromJar (closedIcon);
		ImageIcon pIconClosed = new ImageIcon(pImage);
	    setPropertyEx ("ClosedIcon", pIconClosed);
	    setPropertyEx ("OpenIcon", pIconClosed);
	    setPropertyEx ("LeafIcon", pIconClosed);
        setPropertyEx (STATE_NODE_LABEL, szLabel);
        setPropertyEx (STATE_NAME, szName);
        super.onInitialize ();
    }
    public void load () {
        try {
            // The server's collection replaces whatever mObj was given to the constructor.
            mObj = DashboardDocument.getServerApplicationObject().getCollectionLogMDs();
            Vector pVect = mObj.getItems (szItems);
            // Both the list and the index are cleared first, so reloading does not leave duplicate
            // or stale entries.
            mrgObjs.removeAllElements ();
            internalIDs.clear();
            for (int i = 0; i < pVect.size (); i++) {
                Object obj[] = (Object[])pVect.elementAt (i);
                CollectionLogMDDataObj pObj = new CollectionLogMDDataObj (szItems, obj);
                mrgObjs.addElement (pObj);
                // If two rows share an ID, both stay in the list but the index keeps only the
                // later one.
                internalIDs.put ((String)pObj.getProperty("CollectionLogID"), pObj);
            }
        }catch (RemoteException e) {
        }
    }

    public void addCollectionLog (ICollectionLogMD pError) {
        try {
          CollectionLogMDDataObj pObj = new CollectionLogMDDataObj (pError);
          mrgObjs.addElement (pObj);
          // The remote object's internal ID is used as the key, while the other add and load use
          // the CollectionLogID property.
          internalIDs.put (pError.getInternalID(), pObj);
        }catch (Exception e) {
        }
    }
    public void addCollectionLog (CollectionLogMDDataObj pObj) {
        try {
            mrgObjs.addElement (pObj);
            internalIDs.put ((String)pObj.getProperty("CollectionLogID"), pObj);
        }catch (Exception e) {
        }
    }

    public CollectionLogMDDataObj lookup (String pKey) {
        try {
            // Hashtable rejects a null key with NullPointerException, which is caught, so
            // lookup(null) returns null.
            return (CollectionLogMDDataObj)internalIDs.get (pKey);
        }catch (Exception e) {
        }
        return null;
    }
    public boolean delete (CollectionLogMDDataObj pObj) {
        // Deleting without an explicit flag asks for confirmation.
        return delete (pObj, true);
    }
    public boolean delete (CollectionLogMDDataObj pObj, boolean bConfirm) {
        // The ID is read before deleting so its index entry can still be removed.
        String pID = (String)pObj.getProperty("CollectionLogID");
        // The entry is dropped from both the index and the list only when its own delete reports
        // success.
        if (pObj.delete (bConfirm)) {
            internalIDs.remove (pID);
            mrgObjs.removeElement(pObj);
            return true;
        }
        return false;
    }
    /**
     * Only entries whose status is exactly "ACTIVE" are refreshed; a null status is skipped.
     */
    public void refresh () {
        for (int i = 0; i < mrgObjs.size (); i++) {
            CollectionLogMDDataObj pObj = (CollectionLogMDDataObj)mrgObjs.elementAt (i);
            String status = (String)pObj.getProperty ("CollectionLogStatus");
            if ("ACTIVE".equals (status)) {
                pObj.refresh ();
            }
            
        }
    }
    public String toString () {
        // The tree shows the localized label set in onInitialize, not the fixed STATE_NAME value.
        return (String)getProperty (STATE_NODE_LABEL);
    }
    static final String szName = "Task Logs";
	static final String STATE_NAME = "Name";
	static final String STATE_CLOSED_ICON = "ClosedIcon";
	static final String STATE_OPEN_ICON = "OpenIcon";
	static final String STATE_LEAF_ICON = "LeafIcon";
	static final String STATE_NODE_LABEL = "Node Label";
	static final String STATE_HAS_TREE_NODE = "HasTreeNodes";
	static final String STATE_TREE_NODE = "TreeNode";
    public ICollectionLogMDs mObj = null;	
    /**
     * Maps a CollectionLogID string to its entry for lookup and delete.
     */
    protected Hashtable internalIDs = new Hashtable();
    protected String szCollectionTypeName = null;
    protected String szItems[] = new String[0];
}
