package com.bravoria.dashboard.clientinterfaces.rmi;

import java.io.Serializable;
import java.util.Vector;

/**
 * Serializable counterpart of ITargetTableMD. Its methods declare no RemoteException, so they run
 * on the client's local copy.
 */
public interface ITargetTableMDSerial extends Serializable
{
	/* 
	Get the names of the related tables that exist for the receiver
	 */
	Vector getRelatedTableNames();
		
	Vector getFieldMDsSerial();
	String getInternalName();
	String getDisplayName();
	void setDisplayName(String szDisplayName);
	String getTableType();
	void setTableType(String newVal);


}
