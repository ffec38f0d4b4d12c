package com.bravoria.dashboard.jaf;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Column editor that edits each row with the editor set for that row by setEditorAt, and every
 * other row with a plain text editor.
 */
public class RowEditor implements TableCellEditor
{
	Hashtable mEditors = new Hashtable();
	TableCellEditor mDefaultEditor = new DefaultCellEditor(new JTextField());
	TableCellEditor mEditor = mDefaultEditor;
	JTable mTable;

	public RowEditor(JTable table)
	{
		mTable = table;
	}

	public void setEditorAt(int row, DefaultCellEditor editor)
	{
		mEditors.put(new Integer(row), editor);
	}

	void selectEditor(int row)
	{
		TableCellEditor ed = (TableCellEditor)mEditors.get(new Integer(row));
		mEditor = ed != null ? ed : mDefaultEditor;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		selectEditor(row);
		return mEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	public Object getCellEditorValue()
	{
		return mEditor.getCellEditorValue();
	}

	public boolean isCellEditable(EventObject e)
	{
		if (e instanceof MouseEvent)
			selectEditor(mTable.rowAtPoint(((MouseEvent)e).getPoint()));
		return mEditor.isCellEditable(e);
	}

	public boolean shouldSelectCell(EventObject e)
	{
		return mEditor.shouldSelectCell(e);
	}

	public boolean stopCellEditing()
	{
		return mEditor.stopCellEditing();
	}

	public void cancelCellEditing()
	{
		mEditor.cancelCellEditing();
	}

	public void addCellEditorListener(CellEditorListener l)
	{
		mDefaultEditor.addCellEditorListener(l);
		java.util.Enumeration e = mEditors.elements();
		while (e.hasMoreElements())
			((TableCellEditor)e.nextElement()).addCellEditorListener(l);
	}

	public void removeCellEditorListener(CellEditorListener l)
	{
		mDefaultEditor.removeCellEditorListener(l);
		java.util.Enumeration e = mEditors.elements();
		while (e.hasMoreElements())
			((TableCellEditor)e.nextElement()).removeCellEditorListener(l);
	}
}
