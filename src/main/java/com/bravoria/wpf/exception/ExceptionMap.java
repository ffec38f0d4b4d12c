package com.bravoria.wpf.exception;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Maps exception class names to descriptors; callers must lock on the map itself whenever they
 * read it while a reload may be running.
 */
public class ExceptionMap extends HashMap implements ExceptionMapMBean {
  
  /**
   * The field is static, so the most recently built map sets the reload directory for every
   * instance.
   */
  private static String exceptionMapDir;
  
  
  /**
    * Constructor
    *
    * @param map The initial exception descriptors.
    * @param dir The exception map location used when reloading.
    */
  public ExceptionMap(HashMap map, String dir) {
    // Copies the parsed entries; the parser's map is not kept.
    super(map);
    ExceptionMap.exceptionMapDir = dir;
  }

  /**
    * Returns the array of exception names.
    * 
    * @return The exception name array.
    */
  public synchronized String[] getExceptionDescriptorNames() {
    String[] result = new String[this.size()];
    this.keySet().toArray(result);
    return result;
  }
  
  /**
    * Returns the array of exception descriptors.
    * 
    * @return The exception descriptor array.
    */
  public synchronized ExceptionDescriptor[] getExceptionDescriptors() {
    ExceptionDescriptor[] result = new ExceptionDescriptor[this.size()];
    this.values().toArray(result);
    return result;
  }
  
  /**
    * Reloads the exception map and replaces the existing entries.
    * 
    * @param clear If <code>true</code> remove all existing entries.
    */
  public void reload(boolean clear) {
    ExceptionMapParser parser = new ExceptionMapParser(false);
    // Parsing happens outside the lock so readers are blocked only while entries are swapped.
    HashMap exceptions = parser.parseMap(exceptionMapDir);
    synchronized ( this ) {
      // Without clear, entries missing from the new files survive, and entries present in both are
      // overwritten.
      if ( clear ) {
        super.clear();
      }
      Iterator i = exceptions.keySet().iterator();
      while ( i.hasNext() ) {
        String exceptionName = (String) i.next();
        IExceptionDescriptor exceptionDescriptor = (IExceptionDescriptor) exceptions.get(exceptionName);
        put(exceptionName, exceptionDescriptor);
      }
    }
  }

}
