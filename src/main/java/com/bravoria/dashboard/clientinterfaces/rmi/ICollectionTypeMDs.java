package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote collection of collection types, addressed by name or by index.
 */
public interface ICollectionTypeMDs extends Remote
{
	/**
	 * Get number of ICollectionTypeMD objects.
	 * 
	 * @return int
	 */
	public int getSize() throws RemoteException;
	
	/**
	 * Get ICollectionTypeMD object by name.
	 * 
	 * @param collTypeName
	 * @return ICollectionTypeMD
	 */
	public ICollectionTypeMD getItem(String collTypeName) throws RemoteException;
	
	/**
	 * Get ICollectionTypeMD object by being contained in a collection.
	 * 
	 * @param index
	 * @return ICollectionTypeMD
	 */
	public ICollectionTypeMD getItem(int index) throws RemoteException;
	
	/**
	 * Create a new CollectionTypeMD with the passed in name.
	 *  
	 * @param collTypeName
	 * @return ICollectionTypeMD
	 */
	public ICollectionTypeMD createCollectionTypeMD(String collTypeName) throws RemoteException;
	
	/**
	 * Get multiple ICollectionTypeMDs from the list of names.
	 * 
	 * @param collTypeNames
	 * @return Vector
	 */
	public Vector getItems(String[] collTypeNames) throws RemoteException;
	
	/**
	 * Delete the ICollectionTypeMD contained in this collection with the name passed in.
	 * 
	 * @param collTypeName
	 * @throws RemoteException
	 */
	public void removeItem(String collTypeName) throws RemoteException;
}
