package com.bravoria.dashboard.jaf;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * 	Class     : TableSorter
 * 	Synopsis  :
 * 		implements a table sorter over a set of rows which are specified by the caller.
 * 		the rows may exist in an arbitrary order and th te ucaller decides if the table is sorted,
 * 		by which columns and in which direction.
 * 		Whenever the table changes, the sort operation es preformed automaytically again
 * 		assuring, the sort order is the same.
 */
public class TableSorter extends TableModelEx implements TableModelListener, ISortHelper
{
	// the table model.
	TableModelEx mModel = null;
	SortHelper mSortHelper;

	public TableSorter (TableModelEx model)
	{
		// The helper must exist before setModel runs, because setModel sizes its indexes from the
		// model's row count.
		mSortHelper = new SortHelper (this);

		this.setModel (model);
	}

	/**
	 *	get the property name of a column
	 */
	protected String getPropertyName (int column)
	{
		checkModel ();
		return mModel.getPropertyName (column);
	}

	/**
	 * returns the class of the values in the given column, taken from the first row
	 */
	public Class getColumnClass (int column)
	{
		checkModel ();
		// Falls back to Object on an empty model or a null value in row 0, since the class is read
		// from the first row's value.
		if (mModel.getRowCount () == 0)
			return Object.class;
		Object value = mModel.getValueAt (0, column);
		return value == null ? Object.class : value.getClass ();
	}

	/**
	 * is the cell editable beyond a certain row and a certain column-
	 */
	public boolean isCellEditable (int row, int column)
	{
		checkModel ();
		int nModelRow = mSortHelper.convertSortIndexToModelIndex (row);
		return mModel.isCellEditable (nModelRow, column);
	}

	/**
	 * adds a new row to the underlying model
	 */
	public void addRow ()
	{
		checkModel ();
		mModel.addRow ();
	}

	/**
	 *	get the data object at the specified row
	 */
	public Object getDataObject (int row)
	{
		checkModel ();
		int nModelRow = mSortHelper.convertSortIndexToModelIndex (row);
		return mModel.getDataObject (nModelRow);
	}

	/**
	 * create a new row for the underlying model
	 */
	public Object createRow ()
	{
		checkModel ();
		return mModel.createRow ();
	}

	public void setModel( TableModelEx model )
	{
		// set the underlying model.
		mModel = model;
		// Resizes the sort indexes to the new model's row count; a model with a different size
		// would otherwise be indexed through stale positions.
		mSortHelper.reallocateIndexes( mModel.getRowCount());
	}

	// table listener
	public void tableChanged(TableModelEvent e) 
	{
		// rebuild the sort indexes and sort again
		mSortHelper.reallocateIndexes( mModel.getRowCount());
		// Order matters: indexes are resized to the new row count first, then sorted, so rows
		// added or removed are covered.
		mSortHelper.reSort();
	}

	// retrieve the data object at a certain position.
	public Object getDataObject( int row, int column )
	{
		// Passes the row straight to the model without sort conversion, so row and column here are
		// model positions.
		return mModel.getValueAt( row, column );
	}

	public void checkModel()
	{
		// Only compares the index count with the row count; a mismatch has no effect here.
		if ( mSortHelper.getSortIndexCount() != mModel.getRowCount())
		{
		}
	}

	//
	// the table model interface implementation
	//
	public Object getValueAt( int row, int column) 
	{
		checkModel();
		int nModelRow = mSortHelper.convertSortIndexToModelIndex( row );
		// Callers pass the sorted row; it is mapped to the model row before the read, and
		// setValueAt does the same before the write.
		return mModel.getValueAt( nModelRow, column );
	}

	public void setValueAt(Object a, int row, int column)
	{
		checkModel();
		int nModelRow = mSortHelper.convertSortIndexToModelIndex( row );
		mModel.setValueAt( a, nModelRow, column );
	}

	// apply sort operation to the data.
	public void sortByColumn(int column) 
	{
		sortByColumn( column, true );
	}

	public void sortByColumn(int column, boolean ascending)
	{
		mSortHelper.sortByColumn( column, ascending );
	}

	public int getColumnCount() 
	{
		checkModel();
		return mModel.getColumnCount();
	}

	public int getRowCount() 
	{
		checkModel();
		// The row count comes from the model, so it equals the number of sort indexes only after
		// the indexes were reallocated.
		return mModel.getRowCount();
	}

	public String getColumnName(int column) 
	{
		checkModel();
		return mModel.getColumnName( column );
	}

	public boolean isAscending()
	{
		return (mSortHelper.isAscending());
	}

	public void reSort()
	{
		mSortHelper.reallocateIndexes( mModel.getRowCount());
		mSortHelper.reSort();
	}
}
