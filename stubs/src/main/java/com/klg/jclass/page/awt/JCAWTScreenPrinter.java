/*
 * Stand-in for com.klg.jclass.page.awt.JCAWTScreenPrinter of the commercial JClass page library
 * (klg45.jar): prints a document on a printer of the system through java.awt.print, after the
 * print dialog; the previewer draws pages through it.
 */
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPageContent;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.List;

public class JCAWTScreenPrinter extends JCPrinter {
	public JCAWTScreenPrinter() {
	}

	public void printDocument(JCDocument document) {
		final List<JCPageContent.Sheet> sheets = JCPageContent.layout(document);
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(new Printable() {
			public int print(java.awt.Graphics g, PageFormat pf, int index) {
				if (index >= sheets.size())
					return NO_SUCH_PAGE;
				Graphics2D g2 = (Graphics2D) g;
				JCPageContent.Sheet sheet = sheets.get(index);
				// the sheet is laid out for the whole paper; scale it into the printable area
				double f = Math.min(pf.getImageableWidth() / sheet.width, pf.getImageableHeight() / sheet.height);
				g2.translate(pf.getImageableX(), pf.getImageableY());
				g2.scale(f, f);
				JCPageContent.paint(g2, sheet);
				return PAGE_EXISTS;
			}
		});
		try {
			if (job.printDialog())
				job.print();
		} catch (PrinterException e) {
			System.err.println("Printing failed: " + e.getMessage());
		}
	}
}
