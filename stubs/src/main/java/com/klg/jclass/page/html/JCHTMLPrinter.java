/*
 * Stand-in for com.klg.jclass.page.html.JCHTMLPrinter of the commercial JClass page library
 * (klg45.jar): writes a document as one plain HTML page (paragraphs, tables, a rule between
 * pages); images are written as PNG files into the image directory and referred to from there.
 */
package com.klg.jclass.page.html;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPageContent;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.JCTextStyle;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class JCHTMLPrinter extends JCPrinter {
	private final OutputStream out;
	private String imageDirectory;

	public JCHTMLPrinter(OutputStream out) {
		this(out, ".");
	}

	public JCHTMLPrinter(OutputStream out, String imageDirectory) {
		this.out = out;
		this.imageDirectory = imageDirectory;
	}

	public void setImageDirectory(String dir) {
		imageDirectory = dir;
	}

	public String getImageDirectory() {
		return imageDirectory;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String align(int a) {
		return a == JCTextStyle.ALIGN_CENTER ? "center" : a == JCTextStyle.ALIGN_RIGHT ? "right" : "left";
	}

	public void printDocument(JCDocument document) {
		try {
			File dir = new File(imageDirectory == null ? "." : imageDirectory);
			Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
			w.write("<html>\n<head><meta charset=\"UTF-8\"></head>\n<body>\n");
			boolean firstPage = true;
			for (JCPage page : document.getPages()) {
				if (!firstPage)
					w.write("<hr>\n");
				firstPage = false;
				for (JCPageContent.Line line : page.getLines()) {
					if (line.table != null) {
						w.write("<table border=\"1\" align=\"" + align(line.table.getAlignment()) + "\">\n");
						String[][] cells = line.table.getCells();
						for (int r = 0; r < cells.length; r++) {
							String tag = r == 0 && line.table.hasHeader() ? "th" : "td";
							w.write("<tr>");
							for (String c : cells[r])
								w.write("<" + tag + ">" + escape(c) + "</" + tag + ">");
							w.write("</tr>\n");
						}
						w.write("</table>\n");
						continue;
					}
					w.write("<p align=\"" + align(line.alignment) + "\">");
					for (Object run : line.runs) {
						if (run instanceof BufferedImage) {
							BufferedImage im = (BufferedImage) run;
							dir.mkdirs();
							File f = File.createTempFile("image", ".png", dir);
							ImageIO.write(im, "png", f);
							w.write("<img src=\"" + escape(dir.getName() + "/" + f.getName()) + "\" width=\"" + im.getWidth() + "\" height=\""
								+ im.getHeight() + "\">");
						} else
							w.write(escape((String) run));
					}
					w.write("</p>\n");
				}
			}
			w.write("</body>\n</html>\n");
			w.flush();
		} catch (IOException e) {
			throw new RuntimeException("HTML output failed: " + e.getMessage(), e);
		}
	}
}
