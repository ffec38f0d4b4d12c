/*
 * Exposes a SodaTypeMDs collection remotely, forwarding size, lookup and removal to it. Lookups
 * wrap the found SodaTypeMD in a new ISodaTypeMDImpl on every call. A CoreException is logged and
 * rethrown as a RemoteException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD;
import com.bravoria.dashboard.coreobjectmodel.SodaTypeMD;
import com.bravoria.dashboard.coreobjectmodel.SodaTypeMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ISodaTypeMDsImpl extends UnicastRemoteObject implements com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMDs {

    /**
     * The wrapped collection; every method goes straight through to it.
     */
    protected SodaTypeMDs mCollMDs;

    public ISodaTypeMDsImpl(SodaTypeMDs collmds) throws RemoteException {
        mCollMDs = collmds;
    }

    public int getSize() throws RemoteException {
        // The -1 start value is never returned: either the core size overwrites it or the catch
        // throws.
        int size = -1;
        try {
            size = mCollMDs.getSize();
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
        return size;
    }

    public ISodaTypeMD getItem(String name) throws RemoteException {
        ISodaTypeMD remoteItem = null;
        try {
            SodaTypeMD item = mCollMDs.getItem(name);
            // Whatever getItem returns, null included, is wrapped unchecked, and each lookup
            // exports a new wrapper.
            remoteItem = new ISodaTypeMDImpl(item);
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
        return remoteItem;
    }

    public ISodaTypeMD getItem(int i) throws RemoteException {
        ISodaTypeMD remoteMD = null;
        try {
            SodaTypeMD typemd = mCollMDs.getItem(i);
            remoteMD = new ISodaTypeMDImpl(typemd);
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            // Unlike the other methods, this one keeps the CoreException as the cause of the
            // RemoteException.
            throw new RemoteException(ce.getMessage(), ce);
        }
        return remoteMD;
    }

    public void removeItem(String name) throws RemoteException {
        try {
            // No result is returned, so the only failure signal is the RemoteException from the
            // catch.
            mCollMDs.removeItem(name);
        } catch (CoreException ce) {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage());
        }
    }
}
