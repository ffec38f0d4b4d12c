/*
 * Remote wrapper that exposes one SourceFieldMD over RMI, forwarding each getter, setter, save and
 * delete to that core object. Every method follows one pattern: it calls the core method, and on
 * CoreException it logs the exception through DashboardLog and rethrows a RemoteException that
 * carries only the message text.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD;
import com.bravoria.dashboard.coreobjectmodel.SourceFieldMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Implementation class for ISourceFieldMD
 *
 */
public class ISourceFieldMDImpl extends UnicastRemoteObject implements ISourceFieldMD {

    /**
     * The core object that calls on this instance go to; it is assigned in the constructor, and
     * every remote client of this instance works on the same object.
     */
    protected SourceFieldMD mItemMD;

    /**
     * The implicit UnicastRemoteObject constructor exports the object as it is built, which is why
     * this constructor can throw RemoteException. The item is stored without a null check. With
     * null, each method throws NullPointerException, which the CoreException handlers do not turn
     * into a RemoteException.
     */
    public ISourceFieldMDImpl(SourceFieldMD item) throws RemoteException {
        mItemMD = item;
    }

    public String getName() throws RemoteException {
        try {
            return mItemMD.getName();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            // Only the message crosses to the client; the CoreException's stack trace stays in the
            // log written on the line above.
            throw new RemoteException(e.getMessage());
        }
    }

    public String getDescription() throws RemoteException {
        try {
            return mItemMD.getDescription();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getInternalID() throws RemoteException {
        try {
            return mItemMD.getInternalID();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setName(String name) throws RemoteException {
        try {
            mItemMD.setName(name);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setDescription(String description) throws RemoteException {
        try {
            mItemMD.setDescription(description);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void set(String name, String value) throws RemoteException {
        try {
            // Both strings are passed through unchanged, so any check on them is done by
            // SourceFieldMD.set, and a CoreException from it reaches the client as a
            // RemoteException.
            mItemMD.set(name, value);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getFieldType() throws RemoteException {
        try {
            return mItemMD.getFieldType();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void save() throws RemoteException {
        try {
            mItemMD.save();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void delete() throws RemoteException {
        try {
            mItemMD.delete();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
