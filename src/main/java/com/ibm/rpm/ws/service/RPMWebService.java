/*
 * connect returns a connection id that disconnect, select and storedProcedure take back; query
 * results come as a two-dimensional string array.
 */
package com.ibm.rpm.ws.service;

public interface RPMWebService extends java.rmi.Remote {
	String connect(String connectionString) throws java.rmi.RemoteException;
	void disconnect(String connectionId) throws java.rmi.RemoteException;
	String[][] select(String selectQuery, String connectionId, int pageSize) throws java.rmi.RemoteException;
	String[][] storedProcedure(String storedProcedure, String connectionId, int pageSize) throws java.rmi.RemoteException;
}
