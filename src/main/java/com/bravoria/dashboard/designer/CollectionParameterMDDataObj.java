/*
 * Presentation object for one collection parameter, exposing Name, Value and Type properties
 * copied once from remote metadata when initialized.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD;
import com.bravoria.dashboard.jaf.DocumentData;

import java.rmi.RemoteException;

public class CollectionParameterMDDataObj extends DocumentData 
{
    public ICollectionParameterMD mObj = null;

    public CollectionParameterMDDataObj(ICollectionParameterMD Obj)
    {    
        mObj = Obj;
    }

    /**
     * Creates a parameter marked as new, with no remote object behind it.
     */
    public CollectionParameterMDDataObj()
    {
        setAsNew(true);
        mObj = null;
    }

    //  Read-write Properties
    static final String STATE_NAME = "Name"; 
    static final String STATE_VALUE = "Value";
    static final String STATE_TYPE = "Type";
    public static final int PASSWORD_TYPE = 7;

    /**
     * Gives the three properties this object exposes, in the order Name, Value, Type.
     */
    public String[] getPropertyNames()
    {
        return new String [] {
            STATE_NAME,
            STATE_VALUE,
            STATE_TYPE
        };
    }

    /**
     * The defaults are empty strings and type 0, used when nothing is wrapped. After copying, the
     * remote reference is cleared, so a later call stores the defaults.
     */
    public void onInitialize()
    {

        String strName = new String();
        String strVal = new String();
        Integer nType = new Integer(0);

        try {
            if (mObj != null) {
                strName = mObj.getName();
                strVal = mObj.getValue();
                nType = new Integer(mObj.getSemanticType());
                mObj = null;
            }
            setPropertyEx(STATE_NAME, strName);
            setPropertyEx(STATE_VALUE, strVal);
            setPropertyEx(STATE_TYPE, nType);

        }
        catch (RemoteException ex) {}
        super.onInitialize();
    }

    /**
     * Does nothing, so edits to the properties are not sent back to the remote metadata.
     */
    public void save() 
    {
    }

    public String toString()
    {
        return (String)getProperty(STATE_NAME);
    }
}
