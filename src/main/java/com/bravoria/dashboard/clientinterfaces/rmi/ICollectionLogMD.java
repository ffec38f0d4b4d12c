/*
 * Declares the remote record of one collection run for scheduled extract, extending IBaseMD. It
 * exposes only getters for the run's details: agent type, host, source type, status, start and
 * finish times, startup and shutdown commands, rows inserted, error message and code, collection
 * type and transformation. finishCollection records the outcome from a mapping id, an int row
 * count and an error message, although getRowsInserted returns the count as a String.
 * addWarehouseItem sends an IDictionary and returns a string array, and delete and undoCollection
 * act on the whole record.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

/**
  * CollectionLogMD is used for scheduled extract.
**/


public interface ICollectionLogMD
	extends com.bravoria.dashboard.clientinterfaces.rmi.IBaseMD
{

	//===========================================
	//  Property 'internalId'
	//===========================================
	public String getInternalID()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'agentType'
	//===========================================

	public String getAgentType()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'hostname'
	//===========================================

	public String getHostname()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'sourceType'
	//===========================================

	public String getSourceType()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'status'
	//===========================================

	public String getStatus()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'starttime'
	//===========================================

	public String getStarttime()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'startupCommands'
	//===========================================

	public String getStartupCommands()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'shutdownCommands'
	//===========================================

	public String getShutdownCommands()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'finishTime'
	//===========================================

	public String getFinishTime()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'rowsInserted'
	//===========================================

	public String getRowsInserted()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'errorMessage'
	//===========================================

	public String getErrorMessage()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'errorCode'
	//===========================================

	public String getErrorCode()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'collectionType'
	//===========================================

	public String getCollectionType()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'transformationID'
	//===========================================

	public String getTransformation()
		throws java.rmi.RemoteException;

    /**
     * The parameters come back as a separate remote container, while
     * IApplication.createCollectionLogMD takes them as an IDictionary when the log is created.
     * Each string getter here is its own remote round trip that may throw RemoteException, so
     * reading a full record costs one call per field. undoCollection returns an int and
     * getUpdateMode a short, and no codes for either are defined here. The project name is the
     * only property declared in this interface with both a getter and a setter.
     */
    public ICollectionParameterMDs getCollectionParameterMDs() throws RemoteException;
	
	//===========================================
	//  Method 'finishCollection'
	//===========================================

    public void finishCollection(String mappingID, int rowsInserted, String errorMessage)
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'addWarehouseItem'
	//===========================================

	public String[] addWarehouseItem (IDictionary warehouseItem)
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'delete'
	//===========================================

	public void delete()
		throws java.rmi.RemoteException;


	//===========================================
	//  Method 'undoCollection'
	//===========================================

	public int undoCollection()
		throws java.rmi.RemoteException;

    //===========================================
	//  Method 'getUpdateMode'
	//===========================================

	public short getUpdateMode()
		throws java.rmi.RemoteException;

    //===========================================
	//  Method 'getProjectName'
	//===========================================

	public String getProjectName()
		throws java.rmi.RemoteException;

    //===========================================
	//  Method 'setProjectName'
	//===========================================

	public void setProjectName(String _projectName)
		throws java.rmi.RemoteException;

}
