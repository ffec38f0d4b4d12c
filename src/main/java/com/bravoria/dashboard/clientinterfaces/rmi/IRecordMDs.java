/*
 * Remote collection of record definitions, read by key or position, created from a record name and
 * removed by key.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRecordMDs extends Remote {
	public int getSize() throws RemoteException;
	public IRecordMD getItem (String key) throws RemoteException;
	public IRecordMD getItem (int indx) throws RemoteException;
	public IRecordMD createItem(String recordName) throws RemoteException;
	public void removeItem (String key) throws RemoteException;
}
