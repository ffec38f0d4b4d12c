/*
 * Gauge display model that runs its inherited query, takes the first data point of the first
 * overlay as the actual value and, when a plan field is set, the first point of the second overlay
 * as the median. It then builds coloured ranges around the median from the range-2 thresholds,
 * either as absolute offsets or as percentages of the median. It also sets a status code from the
 * range that holds the actual value. Observers receive, in order, the actual value, the range
 * collection and the status. Thresholds, colours and gauge limits must be set before load() for
 * them to take effect.
 */
package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;
import com.bravoria.dashboard.modelloader.Overlay;
import com.bravoria.dashboard.modelloader.Overlays;
import com.bravoria.dashboard.thirdpartycontrols.Range;
import com.bravoria.dashboard.thirdpartycontrols.RangeCollObject;

import java.awt.Color;

public class GaugeModel extends MetricDisplayModel
{
	
	/**
	 * A null threshold means unset; which range-2 thresholds are non-null picks the layout branch,
	 * while the range-1 values are read only by the all-null check in createThresholdRanges.
	 */
	private Double mdRange1UpperThreshold;
	private Double mdRange1LowerThreshold;
	private Double mdRange2UpperThreshold;
	private Double mdRange2LowerThreshold;
	private Color mRange1Color = Color.red;
	private Color mRange2Color = Color.yellow;
	private Color mMedianColor = Color.green;
	/**
	 * Set by hand, but load() overwrites it from the plan overlay when a plan field is configured
	 * and that overlay has data.
	 */
	private double mdMedianValue;
	private double mdActualValue;
	/**
	 * Starts as an empty Field rather than null, so hasPlanValueField() decides on its internal
	 * name, not on null.
	 */
	private Field mPlanValueField = new Field();
	private Field mActualValueField;
	private boolean mbUseAsPercent;
	private String mszThresholdType;
	private IMeasures mMeasures;
	/**
	 * The same collection object is cleared and refilled on every load and is what observers
	 * receive.
	 */
	private RangeCollObject mRangeColl = new RangeCollObject();
	// 3 = actual value in median range, 2 = in range 2, 1 = in range 1
	private int miStatus;
	private boolean mbInitialized = false;
	private double mdGaugeRangeMin = 0.0d;  //default
	private double mdGaugeRangeMax = 100.0d;  //default
	/**
	 * Kept from the last load so createThresholdRanges can tell whether the first overlay had data
	 * before sending a status.
	 */
	private Overlays mOverlays = null;

	public Double getRange1UpperThreshold()
	{
		return mdRange1UpperThreshold;
	}

	public Double getRange1LowerThreshold()
	{
		return mdRange1LowerThreshold;
	}

	public Double getRange2UpperThreshold()
	{
		return mdRange2UpperThreshold;
	}

	public Double getRange2LowerThreshold()
	{
		return mdRange2LowerThreshold;
	}

	public void setThresholds(Double dRange1Upper, Double dRange1Lower, Double dRange2Upper, Double dRange2Lower)
	{
		mdRange1UpperThreshold = dRange1Upper;
		mdRange1LowerThreshold = dRange1Lower;
		mdRange2UpperThreshold = dRange2Upper;
		mdRange2LowerThreshold = dRange2Lower;
	}

	public void setRange1Color(Color c)
	{
		mRange1Color = c;
	}

	public Color getRange1Color()
	{
		return mRange1Color;
	}

	public void setRange2Color(Color c)
	{
		mRange2Color = c;
	}

	public Color getRange2Color()
	{
		return mRange2Color;
	}

	public void setMedianColor(Color c)
	{
		mMedianColor = c;
	}

	public Color getMedianColor()
	{
		return mMedianColor;
	}

	public void setThresholdType(String szValue)
	{
		mszThresholdType = szValue;
	}

	public String getThresholdType()
	{
		return mszThresholdType;
	}

	public void setMedianValue(double value)
	{
		mdMedianValue = value;
	}

	public double getMedianValue()
	{
		return mdMedianValue;
	}

	/**
	 * Changing a value field marks the inherited query definitions as not initialized; the colour
	 * and threshold setters do not, since they only feed range building during load().
	 */
	public void setPlanValueField(Field fld)
	{
		mPlanValueField = fld;
		setQueryDefsInitialized( false );
	}

	public Field getPlanValueField()
	{
		return mPlanValueField;
	}

	/**
	 * Internal name
	 * @param fld
	 */	
	public void setActualValueField(Field fld)
	{
		mActualValueField = fld;
		setQueryDefsInitialized( false );
	}

	public Field getActualValueField()
	{
		return mActualValueField;
	}

	public void setUseThresholdAsPercent(boolean b)
	{
		mbUseAsPercent = b;
	}

	public boolean getUseThresholdAsPercent()
	{
		return mbUseAsPercent;
	}

	public void setGaugeRangeMin(double d)
	{
		mdGaugeRangeMin = d;
	}

	public double getGaugeRangeMin()
	{
		return mdGaugeRangeMin;
	}

	public void setGaugeRangeMax(double d)
	{
		mdGaugeRangeMax = d;
	}

	public double getGaugeRangeMax()
	{
		return mdGaugeRangeMax;
	}
	
	/**
	 * A field counts as configured only when it is non-null and has a non-empty internal name.
	 */
	public boolean hasPlanValueField()
	{
		if ( getPlanValueField() == null ||
			 getPlanValueField().getInternalName().length() <= 0 )
		{
		   return false;
		}
		return true;
	}

	public void load()
	{
		// Run the query first; every later step reads mOverlays, mdActualValue and mdMedianValue
		// as set here.
		mOverlays = mQueryInterface.execute();
		// Stays null when there is no data, so observers are then notified with null instead of a
		// value.
		Double d = null;
		if ( mOverlays != null && mOverlays.getSize() > 0 )
		{
			 Overlay overlay = mOverlays.getItem( 0 );
			 if ( overlay.numDataPoints() > 0 )
			 {
		        mdActualValue = overlay.getDataPoint( 0 ).getValue();
		        d = new Double( mdActualValue );
		        // Read the plan value from the second overlay if it exists
		        if ( hasPlanValueField() )
				{
		           // The plan value is the first data point of overlay index 1 and replaces any
		           // median set by hand; this only runs when a plan field is configured and both
		           // overlays have data.
		           if ( mOverlays.getItem( 1 ) != null && mOverlays.getItem( 1 ).numDataPoints() > 0 )
		           {
		              mdMedianValue = mOverlays.getItem( 1 ).getDataPoint( 0 ).getValue();
		           }
				}
			 }		 		 
		}
        // Observers get the actual value before the ranges are rebuilt, so any listener on the
        // value sees the old ranges at that moment.
        setChanged();
        notifyObservers( d );
        // Now create the gauge specific threshold ranges
        createThresholdRanges();
	}
	
	/**
	 * Rebuilds the range collection and status from the current median, actual value and
	 * thresholds. miStatus is not reset here, so if no range contains the actual value it keeps
	 * its value from the previous load.
	 */
	private void createThresholdRanges()
	{
		// Clear the vector of ranges
		mRangeColl.removeAllItems();
        // With every threshold null, none of the compute branches below match (each needs a
        // non-null range-2 threshold), so this single median-coloured range from 0 to 1000000 is
        // the whole gauge.
        if ( mdRange1UpperThreshold == null && mdRange2UpperThreshold == null &&
             mdRange1LowerThreshold == null && mdRange2LowerThreshold == null  )
        {
        	// no thresholds have been set, so it's just green        	
			Range r = new Range( 0.0, 1000000, getMedianColor() );
			mRangeColl.addRange( r );
			if ( r.isInRange( mdActualValue ) )
			{
				miStatus = 3;
			}                
        }
        
        if ( getUseThresholdAsPercent() )
		{
		   computeThresholdsAsPercent();	
		}
		else
		{
		   computeThresholds();	
		}  
		// The range collection is sent only when it has at least one range, and the status only
		// when the first overlay had a data point.
		if ( mRangeColl.getSize() > 0 )
		{
        	setChanged();
        	notifyObservers(mRangeColl);
        } 
	    setChanged();
	    if ( mOverlays != null && mOverlays.getSize() > 0 && mOverlays.getItem( 0 ).numDataPoints() > 0 )
	    {
		   notifyObservers( new Integer( miStatus ) );
	    }       		
	}
	
    /**
     * Lays out ranges with thresholds as absolute offsets. Both range-2 values set: e.g. median
     * 50, lower 10, upper 10, gauge 0..100 gives green 40..60, yellow 30..40 and 60..70, red 0..30
     * and 70..100. Each later range that contains the actual value overwrites miStatus, so the
     * last matching range in this order wins.
     */
    private void computeThresholds()
    {
		//Set boundary ranges between defined and compute ranges
	    if ( ( mdRange1UpperThreshold != null && mdRange2UpperThreshold != null &&
		       mdRange1LowerThreshold != null && mdRange2LowerThreshold != null ) ||
			 ( mdRange2UpperThreshold != null && mdRange2LowerThreshold != null ) )
		{
		   // The same threshold is used twice: once for the median band's half-width and again for
		   // the width of the yellow band beyond it.
		   double dLower1Bound = mdMedianValue - mdRange2LowerThreshold.doubleValue();
		   double dUpper1Bound = mdMedianValue + mdRange2UpperThreshold.doubleValue();
		   Range r = new Range( dLower1Bound, dUpper1Bound, getMedianColor() );
		   // test to see if the actual value is in this range
		   mRangeColl.addRange( r );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 3;
		   }
		   // top part of bottom range
		   double dLower2Bound = dLower1Bound - mdRange2LowerThreshold.doubleValue();
		   r = new Range( dLower2Bound, dLower1Bound, getRange2Color() );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 2;
		   }
		   mRangeColl.addRange( r );
		   // bottom part of bottom range
		   if ( dLower2Bound - getGaugeRangeMin() > 0 )
		   {
		      r = new Range( getGaugeRangeMin(), dLower2Bound, getRange1Color() );
		      mRangeColl.addRange( r );
		      if ( r.isInRange( mdActualValue ) )
		      {
			     miStatus = 1;
		      }		   
		   }
		   // bottom part of top range
		   double dUpper2Bound = dUpper1Bound + mdRange2UpperThreshold.doubleValue();
		   r = new Range( dUpper1Bound, dUpper2Bound, getRange2Color() );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 2;
		   }
		   mRangeColl.addRange( r );
		   // top part of top range
		   if ( getGaugeRangeMax() - dUpper2Bound > 0 )
		   {
		      r = new Range( dUpper2Bound, getGaugeRangeMax(), getRange1Color() );
		      mRangeColl.addRange( r );
		      if ( r.isInRange( mdActualValue ) )
		      {
			     miStatus = 1;
		      }
		   }
	    }
		else if ( (mdRange1UpperThreshold != null && mdRange2UpperThreshold != null)  ||
		      		mdRange2UpperThreshold != null )
		{
		   // Upper threshold only: everything from the gauge minimum up to the median is
		   // median-coloured, e.g. median 50, upper 10 gives green 0..50, yellow 50..60, red
		   // 60..100.
		   Range r = new Range( getGaugeRangeMin(), mdMedianValue, getMedianColor() );
		   mRangeColl.addRange( r );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 3;
		   }
		   double dUpperMiddleBound = mdMedianValue + mdRange2UpperThreshold.doubleValue();

		   r = new Range( mdMedianValue, dUpperMiddleBound, getRange2Color() );
		   mRangeColl.addRange( r );  
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 2;
		   }
		   // top range
		   r = new Range( dUpperMiddleBound, getGaugeRangeMax(), getRange1Color() );
		   mRangeColl.addRange( r );             	
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 1;
		   }
		} 
	    // Only lower thresholds are defined
		else if ( (mdRange1LowerThreshold != null && mdRange2LowerThreshold != null ) ||
		           mdRange2LowerThreshold != null )
		{
		   // Lower threshold only, mirroring the upper case: e.g. median 50, lower 10 gives green
		   // 50..100, yellow 40..50, red 0..40.
		   Range r = new Range( mdMedianValue, getGaugeRangeMax(), getMedianColor() );
		   mRangeColl.addRange( r );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 3;
		   }		   
		   double dLowerMiddleBound = mdMedianValue - mdRange2LowerThreshold.doubleValue();

		   r = new Range( dLowerMiddleBound, mdMedianValue, getRange2Color() );
		   mRangeColl.addRange( r );  
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 2;
		   }
		   // bottom range
		   r = new Range( getGaugeRangeMin(), dLowerMiddleBound, getRange1Color() );
		   mRangeColl.addRange( r );             	
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 1;
		   }
		} 
    }

    /**
     * Same layouts as computeThresholds but each offset is a percentage of the median, e.g. median
     * 200 with both range-2 thresholds at 10 gives green 180..220, yellow 160..180 and 220..240,
     * and red below 160 and above 240. Here the outer red bands are added without the
     * positive-width check used in computeThresholds.
     */
    private void computeThresholdsAsPercent()
    {
        if ( ( mdRange1UpperThreshold != null && mdRange2UpperThreshold != null &&
               mdRange1LowerThreshold != null && mdRange2LowerThreshold != null) ||
        	 ( mdRange2UpperThreshold != null && mdRange2LowerThreshold != null ) )
        {
           double dLower1Bound = mdMedianValue - getPercentValueOfMedian( mdRange2LowerThreshold.doubleValue() );
           double dUpper1Bound = mdMedianValue + getPercentValueOfMedian( mdRange2UpperThreshold.doubleValue() );
           Range r = new Range( dLower1Bound, dUpper1Bound, getMedianColor() );
           mRangeColl.addRange( r );
           // test to see if the actual value is in this range
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 3;
		   }
           // top part of bottom range
           double dLower2Bound = dLower1Bound - getPercentValueOfMedian( mdRange2LowerThreshold.doubleValue() );
           r = new Range( dLower2Bound, dLower1Bound, getRange2Color() );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 2;
		   }
           mRangeColl.addRange( r );
           // bottom part of bottom range
           r = new Range( getGaugeRangeMin(), dLower2Bound, getRange1Color() );
           mRangeColl.addRange( r );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 1;
		   }
           // bottom part of top range
           double dUpper2Bound = dUpper1Bound + getPercentValueOfMedian( mdRange2UpperThreshold.doubleValue() );
           r = new Range( dUpper1Bound, dUpper2Bound, getRange2Color() );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 2;
		   }
           mRangeColl.addRange( r );
           // top part of top range
           r = new Range( dUpper2Bound, getGaugeRangeMax(), getRange1Color() );
           mRangeColl.addRange( r );
           if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 1;
		   }      
        }
        else if ( ( mdRange1UpperThreshold != null && mdRange2UpperThreshold != null) ||
        		   mdRange2UpperThreshold != null )
		{
           Range r = new Range( getGaugeRangeMin(), mdMedianValue, getMedianColor() );
           mRangeColl.addRange( r );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 3;
		   }
           // Upper only: median 200, upper 10 gives green from gauge minimum to 200, yellow
           // 200..220, red from 220 to gauge maximum.
           double dUpperMiddleBound = mdMedianValue + getPercentValueOfMedian( mdRange2UpperThreshold.doubleValue() );
           r = new Range( mdMedianValue, dUpperMiddleBound, getRange2Color() );
           mRangeColl.addRange( r );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 2;
		   }
           // top range
           r = new Range( dUpperMiddleBound, getGaugeRangeMax(), getRange1Color() );
           mRangeColl.addRange( r );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 1;
		   }          		    	
		   			
        }
	    // Only lower thresholds are defined
		else if ( ( mdRange1LowerThreshold != null && mdRange2LowerThreshold != null ) ||
		           mdRange2LowerThreshold != null )
		{
		   Range r = new Range( mdMedianValue, getGaugeRangeMax(), getMedianColor() );
		   mRangeColl.addRange( r );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 3;
		   }		   
		   // The Double threshold is unboxed automatically when passed to getPercentValueOfMedian.
		   double dLowerMiddleBound = mdMedianValue - getPercentValueOfMedian( mdRange2LowerThreshold );
		   r = new Range( dLowerMiddleBound, mdMedianValue, getRange2Color() );
		   mRangeColl.addRange( r );
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 2;
		   }
		   r = new Range( getGaugeRangeMin(), dLowerMiddleBound, getRange1Color() );
		   mRangeColl.addRange( r );   
		   if ( r.isInRange( mdActualValue ) )
		   {
			   miStatus = 1;
		   }
		}
    }
    
    /**
     * Converts a percentage into an offset from the median, e.g. median 200 and 10 gives 200 *
     * 0.10 = 20; a median of zero makes every offset zero.
     */
    private double getPercentValueOfMedian( double dValue )
    {
        return mdMedianValue * ( dValue / 100.0 );
    }

}
