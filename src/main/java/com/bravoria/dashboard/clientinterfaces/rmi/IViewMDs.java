/*
 * Remote collection of view metadata: lookup by id or position, removal by id, a raw Vector of
 * view names, and creation either from a name, optionally with a description, or as a clone of the
 * view named by sourceViewName.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface IViewMDs extends Remote
{
	int getSize() throws RemoteException;
	
	IViewMD getItem(String szId) throws RemoteException;
	IViewMD getItem(int i) throws RemoteException;
	void removeItem(String szId) throws RemoteException; 

	Vector getViewNames() throws RemoteException;
	IViewMD createViewMDClone(String sourceViewName, String viewCloneName) throws RemoteException;
	IViewMD createItem(String szViewName) throws RemoteException;
	IViewMD createItem(String szViewName, String szDescription) throws RemoteException;
}
