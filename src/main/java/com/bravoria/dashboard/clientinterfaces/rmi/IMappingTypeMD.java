/*
 * Remote group of mappings between a source type and a target table: it lists its IMappingMD
 * entries, creates one from a from-name, to-name and default value, deletes all of them at once,
 * and is itself saved or deleted.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IMappingTypeMD extends IBaseMD
{
	public IMappingMDs getMappingMDs() throws RemoteException;

	public void save() throws RemoteException;
	public void delete() throws RemoteException;

	public IMappingMD createMappingMD(String fromName, String toName, String defaultValue) throws RemoteException;
	
	/**
	 * Method to delete all mappings in the mapping type.
	 * 
	 * @throws RemoteException
	 */
	public void deleteMappings() throws RemoteException;
	
	public String getSourceType() throws RemoteException;
	public void setSourceType(String sourceType) throws RemoteException;

	/**
	 * The target table is set by internal name; its display name has only a getter here.
	 */
	public String getTargetTableInternalName() throws RemoteException;
	public void setTargetTableInternalName(String targetTableInternalName) throws RemoteException;

	public String getTargetTableDisplayName() throws RemoteException;
}
