/*
 * Remote collection of ISodaTypeMD items, read by key or position and removed by key.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISodaTypeMDs extends Remote {
	public int getSize() throws RemoteException;
	public ISodaTypeMD getItem (String key) throws RemoteException;
	public ISodaTypeMD getItem (int indx) throws RemoteException;
	public void removeItem (String key) throws RemoteException;
}
