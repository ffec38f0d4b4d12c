package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMD;
import com.bravoria.dashboard.coreobjectmodel.KeywordMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around a KeywordMD of a text agent record.
 */
public class IKeywordMDImpl extends UnicastRemoteObject implements IKeywordMD
{
    protected KeywordMD mItemMD;

    public IKeywordMDImpl(KeywordMD md) throws RemoteException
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

    public void setKeyword(String keywordDisplayName) throws RemoteException
    {
        try
        {
            mItemMD.setKeyword(keywordDisplayName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setKeywordPosition(int position) throws RemoteException
    {
        try
        {
            mItemMD.setKeywordPosition(position);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getKeyword() throws RemoteException
    {
        try
        {
            return mItemMD.getKeyword();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getKeywordPosition() throws RemoteException
    {
        try
        {
            return mItemMD.getKeywordPosition();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getRecordName() throws RemoteException
    {
        try
        {
            return mItemMD.getRecordName();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setRecordName(String recordName) throws RemoteException
    {
        try
        {
            mItemMD.setRecordName(recordName);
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
}
