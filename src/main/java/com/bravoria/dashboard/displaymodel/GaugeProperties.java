/*
 * Stores a gauge's shape type and scale range, and passes each value to the Gauge given at
 * construction. The four type constants map onto JClass circular gauge shapes. The getters return
 * the stored values, not values read back from the gauge. Every setter goes through getGauge(), so
 * an object built with the no-arg constructor fails with a NullPointerException on the first
 * setter call.
 */
package com.bravoria.dashboard.displaymodel;

import com.klg.jclass.swing.gauge.JCCircularGauge;
import com.bravoria.dashboard.thirdpartycontrols.Gauge;

import java.awt.Color;

/************************************************************************
 *
 * This class is used to hold the display properties of a gauge
 *
 ************************************************************************/

public class GaugeProperties {

	private int			miGaugeType;
	/**
	 * These defaults are only recorded here and are not sent to the gauge until the range setters
	 * run.
	 */
	private double  	mdGaugeRangeMin = 0.00;
	private double  	mdGaugeRangeMax = 100.00;

	private Color		mRange1Color;
	private Color	    mRange2Color;
	private Color	    mMedianRangeColor;
	private Gauge		mGauge;

	public static final int GAUGE_TYPE_FULL_CIRCLE = 1;

	public static final int GAUGE_TYPE_HALF_CIRCLE = 2;

	public static final int GAUGE_TYPE_LEFT_QUARTER_CIRCLE = 3;

	public static final int GAUGE_TYPE_RIGHT_QUARTER_CIRCLE = 4;

	public GaugeProperties() {
	}

	public GaugeProperties(Gauge aGauge) {
		this();
		mGauge = aGauge;
	}

	public void setGaugeType(int aType) {
		miGaugeType = aType;

		// A type outside 1 to 4 is still stored, but the gauge keeps its current shape.
		switch (aType) {
			case GAUGE_TYPE_FULL_CIRCLE:
				getGauge().setGaugeType(JCCircularGauge.GaugeType.FULL_CIRCLE);
				break;
			case GAUGE_TYPE_HALF_CIRCLE:
				getGauge().setGaugeType(JCCircularGauge.GaugeType.TOP_HALF_CIRCLE);
				break;
			case GAUGE_TYPE_LEFT_QUARTER_CIRCLE:
				getGauge().setGaugeType(JCCircularGauge.GaugeType.UPPER_LEFT_QUARTER_CIRCLE);
				break;
			case GAUGE_TYPE_RIGHT_QUARTER_CIRCLE:
				getGauge().setGaugeType(JCCircularGauge.GaugeType.UPPER_RIGHT_QUARTER_CIRCLE);
				break;
		}
	}

	public int getGaugeType() {
		return miGaugeType;
	}

	// setGaugeRangeMin disables repainting and setGaugeRangeMax enables it again,
	// so the minimum has to be set before the maximum
	public void setGaugeRangeMin(double aDouble) {
		getGauge().setRepaintEnabled(false);
		mdGaugeRangeMin = aDouble;
		getGauge().getScale().setMin(aDouble);
	}

	public double getGaugeRangeMin() {
		return mdGaugeRangeMin;
	}

	public void setGaugeRangeMax(double aDouble) {
		mdGaugeRangeMax = aDouble;
		getGauge().getScale().setMax(aDouble);
		// revalidate the scale before repainting is enabled again
		getGauge().getScale().revalidate();
		getGauge().setRepaintEnabled(true);
	}

	public double getGaugeRangeMax() {
		return mdGaugeRangeMax;
	}

	/**
	 * Returns null when the no-arg constructor was used.
	 */
	public Gauge getGauge() {
		return mGauge;
	}
}
