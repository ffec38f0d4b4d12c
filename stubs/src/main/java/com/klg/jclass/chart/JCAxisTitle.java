/*
 * Stand-in for com.klg.jclass.chart.JCAxisTitle of the commercial JClass chart library (klg45.jar).
 */
package com.klg.jclass.chart;

public class JCAxisTitle {
	private final String text;
	private int placement;
	private int rotation;
	private boolean visible = true;

	public JCAxisTitle(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setPlacement(int placement) {
		this.placement = placement;
	}

	public int getPlacement() {
		return placement;
	}

	/** 0 draws the title horizontally, any other value turns it 90 degrees. */
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
