/*
 * Exports one CollectorHostMD core object over RMI. The getters, the setters, set, save and delete
 * each forward to the same-named method on the wrapped object. Any CoreException is written to
 * DashboardLog and rethrown as a RemoteException that carries its message but not the exception
 * itself as a cause.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMD;
import com.bravoria.dashboard.coreobjectmodel.CollectorHostMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ICollectorHostMDImpl extends UnicastRemoteObject implements ICollectorHostMD {

    /**
     * The wrapped core object is assigned once in the constructor and used by every remote method,
     * with no null check here.
     */
    protected CollectorHostMD mItemMD;

    public ICollectorHostMDImpl(CollectorHostMD itemMD) throws RemoteException {
        // The UnicastRemoteObject constructor exports this object on an anonymous port, so
        // construction itself can throw RemoteException.
        super();
        mItemMD = itemMD;
    }

    public String getName() throws RemoteException {
        try {
            return mItemMD.getName();
        } catch(CoreException e) {
            DashboardLog.printException(e);
            // Only the message crosses to the client, and the CoreException's stack stays in the
            // server log.
            throw new RemoteException(e.getMessage());
        }
    }

    public String getDescription() throws RemoteException {
        try {
            return mItemMD.getDescription();
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getInternalID() throws RemoteException {
        try {
            return mItemMD.getInternalID();
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setName(String strName) throws RemoteException {
        try {
            mItemMD.setName(strName);
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setDescription(String strDescription) throws RemoteException {
        try {
            mItemMD.setDescription(strDescription);
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * For this type the second argument is a description, not a value, and both are passed to the
     * core object in one call.
     */
    public void set(String strName, String strDescription) throws RemoteException {
        try {
            mItemMD.set(strName, strDescription);
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void save() throws RemoteException {
        try {
            // The setters only forward to the core object. When their changes are stored is
            // decided by CollectorHostMD's save and is not tracked here.
            mItemMD.save();
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void delete() throws RemoteException {
        try {
            // Deletion is delegated to the core object, and this remote wrapper stays exported
            // after it returns.
            mItemMD.delete();
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
