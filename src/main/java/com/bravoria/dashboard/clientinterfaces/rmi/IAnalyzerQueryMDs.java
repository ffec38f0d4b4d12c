package com.bravoria.dashboard.clientinterfaces.rmi;

/**
* AnalyzerQueryMDs interface is the managed object
* container interface
*
*/

public interface IAnalyzerQueryMDs
	extends java.rmi.Remote
{

	//===========================================
	//  Property 'size'
	//===========================================

	public int getSize()
		throws java.rmi.RemoteException;

	/**
	 * Fetches a report by its position; index runs from 0 to size minus 1.
	 */
	public IAnalyzerQueryMD
		getItem(int index)
		throws java.rmi.RemoteException;

	/**
	 * Deletes by position, which shifts the indexes of later items.
	 */
	public void deleteItem(int index)
		throws java.rmi.RemoteException;

}
