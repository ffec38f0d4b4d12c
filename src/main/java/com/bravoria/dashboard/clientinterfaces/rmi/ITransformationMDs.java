/*
 * Remote collection of transformation metadata with lookup by id or position; getItems takes field
 * names to return and yields a raw Vector.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface ITransformationMDs extends Remote
{
	int getSize() throws RemoteException;

	Vector getItems(String[] szFieldsToReturn) throws RemoteException;
	ITransformationMD getItem(String szId) throws RemoteException;
	ITransformationMD getItem(int i) throws RemoteException;
}
