/*
 * Stand-in for com.klg.jclass.chart.ChartDataModel of the commercial JClass chart library (klg45.jar):
 * the data a chart data view draws, series by series.
 */
package com.klg.jclass.chart;

public interface ChartDataModel {
	/** Number of series. */
	int getNumSeries();

	/** Y values of a series. */
	double[] getYSeries(int series);

	/** One label per point, or null. */
	String[] getPointLabels();

	/** One label per series, or null. */
	String[] getSeriesLabels();
}
