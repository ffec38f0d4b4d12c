package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMDs;
import com.bravoria.dashboard.coreobjectmodel.TransformationMD;
import com.bravoria.dashboard.coreobjectmodel.TransformationMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * RMI server object wrapping a core TransformationMDs collection. Each lookup wraps the core item
 * in a new exported ITransformationMDImpl.
 */
public class ITransformationMDsImpl extends UnicastRemoteObject implements ITransformationMDs
{
	protected TransformationMDs mCollMDs;
	/**
	     * 
	     * @param anCollMDs com.bravoria.dashboard.coreobjectmodel.TransformationMDs
	     * @exception java.rmi.RemoteException if the remote object cannot be exported
	     */
	public ITransformationMDsImpl (TransformationMDs anCollMDs) throws RemoteException
	{
		super ();
		mCollMDs = anCollMDs;
	}
	/**
	     * 
	     * @return int
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public int getSize() throws RemoteException
	{
		try
		{
			return mCollMDs.getSize();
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
	     * @return com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public ITransformationMD getItem(String name) throws RemoteException
	{
		try
		{
			TransformationMD tmpMd;
			ITransformationMD rtnVal;
			tmpMd = mCollMDs.getItem (name);
			// A new remote wrapper is exported on every call, so two lookups of the same name give
			// two distinct remote objects.
			rtnVal = new ITransformationMDImpl (tmpMd);
			return rtnVal;
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage());
		}
	}
	/**
	     * 
	     * @param ind int
	     * @return com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public ITransformationMD getItem(int ind) throws RemoteException
	{
		try
		{
			TransformationMD tmpMd;
			ITransformationMD rtnVal;
			tmpMd = mCollMDs.getItem (ind);
			rtnVal = new ITransformationMDImpl (tmpMd);
			return rtnVal;
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			// Unlike getItem(String), this method keeps the CoreException as the cause, so the
			// client needs that class to deserialize the cause.
			throw new RemoteException (err.getMessage(), err);
		}
	}
	/**
	     * 
	     * @param nameList java.lang.String[]
	     * @return java.util.Vector
	     * @exception java.rmi.RemoteException if the core call fails
	     */
	public Vector getItems(String[] nameList) throws RemoteException
	{
		try
		{
			// The Vector comes straight from the core collection and is sent to the client as is;
			// its elements must be serializable.
			return mCollMDs.getItems (nameList);
		}
		catch (CoreException err)
		{
			DashboardLog.printException (err);
			throw new RemoteException (err.getMessage(), err);
		}
	}
}
