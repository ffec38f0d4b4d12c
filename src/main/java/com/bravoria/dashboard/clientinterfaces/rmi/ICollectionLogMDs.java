package com.bravoria.dashboard.clientinterfaces.rmi;

/**
  * the collection or "container" interface
  * for class CollectionLogMD
**/

public interface ICollectionLogMDs
	extends java.rmi.Remote
{

	/**
	 * Number of log entries loaded; call refresh to reload them.
	 */
	public int getSize()
		throws java.rmi.RemoteException;



	//-----------------------------------------------------------
	//  Method 'getItem'
	//-----------------------------------------------------------

        /** Method Description
	  *   returns the COLLECTION_LOG managed object with the
	  *   given internal id.
	  *   @param inID This is the internal ID; note its not the ID,
	  *   but the internal key
	  **/

	public ICollectionLogMD
		getItem(String inID)
		throws java.rmi.RemoteException;



	//-----------------------------------------------------------
	//  Method 'getItem'
	//-----------------------------------------------------------

       /**
        * get an item on the index
    	**/

	public ICollectionLogMD
		getItem(int inIndex)
		throws java.rmi.RemoteException;

    //-----------------------------------------------------------
    //  Method 'getItems'
    //-----------------------------------------------------------

    public java.util.Vector getItems(String [] cond) throws java.rmi.RemoteException;

	//-----------------------------------------------------------
	//  Method 'refresh'
	//-----------------------------------------------------------

	public void refresh()
		throws java.rmi.RemoteException;

	/**
	 * Removes by internal key.
	 */
	public void removeItem (String internalID)
		throws  java.rmi.RemoteException;
}
