package com.bravoria.dashboard.clientinterfaces.rmi;

/**
* this interface is the collection or "container" interface
* for class AgentTypeMD
* it exposes methods for working with the
* collection of AgentTypeMD objects.
*/
public interface IAgentTypeMDs extends java.rmi.Remote {
	/**
	 * Number of items; valid indexes for getItem(int) are 0 to size minus 1.
	 */
	public int getSize() throws java.rmi.RemoteException;


	/**
	 * Looks up one agent type by a criteria string.
	 */
	public IAgentTypeMD getItem(String inCriteria)
		throws java.rmi.RemoteException;

	// getting a MD by its index in the collection
	public IAgentTypeMD getItem(int z)
		throws java.rmi.RemoteException;
    
    /**
     * Returns every item that matches the given criteria.
     */
    public java.util.Vector getItems(String[] criteria) throws java.rmi.RemoteException;
    /**
     * Removes the item with this internal ID, not its display name.
     */
    public void removeItem (String internalID)
        throws  java.rmi.RemoteException;

}
