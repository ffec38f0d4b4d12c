/*
 * Extends ISourceTypeMD with a root query, a collection of type items and a domain name. It adds
 * save and delete, and factories for a root query and for type items by name.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ISodaAgentMD  extends ISourceTypeMD {
	
	public ISodaRootQueryMD getRootQueryMD() throws RemoteException;
	public ISodaTypeMDs getTypeMDs() throws RemoteException;
	public String getDomainName() throws RemoteException;
	public void setDomainName(String domainName) throws RemoteException;
	public void save() throws RemoteException;
	public void delete() throws RemoteException;
	public ISodaRootQueryMD createRootQueryMD() throws RemoteException;
	public ISodaTypeMD createSodaTypeMD(String name) throws RemoteException;
}
