/*
 * Stand-in for com.klg.jclass.chart.JCChartArea of the commercial JClass chart library (klg45.jar):
 * the part of the chart that draws the first data view (axes, grid, bars/lines/areas/points or
 * pies, and the chart labels attached to data points) and finds the point under the mouse.
 * Depth, elevation and rotation are kept; the drawing is flat.
 */
package com.klg.jclass.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.UIManager;

public class JCChartArea extends JComponent {
	private final JCChart chart;
	private final CellRendererPane labelPane = new CellRendererPane();
	private int depth;
	private int elevation;
	private int rotation;

	/** Where and at what scale the data view is drawn. */
	private static class Plot {
		Rectangle r;
		int points;
		double min, max;
		boolean pie;
	}

	JCChartArea(JCChart chart) {
		this.chart = chart;
		setFont(UIManager.getFont("Label.font"));
		setForeground(Color.black);
		add(labelPane);
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public int getDepth() {
		return depth;
	}

	public void setElevation(int elevation) {
		this.elevation = elevation;
	}

	public int getElevation() {
		return elevation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}

	private ChartDataView view() {
		return chart.getDataView(0);
	}

	private static String format(double v) {
		return new DecimalFormat("#,##0.##").format(v);
	}

	private Plot plot(FontMetrics fm) {
		ChartDataView v = view();
		Insets in = getInsets();
		Plot p = new Plot();
		p.points = v.getNumPoints();
		p.pie = v.getChartType() == ChartDataView.PIE;
		Rectangle r = new Rectangle(in.left + 8, in.top + 8, getWidth() - in.left - in.right - 16, getHeight() - in.top - in.bottom - 16);
		if (p.pie) {
			p.r = r;
			return p;
		}
		boolean stacked = v.getChartType() == ChartDataView.STACKING_BAR;
		double min = v.getYAxis().getOrigin(), max = min;
		for (int pt = 0; pt < p.points; pt++) {
			double pos = 0, neg = 0;
			for (int s = 0; s < v.getNumSeries(); s++) {
				double y = v.getValue(s, pt);
				if (Double.isNaN(y))
					continue;
				if (stacked) {
					if (y > 0)
						pos += y;
					else
						neg += y;
					min = Math.min(min, neg);
					max = Math.max(max, pos);
				} else {
					min = Math.min(min, y);
					max = Math.max(max, y);
				}
			}
		}
		if (max <= min)
			max = min + 1;
		double step = niceStep((max - min) / 5);
		p.min = Math.floor(min / step) * step;
		p.max = Math.ceil(max / step) * step;

		int labelW = 0;
		for (double t = p.min; t <= p.max + step / 2; t += step)
			labelW = Math.max(labelW, fm.stringWidth(format(t)) + 6);
		int left = labelW, bottom = fm.getHeight() + 4;
		JCAxisTitle yt = v.getYAxis().getTitle(), xt = v.getXAxis().getTitle();
		if (shown(yt))
			left += yt.getRotation() != 0 ? fm.getHeight() + 4 : fm.stringWidth(yt.getText()) + 6;
		if (v.getXAxis().getAnnotationRotation() != 0) {
			int w = 0;
			for (int pt = 0; pt < p.points; pt++)
				w = Math.max(w, fm.stringWidth(xLabel(v, pt)));
			bottom = Math.min(w + 6, r.height / 3);
		}
		if (shown(xt))
			bottom += fm.getHeight() + 4;
		p.r = new Rectangle(r.x + left, r.y + fm.getAscent() / 2, Math.max(1, r.width - left), Math.max(1, r.height - bottom - fm.getAscent() / 2));
		return p;
	}

	private static boolean shown(JCAxisTitle t) {
		return t != null && t.isVisible() && t.getText() != null && t.getText().length() > 0;
	}

	private static double niceStep(double raw) {
		double mag = Math.pow(10, Math.floor(Math.log10(raw)));
		double f = raw / mag;
		return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * mag;
	}

	private static String xLabel(ChartDataView v, int pt) {
		String s = v.getPointLabel(pt);
		return s != null ? s : String.valueOf(pt + 1);
	}

	private int xCenter(Plot p, int pt) {
		double slot = (double) p.r.width / Math.max(1, p.points);
		double off = (pt + 0.5) * slot;
		return (int) Math.round(view().getXAxis().isReversed() ? p.r.x + p.r.width - off : p.r.x + off);
	}

	private int yPos(Plot p, double y) {
		double f = (y - p.min) / (p.max - p.min) * p.r.height;
		return (int) Math.round(view().getYAxis().isReversed() ? p.r.y + f : p.r.y + p.r.height - f);
	}

	private double base(Plot p) {
		return Math.max(p.min, Math.min(p.max, view().getYAxis().getOrigin()));
	}

	/** The bar of a series at a point: x, width, and the two y values it spans. */
	private double[] bar(Plot p, int s, int pt) {
		ChartDataView v = view();
		double slot = (double) p.r.width / Math.max(1, p.points);
		double y = v.getValue(s, pt);
		if (v.getChartType() == ChartDataView.STACKING_BAR) {
			double from = base(p);
			for (int i = 0; i < s; i++) {
				double o = v.getValue(i, pt);
				if (!Double.isNaN(o) && (o > 0) == (y > 0))
					from += o;
			}
			double w = slot * 0.6;
			return new double[] {xCenter(p, pt) - w / 2, w, from, from + y};
		}
		double w = slot * 0.8 / Math.max(1, v.getNumSeries());
		int idx = view().getXAxis().isReversed() ? v.getNumSeries() - 1 - s : s;
		return new double[] {xCenter(p, pt) - slot * 0.4 + idx * w, w, base(p), y};
	}

	private boolean isBar(ChartDataView v) {
		return v.getChartType() == ChartDataView.BAR || v.getChartType() == ChartDataView.STACKING_BAR;
	}

	/** The screen point of a data point (the top of its bar, the middle of its pie slice). */
	Point position(Plot p, int s, int pt) {
		ChartDataView v = view();
		double y = v.getValue(s, pt);
		if (Double.isNaN(y))
			return null;
		if (p.pie) {
			double[] slice = slice(p, s, pt);
			if (slice == null)
				return null;
			double mid = Math.toRadians(slice[3] + slice[4] / 2);
			return new Point((int) (slice[0] + Math.cos(mid) * slice[2] * 0.6), (int) (slice[1] - Math.sin(mid) * slice[2] * 0.6));
		}
		if (isBar(v)) {
			double[] b = bar(p, s, pt);
			return new Point((int) (b[0] + b[1] / 2), yPos(p, b[3]));
		}
		return new Point(xCenter(p, pt), yPos(p, y));
	}

	/** Pie slice of series s in the pie of point pt: centre x, centre y, radius, start angle, extent. */
	private double[] slice(Plot p, int s, int pt) {
		ChartDataView v = view();
		double total = 0, before = 0;
		for (int i = 0; i < v.getNumSeries(); i++) {
			double y = v.getValue(i, pt);
			if (!Double.isNaN(y) && y > 0) {
				total += y;
				if (i < s)
					before += y;
			}
		}
		double y = v.getValue(s, pt);
		if (total <= 0 || Double.isNaN(y) || y <= 0)
			return null;
		double cell = (double) p.r.width / Math.max(1, p.points);
		double radius = Math.max(1, Math.min(cell, p.r.height) / 2 - 10);
		double cx = p.r.x + cell * (pt + 0.5), cy = p.r.y + p.r.height / 2.0;
		return new double[] {cx, cy, radius, 90 - 360 * (before + y) / total, 360 * y / total};
	}

	protected void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		ChartDataView v = view();
		Plot p = plot(fm);
		if (p.pie)
			paintPies(g, p, fm);
		else
			paintAxes(g, p, fm);
		for (JCChartLabel label : chart.getChartLabelManager().getChartLabels()) {
			JCDataIndex di = label.getDataIndex();
			if (label.getAttachMethod() != JCChartLabel.ATTACH_DATAINDEX || di == null || di.getDataView() != v
					|| di.getSeriesIndex() >= v.getNumSeries())
				continue;
			Point at = position(p, di.getSeriesIndex(), di.getPoint());
			if (at == null)
				continue;
			JComponent c = label.getComponent();
			java.awt.Dimension d = c.getPreferredSize();
			labelPane.paintComponent(g, c, this, at.x - d.width / 2, at.y - d.height - 2, d.width, d.height, true);
		}
		g.dispose();
	}

	private void paintPies(Graphics2D g, Plot p, FontMetrics fm) {
		ChartDataView v = view();
		for (int pt = 0; pt < p.points; pt++) {
			for (int s = 0; s < v.getNumSeries(); s++) {
				double[] sl = slice(p, s, pt);
				if (sl == null)
					continue;
				int x = (int) (sl[0] - sl[2]), y = (int) (sl[1] - sl[2]), d = (int) (2 * sl[2]);
				g.setColor(v.getSeries(s).getStyle().getFillColor());
				g.fillArc(x, y, d, d, (int) Math.round(sl[3]), (int) Math.ceil(sl[4]));
				g.setColor(Color.darkGray);
				g.drawArc(x, y, d, d, (int) Math.round(sl[3]), (int) Math.ceil(sl[4]));
			}
			if (p.points > 1) {
				String label = xLabel(v, pt);
				double cell = (double) p.r.width / p.points;
				g.setColor(getForeground());
				g.drawString(label, (int) (p.r.x + cell * (pt + 0.5)) - fm.stringWidth(label) / 2, p.r.y + p.r.height);
			}
		}
	}

	private void paintAxes(Graphics2D g, Plot p, FontMetrics fm) {
		ChartDataView v = view();
		JCAxis xa = v.getXAxis(), ya = v.getYAxis();
		double step = niceStep((p.max - p.min) / 5);
		// grid and y annotation
		for (double t = p.min; t <= p.max + step / 2; t += step) {
			int y = yPos(p, t);
			if (ya.isGridVisible()) {
				g.setColor(Color.lightGray);
				g.drawLine(p.r.x, y, p.r.x + p.r.width, y);
			}
			g.setColor(getForeground());
			String s = format(t);
			g.drawString(s, p.r.x - fm.stringWidth(s) - 4, y + fm.getAscent() / 2 - 1);
		}
		for (int pt = 0; pt < p.points; pt++) {
			int x = xCenter(p, pt);
			if (xa.isGridVisible()) {
				g.setColor(Color.lightGray);
				g.drawLine(x, p.r.y, x, p.r.y + p.r.height);
			}
			g.setColor(getForeground());
			String s = xLabel(v, pt);
			int y = p.r.y + p.r.height + 2;
			if (xa.getAnnotationRotation() != 0) {
				AffineTransform old = g.getTransform();
				g.rotate(-Math.PI / 2, x, y);
				g.drawString(s, x - fm.stringWidth(s), y + fm.getAscent() / 2 - 1);
				g.setTransform(old);
			} else
				g.drawString(s, x - fm.stringWidth(s) / 2, y + fm.getAscent());
		}
		// data
		int n = v.getNumSeries();
		int type = v.getChartType();
		for (int s = type == ChartDataView.AREA ? n - 1 : 0; s >= 0 && s < n; s += type == ChartDataView.AREA ? -1 : 1) {
			JCChartStyle st = v.getSeries(s).getStyle();
			if (isBar(v)) {
				for (int pt = 0; pt < p.points; pt++) {
					if (Double.isNaN(v.getValue(s, pt)))
						continue;
					double[] b = bar(p, s, pt);
					int y1 = yPos(p, b[2]), y2 = yPos(p, b[3]);
					Rectangle r = new Rectangle((int) b[0], Math.min(y1, y2), Math.max(1, (int) b[1]), Math.abs(y1 - y2));
					g.setColor(st.getFillColor());
					g.fill(r);
					g.setColor(Color.darkGray);
					g.draw(r);
				}
			} else if (type == ChartDataView.AREA) {
				Polygon poly = new Polygon();
				int yb = yPos(p, base(p));
				poly.addPoint(xCenter(p, 0), yb);
				for (int pt = 0; pt < p.points; pt++) {
					double y = v.getValue(s, pt);
					poly.addPoint(xCenter(p, pt), yPos(p, Double.isNaN(y) ? base(p) : y));
				}
				poly.addPoint(xCenter(p, p.points - 1), yb);
				g.setColor(st.getFillColor());
				g.fill(poly);
			} else {
				Point last = null;
				for (int pt = 0; pt < p.points; pt++) {
					Point at = position(p, s, pt);
					if (at != null && type != ChartDataView.SCATTER_PLOT && last != null) {
						g.setColor(st.getLineColor());
						g.setStroke(new BasicStroke(2));
						g.drawLine(last.x, last.y, at.x, at.y);
						g.setStroke(new BasicStroke(1));
					}
					if (at != null) {
						g.setColor(st.getSymbolColor());
						g.fillRect(at.x - 3, at.y - 3, 7, 7);
					}
					last = at;
				}
			}
		}
		// axes and titles
		g.setColor(getForeground());
		g.drawLine(p.r.x, p.r.y, p.r.x, p.r.y + p.r.height);
		int yb = yPos(p, base(p));
		g.drawLine(p.r.x, yb, p.r.x + p.r.width, yb);
		JCAxisTitle xt = xa.getTitle(), yt = ya.getTitle();
		if (shown(xt))
			g.drawString(xt.getText(), p.r.x + (p.r.width - fm.stringWidth(xt.getText())) / 2, getHeight() - getInsets().bottom - fm.getDescent() - 8);
		if (shown(yt)) {
			int x = getInsets().left + 8;
			if (yt.getRotation() != 0) {
				AffineTransform old = g.getTransform();
				int cy = p.r.y + p.r.height / 2;
				g.rotate(-Math.PI / 2, x + fm.getAscent(), cy);
				g.drawString(yt.getText(), x + fm.getAscent() - fm.stringWidth(yt.getText()) / 2, cy);
				g.setTransform(old);
			} else
				g.drawString(yt.getText(), x, p.r.y + p.r.height / 2);
		}
	}

	/** The data point at (x, y): the slice under it, or the nearest point of the nearest column. */
	JCDataIndex pick(int x, int y) {
		ChartDataView v = view();
		Plot p = plot(getFontMetrics(getFont()));
		if (p.points == 0 || v.getNumSeries() == 0 || !p.r.contains(x, y))
			return new JCDataIndex(chart, null, null, -1, -1);
		if (p.pie) {
			for (int pt = 0; pt < p.points; pt++)
				for (int s = 0; s < v.getNumSeries(); s++) {
					double[] sl = slice(p, s, pt);
					if (sl == null || Math.hypot(x - sl[0], y - sl[1]) > sl[2])
						continue;
					double a = Math.toDegrees(Math.atan2(sl[1] - y, x - sl[0]));
					for (double k = -720; k <= 720; k += 360)
						if (a + k >= sl[3] && a + k <= sl[3] + sl[4])
							return new JCDataIndex(this, v, v.getSeries(s), s, pt);
				}
			return new JCDataIndex(chart, null, null, -1, -1);
		}
		int best = 0;
		for (int pt = 1; pt < p.points; pt++)
			if (Math.abs(xCenter(p, pt) - x) < Math.abs(xCenter(p, best) - x))
				best = pt;
		int bestS = 0;
		double dist = Double.MAX_VALUE;
		for (int s = 0; s < v.getNumSeries(); s++) {
			Point at = position(p, s, best);
			if (at != null && Math.hypot(at.x - x, at.y - y) < dist) {
				dist = Math.hypot(at.x - x, at.y - y);
				bestS = s;
			}
		}
		return new JCDataIndex(this, v, v.getSeries(bestS), bestS, best);
	}
}
