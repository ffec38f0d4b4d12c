/*
 * Stand-in for com.klg.jclass.page.JCDocument of the commercial JClass page library (klg45.jar):
 * pages of a given size filled by a JCFlow, and the printer they are printed on.
 */
package com.klg.jclass.page;

import java.util.ArrayList;
import java.util.List;

public class JCDocument {
	/** A blank US letter page, 8.5 by 11 inches. */
	public static final JCUnit.Dimension BLANK_8p5X11 = new JCUnit.Dimension(JCUnit.INCHES, 8.5, 11);

	private final JCPrinter printer;
	private final JCUnit.Dimension pageSize;
	private final List<JCPage> pages = new ArrayList<JCPage>();

	public JCDocument(JCPrinter printer, JCUnit.Dimension pageSize) {
		this.printer = printer;
		this.pageSize = pageSize;
	}

	public JCPrinter getPrinter() {
		return printer;
	}

	public List<JCPage> getPages() {
		return pages;
	}

	JCPage addPage() {
		JCPage page = new JCPage(pageSize);
		pages.add(page);
		return page;
	}

	public JCUnit.Dimension getPageSize() {
		return pageSize;
	}

	/** Prints on the document's printer; a document without a printer prints nothing. */
	public void print() {
		if (printer != null)
			printer.printDocument(this);
	}
}
