/*
 * A yellowish bar panel with a "File" label that shows a popup menu while the pointer is over it.
 * Entering the label shows the popup and leaving it hides the popup again. A shared mouse adapter
 * forwards only events from that label to the bar's handler methods.
 */
package com.bravoria.dashboard.analyzer;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class MainMenuBar extends JPanel 
{
JPopupMenu fileMenu = new JPopupMenu();
JMenuItem miNew = new JMenuItem();
JLabel fileMenuLabel = new JLabel();

public MainMenuBar()
{
	// With no layout manager, the label keeps the explicit bounds set below.
	setLayout(null);
	getInsets();
	setSize(633,126);
	miNew.setText("New");
	fileMenuLabel.add(miNew);
	fileMenuLabel.setText("File");
	add(fileMenuLabel);
	fileMenuLabel.setBounds(10,4,40,26);
	
	SymMouse aSymMouse = new SymMouse(this);
	fileMenuLabel.addMouseListener(aSymMouse);
	// darker() scales each colour channel by about 0.7, which gives a dimmer yellow.
	setBackground(Color.yellow.darker());
}
class SymMouse extends MouseAdapter
{
	private final MainMenuBar bar;
	
	SymMouse (MainMenuBar adaptee)
	{
		bar = adaptee;
	}
	
	public void mouseExited(MouseEvent event)
	{
		Object object = event.getSource();
		if (object == bar.fileMenuLabel)
			bar.fileMenuLabel_mouseExited(event);
	}
	
	public void mouseEntered(MouseEvent event)
	{
		Object object = event.getSource();
		if (object == bar.fileMenuLabel)
			bar.fileMenuLabel_mouseEntered(event);
	}
}

void fileMenuLabel_mouseEntered(MouseEvent event)
{
	fileMenuLabel_mouseEntered_Interaction1(event);
}

void fileMenuLabel_mouseEntered_Interaction1(MouseEvent event)
{
	fileMenu.show();
}

void fileMenuLabel_mouseExited(MouseEvent event)
{
	fileMenuLabel_mouseExited_Interaction1(event);
}


void fileMenuLabel_mouseExited_Interaction1(MouseEvent event)
{
	// This runs on every exit from the label, so the popup closes as soon as the pointer leaves
	// the label.
	try { fileMenu.setVisible(false);} catch (Exception e) {}
}


}
