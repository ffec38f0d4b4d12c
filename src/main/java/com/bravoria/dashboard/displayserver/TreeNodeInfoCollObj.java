/*
 * Keeps every tree node in one flat list, where nodes are linked only by parent resource id, plus
 * a list of every name handed out. getItem finds a node by linear search. The child queries walk
 * breadth-first by repeatedly matching parent ids against the whole list, and getNodeHierarchy
 * climbs parent ids to build a path. The class also carries view load, save and remove methods
 * over the inherited mrgObjs, which need mObj and mFolderMD set first. ViewMDDataCollObj checks
 * contains(String) here to test whether a generated view name is taken.
 */
package com.bravoria.dashboard.displayserver;

import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMDs;
import com.bravoria.dashboard.jaf.Document;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.util.Random;
import java.util.Vector;

public class TreeNodeInfoCollObj extends DocumentCollData
{
   public static final String DISPLAY_TYPE_CHART = "Chart";
   public IViewMDs mObj = null;
   public IFolderMD mFolderMD = null;
   public Document mDocument = null;
   String mszTreeNode = null;
   private Random mRandom = new Random(1L);
   private int miViewNum = 1;
   /**
    * Every name given to create methods or read by load is added here, and neither removeItem
    * takes one out, so names of removed nodes still count as taken.
    */
   private Vector mViewNames = new Vector();
   private boolean mbIsShared;
   /**
    * Kept in insertion order; ids are not checked for duplicates, and getItem returns the first
    * match.
    */
   private Vector nodeInfoColl = new Vector();

   public TreeNodeInfoCollObj()
   {

   }

   public String getDefaultItemName()
   {
     // Built from the current item count, e.g. three items give "Chart3", so the same name can
     // come back after items are removed.
     return new String("Chart"+Integer.toString(mrgObjs.size()));
   }

   /**
    * The original name is ignored. Candidates are the bundle's base name, "-", then miViewNum,
    * which lasts across calls and only grows; if base-1 and base-2 are taken, the result is base-3
    * and the next call starts at 3.
    */
   public String createDefaultName(String pszOriginalName)
   {
     int iRndNum = mRandom.nextInt();
     String pszBaseName = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_VIEW_DEFAULT_NAME");
     String pszNewName = pszBaseName+"-"+miViewNum;

     if (mViewNames.contains(pszNewName) == false)
       return pszNewName;


     boolean bFound = false;

     while (bFound == false)
     {
       miViewNum++;
       pszNewName = pszBaseName+"-"+miViewNum;
       if (mViewNames.contains(pszNewName) == false)
         bFound = true;
     }

     return pszNewName;
   }

   //method to create the object
   public TreeNodeInfo createObject(String resourceID, String parentResourceID,
                                      String viewType, String displayName)
   {
     TreeNodeInfo vNew = new TreeNodeInfo(resourceID, parentResourceID, viewType, displayName);
     nodeInfoColl.add(vNew);
     mViewNames.addElement(displayName);
     return vNew;
   }

   public Vector getFirstLevelChildNodeCollection(String pszResourceID)
   {
     Vector finalVector = new Vector();
     Vector currentVector = new Vector();
     currentVector.add(getItem(pszResourceID));
     // currentVector is never extended here, so the loop runs once and only direct children are
     // returned, in list order; an unknown id makes getItem return null and the loop throw
     // NullPointerException.
     for (int i = 0; i < currentVector.size(); i++)
     {
       TreeNodeInfo lvNodeObject = (TreeNodeInfo)currentVector.get(i);
       for (int j = 0; j < nodeInfoColl.size(); j++)
       {
         TreeNodeInfo lvNOCheckItem = (TreeNodeInfo)nodeInfoColl.get(j);
         if (lvNOCheckItem.getParentResourceID().equals(lvNodeObject.getResourceID()))
           finalVector.add(lvNOCheckItem);
       }
     }
     return finalVector;
   }

   /**
    * Climbs from the node through parent ids and collects each ancestor's name, leaving out the
    * node itself. For C under B under A, where A's parent id is the root parent id, it collects
    * "B" then "A" and returns A, separator, B. The 50-slot array limits depth, and a missing
    * ancestor throws NullPointerException.
    */
   public String getNodeHierarchy(String pszResourceID)
   {
     String pszNodeHierarchy = "";
     //get the path leading to this node from root, have to loop through the collection
     String rgszParentNames[] = new String[50];
     TreeNodeInfo nodeInfo = null;
     //have to get the parent resource id of the current object and then parents's parent and so on
     TreeNodeInfo nodeObject = getItem(pszResourceID);
     int count = 0;
     while (true)
     {
      String pszParentResourceID = nodeObject.getParentResourceID();
      if (pszParentResourceID.equals(TreeNodeInfo.NODE_ROOT_PARENT_RESOURCE_ID))
        break;

      nodeInfo = getItem(pszParentResourceID);
      // Each ancestor name goes through FileSystemService.ensureValidFileName with '-', and
      // FILE_SEPARATOR is appended so the parts can be joined directly.
      rgszParentNames[count] = FileSystemService.ensureValidFileName(nodeInfo.getName(), new Character('-')) + FileSystemService.FILE_SEPARATOR;
      nodeObject = nodeInfo;
      count++;
     }
     // Names were gathered from nearest to farthest, so reading backwards gives a path from the
     // top ancestor down.
     for (int i = count - 1; i >= 0; i--)
     {
      pszNodeHierarchy += rgszParentNames[i];
     }
     // Drops the trailing separator; a top-level node gives an empty string, which is returned
     // as is.
     if (pszNodeHierarchy.length() > 0)
       pszNodeHierarchy = pszNodeHierarchy.substring(0,pszNodeHierarchy.length() - 1);
     return pszNodeHierarchy;
   }


   /**
    * Breadth-first: each match is appended to currentVector, so the outer loop later scans that
    * node's children too. The result is every descendant, excluding the start node, in level
    * order; a cycle in the parent ids would never end.
    */
   public Vector getChildNodeCollection(String pszResourceID)
   {
     Vector finalVector = new Vector();
     Vector currentVector = new Vector();
     currentVector.add(getItem(pszResourceID));
     for (int i = 0; i< currentVector.size(); i++)
     {
       TreeNodeInfo lvFirstNodeObject = (TreeNodeInfo)currentVector.get(i);
       for (int j = 0; j < nodeInfoColl.size(); j++)
       {
         TreeNodeInfo lvNOCheckItem = (TreeNodeInfo)nodeInfoColl.get(j);
         if (lvNOCheckItem.getParentResourceID().equals(lvFirstNodeObject.getResourceID()))
         {
           currentVector.add(lvNOCheckItem);
           finalVector.add(lvNOCheckItem);
         }
       }
     }
     return finalVector;
   }



   /**
    * Same walk, but only nodes of pszType are returned, while nodes of other types are still
    * descended through; asking for panels from a folder also finds panels inside its subfolders.
    */
   public Vector getChildNodeCollection(String pszResourceId, String pszType)
   {
     Vector finalVector = new Vector();
     Vector currentVector = new Vector();
     currentVector.add(getItem(pszResourceId));
     for (int i = 0; i< currentVector.size(); i++)
     {
        TreeNodeInfo lvFirstNodeObject = (TreeNodeInfo)currentVector.get(i);
        for (int j = 0; j < nodeInfoColl.size(); j++)
        {
          TreeNodeInfo lvNOCheckItem = (TreeNodeInfo)nodeInfoColl.get(j);
          if (lvNOCheckItem.getParentResourceID().equals(lvFirstNodeObject.getResourceID()))
          {
            currentVector.add(lvNOCheckItem);
            if (lvNOCheckItem.getType().equals(pszType))
                finalVector.add(lvNOCheckItem);
          }
        }
     }
     return finalVector;
   }

   /**
    * Returns null when no node has the id; a node with a null resource id makes equals throw.
    */
   public TreeNodeInfo getItem(String pszResourceId)
   {
     for (int i = 0; i< nodeInfoColl.size(); i++)
     {
        TreeNodeInfo lvNodeObject = (TreeNodeInfo)nodeInfoColl.elementAt(i);
        if (lvNodeObject.getResourceID().equals(pszResourceId))
          return lvNodeObject;
     }
     return null;
   }



   public void removeItem(String pszResourceId)
   {
       // All descendants are removed first, then the node itself; childList is never null, since
       // getChildNodeCollection always returns a vector.
       Vector childList = getChildNodeCollection(pszResourceId);

       if (childList != null)
       {
         for (int i = 0; i < childList.size(); i++)
         {
           TreeNodeInfo lvNodeObject = (TreeNodeInfo)childList.elementAt(i);
           nodeInfoColl.remove(lvNodeObject);
         }
       }
       nodeInfoColl.remove(getItem(pszResourceId));
   }

   public TreeNodeInfo createNewFolderObject(String pszNodeResourceId, String pszParentResourceId)
   {
     // The folder name is chosen only among the new folder's siblings, so the same name can exist
     // under other parents.
     String pszFolderName = createNewFolderName(pszNodeResourceId, pszParentResourceId);
     TreeNodeInfo vNew = new TreeNodeInfo(pszNodeResourceId, pszParentResourceId, TreeNodeInfo.NODE_TYPE_FOLDER, pszFolderName);
     nodeInfoColl.add(vNew);
     mViewNames.addElement(pszFolderName);
     return vNew;
   }


   public TreeNodeInfo createNewPanelObject(String pszResourceId, String pszParentResourceId, String pszPanelName)
   {
     TreeNodeInfo vNew = new TreeNodeInfo(pszResourceId, pszParentResourceId, TreeNodeInfo.NODE_TYPE_PANEL, pszPanelName);
     nodeInfoColl.add(vNew);
     mViewNames.addElement(pszPanelName);
     return vNew;

   }

   /**
    * Collects the names of all direct children of the parent, of any type, and counts up from 1 to
    * the first free "NewFolder (n)"; with "NewFolder (1)" and "NewFolder (2)" present, it gives
    * "NewFolder (3)".
    */
   private String createNewFolderName(String pszNodeResourceId, String pszParentResourceId)
   {
     int iFolderNum = 1;
     Vector FolderNames = new Vector();
     String pszFolderName = "NewFolder ("+iFolderNum+")";
     Vector lcColl = this.getFirstLevelChildNodeCollection(pszParentResourceId);
     if (lcColl.size() == 0)
       return pszFolderName;
     //check the existing names to see if New Folder exists.
     for (int i = 0; i < lcColl.size(); i++)
     {
       TreeNodeInfo vCheckItem = (TreeNodeInfo)lcColl.elementAt(i);
       FolderNames.add(new String(vCheckItem.getName()));
     }

     if (FolderNames.contains(pszFolderName) == false)
       return pszFolderName;

     boolean bFound = false;
     while (bFound == false)
     {
       iFolderNum++;
       pszFolderName = "NewFolder ("+iFolderNum+")";
       if(FolderNames.contains(pszFolderName) == false)
          bFound = true;
     }
     return pszFolderName;
   }


   public boolean contains(ViewMDDataObj pvItem){return mrgObjs.contains(pvItem);}

   public boolean contains(String pszName)
   {
    return mViewNames.contains(pszName);
   }

   public void removeItem(ViewMDDataObj pvItem)
   {
     try
     {
       // The title is read before delete, because it is the key used to remove the item from mObj
       // afterwards.
       String s = (String)pvItem.getProperty("Title");

       pvItem.delete();
       mrgObjs.removeElement(pvItem);
       mObj.removeItem(s);
     }
     catch (Exception e)
     {
     }
   }

   public void load()
   {
     try
     {
       // Each loaded view is appended without a duplicate check, so calling load twice lists views
       // twice; an exception stops loading and keeps what was added so far.
       Vector vItems = mObj.getViewNames();
       for (int i=0;i<vItems.size();i++)
       {
          ViewMDDataObj vNew;
          String ss = (String)vItems.elementAt(i);
          vNew = new ViewMDDataObj(ss, mObj, mbIsShared);
          mrgObjs.addElement(vNew);
          mViewNames.addElement(vNew.toString());
       }
     }
     catch (Exception e)
     {
     }
   }

   // Saves the items and clears the dirty bits
   public boolean save()
   {
     int iSize = getSize();
     System.out.println("No of views to save="+iSize);
     for (int i=0;i<iSize;i++)
     {
       ViewMDDataObj vItem = (ViewMDDataObj)getItem(i);
       // Only dirty items are written, to mFolderMD; the result is always true, and every
       // inherited item must be a ViewMDDataObj for the cast to hold.
       if (vItem.isDirty())
       {
         vItem.save(mFolderMD);
       }
     }
     return true;
   }

   public void setTreeNode(String pszTreeNode)
   {
    this.mszTreeNode = pszTreeNode;
   }

   public String getTreeNode()
   {
     return mszTreeNode;
   }

   public String toString()
   {
     // Returns null until setTreeNode has been called.
     return getTreeNode();
   }
}
