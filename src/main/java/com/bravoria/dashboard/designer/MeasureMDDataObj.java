/*
 * Measure entry that adds nothing to the base document data.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentData;

public class MeasureMDDataObj extends DocumentData 
{

   	public MeasureMDDataObj() 
   	{
 		super();
 
   	}

}
