/*
 * Declares the operations a report server exposes through Java RMI, so every method must declare
 * RemoteException. Each call except reInitialize is keyed by a request ID, and getStatus is the
 * only one returning data, an RSResponse for that ID.
 */
package com.bravoria.reportserver.protocol.rmi;

import com.bravoria.reportserver.core.RSResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ReportServer extends Remote {
	
	void processPage(String requestID, String designName, String presentationName,
			              byte[] scope, String contextPath, String paramString) throws RemoteException;
	
	/**
	 * Takes only the request ID, so it targets work begun by another call with that ID.
	 */
	void cancel(String requestID) throws RemoteException;
	
	RSResponse getStatus(String requestID) throws RemoteException;	
	
	//Get the ancestor of the each members in scope
	void getAncestor(String requestID,  String designName, 
			              String className, String propName) throws RemoteException;
	
	void generatePage(String requestID, String designName, String presentationName,
            byte[] scope, String contextPath, String paramString) throws RemoteException;

	void refreshPage(String requestID, String designName, String presentationName,
	          byte[] scope, String contextPath, String paramString) throws RemoteException;
	
	/**
	 * Takes no request ID, so it applies to the server as a whole.
	 */
	void reInitialize() throws RemoteException;
	
}
