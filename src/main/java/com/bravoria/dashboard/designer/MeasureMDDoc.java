/*
 * Plain class with only a no-argument constructor and no state.
 */
package com.bravoria.dashboard.designer;


public class MeasureMDDoc 
{
	  
  	public MeasureMDDoc() 
  	{
		super();
  	}
    
}
