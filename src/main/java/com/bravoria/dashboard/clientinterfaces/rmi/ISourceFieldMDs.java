/*
 * Remote collection of source fields, read by key or position and removed by key, without a create
 * call.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISourceFieldMDs extends Remote {
	public int getSize() throws RemoteException;
	public ISourceFieldMD getItem (String key) throws RemoteException;
	public ISourceFieldMD getItem (int indx) throws RemoteException;
	public void removeItem (String key) throws RemoteException;
}
