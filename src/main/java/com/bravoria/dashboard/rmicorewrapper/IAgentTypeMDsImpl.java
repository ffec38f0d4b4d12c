/*
 * Exposes an AgentTypeMDs collection over RMI. Lookups by name or by index wrap the found
 * AgentTypeMD in a fresh IAgentTypeMDImpl, which becomes a newly exported remote object on every
 * call. getItems returns the collection's Vector as is. Failures are logged and rethrown as
 * RemoteException; the index and list lookups keep the CoreException as the cause, while the
 * others pass only its message.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMDs;
import com.bravoria.dashboard.coreobjectmodel.AgentTypeMD;
import com.bravoria.dashboard.coreobjectmodel.AgentTypeMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

public class IAgentTypeMDsImpl extends UnicastRemoteObject implements IAgentTypeMDs
{
    /**
     * The wrapped collection, set once in the constructor and used by every method.
     */
    protected AgentTypeMDs mCollMDs;

    public IAgentTypeMDsImpl(AgentTypeMDs collMDs) throws RemoteException
    {
        mCollMDs = collMDs;
    }

    public int getSize() throws RemoteException 
    {
        try
        {
            return (mCollMDs.getSize());
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IAgentTypeMD getItem(String name) throws RemoteException 
    {
        try
        {
            AgentTypeMD item = mCollMDs.getItem(name);
            // A new wrapper is built per call, so two lookups of the same name return two distinct
            // remote references. A RemoteException from exporting the wrapper passes straight out
            // without logging, since only CoreException is caught.
            return (IAgentTypeMD) new IAgentTypeMDImpl(item);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
           	throw new RemoteException(e.getMessage());
        }
    }

    public IAgentTypeMD getItem(int index) throws RemoteException
    {
        try
        {
            AgentTypeMD item = mCollMDs.getItem(index);
            return (IAgentTypeMD) new IAgentTypeMDImpl(item);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            // Unlike the by-name lookup, this keeps the CoreException as the cause of the
            // RemoteException.
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public Vector getItems(String[] names) throws RemoteException
    {
        try
        {
            // Returns the collection's Vector without wrapping its elements in remote objects.
            return mCollMDs.getItems(names);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void removeItem(String name) throws RemoteException
    {
        try
        {
            // Removal is done by name only; any failure reaches the client as a RemoteException
            // carrying the message.
            mCollMDs.removeItem(name);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
