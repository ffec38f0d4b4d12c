/*
 * Shows a TableModelEx as a sorted view. Row indexes passed in are mapped through a SortHelper to
 * model rows before reads, writes, data-object lookups and editability checks, while column
 * queries go straight to the model. setModel sizes the helper's index array to the model's row
 * count, and tableChanged and reSort resize it and sort again. The helper is created with this
 * object before setModel runs, because setModel already uses it.
 */
package com.bravoria.dashboard.jaf;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

@SuppressWarnings("serial")
public class TableSorter extends TableModelEx implements TableModelListener, ISortHelper {

	SortHelper mSortHelper;
	TableModelEx mModel = null;

	public TableSorter(TableModelEx model)
	{
		super();
		mSortHelper = new SortHelper(this);
		setModel(model);
	}

	protected String getPropertyName(int col)
	{
		checkModel();
		return mModel.getPropertyName(col);
	}
	public Class getColumnClass(int col)
	{
		checkModel();
		// The column class is taken from the value in model row 0; an empty model or a null
		// value there gives Object.
		if (mModel.getRowCount() == 0)
			return Object.class;
		Object value = mModel.getValueAt(0, col);
		return value == null ? Object.class : value.getClass();
	}
	public boolean isCellEditable(int row, int col)
	{
		checkModel();
		// Maps the sorted view row to its model row, so editability is checked on the row that is
		// shown.
		int realRow = mSortHelper.convertSortIndexToModelIndex(row);
		return mModel.isCellEditable(realRow,  col);
	}
	public void addRow()
	{			
		checkModel();
		mModel.addRow();
	}	
	public Object getDataObject(int row)
	{
		checkModel();
		int realRow = mSortHelper.convertSortIndexToModelIndex(row);
		return mModel.getDataObject(realRow);
	}
	public Object createRow()
	{
		checkModel();
		return mModel.createRow();
	}

	public void setModel(TableModelEx model)
	{
		mModel = model;
		mSortHelper.reallocateIndexes(mModel.getRowCount());
	}
	public void tableChanged(TableModelEvent e)
	{

		// The index array is resized before sorting, so rows added to or removed from the model
		// are covered by the new order.
		mSortHelper.reallocateIndexes(mModel.getRowCount());
		mSortHelper.reSort();
	}
	/**
	 * Takes a model row directly, with no sort mapping.
	 */
	public Object getDataObject(int row, int col)
	{
		return mModel.getValueAt(row, col);
	}	
	/**
	 * Returns false when the helper's index count differs from the model's row count.
	 */
	public boolean checkModel()
	{
		boolean valid = true;
		if (mSortHelper.getSortIndexCount() != mModel.getRowCount())
			valid = false;

		return valid;
	}

	public Object getValueAt(int row, int col) 
	{
		checkModel();
		int realRow = mSortHelper.convertSortIndexToModelIndex(row);
		return mModel.getValueAt(realRow, col);
	}
	public void setValueAt(Object value, int row, int col) 
	{
		checkModel();
		int realRow = mSortHelper.convertSortIndexToModelIndex(row);
		mModel.setValueAt(value, realRow, col);
	}
	public void sortByColumn(int col)
	{
		// With no direction given, the sort is ascending.
		sortByColumn(col, true);
	}

	public void sortByColumn(int col, boolean ascending)
	{
		mSortHelper.sortByColumn(col, ascending);
	}

	public int getColumnCount()
	{
		checkModel();
		return mModel.getColumnCount();
	}
	public int getRowCount()
	{
		checkModel();
		return mModel.getRowCount();
	}
	public String getColumnName(int columnIndex)
	{
		checkModel();
		return mModel.getColumnName(columnIndex);

	}
	public boolean isAscending()
	{
		return mSortHelper.isAscending();
	}
	public void reSort()
	{
		mSortHelper.reallocateIndexes(mModel.getRowCount());
		mSortHelper.reSort();
	}

}
