/*
 * Remote collection of IResult items, reached by string key or position, with no add or remove
 * calls.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IResultSet extends Remote {
	public int getSize() throws RemoteException;
	public IResult getItem (String key) throws RemoteException;
	public IResult getItem (int indx) throws RemoteException;
}
