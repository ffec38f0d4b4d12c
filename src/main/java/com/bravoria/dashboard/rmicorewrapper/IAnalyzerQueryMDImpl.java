package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISerializedResultSet;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around an AnalyzerQueryMD: each call is passed to the core query and a CoreException comes back as a RemoteException with its message.
 */
public class IAnalyzerQueryMDImpl extends UnicastRemoteObject implements IAnalyzerQueryMD
{
    protected AnalyzerQueryMD mItemMD;

    public IAnalyzerQueryMDImpl(AnalyzerQueryMD md) throws RemoteException
    {
        mItemMD = md;
    }

    public String getMerticDisplayID() throws RemoteException
    {
        try
        {
            return mItemMD.getMerticDisplayID();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getFolderName() throws RemoteException
    {
        try
        {
            return mItemMD.getFolderName();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setFolderName(String fName) throws RemoteException
    {
        try
        {
            mItemMD.setFolderName(fName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public boolean getIsAdditive() throws RemoteException
    {
        try
        {
            return mItemMD.getIsAdditive();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setIsAdditive(boolean inVal) throws RemoteException
    {
        try
        {
            mItemMD.setIsAdditive(inVal);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public boolean getIsTrend() throws RemoteException
    {
        try
        {
            return mItemMD.getIsTrend();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setIsTrend(boolean inVal) throws RemoteException
    {
        try
        {
            mItemMD.setIsTrend(inVal);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getPrimaryTableName() throws RemoteException
    {
        try
        {
            return mItemMD.getPrimaryTableName();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getFieldCount() throws RemoteException
    {
        try
        {
            return mItemMD.getFieldCount();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IAnalyzerQueryFieldMD createQueryField(String fieldPathName, String inLabel) throws RemoteException
    {
        try
        {
            return new IAnalyzerQueryFieldMDImpl(mItemMD.createQueryField(fieldPathName, inLabel));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IAnalyzerQueryFieldMD getQueryField(int inIndex) throws RemoteException
    {
        try
        {
            return new IAnalyzerQueryFieldMDImpl(mItemMD.getQueryField(inIndex));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void deleteQueryField(int inIndex) throws RemoteException
    {
        try
        {
            mItemMD.deleteQueryField(inIndex);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IAnalyzerQueryFilterNodeMD getQueryFilter() throws RemoteException
    {
        try
        {
            return new IAnalyzerQueryFilterNodeMDImpl(mItemMD.getQueryFilter());
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IAnalyzerQueryFilterNodeMD buildQueryFilter(int inBoolOp) throws RemoteException
    {
        try
        {
            return new IAnalyzerQueryFilterNodeMDImpl(mItemMD.buildQueryFilter(inBoolOp));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ISerializedResultSet execute() throws RemoteException
    {
        try
        {
            return mItemMD.execute();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getTableName(String inName) throws RemoteException
    {
        try
        {
            return mItemMD.getTableName(inName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getFieldName(String inName) throws RemoteException
    {
        try
        {
            return mItemMD.getFieldName(inName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getTableDisplayName(String inName) throws RemoteException
    {
        try
        {
            return mItemMD.getTableDisplayName(inName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getDisplayName(String inName) throws RemoteException
    {
        try
        {
            return mItemMD.getDisplayName(inName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
