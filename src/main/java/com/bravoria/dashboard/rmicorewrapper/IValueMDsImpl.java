package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IValueMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IValueMDs;
import com.bravoria.dashboard.coreobjectmodel.ValueMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around the values of a record.
 */
public class IValueMDsImpl extends UnicastRemoteObject implements IValueMDs
{
    protected ValueMDs mCollMDs;

    public IValueMDsImpl(ValueMDs md) throws RemoteException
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

    public IValueMD getItem(String szId) throws RemoteException
    {
        try
        {
            return new IValueMDImpl(mCollMDs.getItem(szId));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IValueMD getItem(int i) throws RemoteException
    {
        try
        {
            return new IValueMDImpl(mCollMDs.getItem(i));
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
}
