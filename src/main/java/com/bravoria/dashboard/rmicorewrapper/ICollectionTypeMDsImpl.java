package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMDs;
import com.bravoria.dashboard.coreobjectmodel.CollectionTypeMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Remote wrapper around the collection of collection types.
 */
public class ICollectionTypeMDsImpl extends UnicastRemoteObject implements ICollectionTypeMDs
{
    protected CollectionTypeMDs mCollMDs;

    public ICollectionTypeMDsImpl(CollectionTypeMDs md) throws RemoteException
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

    public ICollectionTypeMD getItem(String collTypeName) throws RemoteException
    {
        try
        {
            return new ICollectionTypeMDImpl(mCollMDs.getItem(collTypeName));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ICollectionTypeMD getItem(int index) throws RemoteException
    {
        try
        {
            return new ICollectionTypeMDImpl(mCollMDs.getItem(index));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ICollectionTypeMD createCollectionTypeMD(String collTypeName) throws RemoteException
    {
        try
        {
            return new ICollectionTypeMDImpl(mCollMDs.createCollectionTypeMD(collTypeName));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public Vector getItems(String[] collTypeNames) throws RemoteException
    {
        try
        {
            return mCollMDs.getItems(collTypeNames);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void removeItem(String collTypeName) throws RemoteException
    {
        try
        {
            mCollMDs.removeItem(collTypeName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
