/*
 * Shows the document's TreeModel in a single-selection tree in a scroll pane, under a bar whose "
 * x " label serves as a close button. A click on the tree records the chosen node's user object in
 * the document, then brings that object's frame to front if the shared table has one, or calls
 * onDoubleClickTreeNode, which subclasses override to open it. onCreateView builds the layout, and
 * onInitialUpdate attaches the model, so the document's tree model must be set by then. Closing
 * the view drops its parent frame from the shared table.
 */
package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class BrowserView extends View
{
	protected JTree mCntrlTree;
	JLabel mlabel;
	/**
	 * The nested class named MouseListener hides the AWT interface in this file, so methods below
	 * spell out java.awt.event.MouseListener.
	 */
	protected MouseListener mouseListener = new MouseListener(this);


	public BrowserView()
	{
		// Construction
		mCntrlTree = new JTree();
		mlabel = new JLabel(" x ");
		// With single selection, getSelectionPath gives the one chosen node.
		mCntrlTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	public void addTreeSelectionListener(TreeSelectionListener l)
	{
		mCntrlTree.addTreeSelectionListener(l);
	}

	public void addMouseListernerForCloseButton(java.awt.event.MouseListener l)
	{
		mlabel.addMouseListener(l);
	}

	public void addTreeMouseListener(java.awt.event.MouseListener l)
	{
		mCntrlTree.addMouseListener(l);
	}

	public void addModelListener(TreeModelListener l)
		{
			// Needs the document's tree model to be set already.
			getBrowserDocument().getTreeModel().addTreeModelListener(l);
		}

	public void editTreeNode()
	{
	   // Editing starts at the current selection, and the tree stays editable afterwards.
	   mCntrlTree.setEditable(true);
		mCntrlTree.setSelectionPath(mCntrlTree.getSelectionPath());
	   mCntrlTree.startEditingAtPath(mCntrlTree.getSelectionPath());
	}

	public void onCreateView()
	{
		super.onCreateView();

		DefaultTreeCellRendererEx renderer = new DefaultTreeCellRendererEx();
		mCntrlTree.setCellRenderer(renderer);

		setLayout( new BorderLayout());

		JPanel upperPanel = new JPanel(new BorderLayout());
		// Bevel type 0 is BevelBorder.RAISED.
		upperPanel.setBorder (new SoftBevelBorder(0 ));
		upperPanel.add(mlabel, BorderLayout.EAST);
		this.add(upperPanel, BorderLayout.NORTH);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(mCntrlTree);
		this.add( scrollPane, BorderLayout.CENTER);
 	}

	public void onInitialUpdate()
	{
 		TreeModel treeModel = getBrowserDocument().getTreeModel();
		mCntrlTree.setModel(treeModel);
		// Removing first keeps repeated initial updates from adding the listener twice, which
		// would run the click handler twice per click.
		mCntrlTree.removeMouseListener(mouseListener);
		mCntrlTree.addMouseListener(mouseListener);
		super.onInitialUpdate();
	}

	public BrowserDocument getBrowserDocument()
	{
		// Throws ClassCastException if the view's document is not a BrowserDocument.
		return (BrowserDocument) mDocument;
	}

	public void onUpdate(boolean bInitalUpdate, String strHint)
	{
		// The hint is ignored; re-installing the tree's UI makes it redraw from the model.
		mCntrlTree.updateUI();
	}

	static class MouseListener extends MouseAdapter
	{
		private final BrowserView mBrowserView;

		MouseListener(BrowserView view)
		{
			mBrowserView = view;
		}

	  	public void mouseClicked(MouseEvent event)
		{
			// Applets open on a single click, applications on a double click
			if (!Application.getApplication().isRunningAsApplet() && event.getClickCount() != 2)
			{
				return;
	  		}

			Object oResult = event.getSource();
			if (oResult instanceof JTree)
			{
			  // Get an instance of selected node
				JTree jTree = (JTree)oResult;
				TreePath sPath = (jTree.getSelectionPath());
				// Happens on a click while nothing is selected.
				if (sPath == null)
				{
					return;
				}
				oResult = sPath.getLastPathComponent();
				// Only DefaultMutableTreeNode nodes with a non-null user object go further; other
				// nodes are ignored.
				if (oResult instanceof DefaultMutableTreeNode)
				{
					DefaultMutableTreeNode oDefaultMutableTreeNode = (DefaultMutableTreeNode)oResult;
					oResult = oDefaultMutableTreeNode.getUserObject();
					if (oResult != null)
					{
						BrowserDocument oDoc = mBrowserView.getBrowserDocument();
	 					// The selection is recorded before the open, so the handler can read it
	 					// from the document.
	 					oDoc.setSelectedUserObj(oResult);
						mBrowserView.onDoubleClickTreeNodeEx( oResult, oDoc);
					}

	  			}
		  	}
	 	}
	}

	public void onDoubleClickTreeNodeEx(Object oUserObject, BrowserDocument doc)
	{
		// Passes null and keeps the returned cursor, restoring it once the open attempt is done.
		Cursor oldCursor = FrameBase.setCursor(null);
 		// A frame already mapped to this object is brought forward instead of opening another; the
 		// cast assumes table values are FrameBase.
 		FrameBase mainFrame = (FrameBase) BrowserDocument.getFrameforObject( oUserObject );
 		if( mainFrame != null)
 		{
 			mainFrame.toFront();
		}
		else
 		{
			try
 			{
   				// Exceptions from the hook are swallowed, so the cursor is still restored.
   				this.onDoubleClickTreeNode(oUserObject);
 			}
			catch (Exception e)
			{
 			}
  		}
		FrameBase.setCursor( oldCursor );
	}

	/**
	 * Empty here; a subclass that opens a frame should record it with
	 * BrowserDocument.setFrameForObject so the next click brings it to front.
	 */
	public void onDoubleClickTreeNode(Object oUserObject)
	{
	}

    public void onCloseView()
  	{
		BrowserDocument oDoc = getBrowserDocument();
		// Removing the frame's entry lets the same object be opened again later.
		BrowserDocument.removeFrame(getParentFrame());
   	}

	/**
	 * Gives null when nothing is selected or the selected node is not a DefaultMutableTreeNode.
	 */
	public Object getSelectedTreeNodeUserObject()
	{
		Object oUserObj = null;
		TreePath sPath = mCntrlTree.getSelectionPath() ;
		if( sPath != null )
		{
			Object oNode = sPath.getLastPathComponent() ;
			if (oNode instanceof DefaultMutableTreeNode)
			{
				// Get an instance of selected node
				DefaultMutableTreeNode oTreeNode = (DefaultMutableTreeNode)oNode;
				oUserObj = oTreeNode.getUserObject();
		  	}
		}
		return oUserObj;
	}

	/**
	 * Unlike the method above, this returns the selected node itself, with null in the same cases.
	 */
	public Object getSelectedTreeNodeObject()
	{
				DefaultMutableTreeNode oTreeNode = null;
		Object oUserObj = null;
		TreePath sPath = mCntrlTree.getSelectionPath() ;
		if( sPath != null )
		{
			Object oNode = sPath.getLastPathComponent() ;
			if (oNode instanceof DefaultMutableTreeNode)
			{
				// Get an instance of selected node
				oTreeNode	= (DefaultMutableTreeNode)oNode;
				oUserObj = oTreeNode.getUserObject();
		  	}
		}
		return oTreeNode;
	}
}
