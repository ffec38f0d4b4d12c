package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.coreobjectmodel.ViewMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around a ViewMD.
 */
public class IViewMDImpl extends UnicastRemoteObject implements IViewMD
{
    protected ViewMD mItemMD;

    public IViewMDImpl(ViewMD md) throws RemoteException
    {
        mItemMD = md;
    }

    public String getName() throws RemoteException
    {
        try
        {
            return mItemMD.getName();
        }
        catch (CoreException e)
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
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getInternalID() throws RemoteException
    {
        try
        {
            return mItemMD.getInternalID();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setName(String inValue) throws RemoteException
    {
        try
        {
            mItemMD.setName(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setDescription(String inValue) throws RemoteException
    {
        try
        {
            mItemMD.setDescription(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void set(String key, String inValue) throws RemoteException
    {
        try
        {
            mItemMD.set(key, inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void save() throws RemoteException
    {
        try
        {
            mItemMD.save();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void delete() throws RemoteException
    {
        try
        {
            mItemMD.delete();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IMetricDisplayMD createMetricDisplayMD(String szMetricDisplayInternalName) throws RemoteException
    {
        try
        {
            return new IMetricDisplayMDImpl(mItemMD.createMetricDisplayMD(szMetricDisplayInternalName));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IMetricDisplayMDs getMetricDisplayMDs() throws RemoteException
    {
        try
        {
            return new IMetricDisplayMDsImpl(mItemMD.getMetricDisplayMDs());
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setViewName(String szName) throws RemoteException
    {
        try
        {
            mItemMD.setViewName(szName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getViewName() throws RemoteException
    {
        try
        {
            return mItemMD.getViewName();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setResourceID(String szResourceID) throws RemoteException
    {
        try
        {
            mItemMD.setResourceID(szResourceID);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getResourceID() throws RemoteException
    {
        try
        {
            return mItemMD.getResourceID();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
