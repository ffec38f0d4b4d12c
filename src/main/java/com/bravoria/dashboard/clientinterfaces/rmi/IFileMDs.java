/*
 * Remote collection of IFileMD items, with lookup and removal by relative path name and creation
 * by plain name, the same shape as IFileFolderMDs.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IFileMDs extends Remote
{
	public int getSize() throws RemoteException;

	public IFileMD getItem(String relativePathName) throws RemoteException;
	public IFileMD getItem(int i) throws RemoteException;

	public IFileMD createItem(String name) throws RemoteException;
	public void removeItem(String relativePathName) throws RemoteException;
}
