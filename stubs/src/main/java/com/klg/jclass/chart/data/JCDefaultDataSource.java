/*
 * Stand-in for com.klg.jclass.chart.data.JCDefaultDataSource of the commercial JClass chart library
 * (klg45.jar): data held in arrays (x and y values per series, point and series labels).
 */
package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataListener;
import com.klg.jclass.chart.ChartDataModel;

import java.util.ArrayList;
import java.util.List;

public class JCDefaultDataSource implements ChartDataModel {
	private String name;
	private String[] seriesLabels;
	private String[] pointLabels;
	private double[][] xvalues;
	private double[][] yvalues;
	private final List<ChartDataListener> listeners = new ArrayList<ChartDataListener>();

	public JCDefaultDataSource() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The value marking a point that has no data. */
	public double getHoleValue() {
		return Double.MAX_VALUE;
	}

	public void setSeriesLabels(String[] labels) {
		seriesLabels = labels;
	}

	public String[] getSeriesLabels() {
		return seriesLabels;
	}

	public void setPointLabels(String[] labels) {
		pointLabels = labels;
	}

	public String[] getPointLabels() {
		return pointLabels;
	}

	/** x may be null (points spaced 1, 2, 3, ...); y holds one array per series. */
	public void setData(double[][] x, double[][] y) {
		xvalues = x;
		yvalues = y;
	}

	public int getNumSeries() {
		return yvalues == null ? 0 : yvalues.length;
	}

	public double[] getYSeries(int series) {
		return yvalues == null || series >= yvalues.length ? null : yvalues[series];
	}

	public void addChartDataListener(ChartDataListener listener) {
		listeners.add(listener);
	}

	public void fireChartDataEvent(int type, int series, int point) {
		for (ChartDataListener l : new ArrayList<ChartDataListener>(listeners))
			l.chartDataChange(this, type, series, point);
	}
}
