/*
 * Remote collection of field queries, read by key or position and removed by key, with no create
 * call here.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISodaFieldQueryMDs extends Remote {
	public int getSize() throws RemoteException;
	public ISodaFieldQueryMD getItem (String key) throws RemoteException;
	public ISodaFieldQueryMD getItem (int indx) throws RemoteException;
	public void removeItem (String key) throws RemoteException;
}
