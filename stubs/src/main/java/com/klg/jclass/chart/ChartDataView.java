/*
 * Stand-in for com.klg.jclass.chart.ChartDataView of the commercial JClass chart library (klg45.jar):
 * a data source bound to a chart type, two axes and a style per series.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChartDataView implements ChartDataListener {
	public static final int PLOT = 0;
	public static final int SCATTER_PLOT = 1;
	public static final int AREA = 8;
	public static final int BAR = 9;
	public static final int STACKING_BAR = 10;
	public static final int PIE = 11;

	private static final Color[] DEFAULT_COLORS = {Color.red, Color.blue, Color.green.darker(), Color.orange,
		Color.magenta, Color.cyan.darker(), Color.gray, Color.pink, Color.yellow.darker(), Color.black};

	private final JCChart chart;
	private ChartDataModel dataSource;
	private int chartType = PLOT;
	private boolean autoLabel;
	private int pickFocus;
	private double holeValue = Double.MAX_VALUE;
	private final JCAxis xAxis = new JCAxis();
	private final JCAxis yAxis = new JCAxis();
	private final List<ChartDataViewSeries> series = new ArrayList<ChartDataViewSeries>();

	ChartDataView(JCChart chart) {
		this.chart = chart;
	}

	public void setDataSource(ChartDataModel model) {
		dataSource = model;
		chart.update();
	}

	public ChartDataModel getDataSource() {
		return dataSource;
	}

	public void setChartType(int type) {
		chartType = type;
		chart.update();
	}

	public int getChartType() {
		return chartType;
	}

	public void setAutoLabel(boolean b) {
		autoLabel = b;
	}

	public boolean getAutoLabel() {
		return autoLabel;
	}

	public void setPickFocus(int focus) {
		pickFocus = focus;
	}

	public int getPickFocus() {
		return pickFocus;
	}

	/** Points holding this value are not drawn. */
	public void setHoleValue(double value) {
		holeValue = value;
	}

	public double getHoleValue() {
		return holeValue;
	}

	public JCAxis getXAxis() {
		return xAxis;
	}

	public JCAxis getYAxis() {
		return yAxis;
	}

	public int getNumSeries() {
		return dataSource == null ? 0 : dataSource.getNumSeries();
	}

	/** One series object per series of the data source; a series keeps its style while it exists. */
	public List<ChartDataViewSeries> getSeries() {
		int n = getNumSeries();
		while (series.size() < n)
			series.add(new ChartDataViewSeries(DEFAULT_COLORS[series.size() % DEFAULT_COLORS.length]));
		return Collections.unmodifiableList(series.subList(0, n));
	}

	public ChartDataViewSeries getSeries(int index) {
		return getSeries().get(index);
	}

	public List<String> getPointLabels() {
		String[] labels = dataSource == null ? null : dataSource.getPointLabels();
		return labels == null ? Collections.<String>emptyList() : Arrays.asList(labels);
	}

	public String getPointLabel(int point) {
		List<String> labels = getPointLabels();
		return point >= 0 && point < labels.size() ? labels.get(point) : null;
	}

	public String getSeriesLabel(int index) {
		String[] labels = dataSource == null ? null : dataSource.getSeriesLabels();
		return labels != null && index < labels.length && labels[index] != null ? labels[index] : "Series " + (index + 1);
	}

	/** Number of points: the longest series. */
	public int getNumPoints() {
		int n = 0;
		for (int s = 0; s < getNumSeries(); s++) {
			double[] y = dataSource.getYSeries(s);
			if (y != null)
				n = Math.max(n, y.length);
		}
		return n;
	}

	/** The y value of a point, or NaN when it is missing or a hole. */
	public double getValue(int s, int point) {
		double[] y = dataSource == null || s >= getNumSeries() ? null : dataSource.getYSeries(s);
		if (y == null || point < 0 || point >= y.length || y[point] == holeValue)
			return Double.NaN;
		return y[point];
	}

	public void chartDataChange(ChartDataModel source, int type, int s, int point) {
		chart.update();
	}
}
