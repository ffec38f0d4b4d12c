/*
 * Stand-in for com.klg.jclass.swing.gauge.JCCircularRange of the commercial JClass gauge library
 * (klg45.jar): a coloured band of a circular scale from one value to another, between two radii
 * given as fractions of the gauge radius.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Color;

public class JCCircularRange {
	private final Color color;
	private final double innerRadius, outerRadius, start, stop;

	public JCCircularRange(Color color, JCCircularScale scale, double innerRadius, double outerRadius, double start, double stop) {
		this.color = color;
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;
		this.start = start;
		this.stop = stop;
	}

	public Color getColor() {
		return color;
	}

	public double getInnerRadius() {
		return innerRadius;
	}

	public double getOuterRadius() {
		return outerRadius;
	}

	public double getStart() {
		return start;
	}

	public double getStop() {
		return stop;
	}
}
