package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.rmi.RemoteException;

///////////////////////////////////////////////////////////////////////////////
// FieldMDDataCollObj: the fields of a target table



public class FieldMDDataCollObj extends DocumentCollData
{
    public IFieldMDs mObj = null;

	public FieldMDDataCollObj()	{	}

	public FieldMDDataCollObj ( IFieldMDs iObj )	{ mObj = iObj; }

    public void load ()
	{
        try
		{
            // Loads only once: mObj is cleared afterwards, so later calls add nothing.
            if ( mObj != null )
			{
                int nCount = mObj.getSize();

                for ( int i = 0; i < nCount; i++ )
				{
                    IFieldMD obj = mObj.getItem ( i );
                    mrgObjs.addElement( new FieldMDDataObj ( obj ) );
                }
                mObj = null;
            }
		}
        catch ( RemoteException e )     { }
    }

    public IDocumentData createObject ()
	{
        FieldMDDataObj obj = new FieldMDDataObj();
        checkLoad();
        mrgObjs.addElement ( obj );
        return obj;
    }

    public boolean delete ( FieldMDDataObj field )
    {
        return mrgObjs.removeElement ( field );
    }

    public void removeAll ()
    {
        checkLoad();
        mrgObjs.removeAllElements();
    }

	public String toString ()
	{
        return "Fields";
    }
}
