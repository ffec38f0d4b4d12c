/*
 * Stand-in for com.klg.jclass.swing.gauge.JCGauge of the commercial JClass gauge library (klg45.jar):
 * a Swing component with a scale, its needles and a centre; subclasses draw it.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

public abstract class JCGauge extends JComponent {
	protected JCScale scale;
	protected final Vector needles = new Vector();
	protected final JCCenter center = new JCCenter(this);
	private boolean repaintEnabled = true;

	protected JCGauge() {
		setOpaque(true);
		setBackground(Color.white);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public JCScale getScale() {
		return scale;
	}

	/** The needles, first the one made with the gauge. */
	public Vector getNeedles() {
		return needles;
	}

	public JCCenter getCenter() {
		return center;
	}

	public void setRepaintEnabled(boolean b) {
		repaintEnabled = b;
		if (b)
			repaint();
	}

	public boolean getRepaintEnabled() {
		return repaintEnabled;
	}

	public void repaint(long tm, int x, int y, int width, int height) {
		if (repaintEnabled)
			super.repaint(tm, x, y, width, height);
	}

	/** The tool tip of the first needle that has one. */
	public String getToolTipText(MouseEvent e) {
		for (Object o : needles) {
			String s = ((JCNeedle) o).getToolTipText();
			if (s != null)
				return s;
		}
		return super.getToolTipText(e);
	}

	public Dimension getPreferredSize() {
		return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(200, 150);
	}
}
