/*
 * Exposes one AgentTypeMD to RMI clients, with each remote method forwarding to the same-named
 * method on the wrapped object. A CoreException from that object is logged through DashboardLog
 * and rethrown as a RemoteException that carries only its message. The client therefore sees the
 * text but not the original exception type or cause.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMD;
import com.bravoria.dashboard.coreobjectmodel.AgentTypeMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IAgentTypeMDImpl extends UnicastRemoteObject implements IAgentTypeMD
{
    /**
     * The model object every call delegates to. It is set once in the constructor, and the caller
     * who passed it in still holds the same reference.
     */
    protected AgentTypeMD mItemMD;
    /**
     * The UnicastRemoteObject superclass constructor exports this object on an anonymous port.
     * That export is where the declared RemoteException can come from.
     */
    public IAgentTypeMDImpl(AgentTypeMD itemMD) throws RemoteException
    {
        mItemMD = itemMD;
    }
    public String getName() throws RemoteException
    {
        try
        {
            return (mItemMD.getName());
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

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

    public String getInternalID() throws RemoteException
    {
        try
        {
            return (mItemMD.getInternalID());
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setName(String name) throws RemoteException
    {
        try
        {
            mItemMD.setName(name);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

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
     * Passes the header and value pair unchanged. AgentTypeMD.set decides which headers it
     * accepts.
     */
    public void set(String Header, String value) throws RemoteException
    {
        try
        {
            mItemMD.set(Header, value);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Forwards to AgentTypeMD.save. Any CoreException there reaches the client only as a
     * RemoteException with the same message.
     */
    public void save() throws RemoteException
    {
        try
        {
            mItemMD.save();
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Forwards to AgentTypeMD.delete, with the same logging and rewrapping as the other methods.
     */
    public void delete() throws RemoteException
    {
        try
        {
            mItemMD.delete();
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
