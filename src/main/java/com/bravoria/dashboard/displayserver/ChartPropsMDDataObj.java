/*
 * Keeps a metric display's chart settings in step across three places: the inherited property
 * store, the serializable chart-properties object held on the server, and a local
 * ChartProperties/ChartModel pair bound to a Chart control. onInitialize reads the server copy
 * into the property store, or fills defaults. initializeChart then pushes the stored values into
 * ChartProperties and ChartModel, loads the model and refreshes the chart. save writes the stored
 * values back into the serial object and sends it to the server. Most accessors read or write
 * mChartProperties or mChartModel, which stay null until initializeChart has run, so that call
 * must come first.
 */
package com.bravoria.dashboard.displayserver;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.displaymodel.ChartModel;
import com.bravoria.dashboard.displaymodel.ChartProperties;
import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.displaymodel.FieldCollObject;
import com.bravoria.dashboard.displaymodel.FieldHash;
import com.bravoria.dashboard.displaymodel.PivotTableModel;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.thirdpartycontrols.Chart;
import com.bravoria.dashboard.thirdpartycontrols.PivotTable;

import java.rmi.RemoteException;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;

// ChartPropsMDDataObj is a wrapper around the server-based chart properties
// of a metric display.
public class ChartPropsMDDataObj extends MetricDisplayMDDataObj 
{
	////////////////////////////////////////////////////////////////////
	// string id's for the properties	
	////////////////////////////////////////////////////////////////////
	public final static String STATE_CHART_TYPE						 = "ChartType";
	public final static String STATE_LEGEND_PLACEMENT					 = "LegendPlacement";
	public final static String STATE_LEGEND_ORIENTATION                 = "LegendOrientation";
	public final static String STATE_LEGEND_TITLE                       = "LegdendTitle";
	public final static String STATE_LEGEND_VISIBLE					 = "LegendVisible";
	public final static String STATE_XAXIS_TITLE						 = "XAxisTitle";
	/**
	 * Holds an x-axis title derived from the x-axis dimension when no title was set; it is not
	 * among getPropertyNames and is never sent to the server.
	 */
	public final static String STATE_XAXIS_TITLE_TEMP                   = "XAxisTitleTemp";
	public final static String STATE_YAXIS_TITLE						 = "YAxisTitle";
	public final static String STATE_SHOW_XAXIS_LABEL					 = "ShowXAxisLabel";
	public final static String STATE_SHOW_YAXIS_LABEL					 = "ShowYAxisLabel";
	public final static String STATE_XAXIS_REVERSED					 = "XAxisReversed";
	public final static String STATE_YAXIS_REVERSED					 = "YAxisReversed";
	public final static String STATE_SHOW_HORIZONTAL_GRID				 = "ShowHorizontalGrid";
	public final static String STATE_SHOW_VERTICAL_GRID				 = "ShowVerticalGrid";
	public final static String STATE_XAXIS_FIELD                        = "XAxisDimension";
	public final static String STATE_ZAXIS_FIELD                        = "ZAxisDimension";
	public final static String STATE_YAXIS_FIELDS                       = "YAxisFields";
	/**
	 * Holds a field's buildUniqueKey string, or "." when there is no overlay; copyObject and save
	 * read both null and "." as no overlay.
	 */
	public final static String STATE_OVERLAY_FIELD                      = "OverlayField";
	/**
	 * save recomputes this before sending it; initializeChart may replace it with the model's
	 * filter count.
	 */
	public final static String STATE_USER_FILTER_COUNT                  = "UserFilterCount";
	/**
	 * Base name of the bundle that both createDefaultName and onInitialize load localized text
	 * from.
	 */
	public final static String RESOURCE_BUNDLE                          = "com.bravoria.dashboard.analyzer.AnalyzerResources";
	
	/**
	 * Filled in onInitialize; updateChart shows it as the temporary x-axis title whenever the
	 * model has no data points.
	 */
	String szNoData = "";
	// referenced chart properties object from server
	private IChartPropsSerial mChartProps = null;
	// random number generator for uniue metric display re-name
	private Random mRandom = new Random(1);
	// chart properties object
	private ChartProperties mChartProperties = null;
	// our chart data model
	private ChartModel mChartModel = null;
	// our chart as reference
	private Chart mChart = null;
	// pivot table that updates with model
	private PivotTable mPivotTable = null;
	// pivot table data model
	private PivotTableModel mPivotTableModel = null;
	// our scroll pane for the pivot table
	private JScrollPane mTableScrollPane;
	
	/**
	 * With no server object, onInitialize never fetches chart props and takes the defaults branch.
	 * save skips its chart section while mChartProps stays null.
	 */
	public ChartPropsMDDataObj (String p_szName)  
	{
		// we don't have a server object
		super (p_szName);
		// mObj is the inherited server reference; null here decides the branches in onInitialize,
		// save and getInternalID.
		mObj = null;
	}
	
   	public ChartPropsMDDataObj (IMetricDisplayMD p_Server)
	{
   		// wraps the given server object
		super (p_Server);
		// Keeps the server object so onInitialize can fetch its serial chart props and save can
		// send them back.
		mObj = p_Server;
	}
		
	/**
	 * Lists the chart properties this class adds to the store. A new array is built on each call.
	 */
	public String[] getPropertyNames ()
	{
		return new String[] {              STATE_CHART_TYPE,
				                                        STATE_LEGEND_PLACEMENT,
				                                        STATE_LEGEND_ORIENTATION,
				                                        STATE_LEGEND_TITLE,
				                                        STATE_LEGEND_VISIBLE,
				                                        STATE_XAXIS_TITLE,
				                                        STATE_YAXIS_TITLE,
				                                        STATE_SHOW_XAXIS_LABEL,
				                                        STATE_SHOW_YAXIS_LABEL,
				                                        STATE_XAXIS_REVERSED,
				                                        STATE_YAXIS_REVERSED,
				                                        STATE_SHOW_HORIZONTAL_GRID,
				                                        STATE_SHOW_VERTICAL_GRID,
				                                        STATE_XAXIS_FIELD,
				                                        STATE_ZAXIS_FIELD,
				                                        STATE_YAXIS_FIELDS,
				                                        STATE_OVERLAY_FIELD,
				                                        STATE_USER_FILTER_COUNT };
	}
	
	// used by copyObject to take over another object's chart properties
	public IChartPropsSerial getChartProps() {
		return mChartProps;
	}

	/**
	 * Adopts another display's chart settings and pushes them to this display's server object. The
	 * source is initialized first so its property store and serial props are filled. The source
	 * must wrap a server object, otherwise its mChartProps is null.
	 */
	public void copyObject( ChartPropsMDDataObj ob ) {
		// ensure valid props are loaded
		ob.onInitialize();
		// ensure that the base class's attributes are copied first
		copy( ob );

		// This is the source's own props reference, so every setter below also changes the object
		// the source holds.
		mChartProps = ob.getChartProps();
		// The casts and unboxing need these properties to be present; both branches of
		// onInitialize store all of them.
		Integer iProp = (Integer) ob.getProperty(STATE_CHART_TYPE);
		mChartProps.setChartType( iProp.intValue() );
		iProp = (Integer) ob.getProperty(STATE_LEGEND_PLACEMENT);
		mChartProps.setLegendPlacement( iProp.intValue() );
		iProp = (Integer) ob.getProperty(STATE_LEGEND_ORIENTATION);
		mChartProps.setLegendOrientation( iProp.intValue() );
		Boolean B = (Boolean) ob.getProperty(STATE_LEGEND_VISIBLE);
		mChartProps.setLegendVisible( B.booleanValue() );
		String S = (String) ob.getProperty(STATE_XAXIS_TITLE);
		mChartProps.setXAxisTitle( (String) ob.getProperty(STATE_XAXIS_TITLE) );
		mChartProps.setYAxisTitle( (String) ob.getProperty(STATE_YAXIS_TITLE) );

		B = (Boolean) ob.getProperty(STATE_SHOW_XAXIS_LABEL);
		mChartProps.setShowXAxisLabel(B);
		B = (Boolean) ob.getProperty(STATE_SHOW_YAXIS_LABEL);
		mChartProps.setShowYAxisLabel(B);
		B = (Boolean) ob.getProperty(STATE_XAXIS_REVERSED);
		mChartProps.setXAxisIsReversed( B.booleanValue() );
		B = (Boolean) ob.getProperty(STATE_YAXIS_REVERSED);
		mChartProps.setYAxisIsReversed( B.booleanValue() );
		B = (Boolean) ob.getProperty(STATE_SHOW_HORIZONTAL_GRID);
		mChartProps.setShowHorizontalGrid( B.booleanValue() );
		B = (Boolean) ob.getProperty(STATE_SHOW_VERTICAL_GRID);
		mChartProps.setShowVerticalGrid( B.booleanValue() );
		
		// "Type", "Interval", "StartDate", "EndDate" and "DateDim" are property names kept by the
		// base class.
		String strS = (String) ob.getProperty("Type");
		mChartProps.setType( (String) ob.getProperty("Type") );
		
		mChartProps.setInterval((String) ob.getProperty("Interval"));
		mChartProps.setStartDate((String) ob.getProperty("StartDate"));
		mChartProps.setEndDate((String) ob.getProperty("EndDate"));
	     
	     // Only the field's table internal name goes to the server. A null DateDim leaves the
	     // serial object's date dimension as it was.
	     Field field = (Field) ob.getProperty("DateDim");
	     if (field != null)
	        mChartProps.setDateDimension(field.getTableInternalName());

		// New User Filter properties
	     Integer orgFilterCountInteger = (Integer) ob.getProperty( STATE_USER_FILTER_COUNT );
	     // The count starts from the source's stored value, or 0 when absent. A non-empty overlay
	     // adds one: a stored 2 with overlay "Orders.Region" is sent as 3.
	     int		orgFilterCount = 0;
	     if( orgFilterCountInteger != null )
	    	 orgFilterCount = orgFilterCountInteger.intValue();
	     String overlayFilter = (String) ob.getProperty( STATE_OVERLAY_FIELD );
	     if( overlayFilter == null || overlayFilter.trim().equals( "." ) ) 
	    	 overlayFilter = new String();
	     mChartProps.setOverlay( overlayFilter );
	     if( overlayFilter.length() > 0 )
	    	 orgFilterCount++;
	     mChartProps.setUserFilterCount( orgFilterCount );

		// A RemoteException is only printed, so the local props keep the copied values even though
		// the server did not get them.
		try
		{
			mObj.setSerialChartProps( mChartProps );
		}
		catch( RemoteException e )
		{
			System.out.println("ChartPropsMDDataObj.copyObject : " + e.getMessage());
		}
		
		return;
	}
	
	/**
	 * Builds a localized prefix followed by a random int. A negative int puts a minus sign right
	 * after the prefix.
	 */
	public String createDefaultName()
	{
		// mRandom has a fixed seed, so each instance draws the same sequence of numbers.
		int n       = mRandom.nextInt();
		ResourceBundle res = ResourceBundle.getBundle(RESOURCE_BUNDLE);
		String szDefaultName = ResourceLoaderHelper.getMessage(res, "IDS_CHART_DEFAULT_NAME");
		return szDefaultName + String.valueOf(n);
	}
	
	/**
	 * The base class initializes first. Then the no-data message is loaded and the property store
	 * is filled, either from the server's chart props or with fixed defaults.
	 */
	public void onInitialize ()
	{

		// call up to our base class
		super.onInitialize();
		ResourceBundle res = ResourceBundle.getBundle(RESOURCE_BUNDLE);
		szNoData = ResourceLoaderHelper.getMessage(res, "IDS_QUERY_RETURNED_NO_DATA");
		try
		{
			// The props are fetched whenever a server object exists, even when the defaults branch
			// runs next, so save still has an object to write into.
			if (mObj != null)
				mChartProps = mObj.getSerialChartProps();
			// Server values are copied only when the base reports the object as initialized;
			// otherwise the defaults below are used.
			if (mObj != null && isInitialized())
			{
				setPropertyEx(STATE_CHART_TYPE,        new Integer(mChartProps.getChartType()));
				setPropertyEx(STATE_LEGEND_PLACEMENT,  new Integer(mChartProps.getLegendPlacement()));
				setPropertyEx(STATE_LEGEND_ORIENTATION, new Integer(mChartProps.getLegendOrientation()));

				setPropertyEx(STATE_LEGEND_VISIBLE,     new Boolean(mChartProps.getLegendVisible()));
				setPropertyEx(STATE_SHOW_XAXIS_LABEL,   new Boolean(mChartProps.getShowXAxisLabel()));
				setPropertyEx(STATE_SHOW_YAXIS_LABEL,   new Boolean(mChartProps.getShowYAxisLabel()));
				setPropertyEx(STATE_XAXIS_TITLE,        mChartProps.getXAxisTitle());
				setPropertyEx(STATE_YAXIS_TITLE,        mChartProps.getYAxisTitle());
				setPropertyEx(STATE_XAXIS_REVERSED,     new Boolean(mChartProps.getXAxisIsReversed()));
				setPropertyEx(STATE_YAXIS_REVERSED,     new Boolean(mChartProps.getYAxisIsReversed()));
				setPropertyEx(STATE_SHOW_HORIZONTAL_GRID, new Boolean(mChartProps.getShowHorizontalGrid()));
				setPropertyEx(STATE_SHOW_VERTICAL_GRID, new Boolean(mChartProps.getShowVerticalGrid()));				
				setPropertyEx("Type", mChartProps.getType());
				// Null optional values are skipped, so the store keeps whatever it already held
				// for those names.
				String interval = mChartProps.getInterval();
				if (interval != null)
					setPropertyEx("Interval", interval);
				
				String startDate = mChartProps.getStartDate();
				if (startDate != null)
				   setPropertyEx("StartDate", startDate);
				
				String endDate = mChartProps.getEndDate();
				if (endDate != null)
				   setPropertyEx("EndDate", endDate);
				
				// The server holds only a table internal name, so it is wrapped in a new Field
				// that carries just that name.
				String dateDimension = mChartProps.getDateDimension();
				if (dateDimension != null)
				{
				   Field field = new Field();
				   field.setTableInternalName(dateDimension);
				   setPropertyEx("DateDim", field);
			    }
				// An empty overlay is not stored, so getOverlayField then finds no key unless one
				// was set earlier.
				String strOverlay = mChartProps.getOverlay();
				if((strOverlay != null) && (strOverlay.length() > 0) )
					setPropertyEx(STATE_OVERLAY_FIELD, strOverlay);
				int nUserFilterCount = mChartProps.getUserFilterCount();
				setPropertyEx(STATE_USER_FILTER_COUNT, new Integer(nUserFilterCount) );
			}
			else
			{
				// Defaults: line chart, legend east and vertical, legend shown, y axis
				// titled "Count", labels shown, no reversal and no grid lines.
				setPropertyEx(STATE_CHART_TYPE,           new Integer(ChartProperties.CHART_TYPE_LINE));
				setPropertyEx(STATE_LEGEND_PLACEMENT,     new Integer(ChartProperties.LEGEND_EAST));				
				setPropertyEx(STATE_LEGEND_ORIENTATION,   new Integer(ChartProperties.LEGEND_VERT));
				setPropertyEx(STATE_LEGEND_VISIBLE,       new Boolean(true));
				
				setPropertyEx(STATE_XAXIS_TITLE,          "");
				setPropertyEx(STATE_XAXIS_TITLE_TEMP,     "");
				setPropertyEx(STATE_YAXIS_TITLE,          "Count");
				setPropertyEx(STATE_SHOW_XAXIS_LABEL,     new Boolean(true));
				setPropertyEx(STATE_SHOW_YAXIS_LABEL,     new Boolean(true));
				setPropertyEx(STATE_XAXIS_REVERSED,       new Boolean(false));
				setPropertyEx(STATE_YAXIS_REVERSED,       new Boolean(false));
				setPropertyEx(STATE_SHOW_HORIZONTAL_GRID, new Boolean(false));
				setPropertyEx(STATE_SHOW_VERTICAL_GRID,   new Boolean(false));
			}
		}
		catch(RemoteException re)
		{
			// Properties set before the failing remote call stay in the store; the rest keep their
			// previous values.
			System.out.println("ChartPropsMDDataObj.onInitialize : " + re.getMessage());
		}
	}
	
	/**
	 * Saves the base first, then copies every stored chart property into the serial props and
	 * sends them. Nothing chart-related happens when no props were fetched.
	 */
	public void save ()
	{
		// call up to base class for save
		super.save();
		// now, update chart properties
		if (mChartProps != null)
		{
			// Unboxing needs these properties to exist; onInitialize stores them in both of its
			// branches.
			Integer iProp = (Integer) getProperty(STATE_CHART_TYPE);
			mChartProps.setChartType(iProp.intValue());
			iProp = (Integer) getProperty(STATE_LEGEND_PLACEMENT);
			mChartProps.setLegendPlacement(iProp.intValue());
			iProp = (Integer) getProperty(STATE_LEGEND_ORIENTATION);
			mChartProps.setLegendOrientation(iProp.intValue());
			Boolean b = (Boolean) getProperty(STATE_LEGEND_VISIBLE);
			mChartProps.setLegendVisible(b);
			mChartProps.setXAxisTitle((String) getProperty(STATE_XAXIS_TITLE));
			mChartProps.setYAxisTitle((String) getProperty(STATE_YAXIS_TITLE));	
			b = (Boolean) getProperty(STATE_SHOW_XAXIS_LABEL);
			mChartProps.setShowXAxisLabel(b);
			b = (Boolean) getProperty(STATE_SHOW_YAXIS_LABEL);
			mChartProps.setShowYAxisLabel(b);
			b = (Boolean) getProperty(STATE_XAXIS_REVERSED);
			mChartProps.setXAxisIsReversed(b);
			b = (Boolean) getProperty(STATE_YAXIS_REVERSED);
			mChartProps.setYAxisIsReversed(b);
			b = (Boolean) getProperty(STATE_SHOW_HORIZONTAL_GRID);
			mChartProps.setShowHorizontalGrid(b);
			b = (Boolean) getProperty(STATE_SHOW_VERTICAL_GRID);
			mChartProps.setShowVerticalGrid(b);

			mChartProps.setType( (String) getProperty("Type") );
			
			mChartProps.setInterval((String) getProperty("Interval"));
			mChartProps.setStartDate((String) getProperty("StartDate"));
			mChartProps.setEndDate((String) getProperty("EndDate"));
			// Only the table internal name of the date field is saved; a null DateDim leaves the
			// serial value untouched.
			Field field = (Field) getProperty("DateDim");
			if (field != null)
			   mChartProps.setDateDimension(field.getTableInternalName());
			
			// Set user filter properties
		     Integer userFilterCountInteger = (Integer) getProperty( STATE_USER_FILTER_COUNT );
		     // Unlike copyObject, a non-empty overlay does not add one here. Instead the count
		     // grows by one for each field filter on the first query whose table.field matches the
		     // overlay, checked on the root filter node and its direct children.
		     int		filterCount = 0;
		     if( userFilterCountInteger != null )
		    	 filterCount = userFilterCountInteger.intValue();
		     String overlayFilter = (String) getProperty( STATE_OVERLAY_FIELD );
		     if( overlayFilter == null || overlayFilter.trim().equals( "." ) ) 
		    	 overlayFilter = new String();
		     mChartProps.setOverlay( overlayFilter );
		     // For example, with a stored count of 1 and overlay "Orders.Region": a root filter on
		     // Orders.Region plus a child filter on Orders.Date gives 2.
		     if( overlayFilter.length() > 0 )
		     {
		    	 try
		    	 {
		    		// A RemoteException in this block is swallowed, so the count keeps whatever it
		    		// had reached before the failure.
		    		IAnalyzerQueryMDs	queryDefs = mObj.getAnalyzerQueries();
		    		// With no query definitions the count stays at the stored value.
		    		if( queryDefs.getSize() < 1 )
		    		{
		    			// Must have at least one query
		    		}
		    		else
		    		{
		    			// Add one for each field filter applied
		    			IAnalyzerQueryMD query = queryDefs.getItem(0);
		    			IAnalyzerQueryFilterNodeMD parentNode = query.getQueryFilter();
		    			// Check parent node
		    			int filterCount1 = parentNode.getFieldFilterCount();
		    			for( int ii = 0; ii < filterCount1; ii++ )
		    			{
		    				String extendedID = parentNode.getFieldFilter( ii ).getFieldPath();
		    				String fieldName = query.getFieldName( extendedID );
		    				String tableName = query.getTableName( extendedID );
			    			// The match uses exact, case-sensitive String.equals against the
			    			// overlay string.
			    			String obj = tableName.concat(".").concat( fieldName );
			    			if( obj.equals( overlayFilter ) ) 
			    				filterCount++;
		    			}
		    			// Check node 1 level down
		    			int childNodeCount = parentNode.getChildCount();
		    			for( int ii = 0; ii < childNodeCount; ii++ )
		    			{
		    				IAnalyzerQueryFilterNodeMD filterNode = parentNode.GetChild(ii);
		    				int filterCount2 = filterNode.getFieldFilterCount();
			    			for( int jj = 0; jj < filterCount2; jj++ )
			    			{
			    				String extendedID = filterNode.getFieldFilter( jj ).getFieldPath();
			    				String fieldName = query.getFieldName( extendedID );
			    				String tableName = query.getTableName( extendedID );
				    			String obj = tableName.concat(".").concat( fieldName );
				    			if( obj.equals( overlayFilter ) ) 
				    				filterCount++;
			    			}
		    			}
		    		}
		    		// Don't check other levels for now
		    	 }
		    	 catch( java.rmi.RemoteException e )
		    	 {
		    	 }
		     }
		     // Written on every save, including when the overlay is empty and the count is just
		     // the stored value.
		     mChartProps.setUserFilterCount( filterCount );
			
			// update ChartProperties on the server
			try
			{
				// A failed send is only printed; the local serial props keep the new values.
				mObj.setSerialChartProps(mChartProps);
			}
			catch(RemoteException re)
			{
				System.out.println("ChartPropsMDDataObj.save : " + re.getMessage());
			}
		}
	}
	
	/**
	 * Binds the display to a chart, creating one when null, and pushes the stored properties into
	 * it. mChartProperties and mChartModel are built only on the first call, each around the chart
	 * current at that time.
	 */
	public void initializeChart(Chart chart)
	{
		mChart = chart;
		
		if (mChart == null)
		   mChart = new Chart();
		
		if (mChartProperties == null)
		   mChartProperties = new ChartProperties(mChart);
		
		if (mChartModel == null)
		{
		   mChartModel = new ChartModel(mChart);
		   
		   // The chart draws from the model's data source, and data view 0 listens so it hears
		   // later model changes.
		   mChart.setModel(mChartModel.getDataSource());
			
		   mChartModel.addChartDataListener(mChart.getDataView(0));
		}	
		
		// The model gets the server object, field lookup, overlay dimension and filter count
		// before any load, since the query path below relies on them.
		mChartModel.setMetricDisplay(getServerObject());
		mChartModel.setFieldHash(getFieldHash());
		
		// Set the overlay field
		mChartModel.setZAxisDimension(getOverlayField());
		mChartModel.setUserFilterCount(getUserFilterCount());
		
		// Initialize chart properties
		String propertySetting = (String) getProperty("Title");
		mChartProperties.setTitle(propertySetting);
		
		int setting = ((Integer) getProperty(ChartPropsMDDataObj.STATE_CHART_TYPE)).intValue();
		mChartProperties.setChartType(setting); // set int property first
		setting = ((Integer) getProperty(ChartPropsMDDataObj.STATE_LEGEND_ORIENTATION)).intValue();
		mChartProperties.setLegendOrientation(setting);
		setting = ((Integer) getProperty(ChartPropsMDDataObj.STATE_LEGEND_PLACEMENT)).intValue();
		mChartProperties.setLegendPlacement(setting);
		// Depth, elevation and rotation are base-class properties and must be present for the
		// unboxing.
		Integer orientation = (Integer) getProperty("Depth");
		mChartProperties.setDepth(orientation.intValue());
		orientation = (Integer) getProperty("Elevation");
		mChartProperties.setElevation(orientation.intValue());
		orientation = (Integer) getProperty("Rotation");
		mChartProperties.setRotation(orientation.intValue());					
		boolean bProp = ((Boolean) getProperty(ChartPropsMDDataObj.STATE_LEGEND_VISIBLE)).booleanValue();
		mChartProperties.showLegend(bProp);		
		
		propertySetting = (String) getProperty(ChartPropsMDDataObj.STATE_XAXIS_TITLE);
		mChartProperties.setXAxisTitle(propertySetting);
		propertySetting = (String) getProperty(ChartPropsMDDataObj.STATE_YAXIS_TITLE);
		mChartProperties.setYAxisTitle(propertySetting);
		bProp = ((Boolean) getProperty(ChartPropsMDDataObj.STATE_SHOW_XAXIS_LABEL)).booleanValue();
		mChartProperties.setShowXAxisLabel(bProp);                                               
		bProp = ((Boolean) getProperty(ChartPropsMDDataObj.STATE_SHOW_YAXIS_LABEL)).booleanValue();
		mChartProperties.setShowYAxisLabel(bProp);
		bProp = ((Boolean) getProperty(ChartPropsMDDataObj.STATE_XAXIS_REVERSED)).booleanValue();
		mChartProperties.setXAxisIsReversed(bProp);                                               
		bProp = ((Boolean) getProperty(ChartPropsMDDataObj.STATE_YAXIS_REVERSED)).booleanValue();
		mChartProperties.setYAxisIsReversed(bProp);                                               
		bProp = ((Boolean) getProperty(ChartPropsMDDataObj.STATE_SHOW_HORIZONTAL_GRID)).booleanValue();
		mChartProperties.setShowHorizontalGrid(bProp);			                                               
		
		// Load the chart model
		if (!mChartModel.isLoaded())
		{
			String type = getType();
			// The interval name is matched against mIntervals ignoring case, giving its index or
			// -1. A match on the third entry gives 2. For a trend type the interval must be
			// non-null.
			if (type != null && type.equalsIgnoreCase("Trend"))
			{
				mChartModel.setTypeTrend(true);
				String interval = getInterval();
				int intervalInt = -1;
				for (int i=0;i<mIntervals.length;i++)
					if (interval.equalsIgnoreCase(mIntervals[i]))
					{
						intervalInt = i;
						break;
					}
						
				mChartModel.setTrendProperties(getStartDate(), getEndDate(), intervalInt, getDateDimension());
			}
			else	
				mChartModel.setTypeTrend(false);	
				
			// With no stored y-axis measures the model is built from query definitions; otherwise
			// it is rebuilt from the stored measures and axes.
			FieldCollObject fields = (FieldCollObject) getProperty(ChartPropsMDDataObj.STATE_YAXIS_FIELDS);
			if (fields == null || fields.getSize() <= 0)
			{
		        // process the query, and load the data model
				try
		        {
					// get the query definitions
					Object queryDefs = getProperty("QueryDefs");
					if (queryDefs != null)
					{
						// set the query definitions, and update the chart model
				        mChartModel.setQueryDefMDs(queryDefs);
				        // Get the user filter count from the model
				        setPropertyEx(STATE_USER_FILTER_COUNT, new Integer( mChartModel.getFilters().getSize() ) ); 
				        Field field = mChartModel.getOverlayDimension();
				        if( field != null )
				        	setPropertyEx(STATE_OVERLAY_FIELD, field.buildUniqueKey() ); 
				        // load only when the object is valid
				        if (isValid())
					        mChartModel.load(getChartType());
			        }
		        	
		        }
				catch(Exception e)
		        {
		        	System.out.println("ChartPropsMDDataObj::initializeChart() - Unable to initialize chart model - " + e.getMessage());
		        }
			}
			else
			{
		        // load from chart properties
				mChartModel.setSelectedMeasures(fields);
				Field xaxis = (Field) getProperty(ChartPropsMDDataObj.STATE_XAXIS_FIELD);
				mChartModel.setXAxisDimension(xaxis);
				// The stored z-axis field replaces the overlay dimension set earlier from
				// STATE_OVERLAY_FIELD.
				Field zaxis = (Field) getProperty(ChartPropsMDDataObj.STATE_ZAXIS_FIELD);
				mChartModel.setZAxisDimension(zaxis);
				reloadChartModel();
			}
		}
		
		// update the chart
		updateChart();

		// When the x label shows but no title was set, a temporary title is derived: a trend uses
		// the field's table display name, other types the field's display name. The saved
		// STATE_XAXIS_TITLE stays empty.
		if (getXAxisLabelIsShowing() && getXAxisTitle().equals(""))
		{
			Field field = getXAxisDimension();
			if( field != null )
			{
				if (getType().equals("Trend"))
				{
			   	   	String name = field.getTableDisplayName();
			   	   	setPropertyEx(ChartPropsMDDataObj.STATE_XAXIS_TITLE_TEMP, name );
			  	    setXAxisTitleTemp(name);
				}
				else
				{
				   	String name = getXAxisDimension().getDisplayName();
				   	setPropertyEx(ChartPropsMDDataObj.STATE_XAXIS_TITLE_TEMP, name );
					setXAxisTitleTemp(name);
				}
			}
		}
		
		// The legend takes the z-axis name. The dirty flag is then cleared, so this derived title
		// is not reported as a user change.
		if (getZAxisDimension() != null)
		{
			setLegendTitle(getZAxisDimension().getDisplayName());
			setDirty(false);
		}		
	} 	
	
	public Chart getChart()
	{
		return mChart;
	}
	
	/**
	 * The base keeps the stored title and ChartProperties shows it; this needs initializeChart to
	 * have run.
	 */
	public void setTitle(String title)
	{
		super.setTitle(title);
		mChartProperties.setTitle(title);
	}
	
	/**
	 * This getter and the ones below read the live ChartProperties or ChartModel, not the property
	 * store.
	 */
	public int getLegendPlacement()
	{
		return mChartProperties.getLegendPlacement();
	}

	/**
	 * Setters of this kind update the chart and also record the value with setProperty, so a later
	 * save sends it.
	 */
	public void setLegendPlacement(int place)
	{
		mChartProperties.setLegendPlacement(place);
		setProperty(ChartPropsMDDataObj.STATE_LEGEND_PLACEMENT, new Integer(place));
	}
	
	public int getLegendOrientation()
	{
		return mChartProperties.getLegendOrientation();
	}
	
	public void setLegendOrientation(int orientation)
	{
		mChartProperties.setLegendOrientation(orientation);
		setProperty(ChartPropsMDDataObj.STATE_LEGEND_ORIENTATION, new Integer(orientation));
	}
	
	public int getChartType()
	{
		return mChartProperties.getChartType();
	}
	
	public ChartProperties getChartProperties()
	{
		return mChartProperties;
	}
	
	public void setChartType(int chartType)
	{
		mChartProperties.setChartType(chartType);
		setProperty(ChartPropsMDDataObj.STATE_CHART_TYPE, new Integer(chartType));	
	}
	
	public boolean isLegendVisible()
	{
		return mChartProperties.isLegendVisible();
	}
	
	public void showLegend(boolean bShow)
	{
		mChartProperties.showLegend(bShow);
		setProperty(ChartPropsMDDataObj.STATE_LEGEND_VISIBLE, new Boolean(bShow));
	}
	
	public void setDisplay3D(boolean bDisplay)
	{
		super.setDisplay3D(bDisplay);
		mChartProperties.setDisplay3D(bDisplay);
	}
	
	public String getXAxisTitle()
	{
		return mChartProperties.getXAxisTitle();
	}
	
	public void setXAxisTitle(String title)
	{
		mChartProperties.setXAxisTitle(title);
		setProperty(ChartPropsMDDataObj.STATE_XAXIS_TITLE, title);
	}

	public void setXAxisTitleTemp(String title)
	{
		mChartProperties.setXAxisTitleTemp(title);
	}
	
	public String getYAxisTitle()
	{
		return mChartProperties.getYAxisTitle();
	}
	
	public void setYAxisTitle(String title)
	{
		mChartProperties.setYAxisTitle(title);
		setProperty(ChartPropsMDDataObj.STATE_YAXIS_TITLE, title);
	}
	
	/**
	 * The title goes to the model's name for display and to the store, which getLegendTitle reads
	 * back.
	 */
	public void setLegendTitle(String title)
	{
		mChartModel.setName(title);
		setProperty(ChartPropsMDDataObj.STATE_LEGEND_TITLE, title);
	}
	
	public String getLegendTitle()
	{
		return (String) getProperty(ChartPropsMDDataObj.STATE_LEGEND_TITLE);
	}
	
	public boolean getShowXAxisLabel()
	{
		return mChartProperties.getShowXAxisLabel();
	}
	
	/**
	 * Updates only ChartProperties; save sends the stored STATE_SHOW_XAXIS_LABEL, which
	 * setXAxisLabelIsShowing records.
	 */
	public void setShowXAxisLabel(boolean bShow)
	{
		mChartProperties.setShowXAxisLabel(bShow);
	}
	
	public boolean getShowYAxisLabel()
	{
		return mChartProperties.getShowYAxisLabel();
	}
	
	/**
	 * Updates only ChartProperties; setYAxisLabelIsShowing also records the stored value.
	 */
	public void setShowYAxisLabel(boolean bShow)
	{
		mChartProperties.setShowYAxisLabel(bShow);
	}
	
	public boolean getXAxisIsReversed()
	{
		return mChartProperties.getXAxisIsReversed();
	}
	
	/**
	 * Updates only ChartProperties; setXAxisReversed also records STATE_XAXIS_REVERSED.
	 */
	public void setXAxisIsReversed(boolean bReverse)
	{
		mChartProperties.setXAxisIsReversed(bReverse);
	}
	
	public boolean getYAxisIsReversed()
	{
		return mChartProperties.getYAxisIsReversed();
	}
	
	/**
	 * Updates only ChartProperties; setYAxisReversed also records STATE_YAXIS_REVERSED.
	 */
	public void setYAxisIsReversed(boolean bReverse)
	{
		mChartProperties.setYAxisIsReversed(bReverse);
	}
	
	public boolean getShowHorizontalGrid()
	{
		return mChartProperties.getShowHorizontalGrid();
	}
	
	public void setShowHorizontalGrid(boolean bShow)
	{
		mChartProperties.setShowHorizontalGrid(bShow);
		setProperty(ChartPropsMDDataObj.STATE_SHOW_HORIZONTAL_GRID, new Boolean(bShow));
	}
	
	public boolean getShowVerticalGrid()
	{
		return mChartProperties.getShowVerticalGrid();
	}
	
	public void setShowVerticalGrid(boolean bShow)
	{
		mChartProperties.setShowVerticalGrid(bShow);
		setProperty(ChartPropsMDDataObj.STATE_SHOW_VERTICAL_GRID, new Boolean(bShow));
	}
	
	/**
	 * The base keeps the stored depth, which initializeChart reads back; ChartProperties applies
	 * it to the chart now.
	 */
	public void setDepth(int depth)
	{
		super.setDepth(depth);
		mChartProperties.setDepth(depth);
	}
	
	public void setElevation(int elevation)
	{
		super.setElevation(elevation);
		mChartProperties.setElevation(elevation);
	}
	
	public void setRotation(int rotation)
	{
		super.setRotation(rotation);
		mChartProperties.setRotation(rotation);
	}
	
	public String getStringProperty(int chartType, int property)
	{
		return mChartProperties.getStringProperty(chartType, property);
	}
		
	public int getIntProperty(int chartType, String property)
	{
		return mChartProperties.getIntProperty(chartType, property);
	}
	
	/**
	 * These axis-indexed setters go through ChartProperties' axis selector and also record the
	 * matching stored flag.
	 */
	public void setXAxisLabelIsShowing(boolean bShow)
	{
		mChartProperties.setAxisLabelIsShowing(ChartProperties.X_AXIS, bShow);
		setProperty(ChartPropsMDDataObj.STATE_SHOW_XAXIS_LABEL, new Boolean(bShow));
	}
	
	public boolean getXAxisLabelIsShowing()
	{
		return mChartProperties.getAxisLabelIsShowing(ChartProperties.X_AXIS);
	}
	
	public void setYAxisLabelIsShowing(boolean bShow)
	{
		mChartProperties.setAxisLabelIsShowing(ChartProperties.Y_AXIS, bShow);
		setProperty(ChartPropsMDDataObj.STATE_SHOW_YAXIS_LABEL, new Boolean(bShow));
	}
	
	public boolean getYAxisLabelIsShowing()
	{
		return mChartProperties.getAxisLabelIsShowing(ChartProperties.Y_AXIS);
	}
	
	public void setXAxisReversed(boolean bReversed)
	{
		mChartProperties.setAxisReversed(ChartProperties.X_AXIS, bReversed);
		setProperty(ChartPropsMDDataObj.STATE_XAXIS_REVERSED, new Boolean(bReversed));
	}
	
	public boolean getXAxisReversed()
	{
		return mChartProperties.getAxisReversed(ChartProperties.X_AXIS);
	}
	
	public void setYAxisReversed(boolean bReversed)
	{
		mChartProperties.setAxisReversed(ChartProperties.Y_AXIS, bReversed);
		setProperty(ChartPropsMDDataObj.STATE_YAXIS_REVERSED, new Boolean(bReversed));
	}
	
	public boolean getYAxisReversed()
	{
		return mChartProperties.getAxisReversed(ChartProperties.Y_AXIS);
	}
		
	public String[] getPlacementTypes()
	{
		return mChartProperties.getPlacementTypes();
	}
	
	public String[] getChartTypes()
	{
		return mChartProperties.getChartTypes();
	}
	
	public String[] getOrientationTypes()
	{
		return mChartProperties.getOrientationTypes();
	}
	
	public ChartModel getDataModel()
	{
		return mChartModel;
	}
	
	/**
	 * Loads with the chart type currently in ChartProperties, not the stored value.
	 */
	public void reloadChartModel()
	{
		mChartModel.load(getChartType());
	}
	
	public FieldCollObject getSelectedMeasures()
	{
		return mChartModel.getSelectedMeasures();
	}
	
	/**
	 * A non-empty stored collection makes initializeChart take the stored-measures path instead of
	 * the query path on a later load.
	 */
	public void setSelectedMeasures(FieldCollObject fields)
	{
		mChartModel.setSelectedMeasures(fields);
		setProperty(ChartPropsMDDataObj.STATE_YAXIS_FIELDS, fields);
	}
	
	public Field getXAxisDimension()
	{
		return mChartModel.getXAxisDimension();
	}
	
	public void setXAxisDimension(Field field)
	{
		mChartModel.setXAxisDimension(field);
		setProperty(ChartPropsMDDataObj.STATE_XAXIS_FIELD, field);
	}
	
	public Field getZAxisDimension()
	{
		return mChartModel.getZAxisDimension();
	}
	
	/**
	 * Keeps STATE_OVERLAY_FIELD in step with the z axis: null stores the "." marker, any other
	 * field its unique key.
	 */
	public void setZAxisDimension(Field field)
	{
		mChartModel.setZAxisDimension(field);
		setProperty(STATE_ZAXIS_FIELD, field);
		if( field == null )
		{
			setProperty(STATE_OVERLAY_FIELD, "." );
		}
		else
		{
			String token = field.buildUniqueKey();
			setProperty(STATE_OVERLAY_FIELD, token );
		}
	}
	
	public String[] getTypes()
	{
		return mTypes;
	}
	
	public String[] getIntervals()
	{
		return mIntervals;
	}
	
	/**
	 * The type must be non-null; only "Trend", in any case, switches the model to trend mode.
	 */
	public void setType(String type)
	{
		super.setType(type);
		if (type.equalsIgnoreCase("Trend"))
		   mChartModel.setTypeTrend(true);
		else
		   mChartModel.setTypeTrend(false);
	}
	
	public boolean isTypeTrend()
	{
		return mChartModel.isTypeTrend();
	}
	
	/**
	 * Every entry matching the interval, ignoring case, passes its index to the model. With no
	 * match the model keeps its previous interval.
	 */
	public void setInterval(String interval)
	{
		super.setInterval(interval);
		for (int i=0;i<mIntervals.length;i++)
			if (interval.equalsIgnoreCase(mIntervals[i]))
			{
		        mChartModel.setInterval(i);
			}
	}
	
	public void setStartDate(String date)
	{
		super.setStartDate(date);
		mChartModel.setStartDate(date);
	}
	
	/**
	 * Reads the store directly, so it returns what the base setter recorded.
	 */
	public String getStartDate()
	{
		return (String) getProperty("StartDate");
	}
	
	public void setEndDate(String date)
	{
		super.setEndDate(date);
		mChartModel.setEndDate(date);
	}		

	/**
	 * With no data points the temporary x-axis title shows the no-data message. Otherwise a
	 * non-empty stored temporary title is put back, replacing an earlier no-data message.
	 */
	public void updateChart()
	{
		if(mChartModel.numDataPoints() == 0 )
		{
			mChartProperties.setXAxisTitleTemp( szNoData );
		}
		else
		{
			// Check if the XAxis title is blank
			String xAxisTitle = (String)getProperty( STATE_XAXIS_TITLE_TEMP );
			if( xAxisTitle != null && ! xAxisTitle.equals("") )
			{
				// Reset the XAxis title from the object holder
				mChartProperties.setXAxisTitleTemp( xAxisTitle );
			}
		}
		mChart.setSeriesColor();
		mChartModel.updateChart();
	}		
	
	/**
	 * Returns null when there is no server object or the remote call fails.
	 */
	public String getInternalID()
	{
        try
        {
				if (mObj == null)
					return null;

	            IMetricDisplayMD obj = mObj;
                return obj.getInternalID();
        }
        catch(RemoteException re)
        {
        }
        
        return null;
	}
	
	public void setPivotTable(PivotTable table)
	{
		mPivotTable = table;
	}
	
	public PivotTable getPivotTable()
	{
		return mPivotTable;
	}
	
	/**
	 * Builds a new table and model on each call, replacing earlier ones, and fills it from the
	 * chart model. The x-axis order follows the stored STATE_XAXIS_REVERSED flag.
	 */
	public PivotTable createTableFromChartData()
	{
		mPivotTable      = new PivotTable();
		mPivotTableModel = new PivotTableModel();
		mPivotTable.setModel(mPivotTableModel);
		mPivotTable.setSelectionMode(0);
		// The scroll pane is kept only in a field and is not returned.
		mTableScrollPane = new JScrollPane(mPivotTable);
      
		mPivotTableModel.reInitialize(getDataModel());
		mPivotTableModel.setMetricDisplay(getServerObject());	
		
		Boolean b = (Boolean) getProperty(ChartPropsMDDataObj.STATE_XAXIS_REVERSED);
		mPivotTableModel.setXAxisReversed(b);
		mPivotTableModel.load();
		return mPivotTable;
	}
	
	/**
	 * Needs createTableFromChartData to have run first, since the table model is created there.
	 */
	public void setSuppressColumnHeader(boolean bSuppress)
	{
		mPivotTableModel.setSuppressColumnHeader(bSuppress);
	}
	
	/**
	 * The setters record the dates and interval and update the model; the model then gets the
	 * interval index from getIntervalInt together with the date field.
	 */
	public void setTrendProperties(String startDate, String endDate, String interval, Field dateField)
	{
		setStartDate(startDate);
		setEndDate(endDate);
		setInterval(interval);
		int intervalInt = getIntervalInt(interval);
		mChartModel.setTrendProperties(startDate, endDate, intervalInt, dateField);
	}
	
    /**
     * Changes only the stored key, not the model; initializeChart reads it through
     * getOverlayField.
     */
    public void setOverlayField( Field field )
    {
    	if( field == null )
    		setProperty(STATE_OVERLAY_FIELD, "." );
    	else
    		setProperty(STATE_OVERLAY_FIELD, field.buildUniqueKey() );
    }
    
    /**
     * Resolves the stored key to a Field through the field lookup, which is built and loaded from
     * mApp the first time it is needed. A null or empty key gives null.
     */
    public Field getOverlayField()
    {
    	String propToken = (String)getProperty(STATE_OVERLAY_FIELD);
    	Field field = null;
    	if( propToken != null && propToken.length() > 0 )
    	{
			if (mFieldHash == null)
				if (mApp != null)
				{
					mFieldHash = new FieldHash(mApp);
					mFieldHash.load();
				}
				
			field = mFieldHash.getItem( propToken );
    	}
    	return field;
     }
    
    public void setUserFilterCount( int filterCount )
    {
		setProperty(STATE_USER_FILTER_COUNT, new Integer( filterCount ) );
    }
    
    /**
     * Returns 0 when no count has been stored.
     */
    public int getUserFilterCount()
    {
		Integer filterCountField = (Integer) getProperty(STATE_USER_FILTER_COUNT);
		if( filterCountField != null )
			return filterCountField.intValue();
		return 0;
    }
}
