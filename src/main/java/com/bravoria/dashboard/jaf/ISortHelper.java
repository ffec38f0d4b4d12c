package com.bravoria.dashboard.jaf;

/**
 * Data source of SortHelper and SortIndexHelper: the value to compare at a row and column.
 */
public interface ISortHelper
{
	public Object getDataObject(int row, int col);
}
