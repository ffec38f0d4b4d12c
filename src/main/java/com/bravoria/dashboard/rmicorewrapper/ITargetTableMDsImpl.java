/*
 * Exposes a core TargetTableMDs collection to RMI clients by forwarding each call to mCollMDs and
 * turning a CoreException into a logged RemoteException. Items fetched by id or by index are
 * wrapped in a new exported ITargetTableMDImpl on each call, while the Serial list comes back as a
 * plain Vector.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;

import java.rmi.RemoteException;

public class ITargetTableMDsImpl extends java.rmi.server.UnicastRemoteObject implements com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs
{
	protected com.bravoria.dashboard.coreobjectmodel.TargetTableMDs mCollMDs;

public ITargetTableMDsImpl(com.bravoria.dashboard.coreobjectmodel.TargetTableMDs targetTableMDs_in) throws RemoteException
{
	super();
	mCollMDs = targetTableMDs_in;
}
public com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD getItem(java.lang.String id_in) throws java.rmi.RemoteException
{
	try {
		com.bravoria.dashboard.coreobjectmodel.TargetTableMD itemMD = mCollMDs.getItem(id_in);
		// A new wrapper is exported on every lookup, so repeated calls with the same id give the
		// client separate remote objects.
		return new com.bravoria.dashboard.rmicorewrapper.ITargetTableMDImpl(itemMD);
	} catch (com.bravoria.dashboard.utilities.CoreException err) {
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new java.rmi.RemoteException(err.getMessage());
	} 
	
}
public ITargetTableMD getItem(int i) throws java.rmi.RemoteException
{

	try {
		return new ITargetTableMDImpl(mCollMDs.getItem(i));
	} catch (com.bravoria.dashboard.utilities.CoreException e) {
		com.bravoria.dashboard.utilities.DashboardLog.printException(e);
		// Unlike the lookup by id and getSize, this overload keeps the CoreException as the cause
		// as well as the message.
		throw new RemoteException(e.getMessage(), e);
	}

}
public int getSize() throws java.rmi.RemoteException
{
	try {
		return mCollMDs.getSize();
	} catch (com.bravoria.dashboard.utilities.CoreException err) {
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new java.rmi.RemoteException(err.getMessage());
	} 
}
public java.util.Vector getTargetTableMDsSerial() throws java.rmi.RemoteException
{
	try {
		return mCollMDs.getTargetTableMDsSerial();
	} catch (com.bravoria.dashboard.utilities.CoreException err) {
		com.bravoria.dashboard.utilities.DashboardLog.printException(err);
		throw new java.rmi.RemoteException(err.getMessage(), err);
	} 
}
}
