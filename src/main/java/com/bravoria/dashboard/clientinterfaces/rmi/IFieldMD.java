/*
 * Remote view of one field: its String field type and extended type, display name, unique and
 * non-additive flags, and the internal name of a related target table. Convenience getters return
 * that table as an ITargetTableMD and give the parent table's internal name and the table's
 * display name.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IFieldMD extends IBaseMD
{
	public String getFieldType() throws RemoteException;
	public void setFieldType(String fieldType) throws RemoteException;

	public String getExtendedType() throws RemoteException;
	public void setExtendedType(String extendedType) throws RemoteException;

	/**
	 * Convenience Method. Gets InternalName of IBaseMD.
	 *
	 * @return String
	 * @throws RemoteException
	 */
	public String getInternalName() throws RemoteException;

	public String getDisplayName() throws RemoteException;
	public void setDisplayName(String displayName) throws RemoteException;

	/**
	 * The related table is stored by its internal name; getRelatedTargetTableMD is the typed route
	 * to the same table.
	 */
	public String getRelatedTargetTableInternalName() throws RemoteException;
	public void setRelatedTargetTableInternalName(String tableInternalName) throws RemoteException;

	/**
	 * No setter is declared, so the measure flag cannot be changed through this interface.
	 */
	public boolean isMeasure() throws RemoteException;

	// Convenience Method
	public ITargetTableMD getRelatedTargetTableMD() throws RemoteException;

	// Convenience Method
	public String getParentTableInternalName() throws RemoteException;

	// Convenience Method
	public String getTableDisplayName() throws RemoteException;

	/**
	 * isUnique and isNonAdditive each pair with a setter, unlike isMeasure.
	 */
	public boolean isUnique() throws RemoteException;
	
	public void setUnique(boolean unique) throws RemoteException;
	
	public boolean isNonAdditive() throws RemoteException;
	
	public void setNonAdditive(boolean nonAdditive) throws RemoteException;
}
