package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

/**
  * ICollectionParameterMD is the interface for CollectionParameterMD
  */


public interface ICollectionParameterMD
	extends IBaseMD
{
	// this is the actual value that the parameter represents
	public String getValue() throws RemoteException;
	
	/**
	 * Semantic type code of the parameter.
	 */
	public int getSemanticType() throws RemoteException;
	/**
	 * Sets the semantic type code.
	 */
	public void setSemanticType(int semanticType) throws RemoteException;
}
