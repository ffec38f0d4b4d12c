/*
 * Stand-in for com.klg.jclass.swing.gauge.JCCircularTick of the commercial JClass gauge library
 * (klg45.jar): the tick marks of a circular scale, drawn every tenth of the range and labelled
 * every fifth of it.
 */
package com.klg.jclass.swing.gauge;

public class JCCircularTick {
	private final int count;
	private final int labelEvery;

	JCCircularTick(int count, int labelEvery) {
		this.count = count;
		this.labelEvery = labelEvery;
	}

	public int getCount() {
		return count;
	}

	public int getLabelEvery() {
		return labelEvery;
	}
}
