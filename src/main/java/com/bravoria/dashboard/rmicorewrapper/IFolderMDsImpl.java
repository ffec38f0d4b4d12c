package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMDs;
import com.bravoria.dashboard.coreobjectmodel.FolderMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around a collection of folders.
 */
public class IFolderMDsImpl extends UnicastRemoteObject implements IFolderMDs
{
    protected FolderMDs mCollMDs;

    public IFolderMDsImpl(FolderMDs md) throws RemoteException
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

    public IFolderMD getItem(String internalName) throws RemoteException
    {
        try
        {
            return new IFolderMDImpl(mCollMDs.getItem(internalName));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IFolderMD getItem(int i) throws RemoteException
    {
        try
        {
            return new IFolderMDImpl(mCollMDs.getItem(i));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IFolderMD createItem(String name) throws RemoteException
    {
        try
        {
            return new IFolderMDImpl(mCollMDs.createItem(name));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void removeItem(String internalName) throws RemoteException
    {
        try
        {
            mCollMDs.removeItem(internalName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
