/*
 * Holds the parameter records of one collection type in the inherited mrgObjs vector and keeps
 * them in step with a remote ICollectionTypeParameterMDs. load fills the vector from getItems, and
 * the createObject overloads append records. delete removes a stored record remotely first and
 * then locally, while saveCollectionParameters writes each record through the given
 * ICollectionTypeMD and clears the dirty flag.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Contains a list of command parameters for CollectionTypeMD objects.
 */
public class CollectionTypeParameterMDDataCollObj extends DocumentCollData
{
	/**
	 * Stays null with the default constructor, and then load and delete do no remote work.
	 */
	public ICollectionTypeParameterMDs mObj = null;

	public CollectionTypeParameterMDDataCollObj()
	{
		super();
	}

	public CollectionTypeParameterMDDataCollObj(ICollectionTypeParameterMDs obj)
	{
		super();
		mObj = obj;
	}
	/**
	 *  Here we need a special delete to delete rows out of the database
	 */
	public boolean delete( CollectionTypeParameterMDDataObj dataObj )
	{
		// A new record was never stored, so only the local copy is removed; if the remote delete
		// fails, false is returned and the record stays in the list.
		if( dataObj.isNew() == false && mObj != null)
		{
			if( dataObj.delete( mObj ) == false )
				return false;
		}
		mrgObjs.removeElement( (IDocumentData)dataObj );
		return true;
	}

	public void load()
	{
		if( mObj == null )
		 return;

		// Populate the collection object by reading the database
		try
		{

		 String strProperties[] = { "CollectionTypeParameterName","CollectionTypeParameterValue", "CollectionTypeParameterType" };
		 // The order of these names sets the order of values in each returned row, and each row is
		 // an Object[] passed with the names to build one record.
		 Vector vCollectionTypeParameters = mObj.getItems( strProperties );


				Object obj[] = null;
				CollectionTypeParameterMDDataObj dobj = null;
				for( int i = 0; i < vCollectionTypeParameters.size(); i++ )
				{
					obj = (Object[])vCollectionTypeParameters.elementAt(i);
					dobj = new CollectionTypeParameterMDDataObj( strProperties, obj );
					mrgObjs.addElement( (IDocumentData)dobj );
				}
	 	}
		catch( RemoteException e )
		{
		 // The error is only printed, so the caller gets no failure signal and the collection may
		 // have no loaded rows.
		 System.out.println( "Exception: " + e );
		}
	}

	public IDocumentData createObject()
	{
		  CollectionTypeParameterMDDataObj pCollectionTypeParameterObject =

		  new CollectionTypeParameterMDDataObj( "", "", 0 );
		  // Only this blank record is marked new here, so a later delete of it skips the remote
		  // call.
		  pCollectionTypeParameterObject.setAsNew( true );
		  mrgObjs.addElement( pCollectionTypeParameterObject );
		  return pCollectionTypeParameterObject;
	}

	public IDocumentData createObject( String strName, String strData, int iType )
	{
		 CollectionTypeParameterMDDataObj pCollectionTypeParameterObject =
		 new CollectionTypeParameterMDDataObj( strName, strData, iType);
		 mrgObjs.addElement( pCollectionTypeParameterObject );
		 return pCollectionTypeParameterObject;
	}

	public IDocumentData createObject( String strName, String strData )
	{
		 CollectionTypeParameterMDDataObj pCollectionTypeParameterObject =
		 new CollectionTypeParameterMDDataObj( strName, strData);
		 mrgObjs.addElement( pCollectionTypeParameterObject );
		 return pCollectionTypeParameterObject;
	}

	public boolean saveCollectionParameters( ICollectionTypeMD mObj )
	{
		// Stops at the first record that fails to save, which leaves later records unsaved and the
		// dirty flag unchanged; the parameter hides the mObj field.
		for( int i = 0; i < mrgObjs.size(); i++ )
		{
			CollectionTypeParameterMDDataObj dataObj = (CollectionTypeParameterMDDataObj)mrgObjs.elementAt(i);
			if( dataObj.saveCollectionParameter( mObj ) == false )
    	return false;
		}
		setDirty(false);

		return true;
	}

	public String toString()
	{
		 return "Collection Template Parameters";
	}
}
