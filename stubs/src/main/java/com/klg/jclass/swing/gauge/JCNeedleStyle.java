/*
 * Stand-in for com.klg.jclass.swing.gauge.JCNeedleStyle of the commercial JClass gauge library (klg45.jar).
 */
package com.klg.jclass.swing.gauge;

public enum JCNeedleStyle {
	/** A line narrowing to a point. */
	POINTER,
	/** A line of even width. */
	LINE
}
