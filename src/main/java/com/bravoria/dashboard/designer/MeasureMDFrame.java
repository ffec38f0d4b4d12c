/*
 * Child window for a measure that adds nothing to the base window.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.MDIChildWnd;


public class MeasureMDFrame extends MDIChildWnd 
{
  
  	public MeasureMDFrame() 
  	{
    	super();
  	}

}
