package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMD;
import com.bravoria.dashboard.jaf.DocumentData;

import java.rmi.RemoteException;

/**
 *<b>Name:</b>CollectionHostMDDataObj<br>
 *<b>Description:</b><br>The CollectionHostMDDataObj class is a data class that wraps
 * a CollectionHostMD object, containing the properties, objects, and methods required for
 * the GUI-application interface.<br>
 */
public class CollectionHostMDDataObj extends DocumentData {

    CollectionHostMDDataObj (ICollectorHostMD pObj) {
        super ();
        mObj = pObj;
    }
    
    /**
     * Sets STATE_NAME before calling the base initializer, using an empty string for a null name
     * or a null mObj. A RemoteException leaves the name unset.
     */
    public void onInitialize() {
        try {
            String pValue = new String ();
            if (mObj != null) {
                pValue = mObj.getName();
                if (pValue == null )
                    pValue = new String();
            }
            setPropertyEx (STATE_NAME, pValue);
        } catch (RemoteException e) {
        }
        super.onInitialize ();
    }
    
    public String toString () {
        return (String)getProperty (STATE_NAME);
    }
    
    static final String STATE_NAME = "Name";
    public ICollectorHostMD mObj = null;
}
