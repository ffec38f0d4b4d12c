/*
 * Exposes a CollectionLogMDs collection to RMI clients by forwarding each call to the wrapped
 * object. Every method logs any CoreException through DashboardLog and rethrows it as a
 * RemoteException. Item lookups wrap the returned CollectionLogMD in a new ICollectionLogMDImpl,
 * which is itself a remote object.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMDs;
import com.bravoria.dashboard.coreobjectmodel.CollectionLogMD;
import com.bravoria.dashboard.coreobjectmodel.CollectionLogMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.util.Vector;

public class ICollectionLogMDsImpl extends java.rmi.server.UnicastRemoteObject implements ICollectionLogMDs
{
	/**
	 * The wrapped collection is the only state. It is set once in the constructor, and every
	 * remote call reads or changes it directly.
	 */
	protected CollectionLogMDs mCollMDs;
 
	/**
	 * The implicit UnicastRemoteObject constructor exports this object as soon as it is built,
	 * which is why construction can throw RemoteException.
	 */
	public ICollectionLogMDsImpl(CollectionLogMDs collLogs) throws RemoteException
	{
		mCollMDs = collLogs ;
	}
	
  public int getSize() throws RemoteException
  {
    try
    {
      return mCollMDs.getSize();		
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }

  public ICollectionLogMD  getItem(String sSQLKeyWhereClause) throws RemoteException
  {
    try
    {
      CollectionLogMD logMD;
      logMD = mCollMDs.getItem(sSQLKeyWhereClause);

      // A fresh remote wrapper is built and exported on every lookup, so two calls with the same
      // where clause give the client two distinct remote references.
      return new ICollectionLogMDImpl(logMD);
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
 
  public ICollectionLogMD  getItem(int index) throws RemoteException
	{
		try
		{
			CollectionLogMD logMD;
			logMD =	mCollMDs.getItem(index);
	
			return new ICollectionLogMDImpl(logMD);
		}
		catch(CoreException e)      
		{
			DashboardLog.printException(e);
			// Unlike getSize and the key-based lookup, this attaches the CoreException as the
			// cause as well as copying its message.
			throw new RemoteException(e.getMessage(), (Exception)e);
		}
	}

  public void refresh() throws RemoteException
  {
    try
    {
       mCollMDs.refresh();
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage(), (Exception)e);
    }
  }

  public Vector getItems(String[] sParams) throws RemoteException
  {
    try
    {
      Vector vec;
      vec = mCollMDs.getItems(sParams);

      // A Vector is not a remote object, so RMI sends it by value. Adding to or removing from the
      // client's Vector does not change mCollMDs.
      return vec ;
    }
    catch(CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage(), (Exception)e);
    }
  }

  public void removeItem(String sSQLKeyWhereClause) throws RemoteException
  {
    try
    {
      mCollMDs.removeItem(sSQLKeyWhereClause);
    }
    catch(CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
}
