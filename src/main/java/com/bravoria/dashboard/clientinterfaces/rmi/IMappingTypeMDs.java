/*
 * Remote collection of IMappingTypeMD items, read by size, string key or position; getItems takes
 * an array of clause strings and returns a raw Vector.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface IMappingTypeMDs extends Remote {
	public int getSize() throws RemoteException;
	public IMappingTypeMD getItem (String key) throws RemoteException;
	public IMappingTypeMD getItem (int indx) throws RemoteException;
	public Vector getItems (String[] sqlClause) throws RemoteException;
}
