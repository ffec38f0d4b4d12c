/*
 * Remote collection of IDimensionWD items, looked up by internal name or int position and removed
 * by internal name; unlike the folder and file collections, createItem takes no name.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IDimensionWDs extends Remote
{
	public int getSize() throws RemoteException;

	public IDimensionWD getItem(String internalName) throws RemoteException;
	public IDimensionWD getItem(int i) throws RemoteException;

	public IDimensionWD createItem() throws RemoteException;
	public void removeItem(String internalName) throws RemoteException;
}
