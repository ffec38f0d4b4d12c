/*
 * Holds the collection types read from a remote ICollectionTypeMDs list. load goes through the
 * remote items by index, from 0 to getSize(), and wraps each in a new CollectionMDDataObj appended
 * to mrgObjs. A RemoteException ends loading and keeps the items added so far.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;

import java.rmi.RemoteException;

public class CollectionMDDataCollObj
  extends DocumentCollData
{
  public ICollectionTypeMDs mObj = null;
  
  CollectionMDDataCollObj() {}
  
  public CollectionMDDataCollObj(ICollectionTypeMDs collectionTypes)
  {
    this.mObj = collectionTypes;
  }
  
  public void load()
  {
    try
    {
      int size = this.mObj.getSize();
      for (int index = 0; index < size; index++)
      {
        ICollectionTypeMD item = this.mObj.getItem(index);
        CollectionMDDataObj dataObj = new CollectionMDDataObj(item);
        
        this.mrgObjs.addElement(dataObj);
      }
    }
    catch (RemoteException ignored) {}
  }
  
  public String toString()
  {
    return "Collections";
  }
}
