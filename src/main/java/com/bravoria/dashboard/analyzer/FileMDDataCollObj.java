/*
 * Copies each item of a remote file-metadata collection into a local FileMDDataObj wrapper,
 * appends it to the inherited mrgObjs list, then drops the remote reference.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;

public class FileMDDataCollObj extends DocumentCollData
{
  public IFileMDs mObj = null;
  FileMDDataCollObj() {}
  FileMDDataCollObj(IFileMDs inObj)
  {
    mObj = inObj; 
  }
  
  /**
   * Any exception, even partway through, is swallowed and keeps the items already added; after a
   * full load mObj is null, so later calls add nothing.
   */
  public void load()
  {
    try
    {
      if (mObj != null)
      {
        int c = mObj.getSize();
        for(int i=0;i<c;i++)
        {
          IFileMD md = mObj.getItem(i);
          FileMDDataObj obj = new FileMDDataObj(md);
          mrgObjs.addElement(obj);
        }
        
        // the remote collection is released once loaded
        mObj = null;
      }
    }
    catch(Exception e) {}    
  }
}
