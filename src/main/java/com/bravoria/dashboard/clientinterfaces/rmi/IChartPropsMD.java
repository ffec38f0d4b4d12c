/*
 * Declares the remote metadata of a chart, extending IMetricDisplayMD with get/set pairs for the
 * chart type and the legend placement, orientation and visibility. It also covers axis titles,
 * labels and reversal, and grid lines. A time-series overlay adds start date, end date, interval,
 * type and date dimension. Dates and the interval travel as strings, while the chart type and
 * legend settings are ints.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

/**
*ChartPropsMD object handles the metadata for a Chart
*/
public interface IChartPropsMD
    extends IMetricDisplayMD
{
	
    /**
     * Chart type and the legend codes are plain ints, and no constants for them are declared here.
     */
    public int getChartType() throws RemoteException;
    public void setChartType(int inValue) throws RemoteException;

    public int getLegendPlacement() throws RemoteException;
    public void setLegendPlacement(int inValue) throws RemoteException;

    public int getLegendOrientation() throws RemoteException;
    public void setLegendOrientation(int inValue) throws RemoteException;

    public boolean getLegendVisible() throws RemoteException;
    public void setLegendVisible(boolean inValue) throws RemoteException;

    public String getXAxisTitle() throws RemoteException;
    public void setXAxisTitle(String inValue) throws RemoteException;

    public String getYAxisTitle() throws RemoteException;
    public void setYAxisTitle(String inValue) throws RemoteException;

    public boolean getShowXAxisLabel() throws RemoteException;
    public void setShowXAxisLabel(boolean inValue) throws RemoteException;

    public boolean getShowYAxisLabel() throws RemoteException;
    public void setShowYAxisLabel(boolean inValue) throws RemoteException;
	
    public boolean getXAxisIsReversed() throws RemoteException;
    public void setXAxisIsReversed(boolean inValue) throws RemoteException;

    public boolean getYAxisIsReversed() throws RemoteException;
    public void setYAxisIsReversed(boolean inValue) throws RemoteException;
	
    public boolean getShowHorizontalGrid() throws RemoteException;
    public void setShowHorizontalGrid(boolean inValue) throws RemoteException;
	
    public boolean getShowVerticalGrid() throws RemoteException;
    public void setShowVerticalGrid(boolean inValue) throws RemoteException;
	
    public String getStartDate() throws RemoteException;
    public void setStartDate(String inValue) throws RemoteException;
    
    public String getEndDate() throws RemoteException;
    public void setEndDate(String inValue) throws RemoteException;        
 	
   /**
    * The interval here is a string, while IAnalyzerQueryDefMD.setInterval takes an int constant
    * such as DAILY_INTERVAL, so a value cannot pass between them without conversion.
    */
   public String getInterval() throws RemoteException;
   public void setInterval(String inInterval) throws RemoteException;
   
   public String getType() throws RemoteException;
   public void setType(String inType) throws RemoteException;
   
   // Get the date dimension used for the overlay
   public String getDateDimension() throws RemoteException;
   // Set the date dimension used for the overlay
   public void setDateDimension(String internalId) throws RemoteException;

   /**
    * getMetricDisplayFk has no setter, so its value cannot be changed through this interface.
    */
   public String getMetricDisplayFk() throws RemoteException;
   
}
