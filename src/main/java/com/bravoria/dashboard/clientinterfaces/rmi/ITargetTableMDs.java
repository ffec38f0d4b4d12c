/*
 * Remote collection of target table metadata, reachable by table name or by position, with
 * getTargetTableMDsSerial giving a raw Vector.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface ITargetTableMDs extends Remote
{
	int getSize() throws RemoteException;
	ITargetTableMD getItem(String szTargetTableName) throws RemoteException;
	ITargetTableMD getItem(int i) throws RemoteException;
	
	Vector getTargetTableMDsSerial() throws RemoteException;
}
