package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;

/**
 * Panel that holds the desktop pane
 * 
 **/
public class RightPanel extends JPanel
{
	public JDesktopPane mDesktopPane;

	/**
	 * Constructor for the object.
	 * 
	 * @param p the desktop pane to hold
	 **/
	public RightPanel(JDesktopPane p)
	{
		this.mDesktopPane = p;
		init();
	}

	/**
	 * Method for initiating DesktopPane
	 * 
	 **/
	public void init()
	{
		setLayout(new BorderLayout());
		
		//do not use layout manager !
		mDesktopPane.setLayout(null);
		add(mDesktopPane);
	}
}
