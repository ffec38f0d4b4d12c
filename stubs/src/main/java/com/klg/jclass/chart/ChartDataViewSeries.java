/*
 * Stand-in for com.klg.jclass.chart.ChartDataViewSeries of the commercial JClass chart library
 * (klg45.jar): one series of a data view and its drawing style.
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class ChartDataViewSeries {
	private final JCChartStyle style;

	ChartDataViewSeries(Color color) {
		style = new JCChartStyle(color);
	}

	public JCChartStyle getStyle() {
		return style;
	}
}
