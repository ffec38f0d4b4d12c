package com.bravoria.dashboard.clientinterfaces.rmi.util;

import com.bravoria.dashboard.clientinterfaces.rmi.ISerializedResultSet;

import java.io.Serializable;
import java.util.Vector;

/*
Serializable collection of result set rows, with column names and types and
accessors for the values of the current row.
*/
public class SerializedResultSet implements Serializable, ISerializedResultSet
{

	/**
	 * The cursor starts at -1, so the first next() lands on row 0. Once next() returns false, the
	 * last row stays current.
	 */
	int miCurrentRow = -1; //-1 = before beginning, since next() is called first.
	int miRowCount = 0;
	int miColumnCount = 0;
	Vector mData = null; //contains a vector for each row.
	Vector mColumnNames = null;
	Vector mColumnTypes = null;
	Vector mCurrentRow = null;

	public SerializedResultSet (int c)
	{
		mData = new Vector();
		miColumnCount = c;
	}
	//Tests for end-of-stream
	public boolean next()
	{
		boolean ret = true;
		miCurrentRow++; //first call moves to 0
		// Nothing stops next() from incrementing past miRowCount, so further calls move the index
		// beyond the end.
		if (miCurrentRow == miRowCount)
			ret = false;
		else
			mCurrentRow = (Vector)mData.elementAt(miCurrentRow);
		return ret;
	}
	public void addRow(Vector row)
	{
		mData.addElement(row);
		miRowCount++;
	}
	public void setColumns(Vector names, Vector types)
	{
		mColumnNames = names;
		mColumnTypes = types;
	}
	public int getColumnIndex(String p_fieldName)
	{
		int ret = -1;
		int i = 0;
		// Iterates over miColumnCount, the constructor argument, not the size of the names vector.
		// setColumns must run first, or mColumnNames is null.
		for (i = 0; i < miColumnCount; i++) 
		{
			if (((String)mColumnNames.elementAt(i)).equalsIgnoreCase(p_fieldName)) {
				ret = i;
				break;
			}
		}
		return ret;
	}
	public String getColumnName(int index)
	{
		return (String)mColumnNames.elementAt(index);
	}
	public String getColumnType(int index)
	{
		return (String)mColumnTypes.elementAt(index);
	}
	public String getColumnType(String columnName)
	{
		// An unknown name gives index -1, which makes elementAt throw.
		return getColumnType(getColumnIndex(columnName));
	}
	public String getValue(int index) throws Exception
	{
		String s = (String) mCurrentRow.elementAt(index);
		// Values are trimmed of surrounding whitespace. A null cell returns null.
		if (s != null)
			s = s.trim();
		return s;
	}
	public String getValue(String columnName) throws Exception
	{
		return getValue(getColumnIndex(columnName));
	}
	public int getColumnCount()
	{
		return miColumnCount;
	}
	public int getRowCount()
	{
		return miRowCount;
	}
}
