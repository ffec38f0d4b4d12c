/*
 * Keeps the state of one metric chart and passes most settings on to an AnalyzerQueryInterface,
 * which holds the measures, axes, filters, overlays, drill-down path and loaded flag.
 * setMetricDisplay must run before any forwarding method, because it is the only place the query
 * interface is created. Setters that change the query call setLoaded(false), and load calls
 * buildQuery only when the interface reports getRebuildQuery; drillDown, drillUp and
 * updateDataModel go through that same path. A few local fields (trend flag, dates, interval,
 * picked measurement stacks) are kept beside the interface, and the chart-data setters are empty
 * hooks that subclasses override.
 */
package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurement;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurements;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMD;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.modelloader.SimpleChart;

import java.rmi.RemoteException;
import java.util.Observable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A general metric display data model
 *
 */
public class MetricDisplayModel extends Observable
		implements Cloneable {

	/**
	 * Filter kind codes: 0 marks a time filter, 1 any other filter.
	 */
	public final static int FILTER_TYPE_TIME = 0;
	public final static int FILTER_TYPE_OTHER = 1;

	// For user defined select filters
	public final static String CHART_FILTERS = "Analyzer_Chart_Filters";

	// a collection object that contains the selected Measures
	protected FieldCollObject mSelectedMeasures = new FieldCollObject();

	// a collection object containing the selected Dimensions
	protected FieldCollObject mSelectedDimensions = new FieldCollObject();

	// the x-axis dimension
	protected Field mszSelectedXAxisDimension;

	// the selected z-axis dimension
	protected Field mszSelectedZAxisDimension;

	// the query definitions of analyzer charts
	protected IAnalyzerQueryDefMDs mQueryDefMDs; 

	/**
	 * getDimensionValues creates its queries from this object when it is non-null and falls back
	 * to the metric display metadata otherwise.
	 */
	protected IApplication mApp;

	protected boolean mbIsLoaded = false;
	protected IMetricDisplayMD mMetricDisplayMD = null;

	private boolean mbOverlaysOnMeasure = false;
	/**
	 * Holds a copy of the last vector given to setOverlayDimValues; the query interface receives
	 * this same copy.
	 */
	private java.util.Vector mOverlayDimValues = new java.util.Vector();
	// Drilldown support
	private FilterCollObject mDrillDownFilters = new FilterCollObject(); // Contains filters for current path only

	/**
	 * Local path that only resetDrillDownPath touches; getDrillDownPath returns the interface's
	 * stack instead.
	 */
	private Stack mDrillDownPath = new Stack();
	private Field mszCurrentDrillDown;
	private Field mszOverlayDimension;    
	private int miDrillDownLevel = 0;

	/**
	 * setTypeTrend compares against this flag to detect a real change, and the switch methods set
	 * it without telling the query interface.
	 */
	private boolean mbTypeTrend = false;
	// TrendLine support
	private int miInterval;
	/**
	 * A null or empty start or end date leaves that bound unset on the query in
	 * applyInternalFilters.
	 */
	private String mszStartDate = null;
	private String mszEndDate = null;

	// Measurement transformation
	protected java.util.Vector mMeasurementColumns;
	/**
	 * The two stacks are read together: applyInternalFilters takes the top of each, pairing
	 * measurement i with column name i.
	 */
	protected java.util.Stack mMeasurementColumnsStack;
	protected IMeasurements mPickedMeasurements;
	protected java.util.Stack mPickedMeasurementsStack;


	// Used to support multi-series in trends and distributions
	protected java.util.Vector mszSeriesLabels = new java.util.Vector();
	private boolean mbCurrentlyDrillingUp = false;

	protected FilterCollObject mFilters;


	// control for when the QueryDefs should be rebuilt
	protected boolean mbQueryDefsInitialized = false;

	long start;
	long stop;    

	protected boolean mbSwitched = false;
	protected boolean mbInitialLoad = true;

	/**
	 * Null until setMetricDisplay creates it.
	 */
	protected AnalyzerQueryInterface mQueryInterface = null;

	/**
	 * constructor
	 *
	 */
	public MetricDisplayModel() {
		super();		
		FrameworkUtilities fu = new FrameworkUtilities();
		mApp = fu.getApplicationObject();	
		mMeasurementColumnsStack = new Stack();
		mPickedMeasurementsStack = new Stack();
	}

	/**
	 * Used to save the labels of each series in the chart for later 
	 * use when hovering over points
	 *
	 * @param labels Vector holding the labels of each series
	 */
	public void setSeriesLabels(Vector labels) {
		// Stores a shallow copy, so later changes to the caller's vector do not alter the saved
		// labels; a null argument throws NullPointerException.
		mszSeriesLabels = (Vector) labels.clone();
	}

	// Hook for pie chart data; empty by default
	public void setPieData(SimpleChart normalizedSimpleChart, Vector legendLabels) {
	}

	// Hook for area chart data; empty by default
	public void setAreaData(SimpleChart normalizedSimpleChart, Vector legendLabels) {
	}

	/**
	 * Empty hook; a subclass overrides it to read point labels from the normalized chart.
	 */
	public void setPointLabels(SimpleChart normalizedSimpleChart) {
	}

	public void setData(SimpleChart normalizedSimpleChart, Vector legendLabels) {
	}


	public void setName(String name){
	}

	/**
	 * sets the measures for the query
	 *
	 * @param selectedMeasures a collection object containing the selected measures
	 *
	 */
	public void setSelectedMeasures( FieldCollObject selectedMeasures ) {
		// Marks the query unloaded and empties the local drill-down path, so a previous drill path
		// is not kept once the measures change.
		mQueryInterface.setSelectedMeasures(selectedMeasures);
		setLoaded(false);
		resetDrillDownPath();
	}

	public FieldCollObject getSelectedMeasures ()  {
		return mQueryInterface.getSelectedMeasures();
	}

	/**
	 * Unlike the other axis and measure setters, this one is stored locally only and does not
	 * reach the query interface or reset the drill path.
	 */
	public void setSelectedDimensions( FieldCollObject selectedDimensions ) {
		mSelectedDimensions = selectedDimensions;
		setLoaded(false);
	}

	public FieldCollObject getSelectedDimensions ()  {
		return mSelectedDimensions;
	}

	/**
	 * sets the dimension to perform the query on
	 *
	 * @param field a field the query will be run off of
	 *
	 */
	public void setXAxisDimension (Field field) {
		mQueryInterface.setXAxisDimension(field);
		setLoaded(false);
		resetDrillDownPath();
	}

	public Field getXAxisDimension () {
		return mQueryInterface.getXAxisDimension();
	}

	public void setZAxisDimension (Field field) {
		mQueryInterface.setZAxisDimension(field);
		setLoaded(false);
		resetDrillDownPath();
	}

	public Field getZAxisDimension () {
		return mQueryInterface.getZAxisDimension();
	}

	/**
	 * The value always goes to the interface, but the local clean-up runs only when it differs
	 * from the local flag. It empties the drill path, drill-down filters, picked measurement stack
	 * and current columns, and drops the picked measurements. For example, calling
	 * setTypeTrend(true) twice clears that state only once.
	 */
	public void setTypeTrend(boolean val) {
		mQueryInterface.setTypeTrend(val);
		if((mbTypeTrend != val)){
			resetDrillDownPath(); 
			if(mDrillDownFilters != null){
				mDrillDownFilters.removeAllItems();
			}            
			if(mPickedMeasurementsStack != null){
				mPickedMeasurementsStack.removeAllElements();
			}
			if(mMeasurementColumns != null){
				mMeasurementColumns.removeAllElements();
			}
			mPickedMeasurements = null;
			// only reset when the type is really changing
			mbTypeTrend = val;
		}
	}

	/**
	 * Sets local flags only, so isTypeTrend here can disagree with the interface's trend flag;
	 * mbSwitched is true only after a switch to distribution.
	 */
	public void switchChartTypeToTrend() {
		mbTypeTrend = true;
		mbSwitched = false;
	}

	public void switchChartTypeToDistribution() {
		mbTypeTrend = false;
		mbSwitched = true;
	}

	public boolean isSwitchedMode(){
		return mbSwitched;
	}

	public boolean isTypeTrend() {
		return mbTypeTrend;
	}

	//interval for the time series data return
	public void setInterval ( int interval ) {
		miInterval = interval;
	}

	public int getInterval() {
		return miInterval;
	}

	public void setStartDate ( String startValue ) {
		mszStartDate = startValue;
	}

	public String getStartDate() {
		return mszStartDate;
	}

	public void setEndDate ( String endValue ) {
		mszEndDate = endValue;
	}

	public String getEndDate() {
		return mszEndDate;
	}       

	/**
	 * Goes to the interface only; the local date and interval fields are set only by setStartDate,
	 * setEndDate and setInterval.
	 */
	public void setTrendProperties (String startDate, String endDate, int interval, Field field) {
		mQueryInterface.setTrendProperties(startDate, endDate, interval, field);
	}

	public void setFieldHash( FieldHash fieldHash ) {
		mQueryInterface.setFieldHash(fieldHash);
	}

	public IAnalyzerQueryDefMDs getQueryDefMDs () {
		return mQueryDefMDs;
	}

	public IMetricDisplayMD getMetricDisplayMD() {
		return mMetricDisplayMD;
	}

	// Drilldown path support  
	public Stack getDrillDownPath() {
		// This is the interface's stack, not the local mDrillDownPath.
		return mQueryInterface.getDrillDownPath();
	}

	public FilterCollObject getDrillDownFilters() {
		return mQueryInterface.getDrillDownFilters();
	}

	public Field getCurrentDrillDown() {
		return mszCurrentDrillDown;
	}

	public int getDrillDownLevel() {
		return miDrillDownLevel;
	}

	public void setFilters(FilterCollObject filtersCollObject){
		// Clearing the flag signals that the query definitions have to be built again with the new
		// filters.
		mQueryInterface.setFilters(filtersCollObject);
		this.setQueryDefsInitialized(false);
	}

	public FilterCollObject getFilters(){
		return mQueryInterface.getFilters();
	}

	public void setQueryDefsInitialized(boolean initialized){
		mbQueryDefsInitialized = initialized;
	}

	public boolean getQueryDefsInitialized(){
		return mbQueryDefsInitialized;
	}

	public AnalyzerQueryInterface getQueryInterface() {
		return mQueryInterface;
	}

	//This method is called to bring the new model in line with an existing model
	public void reInitialize(MetricDisplayModel model){
		// Shares the other model's query interface object, so changes made through either model
		// are seen by both.
		mQueryInterface = model.getQueryInterface();
		setLoaded(false);
	}

	public void setUserFilterCount(int filterCount){
		mQueryInterface.setUserFilterCount(filterCount);
	}

	// Migrates and rebuilds the query from the given definitions, otherwise loads the stored query
	public void setQueryDefMDs (Object object) {
		// Definitions are migrated into the interface's settings and the query is built from them;
		// any other object, including null, makes the interface load its stored query instead.
		if(object instanceof IAnalyzerQueryDefMDs){
			IAnalyzerQueryDefMDs tempQueryDefMDs = (IAnalyzerQueryDefMDs)object;
			mQueryInterface.migrateQueryDefs(tempQueryDefMDs);
			mQueryInterface.buildQuery();
		} else {
			mQueryInterface.loadQuery();
		}
		setLoaded(false);


	}

	public void initializeQueryDefMDs(){

	}

	public void setLoaded(boolean isLoaded) {

		// The loaded state lives only in the query interface.
		mQueryInterface.setLoaded(isLoaded);
	}

	public boolean isLoaded() {
		return mQueryInterface.isLoaded();
	}

	public void setOverlaysOnMeasure(boolean onMeasure) {
		mQueryInterface.setOverlaysOnMeasure(onMeasure);
	}

	public boolean getOverlaysOnMeasure() {
		return mQueryInterface.getOverlaysOnMeasure();
	}

	public Vector getOverlayDimValues() {
		return mQueryInterface.getOverlayDimValues();
	}

	/**
	 * Returns the comma-separated values of the first filter whose name equals Name, one element
	 * per token. StringTokenizer drops empty tokens, so "a,,b" gives [a, b]. If nothing matches,
	 * the result is a new empty vector, never null. As a side effect, mFilters is refreshed from
	 * the interface, and a null Name throws once any filter exists.
	 */
	public Vector getFilterValues ( String Name ) {
		Vector retVector = null;
		StringTokenizer filterValues = null;
		Filter filter = null;
		boolean bItemFound = false;
		mFilters = getFilters();
		if(mFilters != null){
			// Reads the query interface's filters set by setFilters.
			for(int i=0; i<mFilters.getSize(); i++){
				filter = mFilters.getItem(i);
				if(Name.equals(filter.getName()) == true) {
					// The false argument keeps the commas out of the returned tokens.
					filterValues = new StringTokenizer(filter.getValue(), ",", false);
					int numTokens = filterValues.countTokens();
					retVector = new Vector(numTokens, 1);
					while( filterValues.hasMoreTokens() ) {
						retVector.addElement(filterValues.nextToken());
					}
					bItemFound = true;
					break;
				}
			}
		}
		if(bItemFound) 
			return retVector;
		else 
			return (new Vector(5,3));

	}


	/**
	 * Clones first, so the caller's vector is not shared; a null argument throws before the
	 * interface is updated.
	 */
	public void setOverlayDimValues(Vector overlayDimValues) {
		mOverlayDimValues = (Vector) overlayDimValues.clone();
		mQueryInterface.setOverlayDimValues(mOverlayDimValues);   
	}    


	/**
	 * Empties only the local stack.
	 */
	private void resetDrillDownPath() {
		while (!mDrillDownPath.empty()) {
			mDrillDownPath.pop();
		}
	}

	public void load () {
		// Does nothing unless the interface asks for a rebuild, even when the model is marked
		// unloaded.
		if (mQueryInterface.getRebuildQuery()) {
			mQueryInterface.buildQuery();
		}

	}


	public void setMetricDisplay(IMetricDisplayMD md){
		// The metadata is replaced on every call, but the interface is created only on the first
		// call and keeps its original metadata.
		mMetricDisplayMD = md;
		if(mQueryInterface == null){
			mQueryInterface = new AnalyzerQueryInterface(md, this);
		}
	}



	// Applies date range, interval and drill-down measurement filters to the query definition
	private void applyInternalFilters(boolean useDateDimension, IAnalyzerQueryDefMD md) {
		// A RemoteException at any step ends the method quietly, leaving the settings already made
		// on md in place.
		try {
			if (useDateDimension)
				md.setDateDimensionTable(getXAxisDimension().getTableInternalName());
			// The interval is always applied, including 0.
			md.setInterval(miInterval);
			if ((mszStartDate != null) && (mszStartDate.length()>0)) 
				md.setStartDate(mszStartDate);
			if ((mszEndDate != null) && (mszEndDate.length()>0)) 
				md.setEndDate(mszEndDate);

			// Overwrites any values given to setPickedMeasurements: the top of each stack is used
			// when there is one, and both become null otherwise.
			if (mPickedMeasurementsStack.size()>0) {
				mPickedMeasurements = (IMeasurements) mPickedMeasurementsStack.peek();
				mMeasurementColumns = (Vector) mMeasurementColumnsStack.peek();
			}
			else {
				mPickedMeasurements = null;
				mMeasurementColumns = null;
			}            
			// Measurement transformation for drill-down data
			// Only need to set table name, column name, and comparison value
			if (mPickedMeasurements != null) {
				// The column vector must hold at least measSize names, because element i is read
				// for each measurement.
				int measSize = mPickedMeasurements.getSize();
				String szDimension = null;
				for (int i=0; i<measSize; i++) {
					IMeasurement measurement = mPickedMeasurements.getItem(i);
					int type = measurement.getType();
					// Only type-4 measurements add a filter: on the table of the local X-axis
					// field, this column, the first comparison operator and the measurement's int
					// as text. Other types are skipped.
					szDimension = (String) mMeasurementColumns.elementAt(i);
					// integer measurements only
					if (type == 4)
						md.setFilterFieldMD(mszSelectedXAxisDimension.getTableInternalName(), szDimension, 
								IFilterFieldMD.COMPARISON_OPERATOR[0], 
								Integer.toString(measurement.getInt()),
								null,
								0);
				}
			}            
		} catch (RemoteException e) {
			return;
		}
	}

	/**
	 * Returns values for the passed dimension field.
	 * @return Dimension values
	 */
	public Vector getDimensionValues (Field field) {
		// A null field gives an empty vector without running a query.
		if (field==null) {
			return new Vector();
		}

		Vector retValues = new Vector(); 
		try {
			IQueryDefMD queryDefMD = null;

			if (mApp != null) {
				// The fallback needs setMetricDisplay to have run, or getMetricDisplayMD returns
				// null.
				queryDefMD = mApp.createQueryDefMD();
			}
			else {
				queryDefMD = this.getMetricDisplayMD().createQueryDefMD();
			}
			// Distinct so each dimension value comes back once from the query.
			queryDefMD.setDistinct(true);
			queryDefMD.setQueryFieldMD(  field.getTableInternalName(),
					field.getInternalName(), 
					null, 
					false, 
					true,
					0);
			// Only string measurements (type 3) are kept, across all returned measures, in the
			// order they are returned.
			IMeasures measures = queryDefMD.execute();
			if (measures != null) {
				int msrsSize = measures.getSize();
				for (int i=0; i<msrsSize; i++) {
					IMeasurements measurements = measures.getItem(i).getMeasurements();
					for (int j=0; j<measurements.getSize(); j++) {
						IMeasurement measurement = measurements.getItem(j);
						int type = measurement.getType();
						// string measurements only
						if (type == 3)
							retValues.addElement(measurement.getString());
					}
				}
			}
			else {
				// A null result leaves the returned vector empty and prints a console message.
				System.out.println("ERROR: measures = null!");
			}
		} catch (Exception e) {
			// Any exception prints its message and returns the values collected so far.
			System.out.println(e.getMessage());
			return retValues;
		}
		return retValues;
	}

	public IAnalyzerQueryDefMDs drillDown(Object measurements_pick, String measurements_label, int drillDownLabelIndex) {
		// The interface records the pick, then the model is reloaded through updateDataModel.
		mQueryInterface.drillDown(measurements_pick, measurements_label);
		return updateDataModel();
	}

	public IAnalyzerQueryDefMDs drillUp() {
		mQueryInterface.drillUp();
		return updateDataModel();
	}

	public boolean canDrillUp() {
		return mQueryInterface.canDrillUp();
	}

	public IAnalyzerQueryDefMDs updateDataModel () {
		// load builds only if the interface requests a rebuild; the return value is the model's
		// query definition field as it stands.
		setLoaded(false);  //force reload
		this.load();
		return mQueryDefMDs;
	}

	public Field getOverlayDimension() {
		// The overlay dimension is the interface's Z axis.
		return mQueryInterface.getZAxisDimension();
	}

	// No-op
	public void setPickedMeasurements ( int index ) {
	}

	// drill down support
	public void setPickedMeasurements (IMeasurements measurements) {
		// applyInternalFilters replaces this with the top of the picked measurements stack, or
		// with null when the stack is empty.
		mPickedMeasurements = measurements;
	}

	public void setPickedMeasurementColumns (Vector columns) {
		mMeasurementColumns = columns;
	}


}
