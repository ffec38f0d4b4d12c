/*
 * Remote collection of IFileFolderMD children: getItem and removeItem take a relative path name,
 * while createItem takes a plain name.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IFileFolderMDs extends Remote
{
	public int getSize() throws RemoteException;

	public IFileFolderMD getItem(String relativePathName) throws RemoteException;
	public IFileFolderMD getItem(int i) throws RemoteException;

	public IFileFolderMD createItem(String name) throws RemoteException;
	public void removeItem(String relativePathName) throws RemoteException;
}
