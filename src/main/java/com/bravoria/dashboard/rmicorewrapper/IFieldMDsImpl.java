/*
 * Exposes a FieldMDs collection over RMI. Each method forwards to the wrapped collection and turns
 * a CoreException into a logged RemoteException, and items come back wrapped in new IFieldMDImpl
 * objects.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMDs;
import com.bravoria.dashboard.coreobjectmodel.FieldMD;
import com.bravoria.dashboard.coreobjectmodel.FieldMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IFieldMDsImpl extends UnicastRemoteObject implements IFieldMDs
{
    /**
     * Set once by the constructor and read by every method; it is not checked for null, so a null
     * collection fails on first use.
     */
    protected FieldMDs mCollMDs;

    public IFieldMDsImpl (FieldMDs CollMDs) throws RemoteException 
    {
        mCollMDs = CollMDs;
    }

    public int getSize() throws RemoteException 
    {
		try
		{
			return mCollMDs.getSize();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
    }

    public IFieldMD getItem(String sIndex) throws RemoteException 
    {
		try
		{
			FieldMD md = mCollMDs.getItem(sIndex);
			// A new IFieldMDImpl wrapper is built on each call, so repeated lookups of the same
			// key return distinct remote objects.
			return new IFieldMDImpl (md);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			// Only the message reaches the client here; the int overload below also attaches the
			// CoreException as the cause.
			throw new RemoteException (ex.getMessage());
		}
    }

    public IFieldMD getItem(int nIndex) throws RemoteException 
    {
		try
		{
		    FieldMD md = mCollMDs.getItem(nIndex);
			return new IFieldMDImpl (md);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage(), ex);
		}
    }
}
