/*
 * Exposes a MappingMDs collection to remote callers by forwarding size queries and item lookups,
 * by internal ID or by position, to the collection. Each item found is returned inside a new
 * IMappingMDImpl so the client can go on working with it remotely. A CoreException from the
 * collection is logged and rethrown as a RemoteException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMDs;
import com.bravoria.dashboard.coreobjectmodel.MappingMD;
import com.bravoria.dashboard.coreobjectmodel.MappingMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IMappingMDsImpl extends UnicastRemoteObject implements IMappingMDs
{
    protected MappingMDs mCollMDs;

    public IMappingMDsImpl(MappingMDs items) throws RemoteException {
        mCollMDs = items;
    }

    public int getSize() throws RemoteException {
        try {
            return mCollMDs.getSize();
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public IMappingMD getItem(String internalID) throws RemoteException {
        try {
            MappingMD mappingMD = mCollMDs.getItem(internalID);
            return new IMappingMDImpl(mappingMD);
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    /**
     * The valid range of iItem is whatever MappingMDs.getItem(int) accepts. Unlike the lookup by
     * ID, the RemoteException thrown here keeps the CoreException as its cause.
     */
    public IMappingMD getItem(int iItem) throws RemoteException {
        try {
            MappingMD mappingMD = mCollMDs.getItem(iItem);
            return new IMappingMDImpl(mappingMD);
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage(), e); }
    }
}
