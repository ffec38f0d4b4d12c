/*
 * Declares the remote contract for an analyzer custom report: folder placement, additive and trend
 * flags, a list of output fields and a root filter node. Fields are added with createQueryField
 * and then reached or removed by index. The where clause hangs off the node that buildQueryFilter
 * or getQueryFilter returns. execute returns the results as an ISerializedResultSet, and every
 * call here crosses RMI and may throw RemoteException.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
* AnalyzerQueryMD is the metadata view into a report
* managed object. It exposes the metadata specific methods
* found on all analyzer custom report objects
*
*/


public interface IAnalyzerQueryMD
	extends
		Remote
{

	//===========================================
	//  Property 'metricDisplayId'
	//===========================================

	public String getMerticDisplayID()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'folderName'
	//===========================================

	public String getFolderName() throws RemoteException;
	/**
	 * The folder name can be set, but the primary table name below has only a getter, so it is
	 * read-only through this interface.
	 */
	public void	setFolderName(String fName)	throws RemoteException;

	// Is this metric additive
	public boolean getIsAdditive() throws RemoteException;
	public void setIsAdditive(boolean inVal) throws RemoteException;

	// Is this metric trend
	public boolean getIsTrend() throws RemoteException;
	public void setIsTrend(boolean inVal) throws RemoteException;

	//===========================================
	//  Property 'primaryTableName'
	//===========================================

	public String getPrimaryTableName()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'fieldCount'
	//===========================================

	public int getFieldCount()
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'createQueryField'
	//===========================================

	public IAnalyzerQueryFieldMD
		createQueryField(String fieldPathName, String inLabel)
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'getQueryField'
	//===========================================

	public IAnalyzerQueryFieldMD
		getQueryField(int inIndex)
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'deleteQueryField'
	//===========================================

	public void deleteQueryField(int inIndex)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'whereClause'
	//===========================================

	public IAnalyzerQueryFilterNodeMD
		getQueryFilter()
		throws java.rmi.RemoteException;

	/**
	 * buildQueryFilter takes the boolean operator code for the root and returns a node, while
	 * getQueryFilter only reads the current one.
	 */
	public IAnalyzerQueryFilterNodeMD
		buildQueryFilter(int inBoolOp)
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'execute'
	//===========================================

	public ISerializedResultSet execute()
		throws java.rmi.RemoteException;
	
	/**
	 * Each of these four lookups maps one name string to another string in its own remote round
	 * trip, so resolving many names costs many calls.
	 */
	public String getTableName(String inName)
		throws java.rmi.RemoteException;

	public String getFieldName(String inName)
		throws java.rmi.RemoteException;

	public String getTableDisplayName(String inName)
		throws java.rmi.RemoteException;

	public String getDisplayName(String inName)
		throws java.rmi.RemoteException;

}
