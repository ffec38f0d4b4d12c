/*
 * Remote contract for one value's metadata: the record name, source field name and integer
 * position it is tied to, plus save, delete and deleteValue, which returns an int.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IValueMD extends IBaseMD 

{
	void save() 
		throws RemoteException;
	void delete() 
		throws RemoteException;
	void setRecordName(String szRecordName)
		throws RemoteException;
	String getRecordName()
		throws RemoteException;
	void setSourceFieldName(String szSourceFieldName)
		throws RemoteException;
	String getSourceFieldName()
		throws RemoteException;
	void setValuePosition(int iValuePosition)
		throws RemoteException;
	int getValuePosition()
		throws RemoteException;
	int deleteValue() 
		throws RemoteException;
}
