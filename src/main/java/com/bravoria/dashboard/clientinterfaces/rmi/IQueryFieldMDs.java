/*
 * Remote collection of query fields, read by key or position and removed by key.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IQueryFieldMDs extends Remote {
	public int getSize() throws RemoteException;
	public IQueryFieldMD getItem (String key) throws RemoteException;
	public IQueryFieldMD getItem (int indx) throws RemoteException;
	public void removeItem (String key) throws RemoteException;
}
