/*
 * Remote record definition holding keyword and value collections, a delimiter, a global setting
 * and a line number, with save and delete for the record itself.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IRecordMD  extends IBaseMD {
	public IKeywordMDs getKeywordMDs() throws RemoteException;
	public IValueMDs getValueMDs() throws RemoteException;

	public String getDelimiter() throws RemoteException;
	public void setDelimiter(String value) throws RemoteException;

	/**
	 * isGlobal returns an int rather than a boolean, and setGlobal takes an int to match.
	 */
	public int isGlobal() throws RemoteException;
	public void setGlobal (int value) throws RemoteException;

	public void save() throws RemoteException;
	public void delete() throws RemoteException;
	/**
	 * Value items are created by int position, while keyword items are created by string key.
	 */
	public IValueMD createValueMD(int indx) throws RemoteException;
	public IKeywordMD createKeywordMD(String key) throws RemoteException;
	public void setLineNo(int value) throws RemoteException;
	public int getLineNo() throws RemoteException;
}
