/*
 * Wraps a QueryInfos list as a collection of QueryFieldDataObj items, one per entry, each also
 * indexed by its query string so getItem can find it by name.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.collectionagent.metadata.QueryInfo;
import com.bravoria.dashboard.collectionagent.metadata.QueryInfos;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.DocumentData;

import java.util.Hashtable;

public class QueryFieldDataCollObj extends DocumentCollData {
	static final String STATE_TYPE_INFO = "typeInfo";
	public QueryInfos mObj = null;
	Hashtable mFields = new Hashtable();
	
	QueryFieldDataCollObj() { }

	QueryFieldDataCollObj(QueryInfos QueryInfos)
	{
		mObj = QueryInfos;
	}

	public void load( )
	{
		try  {
			
			if( mObj != null) {
				int nSize = mObj.getSize();
				// For each field we create a field data object
				for( int i = 0; i < nSize; i++ ) {
					QueryInfo Field = mObj.getItem(i);
					QueryFieldDataObj FieldData = new QueryFieldDataObj( Field );
					mrgObjs.addElement( FieldData);

					// Each field receives this collection's "typeInfo" value under its own
					// "TypeInfos" key, which getTreeNode reads, so it must be set before load.
					FieldData.setProperty(QueryFieldDataObj.STATE_TYPE_INFO, getProperty(QueryFieldDataCollObj.STATE_TYPE_INFO));

					String name = Field.getQuery();

					// Add the field name to our hashtable
					mFields.put( name, FieldData );

					
				}
				// Dropping the source makes later load calls add nothing.
				mObj = null;
			}
		}
		catch( Exception ex )  {
		}
		return;
	}

	/**
	 * Duplicate query names keep the last field loaded; unknown names return null.
	 */
	public DocumentData getItem(String typeName)	{
		return (DocumentData)mFields.get(typeName);
	}    	
}
