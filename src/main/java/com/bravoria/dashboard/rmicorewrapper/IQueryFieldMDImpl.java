/*
 * Exposes one query field's metadata to remote clients by wrapping a QueryFieldMD and forwarding
 * each call to it. Every forwarding method turns a CoreException from the core object into a
 * RemoteException carrying only the message, and most of them log the exception first. Field
 * references cross the boundary by name. getFieldMD wraps the core field in a new IFieldMDImpl,
 * and setFieldMD resolves an incoming field back to the core FieldMD through the application
 * before storing it.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMD;
import com.bravoria.dashboard.coreobjectmodel.FieldMD;
import com.bravoria.dashboard.coreobjectmodel.QueryFieldMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IQueryFieldMDImpl extends UnicastRemoteObject
    implements IQueryFieldMD
{
    /**
     * The core object every method forwards to. It is set in the constructor and no method here
     * reassigns it, so all reads and writes go to that one object's state.
     */
    protected QueryFieldMD mItemMD;

    public IQueryFieldMDImpl(QueryFieldMD md)
	throws RemoteException
    {
	// The UnicastRemoteObject constructor exports this object for remote calls, which is why the
	// constructor can throw RemoteException.
	super();
	mItemMD = md;
    }

    /**
     * Returns the wrapped core object itself, with no conversion and no exception handling, for
     * callers that need the core model rather than the remote interface.
     */
    public QueryFieldMD getQueryFieldMD()
	throws RemoteException
    {
	return mItemMD;
    }
    
    /**************************************************************************
     * ITEM METHODS
     **************************************************************************/

    public String getName()
	throws RemoteException
    {
	try
	{
	    return mItemMD.getName();
	}
	catch ( CoreException e )
	{
	    DashboardLog.printException(e);
	    // Only the message is copied into the RemoteException; the CoreException's stack trace
	    // stays in the log written just above.
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }

    public String getDescription()
	throws RemoteException
    {
	try
	{
	    return mItemMD.getDescription();
	}
	catch ( CoreException e )
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
	

    public String getInternalID()
	throws RemoteException
    {
	try
	{
	    return mItemMD.getInternalID();
	}
	catch ( CoreException e )
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    public void setName(String S)
	throws RemoteException
    {
	try
	{
	    // The string is handed to the core object unchanged; any check on it happens there.
	    mItemMD.setName( S );
	}
	catch ( CoreException e )
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    public void setDescription(String S)	
	throws RemoteException
    {
	try
	{
	    mItemMD.setDescription( S );
	}
	catch ( CoreException e )
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    public void set(String fieldName, String propertyValue)
	throws RemoteException
    {
	try
	{
	    // Both strings are passed to the core object as they are, so which field names are
	    // accepted is decided by QueryFieldMD.
	    mItemMD.set( fieldName, propertyValue );
	}
	catch ( CoreException e )
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    /**************************************************************************
     * QUERYFIELD METHODS
     **************************************************************************/
    
    public void setFieldMD(IFieldMD iFieldMD)
	throws java.rmi.RemoteException
    {
	try 
	{
	    // A remote client's argument arrives as a stub, so the field is looked up by its table and
	    // internal name, as QueryFieldMD does when it loads.
	    FieldMD rFieldMD = mItemMD.getApplication().getFieldMD( iFieldMD.getParentTableInternalName(), iFieldMD.getInternalName() );
	    // The calls on iFieldMD can throw RemoteException themselves. Only CoreException is caught
	    // here, so those pass out unchanged and this line is not reached.
	    mItemMD.setFieldMD( rFieldMD );
	}
	catch (CoreException e)
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    public IFieldMD getFieldMD()
	throws java.rmi.RemoteException
    {
	try 
	{
	    FieldMD rmd = mItemMD.getFieldMD();
	    // Each call builds and exports a new IFieldMDImpl around the core field, so two calls give
	    // the client two distinct remote objects for the same field.
	    return new IFieldMDImpl( rmd );
	}
	catch (CoreException e)
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
	
    public String getFieldName()
	throws java.rmi.RemoteException
    {
	try 
	{
	    return mItemMD.getFieldName();
	}
	catch (CoreException e)
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }

    /**********************************    Accessors for common Aggregates
    ***********************************/
    public String[] getAggregateFunctionTypes() 
	throws java.rmi.RemoteException
    {
	try 
	{
	    // The array from the core object is returned as is; which function names it holds is
	    // decided by QueryFieldMD.
	    return mItemMD.getAggregateFunctionTypes();
	}
	catch (CoreException e)
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    /************************************* Accessors for set/getting the
    Aggregate type *************************************/
    
    public void setAggregateFunction(String sAggregateFunc)	
	throws java.rmi.RemoteException
    {
	try 
	{
	   // The name is stored on the core object without being checked here against
	   // getAggregateFunctionTypes.
	   mItemMD.setAggregateFunction(sAggregateFunc);
	}
	catch (CoreException e)
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    public String getAggregateFunction() 
	throws java.rmi.RemoteException
    {
	try
	{
	    return mItemMD.getAggregateFunction();
	}
	catch (CoreException e)
	{
	    // This getter converts a CoreException without logging it, so its failures show only on
	    // the caller's side; getGroupBy and getOrderBy do the same.
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
	
    /******************************** Accessors for whether this field is
    to be used
		in a group by or order by	*****************************    */
    
    public void setGroupBy(boolean bGroupBy)
	throws java.rmi.RemoteException
    {
	try 
	{
	    // The flag goes straight to the core object; setOrderBy below works the same way for
	    // ordering.
	    mItemMD.setGroupBy(bGroupBy);
	}
	catch (CoreException e)
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    public boolean getGroupBy() 
	throws java.rmi.RemoteException
    {
	try 
	{
	    return mItemMD.getGroupBy();
	}
	catch (CoreException e)
	{
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    public void setOrderBy(boolean bOrderBy)
	throws java.rmi.RemoteException
    {
	try 
	{
	    mItemMD.setOrderBy(bOrderBy);
	}
	catch (CoreException e)
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    public boolean getOrderBy() 
	throws java.rmi.RemoteException
    {
	try 
	{
	    return mItemMD.getOrderBy();
	}
	catch (CoreException e)
	{
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
/************************************* Accessors for the Field Type
	*************************************/
    
    public void setFieldType(int _nFieldType )
	throws java.rmi.RemoteException
    {
	try 
	{
	    // The int is passed through unchecked; its allowed values are defined by QueryFieldMD.
	    mItemMD.setFieldType(_nFieldType);
	}
	catch (CoreException e)
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
    public int getFieldType()	
	throws java.rmi.RemoteException
    {
	try 
	{
	    return mItemMD.getFieldType();
	}
	catch (CoreException e)
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }    
    
    public void delete()
	throws java.rmi.RemoteException
    {
	try 
	{
	    // Deletion happens on the core object. This wrapper is not unexported here and still holds
	    // the reference afterwards, so later calls still reach the deleted object.
	    mItemMD.delete();
	}
	catch (CoreException e)
	{
	    DashboardLog.printException(e);
	    RemoteException re = new RemoteException(e.getMessage());
	    throw re;
	}
    }
    
}
