package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote collection of keywords, addressed by internal name or by index.
 */
public interface IKeywordMDs extends Remote
{
	/**
	 * Get number of IKeywordMD objects.
	 * 
	 * @return int
	 */
	public int getSize() throws RemoteException;
	
	/**
	 * Get IKeywordMD object by name.
	 * 
	 * @param keywordInternalName
	 * @return IKeywordMD
	 */
	public IKeywordMD getItem(String keywordInternalName) throws RemoteException;
	
	/**
	 * Get IKeywordMD object by being contained in a collection.
	 * 
	 * @param index
	 * @return IKeywordMD
	 */
	public IKeywordMD getItem(int index) throws RemoteException;
	
	/**
	 * Delete the IKeywordMD object with this name.
	 * 
	 * @param keywordInternalName
	 */
	public void removeItem(String keywordInternalName) throws RemoteException;
}
