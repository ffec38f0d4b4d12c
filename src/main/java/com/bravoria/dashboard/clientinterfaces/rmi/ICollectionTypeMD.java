/*
 * Remote contract for a collection type and its settings: host, agent type, startup and shutdown
 * commands, an enabled flag, last-run parts, project name, and the names of its mapping type and
 * transformation. Convenience getters return those named parts as typed IMappingTypeMD,
 * ITransformationMD and ISourceTypeMD objects, beside a schedule and a parameter collection. Every
 * method declares RemoteException, so any call, even a plain getter, can fail in transport and
 * callers must handle that.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ICollectionTypeMD extends IBaseMD
{
	/**
	 * Unlike the host, agent and command fields, the internal ID has no setter in this interface.
	 */
	public String getInternalID() throws RemoteException;
	
	public String getHostName() throws RemoteException;
	public void setHostName(String hostName) throws RemoteException;
	
	public String getAgentType() throws RemoteException;
	public void setAgentType(String agentType) throws RemoteException;
	
	public String getStartupCommand() throws RemoteException;
	public void setStartupCommand(String startupCommand) throws RemoteException;
	
	public String getShutdownCommand() throws RemoteException;
	public void setShutdownCommand(String shutdownCommand) throws RemoteException;
	
	public boolean IsEnabled() throws RemoteException;
	public void setIsEnabled(boolean value) throws RemoteException;
	
	/**
	 * The last run is held as four separate Strings (year, month, day, timestamp); nothing in this
	 * contract ties them together, so setting one leaves the others as they were.
	 */
	public String getLastRunYear() throws RemoteException;
	public void setLastRunYear(String year) throws RemoteException;

	public String getLastRunMonth() throws RemoteException;
	public void setLastRunMonth(String month) throws RemoteException;

	public String getLastRunDay() throws RemoteException;
	public void setLastRunDay(String day) throws RemoteException;

	public String getLastRunTimeStamp() throws RemoteException;
	public void setLastRunTimeStamp(String timeStamp) throws RemoteException;

	/**
	 * Only the name is set through this pair; the typed object comes from getMappingTypeMD.
	 * getSourceTypeMDName and getSourceTypeMD have no setters here.
	 */
	public String getMappingTypeMDName() throws RemoteException;
	public void setMappingTypeMDName(String mappingTypeMDName) throws RemoteException;

	// Convenience Method
	public String getSourceTypeMDName() throws RemoteException;

	// Convenience Method
	public IMappingTypeMD getMappingTypeMD() throws RemoteException;
	
	public String getTransformationMDName() throws RemoteException;
	public void setTransformationMDName(String transformationMDName) throws RemoteException;

	// Convenience Method
	public ITransformationMD getTransformationMD() throws RemoteException;
	
	// Convenience Method
	public ISourceTypeMD getSourceTypeMD() throws RemoteException;
	
	/**
	 * getScheduleMD and createSchedule both return IScheduleMD, and no schedule setter is
	 * declared.
	 */
	public IScheduleMD getScheduleMD() throws RemoteException;
	
	public ICollectionTypeParameterMDs getCollectionTypeParameterMDs() throws RemoteException;
	
	/**
	 * save and delete take no arguments and act on this collection type as a whole, not on single
	 * fields.
	 */
	public void save() throws RemoteException;
	public void delete() throws RemoteException;
	
	public IScheduleMD createSchedule() throws RemoteException;
	
	// Convenience method
	public void addParameter(String paramName, String defaultValue, int isEncrypted) throws RemoteException;
	// Convenience method
	public void deleteParameters() throws RemoteException;
	
	public String getProjectName() throws RemoteException;
	public void setProjectName(String value) throws RemoteException;
}
