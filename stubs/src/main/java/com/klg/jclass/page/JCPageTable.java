/*
 * Stand-in for com.klg.jclass.page.JCPageTable of the commercial JClass page library (klg45.jar):
 * a table of text cells, the first row being the header when it has one.
 */
package com.klg.jclass.page;

public class JCPageTable {
	private final String[][] cells;
	private final boolean header;
	private int alignment = JCTextStyle.ALIGN_LEFT;

	JCPageTable(String[][] cells, boolean header) {
		this.cells = cells;
		this.header = header;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public int getAlignment() {
		return alignment;
	}

	public String[][] getCells() {
		return cells;
	}

	public boolean hasHeader() {
		return header;
	}
}
