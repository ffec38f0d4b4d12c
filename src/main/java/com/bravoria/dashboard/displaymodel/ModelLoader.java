package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;
import com.bravoria.dashboard.modelloader.ChartOverlayCollObject;
import com.bravoria.dashboard.modelloader.Overlays;
import com.bravoria.dashboard.modelloader.SimpleChart;

import java.util.Vector;

/**
 * A general model loader
 * This is really just a class that routes to queryinterface and
 * sets values to the model
 *
 */
public abstract class ModelLoader {

	// fields for overlays
	protected ChartOverlayCollObject mOverlays;
	protected IAnalyzerQueryDefMDs mQueryDefs;
	protected IMeasures measures;

	protected SimpleChart mNormalizedSimpleChart = null;

	protected AnalyzerQueryInterface mQueryInterface = null;

	protected abstract MetricDisplayModel getModel();

	protected abstract String getOverlayType();

	/**
	 * constructor
	 *
	 */
	public ModelLoader() {}


	public void load(){

		mNormalizedSimpleChart = loadOverlays(mQueryInterface);
		Vector legendLabels;
		// For measure overlays, the user does not select values from a dimension to filter on
		// Rather, the overlay must build its own legendLabels
		if(!getModel().getOverlaysOnMeasure()){
			// Cloned so that the normalizing steps below cannot change the model's stored overlay
			// values.
			legendLabels = (Vector) getModel().getOverlayDimValues().clone();				
		} else {
			legendLabels = (Vector) mQueryInterface.getOverlayMeasureNames().clone();			
		}
		if (mNormalizedSimpleChart == null) {
			return;
		}
		// Normalize legend labels (needed so that null values will display in the legend)
		Vector normalizedLabels = mNormalizedSimpleChart.normalizeLegendLabels(legendLabels);
		Vector finalLabels = mNormalizedSimpleChart.setNullLegendLabels(normalizedLabels);

		// Pass the chart's point labels to the model
		getModel().setPointLabels(mNormalizedSimpleChart);

		getModel().setData(mNormalizedSimpleChart, finalLabels);
		// Used to pass off pertinent information to use in labels when the user hovers over a point
		getModel().setSeriesLabels(finalLabels);

	}


	public void load(int chartType){

		// The name is cleared first, so a chart without a z-axis dimension does not keep the
		// previous name.
		getModel().setName("");
		Field zAxisField = mQueryInterface.getZAxisDimension();

		if (zAxisField != null) {
			String szSelectedDimension = zAxisField.getDisplayName();
			getModel().setName(szSelectedDimension);
		}            

		mNormalizedSimpleChart = loadOverlays(mQueryInterface);
		Vector legendLabels;
		// For measure overlays, the user does not select values from a dimension to filter on
		// Rather, the overlay must build its own legendLabels
		if(!getModel().getOverlaysOnMeasure()){
			legendLabels = (Vector) getModel().getOverlayDimValues().clone();				
		} else {
			legendLabels = (Vector) mQueryInterface.getOverlayMeasureNames().clone();			
		}
		if (mNormalizedSimpleChart == null) {
			return;
		}
		// Normalize legend labels (needed so that null values will display in the legend)
		Vector normalizedLabels = mNormalizedSimpleChart.normalizeLegendLabels(legendLabels);
		Vector finalLabels = mNormalizedSimpleChart.setNullLegendLabels(normalizedLabels);

		// pie chart: the model name is the x-axis dimension name
		if (chartType == 11) {
			String szPieSeries = "";
			Field xAxisField = mQueryInterface.getXAxisDimension();
			String szSelectedDimension;
			// For trends the x-axis is a time series, so the table's display name is more
			// meaningful than the field's.
			if (mQueryInterface.isTypeTrend()) {
				// Want the table name instead
				szSelectedDimension = xAxisField.getTableDisplayName();
			}
			else {
				szSelectedDimension = xAxisField.getDisplayName();
			}
			getModel().setName(szSelectedDimension);
			getModel().setPieData(mNormalizedSimpleChart, finalLabels);
			return;
		}
		// area chart
		else if (chartType == 8) {
			getModel().setAreaData(mNormalizedSimpleChart, finalLabels);
			return;
		}
		else {
			getModel().setPointLabels(mNormalizedSimpleChart);

			getModel().setData(mNormalizedSimpleChart, finalLabels);
			// Used to pass off pertinent information to use in labels when the user hovers over a point
			getModel().setSeriesLabels(finalLabels);

		}

	}    

	/**
	 * executes the query to load objectOverlayCollObject into model
	 */
	protected void loadOverlays () {
		try {
		mOverlays = new ChartOverlayCollObject(getOverlayType());

		IMeasures mmeasures;
		int collectionSize = mQueryDefs.getSize();

		// With several definitions each one becomes a single overlay named after its first column,
		// and the result with the most rows is kept in measures.
		if (collectionSize>1) {
		    // multiquery - support for overlays
		    for (int i = 0; i < collectionSize; i++) {
		        IAnalyzerQueryDefMD singleQueryDef = mQueryDefs.getItem(i);
		        mmeasures = singleQueryDef.execute();
		        Vector measureNames = mmeasures.getColumnNames();
		        mOverlays.addOverlay((String) measureNames.elementAt(0));
		        mOverlays.load(mmeasures);
		    
				// Keep measures with most samples
				if (measures == null)
					measures = mmeasures;
				else if (mmeasures.getSize() > measures.getSize())
					measures = mmeasures;
		    } 
		} else {
			//normal query 
			IAnalyzerQueryDefMD singleQueryDef = mQueryDefs.getItem(0);
			// With zero definitions, getItem(0) is still called; a null entry leaves the overlays
			// empty.
			if (singleQueryDef != null) {
				measures = singleQueryDef.execute();
			Vector measureNames = measures.getColumnNames();
			for (int i = 0; i < measureNames.size(); i++) {
				// Only consider measures (not dates or dimensions)
					if (measures.getColumnIsMeasure(i)) {
					mOverlays.addOverlay((String) measureNames.elementAt(i));
					}
			}
			if (mOverlays.getSize() > 0)
			    mOverlays.load(measures);
			}
		} 		
		
		
	
		mOverlays.buildDataSeries();
		} catch (Throwable t) {
			System.out.println("PivotTableModelLoader::loadOverlays:"+t.getMessage());
		}
	}

	private SimpleChart loadOverlays(AnalyzerQueryInterface queryInterface){
		Overlays overlays = null;
		SimpleChart normalizedSimpleChart = null;
		try {
			SimpleChart simpleChart = new SimpleChart();
			overlays = queryInterface.execute();

			if(overlays != null){
				int overlaysSize = overlays.getSize();
				for(int i=0; i<overlaysSize; i++){
					simpleChart.addOverlay(overlays.getItem(i));
				}
				// Returns null if execute returned null or threw, and callers must handle that.
				normalizedSimpleChart = simpleChart.normalize();
			}
		} catch(Exception e) {
			System.out.println("Exception in ModelLoader.loadOverlays(...): " + e.getMessage());	
		}
		return normalizedSimpleChart;
	}

}
