/*
 * Remote folder node exposing its absolute path, URL and getParentRelativePath. It lists its child
 * folders and files, creates either kind of child by name, renames itself, and is saved or
 * deleted.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IFileFolderMD extends IBaseMD
{
	/**
	 * Path and URL are two separate String forms of the location; renameTo reports its outcome as
	 * a boolean, not through an exception.
	 */
	public String getAbsolutePath() throws RemoteException;
	public String getURL() throws RemoteException;

	// Convenience Method
	public IFileFolderMDs getFileFolderMDs() throws RemoteException;

	public String getParentRelativePath() throws RemoteException;

	// Convenience Method
	public IFileMDs getFileMDs() throws RemoteException;

	// Convenience Method
	public IFileFolderMD createFileFolderMD(String name) throws RemoteException;

	// Convenience Method
	public IFileMD createFileMD(String name) throws RemoteException;

	// Rename the folder represented by this IFileFolderMD.
	public boolean renameTo(String newName) throws RemoteException;

	public void save() throws RemoteException;
	public void delete() throws RemoteException;
}
