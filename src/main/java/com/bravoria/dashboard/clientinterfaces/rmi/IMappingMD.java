/*
 * One mapping from a source field name to a target field in a target table, with a default value.
 * Convenience getters return source and target as IFieldMD and the source type as ISourceTypeMD.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IMappingMD extends IBaseMD
{
	// Convenience Methods
	public IFieldMD getSourceFieldMD() throws RemoteException;
	public IFieldMD getTargetFieldMD() throws RemoteException;

	public ISourceTypeMD getSourceTypeMD() throws RemoteException;

	public String getSourceFieldName() throws RemoteException;
	public void setSourceFieldName(String sourceFieldName) throws RemoteException;

	public String getTargetTableInternalName() throws RemoteException;
	public String getTargetFieldInternalName() throws RemoteException;
	/**
	 * Table and field are set together in one call but read back through two separate getters.
	 */
	public void setTargetFieldInternalName(String tableInternalName, String fieldInternalName) throws RemoteException;

	public String getDefaultValue() throws RemoteException;
	public void setDefaultValue(String defaultValue) throws RemoteException;
}
