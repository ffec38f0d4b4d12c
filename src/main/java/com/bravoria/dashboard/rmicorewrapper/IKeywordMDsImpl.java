package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMDs;
import com.bravoria.dashboard.coreobjectmodel.KeywordMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around the keywords of a record.
 */
public class IKeywordMDsImpl extends UnicastRemoteObject implements IKeywordMDs
{
    protected KeywordMDs mCollMDs;

    public IKeywordMDsImpl(KeywordMDs md) throws RemoteException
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

    public IKeywordMD getItem(String keywordInternalName) throws RemoteException
    {
        try
        {
            return new IKeywordMDImpl(mCollMDs.getItem(keywordInternalName));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IKeywordMD getItem(int index) throws RemoteException
    {
        try
        {
            return new IKeywordMDImpl(mCollMDs.getItem(index));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void removeItem(String keywordInternalName) throws RemoteException
    {
        try
        {
            mCollMDs.removeItem(keywordInternalName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
