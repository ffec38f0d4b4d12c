/*
 * Remote collection of value metadata, found by id or position and removable by id.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IValueMDs extends Remote

{
	int getSize() throws RemoteException;
	
	IValueMD getItem(String szId) throws RemoteException;
	IValueMD getItem(int i) throws RemoteException;

	void removeItem(String szId) throws RemoteException; 


}
