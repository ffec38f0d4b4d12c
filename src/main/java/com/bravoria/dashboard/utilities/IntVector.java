/*
 * Growable array of primitive ints. Callers append with addElement, which grows the backing array
 * through ensureCapacity, then read by index or sort the used part in place with quickSort. The
 * array and the element count are shared state, and only the first miElementCount slots hold
 * values.
 */
package com.bravoria.dashboard.utilities;

import java.io.Serializable;

public class IntVector implements Cloneable, Serializable {

  int[] mElementData;
  int miElementCount;
  int miCapacityIncrement;

  public IntVector() {
    this(10);
  }

  public IntVector(
    int capacity) {
    this(capacity, 0);
  }

  /**
   * With capacity 0 and increment 0, the first append grows the array to exactly 1 slot, since
   * doubling 0 still gives 0.
   */
  public IntVector(
    int capacity,
    int capacityIncrement) {
    mElementData    = new int[capacity];
    miCapacityIncrement = capacityIncrement;
  }

  public int size() {
    return miElementCount;
  }

  public synchronized void addElement( int value) {
    ensureCapacity(miElementCount + 1);
    mElementData[miElementCount++] = value;
  }

  /**
   * A negative index passes the first check and makes the array access throw, which is rethrown
   * with a "< 0" message.
   */
  public synchronized int elementAt(int index) throws ArrayIndexOutOfBoundsException {
    if (index >= miElementCount)
      throw new ArrayIndexOutOfBoundsException(index + " >= " + miElementCount);
    try
    {
      return mElementData[index];
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw new ArrayIndexOutOfBoundsException(index + " < 0");
    }
  }

  public synchronized int get( int index )
  {
    if (index >= miElementCount)
      throw new ArrayIndexOutOfBoundsException(index);
    return( mElementData[index] );
  }

  public synchronized void ensureCapacity( int minCapacity ) {
    int oldCapacity = mElementData.length;
    if (minCapacity > oldCapacity) {
      int[] oldData = mElementData;
      // Growth example: capacity 10 with increment 5 becomes 15, and with increment 0 becomes 20;
      // a larger minCapacity wins over both.
      int newCapacity = (miCapacityIncrement > 0) ?
        (oldCapacity + miCapacityIncrement) : (oldCapacity * 2);
      if (newCapacity < minCapacity) {
        newCapacity = minCapacity;
      }
      mElementData = new int[newCapacity];
      // Only the used slots are copied; the rest of the new array stays zero.
      System.arraycopy(oldData, 0, mElementData, 0, miElementCount);
    }
  }

  /**
   * Partitions around the middle value, so that lo..j ends up with values not above the pivot and
   * i..hi with values not below it; each side recurses while it still spans more than one element.
   */
  void quickSort(int[] array, int lo, int hi) throws Exception {
    int i = lo;
    int j = hi;

    if (hi > lo) {
      int pivot = array[(lo + hi) / 2];

      while (i <= j) {
        // advance from the left past elements smaller than the pivot
        for (; i < hi && array[i] < pivot; i++) {
        }
        // move back from the right past elements larger than the pivot
        for (; j > lo && array[j] > pivot; j--) {
        }
        if (i <= j) {
          swap(array, i, j);
          i++;
          j--;
        }
      }
      if (lo < j) {
        quickSort(array, lo, j);
      }
      if (i < hi) {
        quickSort(array, i, hi);
      }
    }
  }

  private void swap(int[] array, int i, int j) {
    int ih, i0;

    ih = array[i];
    i0 = array[j];
    array[i] = i0;
    array[j] = ih;
  }

  public void sort() throws Exception {
    // Sorts only the used slots, ascending; with no elements hi is -1, so nothing happens.
    quickSort(mElementData, 0, miElementCount-1);
  }

  public void sort( int[] array ) throws Exception {
    quickSort(array, 0, array.length-1);
  }

}
