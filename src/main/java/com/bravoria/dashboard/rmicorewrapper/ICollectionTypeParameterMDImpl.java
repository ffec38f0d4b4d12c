/*
 * Exports one CollectionTypeParameterMD core object over RMI. Each remote method forwards to the
 * matching method of the wrapped object. Any CoreException is logged through DashboardLog and
 * rethrown as a RemoteException that carries only the exception's message.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMD;
import com.bravoria.dashboard.coreobjectmodel.CollectionTypeParameterMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ICollectionTypeParameterMDImpl extends UnicastRemoteObject implements ICollectionTypeParameterMD {

    /**
     * Set once by the constructor, and read by every method. No null check is made here.
     */
    protected CollectionTypeParameterMD mItemMD;

    public ICollectionTypeParameterMDImpl(CollectionTypeParameterMD itemMD) throws RemoteException {
        // The UnicastRemoteObject constructor exports this object on an anonymous port, which is
        // why construction can throw RemoteException.
        super();
        mItemMD = itemMD;
    }

    public String getName() throws RemoteException {
        try {
            return mItemMD.getName();
        } catch(CoreException e) {
            DashboardLog.printException(e);
            // Only the message is passed on and the CoreException is not attached as a cause, so
            // the client sees the text but not the server-side stack.
            throw new RemoteException(e.getMessage());
        }
    }

    public String getValue() throws RemoteException {
        try {
            return mItemMD.getValue();
        } catch(CoreException e) {
            DashboardLog.printException(e);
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

    public void setValue(String strValue) throws RemoteException {
        try {
            mItemMD.setValue(strValue);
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
     * Name and value are handed to the core object in one call instead of through setName and
     * setValue separately.
     */
    public void set(String strName, String strValue) throws RemoteException {
        try {
            mItemMD.set(strName, strValue);
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Deletion is left entirely to the core object, and this wrapper stays exported afterwards.
     */
    public void delete() throws RemoteException {
        try {
            mItemMD.delete();
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getSemanticType() throws RemoteException {
        try {
            // The semantic type int is returned unchanged, with no range check in this wrapper.
            return mItemMD.getSemanticType();
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setSemanticType(int semanticType) throws RemoteException {
        try {
            // The int is passed through without validation. Any check on allowed values belongs to
            // CollectionTypeParameterMD.
            mItemMD.setSemanticType(semanticType);
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
