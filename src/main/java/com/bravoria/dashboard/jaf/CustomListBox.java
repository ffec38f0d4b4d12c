/*
 * A JList that starts with an empty DefaultListModel and passes a given cell renderer or selection
 * listener straight to the list.
 */
package com.bravoria.dashboard.jaf;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.event.ListSelectionListener;

public class CustomListBox extends JList
{
	public CustomListBox()
	{
		super(new DefaultListModel());
	}

	public void setRenderer(DefaultListCellRenderer listCellRendererEx)
	{
		setCellRenderer(listCellRendererEx);
	}

	public void addSelectionListener(ListSelectionListener listener)
	{
		addListSelectionListener(listener);
	}

}
