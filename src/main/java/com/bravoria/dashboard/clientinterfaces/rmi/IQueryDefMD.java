/*
 * Remote query definition. Fields and filters are set by source field and type IDs, and a distinct
 * flag is toggled. execute returns the results as a serializable IMeasures table.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IQueryDefMD  extends IBaseMD {
	public void setQueryFieldMD(String sourceFieldID, String sourceTypeID, String queryFunctionID, boolean sort, boolean groupBy, int sortDirection) throws RemoteException;
	public IQueryFieldMDs getQueryFieldMDs() throws RemoteException;
	/**
	 * Unlike setQueryFieldMD, each filter call also takes a conjunction string and an int
	 * position, indx.
	 */
	public void setFilterFieldMD(String sourceFieldID, String sourceTypeID, String filterOperatorID, String filterValue, String filterConjunction, int indx) throws RemoteException;
	public IFilterFieldMDs getFilterFieldMDs() throws RemoteException;
	public void setDistinct(boolean value) throws RemoteException;
	public IMeasures execute() throws RemoteException;
	public void save() throws RemoteException;
	public void delete() throws RemoteException;
}
