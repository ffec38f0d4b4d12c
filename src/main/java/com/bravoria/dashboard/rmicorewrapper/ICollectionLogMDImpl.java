package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.coreobjectmodel.CollectionLogMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around a CollectionLogMD; agents report their rows and their end state through it.
 */
public class ICollectionLogMDImpl extends UnicastRemoteObject implements ICollectionLogMD
{
    protected CollectionLogMD mItemMD;

    public ICollectionLogMDImpl(CollectionLogMD md) throws RemoteException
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

    public String getAgentType() throws RemoteException
    {
        try
        {
            return mItemMD.getAgentType();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getHostname() throws RemoteException
    {
        try
        {
            return mItemMD.getHostname();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getSourceType() throws RemoteException
    {
        try
        {
            return mItemMD.getSourceType();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getStatus() throws RemoteException
    {
        try
        {
            return mItemMD.getStatus();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getStarttime() throws RemoteException
    {
        try
        {
            return mItemMD.getStarttime();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getStartupCommands() throws RemoteException
    {
        try
        {
            return mItemMD.getStartupCommands();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getShutdownCommands() throws RemoteException
    {
        try
        {
            return mItemMD.getShutdownCommands();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getFinishTime() throws RemoteException
    {
        try
        {
            return mItemMD.getFinishTime();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getRowsInserted() throws RemoteException
    {
        try
        {
            return mItemMD.getRowsInserted();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getErrorMessage() throws RemoteException
    {
        try
        {
            return mItemMD.getErrorMessage();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getErrorCode() throws RemoteException
    {
        try
        {
            return mItemMD.getErrorCode();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getCollectionType() throws RemoteException
    {
        try
        {
            return mItemMD.getCollectionType();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getTransformation() throws RemoteException
    {
        try
        {
            return mItemMD.getTransformation();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ICollectionParameterMDs getCollectionParameterMDs() throws RemoteException
    {
        try
        {
            return new ICollectionParameterMDsImpl(mItemMD.getCollectionParameterMDs());
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void finishCollection(String mappingID, int rowsInserted, String errorMessage) throws RemoteException
    {
        try
        {
            mItemMD.finishCollection(mappingID, rowsInserted, errorMessage);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String[] addWarehouseItem(IDictionary warehouseItem) throws RemoteException
    {
        try
        {
            return mItemMD.addWarehouseItem(warehouseItem);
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

    public int undoCollection() throws RemoteException
    {
        try
        {
            return mItemMD.undoCollection();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public short getUpdateMode() throws RemoteException
    {
        try
        {
            return mItemMD.getUpdateMode();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getProjectName() throws RemoteException
    {
        try
        {
            return mItemMD.getProjectName();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setProjectName(String _projectName) throws RemoteException
    {
        try
        {
            mItemMD.setProjectName(_projectName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
