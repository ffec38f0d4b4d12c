/*
 * Remote contract for a text agent's metadata, extending ISourceTypeMD with record metadata
 * access, record creation, saving, deletion and deleteRecords.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ITextAgentMD extends ISourceTypeMD
{
	
	IRecordMDs getRecordMDs() 
		throws RemoteException;

	IRecordMD createRecordMD(String szRecordName) 
		throws RemoteException;

	void save() 
		throws RemoteException;

	void delete() 
		throws RemoteException;

	void deleteRecords() 
		throws RemoteException;
}
