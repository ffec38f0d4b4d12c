/*
 * Document for a measure; on open it keeps the given MeasureMDDataObj and publishes it under the
 * MeasureMD property before the base class opens it.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.Document;

public class MeasureMDDocument extends Document 
{
  	MeasureMDDataObj mObj = null;
  	static final String STATE_MEASUREMD  = "MeasureMD";
  
  	public MeasureMDDocument() 
  	{
		super();
  	}

  	public void onOpenDocument(Object a_data) 
  	{
		mObj = (MeasureMDDataObj)a_data;
		setPropertyEx(STATE_MEASUREMD,mObj);
		super.onOpenDocument(a_data);
  	}
}
