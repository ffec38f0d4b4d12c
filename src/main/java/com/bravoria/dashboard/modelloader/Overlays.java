package com.bravoria.dashboard.modelloader;

import java.util.Vector;

/**
 * 
 * <p>Title: Overlays</p>
 * 
 * <p>Description: Contains one to many Overlay objects</p>
 * 
 */ 

public class Overlays {
    Vector mCollObj;
    
    public Overlays() {
        mCollObj = new Vector();
    }
    
    public void addOverlay(Overlay obj) {
        mCollObj.addElement(obj);
    }

    // -----------------------------------------------------------------------------
    // return the number of overlays in this object
    // -----------------------------------------------------------------------------
    public int getSize() {
        return mCollObj.size();
    }
    
    /**
     * Returns null for an index out of range instead of throwing.
     */
    public Overlay getItem(int i) {
        try {
            return (Overlay) mCollObj.elementAt(i);
        } catch (Exception e) {
            return null;
        }
    }
}
