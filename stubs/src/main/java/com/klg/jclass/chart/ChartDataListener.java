/*
 * Stand-in for com.klg.jclass.chart.ChartDataListener of the commercial JClass chart library (klg45.jar):
 * told when a data source's data changes.
 */
package com.klg.jclass.chart;

public interface ChartDataListener {
	/** type 12 means everything changed and must be redrawn. */
	void chartDataChange(ChartDataModel source, int type, int series, int point);
}
