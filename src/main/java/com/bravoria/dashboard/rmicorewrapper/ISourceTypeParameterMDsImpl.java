package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMDs;
import com.bravoria.dashboard.coreobjectmodel.SourceTypeParameterMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around the parameters of a source type.
 */
public class ISourceTypeParameterMDsImpl extends UnicastRemoteObject implements ISourceTypeParameterMDs
{
    protected SourceTypeParameterMDs mCollMDs;

    public ISourceTypeParameterMDsImpl(SourceTypeParameterMDs md) throws RemoteException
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

    public ISourceTypeParameterMD getItem(String key) throws RemoteException
    {
        try
        {
            return new ISourceTypeParameterMDImpl(mCollMDs.getItem(key));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ISourceTypeParameterMD getItem(int indx) throws RemoteException
    {
        try
        {
            return new ISourceTypeParameterMDImpl(mCollMDs.getItem(indx));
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
