package com.bravoria.dashboard.jaf;

import javax.swing.tree.TreeNode;

/**
 * 	Class    : TreeSorter
 * 	Synopsis : A tree node which presents the children
 * 		of another node in sorted order.
 */

public class TreeSorter extends TreeNodeEx implements ISortHelper
{
	// the underlying tree node.
	TreeNode mNode = null;
	SortHelper mSortHelper  = null;

	public TreeSorter( TreeNode node )
	{
		setNode( node );
	}

	public Object getDataObject ( int index, int column)
	{
		// Each child node serves as the sort key for every column, so the column number has no
		// effect here.
		return mNode.getChildAt( index );
	}

	public void setNode( TreeNode node )
	{
		mNode = node;
		// A new helper drops any earlier sort order when the node is replaced.
		mSortHelper = new SortHelper( this );

		if ( node instanceof TreeNodeEx )
		{
			Object userObject = ((TreeNodeEx)node).getUserObject();
			// Shows the wrapped node's user object, so the sorter displays like the node it wraps.
			setUserObject( userObject );
		}
		else
			setUserObject( node );
	}

	public void checkNode()
	{
		// Resizes and re-sorts only when the child count changes, so reordering without a change
		// in size keeps the stale order.
		if ( mNode.getChildCount() != mSortHelper.getSortIndexCount() )
		{
			mSortHelper.reallocateIndexes( mNode.getChildCount() );
			sort( mSortHelper.isAscending() );
		}
	}

	// returns true if this is leaf(node)
	public boolean isLeaf()
	{
		// The leaf state and child count are read directly from the wrapped node.
		return mNode.isLeaf();
	}

	// returns the childcount
	public int getChildCount()
	{
		return mNode.getChildCount();
	}

	// takes an index and returns a child
	public TreeNode getChildAt( int index )
	{
		checkNode();
		int nRealIndex = mSortHelper.convertSortIndexToModelIndex( index );
		return mNode.getChildAt( nRealIndex );
	}

	// to string returns the node object.
	public String toString()
	{
		return mNode.toString();
	}

	public void sort( boolean bAscending )
	{
		// Column 0 is the only sort key a tree node offers.
		sortByColumn( 0, bAscending );
	}

	// apply sort operation to the data.
	public void sortByColumn( int nRealIndex, boolean bAscending)
	{
		mSortHelper.sortByColumn( nRealIndex, bAscending );
	}

	// return the underlying treenode aggregate.
	public TreeNode getNode()
	{
		return mNode;
	}
}
