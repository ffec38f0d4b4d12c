/*
 * Remote collection of source types, read by key or position and removed by key, with no create
 * call.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISourceTypeMDs extends Remote {
	public int getSize() throws RemoteException;
	public ISourceTypeMD getItem (String key) throws RemoteException;
	public ISourceTypeMD getItem (int indx) throws RemoteException;
	public void removeItem (String key) throws RemoteException;
}
