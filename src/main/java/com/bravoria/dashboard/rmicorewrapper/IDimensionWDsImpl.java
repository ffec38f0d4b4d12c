/*
 * Exposes a DimensionWDs collection to remote clients and hands out each element as a newly built
 * and exported IDimensionWDImpl. Every method delegates to the wrapped collection and turns
 * CoreException into RemoteException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IDimensionWD;
import com.bravoria.dashboard.clientinterfaces.rmi.IDimensionWDs;
import com.bravoria.dashboard.coreobjectmodel.DimensionWD;
import com.bravoria.dashboard.coreobjectmodel.DimensionWDs;
import com.bravoria.dashboard.utilities.CoreException;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IDimensionWDsImpl
  extends UnicastRemoteObject
  implements IDimensionWDs
{
  /**
   * The collection that every call delegates to, set once by the constructor.
   */
  protected DimensionWDs mCollMDs;
  
  public IDimensionWDsImpl(DimensionWDs collMDs)
    throws RemoteException
  {
    this.mCollMDs = collMDs;
  }
  
  public int getSize()
    throws RemoteException
  {
    try
    {
      return this.mCollMDs.getSize();
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  
  public IDimensionWD getItem(String name)
    throws RemoteException
  {
    try
    {
      DimensionWD dimensionWD = this.mCollMDs.getItem(name);
      // A new wrapper is made on every call, so looking up the same name twice yields two separate
      // remote objects; a null returned by the collection is wrapped as it is.
      return new IDimensionWDImpl(dimensionWD);
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  
  public IDimensionWD getItem(int index)
    throws RemoteException
  {
    try
    {
      DimensionWD dimensionWD = this.mCollMDs.getItem(index);
      return new IDimensionWDImpl(dimensionWD);
    }
    catch (CoreException e)
    {
      // This overload and createItem attach the CoreException as the cause, while the name lookup,
      // getSize and removeItem pass on only its message.
      throw new RemoteException(e.getMessage(), e);
    }
  }
  
  public IDimensionWD createItem()
    throws RemoteException
  {
    try
    {
      DimensionWD dimensionWD = this.mCollMDs.createItem();
      return new IDimensionWDImpl(dimensionWD);
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }
  
  public void removeItem(String name)
    throws RemoteException
  {
    try
    {
      this.mCollMDs.removeItem(name);
    }
    catch (CoreException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
}
