/*
 * Common base of the root and field query interfaces: a source field name, a return type string
 * and delete.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ISodaQueryMD  extends IBaseMD {
	
	public String getSourceFieldName() throws RemoteException;
	public void setSourceFieldName(String sourceFieldName) throws RemoteException;
	public String getReturnType() throws RemoteException;
	public void setReturnType(String value) throws RemoteException; 
	public void delete() throws RemoteException;
}
