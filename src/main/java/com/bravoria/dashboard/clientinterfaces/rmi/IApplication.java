/*
 * Declares the top-level remote entry point of the dashboard server, through which a client
 * reaches the metadata containers and creates new metadata objects. Most groups follow one
 * pattern: a container getter, a lookup by name or id, and a create method, each returning another
 * remote interface. It also groups designer session and schema checkout calls, database
 * maintenance, per-platform script settings, version queries and logout.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

/**
* IApplication interface
*
*/
public interface IApplication extends java.rmi.Remote
{

    /**
     * Target tables have a container getter, a lookup by name and a create by name. Source types
     * and mapping types have only getters, apart from createMappingTypeMD, which also takes a
     * table type.
     */
    public ITargetTableMDs getTargetTableMDs() throws RemoteException;
    public ITargetTableMD getTargetTableMD(String name) throws RemoteException;
	public ITargetTableMD createTargetTableMD(String name) throws RemoteException;
	public ISourceTypeMDs getSourceTypeMDs() throws RemoteException;
	public ISourceTypeMD getSourceTypeMD(String name) throws RemoteException;
	public IMappingTypeMDs getMappingTypeMDs() throws RemoteException;
	public IMappingTypeMD getMappingTypeMD(String name) throws RemoteException;
	public ITextAgentMD getTextAgentMD(String name) throws RemoteException;
    public ICollectionTypeMDs getCollectionTypeMDs() throws RemoteException;
    public ICollectionTypeMD getCollectionTypeMD(String name) throws RemoteException;
    public ICollectionTypeMD createCollectionTypeMD(String name) throws RemoteException;
    public ICollectionLogMDs getCollectionLogMDs() throws RemoteException;
    public ICollectionLogMD getCollectionLogMD(String entityId) throws RemoteException;
    /**
     * Creating a collection log takes an entity id, the acting user id and an IDictionary of
     * parameters, while most other create methods here take a single string.
     */
    public ICollectionLogMD createCollectionLogMD(String entityId, String userId, IDictionary paramCollection) throws RemoteException;
    public IScheduleMDs getScheduleMDs(String type) throws RemoteException;
    /**
     * Soda and Rdsi agents both use ISodaAgentMD, so callers pick the kind by which method they
     * call, not by the returned type.
     */
    public ISodaAgentMD getSodaAgentMD(String name) throws RemoteException;
    public ISodaAgentMD createSodaAgentMD(String name) throws RemoteException;
    public ITextAgentMD createTextAgentMD(String name) throws RemoteException;
    public ITransformationMD createTransformationMD(String name) throws RemoteException;
    public ISodaAgentMD getRdsiAgentMD(String name) throws RemoteException;
    public ISodaAgentMD createRdsiAgentMD(String name) throws RemoteException;
    public IMappingTypeMD createMappingTypeMD(String tableType, String name) throws RemoteException;
    /**
     * Transformations can be reached through a container, with or without an internal id argument,
     * or one at a time by entity id through getTransformationMD.
     */
    public ITransformationMDs getTransformationMDs(String internalID) throws RemoteException;
    public ITransformationMDs getTransformationMDs() throws RemoteException;
    public ITransformationTemplateMD createTransformationTemplateMD(String name) throws RemoteException;
    public ITransformationMD getTransformationMD(String entityId) throws RemoteException;
    //--- agent type collection accessor.
    public IAgentTypeMDs getAgentTypeMDs() throws RemoteException;
    public IAgentTypeMD createAgentTypeMD(String sourceType)
        throws java.rmi.RemoteException;

    //--- CollectorHostMDs get accessor
    public ICollectorHostMDs getCollectorHostMDs() throws RemoteException;

    public ICollectorHostMD createCollectorHostMD(String _hostName)
        throws java.rmi.RemoteException;
        
    public IQueryDefMDs getQueryDefMDs() throws java.rmi.RemoteException;
    
    public IQueryDefMD getQueryDefMD(String criteria) throws java.rmi.RemoteException;
    
    public IQueryDefMD createQueryDefMD() throws java.rmi.RemoteException;
    
    public IAnalyzerQueryMD createAnalyzerQueryMD(String internalID) throws java.rmi.RemoteException;
    public IViewMD getViewMd (String name) throws RemoteException;
    public IViewMD getViewMD (String name) throws RemoteException;

	public IFolderMDs getFolderMDs(String parentId)
		throws java.rmi.RemoteException;

    public IFileFolderMDs getFileFolderMDs(String type) throws RemoteException;

    public String getAbsoluteWebDirectory() throws RemoteException;

	public IUserMDs getUserMDs() throws RemoteException;

	public IUserMD createUserMD(String strUserID) throws RemoteException;

    //=========================================
    //  Method 'getMetricDisplayMDs'
    //=========================================

    public IMetricDisplayMDs getMetricDisplayMDs(String folderId)
    	throws java.rmi.RemoteException;

    //=========================================
    //  Method 'getChartPropsMDs'
    //=========================================

    public IChartPropsMDs getChartPropsMDs(String parentId)
    	throws java.rmi.RemoteException;

    // retrieve a ChartProp MD
    public IChartPropsMD getChartPropsMD(String internalId)
    	throws java.rmi.RemoteException;

    // retrieve a MetricDisplayMD
    public IMetricDisplayMD getMetricDisplayMD(String internalId)
    	throws java.rmi.RemoteException;

	/*
	* Returns the proxy object for user management operations
	*/
	public IProxy getProxy() throws java.rmi.RemoteException;

	public IDimensionWDs getDimensionWDs() throws java.rmi.RemoteException;

    public IDashboardLog getDashboardLog() throws RemoteException;

    public IDashboardLog getDashboardLog(String filteredLog) throws RemoteException;

    // Designer Support
	public void designerLogon(String userName, String password, String agentName) throws RemoteException;
	/**
	 * designerLogon takes a user name, a password and an agent name. The schema calls that follow
	 * pass agent or user ids, except unCheckOutSchema and validateSchema, which take none.
	 * okToCheckoutSchema and isSchemaCheckedOut return booleans, so a client can query the
	 * checkout state before calling checkOutSchema.
	 */
	public void designerLogoff() throws RemoteException;
	public boolean okToCheckoutSchema(String userID) throws RemoteException;
	public boolean isSchemaCheckedOut(String agentName) throws RemoteException;
	public void checkOutSchema(String agentName, String userID) throws RemoteException;
	public void unCheckOutSchema() throws RemoteException;
	public void checkInSchema(String agentName) throws RemoteException;
    public void validateSchema() throws RemoteException;
    /**
     * canUpgradeDatabase returns a boolean for a user id, alongside upgradeDatabase, which takes
     * the same argument.
     */
    public void upgradeDatabase(String userID) throws RemoteException;
    public boolean canUpgradeDatabase(String userID) throws RemoteException;
    /**
     * Script language is stored per int platform code: the setter takes a platform and a language,
     * and the getter takes a platform and returns its language.
     */
    public void setPlatformScriptLanguage(int platform, int scriptLanguage) throws RemoteException;
    public int getPlatformScriptLanguage(int platform) throws RemoteException;
    /**
     * executeSQLDirect sends raw query text and returns an int. closeDirectDBConnection is a
     * separate call that closes the direct connection.
     */
    public int executeSQLDirect(String queryString) throws RemoteException;
    public void closeDirectDBConnection() throws RemoteException;
    public int undoAllCollections() throws RemoteException;

	//Dashboard Version APIS
	public int getPlatform() throws RemoteException;
	public String getVersion(String props) throws RemoteException;

    public void logout() throws RemoteException;
}
