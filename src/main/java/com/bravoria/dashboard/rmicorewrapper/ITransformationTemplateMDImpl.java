package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationTemplateMD;
import com.bravoria.dashboard.coreobjectmodel.TransformationTemplateMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * RMI server object wrapping a TransformationTemplateMD with read-only accessors. A CoreException
 * is logged and rethrown as a RemoteException that carries only the message.
 */
public class ITransformationTemplateMDImpl extends UnicastRemoteObject implements ITransformationTemplateMD
{
	protected TransformationTemplateMD mItemMD;
	/**
	     * 
	     * @param anItemMD com.bravoria.dashboard.coreobjectmodel.TransformationTemplateMD
	     * @exception java.rmi.RemoteException if the remote object cannot be exported
	     */
	public ITransformationTemplateMDImpl (TransformationTemplateMD anItemMD) throws RemoteException
	{
		// The UnicastRemoteObject constructor exports the object, so a RemoteException here means
		// the export failed.
		super ();
		mItemMD = anItemMD;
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
	     * @return java.lang.String
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public java.lang.String getHookPrologue() throws RemoteException
	{
		try
		{
			// Hook prologue and epilogue map to the core getPrologue and getEpilogue methods.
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
}
