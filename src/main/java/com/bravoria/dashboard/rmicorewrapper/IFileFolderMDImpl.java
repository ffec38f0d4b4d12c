package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileMDs;
import com.bravoria.dashboard.coreobjectmodel.FileFolderMD;
import com.bravoria.dashboard.coreobjectmodel.FileFolderMDs;
import com.bravoria.dashboard.coreobjectmodel.FileMD;
import com.bravoria.dashboard.coreobjectmodel.FileMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around a FileFolderMD. Each method forwards to the wrapped object. A
 * CoreException is logged on the server and resent as a RemoteException that carries only its
 * message, so the client never receives the original cause.
 */
public class IFileFolderMDImpl
	extends UnicastRemoteObject
	implements IFileFolderMD
{
	protected FileFolderMD mItemMD;

	/**
	 * The UnicastRemoteObject constructor exports this object, and an export failure surfaces as a
	 * RemoteException.
	 */
	public IFileFolderMDImpl (FileFolderMD MD)
		throws RemoteException
	{
		mItemMD = MD;
	}

	/**
	* Gets the name of this folder md.
	*/
	public String getName() throws RemoteException
	{
		try
		{
			return mItemMD.getName();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Gets the description of this folder md.
	*/
	public String getDescription() throws RemoteException
	{
		try
		{
			return mItemMD.getDescription();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Gets the internal id of this folder md.
	*/
	public String getInternalID() throws RemoteException
	{
		try
		{
			return mItemMD.getInternalID();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Sets the Name of this folder md.
	*/
	public void setName (String s) throws RemoteException
	{
		try
		{
			mItemMD.setName(s);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Set the description of this folder md.
	*/
	public void setDescription (String s) throws RemoteException
	{
		try
		{
			mItemMD.setDescription(s);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Sets properties of this folder md.
	*/
	public void set (String sName, String sDescription) throws RemoteException
	{
		try
		{
			mItemMD.set(sName, sDescription);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Gets the folder mds of this folder md.
	*/
	public IFileFolderMDs getFileFolderMDs() throws RemoteException
	{
		try
		{
			// Child folders are wrapped as returned, without setting any path, unlike the file
			// collection in getFileMDs.
			FileFolderMDs mds = mItemMD.getFileFolderMDs();
			return new IFileFolderMDsImpl(mds);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Gets the ParentRelativePath of this folder md.
	*/
	public String getParentRelativePath() throws RemoteException
	{
		try
		{
			return mItemMD.getParentRelativePath();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Gets the absolute path of this folder md.
	*/
	public String getAbsolutePath() throws RemoteException
	{
		try
		{
			return mItemMD.getAbsolutePath();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Gets the URL of this folder md.
	*/
	public String getURL() throws RemoteException
	{
		try
		{
			return mItemMD.getURL();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Gets the file mds of this folder md.
	*/
	public IFileMDs getFileMDs() throws RemoteException
	{
		try
		{
			FileMDs mds = mItemMD.getFileMDs();
			// Before wrapping, the file collection is given this folder's name as its parent
			// relative path, not the folder's absolute or parent-relative path.
			mds.setParentRelativePath(mItemMD.getName());
			return new IFileMDsImpl(mds);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Creates a Folder Metadata Object
	*/
	public IFileFolderMD createFileFolderMD (String sName) throws RemoteException
	{
		try
		{
			// Each create call returns a newly exported wrapper around the object the core
			// creates.
			FileFolderMD mdFolder = mItemMD.createFileFolderMD(sName);
			return new IFileFolderMDImpl(mdFolder);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Creates a File Metadata Object
	*/
	public IFileMD createFileMD (String sName) throws RemoteException
	{
		try
		{
			FileMD mdFile = mItemMD.createFileMD(sName);
			return new IFileMDImpl(mdFile);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Renames this folder md.
	*/
	public boolean renameTo (String sNewName) throws RemoteException
	{
		try
		{
			// The core's boolean result is passed through unchanged. Only a CoreException becomes
			// a RemoteException.
			return mItemMD.renameTo(sNewName);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Saves this folder md.
	*/
	public void save() throws RemoteException
	{
		try
		{
			mItemMD.save();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}

	/**
	* Deletes this folder md.
	*/
	public void delete() throws RemoteException
	{
		try
		{
			mItemMD.delete();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException (ex);
			throw new RemoteException (ex.getMessage());
		}
	}
}
