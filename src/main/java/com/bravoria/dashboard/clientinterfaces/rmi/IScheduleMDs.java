/*
 * Remote collection of schedules, read by key or position or through getItems, which returns a raw
 * Vector.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface IScheduleMDs extends Remote {
	public int getSize() throws RemoteException;
	public IScheduleMD getItem (String key) throws RemoteException;
	public IScheduleMD getItem (int indx) throws RemoteException;
	public Vector getItems(String[] sqlClause) throws RemoteException;
}
