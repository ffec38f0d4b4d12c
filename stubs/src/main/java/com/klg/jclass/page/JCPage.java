/*
 * Stand-in for com.klg.jclass.page.JCPage of the commercial JClass page library (klg45.jar):
 * one page of a document and what was put on it, in order.
 */
package com.klg.jclass.page;

import java.util.ArrayList;
import java.util.List;

public class JCPage {
	private final JCUnit.Dimension size;
	final List<JCPageContent.Line> lines = new ArrayList<JCPageContent.Line>();

	JCPage(JCUnit.Dimension size) {
		this.size = size;
	}

	/** The page size; a new object each time. */
	public JCUnit.Dimension getSize() {
		return new JCUnit.Dimension(JCUnit.POINTS, size.getWidth().getAs(JCUnit.POINTS), size.getHeight().getAs(JCUnit.POINTS));
	}

	public List<JCPageContent.Line> getLines() {
		return lines;
	}
}
