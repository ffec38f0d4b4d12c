/*
 * Stand-in for com.klg.jclass.chart.JCAxis of the commercial JClass chart library (klg45.jar):
 * the settings of one axis of a data view; the chart area draws the axis from them.
 */
package com.klg.jclass.chart;

public class JCAxis {
	/** Annotation method 3: the point labels annotate the axis. */
	public static final int POINT_LABELS = 3;

	private double origin;
	private int annotationMethod;
	private int annotationRotation;
	private JCAxisTitle title = new JCAxisTitle("");
	private boolean reversed;
	private boolean gridVisible;

	public void setOrigin(double origin) {
		this.origin = origin;
	}

	public double getOrigin() {
		return origin;
	}

	public void setAnnotationMethod(int method) {
		annotationMethod = method;
	}

	public int getAnnotationMethod() {
		return annotationMethod;
	}

	/** 0 writes the annotations horizontally, any other value turns them 90 degrees. */
	public void setAnnotationRotation(int rotation) {
		annotationRotation = rotation;
	}

	public int getAnnotationRotation() {
		return annotationRotation;
	}

	public void setTitle(JCAxisTitle title) {
		this.title = title;
	}

	public JCAxisTitle getTitle() {
		return title;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public boolean isReversed() {
		return reversed;
	}

	public void setGridVisible(boolean visible) {
		gridVisible = visible;
	}

	public boolean isGridVisible() {
		return gridVisible;
	}
}
