/*
 * Keeps the settings of a chart and pushes each change straight to the chart it was built with.
 * Every setter first stores its value in a field, then applies it to the chart's legend, header,
 * chart area or the axes of data view 0. Each getter answers from the stored field and never reads
 * the chart back. The constructor seeds the fields and then replays the defaults through the
 * setters, so the chart matches them from the start. Axis-wide calls are routed by the X_AXIS and
 * Y_AXIS selectors, and getIntProperty and getStringProperty convert chart type, legend placement
 * and legend orientation between display names and integer codes.
 */
package com.bravoria.dashboard.displaymodel;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.bravoria.dashboard.thirdpartycontrols.Chart;

import javax.swing.JLabel;

public class ChartProperties {
    /**
     * Chart type codes are passed unchanged to the data view's setChartType. getChartTypeInt and
     * getChartTypeString map them to and from display names, and any other code, including -1,
     * shows as Table Data.
     */
    public final static int CHART_TYPE_LINE = 0;
    public final static int CHART_TYPE_SCATTER = 1;
    public final static int CHART_TYPE_AREA = 8;
    public final static int CHART_TYPE_BAR = 9;
    public final static int CHART_TYPE_STACKBAR = 10;
    public final static int CHART_TYPE_PIE = 11;
    
    public final static int CHART_MAX_DEPTH = 500;
    public final static int CHART_MAX_ELEVATION = 45;
    public final static int CHART_MAX_ROTATION = 45;    
    
    /**
     * The display names are listed alphabetically, so a position in this array is not a
     * CHART_TYPE_ code; convert by name through getIntProperty. Table Data has no code and
     * converts to -1.
     */
    public final static String[] mChartTypes = {
        "Area Chart",
        "Bar Chart", 
        "Line Chart",
        "Pie Chart",
        "Scatter Plot Chart", 
        "Stack Bar Chart",
        "Table Data"};
        
    /**
     * Legend anchor codes are handed to the legend's setAnchor. LEGEND_EAST shares the value 1
     * with LEGEND_VERT, so the meaning of a 1 depends on the property it is passed with.
     */
    public final static int LEGEND_EAST = 1;
    public final static int LEGEND_WEST = 2;
    public final static int LEGEND_NORTH = 16;
    public final static int LEGEND_SOUTH = 32;
    
    /**
     * These are alphabetical too: index 1 is North while LEGEND_EAST is 1, so look placements up
     * by name, not by index.
     */
    public final static String[] mPlacementTypes = {
        "East",
        "North",
        "South", 
        "West"};

    public final static int LEGEND_VERT = 1;
    public final static int LEGEND_HORZ = 0;
    
    /**
     * Here the index does match the code: 0 is Horizontal (LEGEND_HORZ) and 1 is Vertical
     * (LEGEND_VERT).
     */
    public final static String[] mOrientationTypes = {
        "Horizontal",
        "Vertical"};
        
    // chart properties
    public final static int CHART_TYPE_PROP = 12;
    /**
     * With CHART_TYPE_PROP, these first three ids select the conversion in getIntProperty and
     * getStringProperty; any other id gets -1 or null there.
     */
    public final static int LEGEND_PLACE_PROP = 13;
    public final static int LEGEND_ORIENT_PROP = 14;
    public final static int DISPLAY_PROP = 15;
    public final static int DISPLAY_3D = 16;
    public final static int DISPLAY_2D = 17;
  
    public final static int DEFAULT_3D_ELEVATION = 20;
    
    // chart axis types
    public final static int X_AXIS = 25;
    /**
     * X_AXIS and Y_AXIS select the axis in the axis-wide setters and getters. The setters ignore
     * any other value, and the getters return their fallback for it.
     */
    public final static int Y_AXIS = 26;
    
    // defaults
    public final static String UNTITLED = "Untitled";
    public final static int DEFAULT_DEPTH = 20;  
    public final static int DEFAULT_ELEVATION = 10;
    public final static int DEFAULT_ROTATION = 20;

    /**
     * Every chart change in this class is written to this chart, which is fixed at construction
     * and is used by setDefaultProperties during construction.
     */
    private Chart mChart;
    
    // chart properties
    private int miChartType;
    private int miLegendPlacement;
    private int miLegendOrientation;
    private boolean mbLegendVisible;
    private boolean mbDisplay3D;
    private String mszChartTitle;
    private int miDepth;
    private int miElevation;
    private int miRotation;
    /**
     * Both axis titles stay null until setXAxisTitle, setYAxisTitle or setAxisTitle is called,
     * because the defaults never set them.
     */
    private String mszXAxisTitle;
    private String mszYAxisTitle;
    private boolean mbShowXAxisLabel;
    private boolean mbShowYAxisLabel;
    private boolean mbXAxisIsReversed;
    private boolean mbYAxisIsReversed;
    private boolean mbShowHorizontalGrid;
    private boolean mbShowVerticalGrid;

    
    public ChartProperties(Chart chart)
    {
    	mChart = chart;
    	miChartType = CHART_TYPE_BAR; //default is bar chart
    	miLegendPlacement = LEGEND_EAST;
    	miLegendOrientation = LEGEND_VERT;
    	mbLegendVisible = true;
    	mbDisplay3D = true;
    	mszChartTitle = UNTITLED;
    	miDepth = DEFAULT_DEPTH;
    	miElevation = DEFAULT_ELEVATION;
    	miRotation = DEFAULT_ROTATION;
    	    	
    	// Replays the defaults through the setters so the chart itself, not just these fields, is
    	// brought into line; the assignments above touch nothing on the chart.
    	setDefaultProperties();
    }
    
    private void setDefaultProperties()
    {
    	// set default chart properties
    	setChartType(CHART_TYPE_BAR);
    	setLegendPlacement(LEGEND_EAST);
    	setLegendOrientation(LEGEND_VERT);
        showLegend(true);
        // setDisplay3D(true) leaves depth, rotation and elevation alone, so the three calls after
        // the title supply the 3D values: elevation 10, rotation 20, depth 20.
        setDisplay3D(true);
        setTitle(UNTITLED);
        setElevation(DEFAULT_ELEVATION);
        setRotation(DEFAULT_ROTATION);
        setDepth(DEFAULT_DEPTH);
        setAxisLabelIsShowing(X_AXIS, true);
        setAxisLabelIsShowing(Y_AXIS, true);
        setAxisReversed(X_AXIS, false);
        setAxisReversed(Y_AXIS, false);
        // Both grids start hidden; X_AXIS maps to the vertical grid and Y_AXIS to the horizontal
        // one.
        setShowGrid(X_AXIS, false);
        setShowGrid(Y_AXIS, false);
    }
    
    // generic property getters and setters
    public int getChartType()
    {
    	return miChartType;
    }

    public void setChartType(int chartType)
    {
        // The code is stored before the check. A negative code, such as the -1 from
        // getChartTypeInt("Table Data"), is therefore reported by getChartType while the chart
        // keeps its previous type.
        miChartType = chartType;
        if (chartType < 0)
            return; // don't process if there is no chart type to process

        mChart.getDataView(0).setChartType(chartType);
    	
        // pie charts have no x axis annotation to configure
        if (chartType != CHART_TYPE_PIE)
        {
            // Every non-pie type gets the same fixed annotation method and rotation codes on data
            // view 0's x axis.
            JCAxis xAxis = mChart.getDataView(0).getXAxis();
        	xAxis.setAnnotationMethod(3);
            xAxis.setAnnotationRotation(1);
        }

        mChart.setSeriesColor();
    	mChart.setBatched(false);
    }
    
    public int getLegendPlacement()
    {
    	return (miLegendPlacement);
    }

    public void setLegendPlacement(int legendPlacement)
    {
    	miLegendPlacement = legendPlacement;
    	// The code goes to setAnchor unchecked, so a -1 from getPlacementTypeInt reaches the
    	// legend as it is.
    	getChart().getLegend().setAnchor(miLegendPlacement);
    }

    public int getLegendOrientation()
    {
    	return (miLegendOrientation);
    }

    public void setLegendOrientation(int legendOrientation)
    {
        miLegendOrientation = legendOrientation;
        getChart().getLegend().setOrientation(miLegendOrientation);
    }

    public void showLegend(boolean showLegend)
    {
    	mbLegendVisible = showLegend;
    	getChart().getLegend().setVisible(mbLegendVisible);
    }

    public boolean isLegendVisible()
    {
    	return mbLegendVisible;
    }

    public void setDisplay3D(boolean display3D)
    {
    	mbDisplay3D = display3D;
    	// Turning 3D off zeroes depth, rotation and elevation through their setters, so their
    	// getters then report 0. Turning it back on restores nothing, so the caller has to set
    	// those three values again.
    	if (!mbDisplay3D)
    	{
	        setDepth(0);
	        setRotation(0);
	        setElevation(0);
    	}
    }

    public boolean isDisplay3D()
    {
    	return (mbDisplay3D);
    }

    public String getTitle()
    {
    	return (mszChartTitle);
    }

    public void setTitle(String title)
    {
    	// The chart header must be a JLabel, or the cast below throws ClassCastException.
    	mszChartTitle = title;
        ((JLabel)getChart().getHeader()).setText(mszChartTitle);
    }

    public String getXAxisTitle()
    {
        return mszXAxisTitle;
    }

    public void setXAxisTitle(String xTitle)
    {
        mszXAxisTitle = xTitle;
        getXAxis().setTitle(new JCAxisTitle(xTitle));
    }
    
    /**
     * Changes only the title drawn on the x axis. mszXAxisTitle is untouched, so getXAxisTitle
     * still returns the last value given to setXAxisTitle.
     */
    public void setXAxisTitleTemp(String xTitle)
    {
        getXAxis().setTitle(new JCAxisTitle(xTitle));
    }

    public String getYAxisTitle()
    {
        return mszYAxisTitle;
    }

    public void setYAxisTitle(String yTitle)
    {
        mszYAxisTitle = yTitle;
        getYAxis().setTitle(new JCAxisTitle(yTitle));
    }

    public boolean getShowXAxisLabel()
    {
        return mbShowXAxisLabel;
    }

    public void setShowXAxisLabel(boolean showXAxisLabel)
    {
        mbShowXAxisLabel = showXAxisLabel;
        // Only the visibility of the axis title is changed; the stored title string is not.
        getXAxis().getTitle().setVisible(mbShowXAxisLabel);
    }

    public boolean getShowYAxisLabel()
    {
        return mbShowYAxisLabel;
    }

    public void setShowYAxisLabel(boolean showYAxisLabel)
    {
        mbShowYAxisLabel = showYAxisLabel;
        getYAxis().getTitle().setVisible(mbShowYAxisLabel);
    }

    public boolean getXAxisIsReversed()
    {
        return mbXAxisIsReversed;
    }

    public void setXAxisIsReversed(boolean xAxisIsReversed)
    {
        mbXAxisIsReversed = xAxisIsReversed;
        getXAxis().setReversed(mbXAxisIsReversed);
    }

    public boolean getYAxisIsReversed()
    {
        return mbYAxisIsReversed;
    }

    public void setYAxisIsReversed(boolean yAxisIsReversed)
    {
        mbYAxisIsReversed = yAxisIsReversed;
        getYAxis().setReversed(mbYAxisIsReversed);
    }

    public boolean getShowHorizontalGrid()
    {
        return mbShowHorizontalGrid;
    }

    public void setShowHorizontalGrid(boolean showHorizontalGrid)
    {
        mbShowHorizontalGrid = showHorizontalGrid;
        // A horizontal grid is drawn from the y axis and a vertical one from the x axis, hence the
        // crossed axes here and in setShowVerticalGrid.
        getYAxis().setGridVisible(mbShowHorizontalGrid);
    }

    public boolean getShowVerticalGrid()
    {
        return mbShowVerticalGrid;
    }

    public void setShowVerticalGrid(boolean showVerticalGrid)
    {
    	mbShowVerticalGrid = showVerticalGrid;
        getXAxis().setGridVisible(mbShowVerticalGrid);
    }

    public void setAxisTitle(String sTitle, int nWhichAxis)
    {
        // Unknown selectors are ignored; getAxisTitle returns null for them.
        switch(nWhichAxis)
        {
        case X_AXIS: setXAxisTitle(sTitle); break;
        case Y_AXIS: setYAxisTitle(sTitle); break;
        }
    }

    public String getAxisTitle(int nWhichAxis)
    {
        String sTheTitle = null;
        switch(nWhichAxis)
        {
        case X_AXIS: sTheTitle = getXAxisTitle(); break;
        case Y_AXIS: sTheTitle = getYAxisTitle(); break;
        }
        return sTheTitle;
    }

    public void setAxisLabelIsShowing(int nWhichAxis, boolean bTheState) {
        switch(nWhichAxis) {
        case X_AXIS: setShowXAxisLabel(bTheState);
            break;
        case Y_AXIS: setShowYAxisLabel(bTheState);
            break;
        }
    }

    // returns true if we are showing the axis label
    public boolean getAxisLabelIsShowing(int nWhichAxis) {
        // An unknown axis selector falls back to true here, while getAxisReversed and getShowGrid
        // fall back to false.
        boolean bIsShowing = true;
        switch(nWhichAxis) {
        case X_AXIS: bIsShowing = mbShowXAxisLabel;
            break;
        case Y_AXIS: bIsShowing = mbShowYAxisLabel;
            break;
        }
        return bIsShowing;
    }

    public void setAxisReversed(int nWhichAxis, boolean bTheState) {
        switch(nWhichAxis) {
        case X_AXIS: setXAxisIsReversed(bTheState);
            break;
        case Y_AXIS: setYAxisIsReversed(bTheState);
            break;
        }
    }

    // returns true if the axis is reversed
    public boolean getAxisReversed(int nWhichAxis) {
        boolean bIsReversed = false;
        switch(nWhichAxis) {
        case X_AXIS: bIsReversed = getXAxisIsReversed();
            break;
        case Y_AXIS: bIsReversed = getYAxisIsReversed();
            break;
        }
        return bIsReversed;
    }

    public void setShowGrid(int nWhichAxis, boolean bTheState) {
        switch(nWhichAxis) {
        case X_AXIS: setShowVerticalGrid(bTheState);
            break;
        case Y_AXIS: setShowHorizontalGrid(bTheState);
            break;
        }
    }

    // returns true if we are showing the grid for the axis
    public boolean getShowGrid(int nWhichAxis) {
        boolean bShowingGrid = false;
        switch(nWhichAxis) {
        case X_AXIS: bShowingGrid = getShowVerticalGrid();
            break;
        case Y_AXIS: bShowingGrid = getShowHorizontalGrid();
            break;
        }
        return bShowingGrid;
    }

	/**
	 * Depth, elevation and rotation go straight to the chart area; setDisplay3D(false) calls all
	 * three with 0.
	 */
	public void setDepth(int depth)
	{
		miDepth =  depth;
		getChart().getChartArea().setDepth(miDepth);
	}
	
	public int getDepth()
	{
		return miDepth;
	}

	public void setElevation(int elevation)
	{
		miElevation = elevation;
		getChart().getChartArea().setElevation(miElevation);
	}
	
	public int getElevation()
	{
		return miElevation;
	}

	public void setRotation(int rotation)
	{
		miRotation = rotation;
		getChart().getChartArea().setRotation(miRotation);
	}	
    
	public int getRotation()
	{
		return miRotation;
	}	
    
	public String[] getPlacementTypes() {
  		// Returns the shared static array itself, so changing its elements changes it for every
  		// instance; the other two getters below do the same.
  		return mPlacementTypes;
    }
    
    public String[] getOrientationTypes () {
  		return mOrientationTypes;
    }
    
    public String[] getChartTypes () {
    	return mChartTypes;
    }
    
	void updateChartType(int Type) {
	    // Unlike setChartType, this changes only data view 0's type. miChartType, the x axis
	    // annotation and the series colours are left as they were, so getChartType may then
	    // disagree with the chart.
	    this.getChart().getDataView(0).setChartType(Type);
	}  
	
	void updateLegendPlacement(int Type) {
	    this.setLegendPlacement(Type);
	}  

	void updateLegendOrientation(int Type) {
	    this.setLegendOrientation(Type);
	}
	
	void updateDisplay(int Type) {
	}

	// property methods
    public int getIntProperty(int whichProperty, String value) {
        // Converts a display name to its code, ignoring case; for example
        // getIntProperty(LEGEND_PLACE_PROP, "north") gives 16. An unknown property id prints a
        // message and returns -1, and a name that matches nothing also gives -1. value must be
        // non-null, because each helper calls equalsIgnoreCase on it.
        switch (whichProperty){
            case CHART_TYPE_PROP:
                return this.getChartTypeInt(value);
            case LEGEND_PLACE_PROP:
                return this.getPlacementTypeInt(value);
            case LEGEND_ORIENT_PROP:
                return this.getOrientationTypeInt(value);
            default:
                System.out.println("Invalid int property requested");
                return -1;        
        }
    }

    public String getStringProperty(int whichProperty, int value) {
        // This is the reverse of getIntProperty. Unknown property ids and unmatched placement or
        // orientation codes give null, but an unmatched chart type code gives "Table Data".
        switch (whichProperty){
            case CHART_TYPE_PROP:
                return this.getChartTypeString(value);
            case LEGEND_PLACE_PROP:
                return this.getPlacementTypeString(value);
            case LEGEND_ORIENT_PROP:
                return this.getOrientationTypeString(value);
            default:
                System.out.println("Invalid string property requested");
                return null;        
        }
    }

    // helper methods
    private int getChartTypeInt(String value) {
        // Names are checked in a fixed order by whole, case-insensitive match; Table Data and any
        // other name fall through to -1.
        if (value.equalsIgnoreCase("Bar Chart")) {
            return CHART_TYPE_BAR;
        }
        if (value.equalsIgnoreCase("Line Chart")) {
            return CHART_TYPE_LINE;
        }
        if (value.equalsIgnoreCase("Pie Chart")) {
            return CHART_TYPE_PIE;
        }
        if (value.equalsIgnoreCase("Scatter Plot Chart")) {
            return CHART_TYPE_SCATTER;
        }
        if (value.equalsIgnoreCase("Stack Bar Chart")) {
            return CHART_TYPE_STACKBAR;
        }
        if (value.equalsIgnoreCase("Area Chart")) {
            return CHART_TYPE_AREA;
        }
        return -1;
    }
    
    private String getChartTypeString(int value) {
        switch (value){
            case CHART_TYPE_BAR:
                return "Bar Chart";
            case CHART_TYPE_LINE:
                return "Line Chart";
            case CHART_TYPE_PIE:
                return "Pie Chart";
            case CHART_TYPE_SCATTER:
                return "Scatter Plot Chart";
            case CHART_TYPE_STACKBAR:
                return "Stack Bar Chart";
            case CHART_TYPE_AREA:
                return "Area Chart";
            default:
                return "Table Data";        
        }
    }

    private int getPlacementTypeInt(String value) {
        if (value.equalsIgnoreCase("East")) {
            return LEGEND_EAST;
        }
        if (value.equalsIgnoreCase("West")) {
            return LEGEND_WEST;
        }
        if (value.equalsIgnoreCase("North")) {
            return LEGEND_NORTH;
        }
        if (value.equalsIgnoreCase("South")) {
            return LEGEND_SOUTH;
        }
        return -1;
    }
    
    private String getPlacementTypeString(int value) {
        switch (value){
            case LEGEND_EAST:
                return "East";
            case LEGEND_WEST:
                return "West";
            case LEGEND_NORTH:
                return "North";
            case LEGEND_SOUTH:
                return "South";
            default:
                return null;        
        }
    }

    private int getOrientationTypeInt(String value) {
        if (value.equalsIgnoreCase("Vertical")) {
            return LEGEND_VERT;
        }
        if (value.equalsIgnoreCase("Horizontal")) {
            return LEGEND_HORZ;
        }
        return -1;
    }
    
    private String getOrientationTypeString(int value) {
        switch (value){
            case LEGEND_HORZ:
                return "Horizontal";
            case LEGEND_VERT:
                return "Vertical";
            default:
                return null;        
        }
    }
    
    // private methods
    private JCAxis getXAxis()
    {
        // Both axis helpers use data view 0, the same view that setChartType configures.
        return getChart().getDataView(0).getXAxis();
    }
    
    private JCAxis getYAxis()
    {
        return getChart().getDataView(0).getYAxis();
    }

    //  accessors
    Chart getChart()
    {
        // Every chart write in this class goes through this accessor, except setChartType, which
        // uses mChart directly.
        return mChart;
    }
	
}
