/*
 * Remote wrapper over one AnalyzerQueryFieldFilterMD that exposes its field path, comparison
 * operator, string expression and value list as getter and setter pairs. Each method forwards
 * straight to the wrapped object. A CoreException is logged through DashboardLog and rethrown as a
 * RemoteException that carries only its message, so the cause is not sent to the client.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldFilterMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryFieldFilterMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

public class IAnalyzerQueryFieldFilterMDImpl extends UnicastRemoteObject implements IAnalyzerQueryFieldFilterMD
{
    /**
     * The single filter item that every getter and setter reads or changes.
     */
    protected AnalyzerQueryFieldFilterMD mItemMD;

    /**
     * The UnicastRemoteObject constructor exports this wrapper as soon as it is built.
     */
    public IAnalyzerQueryFieldFilterMDImpl(AnalyzerQueryFieldFilterMD itemMD) throws RemoteException
    {
	mItemMD = itemMD;
    }
	/**
	 * Return the field path of the filter.
	 */
    public String getFieldPath() throws RemoteException
	{
		try
		{
      		return mItemMD.getFieldPath();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);

			throw new RemoteException(e.getMessage());
		}
	}
	public void setFieldPath(String str) throws RemoteException
	{
		try
		{
      		mItemMD.setFieldPath(str);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);

			throw new RemoteException(e.getMessage());
		}
	}
   /**
    * The operator travels as a plain int; this class does not check its range.
    */
   public int getCompOp() throws RemoteException
	{
		try
		{
      		return mItemMD.getCompOp();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);

			throw new RemoteException(e.getMessage());
		}
	}
   /**
    * The value is handed to the item unchanged, and any rejection shows up as a CoreException.
    */
   public void setCompOp(int compOp) throws RemoteException
	{
		try
		{
      		mItemMD.setCompOp(compOp);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);

			throw new RemoteException(e.getMessage());
		}
	}

   public String getStringExpression() throws RemoteException
	{
		try
		{
      		return mItemMD.getStringExpression();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);

			throw new RemoteException(e.getMessage());
		}
	}

   public void setStringExpression(String str) throws RemoteException
	{
		try
		{
      		mItemMD.setStringExpression(str);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);

			throw new RemoteException(e.getMessage());
		}
	}
   /**
    * Over RMI the returned Vector is serialized, so the client gets a copy whose elements must all
    * be serializable. Edits to that copy reach the item only through setValues.
    */
   public Vector getValues() throws RemoteException
	{
		try
		{
      		return mItemMD.getValues();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);

			throw new RemoteException(e.getMessage());
		}
	}
   /**
    * The Vector arrives as a deserialized copy from the client and is passed to the item as it is.
    */
   public void setValues(Vector values) throws RemoteException
   {
		try
		{
      		mItemMD.setValues(values);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);

			throw new RemoteException(e.getMessage());
		}
	}
}
