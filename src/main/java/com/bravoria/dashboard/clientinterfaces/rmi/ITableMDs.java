/*
 * Remote collection of ITableMD items, reached by string key or position, with no add or remove
 * calls.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ITableMDs extends Remote {
	public int getSize() throws RemoteException;
	public ITableMD getItem (String key) throws RemoteException;
	public ITableMD getItem (int indx) throws RemoteException;
}
