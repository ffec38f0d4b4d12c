/*
 * Stand-in for com.klg.jclass.chart.JCLegend of the commercial JClass chart library (klg45.jar):
 * a colour swatch and the label of each series of the chart's first data view.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class JCLegend extends JComponent {
	public static final int EAST = 1;
	public static final int WEST = 2;
	public static final int NORTH = 16;
	public static final int SOUTH = 32;
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private static final int SWATCH = 10, GAP = 6;

	private final JCChart chart;
	private int anchor = EAST;
	private int orientation = VERTICAL;

	JCLegend(JCChart chart) {
		this.chart = chart;
		setFont(UIManager.getFont("Label.font"));
		setForeground(Color.black);
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
		chart.update();
	}

	public int getAnchor() {
		return anchor;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
		chart.update();
	}

	public int getOrientation() {
		return orientation;
	}

	public void setVisible(boolean b) {
		super.setVisible(b);
		chart.update();
	}

	private ChartDataView view() {
		return chart.getDataView(0);
	}

	public Dimension getPreferredSize() {
		ChartDataView v = view();
		int n = v.getNumSeries();
		if (n == 0)
			return new Dimension(0, 0);
		FontMetrics fm = getFontMetrics(getFont());
		Insets in = getInsets();
		int lineH = Math.max(fm.getHeight(), SWATCH) + 2;
		int w = 0, h = 0;
		for (int s = 0; s < n; s++) {
			int itemW = SWATCH + GAP + fm.stringWidth(v.getSeriesLabel(s)) + GAP;
			if (orientation == VERTICAL) {
				w = Math.max(w, itemW);
				h += lineH;
			} else {
				w += itemW;
				h = lineH;
			}
		}
		return new Dimension(w + in.left + in.right + 2 * GAP, h + in.top + in.bottom + 2 * GAP);
	}

	protected void paintComponent(Graphics g) {
		ChartDataView v = view();
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		Insets in = getInsets();
		int lineH = Math.max(fm.getHeight(), SWATCH) + 2;
		int x = in.left + GAP, y = in.top + GAP;
		for (int s = 0; s < v.getNumSeries(); s++) {
			String label = v.getSeriesLabel(s);
			g.setColor(v.getSeries(s).getStyle().getFillColor());
			g.fillRect(x, y + (lineH - SWATCH) / 2, SWATCH, SWATCH);
			g.setColor(getForeground());
			g.drawString(label, x + SWATCH + GAP, y + (lineH + fm.getAscent() - fm.getDescent()) / 2);
			if (orientation == VERTICAL)
				y += lineH;
			else
				x += SWATCH + GAP + fm.stringWidth(label) + GAP;
		}
	}
}
