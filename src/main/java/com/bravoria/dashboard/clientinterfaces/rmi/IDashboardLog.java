/*
 * Remote logging calls, each taking an int user info ID; println also takes the message text.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IDashboardLog extends Remote
{
	public void println(int userInfoId, String errMsg) throws RemoteException;
	public void printStackTrace(int userInfoId) throws RemoteException;
}
