/*
 * Stand-in for com.klg.jclass.chart.JCPickEvent of the commercial JClass chart library (klg45.jar):
 * a click on the chart and the data point it picked.
 */
package com.klg.jclass.chart;

import java.util.EventObject;

public class JCPickEvent extends EventObject {
	private final JCDataIndex pickResult;

	public JCPickEvent(Object source, JCDataIndex pickResult) {
		super(source);
		this.pickResult = pickResult;
	}

	public JCDataIndex getPickResult() {
		return pickResult;
	}
}
