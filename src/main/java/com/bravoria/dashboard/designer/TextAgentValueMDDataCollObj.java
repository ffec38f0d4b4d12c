/*
 * Keeps the editable list of value entries from a remote value collection as
 * TextAgentValueMDDataObj wrappers in the inherited mrgObjs list. load adds one wrapper per remote
 * item, createObject adds a blank one, and delete removes an entry remotely by its Name and then
 * locally.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IValueMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IValueMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.rmi.RemoteException;

//////
// TextAgentValueMDDataCollObj
//////
public class TextAgentValueMDDataCollObj extends DocumentCollData {
  /**
   * Remote collection; when null, load adds nothing and delete only drops the local wrapper.
   */
  public IValueMDs mObj = null;
  public IApplication mApp = null;
  
  public TextAgentValueMDDataCollObj() {
    mObj = null;
  }

  public TextAgentValueMDDataCollObj(IValueMDs coll) {
    mObj = coll;
  }
  
  public IDocumentData createObject() {
    TextAgentValueMDDataObj valueData = new TextAgentValueMDDataObj();
    mrgObjs.addElement(valueData);
    return valueData;
  }

  public void load() {
    try {
      if (mObj != null)
      {
        int nCount = mObj.getSize();
        IValueMD item = null;
        for (int i = 0; i < nCount; i++)
        {
          // A RemoteException ends the loop silently, so only the items read so far stay in the
          // list.
          item = mObj.getItem(i);
          TextAgentValueMDDataObj valueData = new TextAgentValueMDDataObj(item);
          mrgObjs.addElement(valueData);
        }
      }
    } catch(RemoteException ex) {
    }
  }

  public void delete(TextAgentValueMDDataObj valueData) {
    try
    {
      if (mObj != null)
      {
        // If the remote removal throws, the local removal below is skipped too.
        mObj.removeItem((String)valueData.getProperty("Name"));
      }
      mrgObjs.removeElement(valueData);
    } catch(Exception ex) {
    }
  }

}
