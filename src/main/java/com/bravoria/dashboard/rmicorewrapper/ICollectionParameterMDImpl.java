/*
 * Makes a single CollectionParameterMD reachable by RMI clients through a thin wrapper that
 * forwards each call. Each getter and setter passes its value to mItemMD unchanged. Any
 * CoreException is logged via DashboardLog and rethrown as a RemoteException that carries only its
 * message, so the client sees the text but not the original exception. The wrapper keeps no copy
 * of the values: reads and writes go straight to the core object it was built around.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD;
import com.bravoria.dashboard.coreobjectmodel.CollectionParameterMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;

public class ICollectionParameterMDImpl extends java.rmi.server.UnicastRemoteObject implements ICollectionParameterMD
{
  /**
   * This is set by the constructor and never replaced, so every remote call on this wrapper acts
   * on the same core object.
   */
  protected CollectionParameterMD mItemMD;

  /**
   * Building this exports it through UnicastRemoteObject's no-argument constructor. itemMD is not
   * checked, so a null only fails later, at the first delegated call.
   */
  public ICollectionParameterMDImpl(CollectionParameterMD itemMD) throws RemoteException
  {
		mItemMD = itemMD;
  }
  
  public String getName() throws RemoteException
  {
    try
    {
      return mItemMD.getName();
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
    
  public String getValue() throws RemoteException
  {
    try
    {
      return mItemMD.getValue();
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
    
  public String getDescription() throws RemoteException
  {
    try
    {
      return mItemMD.getDescription();
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
    
  public String getInternalID() throws RemoteException
  {
    try
    {
      return mItemMD.getInternalID();
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }

  public void setName(String sName) throws RemoteException
  {
    try
    {
      mItemMD.setName(sName);
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
    
  public void setValue(String sValue) throws RemoteException
  {
    try
    {
      mItemMD.setValue(sValue);
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
    
  public void setDescription(String sDescription) throws RemoteException
  {
    try
    {
      mItemMD.setDescription(sDescription);
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
    
  /**
   * Passes both name and value to the core object in one remote round trip instead of separate
   * setName and setValue calls.
   */
  public void set(String sName, String sValue) throws RemoteException
  {
    try
    {
      mItemMD.set(sName, sValue);
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
    
  public int getSemanticType() throws RemoteException
  {
    try
    {
      return mItemMD.getSemanticType();
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
    
  /**
   * The int is forwarded as given. This wrapper applies no range check, so any validation is left
   * to CollectionParameterMD.
   */
  public void setSemanticType(int pi) throws RemoteException
  {
    try
    {
      mItemMD.setSemanticType(pi);
    }
    catch(CoreException e)      
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
}
