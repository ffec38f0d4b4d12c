/*
 * Remote collection of text agent metadata keyed by source type internal name, with lookup by name
 * or position, creation and removal by that name.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ITextAgentMDs extends Remote
{
	int getSize() throws RemoteException;
	
	ITextAgentMD getItem(String szSourceTypeInternalName) throws RemoteException;
	ITextAgentMD getItem(int i) throws RemoteException;

	ITextAgentMD createItem(String szSourceTypeInternalName) throws RemoteException;

	void removeItem(String szSourceTypeInternalName) throws RemoteException;
}
