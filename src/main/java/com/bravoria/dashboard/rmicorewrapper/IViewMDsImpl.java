package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMDs;
import com.bravoria.dashboard.coreobjectmodel.ViewMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Remote wrapper around a collection of views.
 */
public class IViewMDsImpl extends UnicastRemoteObject implements IViewMDs
{
    protected ViewMDs mCollMDs;

    public IViewMDsImpl(ViewMDs md) throws RemoteException
    {
        mCollMDs = md;
    }

    public int getSize() throws RemoteException
    {
        try
        {
            return mCollMDs.getSize();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IViewMD getItem(String szId) throws RemoteException
    {
        try
        {
            return new IViewMDImpl(mCollMDs.getItem(szId));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IViewMD getItem(int i) throws RemoteException
    {
        try
        {
            return new IViewMDImpl(mCollMDs.getItem(i));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void removeItem(String szId) throws RemoteException
    {
        try
        {
            mCollMDs.removeItem(szId);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public Vector getViewNames() throws RemoteException
    {
        try
        {
            return mCollMDs.getViewNames();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IViewMD createViewMDClone(String sourceViewName, String viewCloneName) throws RemoteException
    {
        try
        {
            return new IViewMDImpl(mCollMDs.createViewMDClone(sourceViewName, viewCloneName));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IViewMD createItem(String szViewName) throws RemoteException
    {
        try
        {
            return new IViewMDImpl(mCollMDs.createItem(szViewName));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IViewMD createItem(String szViewName, String szDescription) throws RemoteException
    {
        try
        {
            return new IViewMDImpl(mCollMDs.createItem(szViewName, szDescription));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
