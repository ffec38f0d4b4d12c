/*
 * Exposes a QueryFieldMDs collection to remote callers by forwarding size, lookup and removal to
 * it. Each lookup, by key or by index, wraps the QueryFieldMD it finds in a fresh
 * IQueryFieldMDImpl, so repeated lookups of one item yield distinct objects. Every CoreException
 * from the collection is logged through DashboardLog and rethrown as a RemoteException. The index
 * lookup and removal attach the original exception as the cause, while the size and key lookups
 * carry only its message.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs;
import com.bravoria.dashboard.coreobjectmodel.QueryFieldMD;
import com.bravoria.dashboard.coreobjectmodel.QueryFieldMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IQueryFieldMDsImpl extends UnicastRemoteObject implements IQueryFieldMDs {
    /**
     * The wrapped collection is held by reference, so removeItem acts on it directly.
     */
    protected QueryFieldMDs mCollMDs;

    /**
     * The implicit UnicastRemoteObject constructor exports this object, and may throw
     * RemoteException, before the field is set. A null collection is accepted here.
     */
    public IQueryFieldMDsImpl(QueryFieldMDs theQueryFieldMDs) throws RemoteException {
        this.mCollMDs = theQueryFieldMDs;
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs
    public int getSize() throws RemoteException {
        try {
            return this.mCollMDs.getSize();
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs
    public IQueryFieldMD getItem(String key) throws RemoteException {
        try {
            QueryFieldMD theMD = this.mCollMDs.getItem(key);
            return new IQueryFieldMDImpl(theMD);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs
    public IQueryFieldMD getItem(int index) throws RemoteException {
        try {
            QueryFieldMD theOnject = this.mCollMDs.getItem(index);
            QueryFieldMD theMD = theOnject;
            return new IQueryFieldMDImpl(theMD);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs
    public void removeItem(String key) throws RemoteException {
        try {
            this.mCollMDs.removeItem(key);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage(), ex);
        }
    }
}
