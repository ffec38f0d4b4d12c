/*
 * Remote wrapper that exposes an AnalyzerQueryMDs collection over RMI. Each method forwards to the
 * wrapped collection, and any CoreException is logged on the server and rethrown as a
 * RemoteException carrying only its message.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IAnalyzerQueryMDsImpl extends UnicastRemoteObject implements IAnalyzerQueryMDs
{
	/**
	 * The wrapped collection; every method reads from or changes it.
	 */
	protected AnalyzerQueryMDs mCollMDs;
	
	public IAnalyzerQueryMDsImpl(AnalyzerQueryMDs ia) throws RemoteException
	{
		// The UnicastRemoteObject constructor exports this object, so it can receive calls once
		// construction finishes.
		super();
		
		mCollMDs = ia;
	}
	public int getSize() throws RemoteException
	{
		try
		{
			return mCollMDs.getSize();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public IAnalyzerQueryMD getItem(int aIndex) throws RemoteException
	{
		try
		{
			AnalyzerQueryMD item = mCollMDs.getItem(aIndex);
			// Each call creates a new IAnalyzerQueryMDImpl around the item, so two calls with the
			// same index return two separate wrappers.
			return new IAnalyzerQueryMDImpl(item);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}
	public void deleteItem(int index) throws RemoteException
	{
		try
		{
			mCollMDs.deleteItem(index);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

}
