/*
 * Wraps a cached value with a use counter so entries can be ranked by use; compareTo puts lower
 * counts first.
 */
package com.ellavia.infrastructure.common;

import java.io.Serializable;

/**
 * This class encapsulate the objects being stored in the  
 * cache together with a usage counter.
 */
public class CachedObj implements Comparable, Serializable
{
  private Object _obj;
  private long _counter;
 
  private final static long INIT_COUNTER = 1L;
  
  public CachedObj()
  {
    _obj = null;
    _counter = INIT_COUNTER;
  }

  public CachedObj(Object obj)
  {
    _obj = obj;
    _counter = INIT_COUNTER;
  }

  /**
   * Lets a caller restore a saved count instead of starting at 1.
   */
  public CachedObj(Object obj, long counter)
  {
    _obj = obj;
    _counter = counter;
  }

  public void countOne()
  {
    // Saturates at Long.MAX_VALUE so the count never wraps negative.
    if(_counter < Long.MAX_VALUE)
     _counter++;
  }
  public Object getObject()
  {
    return _obj;
  }

  public long getCounter()
  {
    return _counter;
  }

  public void setObject(Object obj)
  {
    _obj = obj;
  }

  public void initCounter()
  {
    _counter = INIT_COUNTER;
  }

  /**
   * Compares counters only, so different values with equal counts give 0; a non-CachedObj argument
   * throws ClassCastException.
   */
  public int compareTo(Object obj)
  {
    CachedObj cObj = (CachedObj)obj;
    if(_counter < cObj._counter)
      return -1;
    else
      if(_counter == cObj._counter)
        return 0;
      else
        return 1;
  }

  public String toString()
  {
		return String.valueOf(_obj) + " --- " + _counter;
 
  }
}
