package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.collectionagent.metadata.QueryInfo;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TreeNodeEx;
import com.bravoria.dashboard.jaf.TreeSorter;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/*
 * This class provides the abstraction of a field object shown in a tree of fields.
 */
public class QueryFieldDataObj extends DocumentData {
	static final String STATE_NAME = "Name";
	static final String STATE_RETURN_TYPE = "Return Type";
	static final String STATE_RELATIONSHIP_TYPE = "Relationship";
	static final String STATE_CARDINALITY = "Cardinality";
	static final String STATE_LEAF_ICON = "LeafIcon";
	static final String STATE_IS_SELECTED = "IsSelected";
	static final String STATE_TYPE_INFO = "TypeInfos";	
	static final String STATE_HAS_RELATIONSHIP = "isRelationship";
	static final String STATE_TREE_NODE = "TreeNode";
	static final String STATE_HAS_TREE_NODE = "HasTreeNodes"; 
	static final String STATE_CLOSED_ICON = "ClosedIcon";
	static final String STATE_OPEN_ICON = "OpenIcon";
	
	/**
	 * Cardinality codes: 0 and 2 have a child tree, 1 is a relationship, and -1 is a plain
	 * property.
	 */
	static final int UNARY = 0;
	static final int UNARY1 = 2;
	static final int NARY = 1;
	static final int PROPERTY = -1;
	
	protected QueryInfo mObj = null; // stores the metadata associated with this field
	
	QueryFieldDataObj(QueryInfo Field)  {
		mObj = Field;
	}

  /* Method section
   */
    public void onInitialize() {
		// When there is no QueryInfo, the properties fall back to empty strings and a cardinality
		// of 0. Any exception is swallowed.
		try  {
		    String strVal = new String();
			
			// Define properties
			if( mObj != null)  // keep the default if we are accessing it via a tree object without actual data
			{       
				strVal = mObj.getQuery();
				if( strVal == null)
					strVal = new String();
			}
			setPropertyEx(STATE_NAME, strVal);

			Integer ii = new Integer(0);
			if( mObj != null)  // set it to zero if we are accessing it via a tree object without actual data
			{       
				ii = new Integer(mObj.getCardinality());
				if( ii == null)
					ii = new Integer(0);
			}
			setPropertyEx(STATE_CARDINALITY, ii);
			
			strVal = new String();
			if( mObj != null)  // keep the default if we are accessing it via a tree object without actual data
			{       
				strVal = mObj.getReturnType();
				if( strVal == null)
					strVal = new String();
			}
			setPropertyEx(STATE_RETURN_TYPE, strVal);

			strVal = new String();
			if( mObj != null)  // keep the default if we are accessing it via a tree object without actual data
			{       
				strVal = String.valueOf(mObj.getRelationshipType());
				if(strVal == null)
					strVal = new String();
			}
			setPropertyEx(STATE_RELATIONSHIP_TYPE, strVal);
			
			setPropertyEx(STATE_IS_SELECTED, new Boolean(false));
		
			super.onInitialize();
		}  catch( Exception e )  {
		}
	}

	
	/**
	 * A missing property is computed on demand. The tree node, has-tree flag and relationship flag
	 * are then cached, while icons are built again on every call.
	 */
	public Object getProperty(String strProperty) {
		Object object = super.getProperty(strProperty);
		if(object == null)
			return onInitializeEx(strProperty);
		else
			return object;
	}
	
	public Object onInitializeEx(String strProperty) {
		if(strProperty.equals(STATE_LEAF_ICON))
		{
			return getIcon(strProperty);
		}
		else if(strProperty.equals(STATE_OPEN_ICON))
		{
			return getIcon(strProperty);
		}		
		else if(strProperty.equals(STATE_CLOSED_ICON))
		{
			return getIcon(strProperty);
		}
		else if(strProperty.equals(STATE_TREE_NODE))
		{
			Object treeNode = getTreeNode();
			setPropertyEx(STATE_TREE_NODE, treeNode);
			return treeNode;
		}
		else if(strProperty.equals(STATE_HAS_TREE_NODE))
		{
			Object hasTreeNode = getHasTreeNode();
			setPropertyEx(STATE_HAS_TREE_NODE, hasTreeNode);
			return hasTreeNode;
		}
		else if(strProperty.equals(STATE_HAS_RELATIONSHIP))
		{
			Boolean hasRelationship = hasRelationship();
			setPropertyEx(STATE_HAS_RELATIONSHIP, hasRelationship);
			return hasRelationship;
		}
		else 
		{
			return null;
		}
	}
	
	/*
	 * this method determines whether this QueryField has a relationship
	 */
	public Boolean hasRelationship() {
		String relationshipType = (String)this.getProperty(STATE_RELATIONSHIP_TYPE);
		
		// Relationship type codes "3" and "1" count as relationships. The property comes from the
		// int type read in onInitialize.
		if(relationshipType.equals("3") || relationshipType.equals("1"))
		{
			return new Boolean(true);
		}
		else
		{
			return new Boolean(false);
		}
		
	}
	 
	/*
	 * Here we override the toString() method, because we would like a combobox to return the name of the Field object.
	 */
	public String toString() {
		// Combo boxes and trees show the field by its query name.
		return (String)this.getProperty(STATE_NAME);
	}	
	
	public Object getTreeNode() 
	{
		//only cardinalities 0 and 2 get a tree node
		int cardinality = ((Integer)this.getProperty(STATE_CARDINALITY)).intValue();
		
		try
		{
			// Only cardinality 0 or 2 builds a subtree. It is found by looking up the return type
			// in the shared type info and is wrapped in a sorter.
			if((cardinality == UNARY) || (cardinality == UNARY1))
			{
				String returnType = (String)this.getProperty(STATE_RETURN_TYPE);
				
				//use the TypeInfos property to find all the properties
				TypeInfoDataCollObj typeStuff = (TypeInfoDataCollObj)this.getProperty(STATE_TYPE_INFO);

				DocumentData typeInfo = typeStuff.getItem(returnType);
				DocumentData relatedNodePropertyInfo = (DocumentData)typeInfo.getProperty("PropertyInfo");
				
				//now create a TreeNodeEx out of relatedNodePropertyInfo
				TreeNodeEx newNode = new TreeNodeEx(this, relatedNodePropertyInfo);
				
				//wrap the newTree in a treeSorter and make that present in the Property section
				TreeSorter	operatorSorter = new TreeSorter( newNode );
				setPropertyEx(STATE_TREE_NODE, operatorSorter);
				return operatorSorter;	
			}
			else
			{
				return null;
			}
		} 
		catch (Throwable e)
		{
			return null;
		}
	}
	
	public Object getHasTreeNode() 
	{
		//cardinality of 0 or 2 means this node has a tree node
		int cardinality = (Integer)this.getProperty(STATE_CARDINALITY);
		if((cardinality == UNARY) || (cardinality == UNARY1))
		{
			return new Boolean(true);
		}
		else
		{
			return new Boolean(false);
		}
	}
	
	public Object getIcon(String strICON)
	{
		// The icon depends on cardinality and on the selected flag. Selection only changes the
		// icon for cardinality -1 and 1.
		Boolean bool = (Boolean)this.getProperty(STATE_IS_SELECTED);
		int cardinality = (Integer)this.getProperty(STATE_CARDINALITY);
		String szImageFileName = null;
		ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
		Object zeroVar = null;
		
		if (cardinality == PROPERTY){
			if (bool.booleanValue()) 
				szImageFileName = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SEL_PROP");
			else
				szImageFileName = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_PROP");

		} else if(cardinality == NARY){
			if (bool.booleanValue()) 
				szImageFileName = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_RELATIONSHIP_SELECTED_IMAGE_FILENAME");
			else
				szImageFileName = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_RELATIONSHIP_IMAGE_FILENAME");
			
		}
		else if((cardinality == UNARY) || (cardinality == UNARY1))
		{
			szImageFileName = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_UNARY");	
		}
		
		// An unknown cardinality leaves szImageFileName null before the image lookup.
		return new ImageIcon(ResourceLoaderHelper.getImageFromJar(szImageFileName));
	}
}
