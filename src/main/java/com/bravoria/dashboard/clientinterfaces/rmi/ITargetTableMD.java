/*
 * Remote contract for one target table's metadata: clients reach its field metadata, related
 * tables, internal and display names and table type through RMI, and every call can fail with
 * RemoteException. getTargetTableMDSerial and getFieldMDsSerial return data in value form, to be
 * copied to the caller, instead of remote references.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;
import java.util.Vector;

public interface ITargetTableMD extends IBaseMD
{
	/* 
	Get the list of related table MD's that exist for the receiver
	 */
	ITargetTableMDs getRelatedTableMDs()
		throws RemoteException;
		
	IFieldMDs getFieldMDs() 
		 throws RemoteException;

	IFieldMD createFieldMD( String szInternalTargetTableName, String szInternalDisplayName, String szCategoryName, String szInternalTableName) 
		throws RemoteException;

	void deleteFieldMD(String szFieldMDInternalName) throws RemoteException;

	IFieldMD getFieldMD(String szFieldMDInternalName) throws RemoteException;
	
	String getInternalName() throws RemoteException;
	String getDisplayName() throws RemoteException;
	void setDisplayName(String szDisplayName) throws RemoteException;

	ITargetTableMDSerial getTargetTableMDSerial() throws RemoteException;
	/**
	 * Returns a raw Vector, so callers must cast each element themselves.
	 */
	Vector getFieldMDsSerial() throws RemoteException;
	String getTableType() throws RemoteException;
	void setTableType(String newVal) throws RemoteException;
	
	void save() throws RemoteException;	
	void delete() throws RemoteException;

}
