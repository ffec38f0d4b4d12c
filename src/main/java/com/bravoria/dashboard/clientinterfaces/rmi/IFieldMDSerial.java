/*
 * Serializable counterpart of IFieldMD whose methods declare no RemoteException. The target table
 * is read through getTargetTableInternalName rather than getRelatedTargetTableInternalName, an
 * internal table name with its own setter is added, and the convenience lookups are dropped.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.io.Serializable;

public interface IFieldMDSerial extends Serializable
{
	public String getFieldType();
	public void setFieldType(String fieldType);

	public String getExtendedType();
	public void setExtendedType(String extendedType);

	// Gets InternalName of IBaseMD
	public String getInternalName();

	public String getDisplayName();
	public void setDisplayName(String displayName);

	public String getTargetTableInternalName();
	public void setTargetTableInternalName(String tableInternalName);

	/**
	 * As in IFieldMD, isMeasure has no setter.
	 */
	public boolean isMeasure();

	public String getInternalTableName();
	public void setInternalTableName(String internalTableName);

	public boolean isUnique();
	
	public void setUnique(boolean unique);
	
	public boolean isNonAdditive();
	
	public void setNonAdditive(boolean nonAdditive);	
}
