/*
 * Keeps the list of collection types shown under one tree node, with the node's icons and label
 * stored as properties. onInitialize sets those display properties from the resource bundle, and
 * load rebuilds the list from the remote ICollectionTypeMDs while copying cached host liveness
 * into each entry. Entries are added by createObject or addCollectionType, found by name with
 * lookup, and removed by delete only after the entry's own delete succeeds.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

public class CollectionTypeMDDataCollObj extends DocumentCollData {
    
    
    
    public ICollectionTypeMDs mObj = null;
    public IApplication mApp = null;
    /**
     * Stored as STATE_NAME, while toString shows STATE_NODE_LABEL instead.
     */
    static final String szName = "Scheduled Tasks";


    public final static String STATE_NAME              = "Name";
    public final static String STATE_CLOSED_ICON       = "ClosedIcon";
    public final static String STATE_OPEN_ICON         = "OpenIcon";
    public final static String STATE_LEAF_ICON         = "LeafIcon";
    public final static String STATE_NODE_LABEL        = "Node Label";
    public final static String STATE_COLLECTOR_HOSTS_STATUS  = "CollectorHostsStatus";
    


    public CollectionTypeMDDataCollObj(){
    }
    
    public CollectionTypeMDDataCollObj(ICollectionTypeMDs collectionTypes){
      
        mObj = collectionTypes;
    }
    
    public IDocumentData createObject() {
        CollectionTypeMDDataObj ctmdd = new CollectionTypeMDDataObj();
        mrgObjs.addElement(ctmdd);
        return ctmdd;
    }
    
    public void onInitialize() {
        
        ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
        Image img = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(bundle,"IDS_COLLECTION_TEMPLATE_CLOSED_ICON_FILE_NAME"));
        ImageIcon ii = new ImageIcon(img); 

        // One icon serves the closed, open and leaf states.
        setPropertyEx(STATE_CLOSED_ICON, ii);
        setPropertyEx(STATE_OPEN_ICON, ii);
        setPropertyEx(STATE_LEAF_ICON, ii);
        setPropertyEx(STATE_NODE_LABEL,ResourceLoaderHelper.getMessage(bundle,"IDS_COLLECTION_TEMPLATE_NODE_LABEL"));
        setPropertyEx(STATE_NAME, szName);

        super.onInitialize();
    }
    
    public void addCollectionType (ICollectionTypeMD collectionType) {
        try {
            
            CollectionTypeMDDataObj obj = new CollectionTypeMDDataObj(collectionType);
            mrgObjs.addElement(obj);
            
        } catch (Exception e){
        } // end try-catch
    }
    
    public void addCollectionType (CollectionTypeMDDataObj collectionType) {
        try {
            
            mrgObjs.addElement(collectionType);
            
        } catch (Exception e){
        } // end try-catch
    }
    
    /** Finds the collection type with the given name.
     * @param cTypeName
     * @return the matching collection type, or null if none is found
     */
    public CollectionTypeMDDataObj lookup (String cTypeName) {
        try {
            for (int t = 0; t < mrgObjs.size(); t++) {
                CollectionTypeMDDataObj obj = (CollectionTypeMDDataObj) mrgObjs.elementAt(t);
                // Compares against the CollectionTypeName property and returns the first match; a
                // null cTypeName throws inside the try, so null is returned.
                Object name = obj.getProperty("CollectionTypeName");
                if (cTypeName.equals(name)) {
                    return obj;
                }   
            } // end for

        } catch (Exception e) { 
            return null;
        } // end try-catch
        return null;
    }
    
    public boolean delete (CollectionTypeMDDataObj obj) {
        // The entry stays in the list when its own delete fails.
        if (obj.delete() == false) {
            return false;
        }
        mrgObjs.removeElement(obj);
        return true;
    }
    
    public void load(){
        
        try {
            
            // Find host status in cache
            Hashtable hsHostsStatus = new Hashtable();
            try {
                // If reading the property throws, the empty table is kept. If it yields null, each
                // lookup below throws and is ignored, so no entry gets a HostStatus.
                hsHostsStatus = (Hashtable) getProperty(STATE_COLLECTOR_HOSTS_STATUS);
            } catch (Exception e) {}
            
            // Cleared before the remote call, so a RemoteException leaves the list empty.
            mrgObjs.removeAllElements();
                
            String  sArray[] = {"CollectionTypeName",
                                "CollectionTypeHostName",
                                "CollectionTypeEnabled",
                                "CollectionTypeAgentType"};
            
            Vector v = mObj.getItems(sArray);
            
            for (int t = 0; t < v.size(); t++){
                Object[] vName = (Object[]) v.elementAt(t);
                CollectionTypeMDDataObj obj = new CollectionTypeMDDataObj(sArray, vName);
                
                // Try to get host status from cache
                try {
                    String sHost = (String)obj.getProperty("CollectionTypeHostName");     
                    // Status is matched by host name: a cached entry for a row's host sets that
                    // row's HostStatus to the cached Boolean, and hosts missing from the cache get
                    // no HostStatus property.
                    if (hsHostsStatus.containsKey(sHost)) {
                        Boolean bHostAlive = (Boolean)hsHostsStatus.get(sHost);
                        obj.setPropertyEx("HostStatus", bHostAlive);
                    }                    
                } catch (Exception e) {}                
                mrgObjs.addElement(obj);
            }
        } catch (RemoteException  e) {
            System.out.println("Exception: " + e);
        }
    }
   
    
    public String toString() {
        return (String)getProperty(STATE_NODE_LABEL);
    }
}
