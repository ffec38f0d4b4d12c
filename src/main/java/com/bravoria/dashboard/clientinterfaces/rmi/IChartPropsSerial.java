/*
 * Declares a local, non-remote view of chart properties: it does not extend Remote and its methods
 * throw no RemoteException, so calls are ordinary in-process calls. It repeats the presentation
 * and overlay properties of IChartPropsMD, without its metric display link, and adds a user filter
 * count and an overlay string. Every property is a getter paired with a setter of the same type.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

public interface IChartPropsSerial
{

// ---- Presentation Properties ----------------------------

    //===========================================
    //  Property 'chartType'
    //===========================================
    public int getChartType();
    /**
     * Chart type and the legend placement and orientation are int codes, and no constants for them
     * are declared here.
     */
    public void setChartType(int inValue);

    //===========================================
    //  Property 'legendPlacement'
    //===========================================
    public int getLegendPlacement();
    public void setLegendPlacement(int inValue);

    //===========================================
    //  Property 'legendOrientation'
    //===========================================
    public int getLegendOrientation();
    public void setLegendOrientation(int inValue);

    //===========================================
    //  Property 'legendVisible'
    //===========================================
	public boolean getLegendVisible();
	/**
	 * Legend visibility is a boolean kept apart from placement and orientation, so each is set
	 * independently.
	 */
	public void setLegendVisible(boolean inValue);

    //===========================================
    //  Property 'xAxisTitle'
    //===========================================
	public String getXAxisTitle();
	/**
	 * Axis titles are strings, while the axis label, reversal and grid flags are booleans, with
	 * one pair per axis or grid direction.
	 */
	public void setXAxisTitle(String inValue);

    //===========================================
    //  Property 'yAxisTitle'
    //===========================================
	public String getYAxisTitle();
   	public void setYAxisTitle(String inValue);

    //===========================================
    //  Property 'showXAxisLabel'
    //===========================================
	public boolean getShowXAxisLabel();
	public void setShowXAxisLabel(boolean inValue);

    //===========================================
    //  Property 'showYAxisLabel'
    //===========================================
	public boolean getShowYAxisLabel();
	public void setShowYAxisLabel(boolean inValue);

    //===========================================
    //  Property 'xAxisIsReversed'
    //===========================================
	public boolean getXAxisIsReversed();
	public void setXAxisIsReversed(boolean inValue);

    //===========================================
    //  Property 'yAxisIsReversed'
    //===========================================
	public boolean getYAxisIsReversed();
	public void setYAxisIsReversed(boolean inValue);

    //===========================================
    //  Property 'showHorizontalGrid'
    //===========================================
	public boolean getShowHorizontalGrid();
	public void setShowHorizontalGrid(boolean inValue);

    //===========================================
    //  Property 'showVerticalGrid'
    //===========================================
	public boolean getShowVerticalGrid();
	public void setShowVerticalGrid(boolean inValue);

// ---- Time Series Overlay Properties ---------------------

   //===========================================
   // Property 'type'
   //===========================================
  public String getType();
  /**
   * Every overlay property is a string. The headers name some of them overlayStartDate,
   * overlayEndDate and overlayInterval, but the accessors are getStartDate, getEndDate and
   * getInterval.
   */
  public void setType(String inType);
  
  //===========================================
   // Property 'dateDimension'
   //===========================================  
  public String getDateDimension();
  public void setDateDimension(String inDateDimension);
  
  //===========================================
   // Property 'userFilterCount'
   //===========================================  
  public int getUserFilterCount();
  /**
   * userFilterCount is an int property with no counterpart among the methods IChartPropsMD
   * declares itself.
   */
  public void setUserFilterCount(int _userFilterCount);

  //===========================================
   // Property 'overlay'
   //===========================================  
  public String getOverlay();
  /**
   * overlay is a string property that IChartPropsMD does not declare directly.
   */
  public void setOverlay(String inOverlay);

  //===========================================
   // Property 'overlayStartDate'
   //===========================================  
  public String getStartDate();
  public void setStartDate(String inStartDate);

  //===========================================
   // Property 'overlayEndDate'
   //===========================================  
  public String getEndDate();
  public void setEndDate(String inEndDate);

  //===========================================
   // Property 'overlayInterval'
   //===========================================  
  public String getInterval();
  public void setInterval(String inInterval);


}
