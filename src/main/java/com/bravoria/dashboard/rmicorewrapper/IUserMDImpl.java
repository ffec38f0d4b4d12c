package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IUserMD;
import com.bravoria.dashboard.coreobjectmodel.UserMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around a UserMD.
 */
public class IUserMDImpl extends UnicastRemoteObject implements IUserMD
{
    protected UserMD mItemMD;

    public IUserMDImpl(UserMD md) throws RemoteException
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

    public String getEmail() throws RemoteException
    {
        try
        {
            return mItemMD.getEmail();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setEmail(String newEmail) throws RemoteException
    {
        try
        {
            mItemMD.setEmail(newEmail);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getFullName() throws RemoteException
    {
        try
        {
            return mItemMD.getFullName();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setFullName(String newFullName) throws RemoteException
    {
        try
        {
            mItemMD.setFullName(newFullName);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getPhone() throws RemoteException
    {
        try
        {
            return mItemMD.getPhone();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setPhone(String newPhone) throws RemoteException
    {
        try
        {
            mItemMD.setPhone(newPhone);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getMiscInfo() throws RemoteException
    {
        try
        {
            return mItemMD.getMiscInfo();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setMiscInfo(String newMiscInfo) throws RemoteException
    {
        try
        {
            mItemMD.setMiscInfo(newMiscInfo);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getPassword() throws RemoteException
    {
        try
        {
            return mItemMD.getPassword();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setPassword(String newPassword) throws RemoteException
    {
        try
        {
            mItemMD.setPassword(newPassword);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public boolean getIsActive() throws RemoteException
    {
        try
        {
            return mItemMD.getIsActive();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setIsActive(boolean newIsActive) throws RemoteException
    {
        try
        {
            mItemMD.setIsActive(newIsActive);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public boolean getIsAdministrator() throws RemoteException
    {
        try
        {
            return mItemMD.getIsAdministrator();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setIsAdministrator(boolean newIsAdministrator) throws RemoteException
    {
        try
        {
            mItemMD.setIsAdministrator(newIsAdministrator);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public boolean getIsDesigner() throws RemoteException
    {
        try
        {
            return mItemMD.getIsDesigner();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setIsDesigner(boolean newIsDesigner) throws RemoteException
    {
        try
        {
            mItemMD.setIsDesigner(newIsDesigner);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public boolean getIsSuperUser() throws RemoteException
    {
        try
        {
            return mItemMD.getIsSuperUser();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setIsSuperUser(boolean newIsSuperUser) throws RemoteException
    {
        try
        {
            mItemMD.setIsSuperUser(newIsSuperUser);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getUserName() throws RemoteException
    {
        try
        {
            return mItemMD.getUserName();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setUserName(String newUserName) throws RemoteException
    {
        try
        {
            mItemMD.setUserName(newUserName);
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
