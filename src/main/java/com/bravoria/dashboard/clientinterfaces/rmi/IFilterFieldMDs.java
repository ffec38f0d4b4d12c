/*
 * Remote collection of IFilterFieldMD items, looked up by internal name or int position and
 * removed by internal name, with no create method.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IFilterFieldMDs extends Remote
{
	public int getSize() throws RemoteException;
	public IFilterFieldMD getItem(String internalName) throws RemoteException;
	public IFilterFieldMD getItem(int i) throws RemoteException;

	public void removeItem(String internalName) throws RemoteException;
}
