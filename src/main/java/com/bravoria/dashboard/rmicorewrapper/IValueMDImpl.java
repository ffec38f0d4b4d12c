package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IValueMD;
import com.bravoria.dashboard.coreobjectmodel.ValueMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around a ValueMD of a text agent record.
 */
public class IValueMDImpl extends UnicastRemoteObject implements IValueMD
{
    protected ValueMD mItemMD;

    public IValueMDImpl(ValueMD md) throws RemoteException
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

    public void setRecordName(String szRecordName) throws RemoteException
    {
        try
        {
            mItemMD.setRecordName(szRecordName);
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

    public void setSourceFieldName(String szSourceFieldName) throws RemoteException
    {
        try
        {
            mItemMD.setSourceFieldName(szSourceFieldName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getSourceFieldName() throws RemoteException
    {
        try
        {
            return mItemMD.getSourceFieldName();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setValuePosition(int iValuePosition) throws RemoteException
    {
        try
        {
            mItemMD.setValuePosition(iValuePosition);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getValuePosition() throws RemoteException
    {
        try
        {
            return mItemMD.getValuePosition();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int deleteValue() throws RemoteException
    {
        try
        {
            return mItemMD.deleteValue();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
