package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryFieldMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around one field of an analyzer query.
 */
public class IAnalyzerQueryFieldMDImpl extends UnicastRemoteObject implements IAnalyzerQueryFieldMD
{
    protected AnalyzerQueryFieldMD mItemMD;

    public IAnalyzerQueryFieldMDImpl(AnalyzerQueryFieldMD md) throws RemoteException
    {
        mItemMD = md;
    }

    public String getFieldPathName() throws RemoteException
    {
        try
        {
            return mItemMD.getFieldPathName();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setFieldPathName(String inValue) throws RemoteException
    {
        try
        {
            mItemMD.setFieldPathName(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getDataType() throws RemoteException
    {
        try
        {
            return mItemMD.getDataType();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setDataType(int inValue) throws RemoteException
    {
        try
        {
            mItemMD.setDataType(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getFieldType() throws RemoteException
    {
        try
        {
            return mItemMD.getFieldType();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setFieldType(int inValue) throws RemoteException
    {
        try
        {
            mItemMD.setFieldType(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getFunction() throws RemoteException
    {
        try
        {
            return mItemMD.getFunction();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setFunction(int inValue) throws RemoteException
    {
        try
        {
            mItemMD.setFunction(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getAggregateFunction() throws RemoteException
    {
        try
        {
            return mItemMD.getAggregateFunction();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setAggregateFunction(int inValue) throws RemoteException
    {
        try
        {
            mItemMD.setAggregateFunction(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getLabel() throws RemoteException
    {
        try
        {
            return mItemMD.getLabel();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setLabel(String inValue) throws RemoteException
    {
        try
        {
            mItemMD.setLabel(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getSortType() throws RemoteException
    {
        try
        {
            return mItemMD.getSortType();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setSortType(int inValue) throws RemoteException
    {
        try
        {
            mItemMD.setSortType(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getSortOrder() throws RemoteException
    {
        try
        {
            return mItemMD.getSortOrder();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setSortOrder(int inValue) throws RemoteException
    {
        try
        {
            mItemMD.setSortOrder(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public boolean getIsGroupBy() throws RemoteException
    {
        try
        {
            return mItemMD.getIsGroupBy();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setIsGroupBy(boolean inValue) throws RemoteException
    {
        try
        {
            mItemMD.setIsGroupBy(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public boolean getIsLegalForFilter() throws RemoteException
    {
        try
        {
            return mItemMD.getIsLegalForFilter();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
