/*
 * Stand-in for com.klg.jclass.swing.gauge.JCCircularGauge of the commercial JClass gauge library
 * (klg45.jar): a dial (full, top half or an upper quarter circle) with its scale, coloured ranges,
 * ticks and labels, needles and hub, drawn plainly.
 */
package com.klg.jclass.swing.gauge;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.text.DecimalFormat;

import javax.swing.UIManager;

public class JCCircularGauge extends JCGauge {
	/** The arc a gauge type covers: start angle (counter-clockwise from 3 o'clock) and extent, clockwise. */
	public enum GaugeType {
		FULL_CIRCLE(90, 360), TOP_HALF_CIRCLE(180, 180), UPPER_LEFT_QUARTER_CIRCLE(180, 90), UPPER_RIGHT_QUARTER_CIRCLE(90, 90);

		final double start, extent;

		GaugeType(double start, double extent) {
			this.start = start;
			this.extent = extent;
		}
	}

	private GaugeType gaugeType = GaugeType.FULL_CIRCLE;

	public JCCircularGauge() {
		scale = new JCCircularScale(this);
		needles.add(new JCNeedle(this));
		setFont(UIManager.getFont("Label.font"));
	}

	public void setGaugeType(GaugeType type) {
		gaugeType = type;
		repaint();
	}

	public GaugeType getGaugeType() {
		return gaugeType;
	}

	protected void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		Insets in = getInsets();
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		DecimalFormat df = new DecimalFormat("#,##0.##");
		int marginX = Math.max(fm.stringWidth(df.format(scale.getMin())), fm.stringWidth(df.format(scale.getMax()))) + 4;
		int margin = fm.getHeight() + 4;
		double w = getWidth() - in.left - in.right - 2 * marginX, h = getHeight() - in.top - in.bottom - 2 * margin;
		double r, cx, cy;
		switch (gaugeType) {
		case TOP_HALF_CIRCLE:
			r = Math.min(w / 2, h);
			cx = in.left + marginX + w / 2;
			cy = in.top + margin + (h + r) / 2;
			break;
		case UPPER_LEFT_QUARTER_CIRCLE:
			r = Math.min(w, h);
			cx = in.left + marginX + (w + r) / 2;
			cy = in.top + margin + (h + r) / 2;
			break;
		case UPPER_RIGHT_QUARTER_CIRCLE:
			r = Math.min(w, h);
			cx = in.left + marginX + (w - r) / 2;
			cy = in.top + margin + (h + r) / 2;
			break;
		default:
			r = Math.min(w, h) / 2;
			cx = in.left + marginX + w / 2;
			cy = in.top + margin + h / 2;
		}
		if (r <= 0) {
			g.dispose();
			return;
		}
		JCCircularScale sc = (JCCircularScale) scale;
		double start = gaugeType.start, extent = gaugeType.extent;
		// face
		g.setColor(new Color(240, 240, 240));
		if (sc.getPaintCompleteBackground())
			g.fill(new Ellipse2D.Double(cx - r, cy - r, 2 * r, 2 * r));
		else
			g.fill(new Arc2D.Double(cx - r, cy - r, 2 * r, 2 * r, start, -extent, Arc2D.PIE));
		// ranges
		for (Object o : sc.getRanges()) {
			JCCircularRange rg = (JCCircularRange) o;
			double a1 = sc.angle(rg.getStart(), start, extent), a2 = sc.angle(rg.getStop(), start, extent);
			double ro = r * rg.getOuterRadius(), ri = r * rg.getInnerRadius();
			Area band = new Area(new Arc2D.Double(cx - ro, cy - ro, 2 * ro, 2 * ro, a1, a2 - a1, Arc2D.PIE));
			band.subtract(new Area(new Ellipse2D.Double(cx - ri, cy - ri, 2 * ri, 2 * ri)));
			g.setColor(rg.getColor());
			g.fill(band);
		}
		// outline, ticks and labels
		g.setColor(Color.darkGray);
		g.draw(new Arc2D.Double(cx - r, cy - r, 2 * r, 2 * r, start, -extent, Arc2D.OPEN));
		JCCircularTick tick = sc.getTicks().isEmpty() ? null : (JCCircularTick) sc.getTicks().firstElement();
		int count = tick == null ? 10 : tick.getCount();
		for (int i = 0; i <= count; i++) {
			if (extent == 360 && i == count)
				break;
			double v = sc.getMin() + (sc.getMax() - sc.getMin()) * i / count;
			double a = Math.toRadians(sc.angle(v, start, extent));
			double cos = Math.cos(a), sin = -Math.sin(a);
			g.drawLine((int) (cx + cos * r * 0.88), (int) (cy + sin * r * 0.88), (int) (cx + cos * r), (int) (cy + sin * r));
			if (tick == null || i % tick.getLabelEvery() == 0) {
				String s = df.format(v);
				double lx = cx + cos * (r + 4), ly = cy + sin * (r + 4);
				g.drawString(s, (int) (lx - fm.stringWidth(s) * (1 - cos) / 2), (int) (ly + fm.getAscent() * (1 + sin) / 2));
			}
		}
		// needles and hub
		for (Object o : needles) {
			JCNeedle n = (JCNeedle) o;
			double a = Math.toRadians(sc.angle(n.getValue(), start, extent));
			double cos = Math.cos(a), sin = -Math.sin(a);
			double len = r * 0.85;
			g.setColor(n.getForeground());
			if (n.getNeedleStyle() == JCNeedleStyle.POINTER) {
				double hw = n.getNeedleWidth() / 2.0;
				Polygon poly = new Polygon();
				poly.addPoint((int) (cx - sin * hw), (int) (cy + cos * hw));
				poly.addPoint((int) (cx + cos * len), (int) (cy + sin * len));
				poly.addPoint((int) (cx + sin * hw), (int) (cy - cos * hw));
				g.fill(poly);
			} else {
				g.setStroke(new BasicStroke(n.getNeedleWidth()));
				g.drawLine((int) cx, (int) cy, (int) (cx + cos * len), (int) (cy + sin * len));
				g.setStroke(new BasicStroke(1));
			}
		}
		double hub = Math.max(2, r * center.getRadius());
		g.setColor(Color.black);
		g.fill(new Ellipse2D.Double(cx - hub, cy - hub, 2 * hub, 2 * hub));
		g.dispose();
	}
}
