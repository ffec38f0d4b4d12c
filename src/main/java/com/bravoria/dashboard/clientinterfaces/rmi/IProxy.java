/*
 * Remote control surface for collection agents. It starts, stops and reschedules collection per
 * instance and reads or deletes that instance's files. It builds reports through create, add-item
 * and finish calls keyed by instance ID. It also browses an agent's data sources, metadata and
 * template files. The int constants below name the file kinds passed as fileType.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfo;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfos;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface IProxy extends Remote {
	/**
	 * With AGENT_LOG_FILE_TYPE = 0 and TEMPLATE_FILE_TYPE = 1, any other int given as fileType
	 * matches neither constant.
	 */
	public static final int AGENT_LOG_FILE_TYPE = 0;
	public static final int TEMPLATE_FILE_TYPE = 1;
	
	public String startCollection(String instanceName, String dataModelName, IDictionary dataModelParams) throws RemoteException;
	/**
	 * Returns Boolean objects rather than primitives, so each entry may be null as well as true or
	 * false.
	 */
	public Boolean[] getCollectorStatus(String[] instanceIDs) throws RemoteException;
	public void stopCollection(String instanceName, int fileType) throws RemoteException;
	public void refreshSchedule(String instanceName) throws RemoteException;
	public Vector getInstanceLogContents(String instanceName, int fileType) throws RemoteException;
	public void deleteLogFile(String instanceName, int fileType) throws RemoteException;
	/**
	 * Takes a raw Vector of file types, unlike the single int of deleteLogFile, so its element
	 * type is not checked at compile time.
	 */
	public void deleteLogFiles(String instanceName, Vector fileTypes) throws RemoteException;
	public String getFileContent(String instanceName, int fileType, String fileName) throws RemoteException;
	public void createReport(String instanceID) throws RemoteException;
	/**
	 * Two overloads let a report item carry either a byte array or an array of strings under the
	 * same itemName parameter.
	 */
	public void addReportItem(String instanceID, String itemName, byte[] itemData) throws RemoteException;
	public void addReportItem(String instanceID, String itemName, String[] itemData) throws RemoteException;
	public String finishReport(String instanceID) throws RemoteException;
	public DataSourceInfos getDataSources(String agentID) throws RemoteException;
	public MetadataInfo getStaticMetadataInfo(String agentID, DataSourceInfo dataSource) throws RemoteException;
	public MetadataInfo getAllMetadataInfo(String agentID, DataSourceInfo dataSource, TypeInfo typeInfo) throws RemoteException;
	public Vector getTemplateFiles(String agentID) throws RemoteException;
	/**
	 * The command string and the IDictionary go to the named agent, and the result comes back as
	 * an int.
	 */
	public int runAgent(String agentID, String command, IDictionary dict) throws RemoteException;
}
