package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

/**
* AgentTypeMD is the metadata view into an agent type.
* it adds save and delete to the methods exposed by BaseMD
*
*/
public interface IAgentTypeMD
	extends
		IBaseMD
{

    /**
     * Persists changes made through the BaseMD setters.
     */
    public void save() throws RemoteException;
    public void delete() throws RemoteException;
}
