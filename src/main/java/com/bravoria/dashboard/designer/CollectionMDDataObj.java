/*
 * Presentation wrapper that copies a collection type's name and description from the remote
 * metadata object into the "Name" and "Description" document properties when initialized, and
 * shows the name as its text.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.jaf.DocumentData;

import java.rmi.RemoteException;

/**
 * The class <CODE>CollectionMDDataObj</CODE> is the presentation data object
 * for <CODE>ICollectionTypeMD</CODE> metadata objects.
 */
public class CollectionMDDataObj extends DocumentData 
{
    public ICollectionTypeMD mObj = null;

    //  Read-only Properties
    static final String STATE_NAME = "Name";
    static final String STATE_DESCRIPTION = "Description";

    CollectionMDDataObj(ICollectionTypeMD Obj)
    {
        mObj = Obj;
    }

    CollectionMDDataObj()
    {
        mObj = null;
    }

    public void onInitialize()
    {
        String strName;
        String strDesc;
        try {
            // With no wrapped object both properties become empty strings; a null description
            // becomes empty, while a null name is stored as is.
            if (mObj != null) {
                strName = mObj.getName();
                strDesc = mObj.getDescription();
                if (strDesc == null) strDesc = new String();
            }
            else {
                strName = new String();
                strDesc = new String();
            }
            setPropertyEx(STATE_NAME, strName);
            setPropertyEx(STATE_DESCRIPTION, strDesc);
        } catch (RemoteException ex) {}
        // Runs even when a RemoteException skipped the property setup.
        super.onInitialize();
    }

    public String toString()
    {
        return (String)getProperty(STATE_NAME);
    }
}
