/*
 * Exposes a FilterFieldMDs collection to remote callers by forwarding each call to it. Items
 * fetched by ID or by position come back wrapped in a new IFilterFieldMDImpl. Any CoreException is
 * logged on the server and rethrown as a RemoteException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMDs;
import com.bravoria.dashboard.coreobjectmodel.FilterFieldMD;
import com.bravoria.dashboard.coreobjectmodel.FilterFieldMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IFilterFieldMDsImpl
    extends UnicastRemoteObject
    implements IFilterFieldMDs
{
    /**
     * Core collection every method delegates to, stored by reference as passed to the constructor.
     */
    protected FilterFieldMDs mCollMDs;
    
    public IFilterFieldMDsImpl(FilterFieldMDs mCollMDs)
	throws RemoteException
    {
        this.mCollMDs = mCollMDs;
    }

    public int getSize()
        throws RemoteException
    {
        try {
            return mCollMDs.getSize();
        }
        catch (CoreException ex) {
            // The log keeps the full stack trace; the RemoteException built below carries only the
            // message.
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    public IFilterFieldMD getItem(String iID)
        throws RemoteException
    {
        try {
            FilterFieldMD result = mCollMDs.getItem(iID);
            // A new wrapper is built on every call, so two lookups of the same ID return two
            // distinct wrapper objects.
            return new IFilterFieldMDImpl(result);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }
    
    public IFilterFieldMD getItem(int index)
        throws RemoteException
    {
        try {
            FilterFieldMD result = mCollMDs.getItem(index);
            return new IFilterFieldMDImpl(result);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
	    // Unlike the other methods, this one passes the CoreException as the cause, so the
	    // client's RemoteException carries it as detail rather than only its message.
	    throw new RemoteException(ex.getMessage(), ex);
        }
    }
    
    public void removeItem(String iID)
        throws RemoteException
    {
        try {

            mCollMDs.removeItem(iID);
        }
        catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }
}
