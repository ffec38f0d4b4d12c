/*
 * Row cursor with column data, where next advances the cursor; it extends neither Remote nor
 * Serializable.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

public interface ISerializedResultSet {
  public boolean next();
  public int getColumnIndex(String columnName);
  public String getColumnName(int column);
  public String getColumnType(int column);
  public String getColumnType(String columnName);
  /**
   * getValue by index or by name returns the value as a String and may throw any Exception.
   */
  public String getValue(int column) throws Exception;
  public String getValue(String columnName) throws Exception;
  public int getColumnCount();
  public int getRowCount();
}
