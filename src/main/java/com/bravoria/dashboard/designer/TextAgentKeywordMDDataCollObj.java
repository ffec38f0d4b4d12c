/*
 * Wraps a remote keyword-metadata list as a collection of TextAgentKeywordMDDataObj entries: load
 * builds one wrapper per remote item, and createObject adds a fresh unsaved entry.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.rmi.RemoteException;

public class TextAgentKeywordMDDataCollObj extends DocumentCollData
{
    public IKeywordMDs mObj = null;
    public IApplication mApp = null;

    public TextAgentKeywordMDDataCollObj(IKeywordMDs keywordMDs)
    {
        mObj = keywordMDs;
    }

    public TextAgentKeywordMDDataCollObj()
    {
        mObj = null;
    }

  /**
   * The new entry has no remote object, so it starts dirty and new and gets a remote keyword
   * created when saved.
   */
  public IDocumentData createObject()
  {
        TextAgentKeywordMDDataObj keywordDataObj = new TextAgentKeywordMDDataObj();
    mrgObjs.addElement(keywordDataObj);
    return keywordDataObj;
  }

    /**
     * Appends to the existing entries without clearing them first; with no remote list nothing is
     * added, and a RemoteException is rethrown unchecked.
     */
    public void load()
    {
        try
        {
            if (mObj != null)
            {
                int nElements = mObj.getSize();
                for (int i = 0; i < nElements; i++)
                {
                    IKeywordMD keywordMD = mObj.getItem(i);
                    TextAgentKeywordMDDataObj keywordDataObj = new TextAgentKeywordMDDataObj(keywordMD);
                    mrgObjs.addElement(keywordDataObj);
                }
            }
        }
        catch (RemoteException e)
        {
            throw new RuntimeException("Failed to load keyword list", e);
        }
    }


}
