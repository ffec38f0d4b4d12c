/*
 * Exposes one FolderMD to remote callers by forwarding every call to it. Simple properties pass
 * straight through. Calls that yield folders, views or their collections wrap the core result in a
 * new remote wrapper, so a client moves from one remote object to the next. Every CoreException is
 * logged on the server and turned into a RemoteException carrying only its message, which leaves
 * the stack trace in the server log alone.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMDs;
import com.bravoria.dashboard.coreobjectmodel.FolderMD;
import com.bravoria.dashboard.coreobjectmodel.FolderMDs;
import com.bravoria.dashboard.coreobjectmodel.ViewMD;
import com.bravoria.dashboard.coreobjectmodel.ViewMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IFolderMDImpl
    extends UnicastRemoteObject
    implements IFolderMD
{
    /**
     * Core object every method delegates to. It is stored by reference, so changes made through
     * this wrapper act directly on it.
     */
    protected FolderMD mItemMD;
    
    public IFolderMDImpl(FolderMD mItemMD)
	throws java.rmi.RemoteException
    {
       // The UnicastRemoteObject superclass constructor has already run and exported this object
       // before this assignment. A null FolderMD is accepted here without a check.
       this.mItemMD = mItemMD;
    }

    public String getName()
        throws RemoteException
    {
        try {
            return mItemMD.getName();
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public String getDescription()
        throws RemoteException
    {
        try {
            return mItemMD.getDescription();
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public String getInternalID()
        throws RemoteException
    {
        try {
            return mItemMD.getInternalID();
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public void setName(String iName)
        throws RemoteException
    {
        try {
            mItemMD.setName(iName);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public void setDescription(String iDescription)
        throws RemoteException
    {
        try {
            mItemMD.setDescription(iDescription);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public void set(String iName, String iDescription)
        throws RemoteException
    {
        try {
            // Passes both values to the core object in one call rather than through the two
            // separate setters.
            mItemMD.set(iName, iDescription);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public IFolderMDs getFolderMDs()
        throws RemoteException
    {
        try {
            FolderMDs collMDs = mItemMD.getFolderMDs();
            // A new IFolderMDsImpl is built on every call, and being a remote wrapper it is
            // exported separately from this object.
            return new IFolderMDsImpl(collMDs);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public boolean getIsRoot()
        throws RemoteException
    {
        try {
            return mItemMD.getIsRoot();
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public void setIsRoot(boolean iIsRoot)
        throws RemoteException
    {
        try {
            mItemMD.setIsRoot(iIsRoot);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public String getOwner()
        throws RemoteException
    {
        try {
            return mItemMD.getOwner();
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public void setOwner(String iID)
        throws RemoteException
    {
        try {
            mItemMD.setOwner(iID);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public boolean getIsShared()
        throws RemoteException
    {
        try {
            return mItemMD.getIsShared();
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public void setIsShared(boolean iIsShared)
        throws RemoteException
    {
        try {
            mItemMD.setIsShared(iIsShared);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public IViewMDs getViewMDs()
        throws RemoteException
    {
        try {
            ViewMDs collMDs = mItemMD.getViewMDs();
            // Stamps the view collection with this folder's internal ID before wrapping it. This
            // is a second core call, and its CoreException is handled by the same catch as the
            // first.
            collMDs.setParentFolderFk(mItemMD.getInternalID());
            return new IViewMDsImpl(collMDs);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public IFolderMD createFolderMD(String iID)
        throws RemoteException
    {
        try {
            FolderMD item = mItemMD.createFolderMD(iID);
            // Wraps the newly created core folder in its own remote object, which is exported as
            // soon as it is built.
            return new IFolderMDImpl(item);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public IViewMD createViewMD(String iID)
        throws RemoteException
    {
        try {
            ViewMD item = mItemMD.createViewMD(iID);
            // Same pattern as createFolderMD, but for a view: the core view is wrapped in a new
            // IViewMDImpl.
            return new IViewMDImpl(item);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public void save()
        throws RemoteException
    {
        try {
            // Writes the core object's current state through FolderMD.save; any failure there
            // reaches the client only as a RemoteException message.
            mItemMD.save();
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public void delete()
        throws RemoteException
    {
        try {
            // Deletes through the core object only. Nothing here unexports this wrapper, so it
            // stays reachable after delete and still holds mItemMD.
            mItemMD.delete();
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }
}
