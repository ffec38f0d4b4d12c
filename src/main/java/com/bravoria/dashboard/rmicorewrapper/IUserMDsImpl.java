package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IUserMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IUserMDs;
import com.bravoria.dashboard.coreobjectmodel.UserMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around the collection of users.
 */
public class IUserMDsImpl extends UnicastRemoteObject implements IUserMDs
{
    protected UserMDs mCollMDs;

    public IUserMDsImpl(UserMDs md) throws RemoteException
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

    public IUserMD getItem(String userName) throws RemoteException
    {
        try
        {
            return new IUserMDImpl(mCollMDs.getItem(userName));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IUserMD getItem(int i) throws RemoteException
    {
        try
        {
            return new IUserMDImpl(mCollMDs.getItem(i));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
