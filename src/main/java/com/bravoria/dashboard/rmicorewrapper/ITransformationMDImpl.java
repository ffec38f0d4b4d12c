package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD;
import com.bravoria.dashboard.coreobjectmodel.TransformationMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * RMI server object that wraps a core TransformationMD. Every method delegates to it and turns a
 * CoreException into a RemoteException carrying only the message, after logging it.
 */
public class ITransformationMDImpl extends UnicastRemoteObject implements ITransformationMD
{
	protected TransformationMD mItemMD;
	/**
	     * 
	     * @param anItemMD com.bravoria.dashboard.coreobjectmodel.TransformationMD
	     * @exception java.rmi.RemoteException if the remote object cannot be exported
	     */
	public ITransformationMDImpl (TransformationMD anItemMD) throws RemoteException
	{
		// Exporting happens in the UnicastRemoteObject constructor, so this object can receive
		// calls before mItemMD is assigned.
		super ();
		mItemMD = anItemMD;
	}
	/**
	     * 
	     * @return java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public String getName() throws RemoteException
	{
		try
		{
			return mItemMD.getName();
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			// Only the message is passed on, not the cause, so the client never needs the core
			// exception class on its classpath.
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @return java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public String getDescription() throws RemoteException
	{
		try
		{
			return mItemMD.getDescription();
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @param aName java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public void setName(String aName) throws RemoteException
	{
		try
		{
			mItemMD.setName (aName);
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @return java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public java.lang.String getHookPrologue() throws RemoteException
	{
		try
		{
			// The remote name getHookPrologue maps to the core method getPrologue.
			return mItemMD.getPrologue();
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @return java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public java.lang.String getHookEpilogue() throws RemoteException
	{
		try
		{
			// The remote name getHookEpilogue maps to the core method getEpilogue.
			return mItemMD.getEpilogue();
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @return java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public java.lang.String getHookBody() throws RemoteException
	{
		try
		{
			return mItemMD.getHookBody();
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @param aValue java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public void setHookBody(java.lang.String aValue) throws RemoteException
	{
		try
		{
			 mItemMD.setHookBody (aValue);
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @return java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public java.lang.String getLanguage() throws RemoteException
	{
		try
		{
			return mItemMD.getLanguage();
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @param aValue java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public void setLanguage(java.lang.String aValue) throws RemoteException
	{
		try
		{
			 mItemMD.setLanguage (aValue);
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @return java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public java.lang.String getInternalID() throws RemoteException
	{
		try
		{
			return mItemMD.getInternalID();
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @param aDescription java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public void setDescription(String aDescription) throws RemoteException
	{
		try
		{
			mItemMD.setDescription (aDescription);
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @param name java.lang.String
	     * @param value java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public void set(String name, String value) throws RemoteException
	{
		try
		{
			// Generic name/value setter. Which names are accepted is decided by TransformationMD,
			// not here.
			mItemMD.set (name, value);
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public void save() throws RemoteException
	{
		try
		{
			// Changes made through the setters are persisted only when save is called on the core
			// object.
			mItemMD.save();
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public void delete() throws RemoteException
	{
		try
		{
			mItemMD.delete();
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @param aXSL java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public void execute(String aXSL) throws RemoteException
	{
		try
		{
			// The XSL text is passed unchanged to the core object, and failures come back as
			// RemoteException.
			mItemMD.execute (aXSL);
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
}
