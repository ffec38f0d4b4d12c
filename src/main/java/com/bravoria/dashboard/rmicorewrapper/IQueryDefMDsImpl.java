package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMDs;
import com.bravoria.dashboard.coreobjectmodel.QueryDefMD;
import com.bravoria.dashboard.coreobjectmodel.QueryDefMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * RMI wrapper over a QueryDefMDs collection; each call delegates to the core collection and turns
 * a CoreException into a RemoteException after logging it.
 */
public class IQueryDefMDsImpl extends UnicastRemoteObject
    implements IQueryDefMDs
{
    protected QueryDefMDs mCollMDs;

    public IQueryDefMDsImpl( QueryDefMDs item) throws RemoteException
    {
	// Exporting through UnicastRemoteObject can fail, which is why the constructor throws
	// RemoteException.
	super();
	mCollMDs = item;
    }
    
    /**
    * returns the size of this collecion
    * @return The size of the collection
    */
    public int			getSize()	
	throws RemoteException
    {
	try
	{
	    return mCollMDs.getSize();
	}
	catch ( CoreException e )
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    /**
     * Provides a lookup of any member in the collection given it's name (internal ID)
     * @param InternalID The member's internal ID
     * @return The member with the matching ID
     */
    public IQueryDefMD	getItem(String InternalID)
	throws RemoteException
    {
	try
	{
	    QueryDefMD md = mCollMDs.getItem( InternalID );
	    // A new remote wrapper is exported on every lookup, so two calls for the same ID give two
	    // different remote objects over the same core item.
	    return new IQueryDefMDImpl( md );
	}
	catch ( CoreException e)
	{
	    DashboardLog.printException(e);
	    // Only the message is carried here, not the CoreException itself as the cause, unlike
	    // getItem(int).
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    /**
     * Accessor to collection members given their numeric location
     * @param nIndex The member's index
     * @return The member in question
     */
    public IQueryDefMD getItem(int nIndex)	
	throws RemoteException
    {
	try
	{
	    QueryDefMD md = mCollMDs.getItem( nIndex );
	    return new IQueryDefMDImpl( md );
	}
	catch ( CoreException e )
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage(), e );
	    throw re;
	}
    }
    
    /**
     * Creates a new member in the collection
     * @return The new member
     */
    public IQueryDefMD createItem()	
	throws RemoteException
    {
	try
	{
	    // The new core item is wrapped and exported straight away so the client gets a remote
	    // reference it can edit.
	    return new IQueryDefMDImpl ( mCollMDs.createItem() );
	}
	catch ( CoreException e )
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage(), e );
	    throw re;
	}
    }
    
    /**
     * Removes a member given its internal ID
     * @param InternalID The member's internal ID
     */
    public void removeItem(String InternalID)	
	throws RemoteException
    {
	try
	{
	    mCollMDs.removeItem( InternalID );
	}
	catch ( CoreException e )
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage(), e );
	    throw re;
	}
    }
}
