/*
 * Document that keeps the SourceTypeMDDataObj it is opened with in mObj and also publishes it
 * under the "SourceTypeMD" property before the base opening runs.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.Document;

public class SourceTypeMDDocument extends Document 
{
	static final String STATE_SOURCETYPEMD = "SourceTypeMD";
	
	SourceTypeMDDataObj 	mObj = null;

	public void onOpenDocument( Object oDataObj )
	{
		mObj = (SourceTypeMDDataObj) oDataObj;
		setPropertyEx( STATE_SOURCETYPEMD, mObj);
		super.onOpenDocument( oDataObj );		
	}
}
