/*
 * Remote source field that adds only save and delete to IBaseMD.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ISourceFieldMD extends IBaseMD {
	public void save() throws RemoteException;
	public void delete() throws RemoteException;
}
