/*
 * Presents a DefaultComboBoxModel in sorted order: the wrapped model holds the items, and a
 * SortHelper maps each displayed index to a model index. Each element read and each list data
 * event from the wrapped model runs checkModel, which rebuilds and re-sorts the index map when the
 * sizes disagree.
 */
package com.bravoria.dashboard.jaf;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Class <code>ComboBoxSorter</code> provides a sorted view of a
 * <code>DefaultComboBoxModel</code>.
 */

public class ComboBoxSorter extends ComboBoxModelEx implements ListDataListener, ISortHelper
{

	// Constructor
	//---------------------------------------------------------------------------
	/**
	 * Constructor with DefaultComboBoxModel
	 * 
	 */
	public ComboBoxSorter(DefaultComboBoxModel model)
	{
		super();
		mSortHelper = new SortHelper(this);
		setModel(model);
	}

	//---------------------------------------------------------------------------
	/**
	 * Implementation of SortHelper Interface
	 * 
	 */

	public void setModel(DefaultComboBoxModel model)
	{
		mModel = model;
		mModel.addListDataListener(this);
	}

	void checkModel()
	{
		// Only a size change triggers a re-sort in the current direction; a change that keeps the
		// size keeps the old order.
		if (mModel.getSize() != mSortHelper.getSortIndexCount())
		{
			mSortHelper.reallocateIndexes(mModel.getSize());
			sort(mSortHelper.isAscending());
		}
	}

	public Object getElementAt(int index)
	{
		checkModel();
		// Index 0 is the first item in sorted order, which can sit at any position in the wrapped
		// model.
		int modelIndex = mSortHelper.convertSortIndexToModelIndex(index);
		Object element = mModel.getElementAt(modelIndex);
		return mModel.getElementAt(modelIndex);
	}

	public Object getDataObject(int row, int col)
	{
		// The row goes to the wrapped model unsorted, and the column is not used.
		return mModel.getElementAt(row);
	}

	public int getSize()
	{
		return (mModel.getSize());
	}

	//---------------------------------------------------------------------------
	/**
	 * Implement ListDataListener Interface
	 * 
	 */

	public void contentsChanged(ListDataEvent e)
	{
		checkModel();
	}

	public void intervalAdded(ListDataEvent e)
	{
		checkModel();
	}

	public void intervalRemoved(ListDataEvent e)
	{
		checkModel();
	}

	//---------------------------------------------------------------------------
	/**
	 * Implementation of sortable interface
	 * 
	 */
	public void sort(boolean ascending)
	{
		sortByColumn(0, ascending);
	}

	public void sortByColumn(int column, boolean ascending)
	{
		mSortHelper.sortByColumn(column, ascending);
	}

	/**
	 * Return the data item of current selected data element in the combo box
	 * 
	 */
	public Object getDataItem()
	{
		// check if this model is of ComboBoxModelEx type
		if (mModel instanceof ComboBoxModelEx)
		{
			// The selection read here is this model's own, not the wrapped model's. Null is
			// returned when the wrapped model is not a ComboBoxModelEx or when no item's property
			// matches.
			String name = (String) getSelectedItem();

			for (int i = 0; i < ((ComboBoxModelEx) mModel).mCollObj.getSize(); i++)
			{
				IDocumentData mData = ((ComboBoxModelEx) mModel).mCollObj.getItem(i);
				String strValue = (String) mData.getProperty(((ComboBoxModelEx) mModel).mszPropName);
				if (name.equals(strValue))
				{
					return mData;
				}
			}
		}
		return null;
	}

	SortHelper mSortHelper;

	DefaultComboBoxModel mModel = null;
}
