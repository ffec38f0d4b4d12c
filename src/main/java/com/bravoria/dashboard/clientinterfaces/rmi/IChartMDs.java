package com.bravoria.dashboard.clientinterfaces.rmi;

/**
* ChartMDs interface is the managed object
* container interface 
*
*/
public interface IChartMDs
	extends java.rmi.Remote
{

	//===========================================
	//  Property 'size'
	//===========================================

	public int getSize()
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'getItem'
	//===========================================

	public IChartMD
		getItem(String inCriteria)
		throws java.rmi.RemoteException;

	/**
	 * Item at a position in the collection.
	 */
	public IChartMD
		getItem(int inZ)
		throws java.rmi.RemoteException;
}
