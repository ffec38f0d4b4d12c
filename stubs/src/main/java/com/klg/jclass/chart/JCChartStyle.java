/*
 * Stand-in for com.klg.jclass.chart.JCChartStyle of the commercial JClass chart library (klg45.jar):
 * the colours a series is drawn with.
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCChartStyle {
	private Color fillColor;
	private Color lineColor;
	private Color symbolColor;

	JCChartStyle(Color color) {
		fillColor = color;
		lineColor = color;
		symbolColor = color;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color c) {
		fillColor = c;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color c) {
		lineColor = c;
	}

	public Color getSymbolColor() {
		return symbolColor;
	}

	public void setSymbolColor(Color c) {
		symbolColor = c;
	}
}
