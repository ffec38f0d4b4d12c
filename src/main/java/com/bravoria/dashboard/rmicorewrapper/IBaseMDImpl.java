/*
 * Maps a set of remote name, description and id accessors onto a BaseMD. Each getter and setter
 * forwards to the wrapped object, logs any CoreException, and rethrows it as a RemoteException
 * that carries only the message text.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IBaseMD;
import com.bravoria.dashboard.coreobjectmodel.BaseMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;

public class IBaseMDImpl implements IBaseMD
{
	/**
	 * No code in this class assigns this field, and every method dereferences it, so it must be
	 * set before any method is called.
	 */
	protected BaseMD mBaseMD;
	
	
	public String getName() throws RemoteException
	{
		try
		{
			return mBaseMD.getName();
		}
		catch (CoreException e)
		{
			DashboardLog.printException( e );
			// Only the message is passed on; the original CoreException is kept only in the server
			// log.
			throw new RemoteException(e.getMessage());
		}
	}
	public String getDescription() throws RemoteException
	{
		try
		{
			return mBaseMD.getDescription();
		}
		catch (CoreException e)
		{
			DashboardLog.printException( e );
			throw new RemoteException(e.getMessage());
		}
	
	}
	public String getInternalID() throws RemoteException
	{
		try
		{
			return mBaseMD.getInternalID();
		}
		catch (CoreException e)
		{
			DashboardLog.printException( e );
			throw new RemoteException(e.getMessage());
		}
	
	}
	public void setName(String value) throws RemoteException
	{
		try
		{
			 mBaseMD.setName(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException( e );
			throw new RemoteException(e.getMessage());
		}
	}
	public void setDescription(String value) throws RemoteException
	{
		try
		{
			 mBaseMD.setDescription(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException( e );
			throw new RemoteException(e.getMessage());
		}
	}
	public void setInternalID(String value) throws RemoteException
	{
		try
		{
			mBaseMD.setInternalID(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException( e );
			throw new RemoteException(e.getMessage());
		}
	}
	public void set(String aName, String aValue) throws RemoteException
	{
		try
		{
			 // Both the name and the value go through unchanged, in this order.
			 mBaseMD.set( aName, aValue );
		}
		catch (CoreException e)
		{
			DashboardLog.printException( e );
			throw new RemoteException(e.getMessage());
		}

	}

}
