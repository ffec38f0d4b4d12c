/*
 * Stand-in for com.klg.jclass.swing.gauge.JCCircularScale of the commercial JClass gauge library
 * (klg45.jar): a scale laid along an arc; it turns values into angles.
 */
package com.klg.jclass.swing.gauge;

public class JCCircularScale extends JCScale {
	JCCircularScale(JCGauge gauge) {
		super(gauge);
		ticks.add(new JCCircularTick(10, 2));
	}

	public void add(JCCircularRange range) {
		ranges.add(range);
		gauge.repaint();
	}

	public void remove(JCCircularRange range) {
		ranges.remove(range);
		gauge.repaint();
	}

	/** The angle (degrees, counter-clockwise from 3 o'clock) of a value on an arc. */
	double angle(double value, double startAngle, double extent) {
		double f = getMax() == getMin() ? 0 : (value - getMin()) / (getMax() - getMin());
		f = Math.max(0, Math.min(1, f));
		return getDirection() == Direction.CLOCKWISE ? startAngle - f * extent : startAngle - extent + f * extent;
	}
}
