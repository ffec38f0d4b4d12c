/*
 * Holds one gauge's display settings as a serializable value: gauge type, threshold type, actual
 * and plan values, range minimum and maximum, upper and lower thresholds and colors for two
 * ranges, median color, color scheme, center label and start and stop angles. Each setter stores
 * its value and then calls setDirty(true), so any change marks the object dirty. Only
 * setDirty(false) clears the flag. The equals overload compares every setting but ignores the
 * dirty flag.
 */
package com.bravoria.dashboard.clientinterfaces.rmi.util;

import com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial;

import java.io.Serializable;

public class GaugePropsSerial implements Serializable, IGaugePropsSerial
{
	/**
	 * Starts false. Every setter turns it on, even when it stores the same value. For example,
	 * setGaugeType(0) on a fresh instance still makes isDirty() return true.
	 */
	protected boolean mbIsDirty = false;

	/**
	 * Numeric settings default to 0 and are stored without any range check.
	 */
	protected int miGaugeType = 0;
	/**
	 * String settings start as "" so that equals can call equalsIgnoreCase on them before any
	 * setter runs. If a setter has stored null here, calling equals on this object throws
	 * NullPointerException.
	 */
	protected String mszThresholdType = "";
	protected String mszActualValueField = "";
	protected String mszPlanValue = "";
	protected String mszGaugeRangeMax = "";
	protected String mszGaugeRangeMin = "";
	protected String mszRange1UpperThreshold = "";
	protected String mszRange1LowerThreshold = "";
	protected String mszRange2UpperThreshold = "";
	protected String mszRange2LowerThreshold = "";
	protected boolean mbUserThresholdAsPercent = false;
	protected String mszRange1Color = "";
	protected String mszRange2Color = "";
	protected String mszMedianColor = "";
	protected int miColorScheme = 0;
	protected String mszCenterLabel = "";
	/**
	 * Angles are kept exactly as given; nothing ties them to the range or threshold strings.
	 */
	protected int miStartAngle = 0;
	protected int miStopAngle = 0;
	/**
	* Compares the gauge properties; strings are compared ignoring case.
	*/
	public boolean equals(GaugePropsSerial obj)
	{
		// A null argument is simply unequal.
		if (obj == null)
			return false;
		// Int and boolean settings are compared with == first, then the strings ignoring case, so
		// "Red" matches "RED". A null returned by obj's getter makes that test false. The dirty
		// flag is not compared, so an edited copy can equal an untouched one. The parameter type
		// makes this an overload, so a call through an Object reference uses Object.equals
		// instead.
		if ( 
			miGaugeType == obj.getGaugeType() &&
			mbUserThresholdAsPercent == obj.getUseThresholdAsPercent() &&
			miColorScheme == obj.getColorScheme() &&
			miStartAngle == obj.getStartAngle() &&
			miStopAngle == obj.getStopAngle() &&
			mszThresholdType.equalsIgnoreCase(obj.getThresholdType()) &&
			mszActualValueField.equalsIgnoreCase(obj.getActualValue()) &&
			mszPlanValue.equalsIgnoreCase(obj.getPlanValue()) &&
			mszGaugeRangeMax.equalsIgnoreCase(obj.getGaugeRangeMax()) &&
			mszGaugeRangeMin.equalsIgnoreCase(obj.getGaugeRangeMin()) &&
			mszRange1UpperThreshold.equalsIgnoreCase(obj.getRange1UpperThreshold()) &&
			mszRange1LowerThreshold.equalsIgnoreCase(obj.getRange1LowerThreshold()) &&
			mszRange2UpperThreshold.equalsIgnoreCase(obj.getRange2UpperThreshold()) &&
			mszRange2LowerThreshold.equalsIgnoreCase(obj.getRange2LowerThreshold()) &&
			mszRange1Color.equalsIgnoreCase(obj.getRange1Color()) &&
			mszRange2Color.equalsIgnoreCase(obj.getRange2Color()) &&
			mszMedianColor.equalsIgnoreCase(obj.getMedianColor()) &&
			mszCenterLabel.equalsIgnoreCase(obj.getCenterLabel())
			)
			return true;
		else
			return false;
	}
	/**
	* Whether or not this instance is dirty, i.e. it has been explicitly marked as dirty
	* or one of its properties has been set through a setter.
	* 
	* @return boolean	True if this item is dirty.
	*/
	public boolean isDirty()
	{
		return mbIsDirty;
	}
	/**
	* Allows the dirty indicator to be modified by an external actor.
	*/
	public void setDirty(boolean bIsDirty)
	{
		// The only way to clear the flag; it is set without looking at any property.
		mbIsDirty = bIsDirty;
	}
	public int getGaugeType()
	{
		return miGaugeType;
	}
	public void setGaugeType(int iTyp )
	{
		miGaugeType = iTyp;		
		// Each setter follows this pattern: store the new value first, then mark the object dirty.
		setDirty(true);
	}
	public String getThresholdType()
	{
		return mszThresholdType;
	}
	public void setThresholdType(String line )
	{
		mszThresholdType = line;		
		setDirty(true);
	}
	public String getActualValue()
	{
		return mszActualValueField;
	}
	public void setActualValue(String line )
	{
		mszActualValueField = line;		
		setDirty(true);
	}
	public String getPlanValue()
	{
		return mszPlanValue;
	}
	public void setPlanValue(String line )
	{
		mszPlanValue = line;		
		setDirty(true);
	}
	public String getGaugeRangeMax()
	{
		return mszGaugeRangeMax;
	}
	public void setGaugeRangeMax(String line )
	{
		mszGaugeRangeMax = line;		
		setDirty(true);
	}
	public String getGaugeRangeMin()
	{
		return mszGaugeRangeMin;
	}
	public void setGaugeRangeMin(String line )
	{
		mszGaugeRangeMin = line;		
		setDirty(true);
	}
	public String getRange1UpperThreshold()
	{
		return mszRange1UpperThreshold;
	}
	public void setRange1UpperThreshold(String line )
	{
		mszRange1UpperThreshold = line;		
		setDirty(true);
	}
	public String getRange1LowerThreshold()
	{
		return mszRange1LowerThreshold;
	}
	public void setRange1LowerThreshold(String line )
	{
		mszRange1LowerThreshold = line;		
		setDirty(true);
	}
	public String getRange2UpperThreshold()
	{
		return mszRange2UpperThreshold;
	}
	public void setRange2UpperThreshold(String line )
	{
		mszRange2UpperThreshold = line;		
		setDirty(true);
	}
	public String getRange2LowerThreshold()
	{
		return mszRange2LowerThreshold;
	}
	public void setRange2LowerThreshold(String line )
	{
		mszRange2LowerThreshold = line;		
		setDirty(true);
	}
	public boolean getUseThresholdAsPercent()
	{
		return mbUserThresholdAsPercent;
	}
	public void setUseThresholdAsPercent(boolean line )
	{
		mbUserThresholdAsPercent = line;		
		setDirty(true);
	}
	public String getRange1Color()
	{
		return mszRange1Color;
	}
	public void setRange1Color(String line )
	{
		mszRange1Color = line;		
		setDirty(true);
	}
	public String getRange2Color()
	{
		return mszRange2Color;
	}
	public void setRange2Color(String line )
	{
		mszRange2Color = line;		
		setDirty(true);
	}
	public String getMedianColor()
	{
		return mszMedianColor;
	}
	public void setMedianColor(String line )
	{
		mszMedianColor = line;		
		setDirty(true);
	}
	public int getColorScheme()
	{
		return miColorScheme;
	}
	public void setColorScheme(int line )
	{
		miColorScheme = line;		
		setDirty(true);
	}
	public String getCenterLabel()
	{
		return mszCenterLabel;
	}
	public void setCenterLabel(String line )
	{
		mszCenterLabel = line;		
		setDirty(true);
	}
	public int getStartAngle()
	{
		return miStartAngle;
	}
	public void setStartAngle(int line )
	{
		miStartAngle = line;		
		setDirty(true);
	}
	public int getStopAngle()
	{
		return miStopAngle;
	}
	public void setStopAngle(int line )
	{
		miStopAngle = line;		
		setDirty(true);
	}
}
