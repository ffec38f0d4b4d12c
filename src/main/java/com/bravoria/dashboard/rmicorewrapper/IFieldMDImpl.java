/*
 * Exposes one FieldMD core metadata object over RMI, passing each remote getter and setter
 * straight through to it. Every remote method follows the same pattern. A CoreException from the
 * core object is logged with DashboardLog and then rethrown as a RemoteException built from its
 * message alone. The object holds no state beyond the wrapped FieldMD, so all changes land on that
 * shared core instance.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;
import com.bravoria.dashboard.coreobjectmodel.FieldMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IFieldMDImpl
  extends UnicastRemoteObject
  implements IFieldMD
{
  /**
   * Protected, so subclasses can reach the same core object that every method here delegates to.
   */
  protected FieldMD mItemMD;
  
  /**
   * The implicit UnicastRemoteObject constructor exports this object for remote calls, which is
   * why this constructor declares RemoteException.
   */
  public IFieldMDImpl(FieldMD itemMD)
    throws RemoteException
  {
    this.mItemMD = itemMD;
  }
  
  /**
   * Declares no RemoteException, so it is for code in the same JVM that holds the implementation
   * directly, not for remote callers.
   */
  public FieldMD getFieldMD()
  {
    return this.mItemMD;
  }
  
  public String getInternalID()
    throws RemoteException
  {
    try
    {
      // Only the exception message crosses to the client; the CoreException type and its stack
      // trace stay in the server log.
      return this.mItemMD.getInternalID();
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      // The logging call comes before the throw, so the server keeps the full trace even though
      // the client receives only the text.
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
      DashboardLog.printException(e);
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
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setName(String name)
    throws RemoteException
  {
    try
    {
      // Setters change the wrapped FieldMD in place, so every holder of the same core object sees
      // the new value.
      this.mItemMD.setName(name);
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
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
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void set(String key, String value)
    throws RemoteException
  {
    try
    {
      // Key and value go through unchanged; any check on them is left to FieldMD.set.
      this.mItemMD.set(key, value);
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public String getInternalName()
    throws RemoteException
  {
    try
    {
      return this.mItemMD.getInternalName();
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public String getDisplayName()
    throws RemoteException
  {
    try
    {
      return this.mItemMD.getDisplayName();
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setDisplayName(String displayName)
    throws RemoteException
  {
    try
    {
      this.mItemMD.setDisplayName(displayName);
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public String getFieldType()
    throws RemoteException
  {
    try
    {
      return this.mItemMD.getFieldType();
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setFieldType(String fieldType)
    throws RemoteException
  {
    try
    {
      this.mItemMD.setFieldType(fieldType);
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public String getExtendedType()
    throws RemoteException
  {
    try
    {
      return this.mItemMD.getExtendedType();
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setExtendedType(String extendedType)
    throws RemoteException
  {
    try
    {
      this.mItemMD.setExtendedType(extendedType);
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public String getRelatedTargetTableInternalName()
    throws RemoteException
  {
    try
    {
      // The remote name differs from the core method, which is getTargetTableInternalName.
      return this.mItemMD.getTargetTableInternalName();
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setRelatedTargetTableInternalName(String internalName)
    throws RemoteException
  {
    try
    {
      // Pairs with the getter above and writes through setTargetTableInternalName.
      this.mItemMD.setTargetTableInternalName(internalName);
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public boolean isMeasure()
    throws RemoteException
  {
    try
    {
      // This wrapper offers no setter for the measure flag.
      return this.mItemMD.isMeasure();
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public String getParentTableInternalName()
    throws RemoteException
  {
    try
    {
      // The parent table name comes from getInternalTableName on the core object.
      return this.mItemMD.getInternalTableName();
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setParentTableInternalName(String internalName)
    throws RemoteException
  {
    try
    {
      // The parent table is written through setParentTableName, a different name from the getter
      // it pairs with.
      this.mItemMD.setParentTableName(internalName);
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public String getTableDisplayName()
    throws RemoteException
  {
    try
    {
      // Read-only here, because no setter for the table display name is exposed.
      return this.mItemMD.getTableDisplayName();
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public ITargetTableMD getRelatedTargetTableMD()
    throws RemoteException
  {
    try
    {
      // Builds a new ITargetTableMDImpl wrapper on every call, so two calls return two distinct
      // remote objects around whatever the core returns.
      return new ITargetTableMDImpl(this.mItemMD.getRelatedTargetTableMD());
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public boolean isUnique()
    throws RemoteException
  {
    try
    {
      return this.mItemMD.isUnique();
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setUnique(boolean unique)
    throws RemoteException
  {
    try
    {
      // The remote boolean is handed to the core object as is, and it pairs with isUnique above.
      this.mItemMD.setUnique(unique);
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public boolean isNonAdditive()
    throws RemoteException
  {
    try
    {
      return this.mItemMD.isNonAdditive();
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
  
  public void setNonAdditive(boolean nonAdditive)
    throws RemoteException
  {
    try
    {
      // The remote boolean is handed to the core object as is, and it pairs with isNonAdditive
      // above.
      this.mItemMD.setNonAdditive(nonAdditive);
    }
    catch (CoreException e)
    {
      DashboardLog.printException(e);
      throw new RemoteException(e.getMessage());
    }
  }
}
