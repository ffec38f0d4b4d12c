/*
 * Widget metadata item that adds only its own object name to BaseMD. Construction and stream
 * loading are passed straight through to the BaseMD versions.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

public class  WidgetMD extends BaseMD{
	protected final static String OBJECT_NAME="WidgetMD";

	public WidgetMD(Application oApplication, Object oParent) throws CoreException{
		super(oApplication, oParent);	
	}

	protected void load(ObjectInputStream objInputStream)throws CoreException{
		super.load(objInputStream);
	}

	public String getObjectName(){
		return OBJECT_NAME; 
	}
}
