/*
 * Collection type for measure entries whose load step does nothing.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentCollData;

public class MeasureMDDataCollObj extends DocumentCollData 
{
 	public MeasureMDDataCollObj() 
 	{
    	super();
 	}

 	public void load() 
 	{
   		
  	}

}
