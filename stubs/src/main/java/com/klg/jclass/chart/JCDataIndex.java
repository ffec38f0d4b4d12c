/*
 * Stand-in for com.klg.jclass.chart.JCDataIndex of the commercial JClass chart library (klg45.jar):
 * one data point (view, series, point) and the chart part it belongs to.
 */
package com.klg.jclass.chart;

public class JCDataIndex {
	private Object object;
	private final ChartDataView dataView;
	private final ChartDataViewSeries series;
	private final int seriesIndex;
	private final int point;

	public JCDataIndex(ChartDataView dataView, ChartDataViewSeries series, int seriesIndex, int point) {
		this.dataView = dataView;
		this.series = series;
		this.seriesIndex = seriesIndex;
		this.point = point;
	}

	JCDataIndex(Object object, ChartDataView dataView, ChartDataViewSeries series, int seriesIndex, int point) {
		this(dataView, series, seriesIndex, point);
		this.object = object;
	}

	/** The chart part that was picked (the chart area for a data point). */
	public Object getObject() {
		return object;
	}

	public ChartDataView getDataView() {
		return dataView;
	}

	public ChartDataViewSeries getSeries() {
		return series;
	}

	public int getSeriesIndex() {
		return seriesIndex;
	}

	public int getPoint() {
		return point;
	}
}
