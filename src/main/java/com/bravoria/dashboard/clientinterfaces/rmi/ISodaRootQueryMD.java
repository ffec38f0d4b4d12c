/*
 * Root query, reached from ISodaAgentMD, that adds a source type string and save to ISodaQueryMD.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ISodaRootQueryMD  extends ISodaQueryMD {
	
	public String getSourceType() throws RemoteException;
	public void setSourceType(String sourceType) throws RemoteException;
	public void save() throws RemoteException;
}
