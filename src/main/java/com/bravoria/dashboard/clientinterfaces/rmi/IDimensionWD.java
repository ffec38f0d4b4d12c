/*
 * Dimension item whose values travel as an IDictionary, with a target table set by name, saved or
 * deleted as a whole.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IDimensionWD extends IBaseMD
{
	public void save() throws RemoteException;
	public void delete() throws RemoteException;

	/**
	 * setTargetTable has no matching getter in this interface.
	 */
	public void setTargetTable(String targetTable) throws RemoteException;

	public void setValues(IDictionary values) throws RemoteException;
	public IDictionary getValues() throws RemoteException;
}
