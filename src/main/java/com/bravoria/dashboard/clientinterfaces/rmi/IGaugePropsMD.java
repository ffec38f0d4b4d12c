/*
 * Remote gauge display settings extending IMetricDisplayMD: gauge type, threshold type, actual and
 * plan values, an overall range, two ranges each with upper and lower thresholds and a colour, a
 * median colour, a colour scheme, a centre label and start and stop angles. Values and bounds are
 * all Strings, while gauge type, colour scheme and the angles are ints, and one boolean flag sits
 * with the thresholds.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IGaugePropsMD extends IMetricDisplayMD
{
	public int getGaugeType() throws RemoteException;
	public void setGaugeType(int gaugeType) throws RemoteException;

	public String getThresholdType() throws RemoteException;
	public void setThresholdType(String thresholdType) throws RemoteException;

	/**
	 * Actual and plan values are Strings, so no numeric type is enforced by this contract.
	 */
	public String getActualValue() throws RemoteException;
	public void setActualValue(String actualValue) throws RemoteException;

	public String getPlanValue() throws RemoteException;
	public void setPlanValue(String planValue) throws RemoteException;

	/**
	 * Min and max are two independent Strings; nothing here checks that min lies below max.
	 */
	public String getGaugeRangeMin() throws RemoteException;
	public void setGaugeRangeMin(String gaugeRangeMin) throws RemoteException;

	public String getGaugeRangeMax() throws RemoteException;
	public void setGaugeRangeMax(String gaugeRangeMax) throws RemoteException;

	/**
	 * Range 1 and range 2 each have an upper and a lower threshold, four Strings in all, and each
	 * range has its own colour setter below.
	 */
	public String getRange1UpperThreshold() throws RemoteException;
	public void setRange1UpperThreshold(String range1UpperThreshold) throws RemoteException;

	public String getRange1LowerThreshold() throws RemoteException;
	public void setRange1LowerThreshold(String range1LowerThreshold) throws RemoteException;

	public String getRange2UpperThreshold() throws RemoteException;
	public void setRange2UpperThreshold(String range2UpperThreshold) throws RemoteException;

	public String getRange2LowerThreshold() throws RemoteException;
	public void setRange2LowerThreshold(String range2LowerThreshold) throws RemoteException;

	/**
	 * The only boolean property, set separately from the four threshold Strings it sits beside.
	 */
	public boolean getUseThresholdAsPercent() throws RemoteException;
	public void setUseThresholdAsPercent(boolean useThresholdAsPercent) throws RemoteException;

	public String getRange1Color() throws RemoteException;
	public void setRange1Color(String color) throws RemoteException;

	public String getRange2Color() throws RemoteException;
	public void setRange2Color(String color) throws RemoteException;

	/**
	 * A third colour beside the two range colours; colours are Strings, while colorScheme is an
	 * int.
	 */
	public String getMedianColor() throws RemoteException;
	public void setMedianColor(String color) throws RemoteException;

	public int getColorScheme() throws RemoteException;
	public void setColorScheme(int colorScheme) throws RemoteException;

	public String getCenterLabel() throws RemoteException;
	public void setCenterLabel(String centerLabel) throws RemoteException;

	/**
	 * Start and stop angles are ints with no unit or range stated in this contract.
	 */
	public int getStartAngle() throws RemoteException;
	public void setStartAngle(int startAngle) throws RemoteException;

	public int getStopAngle() throws RemoteException;
	public void setStopAngle(int stopAngle) throws RemoteException;
}
