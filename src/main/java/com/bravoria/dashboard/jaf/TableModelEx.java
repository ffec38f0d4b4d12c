/*
 * Exposes a collection of document items as table rows, column i showing the item property named
 * by mrgPropertyNames[i] under the header mrgColumnNames[i]. Reading a cell registers the inner
 * listener on that item for that property, and any change it later reports fires a full
 * table-data-changed event, so views refresh without polling.
 */
package com.bravoria.dashboard.jaf;

import javax.swing.table.AbstractTableModel;

public class TableModelEx extends AbstractTableModel
{
	String[] mrgColumnNames;
	String[] mrgPropertyNames;
	boolean mbCellEditable = false;
	boolean[] mbCollEdit = null;

	protected IDocumentCollData mCollObj;
	/**
	 * Resolves to the inner StateChangeListener class below, not the package class of the same
	 * name.
	 */
	StateChangeListener mPropertyChangeListener = new StateChangeListener();
	protected TableModelEx()
	{
	}

	public TableModelEx(String[] mrgColumn,String[] mrgProperty,IDocumentCollData collObj,boolean bCellEditable)
	{
		mrgColumnNames = mrgColumn;
		mrgPropertyNames = mrgProperty;
		mCollObj = collObj;
		mbCellEditable = bCellEditable;
	}

	public TableModelEx(String[] mrgColumn,String[] mrgProperty,IDocumentCollData collObj,boolean[] bCellEditable)
	{
		mrgColumnNames = mrgColumn;
		mrgPropertyNames = mrgProperty;
		mCollObj = collObj;
		mbCollEdit = bCellEditable;
	}

	public int getColumnCount()
	{
		return mrgColumnNames.length;
	}

	public int getRowCount()
	{
		return this.mCollObj.getSize();
	}

	public String getColumnName(int column)
	{
		return mrgColumnNames[column];
	}

	protected String getPropertyName(int column)
	{
		return mrgPropertyNames[column];
	}

	public Object getValueAt(int row, int column)
	{
		Object obj = null;
		String szProperty = getPropertyName( column );
		IDocumentData docData = mCollObj.getItem(row);

		if( docData != null )
		{
			// Registration happens on each read, so an item is watched only for properties read
			// through this method.
			docData.addStateChangeListener(szProperty, mPropertyChangeListener);
			obj = docData.getProperty( szProperty );
		}
		return obj;
	}

	public Class getColumnClass(int column)
	{
		// Uses the class of row 0's value; an empty table or a null first value gives Object.
		if( getRowCount() == 0 )
			return Object.class;
		// This read also registers the listener for row 0's property.
		Object value = getValueAt(0,column);
		return value == null ? Object.class : value.getClass();
	}

	public boolean isCellEditable(int row, int column)
	{
		// Per-column flags from the boolean[] constructor take precedence; otherwise the single
		// flag applies to every cell.
		if (mbCollEdit == null )
			return mbCellEditable;
		else
		{
			return mbCollEdit[column];
		}
	}

	public void setValueAt(Object value, int row, int column)
	{
		String szProperty = getPropertyName( column );
		IDocumentData docData = mCollObj.getItem(row);
		Object obj;
        obj = docData.getProperty( szProperty );
        // Only String values are written, and only when they differ from the current property, so
        // re-committing an unchanged cell skips setProperty and non-String values are ignored.
        if( value instanceof String )
            if( !((String)value).equals((String)obj) )
                docData.setProperty( szProperty, value );
	}

	public Object createRow()
	{
	  IDocumentData docObj = mCollObj.createObject();
	  // Fired after creation so views re-read getRowCount and show the new item.
	  this.fireTableDataChanged();
	  return docObj;
	}

    public Object getDataObject(int nRow)
    {
    	return mCollObj.getItem(nRow);
    }

    public void addRow()
    {
        this.createRow();
    }
  class StateChangeListener implements IStateChangeListener
  {
	/**
	 * stateChange Called by events when the document state is changed
	 * @param propertyName A String object dipicting the name of the state being changed
	 */
	public void stateChange(String propertyName, Object oldValue, Object newValue)
	{
		fireTableDataChanged();
	}
  }
}
