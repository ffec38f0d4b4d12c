/*
 * Exposes one MappingMD model object to remote callers by holding it and forwarding each interface
 * call to it. Every forwarded call that can raise CoreException logs it through DashboardLog and
 * then rethrows it as a RemoteException that carries only the message, so the client sees the text
 * but not the original exception. Getters that return related metadata wrap the result in a new
 * remote wrapper (IFieldMDImpl or ISourceTypeMDImpl), which lets a client move through the model
 * as a graph of such wrappers. Setters change the wrapped object directly, and no method here
 * saves it.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;
import com.bravoria.dashboard.coreobjectmodel.FieldMD;
import com.bravoria.dashboard.coreobjectmodel.MappingMD;
import com.bravoria.dashboard.coreobjectmodel.SourceFieldMD;
import com.bravoria.dashboard.coreobjectmodel.SourceTypeMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This class provides an implementation for the IMappingMD interface.
 * It is a wrapper added around the MappingMD class
 * to allow access via RMI.
 */
public class IMappingMDImpl extends UnicastRemoteObject implements IMappingMD
{
    /**
     * The model object that every call delegates to. The constructor assigns it once and stores
     * the reference without copying, so changes made through the setters act on the same object
     * the creator of this wrapper holds.
     */
    protected MappingMD mItemMD;

    /**
     * Declares RemoteException because the UnicastRemoteObject superclass constructor exports the
     * object for remote calls and can fail. A null md is stored as is and fails only later, with
     * an uncaught NullPointerException, on the first forwarded call.
     */
    public IMappingMDImpl(MappingMD md) throws RemoteException {
        mItemMD = md;
    }

    public String getName() throws RemoteException {
        // This pattern is used throughout: on CoreException the error is logged first and then
        // converted, because RemoteException is the only checked exception these methods declare.
        // The cause chain is dropped and only the message is passed on.
        try { return mItemMD.getName(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public String getDescription() throws RemoteException {
        try { return mItemMD.getDescription(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public String getInternalID() throws RemoteException {
        try { return mItemMD.getInternalID(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public void setName(String csName)  throws RemoteException {
        try { mItemMD.setName(csName); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public void setDescription(String description) throws RemoteException {
        try { mItemMD.setDescription( description ); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    /**
     * The attribute name and value pass through unchanged, so any check on which names or values
     * are accepted happens in MappingMD.set.
     */
    public void set(String attributeName, String value) throws RemoteException  {
        try { mItemMD.set(attributeName, value); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }


    /**
     * A new IFieldMDImpl is built around the target field on every call, so repeated calls yield
     * distinct remote objects even when the underlying field is the same.
     */
    public IFieldMD getTargetFieldMD() throws RemoteException {
        try {
            FieldMD fieldMD = mItemMD.getTargetFieldMD();
            return new IFieldMDImpl(fieldMD);
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }


    /**
     * The source side is wrapped in the same IFieldMDImpl type as the target, so clients see both
     * source and target fields through the one IFieldMD interface.
     */
    public IFieldMD getSourceFieldMD() throws RemoteException {
        try {
            SourceFieldMD fieldMD = mItemMD.getSourceFieldMD();
            return new IFieldMDImpl(fieldMD);
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }


    /**
     * Wraps the mapping's source type in a new ISourceTypeMDImpl on each call.
     */
    public ISourceTypeMD getSourceTypeMD() throws RemoteException {
        try {
            SourceTypeMD sourceTypeMD = mItemMD.getSourceTypeMD();
            return new ISourceTypeMDImpl(sourceTypeMD);
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }


    /**
     * Unlike its neighbours, this method has no CoreException handler, so the model call is
     * forwarded directly and any runtime exception from it goes to RMI without being logged.
     */
    public String getSourceFieldName() throws RemoteException {
        return mItemMD.getSourceFieldName();
    }


    /**
     * The table name comes first and the field name second, and both reach the model in that
     * order; swapping them at the call site is not detected here.
     */
    public void setTargetFieldInternalName(String tableName, String fieldName) throws RemoteException {
        try {
            mItemMD.setTargetFieldInternalName(tableName, fieldName);
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }

    }


    public void setSourceFieldName(String fieldName) throws RemoteException {
        try {
            mItemMD.setSourceFieldName(fieldName);
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }

    }


    public String getTargetFieldInternalName() throws RemoteException {
        try {
            return mItemMD.getTargetFieldInternalName();
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public String getTargetTableInternalName() throws RemoteException {
        try {
            return mItemMD.getTargetTableInternalName();
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    /**
     * The default value is read and written as a String, and any conversion to the target field's
     * type is left to MappingMD.
     */
    public String getDefaultValue() throws RemoteException {
        try {
            return mItemMD.getDefaultValue();
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public void setDefaultValue(String value) throws RemoteException {
        try {
            mItemMD.setDefaultValue(value);
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }

    }

}
