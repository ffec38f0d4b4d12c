/*
 * Remote lookup of IMappingMD items by internal name or int position, with no create or remove.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IMappingMDs extends Remote
{
	public int getSize() throws RemoteException;

	public IMappingMD getItem(String internalName) throws RemoteException;
	public IMappingMD getItem(int i) throws RemoteException;
}
