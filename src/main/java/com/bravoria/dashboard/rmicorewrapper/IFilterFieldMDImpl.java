/*
 * Exposes a single FilterFieldMD to RMI clients, holding filter settings such as a field, a
 * comparison operator and value, a boolean operator and a field type. The constructor exports the
 * wrapper, and each remote method then forwards to the same-named core method on the one shared
 * mItemMD. Field references are converted at the boundary in both directions. setFieldMD turns an
 * incoming client stub back into the core field through the application, and getFieldMD wraps the
 * outgoing core field in a new remote object.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMD;
import com.bravoria.dashboard.coreobjectmodel.FilterFieldMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * RMI server wrapper around one FilterFieldMD; most methods log a CoreException and rethrow it as
 * a RemoteException that carries only its message.
 */
public class IFilterFieldMDImpl extends UnicastRemoteObject
	implements IFilterFieldMD	{

	/**
	 * The only state this wrapper keeps; it is set once in the constructor and never reassigned
	 * here, so every remote call acts on the same core object.
	 */
	protected FilterFieldMD mItemMD;

	/**
	 * itemMD must not be null, since every method except getFilterFieldMD dereferences it and
	 * would throw a NullPointerException that is not turned into a RemoteException.
	 */
	public IFilterFieldMDImpl(FilterFieldMD itemMD) throws RemoteException	{
		// The UnicastRemoteObject constructor exports this object on an anonymous port, which is
		// why the constructor itself can throw RemoteException.
		super();
		mItemMD = itemMD;
	}

        /**
         * Hands back the wrapped core object itself, not a remote wrapper around it.
         */
        public FilterFieldMD getFilterFieldMD() throws RemoteException {
            // Nothing here can raise CoreException, so unlike the other methods there is no try
            // block.
            return mItemMD;
        }
        
        public String getInternalID() throws RemoteException {
            try {
                return mItemMD.getInternalID();
            } catch (CoreException ce) {
                // The stack trace is printed on the server before rethrowing, because the
                // RemoteException built next has no cause attached and the client never sees the
                // trace.
                DashboardLog.printException(ce);
                throw new RemoteException(ce.getMessage());
            }
        }

	public String getName() throws RemoteException {
            try {
                return mItemMD.getName();
            }catch (CoreException ce) {
                DashboardLog.printException(ce);
                throw new RemoteException(ce.getMessage());
            }
        }

	public String getDescription() throws RemoteException {
            try {
                return mItemMD.getDescription();
            }catch (CoreException ce) {
                DashboardLog.printException(ce);
                throw new RemoteException(ce.getMessage());
            }
        }

	public void setName(String name) throws RemoteException	{
            try {
                mItemMD.setName(name);
            }catch (CoreException ce) {
                DashboardLog.printException(ce);
                throw new RemoteException(ce.getMessage());
            }
        }

	public void setDescription(String description) throws RemoteException {
            try {
                mItemMD.setDescription(description);
            }catch (CoreException ce) {
                DashboardLog.printException(ce);
                throw new RemoteException(ce.getMessage());
            }
        }

	/**
	 * Both values travel in one remote call and one core call, so the client makes one round trip
	 * instead of two.
	 */
	public void set(String name, String description) throws RemoteException {
            try {
                mItemMD.set(name, description);
            }catch (CoreException ce) {
                DashboardLog.printException(ce);
                throw new RemoteException(ce.getMessage());
            }
        }
        
	/**
	 * A remote client's argument arrives as a stub, so the field is looked up by its table and
	 * internal name, as FilterFieldMD does when it loads.
	 */
	public void setFieldMD(IFieldMD fieldMD) throws RemoteException {
            try {
                // The two name getters on fieldMD are remote calls when a stub is passed, and a
                // RemoteException from them propagates directly, since only CoreException is
                // caught. A null fieldMD throws NullPointerException, which is not caught either.
                mItemMD.setFieldMD(mItemMD.getApplication().getFieldMD(fieldMD.getParentTableInternalName(), fieldMD.getInternalName()));
            }catch (CoreException ce) {
                DashboardLog.printException(ce);
                throw new RemoteException(ce.getMessage());
            }
        }

	public IFieldMD getFieldMD() throws RemoteException {
            // Because a fresh wrapper is built each time, two calls give the client stubs to
            // different remote objects even when the core field is the same.
            try {
                // Every call exports a new IFieldMDImpl around the current core field.
                return new IFieldMDImpl(mItemMD.getFieldMD());
            }catch (CoreException ce) {
                DashboardLog.printException(ce);
                throw new RemoteException(ce.getMessage());
            }
        }

	/**
	 * This getter rethrows without logging, unlike the setters.
	 */
	public String getFieldName() throws RemoteException {
		try {
                    return mItemMD.getFieldName();
                }catch (CoreException ce) {
                    throw new RemoteException(ce.getMessage());
                }
        }

	public String getDefaultFieldName() throws RemoteException {
		try {
                    return mItemMD.getDefaultFieldName();
                } catch (CoreException ce) {
                    throw new RemoteException(ce.getMessage());
                }
        }

	public void setComparisonOperator(String value) throws RemoteException {
		try {
                    mItemMD.setComparisonOperator(value);
                }catch (CoreException ce) {
                    DashboardLog.printException(ce);
                    throw new RemoteException(ce.getMessage());
                }
        }

	/**
	 * No log call is made here; the failure is seen only in the client's RemoteException.
	 */
	public String getComparisonOperator() throws RemoteException {
		try
		{
			return mItemMD.getComparisonOperator();
		}
		catch(CoreException ce)
		{
			throw new RemoteException(ce.getMessage());
		}
        }

	public void setComparisonValue(String value) throws RemoteException {
		try {
                    mItemMD.setComparisonValue(value);
                }catch (CoreException ce) {
                    DashboardLog.printException(ce);
                    throw new RemoteException(ce.getMessage());
                }
        }

	/**
	 * Like getFieldName and getComparisonOperator, this getter rethrows without logging.
	 */
	public String getComparisonValue() throws RemoteException {
		try {
                    return mItemMD.getComparisonValue();
                }catch (CoreException ce) {
                    throw new RemoteException(ce.getMessage());
                }
        }

	public void setBooleanOperator(String value) throws RemoteException {
		try {
                    mItemMD.setBooleanOperator(value);
                }catch (CoreException ce) {
                    DashboardLog.printException(ce);
                    throw new RemoteException(ce.getMessage());
                }
        }

	public String getBooleanOperator() throws RemoteException {
		try{
                    return mItemMD.getBooleanOperator();
                }catch (CoreException ce) {
                    throw new RemoteException(ce.getMessage());
                }
        }        
	
	/**
	 * This wrapper has no matching setter, so clients can only read this name.
	 */
	public String getParentQueryDefName() throws RemoteException {
		try {
                    return mItemMD.getParentQueryDefName();
                }catch (CoreException ce) {
                    DashboardLog.printException(ce);
                    throw new RemoteException(ce.getMessage());
                }
        }

	/**
	 * The int is passed through unchecked; any rule about allowed values is enforced, if at all,
	 * inside FilterFieldMD.
	 */
	public void setFieldType(int value) throws RemoteException {
		try {
                    mItemMD.setFieldType(value);
                }catch (CoreException ce) {
                    DashboardLog.printException(ce);
                    throw new RemoteException(ce.getMessage());
                }
        }
        
	public int getFieldType() throws RemoteException {
		try {
                    return mItemMD.getFieldType();
                }catch (CoreException ce) {
                    DashboardLog.printException(ce);
                    throw new RemoteException(ce.getMessage());
                }
        }       
	
	/**
	 * Only the core delete runs; nothing here unexports this remote object, so clients that hold
	 * its stub can still reach mItemMD afterwards.
	 */
	public void delete() throws RemoteException {
		try {
                    mItemMD.delete();
                }catch (CoreException ce) {
                    DashboardLog.printException(ce);
                    throw new RemoteException(ce.getMessage());
                }
        }

        /**
         * The Vector is returned as parseValues produced it and reaches the client as a serialized
         * copy.
         */
        public Vector parseValues() throws RemoteException {
		try {
                    // RMI serializes the return value, so every element in the Vector must be
                    // serializable, or the call fails while marshalling the result to the client.
                    return mItemMD.parseValues();
                }catch (CoreException ce) {
                    DashboardLog.printException(ce);
                    throw new RemoteException(ce.getMessage());
                }
        }
        
        public String stripQuotesFromValue() throws RemoteException {
		try {
                    // No argument is taken, so the result is derived entirely from state held in
                    // mItemMD, not from a value the client supplies.
                    return mItemMD.stripQuotesFromValue();
                }catch (CoreException ce) {
                    DashboardLog.printException(ce);
                    throw new RemoteException(ce.getMessage());
                }
        }
}
