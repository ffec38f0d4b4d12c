/*
 * Holds TargetTableMDDataObj items in mrgObjs and acts as a tree node: onInitialize stores its
 * icons and localized label, and toString returns that label. load appends one item per server
 * table from the ITargetTableMDs given to the constructor, while createObject appends a new one.
 * Items are looked up by their "TableInternalName" property and split into measure and non-measure
 * name lists by isMeasureTable. delete removes an item from the list only after its own delete
 * succeeds.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Collection of target table definitions.
 */
public class TargetTableMDDataCollObj extends DocumentCollData
{
	public ITargetTableMDs mObj = null; // The server object.	

	/**
	 * Leaves mObj null; load needs the server list, so it is meant for instances made with the
	 * other constructor.
	 */
	TargetTableMDDataCollObj()
	{
		super();
	}

	TargetTableMDDataCollObj( ITargetTableMDs obj )
	{
		super();

		mObj = obj;
	}
	
	static final String STATE_CLOSED_ICON				= "ClosedIcon";
	static final String STATE_OPEN_ICON 				= "OpenIcon";
	static final String STATE_LEAF_ICON					= "OpenIcon";
	static final String STATE_NODE_LABEL				= "Node Label";

	/**
	 * Appends a new, unsaved table definition and returns it.
	 */
	public IDocumentData createObject()
	{
		TargetTableMDDataObj targetTableMDDataObj = new TargetTableMDDataObj();
		mrgObjs.addElement( targetTableMDDataObj );
		return targetTableMDDataObj;
	}
	
	public void onInitialize()
	{
		super.onInitialize();
		
		// default initialization of these tree properties.
		
		// the closed icon is used for every node state.
		ResourceBundle resourceBundle = FrameBase.getMainFrame().getResourceBundle();
		String szIconFileName = ResourceLoaderHelper.getMessage( resourceBundle, "IDS_TARGET_TABLE_CLOSED_ICON_FILE_NAME" );
		Image iconImage = ResourceLoaderHelper.getImageFromJar( szIconFileName );
		ImageIcon icon = new ImageIcon( iconImage );

		this.setPropertyEx( STATE_CLOSED_ICON, icon );
		this.setPropertyEx( STATE_OPEN_ICON, icon );
		this.setPropertyEx( STATE_LEAF_ICON, icon );
		
		String szNodeLabel = ResourceLoaderHelper.getMessage( resourceBundle, "IDS_TARGET_TABLES_NODE_LABEL" );
		this.setPropertyEx( STATE_NODE_LABEL, szNodeLabel );		
	}

	/**
	 * When the item's own delete fails, the item stays in the list and false is returned.
	 */
	public boolean delete( TargetTableMDDataObj targetTableMDDataObj )
	{
		boolean retValue;

		retValue = targetTableMDDataObj.delete();

		if( retValue == false )
			return false;

		mrgObjs.removeElement( targetTableMDDataObj );

		return true;
	}	

	/**
	 * Appends directly, so a RemoteException partway through keeps the tables read so far and is
	 * not reported.
	 */
	public void load()
	{
		try
		{
			//	load all table defs.
			int nTableDefCount = mObj.getSize();

			for( int i = 0; i < nTableDefCount; i++ )
			{
				ITargetTableMD pObj = mObj.getItem( i );
				TargetTableMDDataObj dataObj = new TargetTableMDDataObj( pObj );
				mrgObjs.addElement( dataObj );
			}
		}
		catch( RemoteException err )
		{
		}
	}

	/**
	 * Linear search returning the first item whose "TableInternalName" equals szName, or null when
	 * none does; every item must hold that property as a String.
	 */
	public IDocumentData getItem( String szName )
	{
		// searches all tables by their internal name.
		int nCount = mrgObjs.size();
		for( int i = 0; i < nCount; i++ )
		{
			IDocumentData ctx = (IDocumentData) mrgObjs.elementAt( i );

			if( ( (String) ctx.getProperty( "TableInternalName" ) ).equals( szName ) )
				return ctx;
		}

		return null;
	}

	/**
	 * Returns the "Name" values in list order, and an empty collection gives an empty Vector.
	 * Every item must be a TargetTableMDDataObj, as createObject and load make.
	 */
	public Vector getMeasureTableNames()
	{
		// collects the names of the measure tables.
		int nCount = getSize();
		Vector mDataStorage = new Vector();
		for( int i = 0; i < nCount; i++ )
		{
			TargetTableMDDataObj tableDefn = (TargetTableMDDataObj)getItem( i );
			if( tableDefn.isMeasureTable() )
				mDataStorage.addElement( tableDefn.getProperty( "Name" ) );
		}
		return mDataStorage;
	}	

	/**
	 * Complement of getMeasureTableNames: each table appears in exactly one of the two lists.
	 */
	public Vector getDimensionTableNames()
	{
		// collects the names of all tables that are not measure tables.
		int nCount = getSize();
		Vector mDataStorage = new Vector();
		for( int i = 0; i < nCount; i++ )
		{
			TargetTableMDDataObj tableDefn = (TargetTableMDDataObj)getItem( i );
			if( tableDefn.isMeasureTable() == false )
				mDataStorage.addElement( tableDefn.getProperty( "Name" ) );
		}
		return mDataStorage;		
	}

	/**
	 * Returns the label set by onInitialize, and null before it runs.
	 */
	public String toString()
	{
		return (String) getProperty( STATE_NODE_LABEL );
	}
}
