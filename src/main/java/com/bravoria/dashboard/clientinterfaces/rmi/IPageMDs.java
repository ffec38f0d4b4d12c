/*
 * Remote collection of IPageMD items, reached by string key or by position, with no add or remove
 * calls.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPageMDs extends Remote {
	public int getSize() throws RemoteException;
	public IPageMD getItem (String key) throws RemoteException;
	public IPageMD getItem (int indx) throws RemoteException;
}
