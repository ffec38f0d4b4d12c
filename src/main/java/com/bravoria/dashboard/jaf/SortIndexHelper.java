package com.bravoria.dashboard.jaf;

import java.util.Date;
import java.util.Vector;

/**
 * Sort Helper Class
 * Instance of this class is passed to the sort item to order the sequence
 * of the data and calculated the old order  new order mapping indexes.
 */
public class SortIndexHelper {

	/**
	 * Maps sort position to model row: indexes[i] is the model row shown at position i. Stays the
	 * identity until reallocateIndexes and sort run.
	 */
	int[] indexes;
	Vector sortingColumns = new Vector();
	boolean ascending = true;
	int compares;
	ISortHelper mSortHelper;
	
    public SortIndexHelper(ISortHelper sortHelper)
	{
		indexes = new int[0];
		mSortHelper = sortHelper;
	}
	
	/**
	 * convert the Sort item row line index to model item row line index
	 * @param index int - row line index in sort instance
	 * @return int - row line index in model instance
	 */
	public int convertSortIndexToModelIndex(int index)
	{
		// No bounds check; an index at or past getSortIndexCount() throws
		// ArrayIndexOutOfBoundsException.
		return indexes[index];
	}
	
	/**
	 * get the model data item in the specific row line and column line
	 * @param aRow int - row line index in model instance
	 * @param column int - column line index in model instance
	 * @return aObject Object model data type
	 */
	Object getDataObject(int aRow, int column)
	{
		return mSortHelper.getDataObject(aRow,column);	
	}

	/**
	 * a functional method to compare data item.
	 * @param aObj1 Object - a data Object instance in model 
	 * @param aObj2 Object - a data Object instance in model 
	 * @return int - an operation value as 0, 1, -1.
	 */
	static public int compareData(Object aObj1, Object aObj2)
	{
		// Nulls sort before any non-null value, and two nulls are equal.
		if (aObj1 == null && aObj2 == null)
			return 0;
		else if (aObj1 == null)
			return -1;
		else if (aObj2 == null)
			return 1;

		// The type of aObj1 picks the branch; if aObj2 is of another type the cast throws
		// ClassCastException.
		if (aObj1 instanceof Date)
		{
			long data1 = ((Date)aObj1).getTime();
			long data2 = ((Date)aObj2).getTime();
			
			if (data1 < data2)
				return -1;
			else if (data1 > data2)
				return 1;

			return 0;
		}
		else if (aObj1  instanceof String)
		{
			int nType = ((String)aObj1).compareTo((String)aObj2);
		
			if (nType < 0)
				return -1;
			else if (nType > 0)
				return 1;

			return 0;
		}
		else if (aObj1 instanceof Boolean)
		{
			boolean bData1 = ((Boolean)aObj1).booleanValue();
			boolean bData2 = ((Boolean)aObj2).booleanValue();
			// false orders before true.
			if (bData1 == bData2)
				return 0;
			else if (bData1 == true)
				return 1;
			else
				return -1;
		}
		else if (aObj1 instanceof Number)
		{
			// Both values are widened to double, so very large longs can compare equal. NaN is
			// neither less nor greater, so it compares equal to everything.
			double data1 = ((Number)aObj1).doubleValue();
			double data2 = ((Number)aObj2).doubleValue();

			if (data1 < data2)
				return -1;
			else if (data1 > data2)
				return 1;

			return 0;
		}

		// Any other type falls back to comparing toString() text, so 10 sorts before 9 when
		// numbers arrive as strings.
		String string1 = aObj1.toString();
		String string2 = aObj2.toString();
		int nType = string1.compareTo(string2);

		if (nType < 0)
			return -1;
		else if (nType > 0)
			return 1;

		return 0;
	}

	/* The mapping only affects the contents of the data rows.
	 * Pass all requests to these rows through the mapping array: "indexes".
	 */

	/**
	 * retrieve the row compared result value of two data of the specific Objects.
	 * @param index1 int - row line index of Object one
	 * @param index2 int - row line index of Object two
	 * @param column int - column line index in model instance
	 * @return int - order position of data Object, The value may be 0, 1, -1 etc.
	 */
	int compareRowsByColumn(int index1, int index2, int column)
	{
		Object object1 = getDataObject(index1, column);
		Object object2 = getDataObject(index2, column);
		return compareData(object1, object2);
	}

	/**
	 * a real compared method for two indexes.
	 * @param index1 int - row line index of Object one
	 * @param index2 int - row line index of Object two
	 * @return int - order position of data Object, The value may be 0, 1, -1 etc.
	 */
	public int compare(int index1, int index2)
	{
		// Counts comparisons for the current sort; sort() resets it to zero.
		compares++;
		// Earlier columns take priority; a later column only breaks ties left by the earlier ones.
		for (int level = 0; level < sortingColumns.size(); level++)
		{
			Integer column = (Integer)sortingColumns.elementAt(level);
			 int result = compareRowsByColumn(index1, index2, column.intValue());
			 if (result != 0)
			 {
				 // Descending order negates only the deciding result, so ties stay 0.
				 return ascending ? result : -result;
			 }
		}
		return 0;
	}
	
	/**
	 * reallocated new index item in IndexArray instance
	 * @param nIndexCount int - index amounts in new IndexArray
	 */
	public void reallocateIndexes(int nIndexCount)
	{
		int nCount = nIndexCount;
		// Resets to the identity mapping, dropping any earlier order. A count of 0 gives an empty
		// array and sort does nothing.
		indexes = new int[nCount];
		for (int i = 0; i < nCount; ++i)
		{
			indexes[i] = i;
		}
	}

	/**
	 * a sort method to implement the sort operation. 
	 * this method applied shuttle sort algorithm
	 * @param o Object
	 */
	public void sort(Object o) throws CloneNotSupportedException  {
		compares = 0;
        // The clone is the scratch source; the merge result ends up in indexes. The sort is
        // stable, so equal rows keep model order.
        shuttlesort(indexes.clone(), indexes, 0, indexes.length);
    }

	/**
	 * get the amounts of the indexes in IndexArray.
	 * @return nCount int -index amounts in IndexArray
	 */
	public int getSortIndexCount()
	{
		return indexes.length;
	}

	/**
	 * a simple quadratic sort method working on the IndexArray in place
	 */
	public void n2sort() {
        for (int i = 0; i < getSortIndexCount(); i++) {
            for (int j = i+1; j < getSortIndexCount(); j++) {
                // Only a result of exactly -1 swaps. That moves larger values to the front, so
                // this orders in the reverse direction of shuttlesort.
                if (compare(indexes[i], indexes[j]) == -1) {
                    swap(i, j);
                }
            }
        }
    }

	/**
	 * a single sort method to implement the shuttle sort operation
	 * @param from int[] - an array instance of row line indexes before sort
	 * @param to int[] - an array instance of row line indexes after sort
	 * @param low int - lower value among Object line index
	 * @param high int - higer value among Object line index
	 */
	public void shuttlesort(int from[], int to[], int low, int high) {
        // Ranges of zero or one element are already sorted.
        if (high - low < 2) {
            return;
        }
        int middle = (low + high)/2;
        // Source and target arrays swap at each level, so every level merges from the array the
        // level below wrote into.
        shuttlesort(to, from, low, middle);
        shuttlesort(to, from, middle, high);

        int p = low;
        int q = middle;

        /* This is an optional short-cut; at each recursive call,
	       check to see if the elements in this subset are already
	       ordered.  If so, no further comparisons are needed; the
	       sub-array can just be copied.  The array must be copied rather
	       than assigned otherwise sister calls in the recursion might
	       get out of sinc).  When the number of elements is three they
	       are partitioned so that the first set, [low, mid), has one
	       element and and the second, [mid, high), has two. We skip the
	       optimisation when the number of elements is three or less as 
	       the first compare in the normal merge will produce the same
	       sequence of steps. This optimisation seems to be worthwhile
	       for partially ordered lists but some analysis is needed to 
	       find out how the performance drops to Nlog(N) as the initial
	       order diminishes - it may drop very quickly.  */
        
	 	if (high - low >= 4 && compare(from[middle-1], from[middle]) <= 0) {
            for (int i = low; i < high; i++) {
                to[i] = from[i] ;
            }
			return;
		}

        // A normal merge. 
        for (int i = low; i < high; i++) {
            // Uses <= so that on ties the left half wins, which keeps the sort stable.
            if (q >= high || (p < middle && compare(from[p], from[q]) <= 0)) {
                to[i] = from[p++];
            } else {
                to[i] = from[q++];
            }
        }
		
    }
    
	/**
	 * exchange the two entries at the given positions in the IndexArray.
	 * @param source int - original index
	 * @param target int - new index
	 */
	public void swap(int source, int target) {
        int itmp = indexes[source];
        indexes[source] = indexes[target];
        indexes[target] = itmp;
    }

    /**
     * Returns -1 when no sort has been requested yet.
     */
    public int getSortColumn() {
        if (sortingColumns.size() == 0) {
            return -1;
        }
        return ((Integer)sortingColumns.elementAt(0)).intValue();
    }

    public boolean isAscending() {
        return ascending;
    }

	/**
	 * sort the model items by the column Object 
	 * @param column int - column in Sort Model Table
	 * @param ascending boolean - value identifier way of sort items.
	 */
	public void sortByColumn(int column, boolean ascending) throws CloneNotSupportedException  {
		// Replaces any earlier multi-column order with this single column and then sorts again
		// right away.
		this.ascending = ascending;
		sortingColumns.removeAllElements();
		sortingColumns.addElement(new Integer(column));
		// The argument is ignored by sort.
		sort(this);
	}

}
