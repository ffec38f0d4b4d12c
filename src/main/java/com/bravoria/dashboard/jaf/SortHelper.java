/*
 * Keeps a permutation of row numbers so rows of an ISortHelper source can be shown in sorted order
 * without moving the data. reallocateIndexes sets the identity order for a row count and must run
 * whenever that count changes. sortByColumn then sorts by one column through a stable merge sort,
 * and convertSortIndexToModelIndex maps a sorted position to its source row. Cell values come from
 * the source's getDataObject and are compared by compareData.
 */
package com.bravoria.dashboard.jaf;

import java.util.Date;
import java.util.Vector;

/**
 * Keeps a sorted index over the rows of an ISortHelper data source.
 * 
 **/

/* Usage:
 * - implement ISortHelper
 * - implement getDataObject(int row, int col):Object
 * - instantiate a SortHelper and call sort()
*/

public class SortHelper
{
	/**
	 * indexes[i] is the source row shown at sorted position i.
	 */
	int [] indexes;
	Vector sortingColumns = new Vector();
	boolean ascending = true;

	/**
	 * Number of compare calls since the last sort began; sort resets it.
	 */
	int compares;

	ISortHelper mSortHelper = null;


	public SortHelper(ISortHelper sortHelper)
	{
		indexes = new int[0];
		mSortHelper = sortHelper;
	}

	public int convertSortIndexToModelIndex(int sortIndex)
	{
		return indexes[sortIndex];
	}

	int compareRowsByColumn(int row1, int row2, int column)
	{
		Object obj1 = getDataObject(row1,column);
		Object obj2 = getDataObject(row2,column);
		return compareData(obj1,obj2);
	}

	Object getDataObject(int row, int column)
	{
		return mSortHelper.getDataObject(row,column);
	}

	/**
	 * Nulls sort first. Otherwise o1's type picks the comparison and o2 is cast to that type.
	 * Strings and other objects compare case-insensitively, so apple comes before Banana, and
	 * false comes before true.
	 */
	public static int compareData(Object o1, Object o2)
	{
		if (o1 == null && o2 == null)
		{ 
			return 0;
		}
		else if (o1 == null)
		{ 
			return -1;
		}
		else if (o2 == null)
		{ 
			return 1;
		}

		if (o1 instanceof Date)
		{
			long l1 = ((Date)o1).getTime();
			long l2 = ((Date)o2).getTime();
			return l1<l2 ? -1 : l1>l2 ? 1 : 0;
		}

		if (o1 instanceof String)
		{
			int comparison = ((String)o1).toLowerCase().compareTo(((String)o2).toLowerCase());
			return comparison<0 ? -1 : comparison>0 ? 1 : 0;
		}
		if (o1 instanceof Boolean)
		{
			boolean b1 = ((Boolean)o1).booleanValue();
			boolean b2 = ((Boolean)o2).booleanValue();
			return b1==b2 ? 0 : b1 ? 1 : -1;
		}
		if (o1 instanceof Number)
		{
			double d1 = ((Number)o1).doubleValue();
			double d2 = ((Number)o2).doubleValue();
			return d1<d2 ? -1 : d1>d2 ? 1 : 0;
		}

		int comparison = o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
		return comparison<0 ? -1 : comparison>0 ? 1 : 0;
	}

	/**
	 * Later sorting columns only break ties, and descending order flips the sign of the first
	 * nonzero result.
	 */
	public int compare(int row1, int row2)
	{
		compares++;
		int rc;
		for (int i=0; i<sortingColumns.size(); i++)
		{
			Integer column = (Integer)sortingColumns.elementAt(i);
			rc = compareRowsByColumn(row1, row2, column.intValue());
			if (rc != 0)
				return ascending ? rc : -rc;
		}
		return 0;
	} 

	public void reallocateIndexes(int size)
	{
		int rowCount = size;
		indexes = new int [rowCount];
		for (int i=0; i<rowCount; i++)
		{
			indexes[i] = i;
		}
	}

	public void sort(Object empty)
	{
		compares = 0;
		// Sorts the current order rather than the identity, so with the stable merge, rows that
		// tie keep their previous relative order. Example: indexes 0,1,2 with column values b, a,
		// c become 1,0,2.
		shuttlesort(indexes.clone(), indexes, 0, indexes.length);
	}

	public int getSortIndexCount()
	{
		return indexes.length;
	}

	/**
	 * Each swap moves the row that compares greater toward the front, so the result is the reverse
	 * of the order sort produces.
	 */
	public void n2sort()
	{
		for(int i=0; i<getSortIndexCount(); i++)
		{
			for(int j=i+1; j<getSortIndexCount(); j++)
			{
				if(compare(indexes[i], indexes[j]) == -1)
				{
					swap(i, j);
				}
			}
		}
	}

	/**
	 * Stable merge sort that shuttles the values between the two
	 * arrays: sorts from[low, high) into to[low, high).
	 */

	public void shuttlesort(int[] from, int[] to, int low, int high)
	{
		if (high - low < 2)
		{
			return;
		}
		// Each level passes the arrays swapped so its halves end up sorted in from, then merges
		// from into to. Both arrays must hold the same values over the range at the start, which
		// sort ensures with a clone.
		int middle = (low + high ) / 2;
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);

		int p = low;
		int q = middle;

		/* Optional short-cut: if the two halves are already in
		* order, the sub-array is copied instead of merged.
		*/
		if (high-low >= 4 && compare(from[middle-1], from[middle]) <= 0)
		{
			for (int i = low; i < high; i++)
			{
				to[i] = from[i];
			}
			return;
		}

		// A normal merge.
		for (int i = low; i < high; i++)
		{
			// Takes from the right half only when the left is used up or its head is strictly
			// greater, so ties keep left-half order and the sort stays stable.
			if (q < high && (p >= middle || compare(from[p],  from[q])  > 0))
				to[i] = from[q++];
			else
				to[i] = from[p++];
		}
	}

	public void swap(int i, int j)
	{
		int t = indexes[i];
		indexes[i] = indexes[j];
		indexes[j] = t;
	}

	public int getSortColumn()
	{
		if (sortingColumns.size()==0)
		{
			return -1;
		}
		else
		{
			return ((Integer)sortingColumns.elementAt(0)).intValue();
		}
	}

	public boolean isAscending()
	{
		return ascending;
	}

	public void sortByColumn(int column, boolean a)
	{
		ascending = a;
		sortingColumns.removeAllElements();
		// Replaces any earlier key with this single column before sorting.
		sortingColumns.addElement(new Integer(column));
		sort(this);
	}

	public boolean getSortOrder()
	{
		return ascending;
	}

	public void reSort()
	{
		int sortCol = getSortColumn();
		// Does nothing until sortByColumn has set a column.
		if(sortCol != -1)
		{
			sortByColumn(sortCol, ascending);
		}
	}
}
