/*
 * Remote collection of IFolderMD items; lookup goes by internal name or int position, removal by
 * internal name, and createItem takes a name.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IFolderMDs extends Remote
{
	public int getSize() throws RemoteException;
	public IFolderMD getItem(String internalName) throws RemoteException;
	public IFolderMD getItem(int i) throws RemoteException;

	public IFolderMD createItem(String name) throws RemoteException;
	public void removeItem(String internalName) throws RemoteException;
}
