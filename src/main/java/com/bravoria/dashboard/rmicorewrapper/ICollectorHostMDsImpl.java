/*
 * Exposes a core CollectorHostMDs collection over RMI by delegating each call to the wrapped
 * collection. Single items come back wrapped in new ICollectorHostMDImpl remote objects, while the
 * Vector from getItems is returned as the core collection supplies it. Every CoreException is
 * logged through DashboardLog and rethrown as a RemoteException that carries its message;
 * getItem(int) and getItems also attach the CoreException as the cause.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMDs;
import com.bravoria.dashboard.coreobjectmodel.CollectorHostMD;
import com.bravoria.dashboard.coreobjectmodel.CollectorHostMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Remote interface for a collection of collectorhosts
 * @see CollectorHostMDs
 */
public class ICollectorHostMDsImpl extends UnicastRemoteObject implements ICollectorHostMDs
{

    /**
     * The core collection that every call delegates to; it is set once by the constructor.
     */
    protected CollectorHostMDs mCollMDs;
    
    /**
     * The UnicastRemoteObject superclass constructor exports this object before mCollMDs is
     * assigned, and a failed export surfaces as the declared RemoteException.
     */
    public ICollectorHostMDsImpl(CollectorHostMDs cHostsMDs) throws RemoteException
    {
        mCollMDs = cHostsMDs;
    }

    /**
     * @return int
     */
    public int getSize() throws RemoteException
    {
        try
        {
            return mCollMDs.getSize();
        }
        catch(CoreException ce)
        {
            DashboardLog.printException(ce);
        	// Only the message is passed on here; the CoreException is not attached as the cause.
        	throw new RemoteException(ce.getMessage());
        }
    }

    /**
     * @return ICollectorHostMD
     * @param name java.lang.String
     */
    public ICollectorHostMD getItem(String name) throws RemoteException
    {
        try
        {
            CollectorHostMD collHostMD = mCollMDs.getItem(name);
            // Each call builds and exports a fresh remote wrapper, so two lookups of the same name
            // yield two distinct remote objects.
            return new ICollectorHostMDImpl(collHostMD);
        }
        catch(CoreException ce)
        {
            DashboardLog.printException(ce);
        	throw new RemoteException(ce.getMessage());
        }
    }

    /**
     * @return ICollectorHostMD
     * @param index int
     */
    public ICollectorHostMD getItem(int index) throws RemoteException
    {
        try
        {
            CollectorHostMD collHostMD = mCollMDs.getItem(index);
            return new ICollectorHostMDImpl(collHostMD);
        }
        catch(CoreException ce)
        {
            DashboardLog.printException(ce);
        	throw new RemoteException(ce.getMessage(), ce);
        }
    }

    /**
     * Returns the items of the wrapped collection for the given IDs.
     *
     * @param internalIDs java.lang.String[]
     * @return a vector of items
     */
    public Vector getItems(String[] internalIDs) throws RemoteException
    {
        try
        {
            // Elements are returned as the core collection supplies them, without the remote
            // wrapping that getItem applies.
            return mCollMDs.getItems(internalIDs);
        }
        catch (CoreException ce)
        {
            DashboardLog.printException(ce);
            throw new RemoteException(ce.getMessage(), ce);
        }
    }

    /**
     * @param CollectorHostID java.lang.String
     */
    public void removeItem(String CollectorHostID) throws RemoteException
    {
    	try
        {
            // The removal itself is done by the core collection; this class keeps no per-item
            // state that would need updating.
            mCollMDs.removeItem(CollectorHostID);
        }
	    catch(CoreException ce)
	    {
            DashboardLog.printException(ce);
        	throw new RemoteException(ce.getMessage());
	    }
    }
    
}
