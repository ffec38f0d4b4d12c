package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICounterMD;
import com.bravoria.dashboard.coreobjectmodel.CounterMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This implementation of the Core CounterMD interface exposes RMI calls.
 * @see CounterMD
 */
public class ICounterMDImpl extends UnicastRemoteObject implements ICounterMD
{
    /**
     * The wrapped core counter, to which every call delegates. It is stored as given, with no null
     * check.
     */
    protected CounterMD mItemMD;

    /**
     * Declared to throw RemoteException because exporting in the UnicastRemoteObject constructor
     * can fail.
     */
    public ICounterMDImpl(CounterMD counterMD) throws RemoteException
    {
        mItemMD = counterMD;
    }
	
    /**
     * returns the name of the counter.
     * @return String Name of the Counter
     * @see CounterMD#getName()
     */
    public String getName() throws RemoteException
    {
        try
        {
            return mItemMD.getName();
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            // The CoreException is logged on the server. Only its message reaches the client,
            // without the cause.
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * returns the description.
     * @return String Description of the Counter
     */
    public String getDescription() throws RemoteException
    {
        try
        {
            return mItemMD.getDescription();
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Returns Counter's internal ID .
     * @return String Counter's internal ID
     */
    public String getInternalID() throws RemoteException
    {
        try
        {
            return mItemMD.getInternalID();
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
        	throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Sets the name of the object
     * @param name java.lang.String
     */
    public void setName(String name) throws RemoteException
    {
        try
        {
            // The name is passed through unchanged, including null. This wrapper does no checking
            // of its own.
            mItemMD.setName(name);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
        	throw new RemoteException(e.getMessage());

        }
    }

    /**
     * Sets Counter's description
     * @param description java.lang.String
     */
    public void setDescription(String description) throws RemoteException
    {
        try
        {
            mItemMD.setDescription(description);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
        	throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Passes a name/value pair of strings to the wrapped counter.
     * @param sName java.lang.String
     * @param sValue java.lang.String
     */
    public void set(String sName, String sValue) throws RemoteException
    {
        try
        {
            // Name and value reach CounterMD in the order given. The skeleton reads them from the
            // stream in that same order.
            mItemMD.set(sName, sValue);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

}
