/*
 * Keyword entry with a display keyword, an int position and a record name, each settable, plus
 * save and delete.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IKeywordMD extends IBaseMD
{
	// Convenience Methods
	public void setKeyword(String keywordDisplayName) throws RemoteException;
	/**
	 * Position is a bare int; no range is stated in this contract.
	 */
	public void setKeywordPosition(int position) throws RemoteException;
	public String getKeyword() throws RemoteException;
	public int getKeywordPosition() throws RemoteException;
	public String getRecordName() throws RemoteException;

	// Special method to handle setting the record name
	public void setRecordName(String recordName) throws RemoteException;
	/**
	 * save and delete take no arguments and apply to the entry as a whole.
	 */
	public void save() throws RemoteException;
	public void delete() throws RemoteException;
}
