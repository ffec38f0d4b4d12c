package com.bravoria.dashboard.modelloader;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurements;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;

//CLASSNAME:	ChartOverlayObject
//BASECLASS:	DataItemObject

//USAGE:		Simple container class for measurement information - provides a named collection of measurement objects that derive
//				from a single column in the IMeasures - - corresponds to Y values for one series in a metric display plot

//PROPERTIES	protected String mszSeriesLabel					
//				protected ChartDataCollObject mChartCollData		


public class ChartOverlayObject extends DataItemObject
{
	/**
	 * Names the column of the measures that this series reads.
	 */
	protected String mszSeriesLabel;
	protected ChartDataCollObject mChartCollData;

	//CONSTRUCTOR
	ChartOverlayObject(String szSeriesName)									{mszSeriesLabel = szSeriesName;}

	//METHODS
    public void load 		(IMeasures measures							)	{ 

    	// A load that threw leaves the object unloaded, so calling load again retries from
    	// scratch.
    	if (!(this.isLoaded()))
    	{ 
    		mChartCollData = new ChartDataCollObject();
    		try
    		{
    			IMeasurements mes;
    			int column = measures.getColumnIndex(mszSeriesLabel);

    			int numTotalMeasures = measures.getSize();

    			for (int j = 0; j < numTotalMeasures; j++)
    			{
    				mes = measures.getItem(j).getMeasurements ();
    				mChartCollData.addMeasurements(column,mes);
    			}

    			mbLoaded = true;
    		}
    		catch(Throwable e)
    		{
    			System.out.println("ChartOverlayObject::load" + e.getMessage());
    			throw new RuntimeException("ChartOverlayObject::load", e);
    		}
    	}	
    }


	//Get Set Methods
	public String getSeriesLabel()						{return mszSeriesLabel;}
	public ChartDataCollObject getDataSeries()			{return mChartCollData;}
	/**
	 * Valid only after load has created the data collection.
	 */
	public int getNumDataPoints()						{return mChartCollData.getSize();}

}
