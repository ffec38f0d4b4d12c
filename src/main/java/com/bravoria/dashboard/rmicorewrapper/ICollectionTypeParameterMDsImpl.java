/*
 * Exports a CollectionTypeParameterMDs core collection over RMI. getSize, getItems and removeItem
 * forward straight to the collection. Each getItem looks up a core item and wraps it in a newly
 * exported ICollectionTypeParameterMDImpl, so the client receives a remote object for that item.
 * CoreException is logged and rethrown as RemoteException: the index lookup and getItems attach it
 * as the cause, while the other methods pass only its message.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMDs;
import com.bravoria.dashboard.coreobjectmodel.CollectionTypeParameterMD;
import com.bravoria.dashboard.coreobjectmodel.CollectionTypeParameterMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

public class ICollectionTypeParameterMDsImpl extends UnicastRemoteObject implements ICollectionTypeParameterMDs {

    /**
     * The wrapped core collection is assigned once in the constructor, and every method delegates
     * to it.
     */
    protected CollectionTypeParameterMDs mCollMDs;

    public ICollectionTypeParameterMDsImpl(CollectionTypeParameterMDs collMDs) throws RemoteException {
        super();
        mCollMDs = collMDs;
    }

    public int getSize() throws RemoteException {
        try {
            return mCollMDs.getSize();
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ICollectionTypeParameterMD getItem(String parameterMDName) throws RemoteException {
        try {
            CollectionTypeParameterMD iTypeMD = mCollMDs.getItem(parameterMDName);
            // Each call creates and exports a separate wrapper, so two lookups by the same name
            // return two distinct remote objects.
            return new ICollectionTypeParameterMDImpl(iTypeMD);
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ICollectionTypeParameterMD getItem(int index) throws RemoteException {
        try {
            CollectionTypeParameterMD iTypeMD = mCollMDs.getItem(index);
            // Whatever the core returns for the index, including for an out-of-range value, is
            // decided by CollectionTypeParameterMDs and passed on here.
            return new ICollectionTypeParameterMDImpl(iTypeMD);
        } catch(CoreException e) {
            DashboardLog.printException(e);
            // Here the CoreException is attached as the cause, so it travels to the client along
            // with its message.
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public Vector getItems(String[] itemNames) throws RemoteException {
        try {
            // The core's Vector is returned as it is. Its elements are not wrapped as remote
            // objects the way getItem's results are.
            return mCollMDs.getItems(itemNames);
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void removeItem(String parameterMDName) throws RemoteException {
        try {
            // Removal happens in the core collection only. Any wrapper already handed out for that
            // item is not unexported here.
            mCollMDs.removeItem(parameterMDName);
        } catch(CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
