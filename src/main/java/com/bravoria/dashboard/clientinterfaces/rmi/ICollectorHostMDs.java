package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote collection of collector hosts, addressed by name or by index.
 */
public interface ICollectorHostMDs extends Remote
{
	/**
	 * Get number of ICollectorHostMD objects.
	 * 
	 * @return int
	 */
	public int getSize() throws RemoteException;
	
	/**
	 * Get ICollectorHostMD object by name.
	 * 
	 * @param collName
	 * @return ICollectorHostMD
	 */
	public ICollectorHostMD getItem(String collName) throws RemoteException;
	
	/**
	 * Get ICollectorHostMD object by being contained in a collection.
	 * 
	 * @param index
	 * @return ICollectorHostMD
	 */
	public ICollectorHostMD getItem(int index) throws RemoteException;
	
	/**
	 * Get multiple ICollectorHostMDs from the list of names.
	 * 
	 * @param collNames
	 * @return Vector
	 */
	public Vector getItems(String[] collNames) throws RemoteException;
	
	/**
	 * Delete the ICollectorHostMD contained in this collection with the name passed in.
	 * 
	 * @param collName
	 * @throws RemoteException
	 */
	public void removeItem(String collName) throws RemoteException;	
}
