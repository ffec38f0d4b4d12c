/*
 * Remote type item with a source type, a field name and a collection of field queries.
 * createFieldQueryMD builds a new field query from a type string.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ISodaTypeMD  extends IBaseMD {
	
	public String getSourceType() throws RemoteException;
	/**
	 * The setter is spelled setSourcetype with a lowercase t, unlike the getter getSourceType.
	 */
	public void setSourcetype(String sourceType) throws RemoteException;
	public String getFieldName() throws RemoteException;
	public void setFieldName(String fieldName) throws RemoteException;
	public ISodaFieldQueryMDs getFieldQueryMDs() throws RemoteException;
	public void save() throws RemoteException;
	public void delete() throws RemoteException;
	public ISodaFieldQueryMD createFieldQueryMD(String type) throws RemoteException;
}
