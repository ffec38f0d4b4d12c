/*
 * A JTable subclass that creates its own pivot cell renderer and adds itself as a listener to each
 * model it is given.
 */
package com.bravoria.dashboard.thirdpartycontrols;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class PivotTable extends JTable
{
	PivotTableCellRenderer mCellRenderer;

	public PivotTable()
	{
		mCellRenderer = new PivotTableCellRenderer();
	}

	public void setModel(TableModel dataModel)
	{
		super.setModel(dataModel);
		dataModel.addTableModelListener(this);
	}
}
