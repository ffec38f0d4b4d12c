/*
 * Stand-in for com.klg.jclass.page.pcl.JCPCLPrinter of the commercial JClass page library (klg45.jar):
 * writes a document as plain PCL 5: text at its place on the page, images as dithered 150 dpi
 * black-and-white raster graphics. Table borders are left out.
 */
package com.klg.jclass.page.pcl;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPageContent;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class JCPCLPrinter extends JCPrinter {
	private static final int DPI = 150;
	private static final int[][] BAYER = {{0, 8, 2, 10}, {12, 4, 14, 6}, {3, 11, 1, 9}, {15, 7, 13, 5}};

	private final OutputStream out;

	public JCPCLPrinter(OutputStream out) {
		this.out = out;
	}

	private static byte[] ascii(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	private static String cursor(double x, double y) {
		// PCL units of 1/300 inch from the top-left corner of the logical page
		return "\u001b*p" + Math.round(x * 300 / 72) + "x" + Math.round(y * 300 / 72) + "Y";
	}

	public void printDocument(JCDocument document) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(ascii("\u001bE"));
			boolean first = true;
			for (JCPageContent.Sheet sheet : JCPageContent.layout(document)) {
				if (!first)
					b.write('\f');
				first = false;
				for (JCPageContent.Op op : sheet.ops) {
					if (op.what instanceof String) {
						b.write(ascii(cursor(op.x, op.y)));
						b.write(ascii((String) op.what));
					} else if (op.what instanceof BufferedImage) {
						int w = Math.max(1, (int) Math.round(op.width * DPI / 72)), h = Math.max(1, (int) Math.round(op.height * DPI / 72));
						BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
						Graphics2D g = im.createGraphics();
						g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
						g.drawImage((BufferedImage) op.what, 0, 0, w, h, null);
						g.dispose();
						b.write(ascii(cursor(op.x, op.y) + "\u001b*t" + DPI + "R\u001b*r" + w + "S\u001b*r1A"));
						byte[] row = new byte[(w + 7) / 8];
						for (int y = 0; y < h; y++) {
							java.util.Arrays.fill(row, (byte) 0);
							for (int x = 0; x < w; x++) {
								int p = im.getRGB(x, y);
								int lum = (((p >> 16) & 255) * 30 + ((p >> 8) & 255) * 59 + (p & 255) * 11) / 100;
								if (lum * 16 / 256 <= BAYER[y % 4][x % 4] && lum < 250)
									row[x / 8] |= 0x80 >> (x % 8);
							}
							b.write(ascii("\u001b*b" + row.length + "W"));
							b.write(row);
						}
						b.write(ascii("\u001b*rB"));
					}
				}
			}
			b.write(ascii("\f\u001bE"));
			out.write(b.toByteArray());
			out.flush();
		} catch (IOException e) {
			throw new RuntimeException("PCL output failed: " + e.getMessage(), e);
		}
	}
}
