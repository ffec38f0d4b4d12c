/*
 * Remote collection of IGaugePropsMD items, looked up by internal name or int position; createItem
 * makes one by name, and no remove method is declared.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IGaugePropsMDs extends Remote
{
	public int getSize() throws RemoteException;

	public IGaugePropsMD getItem(String internalName) throws RemoteException;
	public IGaugePropsMD getItem(int i) throws RemoteException;

	public IGaugePropsMD createItem(String name) throws RemoteException;
}
