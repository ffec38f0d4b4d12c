/*
 * Part of the stand-in for the commercial JClass page library (klg45.jar); not a class of that
 * library. It holds what a flow puts on a page (lines of text runs and images, tables), lays a
 * document out on pages (one-inch margins, lines that do not fit go to a new page) and draws a
 * laid-out page on a Graphics2D. The printers write the laid-out pages in their own formats.
 */
package com.klg.jclass.page;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.RootPaneContainer;

public class JCPageContent {
	public static final double MARGIN = 72;
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	/** A line of a page: text runs and images side by side, or a table. */
	public static class Line {
		public final int alignment;
		public final Font font;
		public final List<Object> runs = new ArrayList<Object>();
		public JCPageTable table;

		Line(int alignment, Font font) {
			this.alignment = alignment;
			this.font = font;
		}
	}

	/** Something drawn at a place on a laid-out page (points, y downwards from the top). */
	public static class Op {
		public final double x, y, width, height;
		/** Text (x, y is its baseline), an image, or null for a line from (x, y) to (x + width, y + height). */
		public final Object what;
		public final Font font;

		Op(double x, double y, double width, double height, Object what, Font font) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.what = what;
			this.font = font;
		}
	}

	/** A laid-out page: its size and what is drawn on it. */
	public static class Sheet {
		public final double width, height;
		public final List<Op> ops = new ArrayList<Op>();

		Sheet(double width, double height) {
			this.width = width;
			this.height = height;
		}
	}

	/** A picture of a component as it is now (of the content of a frame or dialog). */
	public static BufferedImage picture(Component c) {
		if (c instanceof RootPaneContainer)
			c = ((RootPaneContainer) c).getContentPane();
		if (c.getWidth() <= 0 || c.getHeight() <= 0)
			c.setSize(c.getPreferredSize());
		if (c.isDisplayable())
			c.validate();
		else
			layoutTree(c);
		BufferedImage image = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		c.printAll(g);
		g.dispose();
		return image;
	}

	private static void layoutTree(Component c) {
		if (c instanceof Container) {
			((Container) c).doLayout();
			for (Component child : ((Container) c).getComponents())
				layoutTree(child);
		}
	}

	public static BufferedImage toBufferedImage(Image image) {
		if (image instanceof BufferedImage)
			return (BufferedImage) image;
		image = new ImageIcon(image).getImage(); // waits until the image is loaded
		BufferedImage b = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = b.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, b.getWidth(), b.getHeight());
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return b;
	}

	public static double textWidth(String s, Font font) {
		return font.getStringBounds(s, FRC).getWidth();
	}

	/** Lays the document out: each page of the document starts a sheet; lines that overflow start another. */
	public static List<Sheet> layout(JCDocument document) {
		List<Sheet> sheets = new ArrayList<Sheet>();
		double pw = document.getPageSize().getWidth().getAs(JCUnit.POINTS), ph = document.getPageSize().getHeight().getAs(JCUnit.POINTS);
		double width = pw - 2 * MARGIN, bottom = ph - MARGIN;
		for (JCPage page : document.getPages()) {
			Sheet sheet = new Sheet(pw, ph);
			sheets.add(sheet);
			double y = MARGIN;
			for (Line line : page.getLines()) {
				double lh = line.font.getSize2D() * 1.2;
				if (line.table != null) {
					String[][] cells = line.table.getCells();
					int cols = cells.length == 0 ? 0 : cells[0].length;
					double[] cw = new double[cols];
					for (String[] row : cells)
						for (int c = 0; c < cols; c++)
							cw[c] = Math.min(width / Math.max(1, cols) * 2, Math.max(cw[c], textWidth(row[c], line.font) + 6));
					double total = 0;
					for (double w : cw)
						total += w;
					double scale = total > width ? width / total : 1;
					double x0 = MARGIN + offset(line.alignment, width - total * scale);
					for (String[] row : cells) {
						if (y + lh > bottom && y > MARGIN) {
							sheet = new Sheet(pw, ph);
							sheets.add(sheet);
							y = MARGIN;
						}
						double x = x0;
						for (int c = 0; c < cols; c++) {
							sheet.ops.add(new Op(x + 3, y + lh - 4, cw[c] * scale - 6, 0, row[c], line.font));
							sheet.ops.add(new Op(x, y, 0, lh, null, null));
							x += cw[c] * scale;
						}
						sheet.ops.add(new Op(x, y, 0, lh, null, null));
						sheet.ops.add(new Op(x0, y, x - x0, 0, null, null));
						sheet.ops.add(new Op(x0, y + lh, x - x0, 0, null, null));
						y += lh;
					}
					continue;
				}
				double lw = 0, lineH = line.runs.isEmpty() ? lh : 0;
				List<double[]> sizes = new ArrayList<double[]>();
				for (Object run : line.runs) {
					double[] wh;
					if (run instanceof BufferedImage) {
						BufferedImage im = (BufferedImage) run;
						double f = Math.min(1, Math.min(width / im.getWidth(), (bottom - MARGIN) / im.getHeight()));
						wh = new double[] {im.getWidth() * f, im.getHeight() * f};
					} else
						wh = new double[] {textWidth((String) run, line.font), lh};
					sizes.add(wh);
					lw += wh[0];
					lineH = Math.max(lineH, wh[1]);
				}
				if (y + lineH > bottom && y > MARGIN) {
					sheet = new Sheet(pw, ph);
					sheets.add(sheet);
					y = MARGIN;
				}
				double x = MARGIN + offset(line.alignment, width - lw);
				for (int i = 0; i < line.runs.size(); i++) {
					Object run = line.runs.get(i);
					double[] wh = sizes.get(i);
					if (run instanceof BufferedImage)
						sheet.ops.add(new Op(x, y + lineH - wh[1], wh[0], wh[1], run, null));
					else
						sheet.ops.add(new Op(x, y + lineH - lh * 0.25, wh[0], 0, run, line.font));
					x += wh[0];
				}
				y += lineH;
			}
		}
		return sheets;
	}

	private static double offset(int alignment, double free) {
		if (free <= 0)
			return 0;
		return alignment == JCTextStyle.ALIGN_CENTER ? free / 2 : alignment == JCTextStyle.ALIGN_RIGHT ? free : 0;
	}

	/** Draws a laid-out page, at 1 pixel per point times the graphics' own scale. */
	public static void paint(Graphics2D g, Sheet sheet) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.white);
		g.fill(new java.awt.geom.Rectangle2D.Double(0, 0, sheet.width, sheet.height));
		g.setColor(Color.black);
		for (Op op : sheet.ops) {
			if (op.what instanceof BufferedImage) {
				BufferedImage im = (BufferedImage) op.what;
				g.drawImage(im, (int) op.x, (int) op.y, (int) Math.round(op.width), (int) Math.round(op.height), null);
			} else if (op.what instanceof String) {
				g.setFont(op.font);
				g.drawString((String) op.what, (float) op.x, (float) op.y);
			} else
				g.draw(new java.awt.geom.Line2D.Double(op.x, op.y, op.x + op.width, op.y + op.height));
		}
	}
}
