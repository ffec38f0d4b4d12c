/*
 * Stand-in for com.klg.jclass.chart.JCPickListener of the commercial JClass chart library (klg45.jar).
 */
package com.klg.jclass.chart;

public interface JCPickListener {
	void pick(JCPickEvent e);
}
