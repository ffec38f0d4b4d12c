/*
 * One parameter of a collection type: a value with no setter here, an int semantic type that can
 * be read and set, and delete.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ICollectionTypeParameterMD extends IBaseMD 
{
	public String getValue() throws RemoteException;
	public void delete() throws RemoteException; 
	
	public int getSemanticType() throws RemoteException;
	public void setSemanticType(int value) throws RemoteException;
}
