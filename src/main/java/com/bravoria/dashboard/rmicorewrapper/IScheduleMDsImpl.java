/*
 * Remote wrapper over a ScheduleMDs collection: each method forwards to the held collection, and
 * each CoreException it raises is logged and rethrown as RemoteException. Item lookups wrap the
 * found ScheduleMD in a new IScheduleMDImpl on every call.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMDs;
import com.bravoria.dashboard.coreobjectmodel.ScheduleMD;
import com.bravoria.dashboard.coreobjectmodel.ScheduleMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

public class IScheduleMDsImpl extends UnicastRemoteObject implements IScheduleMDs
{
  /**
   * Set by the constructor and read by every method, so a null collection fails on first use.
   */
  protected ScheduleMDs mCollMDs;

  public IScheduleMDsImpl(ScheduleMDs objMDs)
    throws RemoteException
  {
    this.mCollMDs = objMDs;
  }

  public int getSize()
    throws RemoteException
  {
    int intReturn = 0;
    try
    {
      intReturn = this.mCollMDs.getSize();
    }
    catch (CoreException ex)
    {
      DashboardLog.printException(ex);
      // Only the message text is carried over here, while the int lookup and getItems also pass
      // the exception as the cause.
      throw new RemoteException(ex.getMessage());
    }
    return intReturn;
  }

  public IScheduleMD getItem(String key)
    throws RemoteException
  {
    IScheduleMD varReturn = null;
    try
    {
      ScheduleMD objMD = this.mCollMDs.getItem(key);
      // A fresh wrapper is built on each call, even for the same key.
      varReturn = new IScheduleMDImpl(objMD);
    }
    catch (CoreException ex)
    {
      DashboardLog.printException(ex);
      throw new RemoteException(ex.getMessage());
    }
    return varReturn;
  }

  public IScheduleMD getItem(int index)
    throws RemoteException
  {
    IScheduleMD varReturn = null;
    try
    {
      ScheduleMD objMD = this.mCollMDs.getItem(index);
      varReturn = new IScheduleMDImpl(objMD);
    }
    catch (CoreException ex)
    {
      DashboardLog.printException(ex);
      throw new RemoteException(ex.getMessage(), ex);
    }
    return varReturn;
  }

  public Vector getItems(String[] params)
    throws RemoteException
  {
    Vector vecReturn;
    try
    {
      vecReturn = this.mCollMDs.getItems(params);
    }
    catch (CoreException ex)
    {
      DashboardLog.printException(ex);
      throw new RemoteException(ex.getMessage(), ex);
    }
    return vecReturn;
  }
}
