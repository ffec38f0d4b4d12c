package com.bravoria.dashboard.designer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * List renderer for ImageIconEx items: the icon with its description as text.
 */
public class ListCellRendererEx extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof ImageIcon)
		{
			ImageIcon icon = (ImageIcon)value;
			label.setIcon(icon);
			label.setText(icon.getDescription());
		}
		return label;
	}
}
