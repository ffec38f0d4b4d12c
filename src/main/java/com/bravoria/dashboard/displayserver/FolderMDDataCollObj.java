/*
 * Turns a remote folder collection into document data: load reads each remote item by index, wraps
 * it in a FolderMDDataObj and appends it to the inherited mrgObjs list.
 */
package com.bravoria.dashboard.displayserver;

import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.rmi.RemoteException;

public class FolderMDDataCollObj extends DocumentCollData {
	public  final static String STATE_PUBLIC_NAME 	= "Public Metric Folders";
	public  final static String STATE_PRIVATE_NAME 	= "Private Metric Folders";
	
	public  IFolderMDs mObj = null;
	
	public FolderMDDataCollObj() {
		super();
	}
	
	public FolderMDDataCollObj(IFolderMDs obj) {
		mObj = obj;
	}
	public IDocumentData createObject() {
		return null;
	}
	
	public void load() {
		IFolderMD folderMD;
		FolderMDDataObj folderMDDataObj;
		
		try {
			// Needs mObj from the one-argument constructor; a RemoteException ends the loop and
			// keeps the wrappers already added.
			int size = mObj.getSize();
			for (int i=0; i < size; i++) {
				folderMD = mObj.getItem(i);
				folderMDDataObj = new FolderMDDataObj(folderMD);
				mrgObjs.addElement(folderMDDataObj);
			}
		} catch (RemoteException e) {
		}
	}
	
	/**
	 * Always the public label, whatever folders were loaded.
	 */
	public String toString() {
		return STATE_PUBLIC_NAME;
	}
}
