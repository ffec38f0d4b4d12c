/*
 * Collector host item whose only operations beyond IBaseMD are save and delete.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ICollectorHostMD extends IBaseMD
{
	public void save() throws RemoteException;
	public void delete() throws RemoteException;
}
