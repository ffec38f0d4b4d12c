/*
 * Stand-in for com.klg.jclass.swing.gauge.JCScale of the commercial JClass gauge library (klg45.jar):
 * the value range of a gauge, its direction, ticks and coloured ranges.
 */
package com.klg.jclass.swing.gauge;

import java.util.Vector;

import javax.swing.JComponent;

public abstract class JCScale extends JComponent {
	public enum Direction {
		CLOCKWISE, COUNTERCLOCKWISE
	}

	protected final JCGauge gauge;
	private double min = 0;
	private double max = 100;
	private Direction direction = Direction.CLOCKWISE;
	private boolean paintCompleteBackground = true;
	protected final Vector ticks = new Vector();
	protected final Vector ranges = new Vector();

	protected JCScale(JCGauge gauge) {
		this.gauge = gauge;
	}

	public void setMin(double min) {
		this.min = min;
		gauge.repaint();
	}

	public double getMin() {
		return min;
	}

	public void setMax(double max) {
		this.max = max;
		gauge.repaint();
	}

	public double getMax() {
		return max;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
		gauge.repaint();
	}

	public Direction getDirection() {
		return direction;
	}

	public Vector getTicks() {
		return ticks;
	}

	public void setPaintCompleteBackground(boolean b) {
		paintCompleteBackground = b;
		gauge.repaint();
	}

	public boolean getPaintCompleteBackground() {
		return paintCompleteBackground;
	}

	public Vector getRanges() {
		return ranges;
	}

	public void revalidate() {
		gauge.revalidate();
		gauge.repaint();
	}
}
