/*
 * Read-only remote collection of widget metadata, found by id or position.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IWidgetMDs extends Remote
{
	int getSize() throws RemoteException;
	
	IWidgetMD getItem(String szId) throws RemoteException;
	IWidgetMD getItem(int i) throws RemoteException;
}
