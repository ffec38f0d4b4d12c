/*
 * Document for a mapping type; on open it keeps the given MappingTypeMDDataObj and publishes it
 * under the MappingTypeMD property before the base class opens it.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.Document;

public class MappingTypeMDDocument extends Document 
{
  	MappingTypeMDDataObj mObj = null;
  	static final String STATE_MAPPINGMD = "MappingTypeMD";
  
  	public MappingTypeMDDocument() 
  	{
		super();
  	}

  	public void onOpenDocument(Object a_data) 
  	{
		mObj = (MappingTypeMDDataObj) a_data;
		setPropertyEx(STATE_MAPPINGMD, mObj);
		super.onOpenDocument(a_data);
  	}
}
