/*
 * Remote source type that owns source fields and parameters. Each of these has a collection
 * getter, a factory by name and a bulk delete. The type also has a host name and a type string,
 * each with its own getter and setter.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ISourceTypeMD extends IBaseMD {
	public ISourceFieldMDs getSourceFieldMDs() throws RemoteException;
	/**
	 * Fetches one source field directly by the given string, without going through the
	 * ISourceFieldMDs collection.
	 */
	public ISourceFieldMD getSourceFieldMD(String sourceFieldMD) throws RemoteException;
	public ISourceFieldMD createSourceFieldMD(String sourceFieldName) throws RemoteException;
	public ISourceTypeParameterMD createSourceTypeParameterMD(String paramName) throws RemoteException;
	public ISourceTypeParameterMDs getSourceTypeParameterMDs() throws RemoteException;
	public String getType() throws RemoteException;
	public String getHostName() throws RemoteException;
	public void setHostName(String value) throws RemoteException;
	public void delete() throws RemoteException;
	public void deleteSourceFields() throws RemoteException;
	public void deleteParameters() throws RemoteException;
	public void setType(String type) throws RemoteException;
}
