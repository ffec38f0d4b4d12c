/*
 * Connects a ChartModel to the ModelLoader base by supplying the model and the "ChartData" overlay
 * type. It also exposes measurements and column names from the inherited normalized chart. The two
 * constructors differ only in which inherited query source they set.
 */
package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurements;

import java.util.Vector;

public class ChartModelLoader extends ModelLoader 
{
  	protected ChartModel mChartModel;

  	/**
  	 * Package-private; it sets mQueryDefs, whereas the public constructor used by ChartModel.load
  	 * sets mQueryInterface.
  	 */
  	ChartModelLoader(ChartModel chartModel, IAnalyzerQueryDefMDs qi) 
  	{
    	mChartModel = chartModel;
		mQueryDefs = qi;
  	}

	/** constructor for Analyzer */
	public ChartModelLoader (ChartModel chartModel,
		AnalyzerQueryInterface qi) {
    	mChartModel = chartModel;
		mQueryInterface = qi;
  	}

	@Override
	protected MetricDisplayModel getModel() 
	{
		return mChartModel;
	}  

	@Override
	protected String getOverlayType() 
	{
		return "ChartData";
	}

	public IMeasurements getMeasurements(int iMeasureIndex) 
	{
		// Returns the measurements of the item at iMeasureIndex in the normalized chart.
		return (mNormalizedSimpleChart.getItem(iMeasureIndex).getMeasurements());
	}

	public Vector getMeasureColumns() 
	{
		return mNormalizedSimpleChart.getColumnNames();
	}
}
