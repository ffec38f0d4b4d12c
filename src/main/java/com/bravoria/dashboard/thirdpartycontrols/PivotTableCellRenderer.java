package com.bravoria.dashboard.thirdpartycontrols;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PivotTableCellRenderer extends DefaultTableCellRenderer
{

	public void vcInit()
	{

	}

	public PivotTableCellRenderer()
	{
		setOpaque(true);   //MUST do this for background to show up.
	}

	/**
	 * Only cells outside row 0 and column 0 get their text set here. For a null value or a header
	 * cell, the text is blank.
	 */
	public Component getTableCellRendererComponent(
		JTable table, 
		Object value,
        boolean isSelected, 
		boolean hasFocus,
        int row, 
		int column)
	{
		setText("");
		if(value != null)
		{
			if(row != 0 && column != 0)
			{
				setText(value.toString());
			}
		}

		// header row and header column get a white background
		if(row == 0 || column == 0)
		{
			setBackground(Color.white);
		}
        
		// The same instance is returned for every cell, so any property set above carries over to
		// the next cell painted.
		return this;
	}
}
