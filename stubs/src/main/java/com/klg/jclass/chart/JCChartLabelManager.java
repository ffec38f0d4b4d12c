/*
 * Stand-in for com.klg.jclass.chart.JCChartLabelManager of the commercial JClass chart library
 * (klg45.jar): the chart's labels.
 */
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

public class JCChartLabelManager {
	private final List<JCChartLabel> labels = new ArrayList<JCChartLabel>();
	private final JCChart chart;

	JCChartLabelManager(JCChart chart) {
		this.chart = chart;
	}

	public void removeAllChartLabels() {
		labels.clear();
		chart.repaint();
	}

	public void addChartLabel(JCChartLabel label) {
		labels.add(label);
		chart.repaint();
	}

	List<JCChartLabel> getChartLabels() {
		return labels;
	}
}
