/*
 * Remote lookup of ICounterMD items by internal name or int position, with no create or remove
 * operations.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ICounterMDs extends Remote
{
	public int getSize() throws RemoteException;
	public ICounterMD getItem(String internalName) throws RemoteException;
	public ICounterMD getItem(int i) throws RemoteException;
}
