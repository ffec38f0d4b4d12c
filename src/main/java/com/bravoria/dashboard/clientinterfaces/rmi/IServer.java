/*
 * Remote entry point that returns an IApplication after logon. UserLogon takes a user ID, password
 * and domain, and systemLogon takes a user ID alone. validateUser returns a String result, and the
 * server locale can be read or set.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;

public interface IServer extends Remote  {
	public Locale getServerLocale() throws RemoteException;
	/**
	 * The locale is set from separate language and country strings but is read back as a Locale
	 * object.
	 */
	public void setServerLocale(String language, String country) throws RemoteException;


	public com.bravoria.dashboard.clientinterfaces.rmi.IApplication UserLogon(String userID, String password, String domain) throws java.rmi.RemoteException;
	public com.bravoria.dashboard.clientinterfaces.rmi.IApplication systemLogon(String userID) throws java.rmi.RemoteException;
	public String validateUser(String userID, String password) throws java.rmi.RemoteException;
}
