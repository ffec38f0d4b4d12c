/*
 * Collection of mapping document objects. load wraps each item of the server-side IMappingMDs list
 * in a MappingMDDataObj, and createObject appends a new, empty one.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.rmi.RemoteException;

public class MappingMDDataCollObj extends DocumentCollData 
{
    public IMappingMDs mObj=null;

    public MappingMDDataCollObj() 
    {
        mObj = null;
    }
    
    public MappingMDDataCollObj( IMappingMDs obj) 
    {
        mObj = obj;
    }

    public IDocumentData createObject()
    {
        MappingMDDataObj obj = new MappingMDDataObj();
        mrgObjs.addElement( obj );
        return obj;
    }

    /**
     * Does nothing when there is no server list. Items are read by index from 0 to getSize()-1,
     * and a RemoteException ends the loop while keeping the items already added.
     */
    public void load()
    {
        try
        {
            IMappingMD obj;
            MappingMDDataObj docObj;
            if ( mObj != null )
            {  
                int nSize = mObj.getSize();
                for (int i = 0;i<nSize;i++)
                {
                    obj = mObj.getItem(i);
                    docObj = new MappingMDDataObj(obj);
                    mrgObjs.addElement(docObj);
                }
            }
        }
        catch( RemoteException re )
        {
        }
    }

    public void setServerObject( IMappingMDs obj ) { mObj = obj; }
    public String toString()
    { 
        return "Mappings";
    }
}
