/*
 * Plain getter and setter pairs for the same gauge properties as IGaugePropsMD, in the same order
 * and with the same types. It extends neither Remote, Serializable nor IMetricDisplayMD, so none
 * of the inherited display members come with it.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IGaugePropsSerial
{
	/**
	 * gaugeType is an int code, while thresholdType is a String.
	 */
	public int getGaugeType();
	public void setGaugeType(int gaugeType);

	public String getThresholdType();
	public void setThresholdType(String thresholdType);

	public String getActualValue() throws RemoteException;
	public void setActualValue(String actualValue);

	public String getPlanValue();
	public void setPlanValue(String planValue);

	/**
	 * Range min and max, like the thresholds below, are Strings, as in IGaugePropsMD.
	 */
	public String getGaugeRangeMin();
	public void setGaugeRangeMin(String gaugeRangeMin);

	public String getGaugeRangeMax();
	public void setGaugeRangeMax(String gaugeRangeMax);

	public String getRange1UpperThreshold();
	public void setRange1UpperThreshold(String range1UpperThreshold);

	public String getRange1LowerThreshold();
	public void setRange1LowerThreshold(String range1LowerThreshold);

	public String getRange2UpperThreshold();
	public void setRange2UpperThreshold(String range2UpperThreshold);

	public String getRange2LowerThreshold();
	public void setRange2LowerThreshold(String range2LowerThreshold);

	/**
	 * The only boolean property in this interface.
	 */
	public boolean getUseThresholdAsPercent();
	public void setUseThresholdAsPercent(boolean useThresholdAsPercent);

	public String getRange1Color();

	public void setRange1Color(String color);

	public String getRange2Color();

	public void setRange2Color(String color);

	public String getMedianColor();

	public void setMedianColor(String color);

	/**
	 * colorScheme, startAngle and stopAngle are ints like gaugeType; every other property is a
	 * String apart from the boolean above.
	 */
	public int getColorScheme();

	public void setColorScheme(int colorScheme);

	public String getCenterLabel();

	public void setCenterLabel(String centerLabel);

	public int getStartAngle();

	public void setStartAngle(int startAngle);

	public int getStopAngle();

	public void setStopAngle(int stopAngle);
}
