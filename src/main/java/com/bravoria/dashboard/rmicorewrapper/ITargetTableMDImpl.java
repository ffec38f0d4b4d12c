/*
 * Exposes one core TargetTableMD to RMI clients by forwarding each remote call to the core object
 * held in mItemMD. Every method takes the same path: it calls the matching core method, and if a
 * CoreException comes back, it logs it through DashboardLog and rethrows a RemoteException. Core
 * objects that are returned (a field, the field collection, the related tables) are wrapped in new
 * wrapper objects. Strings, the Vector and the ITargetTableMDSerial value are returned as the core
 * model gives them. The wrapper keeps no state besides mItemMD, so setters, save and delete all
 * act on that one shared core object.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;

import java.rmi.RemoteException;

public class ITargetTableMDImpl extends java.rmi.server.UnicastRemoteObject implements com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD
{
	/**
	 * The core table metadata that every method forwards to. Within this class it is assigned only
	 * in the constructor, and it is not checked for null there, so a null argument makes each
	 * later call end in NullPointerException instead of RemoteException.
	 */
	protected com.bravoria.dashboard.coreobjectmodel.TargetTableMD mItemMD;

public ITargetTableMDImpl(com.bravoria.dashboard.coreobjectmodel.TargetTableMD targetTableMD_in) throws RemoteException
{
	// UnicastRemoteObject's no-argument constructor exports this object, which is why creating a
	// wrapper can throw RemoteException.
	super();
	mItemMD = targetTableMD_in;
}
public void delete() throws java.rmi.RemoteException
{
	try 
	{
		mItemMD.delete();
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		// Only the message text is carried into the RemoteException, with no cause attached, so
		// the client sees the core error's text but not its type or stack trace.
		throw new RemoteException(err.getMessage());
	}
}
public void deleteFieldMD(String fieldName_in) throws java.rmi.RemoteException
{
	try 
	{
		mItemMD.deleteFieldMD(fieldName_in);
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public String getDescription() throws java.rmi.RemoteException
{
	try 
	{
		return mItemMD.getDescription();
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public String getDisplayName() throws java.rmi.RemoteException
{
	try 
	{
		return mItemMD.getDisplayName();
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD getFieldMD(String fieldName_in) throws java.rmi.RemoteException
{
	try 
	{
		// Each call builds a fresh IFieldMDImpl around the returned core field, so two lookups of
		// the same name give the client two distinct wrapper objects.
		com.bravoria.dashboard.coreobjectmodel.FieldMD fieldMD =  mItemMD.getFieldMD(fieldName_in);
		return new IFieldMDImpl(fieldMD);
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public com.bravoria.dashboard.clientinterfaces.rmi.IFieldMDs getFieldMDs() throws java.rmi.RemoteException
{
	try 
	{
		// The field collection is wrapped in a new IFieldMDsImpl instead of being returned
		// directly.
		return new IFieldMDsImpl(mItemMD.getFieldMDs());
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public java.util.Vector getFieldMDsSerial() throws java.rmi.RemoteException
{
	try 
	{
		// Unlike getFieldMDs, the Vector is returned without a wrapper, so RMI serializes it and
		// its elements and the client works on a copy.
		return mItemMD.getFieldMDsSerial();
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public String getInternalID() throws java.rmi.RemoteException
{
	try 
	{
		return mItemMD.getInternalID();
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public String getInternalName() throws java.rmi.RemoteException
{
	try 
	{
		return mItemMD.getInternalName();
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public String getName() throws java.rmi.RemoteException
{
	try 
	{
		return mItemMD.getName();
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs getRelatedTableMDs() throws java.rmi.RemoteException
{
	try 
	{
		// ITargetTableMDsImpl extends UnicastRemoteObject and is exported when constructed, so the
		// client gets a remote reference to the collection rather than a copy.
		return new ITargetTableMDsImpl(mItemMD.getRelatedTableMDs());
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public String getTableType() throws java.rmi.RemoteException
{
	try 
	{
		return mItemMD.getTableType();
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDSerial getTargetTableMDSerial() throws java.rmi.RemoteException
{
	try 
	{
		// Returned without a wrapper, like getFieldMDsSerial; no exported object is created for
		// it.
		return mItemMD.getTargetTableMDSerial();
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public IFieldMD createFieldMD(String name_in, String internalName_in, String internalType_in, String displayType_in) throws RemoteException {
	try {
		// The four strings are passed in declared order (name, internal name, internal type,
		// display type), and the core model decides how they are checked and stored.
		com.bravoria.dashboard.coreobjectmodel.FieldMD fieldMD = mItemMD.createFieldMD(name_in, internalName_in, internalType_in, displayType_in);
		return new IFieldMDImpl(fieldMD);
	} catch (com.bravoria.dashboard.utilities.CoreException err) { 
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new java.rmi.RemoteException(err.getMessage());
	}
	
}
public void save() throws java.rmi.RemoteException
{
	try 
	{
		// This wrapper caches nothing, so save acts on whatever the setters have already passed to
		// mItemMD.
		mItemMD.save();
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public void set(String name_in, String value_in) throws java.rmi.RemoteException
{
	try 
	{
		// Generic setter: the property name and value pass through untouched, so any check on
		// name_in is left to the core model.
		mItemMD.set(name_in, value_in);
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public void setDescription(String newValue_in) throws java.rmi.RemoteException
{
	try 
	{
		mItemMD.setDescription(newValue_in);
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public void setDisplayName(String newValue_in) throws java.rmi.RemoteException
{
	try 
	{
		mItemMD.setDisplayName(newValue_in);
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public void setName(String newValue_in) throws java.rmi.RemoteException
{
	try 
	{
		mItemMD.setName(newValue_in);
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
public void setTableType(java.lang.String tableType_in) throws java.rmi.RemoteException
{
	try 
	{
		mItemMD.setTableType(tableType_in);
	}
	catch (com.bravoria.dashboard.utilities.CoreException err) 
	{
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new RemoteException(err.getMessage());
	}
}
}
