/*
 * Holds a chart's display settings (chart type, legend, axis titles and labels, reversal, grids,
 * date range, interval, type, overlay and filter count) as a Serializable value object, so RMI
 * passes it by copy. Each setter stores its value and raises the dirty flag, which only
 * setDirty(false) clears, so a caller can tell whether anything changed since it last reset the
 * flag. equals compares every setting except the dirty flag.
 */
package com.bravoria.dashboard.clientinterfaces.rmi.util;

import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial;

import java.io.Serializable;

public class ChartPropsSerial implements Serializable, IChartPropsSerial
{
	/**
	 * Not transient, so the dirty state is serialized along with the settings; equals leaves it
	 * out.
	 */
	protected boolean mbIsDirty 			= false;
	/**
	 * All ints start at zero, all booleans at false and all strings empty, so two fresh instances
	 * compare equal.
	 */
	protected int miChartType 				= 0;
	protected int miLegendPlacement 		= 0;
	protected int miLegendOrientation 		= 0;
	protected boolean mbLegendVisible 		= false;
	protected String mszXAxisTitle			= "";
	protected String mszYAxisTitle			= "";
	protected boolean mbShowXAxisLabel		= false;
	protected boolean mbShowYAxisLabel		= false;
	protected boolean mbXAxisIsReversed		= false;
	protected boolean mbYAxisIsReversed		= false;
	protected boolean mbShowHorizontalGrid	= false;
	protected boolean mbShowVerticalGrid	= false;
	protected String mszStartDate			= "";
	protected String mszEndDate				= "";
	protected String mszInterval			= "";
	protected String mszType				= "";
	protected String mszDateDimension		= "";
	protected int miUserFilterCount			= 0;
	protected String mszOverlay				= "";

	
	/**
	 * Takes a ChartPropsSerial rather than Object, so it is chosen only when the argument's static
	 * type is ChartPropsSerial; a call through an Object-typed argument uses Object.equals and its
	 * identity check instead.
	 */
	public boolean equals( ChartPropsSerial chartProps )
	{
	if( chartProps == null )
		return false;
	
	// Booleans and ints must match exactly while strings match ignoring case, so an X axis title
	// of "Sales" equals "SALES". The && chain stops at the first difference. A null string on the
	// argument side makes equalsIgnoreCase return false, but a null field on this object, stored
	// by a setter given null, throws NullPointerException once its comparison is reached.
	if(	miChartType             == chartProps.getChartType()           &&
			miLegendPlacement       == chartProps.getLegendPlacement()     &&
			miLegendOrientation     == chartProps.getLegendOrientation()   &&
			mbLegendVisible         == chartProps.getLegendVisible()       &&
			mbShowXAxisLabel		== chartProps.getShowXAxisLabel()	   &&
			mbShowYAxisLabel		== chartProps.getShowYAxisLabel()	   &&
			mbXAxisIsReversed		== chartProps.getXAxisIsReversed()	   &&
			mbYAxisIsReversed		== chartProps.getYAxisIsReversed()	   &&
			mbShowHorizontalGrid	== chartProps.getShowHorizontalGrid()  &&
			mbShowVerticalGrid		== chartProps.getShowVerticalGrid()    &&
			miUserFilterCount		== chartProps.getUserFilterCount()     &&
			mszXAxisTitle.equalsIgnoreCase( chartProps.getXAxisTitle() )   &&
			mszYAxisTitle.equalsIgnoreCase( chartProps.getYAxisTitle() )   &&
			mszStartDate.equalsIgnoreCase( chartProps.getStartDate() )   &&
			mszEndDate.equalsIgnoreCase( chartProps.getEndDate() )   &&
			mszInterval.equalsIgnoreCase( chartProps.getInterval() )   &&
			mszType.equalsIgnoreCase( chartProps.getType() )   &&
			mszDateDimension.equalsIgnoreCase( chartProps.getDateDimension() ) &&
			mszOverlay.equalsIgnoreCase( chartProps.getOverlay() ) )
	{
		return true;
	}

	return false;
	}


	public boolean isDirty()
	{
		return mbIsDirty;
	}
	
	/**
	 * Every setter calls this with true; passing false is how a caller marks the current settings
	 * as the new baseline.
	 */
	public void setDirty( boolean bIsDirty )
	{
		mbIsDirty = bIsDirty;
	}
	
	public int getUserFilterCount()
	{
		return miUserFilterCount;
	}
	
	/**
	 * Marks dirty even when the new value equals the old one, as every setter here does; for
	 * example setChartType(3) on a chart already of type 3 still makes isDirty() return true.
	 */
	public void setUserFilterCount( int iCount )
	{
		miUserFilterCount = iCount;
		setDirty(true);
	}

	public String getOverlay()
	{
		return mszOverlay;
	}
	
	public void setOverlay( String szOverlay )
	{
		mszOverlay = szOverlay;
		setDirty(true);
	}
	
	public int getChartType()
	{
		return miChartType;
	}
	
	public void setChartType( int iChartType )
	{
		miChartType = iChartType;
		setDirty(true);		
	}
	
	public int getLegendPlacement()
	{
		return miLegendPlacement;
	}
	
	public void setLegendPlacement( int iLegendPlacement )
	{
		miLegendPlacement = iLegendPlacement;
		setDirty(true);
	}
	
	public int getLegendOrientation()
	{
		return miLegendOrientation;
	}
	
	public void setLegendOrientation( int iLegendOrientation )
	{
		miLegendOrientation = iLegendOrientation;
		setDirty(true);		
	}
	
	public boolean getLegendVisible()
	{
		return mbLegendVisible;
	}
	
	public void setLegendVisible( boolean bLegendVisible )
	{
		mbLegendVisible = bLegendVisible;
		setDirty(true);			
	}

	public String getXAxisTitle()
	{
		return mszXAxisTitle;
	}

	public void setXAxisTitle( String szXAxisTitle )
	{
		mszXAxisTitle = szXAxisTitle;
		setDirty(true);		
	}

	public String getYAxisTitle()
	{
		return mszYAxisTitle;
	}

	public void setYAxisTitle( String szYAxisTitle )
	{
		mszYAxisTitle = szYAxisTitle;
		setDirty(true);		
	}

	public boolean getShowXAxisLabel()
	{
		return mbShowXAxisLabel;
	}
	
	public void setShowXAxisLabel( boolean bShowXAxisLabel )
	{
		mbShowXAxisLabel = bShowXAxisLabel;
		setDirty(true);		
	}

	public boolean getShowYAxisLabel()
	{
		return mbShowYAxisLabel;
	}
	
	public void setShowYAxisLabel( boolean bShowYAxisLabel )
	{
		mbShowYAxisLabel = bShowYAxisLabel;
		setDirty(true);		
	}

	public boolean getXAxisIsReversed()
	{
		return mbXAxisIsReversed;
	}
	
	public void setXAxisIsReversed( boolean bXAxisIsReversed )
	{
		mbXAxisIsReversed = bXAxisIsReversed;
		setDirty(true);		
	}

	public boolean getYAxisIsReversed()
	{
		return mbYAxisIsReversed;
	}
	
	public void setYAxisIsReversed( boolean bYAxisIsReversed )
	{
		mbYAxisIsReversed = bYAxisIsReversed;
		setDirty(true);		
	}

	public boolean getShowHorizontalGrid()
	{
		return mbShowHorizontalGrid;
	}
	
	public void setShowHorizontalGrid( boolean bShowHorizontalGrid )
	{
		mbShowHorizontalGrid = bShowHorizontalGrid;
		setDirty(true);		
	}

	public boolean getShowVerticalGrid()
	{
		return mbShowVerticalGrid;
	}
	
	public void setShowVerticalGrid( boolean bShowVerticalGrid )
	{
		mbShowVerticalGrid = bShowVerticalGrid;
		setDirty(true);		
	}

	public String getType()
	{
		return mszType;
	}

	/**
	 * Separate from setChartType: the string type and the int chart type are stored and compared
	 * independently.
	 */
	public void setType( String szType )
	{
		mszType = szType;
		setDirty(true);		
	}

	public String getDateDimension()
	{
		return mszDateDimension;
	}

	public void setDateDimension( String szDateDimension )
	{
		mszDateDimension = szDateDimension;
		setDirty(true);		
	}

	public String getStartDate()
	{
		return mszStartDate;
	}

	/**
	 * Dates are kept as strings with no parsing or checks, so equals treats two differently
	 * written forms of the same date as unequal.
	 */
	public void setStartDate( String szStartDate )
	{
		mszStartDate = szStartDate;
		setDirty(true);		
	}

	public String getEndDate()
	{
		return mszEndDate;
	}

	public void setEndDate( String szEndDate )
	{
		mszEndDate = szEndDate;
		setDirty(true);		
	}

	public String getInterval()
	{
		return mszInterval;
	}

	public void setInterval( String szInterval )
	{
		mszInterval = szInterval;
		setDirty(true);		
	}		
}
