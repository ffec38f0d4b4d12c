/*
 * Exposes one SodaTypeMD to remote clients by wrapping it in an exported remote object. Every
 * method forwards to the wrapped object. If that object throws CoreException, the method logs it
 * through DashboardLog and rethrows a RemoteException that carries only its message. Methods that
 * return nested metadata wrap the core result in a new remote wrapper, so each call to
 * getFieldQueryMDs or createFieldQueryMD yields a separate remote object.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs;
import com.bravoria.dashboard.coreobjectmodel.SodaFieldQueryMD;
import com.bravoria.dashboard.coreobjectmodel.SodaFieldQueryMDs;
import com.bravoria.dashboard.coreobjectmodel.SodaTypeMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ISodaTypeMDImpl extends UnicastRemoteObject implements com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD {
    /**
     * The wrapped core object. Every method reads or writes through it, and this class keeps no
     * state of its own.
     */
    protected SodaTypeMD mItemMD;

    /**
     * The implicit UnicastRemoteObject constructor exports this object as it is built, which is
     * why construction can throw RemoteException. A null itemMD is accepted here. Later calls
     * would then fail with NullPointerException, which the CoreException handlers do not catch.
     */
    public ISodaTypeMDImpl(SodaTypeMD itemMD) throws RemoteException {
        mItemMD = itemMD;
    }

    public String getName() throws RemoteException {
        try {
            return mItemMD.getName();
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            // Only the message is passed on, so the CoreException's stack trace and cause reach
            // only the log, not the remote caller.
            throw new RemoteException(ce.getMessage());
        }
    }

    public String getDescription() throws RemoteException {
        try {
            return mItemMD.getDescription();
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public String getInternalID() throws RemoteException {
        try {
            return mItemMD.getInternalID();
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public void setName(String name) throws RemoteException {
        try {
            mItemMD.setName(name);
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public void setDescription(String desc) throws RemoteException {
        try {
            mItemMD.setDescription(desc);
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public void set(String triggeredby, String name) throws RemoteException {
        try {
            // Both arguments are passed to the core set in the order received, without any checks.
            mItemMD.set(triggeredby, name);
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public String getSourceType() throws RemoteException {
        try {
            // The remote name getSourceType maps to the core getter getSourcetype. The setter
            // below keeps the core spelling setSourcetype, and the skeleton's case 13 calls it
            // under that name.
            return mItemMD.getSourcetype();
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public void setSourcetype(String sourcetype) throws RemoteException {
        try {
            mItemMD.setSourcetype(sourcetype);
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public String getFieldName() throws RemoteException {
        try {
            return mItemMD.getFieldName();
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public void setFieldName(String fieldname) throws RemoteException {
        try {
            mItemMD.setFieldName(fieldname);
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public ISodaFieldQueryMDs getFieldQueryMDs() throws RemoteException {
        try {
            SodaFieldQueryMDs fieldQueryMDs = mItemMD.getFieldQueryMDs();
            // Each call wraps the current core collection in a new exported object, so two calls
            // return distinct remote references.
            return new ISodaFieldQueryMDsImpl(fieldQueryMDs);
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public ISodaFieldQueryMD createFieldQueryMD(String name) throws RemoteException {
        try {
            SodaFieldQueryMD fieldQueryMD = mItemMD.createFieldQueryMD(name);
            // The field query created by the core object is handed back wrapped as a new remote
            // object.
            return new ISodaFieldQueryMDImpl(fieldQueryMD);
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public void save() throws RemoteException {
        try {
            mItemMD.save();
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }

    public void delete() throws RemoteException {
        try {
            // After delete, this wrapper still holds the same core object; nothing here prevents
            // further calls through it.
            mItemMD.delete();
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }
}
