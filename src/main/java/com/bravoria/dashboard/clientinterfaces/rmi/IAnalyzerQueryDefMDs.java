package com.bravoria.dashboard.clientinterfaces.rmi;

/**
* the collection or "container" interface
* for class AnalyzerQueryDefMD
*/
public interface IAnalyzerQueryDefMDs extends java.rmi.Remote {
	/**
	 * Number of query definitions held by the container.
	 */
	public int getSize() throws java.rmi.RemoteException;


	public IAnalyzerQueryDefMD getItem(String inCriteria)
		throws java.rmi.RemoteException;

	// getting a MD by its index in the collection
	public IAnalyzerQueryDefMD getItem(int z)
		throws java.rmi.RemoteException;

	/**
	 * Creates a new, empty query definition in this container.
	 */
	public IAnalyzerQueryDefMD createItem() throws java.rmi.RemoteException;

	/**
	 * Deletes by internal ID.
	 */
	public void removeItem(String internalID)
		throws java.rmi.RemoteException;

}
