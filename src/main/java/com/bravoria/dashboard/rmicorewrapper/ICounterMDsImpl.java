/*
 * Exposes a core CounterMDs collection over RMI, delegating the size query and lookups to the
 * wrapped collection. Each found CounterMD is returned inside a new ICounterMDImpl remote object.
 * Each CoreException is logged through DashboardLog and rethrown as a RemoteException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICounterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICounterMDs;
import com.bravoria.dashboard.coreobjectmodel.CounterMD;
import com.bravoria.dashboard.coreobjectmodel.CounterMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote interface for a collection of Counters.
 * @see CounterMDs
 */
public class ICounterMDsImpl extends UnicastRemoteObject implements ICounterMDs
{
    /**
     * The core collection that every call delegates to; it is assigned once in the constructor.
     */
    protected CounterMDs mCollMDs;

    /**
     * The superclass constructor exports this object before the field is set and reports a failed
     * export as RemoteException.
     */
    public ICounterMDsImpl(CounterMDs cHostsMDs) throws RemoteException
    {
        mCollMDs = cHostsMDs;
    }

    /**
     * @return int
     */
    public int getSize() throws RemoteException
    {
        try
        {
            return mCollMDs.getSize();
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
        	throw new RemoteException(e.getMessage());
        }
    }

    /**
     * @return ICounterMD
     * @param name java.lang.String
     */
    public ICounterMD getItem(String name) throws RemoteException
    {
        try
        {
            CounterMD cMD = mCollMDs.getItem(name);
            // A new remote wrapper is built and exported on every lookup, so repeated calls for
            // one name return distinct remote objects.
            return new ICounterMDImpl(cMD);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
        	throw new RemoteException(e.getMessage());
        }
    }
 
    /**
     * @return ICounterMD
     * @param index int
     */
    public ICounterMD getItem(int index) throws RemoteException
    {
        try
        {
            CounterMD cMD = mCollMDs.getItem(index);
            return new ICounterMDImpl(cMD);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
        	// Unlike getSize and getItem(String), this overload keeps the CoreException as the
        	// cause of the RemoteException.
        	throw new RemoteException(e.getMessage(), e);
        }
    }

}
