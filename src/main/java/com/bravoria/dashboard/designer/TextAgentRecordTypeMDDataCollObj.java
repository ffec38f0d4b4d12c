/*
 * Client-side list of the record types of one text agent, backed by a server IRecordMDs
 * collection. load wraps each server record, in index order, in a TextAgentRecordTypeMDDataObj.
 * createObject adds a new, unsaved record to the same list. checkRecordNameExists makes sure the
 * list is loaded and rejects a name already in use.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.rmi.RemoteException;

public class TextAgentRecordTypeMDDataCollObj extends DocumentCollData
{
	public IRecordMDs mObj = null;
	public IApplication mApp = null;
	
	public TextAgentRecordTypeMDDataCollObj()
	{
		super();
		mObj = null;
	}
    
	/**
	 * Only stores the server list; its records are read in load.
	 */
	public TextAgentRecordTypeMDDataCollObj(IRecordMDs textAgentRecordTypeMDs)
	{
		super();
		mObj = textAgentRecordTypeMDs;
	}
    
	public IDocumentData createObject()
	{
		TextAgentRecordTypeMDDataObj co = new TextAgentRecordTypeMDDataObj();
	  
		// New records start as new and dirty, so their own save creates them on the server.
		mrgObjs.addElement(co);
		return co;
	}
    
	public void load()
	{
		TextAgentRecordTypeMDDataObj co;
    
		try
		{
			// Without a server list, as after the no-argument constructor, the collection stays
			// empty; a RemoteException ends the loop and keeps the records read before it.
			if ( mObj != null )
			{
				int count=0;
				count = mObj.getSize();
				for ( int i=0; i<count; i++ )
				{
					IRecordMD recordMD = mObj.getItem(i);
					co = new TextAgentRecordTypeMDDataObj( recordMD );
					mrgObjs.addElement(co);
				}
			}
      }
      catch (RemoteException e)
      {
      }
	}
    
	void checkRecordNameExists(String newRecordName) throws Exception
	{
		// Loads the list first so that names read from the server are checked too.
		checkLoad();
		TextAgentRecordTypeMDDataObj co;
      
      	String oldRecordName="";
      	
		for( int i=0; i< getSize(); i++)
		{
			co = (TextAgentRecordTypeMDDataObj)getItem(i);
         	oldRecordName = (String)co.getProperty("Name");
         	// Exact, case-sensitive comparison, so "Orders" and "orders" count as different names;
         	// the first match throws with a localized message holding the new name.
         	if (newRecordName.compareTo(oldRecordName) == 0)
         	{
         		String msg = ResourceLoaderHelper.GetMessage(FrameBase.getMainFrame().getResourceBundle(), "IDD_TEXT_AGENT_RECORD_NAME_ALREADY_EXISTS", new Object[]{newRecordName});
            
            	throw new Exception(msg);
         	}
		}
	}	
}
