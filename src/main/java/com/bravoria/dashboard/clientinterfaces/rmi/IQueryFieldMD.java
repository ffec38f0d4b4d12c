/*
 * Remote field within a query, bound to an IFieldMD. It carries an aggregate function name,
 * group-by and order-by flags and an int field type. getAggregateFunctionTypes returns a String
 * array of function names.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IQueryFieldMD extends IBaseMD {
	public String[] getAggregateFunctionTypes() throws RemoteException;
	public void setFieldMD(IFieldMD fieldMD) throws RemoteException;
	public IFieldMD getFieldMD() throws RemoteException;
	public String getFieldName() throws RemoteException;
	public void setAggregateFunction(String value) throws RemoteException;
	public String getAggregateFunction() throws RemoteException;
	public void setGroupBy(boolean groupBy) throws RemoteException;
	public boolean getGroupBy() throws RemoteException;
	public void setOrderBy(boolean orderBy) throws RemoteException;
	public boolean getOrderBy() throws RemoteException;
	/**
	 * The field type is a plain int, and no constants for it are declared in this interface.
	 */
	public void setFieldType(int type) throws RemoteException;
	public int getFieldType() throws RemoteException;
	public void delete() throws RemoteException;
}
