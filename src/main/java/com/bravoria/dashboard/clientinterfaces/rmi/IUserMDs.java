/*
 * Remote collection of user metadata, looked up by user name or by position.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IUserMDs extends Remote
{
	public int getSize() throws RemoteException;

	public IUserMD getItem(String userName) throws RemoteException;
	public IUserMD getItem(int i) throws RemoteException;
}
