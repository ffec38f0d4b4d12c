package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This is an extension of the DefaultMutableTreeNode class. This class stores
 * the tree view data for the browser view. In the Designer, tree display data is
 * stored with the document data objects and tree view node objects. The Browser
 * is populated by the tree view nodes. Top-level tree view nodes provide a
 * container for the Collection, Mapping, and Source objects.
 */

public class DesignerTreeNode extends DefaultMutableTreeNode {
	// the data element for the tree view node.
	// This is a pointer to the document collection data object that
	// is represented by this node.
	IDocumentCollData mDataObject = null;

	// If the tree view node is a document view node, this is a pointer to the
	// parent document view for this tree view node.
	IDocumentData mParentDataObject = null;

	// if the node will have multiple children, then this array holds
	// the document view names for which information is stored here.
	String mPropNames[] = null;
	/**
	 * Multi-node mode only: the collections read from the properties named in mPropNames, in the
	 * same order.
	 */
	Vector mrgDataObjects = null;

	String mszLabelName = null;
	// flag for multi tree node
	boolean mMultiTreeNode = false;
	String mDefaultTreeNodeLabel = null;

	// takes no params 
	public DesignerTreeNode()
	{
		super();
	}
	
	/*
	 * Constructor. 
	 * 
	 * @param szName String. szName is the name to be displayed for the 
	 * tree view node. 
	 * 
	 * @param pValues String[]. pValues is the array of document view names
	 * that will be stored here.
	 * 
	 * @param pDataObj IDocumentData. pDataObj is the data object that
	 * holds the collections named by pValues.
	 */

	public DesignerTreeNode(String szName, String[] pValues, IDocumentData pDataObj, String strDefaultTreeNodeLabel) {
		super();
		mMultiTreeNode = true;
		mszLabelName = szName;
		mPropNames = pValues;
		mrgDataObjects = new Vector();
		// pValues and pDataObj must be non-null. A property that is not an IDocumentCollData fails
		// only later, in getChildCount.
		for (int i = 0; i < mPropNames.length; i++) {
			Object obj = pDataObj.getProperty(mPropNames[i]);
			mrgDataObjects.addElement(obj);
		}
		mDefaultTreeNodeLabel = strDefaultTreeNodeLabel;
	}

	/*
	 * Constructor.
	 */

	public DesignerTreeNode(String propName, IDocumentData document, String strDefaultTreeNodeLabel) {
		super();
		// The property is expected to hold a collection; anything else fails this cast
		// immediately.
		mDataObject = (IDocumentCollData) document.getProperty(propName);
		setUserObject(mDataObject);
		mDefaultTreeNodeLabel = strDefaultTreeNodeLabel;
	}

	public DesignerTreeNode(IDocumentCollData pDataObj, String strDefaultTreeNodeLabel) {
		super();
		mDataObject = pDataObj;
		setUserObject(mDataObject);
		mDefaultTreeNodeLabel = strDefaultTreeNodeLabel;
	}

	public DesignerTreeNode(IDocumentData pParentDataObj, IDocumentData document, String strDefaultTreeNodeLabel) {
		super();
		// The document must also implement IDocumentCollData, and the parent object, not the
		// collection, becomes the user object.
		mDataObject = (IDocumentCollData) document;
		mParentDataObject = pParentDataObj;
		setUserObject(mParentDataObject);
		mDefaultTreeNodeLabel = strDefaultTreeNodeLabel;
	}

	/*
	 * Called from UI on parent nodes.
	 * 
	 * @return Boolean. Returns TRUE if this node does not have any children.
	 * Otherwise, the tree node displays a "+" in a square.
	 */
	public boolean isLeaf() {
		return getChildCount() == 0;
	}

	/*
	 * Gets the number of subitems in the tree view node. The return
	 * value will be 0 if there are no items.
	 */
	public int getChildCount() {
		if (mMultiTreeNode) {
			// Children are built once from the collections; items added or removed later do not
			// appear until children is reset.
			if (children == null) {
				// build the child nodes once from all stored collections
				children = new Vector();
				for (int i = 0; i < mrgDataObjects.size(); i++) {
					IDocumentCollData pDataObjs = (IDocumentCollData) mrgDataObjects.elementAt(i);
					for (int j = 0; j < pDataObjs.getSize(); j++) {
						IDocumentData pDataObj = pDataObjs.getItem(j);
						DefaultMutableTreeNode pTreeNode = new DefaultMutableTreeNode(pDataObj);
						children.addElement(pTreeNode);
					}
				}
			}
			return children.size();
		} else {
			// Single-collection nodes report the live collection size each time.
			return mDataObject.getSize();
		}
	}

	/*
	 * Gets a subitem found at the specified index in the internal list of
	 * subitems.
	 */

	public TreeNode getChildAt(int iIndex) {
		if (mMultiTreeNode) {
			return super.getChildAt(iIndex);
		} else {
			// Shares the collection's own list as the children vector rather than a copy.
			children = ((DocumentCollData) mDataObject).mrgObjs;
			// get the treenode associated with the document view object
			IDocumentData document = (IDocumentData) children.elementAt(iIndex);
			TreeNode pNode;
			// use the object's own tree node if it has one
			if (document.getProperty("HasTreeNodes") != null) {
				pNode = (TreeNode) document.getProperty("TreeNode");
			} else {
				pNode = (TreeNode) document.getProperty(mDefaultTreeNodeLabel);
			}
			return pNode;
		}
	}

	public String toString() {
		if (mMultiTreeNode) {
			return mszLabelName;
		} else if (mParentDataObject != null) {
			return mParentDataObject.toString();
		} else {
			return mDataObject.toString();
		}
	}

}
