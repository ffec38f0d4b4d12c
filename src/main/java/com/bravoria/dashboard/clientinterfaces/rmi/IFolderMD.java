/*
 * Remote folder holding child folders and views, with root and shared flags and an owner String.
 * It creates child folders or views by name and is saved or deleted.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IFolderMD extends IBaseMD
{
	// Convenience Method
	public IFolderMDs getFolderMDs() throws RemoteException;

	/**
	 * Boolean flags use get/set naming (getIsRoot, getIsShared) rather than is-prefixed getters.
	 */
	public boolean getIsRoot() throws RemoteException;
	public void setIsRoot(boolean isRoot) throws RemoteException;

	public String getOwner() throws RemoteException;
	public void setOwner(String owner) throws RemoteException;

	public boolean getIsShared() throws RemoteException;
	public void setIsShared(boolean isShared) throws RemoteException;

	// Convenience Method
	public IViewMDs getViewMDs() throws RemoteException;

	// Convenience Method
	public IFolderMD createFolderMD(String name) throws RemoteException;

	// Convenience Method
	public IViewMD createViewMD(String name) throws RemoteException;

	public void save() throws RemoteException;

	public void delete() throws RemoteException;
}
