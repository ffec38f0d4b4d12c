/*
 * Holds the related dimension field items for one target-table metadata object. load does nothing
 * here, so items come only from the inherited mCollObj.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;
import com.bravoria.dashboard.modelloader.DataObjectEx;

///////////////////////////////////////////////////////////////
//	Class RelatedDimFieldCollObject
//
public class  RelatedDimFieldCollObject extends DataObjectEx
{
	protected ITargetTableMD mMeasureMD;
		
	public RelatedDimFieldCollObject( ITargetTableMD measureMD )
	{
		super();
		mMeasureMD = measureMD;
	}

	public void load()
	{
	}
		
	/**
	 * Returns the element at the index cast to RelatedDimFieldObject. Because any exception is
	 * swallowed, an out-of-range index or an element of another type gives null.
	 */
	public RelatedDimFieldObject getItem( int nItem )
	{
		try
		{
			return ( (RelatedDimFieldObject) mCollObj.elementAt(nItem) );
		}
		catch( Exception e )
		{
		}
		return null;
	}
};
