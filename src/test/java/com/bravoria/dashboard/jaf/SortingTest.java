package com.bravoria.dashboard.jaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.swing.JTable;

import org.junit.Test;

/** The framework's sorted table view over a document collection, as the Designer's field and log pages use it. */
public class SortingTest {
	static class Row extends DocumentData {
		Row(String name, Integer count) {
			setPropertyEx("Name", name);
			if (count != null)
				setPropertyEx("Count", count);
		}
	}

	@Test
	public void sortsCaseInsensitiveNullsFirstAndFollowsEdits() {
		DocumentCollData rows = new DocumentCollData() {
			public void load() {
			}
		};
		rows.addRow(new Row("beta", 2));
		rows.addRow(new Row("Alpha", null));
		rows.addRow(new Row("gamma", 10));
		TableSorter sorter = new TableSorter(new TableModelEx(new String[] {"Name", "Count"}, new String[] {"Name", "Count"}, rows, true));

		sorter.sortByColumn(0, true);
		assertEquals("Alpha", sorter.getValueAt(0, 0));
		assertEquals("gamma", sorter.getValueAt(2, 0));
		sorter.sortByColumn(1, false);
		assertEquals("gamma", sorter.getValueAt(0, 0));
		assertEquals("Alpha", sorter.getValueAt(2, 0));

		sorter.sortByColumn(0, true);
		sorter.setValueAt("aardvark", 1, 0); // beta, through the sorted view
		sorter.reSort();
		assertEquals("aardvark", sorter.getValueAt(0, 0));
		assertEquals("aardvark", rows.getItem(0).getProperty("Name"));
		assertEquals(Integer.valueOf(2), sorter.getValueAt(0, 1));
	}

	@Test
	public void rendersAColumnWhoseFirstValueIsEmpty() {
		DocumentCollData rows = new DocumentCollData() {
			public void load() {
			}
		};
		rows.addRow(new Row("Alpha", null));
		rows.addRow(new Row("beta", 2));
		TableModelEx model = new TableModelEx(new String[] {"Name", "Count"}, new String[] {"Name", "Count"}, rows, true);

		assertNotNull(new JTable(model).getCellRenderer(1, 1));
		assertNotNull(new JTable(new TableSorter(model)).getCellRenderer(1, 1));
	}
}
