package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;

import javax.swing.JTree;

/**
 *	Class     : TreePage
 *	Synopsis  : is a tabbed panel which contains a tree
 */

public class TreePage extends TabbedPage
{
	// means for identifying the property page.
	String mszName = null;
	JTree mTree = new JTree();

	public JTree getTree()
	{
		return mTree;
	}

	public void openPage()
	{
		setLayout( new BorderLayout() );
		// Adding the tree again on each open replaces nothing, so the page is expected to be
		// opened once.
		add (mTree);
	}

	public void closePage()
	{
	}

	public void setUserObject( Object obj )
	{
	}

	public void updatePageUI()
	{
		// Refreshes the tree's look and feel rather than reloading data.
		mTree.updateUI();
	}

}
