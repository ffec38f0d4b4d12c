/*
 * Wraps one remote folder as document data: on initialization its name is copied into the Name
 * property, and that property is what toString shows.
 */
package com.bravoria.dashboard.displayserver;

import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMD;
import com.bravoria.dashboard.jaf.DocumentData;

import java.rmi.RemoteException;

public class FolderMDDataObj extends DocumentData {

	public  IFolderMD mObj = null;
	public  final static String STATE_NAME      	= "Name";
	public  final static String STATE_VIEW_NAME 	= "ViewName";
	public  final static String STATE_DESCRIPTION  	= "Description";
	
	public FolderMDDataObj(IFolderMD obj) {
		super();
		mObj = obj;
	}
	
	public void onInitialize() {
		try {
			// Set before the superclass initialization runs; if the remote call fails, Name is
			// left unset.
			setPropertyEx(STATE_NAME, mObj.getName());
		} catch (RemoteException e) {
		}
		super.onInitialize();
	}
	
	public String toString() {
		return (String)getProperty(STATE_NAME);
	}
}
