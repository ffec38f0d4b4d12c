package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;

import java.rmi.RemoteException;

/**
 *<b>Name:</b>CollectionHostMDDataCollObj<br>
 *<b>Description:</b><br>The CollectionHostMDDataCollObj class is a data class 
 * that wraps a collection of CollectionHostMD objects, containing the properties, objects, 
 * and methods required for the GUI-application interface.<br>
 */
public class CollectionHostMDDataCollObj extends DocumentCollData {

    CollectionHostMDDataCollObj () {
        super ();
        mObj = null;
    }
    public CollectionHostMDDataCollObj (ICollectorHostMDs pObjs) {
        super ();
        mObj = pObjs;
    }


    /**
     * Wraps each remote host in a CollectionHostMDDataObj, in index order.
     */
    public void load ()
    {
        try {
            int size = mObj.getSize();
            for (int i = 0; i < size; i++ ) {
                ICollectorHostMD pObj = mObj.getItem(i);
                CollectionHostMDDataObj curr = new CollectionHostMDDataObj (pObj);
                mrgObjs.addElement (curr);
            }
            // Drops the remote collection once it is loaded, so a second load() fails and stays
            // silent. If a RemoteException stops the loop, mObj is kept and the elements added so
            // far remain.
            mObj = null;
        } catch (RemoteException e) {

        }

    }
    public  ICollectorHostMDs mObj = null;
}
