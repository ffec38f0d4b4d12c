package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

/**
* AnalyzerQueryDefMD is the query definition of an analyzer
* report. It adds date range, interval and date dimension
* settings to the methods that QueryDefMD exposes
*
*/
public interface IAnalyzerQueryDefMD
	extends
		IQueryDefMD
{

	// Constants for IntervalType Property
	public static final int DAILY_INTERVAL			= 0;
	/**
	 * Interval codes passed to setInterval; keep the values unchanged, since they are sent as
	 * plain ints.
	 */
	public static final int WEEKLY_INTERVAL		= 1;
	public static final int MONTHLY_INTERVAL		= 2;
	public static final int QUARTERLY_INTERVAL	= 3;
	public static final int YEARLY_INTERVAL		= 4;

    
    
    
    /**
     * Dates are passed as strings; their format is decided by the implementation.
     */
    public void setStartDate(String startDate) throws RemoteException;
    public void setEndDate(String endDate) throws RemoteException;
    /**
     * Expects one of the interval constants above.
     */
    public void setInterval(int intervalType) throws RemoteException;
    public void setDateDimensionTable(String dateDimensionTable) throws RemoteException;
    
    /**
     * Switches the query between trend and distribution output.
     */
    public void setTrendToDistributionSwitch(boolean eventType) throws RemoteException;
    
   
    

}
