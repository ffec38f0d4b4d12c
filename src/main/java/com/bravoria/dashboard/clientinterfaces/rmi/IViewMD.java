/*
 * Remote contract for a view's metadata: view name, resource id and description properties, plus
 * metric display metadata reached through getMetricDisplayMDs and createMetricDisplayMD, which
 * takes an internal name.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IViewMD extends IBaseMD 

{
	void save() 
		throws RemoteException;

	void delete() 
		throws RemoteException;

	IMetricDisplayMD createMetricDisplayMD(String szMetricDisplayInternalName)
		throws RemoteException;

	IMetricDisplayMDs getMetricDisplayMDs()
		throws RemoteException;

	void setViewName(String szName)
		throws RemoteException;

	String getViewName()
		throws RemoteException;

	void setResourceID(String szResourceID)
		throws RemoteException;

	String getResourceID()
		throws RemoteException;

	void setDescription(String szDescription)
		throws RemoteException;

	String getDescription()
		throws RemoteException;

}
