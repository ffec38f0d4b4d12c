/*
 * Java handle for a native workspace manager, built like CQUser: the constructor runs
 * _jni_initialize and clone passes the super.clone() copy to _jni_clone. Every other method is a
 * synchronized native instance method, so calls on one manager are serialized. Its methods cover
 * saved queries, charts and reports, workspace folders, start-up queries and user preference
 * buckets. Items are addressed either by name or by long id, and lookups that return several items
 * give String arrays.
 */
package com.bravoria.clearquest.cqjni;

public class CQWorkSpaceMgr
extends CQJNIBaseObj 
{ 
    // private JNI initialize method 
    private native synchronized void _jni_initialize(); 
    /**
     * Target of the copy step in clone; it is private, so only this class calls it.
     */
    private native synchronized void _jni_clone(CQWorkSpaceMgr target);
    
    public CQWorkSpaceMgr () 
    { 
        // Called once per construction, so each manager has gone through native setup before any
        // method below is used.
        _jni_initialize(); 
    }  
    
    /**
     * Not synchronized itself, but the _jni_clone call holds this object's lock while it runs; a
     * CloneNotSupportedException from super.clone() propagates before any native call is made.
     */
    public Object clone() throws CloneNotSupportedException 
    {
	    // create a new instance of CQWorkSpaceMgr 
	    CQWorkSpaceMgr cqWkspMgr = (CQWorkSpaceMgr)super.clone(); 
	    // copy 'this' object into cqWkspMgr 
	    _jni_clone(cqWkspMgr);	    
	    return (Object) cqWkspMgr;
    }
    
	// real detach 
	protected native synchronized void realDetach () throws CQException;

	// clearquest core methods
	public native synchronized String GetClassName () throws CQException;
	/**
	 * Takes a CQSession and returns a boolean; like every native method below, it declares
	 * CQException.
	 */
	public native synchronized boolean SetSession (CQSession iSession) throws CQException;
	/**
	 * List methods here return String arrays while the by-id methods take long arguments, so ids
	 * read from a list must be parsed to long before they are passed back.
	 */
	public native synchronized String[] GetQueryList (long DBId) throws CQException;
	public native synchronized CQQueryDef GetQueryDef (String queryName) throws CQException;
	public native synchronized void SetUserName (String userName) throws CQException;
	public native synchronized String NormalizeDateTimeString (String dateTimeString) throws CQException;
	public native synchronized void SetDateTimeFmtString (String dateTimeFmt) throws CQException;
	public native synchronized void ValidateQueryDefName (String qryDefName, String tableName)  throws CQException;
	/**
	 * Names the query and table by string, whereas InsertNewQueryDef and UpdateQueryDef address a
	 * query by long id.
	 */
	public native synchronized void SaveQueryDef (String qryName, String tableName, CQQueryDef qryDef, boolean fldList) throws CQException;
	public native synchronized String[] GetAllQueriesList () throws CQException;
	public native synchronized String[] GetChartList (long DBId) throws CQException;
	public native synchronized CQQueryDef GetChartDef (String chartName)  throws CQException;
	public native synchronized CQChartMgr GetChartMgr () throws CQException;
	public native synchronized CQReportMgr GetReportMgr (String reportName) throws CQException;
	public native synchronized String[] GetReportList (long DBId) throws CQException;
	public native synchronized CQReportMgr GetReportMgrByReportDbId (long rptDBId) throws CQException;
	public native synchronized boolean GetIsRefreshOnGet () throws CQException;
	public native synchronized void SetIsRefreshOnGet (boolean bRefreshOnGet) throws CQException;	
	public native synchronized boolean SiteHasMastership(String siteName) throws CQException;
	public native synchronized String[] GetSiteExtendedNames(String name) throws CQException;
	public native synchronized boolean RenameWorkspaceItem(String oldName, String newName) throws CQException;
	public native synchronized String GetPublicFolderName() throws CQException;
	public native synchronized String GetPersonalFolderName() throws CQException;
	public native synchronized String[] GetWorkspaceItemDbIdList(long type, long recType, long dbID, String userName) throws CQException;
	public native synchronized boolean SiteExtendedNameRequired(long dbID) throws CQException;
	public native synchronized String GetWorkspaceItemName(long dbID, long dbId2) throws CQException;
	public native synchronized String GetWorkspaceItemSiteExtendedName(long DBID) throws CQException;
	public native synchronized String[] GetWorkspaceItemPathName(long folderDBId, long itemDBId) throws CQException;
	public native synchronized long GetWorkspaceItemType(long dbID) throws CQException;
	public native synchronized boolean RenameWorkspaceItemByDbId(long dbID, String newName) throws CQException;
	public native synchronized boolean DeleteWorkspaceItemByDbId(long dBId) throws CQException;
	public native synchronized CQQueryDef GetQueryDefByDbId(long qryID) throws CQException;
	/**
	 * Insert methods return a long, and the update and get-by-id methods take one, so that value
	 * can be passed on without conversion.
	 */
	public native synchronized long InsertNewQueryDef(String queryName, long folderDbId, CQQueryDef queryDef) throws CQException;
	public native synchronized void UpdateQueryDef(long queryDBID, CQQueryDef queryDef) throws CQException;
	public native synchronized CQQueryDef GetChartDefByDbId(long queryDBID) throws CQException;
	public native synchronized long InsertNewChartDef(String chartName, long folderDbId, CQQueryDef queryDef) throws CQException;
	public native synchronized void UpdateChartDef(long queryDBID, CQQueryDef queryDef) throws CQException;
	/**
	 * Start-up entries are listed as strings but are typed, added and removed through long
	 * arguments.
	 */
	public native synchronized String[] GetStartUpQueryDbIdList() throws CQException;
	public native synchronized long GetStartUpQueryTypeByDbId(long dBId) throws CQException;
	public native synchronized void AddStartUpQueryByDbId(long folderDbId) throws CQException;
	public native synchronized void RemoveStartUpQueryByDbId(long folderDbId) throws CQException;
	public native synchronized String GetUserPreferenceBucket(long bucketIndex, long itemId) throws CQException;
	public native synchronized void SetUserPreferenceBucket(long folderDbId, long recMask, String recName) throws CQException;
	public native synchronized long CreateWorkspaceFolder(long recType, long recFlag, String recName, long folderDbId) throws CQException;
	public native synchronized String[] GetQueryDbIdList(long folderDbId) throws CQException;
	public native synchronized String[] GetChartDbIdList(long folderDbId) throws CQException;
	public native synchronized String[] GetReportDbIdList(long folderDbId) throws CQException;
	public native synchronized long GetWorkspaceItemParentDbId(long dbId) throws CQException;
}
// end of file CQWorkSpaceMgr.java
