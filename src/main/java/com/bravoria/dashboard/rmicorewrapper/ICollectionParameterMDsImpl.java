/*
 * Lets RMI clients read a CollectionParameterMDs collection. Size and item lookups are forwarded
 * to mCollMDs, and each item found is returned wrapped in a newly exported
 * ICollectionParameterMDImpl. Any CoreException is logged via DashboardLog and rethrown as a
 * RemoteException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMDs;
import com.bravoria.dashboard.coreobjectmodel.CollectionParameterMD;
import com.bravoria.dashboard.coreobjectmodel.CollectionParameterMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;

public class ICollectionParameterMDsImpl extends java.rmi.server.UnicastRemoteObject implements ICollectionParameterMDs
{
	protected CollectionParameterMDs mCollMDs;

	public ICollectionParameterMDsImpl(CollectionParameterMDs collMDs) throws RemoteException
	{
		mCollMDs = collMDs;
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

  public ICollectionParameterMD  getItem(String sParameterID) throws RemoteException
  {
    try
    {
      // This looks up an item by parameter ID. A new remote wrapper is created on every call, even
      // when the same ID is requested twice.
      CollectionParameterMD itemMD = mCollMDs.getItem(sParameterID);

      return new ICollectionParameterMDImpl(itemMD);
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
 
  public ICollectionParameterMD  getItem(int index) throws RemoteException
  {
    try
    {
      CollectionParameterMD itemMD  = mCollMDs.getItem(index);

      return new ICollectionParameterMDImpl(itemMD);
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      // Only the index lookup attaches the CoreException as the cause; getSize and the ID lookup
      // pass on its message alone.
      throw new RemoteException(e.getMessage(), (Exception)e);
    }
  }
}
