/*
 * Remote file node with absolute path, URL and text content that can be read, replaced and
 * measured, plus rename, save and delete.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IFileMD extends IBaseMD
{
	public String getAbsolutePath() throws RemoteException;
	public String getURL() throws RemoteException;

	// Rename the file represented by this IFileMD.
	public boolean renameTo(String newName) throws RemoteException;

	/**
	 * Content moves as one whole String each way, so the full text travels in a single remote
	 * call.
	 */
	public String getFileContent() throws RemoteException;
	public void setFileContent(String fileContent) throws RemoteException;
	public int fileLength() throws RemoteException;

	public void save() throws RemoteException;
	public void delete() throws RemoteException;
}
