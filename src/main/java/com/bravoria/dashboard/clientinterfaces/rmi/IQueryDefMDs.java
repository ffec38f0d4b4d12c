/*
 * Remote collection of query definitions: lookup by key or position, a createItem that takes no
 * arguments, and removal by key.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IQueryDefMDs extends Remote {
	public int getSize() throws RemoteException;
	public IQueryDefMD getItem (String key) throws RemoteException;
	public IQueryDefMD getItem (int indx) throws RemoteException;
	public IQueryDefMD createItem() throws RemoteException;
	public void removeItem (String key) throws RemoteException;
}
