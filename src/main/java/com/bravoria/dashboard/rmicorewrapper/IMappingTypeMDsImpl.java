package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMDs;
import com.bravoria.dashboard.coreobjectmodel.MappingTypeMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Remote wrapper around the collection of mapping types.
 */
public class IMappingTypeMDsImpl extends UnicastRemoteObject implements IMappingTypeMDs
{
    protected MappingTypeMDs mCollMDs;

    public IMappingTypeMDsImpl(MappingTypeMDs md) throws RemoteException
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

    public IMappingTypeMD getItem(String key) throws RemoteException
    {
        try
        {
            return new IMappingTypeMDImpl(mCollMDs.getItem(key));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IMappingTypeMD getItem(int indx) throws RemoteException
    {
        try
        {
            return new IMappingTypeMDImpl(mCollMDs.getItem(indx));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public Vector getItems(String[] sqlClause) throws RemoteException
    {
        try
        {
            return mCollMDs.getItems(sqlClause);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
