/*
 * Exposes one MappingTypeMD to remote callers by forwarding each call to the wrapped model object,
 * logging any CoreException through DashboardLog and rethrowing it as a RemoteException that
 * carries only the message. Besides attribute getters and setters, it forwards lifecycle
 * operations: save and delete, creation of a new mapping inside the type, and removal of the
 * type's mappings. Results that are model objects are wrapped on the way out, the mapping
 * collection in IMappingMDsImpl and a created mapping in IMappingMDImpl, so the client reaches a
 * type's mappings through this wrapper.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.coreobjectmodel.MappingMD;
import com.bravoria.dashboard.coreobjectmodel.MappingMDs;
import com.bravoria.dashboard.coreobjectmodel.MappingTypeMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This class provides an implementation for the IMappingTypeMD interface.
 * It is a wrapper added around the MappingTypeMD class
 * to allow access via RMI.
 */
public class IMappingTypeMDImpl extends UnicastRemoteObject implements IMappingTypeMD
{
    /**
     * The model object that every call forwards to; the constructor assigns it once and nothing
     * here replaces it.
     */
    protected MappingTypeMD mItemMD;

    /**
     * The UnicastRemoteObject superclass constructor exports the object, which is why this
     * constructor can throw RemoteException. A null md is only detected by the first forwarded
     * call.
     */
    public IMappingTypeMDImpl(MappingTypeMD md) throws RemoteException {
        mItemMD = md;
    }

    public String getName() throws RemoteException {
        try { return mItemMD.getName(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public String getDescription() throws RemoteException {
        try { return mItemMD.getDescription(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public  String getInternalID() throws RemoteException {
        try { return mItemMD.getInternalID(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    /**
     * The source type is exchanged as a plain String, and which values are allowed is decided by
     * MappingTypeMD.
     */
    public  String getSourceType() throws RemoteException {
        try { return mItemMD.getSourceType(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public void setSourceType(String sourceType) throws RemoteException {
        try { mItemMD.setSourceType(sourceType); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public  String getTargetTableInternalName() throws RemoteException {
        try { return mItemMD.getTargetTableInternalName(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    /**
     * Sets only the table on the type itself. Each mapping also carries its own table and field
     * names, which are set through IMappingMDImpl.setTargetFieldInternalName.
     */
    public void setTargetTableInternalName(String tableName) throws RemoteException {
        try { mItemMD.setTargetTableInternalName(tableName); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public void setName(String csName)  throws RemoteException {
        try { mItemMD.setName(csName); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public void setDescription(String description) throws RemoteException {
        try { mItemMD.setDescription( description ); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    public void set(String attributeName, String value) throws RemoteException  {
        try { mItemMD.set(attributeName, value); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    /**
     * A new IMappingMDsImpl is built around the collection on every call, so each call exports
     * another remote object.
     */
    public  IMappingMDs getMappingMDs() throws RemoteException {
        try {
            MappingMDs mappingMDs = mItemMD.getMappingMDs();
            return new IMappingMDsImpl( mappingMDs );
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }

    /**
     * Persisting is delegated to MappingTypeMD.save, and a failure there reaches the client as a
     * RemoteException carrying only the CoreException message.
     */
    public void save() throws RemoteException {
        try { mItemMD.save(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }


    /**
     * After delete, this wrapper still holds the model object, so later calls still reach it; what
     * they do then is up to MappingTypeMD.
     */
    public void delete() throws RemoteException {
        try { mItemMD.delete(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }



    /**
     * The arguments pass in the order name, source field, target field. The new mapping comes back
     * already wrapped, so the client can set further attributes on it without a second lookup
     * through getMappingMDs.
     */
    public IMappingMD createMappingMD(String name, String sourceFieldName, String targetFieldName) throws RemoteException {
        try {
            MappingMD md = mItemMD.createMappingMD(name, sourceFieldName, targetFieldName);
            return new IMappingMDImpl(md);
        } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }
    }


    /**
     * Removes the type's mappings through a single model call, whereas createMappingMD adds them
     * one at a time.
     */
    public void deleteMappings() throws RemoteException {
        try { mItemMD.deleteMappings(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }

    }

    /**
     * Returns the display name from the model, which is a separate value from the internal name
     * returned by getTargetTableInternalName.
     */
    public  String getTargetTableDisplayName() throws RemoteException {
        try { return mItemMD.getTargetTableDisplayName(); } catch(CoreException e) { DashboardLog.printException(e); throw new RemoteException(e.getMessage()); }

    }


}
