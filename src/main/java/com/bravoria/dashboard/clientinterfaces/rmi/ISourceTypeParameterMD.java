/*
 * Remote parameter with a settable string value, int sequence and int semantic type. It also has a
 * read-only artifact type name and parameter name, and its own delete.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ISourceTypeParameterMD extends IBaseMD {
	public String getValue() throws RemoteException;
	public void setValue(String value) throws RemoteException;
	public void delete() throws RemoteException;
	public int getSequence()  throws RemoteException;
	public void setSequence(int value)  throws RemoteException;
	public void setSemanticType(int semanticType)  throws RemoteException;
	public int getSemanticType()  throws RemoteException;
	public String getArtifactTypeName()  throws RemoteException;
	public String getParamName()  throws RemoteException;
}
