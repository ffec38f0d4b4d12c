package com.bravoria.dashboard.collector;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfo;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfos;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
* The collector's remote object: every call is handed to the Collector, and any failure comes
* back as a RemoteException.
*/
public class AgentControlImpl extends UnicastRemoteObject implements iCollector
{
	protected Collector mCollector;

	public AgentControlImpl(Collector collector) throws RemoteException
	{
		super();
		mCollector = collector;
	}

	private RemoteException remote(Exception e)
	{
		return e instanceof RemoteException ? (RemoteException)e : new RemoteException(e.getMessage(), e);
	}

	public void refreshScheduleInfo() throws RemoteException
	{
		try { mCollector.refreshScheduleInfo(); } catch (Exception e) { throw remote(e); }
	}

	public void stopCollection(int collectionID) throws RemoteException
	{
		try { mCollector.stopCollection(collectionID); } catch (Exception e) { throw remote(e); }
	}

	public String startCollectionNow(String collectionName, IDictionary args) throws RemoteException
	{
		try { return mCollector.startCollectionNow(collectionName, args); } catch (Exception e) { throw remote(e); }
	}

	public void deleteLogFile(int logfile_id) throws RemoteException
	{
		try { mCollector.deleteLogFile(logfile_id); } catch (Exception e) { throw remote(e); }
	}

	public void deleteLogFiles(Vector logfiles) throws RemoteException
	{
		try { mCollector.deleteLogFiles(logfiles); } catch (Exception e) { throw remote(e); }
	}

	public Vector getLogContents(int collectionID) throws RemoteException
	{
		try { return mCollector.getLogContents(collectionID); } catch (Exception e) { throw remote(e); }
	}

	public String getFileContent(int collectionID, String szFilename) throws RemoteException
	{
		try { return mCollector.getFileContent(collectionID, szFilename); } catch (Exception e) { throw remote(e); }
	}

	public Vector getTemplateFiles() throws RemoteException
	{
		try { return mCollector.getTemplateFiles(); } catch (Exception e) { throw remote(e); }
	}

	public DataSourceInfos getDataSources() throws RemoteException
	{
		try { return mCollector.getDataSources(); } catch (Exception e) { throw remote(e); }
	}

	public MetadataInfo getStaticMetadataInfo(DataSourceInfo dsInfo) throws RemoteException
	{
		try { return mCollector.getStaticMetadataInfo(dsInfo); } catch (Exception e) { throw remote(e); }
	}

	public MetadataInfo getAllMetadataInfo(DataSourceInfo dsInfo, TypeInfo tInfo) throws RemoteException
	{
		try { return mCollector.getAllMetadataInfo(dsInfo, tInfo); } catch (Exception e) { throw remote(e); }
	}

	public int runAgent(String szCollectionName, IDictionary args) throws RemoteException
	{
		try { return mCollector.runAgent(szCollectionName, args); } catch (Exception e) { throw remote(e); }
	}
}
