/*
 * Stand-in for com.klg.jclass.swing.gauge.JCNeedle of the commercial JClass gauge library (klg45.jar):
 * the value a needle points at and how it looks; the gauge draws it.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Color;

import javax.swing.JComponent;

public class JCNeedle extends JComponent {
	public enum InteractionType {
		NONE, DRAG
	}

	private final JCGauge gauge;
	private double value;
	private int needleWidth = 3;
	private JCNeedleStyle needleStyle = JCNeedleStyle.LINE;
	private InteractionType interactionType = InteractionType.NONE;

	JCNeedle(JCGauge gauge) {
		this.gauge = gauge;
		setForeground(Color.black);
	}

	public void setValue(double value) {
		this.value = value;
		gauge.repaint();
	}

	public double getValue() {
		return value;
	}

	public void setNeedleWidth(int width) {
		needleWidth = width;
		gauge.repaint();
	}

	public int getNeedleWidth() {
		return needleWidth;
	}

	public void setNeedleStyle(JCNeedleStyle style) {
		needleStyle = style;
		gauge.repaint();
	}

	public JCNeedleStyle getNeedleStyle() {
		return needleStyle;
	}

	public void setInteractionType(InteractionType type) {
		interactionType = type;
	}

	public InteractionType getInteractionType() {
		return interactionType;
	}
}
