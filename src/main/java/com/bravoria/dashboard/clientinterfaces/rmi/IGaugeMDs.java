/*
 * Remote lookup of IGaugeMD items by internal name or int position, with no create or remove.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IGaugeMDs extends Remote
{
	public int getSize() throws RemoteException;
	public IGaugeMD getItem(String internalName) throws RemoteException;
	public IGaugeMD getItem(int i) throws RemoteException;
}
