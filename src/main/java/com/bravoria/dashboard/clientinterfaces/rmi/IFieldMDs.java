/*
 * Remote lookup of IFieldMD items by internal name or int position, with no create or remove.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IFieldMDs extends Remote
{
	public int getSize() throws RemoteException;

	public IFieldMD getItem(String internalName) throws RemoteException;
	public IFieldMD getItem(int i) throws RemoteException;
}
