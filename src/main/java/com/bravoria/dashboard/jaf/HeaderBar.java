package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Bar above a frame's views naming the selected item with its icon.
 */
public class HeaderBar extends JPanel
{
	JLabel mLabel = new JLabel(" ");

	public HeaderBar()
	{
		super(new BorderLayout());
		setBorder(BorderFactory.createEtchedBorder());
		add(mLabel, BorderLayout.WEST);
	}

	public void setTextLabel(String text)
	{
		mLabel.setText(text);
	}

	public void setImageLabel(ImageIcon icon)
	{
		mLabel.setIcon(icon);
	}
}
