/*
 * Stand-in for com.klg.jclass.chart.JCChartLabel of the commercial JClass chart library (klg45.jar):
 * a label (a JLabel) that the chart area draws beside the data point it is attached to.
 */
package com.klg.jclass.chart;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class JCChartLabel {
	/** Attach method 3: the label sits at a data point. */
	public static final int ATTACH_DATAINDEX = 3;

	private final JLabel component;
	private int attachMethod;
	private JCDataIndex dataIndex;

	public JCChartLabel(String text) {
		component = new JLabel(text);
	}

	public void setAttachMethod(int method) {
		attachMethod = method;
	}

	public int getAttachMethod() {
		return attachMethod;
	}

	public void setDataIndex(JCDataIndex index) {
		dataIndex = index;
	}

	public JCDataIndex getDataIndex() {
		return dataIndex;
	}

	public JComponent getComponent() {
		return component;
	}
}
