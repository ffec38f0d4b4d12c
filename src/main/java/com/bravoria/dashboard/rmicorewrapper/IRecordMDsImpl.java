package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMDs;
import com.bravoria.dashboard.coreobjectmodel.RecordMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around the records of a text agent.
 */
public class IRecordMDsImpl extends UnicastRemoteObject implements IRecordMDs
{
    protected RecordMDs mCollMDs;

    public IRecordMDsImpl(RecordMDs md) throws RemoteException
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

    public IRecordMD getItem(String key) throws RemoteException
    {
        try
        {
            return new IRecordMDImpl(mCollMDs.getItem(key));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IRecordMD getItem(int indx) throws RemoteException
    {
        try
        {
            return new IRecordMDImpl(mCollMDs.getItem(indx));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IRecordMD createItem(String recordName) throws RemoteException
    {
        try
        {
            return new IRecordMDImpl(mCollMDs.createItem(recordName));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void removeItem(String key) throws RemoteException
    {
        try
        {
            mCollMDs.removeItem(key);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
