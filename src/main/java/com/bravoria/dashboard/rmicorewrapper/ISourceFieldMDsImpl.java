/*
 * Remote wrapper over a SourceFieldMDs collection. getSize and removeItem forward directly, and
 * each lookup by name or index wraps the returned SourceFieldMD in a new ISourceFieldMDImpl that
 * is exported as its own remote object. A CoreException is logged and rethrown as a
 * RemoteException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMDs;
import com.bravoria.dashboard.coreobjectmodel.SourceFieldMD;
import com.bravoria.dashboard.coreobjectmodel.SourceFieldMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Implementation of ISourceFieldMDs.
 *
 */
public class ISourceFieldMDsImpl extends UnicastRemoteObject implements ISourceFieldMDs {

    protected SourceFieldMDs mCollMDs;

    public ISourceFieldMDsImpl(SourceFieldMDs coll) throws RemoteException {
        mCollMDs = coll;
    }

    public int getSize() throws RemoteException {
        try {
            return mCollMDs.getSize();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ISourceFieldMD getItem(String name) throws RemoteException {
        try {
            SourceFieldMD sourceFieldMD = mCollMDs.getItem(name);
            // A new wrapper is built on each lookup, so repeated lookups of one name give the
            // client distinct remote references.
            return new ISourceFieldMDImpl(sourceFieldMD);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ISourceFieldMD getItem(int nIndex) throws RemoteException {
        try {
            SourceFieldMD sourceFieldMD = mCollMDs.getItem(nIndex);
            return new ISourceFieldMDImpl(sourceFieldMD);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            // Unlike the other handlers in this class, this one also passes the CoreException as
            // the RemoteException's detail, so the cause travels with the message.
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void removeItem(String name) throws RemoteException {
        try {
            mCollMDs.removeItem(name);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
