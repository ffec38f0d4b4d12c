package com.bravoria.dashboard.clientinterfaces.rmi;

/**
*IChartPropsMDs interface is the managed object
*container interface 
*/
public interface IChartPropsMDs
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

    public IChartPropsMD
            getItem(String inCriteria)
            throws java.rmi.RemoteException;

    /**
    *retrieves an item by its index in the collection
    */
    public IChartPropsMD
            getItem(int z)
           throws java.rmi.RemoteException;

    /**
     * Creates chart properties tied to the given internal ID.
     */
    public IChartPropsMD createItem(String internalId) throws java.rmi.RemoteException;

}
