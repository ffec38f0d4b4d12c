/*
 * Declares the operations a collector exposes over Java RMI: refreshing schedules, starting,
 * stopping and running collections, reading and deleting log files, and listing data sources,
 * templates and metadata. Because it extends Remote, every method declares RemoteException, which
 * callers receive when the remote call itself fails.
 */
package com.bravoria.dashboard.collector;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfo;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfos;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface iCollector extends Remote
{
  /**
   * Declared to throw only RemoteException, so an implementation that calls
   * ScheduleManager.refreshScheduleInfo, which throws Exception, must catch or wrap it.
   */
  public void refreshScheduleInfo() throws RemoteException;
	public void stopCollection(int collectionID) throws RemoteException;
	public String startCollectionNow(String collectionName, IDictionary args) throws RemoteException;
	public void deleteLogFile(int logfile_id) throws RemoteException;
	public void deleteLogFiles(Vector logfiles) throws RemoteException;
	public Vector getLogContents(int collectionID) throws RemoteException;
	public String getFileContent(int collectionID, String szFilename) throws RemoteException;
	public Vector getTemplateFiles() throws RemoteException;
	public DataSourceInfos getDataSources() throws RemoteException;
	public MetadataInfo getStaticMetadataInfo( DataSourceInfo dsInfo ) throws RemoteException;
	public MetadataInfo getAllMetadataInfo( DataSourceInfo dsInfo, TypeInfo tInfo ) throws RemoteException;
	public int runAgent(String szCollectionName, IDictionary args) throws RemoteException;
}
