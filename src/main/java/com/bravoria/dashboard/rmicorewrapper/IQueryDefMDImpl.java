package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs;
import com.bravoria.dashboard.coreobjectmodel.QueryDefMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around a QueryDefMD.
 */
public class IQueryDefMDImpl extends UnicastRemoteObject implements IQueryDefMD
{
    protected QueryDefMD mItemMD;

    public IQueryDefMDImpl(QueryDefMD md) throws RemoteException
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

    public void setQueryFieldMD(String sourceFieldID, String sourceTypeID, String queryFunctionID, boolean sort, boolean groupBy, int sortDirection) throws RemoteException
    {
        try
        {
            mItemMD.setQueryFieldMD(sourceFieldID, sourceTypeID, queryFunctionID, sort, groupBy, sortDirection);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IQueryFieldMDs getQueryFieldMDs() throws RemoteException
    {
        try
        {
            return new IQueryFieldMDsImpl(mItemMD.getQueryFieldMDs());
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setFilterFieldMD(String sourceFieldID, String sourceTypeID, String filterOperatorID, String filterValue, String filterConjunction, int indx) throws RemoteException
    {
        try
        {
            mItemMD.setFilterFieldMD(sourceFieldID, sourceTypeID, filterOperatorID, filterValue, filterConjunction, indx);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IFilterFieldMDs getFilterFieldMDs() throws RemoteException
    {
        try
        {
            return new IFilterFieldMDsImpl(mItemMD.getFilterFieldMDs());
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setDistinct(boolean value) throws RemoteException
    {
        try
        {
            mItemMD.setDistinct(value);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IMeasures execute() throws RemoteException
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
