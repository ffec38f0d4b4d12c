/*
 * A Swing tree node for one dashboard resource, holding its resource id, its parent's resource id,
 * a type string and a display name. Parent links are kept as ids rather than as tree structure,
 * and TreeNodeInfoCollObj resolves them by search. toString returns the display name, so a JTree
 * labels the node with it. The constructor picks a leaf icon by node type, loading the image file
 * named under a resource key in the main frame's bundle.
 */
package com.bravoria.dashboard.displayserver;

import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeNodeInfo  extends DefaultMutableTreeNode
{

	public static final String STATE_LEAF_ICON = "LeafIcon";
  public static final String STATE_DEFAULT_ICON = "DefaultIcon";
  public static final String NODE_TYPE_ROOT = "DashRoot"; //Root Folder
  public static final String NODE_TYPE_FOLDER = "DashFolder"; //Folder
  public static final String NODE_TYPE_PANEL = "DashPanel"; //Panel
  /**
   * getNodeHierarchy in TreeNodeInfoCollObj stops climbing once a node's parent id equals
   * NODE_ROOT_PARENT_RESOURCE_ID.
   */
  public static final String NODE_ROOT_RESOURCE_ID = "10";
  public static final String NODE_ROOT_PARENT_RESOURCE_ID = "9";
  public static final String NODE_DASH_ROOT = "Dashboard";
  public static final String NODE_COPY_PREFIX = "Copy of ";
  
  String mResourceID = null;
  String mParentResourceID = null;
  String mNodeType = null;
  String mDisplayName = null;
  
  ImageIcon mLeafIcon = null;
  ImageIcon mClosedIcon = null;
  ImageIcon mOpenIcon = null;
  
  public TreeNodeInfo(String pResourceID, String pParentResourceID,
                       String pNodeType, String pDisplayName)
  {
    mResourceID = pResourceID;
    mParentResourceID = pParentResourceID;
    mNodeType = pNodeType;
    mDisplayName = pDisplayName;
    // mNodeType must not be null, or equals throws NullPointerException; a type other than panel
    // or folder, such as the root type, leaves mLeafIcon null.
    if (mNodeType.equals(NODE_TYPE_PANEL))
      mLeafIcon = getIconFromResource("IDS_PANEL_ICON");
    if (mNodeType.equals(NODE_TYPE_FOLDER))
      mLeafIcon = getIconFromResource("IDS_CLOSE_FOLDER_ICON");
  }

  public String getType()
  {
    return mNodeType;
  }
  
  public void setType(String pNodeType)
  {
    mNodeType = pNodeType;
  }
  
  public String getResourceID()
  {
    return mResourceID;
  }
  
  public void setResourceID(String pResourceID)
  {
    mResourceID = pResourceID;
  }
    
  public String getParentResourceID()
  {
    return mParentResourceID;
  }
  
  public void setParentResourceID(String pParentResourceID)
  {
    mParentResourceID = pParentResourceID;
  }
    
  public String getName()
  {
    return mDisplayName;
  }
  
  public void setName(String pDisplayName)
  {
    mDisplayName = pDisplayName;
  }
  
  public String toString() 
  { 
    return mDisplayName;
  }
  
  public ImageIcon getLeafIcon()
  {
	  return mLeafIcon;
  }
  
  public ImageIcon getClosedIcon()
  {
	  return mClosedIcon;
  }
  
  public ImageIcon getOpenIcon()
  {
	  return mOpenIcon;
 }
  
  public ImageIcon getIconFromResource(String piIDS)
  {
    // This needs the main frame to exist. A new ImageIcon is built on every call, so each node
    // holds its own icon instance.
    String pszFileName = ResourceLoaderHelper.getMessage( FrameBase.getMainFrame().getResourceBundle(), piIDS);
    Image image = null;
    image = ResourceLoaderHelper.getImageFromJar( pszFileName);
    return new ImageIcon( image);
  }
  
}
