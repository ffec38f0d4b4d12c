/*
 * Turns a remote list of collection parameters into child data objects, one per item in remote
 * index order, each wrapping its own parameter metadata.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;

import java.rmi.RemoteException;

public class CollectionParameterMDDataCollObj extends DocumentCollData 
{
    public ICollectionParameterMDs mObj = null;

    public CollectionParameterMDDataCollObj() 
    {
    }

    public CollectionParameterMDDataCollObj(ICollectionParameterMDs Obj) 
    {
        mObj = Obj;
    }

    /**
     * Needs mObj set, so it is meant for the one-argument constructor. If a RemoteException
     * interrupts the loop, the items added before it stay in the list.
     */
    public void load()
    {
        try {
            int nSize = mObj.getSize(); 
            for (int n = 0; n < nSize; n++) {
                ICollectionParameterMD parmMD = mObj.getItem(n);
                CollectionParameterMDDataObj parmData = new CollectionParameterMDDataObj(parmMD);
                mrgObjs.addElement(parmData); 
            }
        }
        catch (RemoteException e) {}
    }

    public String toString() {return "CollectionParameters";} // Do not localize
}
