/*
 * Remote collection of ISodaAgentMD items, read by key or position, with creation and removal both
 * by key.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISodaAgentMDs extends Remote {
	public int getSize() throws RemoteException;
	public ISodaAgentMD getItem (String key) throws RemoteException;
	public ISodaAgentMD getItem (int indx) throws RemoteException;
	public ISodaAgentMD createItem(String key) throws RemoteException;
	public void removeItem (String key) throws RemoteException;
}
