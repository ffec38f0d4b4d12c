/*
 * Holds ViewMDDataObj wrappers around view metadata from an IViewMDs source. Create methods get a
 * new, cloned or given IViewMD, append its wrapper to the inherited mrgObjs, usually record its
 * name in mViewNames, and index it by resource id in mViewMDMap when an id is known, which is what
 * getViewMD reads. Creation failures are printed and returned as null. Removal deletes the item,
 * then drops it from the list, from mObj and from the map. New names are checked against the tree
 * node collection stored in the Document.
 */
package com.bravoria.dashboard.displayserver;

import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMDs;
import com.bravoria.dashboard.jaf.Document;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class ViewMDDataCollObj extends DocumentCollData
{
   public static final String DISPLAY_TYPE_CHART = "Chart";
   public IViewMDs mObj = null;
   public IFolderMD mFolderMD = null;
   public Document mDocument = null;
   String mszTreeNode = null;
   private Random mRandom = new Random(1L);
   private int miViewNum = 1;
   private Vector mViewNames = new Vector();
   /**
    * Only filled by the id-taking create methods, the clone method and addItem; views added by
    * load or createObject(String, boolean) have no entry, so getViewMD returns null for them.
    */
   private HashMap mViewMDMap = new HashMap();
   private boolean mbIsShared;

   public ViewMDDataCollObj(IViewMDs Obj, IFolderMD pFolderMD, boolean pbIsShared)
   {
     mObj = Obj;
     mFolderMD = pFolderMD;
     mbIsShared = pbIsShared;
   }

   public ViewMDDataCollObj(IViewMDs Obj, IFolderMD pFolderMD, boolean pbIsShared, Document pDoc)
   {
     mObj = Obj;
     mFolderMD = pFolderMD;
     mbIsShared = pbIsShared;
     mDocument = pDoc;
   }
   
   public String getDefaultItemName()
   {
     return new String("Chart"+Integer.toString(mrgObjs.size()));
   }

   public String createDefaultName(String pszOriginalName)
   {
     int iRndNum = mRandom.nextInt();
     String pszBaseName = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_VIEW_DEFAULT_NAME");
     String pszNewName = pszBaseName+"-"+miViewNum;
     // The first candidate is checked against names in the TreeNodeInfoCollObj stored under
     // "STATE_TREE_NODE_COLLECTION" in mDocument, so mDocument must be set through the
     // four-argument constructor. Later candidates are checked against this collection's own
     // mViewNames, and miViewNum keeps rising across calls.
     TreeNodeInfoCollObj vTreeNodeCollection = (TreeNodeInfoCollObj)mDocument.getProperty("STATE_TREE_NODE_COLLECTION");
     if (vTreeNodeCollection.contains(pszNewName) == false)
       return pszNewName;

     boolean bFound = false;

     while (bFound == false)
     {
       miViewNum ++;
       pszNewName = pszBaseName+"-"+miViewNum;
       if (mViewNames.contains(pszNewName) == false)
         bFound = true;
     }

     return pszNewName;
   }



   public ViewMDDataObj getViewMD(String pszResourceID)
   {
    return (ViewMDDataObj)mViewMDMap.get(pszResourceID);
   }

   /**
    * If cloning fails, the error is printed, nothing is added and null is returned.
    */
   public IDocumentData createViewMDClone(String pszOldTitle,
                                          String pszNewTitle,
                                          String pszViewResourceId)
   {
     IViewMD pViewMD = null;
     try
     {
       // The clone is made from the old title under the new resource id and then renamed; any
       // failure in either call returns null before anything is registered.
       pViewMD = mObj.createViewMDClone(pszOldTitle, pszViewResourceId);
       pViewMD.setViewName(pszNewTitle);
     }
     catch(java.lang.Throwable t)
     {
       System.out.println("ViewMDDataCollObj.createViewMDClone: "+t.getMessage());
       return null;
     }
     // The clone is listed and indexed by id, but its new title is not added to mViewNames.
     ViewMDDataObj pViewMDData = new ViewMDDataObj(pViewMD, pszNewTitle, pszViewResourceId, true);
     mrgObjs.addElement(pViewMDData);
     mViewMDMap.put(pszViewResourceId, pViewMDData);
     return pViewMDData;
   }

   public IDocumentData createObject(IViewMD pData)
   {
     try
     {
       // Name and id are read from the given IViewMD itself; if either call throws, nothing is
       // registered and null is returned.
       String pszViewName = pData.getViewName();
       IViewMD pViewMD = pData;
       String pszViewResourceId = pViewMD.getResourceID();
       ViewMDDataObj pViewMDData = new ViewMDDataObj(pViewMD, pszViewName, pszViewResourceId, true);
       mrgObjs.addElement(pViewMDData);
       mViewNames.addElement(pszViewName);
       mViewMDMap.put(pszViewResourceId, pViewMDData);
       return pViewMDData;
     }
     catch(java.lang.Throwable t)
     {
       System.out.println("ViewMDDataCollObj.createObject : "+t.getMessage());
       return null;
     }
   }

   //method to create the object
   public IDocumentData createObject(String pszViewName, String pszViewResourceId)
   {
     try
     {
       // The caller's name is replaced by a generated default. The item is registered locally
       // before save, so a failing save returns null but leaves it listed and mapped.
       pszViewName = createDefaultName(pszViewName);
       IViewMD pViewMD = mObj.createItem(pszViewName, pszViewResourceId);
       ViewMDDataObj pViewMDData = new ViewMDDataObj(pViewMD, pszViewName, pszViewResourceId, true);
       mrgObjs.addElement(pViewMDData);
       mViewNames.addElement(pszViewName);
       mViewMDMap.put(pszViewResourceId, pViewMDData);
       pViewMD.save();
       return pViewMDData;
     }
     catch(java.lang.Throwable t)
     {
       System.out.println("ViewMDDataCollObj.createObject : "+t.getMessage());
       return null;
     }
   }

   public IDocumentData createMetricsViewObject(String pszViewName, String pszViewResourceId)
   {
     try
     {
       // Unlike createObject, the caller's name is kept as given, with no uniqueness check.
       IViewMD pViewMD = mObj.createItem(pszViewName, pszViewResourceId);
       ViewMDDataObj pViewMDData = new ViewMDDataObj(pViewMD, pszViewName, pszViewResourceId, true);
       mrgObjs.addElement(pViewMDData);
       mViewNames.addElement(pszViewName);
       mViewMDMap.put(pszViewResourceId, pViewMDData);
       pViewMD.save();
       return pViewMDData;
     }
     catch(java.lang.Throwable t)
     {
       System.out.println("ViewMDDataCollObj.createObject : "+t.getMessage());
       return null;
     }
   }

   //method to create the object
   public IDocumentData createObject(String pszViewName, boolean pbIsShared)
   {
     try
     {
       pszViewName = createDefaultName(pszViewName);
       // The item has no resource id, so it is not mapped and not saved here; the sharing flag
       // comes from the argument rather than mbIsShared.
       IViewMD pViewMD = mObj.createItem(pszViewName);
       ViewMDDataObj pViewMDData = new ViewMDDataObj(pViewMD, pszViewName, pbIsShared);
       mrgObjs.addElement(pViewMDData);
       mViewNames.addElement(pszViewName);
       return pViewMDData;
     }
     catch(java.lang.Throwable t)
     {
       System.out.println("ViewMDDataCollObj.createObject : "+t.getMessage());
       return null;
     }
   }

   public boolean contains(ViewMDDataObj pvItem){return mrgObjs.contains(pvItem);}


   public void addItem(String pszResourceID, ViewMDDataObj pVal)
   {
     // Only indexes the wrapper for getViewMD; it is not added to mrgObjs.
     mViewMDMap.put(pszResourceID, pVal);
   }

   public void removeItem(ViewMDDataObj pvItem)
   {
     try
     {
       // Removal is keyed by the "ResourceID" property; any exception is swallowed, and the name
       // stays in mViewNames.
       String pszResourceID = (String)pvItem.getProperty("ResourceID");

       pvItem.delete();
       mrgObjs.removeElement(pvItem);
       mObj.removeItem(pszResourceID);
       mViewMDMap.remove(pszResourceID);
     }
     catch (Exception e)
     {
     }
   }
   
   public void removeItem(IViewMD pViewMD)
   {
     try
     {
       String pszResourceID = pViewMD.getResourceID();
       pViewMD.delete();
       // The wrapper is found through mViewMDMap; for an unmapped id nothing is removed from
       // mrgObjs, but mObj still gets the remove call.
       mrgObjs.removeElement((ViewMDDataObj)mViewMDMap.get(pszResourceID));
       mObj.removeItem(pszResourceID);
       mViewMDMap.remove(pszResourceID);
     }
     catch (Exception e)
     {
     }
   }
   

   public void load()
   {
     try
     {
       Vector vItems = null;
       vItems = mObj.getViewNames();
       // Wrappers made here get no mViewMDMap entry, and each call appends again without a
       // duplicate check.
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
       // Only dirty items are saved, to mFolderMD; the result is true even when nothing was saved.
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
     return getTreeNode();
   }
   
   public void Sort()
   {
     // checkLoad comes first, and the sort is then applied in place to mrgObjs by lowercased
     // "Title"; a null title throws NullPointerException.
     checkLoad();
     class ViewMDSorter implements Comparator {
       public int compare(Object o1, Object o2) {
         ViewMDDataObj viewMDObj1 = (ViewMDDataObj)o1;
         ViewMDDataObj viewMDObj2 = (ViewMDDataObj)o2;

         String sViewMD1 = (String)viewMDObj1.getProperty("Title");
         String sViewMD2 = (String)viewMDObj2.getProperty("Title");
         
         return sViewMD1.toLowerCase().compareTo(sViewMD2.toLowerCase());
       }
     }
     Vector v = mrgObjs;
     Collections.sort(v, new ViewMDSorter());
     mrgObjs = v;
   }
}
