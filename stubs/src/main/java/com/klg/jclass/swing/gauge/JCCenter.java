/*
 * Stand-in for com.klg.jclass.swing.gauge.JCCenter of the commercial JClass gauge library (klg45.jar):
 * the hub the needles turn on; its radius is a fraction of the gauge radius.
 */
package com.klg.jclass.swing.gauge;

public class JCCenter {
	private final JCGauge gauge;
	private double radius = 0.1;

	JCCenter(JCGauge gauge) {
		this.gauge = gauge;
	}

	public void setRadius(double radius) {
		this.radius = radius;
		gauge.repaint();
	}

	public double getRadius() {
		return radius;
	}
}
