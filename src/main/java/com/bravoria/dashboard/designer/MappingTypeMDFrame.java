/*
 * Child window for a mapping type that adds nothing to the base window.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.MDIChildWnd;

public class MappingTypeMDFrame extends MDIChildWnd 
{

  
  	public MappingTypeMDFrame() 
  	{
    	super();
  	}

}
