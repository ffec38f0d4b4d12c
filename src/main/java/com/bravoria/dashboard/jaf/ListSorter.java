/*
 * Shows a wrapped ListModel in sorted order. SortHelper keeps a table of row indexes, and
 * getElementAt maps each shown position through that table before it reads the wrapped model.
 */
package com.bravoria.dashboard.jaf;

import javax.swing.ListModel;

public class ListSorter extends ListModelEx implements ISortHelper
{
   ListModel      mLstModel    = null;
   SortHelper     mSortHelper  = null;

   public ListSorter(ListModel lstModel)
   {
      setModel(lstModel);
   }

   public void setModel(ListModel lstModel)
   {
      mLstModel   = lstModel;
      // Each setModel call builds a fresh SortHelper, so any earlier sort order is dropped. Its
      // index table is sized to the new model's element count.
      mSortHelper = new SortHelper(this);
      mSortHelper.reallocateIndexes(mLstModel.getSize());
   }

   public Object getDataObject(int row, int col)
   {
      // This reads by model row, not by sorted position, and ignores col; sort() always asks for
      // column 0.
      return mLstModel.getElementAt(row);
   }

   // Data model
   public Object getElementAt(int index)
   {
      int i = mSortHelper.convertSortIndexToModelIndex(index);
      return mLstModel.getElementAt(i);
   }

   public int getSize()
   {
      return mLstModel.getSize();
   }

   public void sort(boolean bAscending)
   {
      sortByColumn(0, bAscending);
   }

   public void sortByColumn(int nCol, boolean bAscending)
   {
      mSortHelper.sortByColumn(nCol, bAscending);
   }
}
