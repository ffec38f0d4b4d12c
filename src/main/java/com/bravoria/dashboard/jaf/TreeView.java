/*
 * A view whose panel, once created, holds a single tree control filling the center under a border
 * layout; document updates change nothing.
 */
package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;

import javax.swing.JTree;

public class TreeView extends View
{
	JTree mcntrlTree = new JTree ();

	public TreeView  ()
	{
	}

	public void onCreateView ()
	{
		setLayout (new BorderLayout());
		add (mcntrlTree, BorderLayout.CENTER);
	}

	// ignores document updates.
	public void onUpdate ( boolean bInitialUpdate, String szObjID )
	{
	}
}
