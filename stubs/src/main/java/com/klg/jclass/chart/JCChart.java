/*
 * Stand-in for com.klg.jclass.chart.JCChart of the commercial JClass chart library (klg45.jar):
 * a Swing component holding a header, a footer, a legend and a chart area that draws its data
 * views (line, scatter, area, bar, stacking bar, pie) plainly. A mouse press on the chart area
 * picks the nearest data point and tells the pick listeners.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JCChart extends JComponent {
	private final JLabel header = new JLabel("", SwingConstants.CENTER);
	private final JLabel footer = new JLabel("", SwingConstants.CENTER);
	private final JCLegend legend;
	private final JCChartArea chartArea;
	private final List<ChartDataView> dataViews = new ArrayList<ChartDataView>();
	private final List<JCPickListener> pickListeners = new ArrayList<JCPickListener>();
	private final Map<Integer, EventTrigger> triggers = new HashMap<Integer, EventTrigger>();
	private final JCChartLabelManager labelManager = new JCChartLabelManager(this);
	private int fillColorIndex;
	private int lineColorIndex;
	private int symbolColorIndex;
	private boolean batched;

	public JCChart() {
		setOpaque(true);
		setBackground(Color.white);
		header.setVisible(false);
		footer.setVisible(false);
		legend = new JCLegend(this);
		chartArea = new JCChartArea(this);
		dataViews.add(new ChartDataView(this));
		add(header);
		add(footer);
		add(legend);
		add(chartArea);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				Point p = e.getPoint();
				if (chartArea.getBounds().contains(p))
					firePick(chartArea.pick(p.x - chartArea.getX(), p.y - chartArea.getY()));
			}
		});
	}

	public JComponent getHeader() {
		return header;
	}

	public JComponent getFooter() {
		return footer;
	}

	public JCLegend getLegend() {
		return legend;
	}

	public JCChartArea getChartArea() {
		return chartArea;
	}

	public JCChartLabelManager getChartLabelManager() {
		return labelManager;
	}

	/** The data view at index, made when there is none yet. */
	public ChartDataView getDataView(int index) {
		while (dataViews.size() <= index)
			dataViews.add(new ChartDataView(this));
		return dataViews.get(index);
	}

	/** A new data view at index, in place of the one there. */
	public ChartDataView addDataView(int index) {
		getDataView(index);
		ChartDataView view = new ChartDataView(this);
		dataViews.set(index, view);
		update();
		return view;
	}

	List<ChartDataView> getDataViews() {
		return dataViews;
	}

	public void addPickListener(JCPickListener l) {
		pickListeners.add(l);
	}

	void firePick(JCDataIndex index) {
		JCPickEvent e = new JCPickEvent(this, index);
		for (JCPickListener l : new ArrayList<JCPickListener>(pickListeners))
			l.pick(e);
	}

	public void setTrigger(int index, EventTrigger trigger) {
		triggers.put(index, trigger);
	}

	public EventTrigger getTrigger(int index) {
		return triggers.get(index);
	}

	public void setFillColorIndex(int i) {
		fillColorIndex = i;
	}

	public void setLineColorIndex(int i) {
		lineColorIndex = i;
	}

	public void setSymbolColorIndex(int i) {
		symbolColorIndex = i;
	}

	public void setBatched(boolean b) {
		batched = b;
		if (!b)
			update();
	}

	public boolean getBatched() {
		return batched;
	}

	/** Lays the chart out again and repaints it (unless batched). */
	public void update() {
		if (batched)
			return;
		revalidate();
		repaint();
	}

	public Dimension getPreferredSize() {
		return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(400, 300);
	}

	public void doLayout() {
		Insets in = getInsets();
		Rectangle r = new Rectangle(in.left, in.top, getWidth() - in.left - in.right, getHeight() - in.top - in.bottom);
		if (header.isVisible()) {
			int h = header.getPreferredSize().height;
			header.setBounds(r.x, r.y, r.width, h);
			r.y += h;
			r.height -= h;
		}
		if (footer.isVisible()) {
			int h = footer.getPreferredSize().height;
			footer.setBounds(r.x, r.y + r.height - h, r.width, h);
			r.height -= h;
		}
		if (legend.isVisible()) {
			Dimension d = legend.getPreferredSize();
			int w = Math.min(d.width, r.width / 2), h = Math.min(d.height, r.height / 2);
			switch (legend.getAnchor()) {
			case JCLegend.NORTH:
				legend.setBounds(r.x + (r.width - d.width) / 2, r.y, Math.min(d.width, r.width), h);
				r.y += h;
				r.height -= h;
				break;
			case JCLegend.SOUTH:
				legend.setBounds(r.x + (r.width - d.width) / 2, r.y + r.height - h, Math.min(d.width, r.width), h);
				r.height -= h;
				break;
			case JCLegend.WEST:
				legend.setBounds(r.x, r.y + (r.height - d.height) / 2, w, Math.min(d.height, r.height));
				r.x += w;
				r.width -= w;
				break;
			default:
				legend.setBounds(r.x + r.width - w, r.y + (r.height - d.height) / 2, w, Math.min(d.height, r.height));
				r.width -= w;
			}
		}
		chartArea.setBounds(r);
	}

	protected void paintComponent(Graphics g) {
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	/** A picture of the chart at its size (its preferred size while it has none). */
	public Image snapshot() {
		if (getWidth() <= 0 || getHeight() <= 0)
			setSize(getPreferredSize());
		doLayout();
		BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		printAll(g);
		g.dispose();
		return image;
	}
}
