/*
 * Remote wrapper around an AnalyzerQueryDefMDs collection. Each method forwards to the wrapped
 * collection, and each item handed out is wrapped in a new IAnalyzerQueryDefMDImpl so clients
 * reach it through RMI. A CoreException from the collection is logged through DashboardLog and
 * rethrown as a RemoteException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryDefMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryDefMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IAnalyzerQueryDefMDsImpl extends UnicastRemoteObject implements IAnalyzerQueryDefMDs
{

  /**
   * Every method delegates to this collection; it is set in the constructor and not reassigned in
   * this class.
   */
  protected AnalyzerQueryDefMDs mCollMDs;

  /**
   * The UnicastRemoteObject constructor runs first and exports this object, which is why the
   * constructor declares RemoteException.
   */
  public IAnalyzerQueryDefMDsImpl(AnalyzerQueryDefMDs collMDs) throws RemoteException
  {
    mCollMDs = collMDs;
  }

	/**
	 * Returns the number of IAnalyzerQueryDefMD MDs currently held by this object.
	 */
	public int getSize() throws  RemoteException
	{
		try
		{
			return mCollMDs.getSize();
		}
		catch (CoreException e)
		{
      DashboardLog.printException(e);
			// Only the message is carried, so the client sees no cause chain for a size failure.
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Return the IAnalyzerQueryDefMD MD at a given index.
	 */
	public com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD getItem(int i) throws  RemoteException
	{
		try
		{
			// The cast expects the collection to hold AnalyzerQueryDefMD items; a
			// ClassCastException is not a CoreException and escapes the handler below.
			AnalyzerQueryDefMD md = (AnalyzerQueryDefMD)mCollMDs.getItem(i);
			// Each call builds and exports a new wrapper, so two lookups of the same index give
			// two distinct remote objects over whatever item the collection returns.
			return new IAnalyzerQueryDefMDImpl(md);
		}
		catch (CoreException e)
		{
      DashboardLog.printException(e);

			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Return the IAnalyzerQueryDefMD MD for a given name.
	 */
	public com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD getItem(String name) throws  RemoteException
	{
		try
		{
			AnalyzerQueryDefMD md = (AnalyzerQueryDefMD)mCollMDs.getItem(name);

			return new IAnalyzerQueryDefMDImpl(md);
		}
		catch (CoreException e)
		{
      DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Create a new IAnalyzerQueryDefMD MD.
	 */
	public com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD createItem() throws  RemoteException
	{
		try
		{
			// The newly created item is wrapped in the same way as a looked-up one.
			return new IAnalyzerQueryDefMDImpl((AnalyzerQueryDefMD)mCollMDs.createItem());
		}
		catch (CoreException e)
		{
      DashboardLog.printException(e);

			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Remove a IAnalyzerQueryDefMD MD.
	 */
	public void removeItem(String internalID) throws  RemoteException
	{
		try
		{
			// The argument is the item's internal ID, as returned by
			// IAnalyzerQueryDefMD.getInternalID, not its name.
			mCollMDs.removeItem(internalID);
		}
		catch (CoreException e)
		{
      DashboardLog.printException(e);

			throw new RemoteException(e.getMessage(), e);
		}

	}

}
