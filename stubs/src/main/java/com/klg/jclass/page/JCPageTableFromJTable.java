/*
 * Stand-in for com.klg.jclass.page.JCPageTableFromJTable of the commercial JClass page library
 * (klg45.jar): copies a JTable's cells (and column names) into a page table.
 */
package com.klg.jclass.page;

import javax.swing.JTable;

public class JCPageTableFromJTable {
	public static JCPageTable createTable(JCDocument document, JTable table, boolean withHeader) {
		int off = withHeader ? 1 : 0;
		String[][] cells = new String[table.getRowCount() + off][table.getColumnCount()];
		for (int c = 0; c < table.getColumnCount(); c++) {
			if (withHeader)
				cells[0][c] = table.getColumnName(c);
			for (int r = 0; r < table.getRowCount(); r++) {
				Object v = table.getValueAt(r, c);
				cells[r + off][c] = v == null ? "" : v.toString();
			}
		}
		return new JCPageTable(cells, withHeader);
	}
}
