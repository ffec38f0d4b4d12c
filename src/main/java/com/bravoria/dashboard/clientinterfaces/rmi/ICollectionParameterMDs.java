/*
 * Remote lookup of ICollectionParameterMD items by internal name or by int position; no way to add
 * or remove items is declared.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ICollectionParameterMDs extends Remote
{
	public int getSize() throws RemoteException;
	public ICollectionParameterMD getItem(String internalName) throws RemoteException;
	public ICollectionParameterMD getItem(int i) throws RemoteException;
}
