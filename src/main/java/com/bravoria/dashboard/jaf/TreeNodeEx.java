package com.bravoria.dashboard.jaf;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * the class implements an extended TreeNode.
 * An extended tree node has functionality to simulate
 * a dynamically updated tree. Basically the tree node
 * keeps an internal list of all member nodes that are
 * currently visible.
 */
public class TreeNodeEx extends javax.swing.tree.DefaultMutableTreeNode
{
	// the collection object
	IDocumentCollData mChildObject = null; 

	// defines the (name of the) parent _data
	IDocumentData mParentDataObject = null;
	String mszLabelName = null;

	// the tree nodes that wrap child data items, kept so each item keeps one node
	private Map<Object, TreeNode> mWrappers = new IdentityHashMap<Object, TreeNode>();

	public TreeNodeEx()
	{
	}

	// the constructor takes an IDocument as parameter
	public TreeNodeEx( String szName, IDocumentData dataObj )
	{
		// The named property must hold an IDocumentCollData, otherwise the cast throws.
		mChildObject = (IDocumentCollData)dataObj.getProperty(szName);
		setUserObject( mChildObject );
	}

	// the constructor takes an IDocument as parameter
	public TreeNodeEx( IDocumentCollData doc )
	{
		mChildObject = doc;
		setUserObject( doc );
	}

	// the constructor takes an IDocument as parameter
	public TreeNodeEx( IDocumentData parent, IDocumentData dataObj )
	{
		mChildObject = (IDocumentCollData)dataObj;
		mParentDataObject = parent;
		// The user object is the parent data object, while the children are taken from the
		// collection.
		setUserObject( parent );
	}

	// returns true if this is leaf(node)
	public boolean isLeaf()
	{
		return (getChildCount() == 0);
	}

	// returns the childcount
	public int getChildCount()
	{
		// Throws if no collection was given, as after the no-argument constructor.
		return mChildObject.getSize();
	}

	// takes an index and returns a child
	public TreeNode getChildAt( int index )
	{
		// Requires the collection to be a DocumentCollData; its list is also stored as this node's
		// children.
		children			= ((DocumentCollData)mChildObject).mrgObjs;
		IDocumentData obj 	= (IDocumentData)children.elementAt( index );
		// Children marked with HasTreeNodes true return their own stored TreeNode; all others are
		// wrapped in a DefaultMutableTreeNode that is kept for later calls.
		Object bHasNodes 	= obj.getProperty( "HasTreeNodes" );
		if ( bHasNodes != null )
		{
			if ((Boolean)bHasNodes )
			{
				return (TreeNode)obj.getProperty( "TreeNode" );
			}
			else
			{
				return wrapperFor( obj );
			}

		}
		else
		{
			return wrapperFor( obj );
		}
	}

	// returns the kept tree node for a child data item, creating it once
	private TreeNode wrapperFor( IDocumentData obj )
	{
		TreeNode node = mWrappers.get( obj );
		if ( node == null )
		{
			node = new DefaultMutableTreeNode( obj );
			mWrappers.put( obj, node );
		}
		return node;
	}

	// takes a child node and returns its index, or -1
	public int getIndex( TreeNode aChild )
	{
		for ( int i = 0; i < getChildCount(); i++ )
		{
			if ( getChildAt( i ) == aChild )
				return i;
		}
		return -1;
	}

	// returns the parent data object's text, or else the collection's.
	public String toString()
	{
		if ( mParentDataObject != null )
			return mParentDataObject.toString();
		else
			return mChildObject.toString();
	}
}
