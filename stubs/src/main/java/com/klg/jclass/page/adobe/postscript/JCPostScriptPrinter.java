/*
 * Stand-in for com.klg.jclass.page.adobe.postscript.JCPostScriptPrinter of the commercial JClass page
 * library (klg45.jar): writes a document as plain PostScript (standard fonts, RGB images, lines).
 */
package com.klg.jclass.page.adobe.postscript;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPageContent;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.adobe.JCAdobeFontMap;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

public class JCPostScriptPrinter extends JCPrinter {
	private final OutputStream out;

	public JCPostScriptPrinter(OutputStream out) {
		this.out = out;
	}

	private static String num(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	public void printDocument(JCDocument document) {
		List<JCPageContent.Sheet> sheets = JCPageContent.layout(document);
		try {
			Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
			JCPageContent.Sheet first = sheets.get(0);
			w.write("%!PS-Adobe-3.0\n%%Pages: " + sheets.size() + "\n%%BoundingBox: 0 0 " + (int) first.width + " " + (int) first.height
				+ "\n%%EndComments\n");
			int n = 0;
			for (JCPageContent.Sheet sheet : sheets) {
				w.write("%%Page: " + (++n) + " " + n + "\n0.5 setlinewidth\n");
				for (JCPageContent.Op op : sheet.ops) {
					double y = sheet.height - op.y;
					if (op.what instanceof BufferedImage) {
						BufferedImage im = (BufferedImage) op.what;
						w.write("gsave " + num(op.x) + " " + num(y - op.height) + " translate " + num(op.width) + " " + num(op.height) + " scale\n");
						w.write("/picstr " + im.getWidth() * 3 + " string def\n" + im.getWidth() + " " + im.getHeight() + " 8 [" + im.getWidth()
							+ " 0 0 -" + im.getHeight() + " 0 " + im.getHeight() + "] {currentfile picstr readhexstring pop} false 3 colorimage\n");
						for (int py = 0; py < im.getHeight(); py++) {
							StringBuilder row = new StringBuilder();
							for (int px = 0; px < im.getWidth(); px++)
								row.append(String.format("%06x", im.getRGB(px, py) & 0xffffff));
							w.write(row.append('\n').toString());
						}
						w.write("grestore\n");
					} else if (op.what instanceof String) {
						StringBuilder s = new StringBuilder();
						for (char c : ((String) op.what).toCharArray())
							s.append(c == '(' || c == ')' || c == '\\' ? "\\" + c : c < 256 && c >= 32 ? String.valueOf(c) : "?");
						w.write("/" + JCAdobeFontMap.getAdobeName(op.font) + " findfont " + num(op.font.getSize2D()) + " scalefont setfont "
							+ num(op.x) + " " + num(y) + " moveto (" + s + ") show\n");
					} else
						w.write("newpath " + num(op.x) + " " + num(y) + " moveto " + num(op.x + op.width) + " " + num(y - op.height) + " lineto stroke\n");
				}
				w.write("showpage\n");
			}
			w.write("%%EOF\n");
			w.flush();
		} catch (IOException e) {
			throw new RuntimeException("PostScript output failed: " + e.getMessage(), e);
		}
	}
}
