/*
 * Holds the source field data objects of one source type. load copies the remote list into the
 * collection once and then drops the remote reference, so a later load adds nothing. getItem
 * searches by name, createObject appends a new local field, and deleteObject deletes on the server
 * only fields already saved there before removing them locally.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.rmi.RemoteException;

///////////////////////////////////////////////////////////////////////////////
// SourceFieldMDDataCollObj



public class SourceFieldMDDataCollObj extends DocumentCollData
{
    public ISourceFieldMDs mObj = null;

	public SourceFieldMDDataCollObj()	{	}

	public SourceFieldMDDataCollObj ( ISourceFieldMDs iObj )	{ mObj = iObj; }

    public void load ()
	{
        try
		{
            if ( mObj != null )
			{
                int nCount = mObj.getSize();

                for ( int i = 0; i < nCount; i++ )
				{
                    ISourceFieldMD obj = mObj.getItem ( i );
                    SourceFieldMDDataObj  mdObj = new SourceFieldMDDataObj ( obj );
                    mrgObjs.addElement(mdObj);
                }
                // Clearing the reference keeps repeated calls from adding the same fields twice.
                mObj = null;
            }
		}
        catch ( RemoteException e )     { }
    }

    public IDocumentData getItem ( String strName )
	{
        int nCount = mrgObjs.size();

        for ( int i = 0; i < nCount; i++ )
		{
            IDocumentData obj = (IDocumentData) mrgObjs.elementAt(i);
            String strName_ = (String)(obj.getProperty("Name"));
            // Exact, case-sensitive match; the first match wins and null is returned when none
            // matches.
            if ( strName_.equals(strName) )
                return obj;
        }
        return null;
	}


    public static final String ARTIFACT_TYPE_FIELD = "Artifact Type Field";

    public IDocumentData createObject (){

        // The new field is added without a server call and is saved later with its source type.
        SourceFieldMDDataObj obj = new SourceFieldMDDataObj();

        mrgObjs.addElement ( obj );
        return obj;
    } // createObject

    // function to delete a SourceFieldMDDataObj from the collection
	public boolean deleteObject ( SourceTypeMDDataObj sourceType,
								  SourceFieldMDDataObj field  )
    {
        // A failed server delete returns false and leaves the field in the collection.
        if ( !field.isNew() ) {
            if ( !field.delete ( sourceType ) )
				return false;
		}

        // Returns false when the field is not in the collection.
        return mrgObjs.removeElement ( field );
    }

	public String toString ()
	{
        return "Source Fields";
    }
} // SourceFieldMDDataCollObj
