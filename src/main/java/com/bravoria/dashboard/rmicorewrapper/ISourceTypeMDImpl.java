/*
 * Remote wrapper that exposes one SourceTypeMD over RMI. Simple getters and setters forward to the
 * core object. Methods that return fields or parameters wrap the core result in a newly exported
 * ISourceFieldMDImpl, ISourceFieldMDsImpl, ISourceTypeParameterMDImpl or
 * ISourceTypeParameterMDsImpl. This lets a client move from a source type to its fields and
 * parameters through further remote objects. Every CoreException is logged through DashboardLog
 * and rethrown as a RemoteException holding just its message.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMDs;
import com.bravoria.dashboard.coreobjectmodel.SourceFieldMD;
import com.bravoria.dashboard.coreobjectmodel.SourceFieldMDs;
import com.bravoria.dashboard.coreobjectmodel.SourceTypeMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Implementation class for ISourceTypeMD
 *
 */
public class ISourceTypeMDImpl extends UnicastRemoteObject implements ISourceTypeMD {

    /**
     * Core source type that calls forward to; it is assigned in the constructor and shared by
     * every remote client of this instance.
     */
    protected SourceTypeMD mItemMD;

    /**
     * Building the object runs the UnicastRemoteObject constructor, which exports it and can throw
     * RemoteException. The item is stored as given, without a null check.
     */
    public ISourceTypeMDImpl(SourceTypeMD item) throws RemoteException {
        mItemMD = item;
    }

    public String getName() throws RemoteException {
        try {
            return mItemMD.getName();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            // Only the CoreException's message reaches the client; the full exception is left in
            // the server log.
            throw new RemoteException(e.getMessage());
        }
    }

    public String getDescription() throws RemoteException {
        try {
            return mItemMD.getDescription();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getInternalID() throws RemoteException {
        try {
            return mItemMD.getInternalID();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setName(String name) throws RemoteException {
        try {
            mItemMD.setName(name);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setDescription(String description) throws RemoteException {
        try {
            mItemMD.setDescription(description);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void set(String name, String value) throws RemoteException {
        try {
            // Name and value pass through unchanged, so any check on them belongs to
            // SourceTypeMD.set.
            mItemMD.set(name, value);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getHostName() throws RemoteException {
        try {
            return mItemMD.getHostName();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setHostName(String hostName) throws RemoteException {
        try {
            mItemMD.setHostName(hostName);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ISourceFieldMDs getSourceFieldMDs() throws RemoteException {
        try {
            SourceFieldMDs coll = mItemMD.getSourceFieldMDs();
            // The collection wrapper keeps the SourceFieldMDs object returned here, so later calls
            // on it act on that object rather than going back through this source type.
            return new ISourceFieldMDsImpl(coll);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ISourceFieldMD getSourceFieldMD(String name) throws RemoteException {
        try {
            SourceFieldMD sourceFieldMD = mItemMD.getSourceFieldMD(name);
            // If the core lookup returns null rather than throwing, a wrapper is still built
            // around null, and its methods then fail with NullPointerException.
            return new ISourceFieldMDImpl(sourceFieldMD);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ISourceTypeParameterMD createSourceTypeParameterMD(String name) throws RemoteException {
        try {
            // The core create call runs before the wrapper is built, so when it throws
            // CoreException no new remote object is exported.
            return new ISourceTypeParameterMDImpl(mItemMD.createSourceTypeParameterMD(name));
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ISourceFieldMD createSourceFieldMD(String name) throws RemoteException {
        try {
            return new ISourceFieldMDImpl(mItemMD.createSourceFieldMD(name));
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public ISourceTypeParameterMDs getSourceTypeParameterMDs() throws RemoteException {
        try {
            // The parameter collection follows the same pattern: the core collection is fetched
            // first and then wrapped in a newly exported ISourceTypeParameterMDsImpl.
            return new ISourceTypeParameterMDsImpl(mItemMD.getSourceTypeParameterMDs());
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String getType() throws RemoteException {
        try {
            return mItemMD.getType();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void delete() throws RemoteException {
        try {
            // This wrapper is not unexported here and keeps its reference to the core object after
            // delete returns.
            mItemMD.delete();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void deleteSourceFields() throws RemoteException {
        try {
            // Field wrappers handed out earlier by getSourceFieldMDs or getSourceFieldMD keep
            // their own references to the core objects they were built on.
            mItemMD.deleteSourceFields();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void deleteParameters() throws RemoteException {
        try {
            mItemMD.deleteParameters();
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setType(String type) throws RemoteException {
        try {
            mItemMD.setType(type);
        }
        catch (CoreException e) {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
