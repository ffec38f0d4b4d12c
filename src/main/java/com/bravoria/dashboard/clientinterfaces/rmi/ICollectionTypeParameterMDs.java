package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote collection of collection type parameters, addressed by parameter name or by index.
 */
public interface ICollectionTypeParameterMDs extends Remote
{
	/**
	 * Get number of ICollectionTypeParameterMD objects.
	 * 
	 * @return int
	 */
	public int getSize() throws RemoteException;
	
	/**
	 * Get ICollectionTypeParameterMD object by name.
	 * 
	 * @param paramName
	 * @return ICollectionTypeParameterMD
	 */
	public ICollectionTypeParameterMD getItem(String paramName) throws RemoteException;
	
	/**
	 * Get ICollectionTypeParameterMD object by being contained in a collection.
	 * 
	 * @param index
	 * @return ICollectionTypeParameterMD
	 */
	public ICollectionTypeParameterMD getItem(int index) throws RemoteException;
	
	/**
	 * Get multiple ICollectionTypeParameterMDs from the list of names.
	 * 
	 * @param paramNames
	 * @return Vector
	 */
	public Vector getItems(String[] paramNames) throws RemoteException;
	
	/**
	 * Delete the ICollectionTypeParameterMD contained in this collection with the name passed in.
	 * 
	 * @param paramName
	 * @throws RemoteException
	 */
	public void removeItem(String paramName) throws RemoteException;
}
