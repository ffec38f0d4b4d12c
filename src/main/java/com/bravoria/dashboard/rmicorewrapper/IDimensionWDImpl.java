/*
 * Exposes one DimensionWD core object to remote clients. Each remote method forwards to the
 * same-named method on the wrapped object. Any CoreException is converted into a RemoteException
 * that carries only the message, so the original exception and its stack trace are not sent on.
 * Apart from the wrapped reference it keeps no state of its own, so reads and writes go straight
 * to the core object.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IDimensionWD;
import com.bravoria.dashboard.coreobjectmodel.DimensionWD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IDimensionWDImpl
  extends UnicastRemoteObject
  implements IDimensionWD
{
  /**
   * The core object that every method delegates to; the constructor sets it and this class never
   * replaces it, though subclasses can reach it.
   */
  protected DimensionWD mItemMD;
  
  /**
   * The UnicastRemoteObject superclass constructor exports the object as it is built, which is why
   * construction can throw RemoteException. A null argument is accepted here and fails only with a
   * NullPointerException on the first delegated call.
   */
  public IDimensionWDImpl(DimensionWD itemMD)
    throws RemoteException
  {
    this.mItemMD = itemMD;
  }
  
  public String getInternalID()
    throws RemoteException
  {
    try
    {
      return this.mItemMD.getInternalID();
    }
    catch (CoreException e)
    {
      // Unlike the other methods, this one also logs the core exception before wrapping it.
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public String getName()
    throws RemoteException
  {
    try
    {
      return this.mItemMD.getName();
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  
  public String getDescription()
    throws RemoteException
  {
    try
    {
      return this.mItemMD.getDescription();
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setName(String name)
    throws RemoteException
  {
    try
    {
      this.mItemMD.setName(name);
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setDescription(String description)
    throws RemoteException
  {
    try
    {
      this.mItemMD.setDescription(description);
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void set(String key, String value)
    throws RemoteException
  {
    try
    {
      this.mItemMD.set(key, value);
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void save()
    throws RemoteException
  {
    try
    {
      // save and delete act on the core object only; nothing here unexports this wrapper
      // afterwards.
      this.mItemMD.save();
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void delete()
    throws RemoteException
  {
    try
    {
      this.mItemMD.delete();
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setTargetTable(String targetTable)
    throws RemoteException
  {
    try
    {
      this.mItemMD.setTargetTable(targetTable);
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setValues(IDictionary values)
    throws RemoteException
  {
    try
    {
      this.mItemMD.setValues(values);
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  
  public IDictionary getValues()
    throws RemoteException
  {
    try
    {
      return this.mItemMD.getValues();
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
}
