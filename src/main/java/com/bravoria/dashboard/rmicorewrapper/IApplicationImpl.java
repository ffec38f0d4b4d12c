package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IDashboardLog;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IDimensionWDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IProxy;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITextAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationTemplateMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IUserMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IUserMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.coreobjectmodel.AgentTypeMD;
import com.bravoria.dashboard.coreobjectmodel.AgentTypeMDs;
import com.bravoria.dashboard.coreobjectmodel.Application;
import com.bravoria.dashboard.coreobjectmodel.ChartPropsMD;
import com.bravoria.dashboard.coreobjectmodel.ChartPropsMDs;
import com.bravoria.dashboard.coreobjectmodel.CollectionLogMD;
import com.bravoria.dashboard.coreobjectmodel.CollectionLogMDs;
import com.bravoria.dashboard.coreobjectmodel.CollectionTypeMD;
import com.bravoria.dashboard.coreobjectmodel.CollectionTypeMDs;
import com.bravoria.dashboard.coreobjectmodel.CollectorHostMD;
import com.bravoria.dashboard.coreobjectmodel.CollectorHostMDs;
import com.bravoria.dashboard.coreobjectmodel.DimensionWDs;
import com.bravoria.dashboard.coreobjectmodel.FileFolderMDs;
import com.bravoria.dashboard.coreobjectmodel.FolderMDs;
import com.bravoria.dashboard.coreobjectmodel.MappingTypeMD;
import com.bravoria.dashboard.coreobjectmodel.MappingTypeMDs;
import com.bravoria.dashboard.coreobjectmodel.MetricDisplayMD;
import com.bravoria.dashboard.coreobjectmodel.MetricDisplayMDs;
import com.bravoria.dashboard.coreobjectmodel.QueryDefMD;
import com.bravoria.dashboard.coreobjectmodel.QueryDefMDs;
import com.bravoria.dashboard.coreobjectmodel.ScheduleMDs;
import com.bravoria.dashboard.coreobjectmodel.SodaAgentMD;
import com.bravoria.dashboard.coreobjectmodel.SourceTypeMD;
import com.bravoria.dashboard.coreobjectmodel.SourceTypeMDs;
import com.bravoria.dashboard.coreobjectmodel.TargetTableMD;
import com.bravoria.dashboard.coreobjectmodel.TargetTableMDs;
import com.bravoria.dashboard.coreobjectmodel.TextAgentMD;
import com.bravoria.dashboard.coreobjectmodel.TransformationMD;
import com.bravoria.dashboard.coreobjectmodel.TransformationMDs;
import com.bravoria.dashboard.coreobjectmodel.UserMD;
import com.bravoria.dashboard.coreobjectmodel.UserMDs;
import com.bravoria.dashboard.coreobjectmodel.ViewMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

/**
 * Remote wrapper around the Dashboard application object.
 * Each call is delegated to the wrapped <CODE>Application</CODE>; core exceptions are
 * logged and rethrown as <CODE>RemoteException</CODE>.
 * @see Application
 */
public class IApplicationImpl extends UnicastRemoteObject implements IApplication, Unreferenced {
	/**
	 * This is the core application that every method except getProxy delegates to. Only the
	 * constructor sets it, and nothing here checks it for null. All remote callers of this object
	 * work on the same Application instance.
	 */
	protected Application mApplication;

/**
 * The implicit UnicastRemoteObject constructor exports this object for remote calls, which is why
 * construction may throw RemoteException. The given application is stored as passed.
 */
public IApplicationImpl (Application app) throws RemoteException {
	mApplication = app;
}
	/**
	 * Gets the target table meta data objects associated with the schema.
	 * @return collection of target table meta data objects
	 */
	public ITargetTableMDs getTargetTableMDs ( ) throws RemoteException {
		// This is the pattern most methods share. A CoreException is first written to the server
		// log, then only its message is sent on in a new RemoteException. The cause and stack
		// trace do not reach the client, so the server log holds the only full record. Other
		// exceptions are not caught here.
		try {
			TargetTableMDs tmds = mApplication.getTargetTableMDs();
			// A new wrapper is built on every call and none is cached. Two calls therefore hand
			// the client two distinct remote objects, even for the same underlying collection.
			return new ITargetTableMDsImpl(tmds);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the target table with the specified name.
	 * @param name - name of the desired target table
	 * @return target table meta data object
	 */
	public ITargetTableMD getTargetTableMD (java.lang.String name) throws RemoteException {
		try {
			TargetTableMD tmd = mApplication.getTargetTableMD(name);
			return new ITargetTableMDImpl(tmd);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Creates a target table meta data object.
	 * @param name - the name of the target table
	 * @return - the new target table object
	 */
	public ITargetTableMD createTargetTableMD (java.lang.String name) throws RemoteException {
		try {
			TargetTableMD tmd = mApplication.createTargetTableMD(name);
			return new ITargetTableMDImpl(tmd);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}

	/**
	 * Gets the mapping type meta data object collection.
	 * @return - the collection object
	 */
	public IMappingTypeMDs getMappingTypeMDs() throws RemoteException {
		try {
			MappingTypeMDs mds = mApplication.getMappingTypeMDs();
			return new IMappingTypeMDsImpl(mds);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the mapping type with the specified name.
	 * @param name - name of the mapping type to retrieve
	 * @return - the mapping type object
	 */
	public IMappingTypeMD getMappingTypeMD(String name) throws RemoteException {
		try {
			MappingTypeMD md = mApplication.getMappingTypeMD(name);
			return new IMappingTypeMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the source type meta data object collection.
	 * @return - the meta data object collection
	 */
	public ISourceTypeMDs getSourceTypeMDs() throws RemoteException {
		try {
			SourceTypeMDs mds = mApplication.getSourceTypeMDs();
			return new ISourceTypeMDsImpl(mds);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets a source type meta data object, wrapped according to its type
	 * (text agent, SoDA/Rdsi agent or plain source type).
	 * @return - the meta data object
	 */
	public ISourceTypeMD getSourceTypeMD(String name) throws RemoteException {
		try {
			SourceTypeMD md = mApplication.getSourceTypeMD(name);
			// The type string picks the wrapper and is compared ignoring case. "SoDAAgent" and
			// "RdsiAgent" both get the SoDA agent wrapper, and any other value gets the plain
			// source type wrapper. The casts rely on the core returning a TextAgentMD or
			// SodaAgentMD for those types. If it does not, a ClassCastException is thrown, and the
			// CoreException handler does not catch it.
			String type = md.getType();
			if(type.equalsIgnoreCase("TextAgent"))
				return new ITextAgentMDImpl((TextAgentMD) md);
			else if (type.equalsIgnoreCase("SoDAAgent") || type.equalsIgnoreCase("RdsiAgent"))
				return new ISodaAgentMDImpl((SodaAgentMD) md);
			else
				return new ISourceTypeMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Retrieves a text agent meta data object.
	 * @param name - name of the text agent
	 * @return - the text agent meta data object
	 */
	public ITextAgentMD getTextAgentMD (java.lang.String name) throws RemoteException {
		try {
			TextAgentMD md = mApplication.getTextAgentMD(name);
			return new ITextAgentMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Retrieves a SoDA agent meta data object.
	 * @param name - the name of the SoDA agent
	 * @return - the SoDA agent meta data object
	 */
	public ISodaAgentMD getSodaAgentMD (java.lang.String name) throws RemoteException {
		try {
			SodaAgentMD md = mApplication.getSodaAgentMD(name);
			return new ISodaAgentMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Creates a mapping type meta data object.
	 * @param name - name of the mapping type
	 * @param type - type of the mapping type
	 * @return the new meta data object
	 */
	public IMappingTypeMD createMappingTypeMD (java.lang.String name, java.lang.String type) throws RemoteException {
		try {
			MappingTypeMD md = mApplication.createMappingTypeMD(name,type);
			return new IMappingTypeMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Creates a new text agent meta data object.
	 * @param name - name of the text agent
	 * @return the new meta data object
	 */
	public ITextAgentMD createTextAgentMD (java.lang.String name) throws RemoteException {
		try {
			TextAgentMD md = mApplication.createTextAgentMD(name);
			return new ITextAgentMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Creates a new SoDA agent meta data object.
	 * @param name - name of the SoDA agent
	 * @return the new meta data object
	 */
	public ISodaAgentMD createSodaAgentMD (java.lang.String name) throws RemoteException {
		try {
			SodaAgentMD md = mApplication.createSodaAgentMD(name);
			return new ISodaAgentMDImpl(md);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Retrieves an Rdsi agent meta data object, wrapped as a SoDA agent.
	 * @param name - the name of the agent
	 * @return the agent meta data object
	 */
	public ISodaAgentMD getRdsiAgentMD(java.lang.String name) throws RemoteException {
		try {
			// Rdsi agents are fetched through their own core call but wrapped with the SoDA agent
			// wrapper. This matches the "RdsiAgent" branch of getSourceTypeMD.
			SodaAgentMD md = mApplication.getRdsiAgentMD(name);
			return new ISodaAgentMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Creates a new Rdsi agent meta data object, wrapped as a SoDA agent.
	 * @param name - the name of the agent to create
	 * @return the newly created agent meta data object
	 */
	public ISodaAgentMD createRdsiAgentMD(java.lang.String name) throws RemoteException {
		try {
			// The agent is created through the Rdsi core call but returned in the SoDA agent
			// wrapper, as in getRdsiAgentMD.
			SodaAgentMD md = mApplication.createRdsiAgentMD(name);
			return new ISodaAgentMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the collection type meta data object collection.
	 * @return the meta data object collection
	 */
	public ICollectionTypeMDs getCollectionTypeMDs() throws RemoteException {
		try {
			CollectionTypeMDs mds = mApplication.getCollectionTypeMDs();
			return new ICollectionTypeMDsImpl(mds);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Retrieves a collection type meta data object by name.
	 * @param name - name of the collection type
	 * @return the collection type meta data object
	 */
	public ICollectionTypeMD getCollectionTypeMD(String name) throws RemoteException {
		try {
			CollectionTypeMD md = mApplication.getCollectionTypeMD(name);
			return new ICollectionTypeMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Creates a new collection type meta data object.
	 * @param name - name of the new collection type
	 * @return the new collection type meta data object
	 */
	public ICollectionTypeMD createCollectionTypeMD (java.lang.String name) throws RemoteException {
		try {
			CollectionTypeMD md = mApplication.createCollectionTypeMD(name);
			return new ICollectionTypeMDImpl(md);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the collection log meta data object collection.
	 * @return the collection log meta data object collection
	 */
	public ICollectionLogMDs getCollectionLogMDs() throws RemoteException {
		try {
			CollectionLogMDs mds = mApplication.getCollectionLogMDs();
			return new ICollectionLogMDsImpl(mds);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Retrieves a collection log meta data object by name.
	 * @param name - name of the collection log to retrieve
	 * @return the collection log meta data object
	 */
	public ICollectionLogMD getCollectionLogMD(String name) throws RemoteException {
		try {
			CollectionLogMD md = mApplication.getCollectionLogMD(name);
			return new ICollectionLogMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Creates a collection log meta data object.
	 * @param name - name of the collection log
	 * @param type - name of the collection type
	 * @param wizData - wizard data
	 * @return the collection log meta data object
	 */
	public ICollectionLogMD createCollectionLogMD(String name, String type, IDictionary wizData) throws RemoteException {
		try {
			// The dictionary received from the client is handed to the core as is; this method
			// neither copies nor converts it.
			CollectionLogMD md = mApplication.createCollectionLogMD(name,type,wizData);
			return new ICollectionLogMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the query definition meta data object collection.
	 * @return the query definition meta data object collection
	 */
	public IQueryDefMDs getQueryDefMDs() throws RemoteException {
		try {
			QueryDefMDs mds = mApplication.getQueryDefMDs();
			return new IQueryDefMDsImpl(mds);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets a particular query definition meta data object by name.
	 * @param name - name of the query definition to retrieve.
	 * @return the query definition object
	 */
	public IQueryDefMD getQueryDefMD(String name) throws RemoteException {
		try {
			QueryDefMD md = mApplication.getQueryDefMD(name);
			return new IQueryDefMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Creates a query definition meta data object.
	 * @return the query definition meta data object
	 */
	public IQueryDefMD createQueryDefMD() throws RemoteException {
		try {
			QueryDefMD md = mApplication.createQueryDefMD();
			return new IQueryDefMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the schedules associated with the specified host.
	 * @param host - The name of the host associated with the schedule
	 * @return - collection of schedule meta data objects
	 **/
	public IScheduleMDs getScheduleMDs(java.lang.String host) throws RemoteException {
		try {
			ScheduleMDs mds = mApplication.getScheduleMDs(host);
			return new IScheduleMDsImpl(mds);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the Proxy object.
	 * @return the Proxy object
	 */
	public IProxy getProxy() throws RemoteException {
		try {
			// This does not use mApplication; a fresh proxy wrapper is built on each call. It
			// catches every Exception, so a runtime failure while constructing the wrapper is also
			// logged and turned into a RemoteException.
			return new IProxyImpl();
		}
		catch (Exception e) {DashboardLog.printException(e); throw new RemoteException(e.getMessage());}
	}

	/**
	 * Gets a ViewMD object.
	 * @param name java.lang.String - name of the view
	 * @return the ViewMD object
	 */
	public IViewMD getViewMd(String name) throws RemoteException {
		try {
			// This calls the core getViewMd, a different core method from the getViewMD used
			// below. Both results get the same view wrapper.
			ViewMD viewMd = mApplication.getViewMd(name);
			return new IViewMDImpl(viewMd);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	public IViewMD getViewMD(String name) throws RemoteException {
		try {
			// This forwards to the core getViewMD; getViewMd above uses the other core lookup.
			ViewMD vmd = mApplication.getViewMD(name);
			return new IViewMDImpl(vmd);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the FolderMD collection
	 * @return the FolderMD collection
	 */
	public IFolderMDs getFolderMDs(String name) throws RemoteException {
		try {
			FolderMDs fmds = mApplication.getFolderMDs(name);
			return new IFolderMDsImpl(fmds);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	public IFileFolderMDs getFileFolderMDs(String name) throws RemoteException {
		try {
			FileFolderMDs ffmds = mApplication.getFileFolderMDs(name);
			return new IFileFolderMDsImpl(ffmds);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * A String is returned directly with no remote wrapper, so the client receives a serialized
	 * copy of the path rather than a remote reference.
	 */
	public String getAbsoluteWebDirectory() throws RemoteException {
		try {
			return mApplication.getAbsoluteWebDirectory();
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
/**
 * Get a meta data object containing metric display settings for the specified context.
 */
	public IMetricDisplayMD getMetricDisplayMD(String selectContext) throws RemoteException {
		try {
			MetricDisplayMD md = mApplication.getMetricDisplayMD(selectContext);
			return new IMetricDisplayMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Get a collection of metric display MDs with the specified display name.
	 * @param dspName Name of the display
	 * @return IMetricDisplayMDs - Collection of metric display meta data objects.
	 */
	public IMetricDisplayMDs getMetricDisplayMDs(String dspName) throws RemoteException {
		try {
			MetricDisplayMDs mds = mApplication.getMetricDisplayMDs(dspName);
			return new IMetricDisplayMDsImpl(mds);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}

	/**
	 * Gets a collection of ChartPropsMDs for the specified context name.
	 */
	public IChartPropsMDs getChartPropsMDs(String selectContext) throws RemoteException {
		try {
			ChartPropsMDs mds = mApplication.getChartPropsMDs(selectContext);
			return new IChartPropsMDsImpl(mds);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets an instance of a chart props meta data object
	 */
	public IChartPropsMD getChartPropsMD(String chartName) throws RemoteException {
		try {
			ChartPropsMD md = mApplication.getChartPropsMD(chartName);
			return new IChartPropsMDImpl(md);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the Dashboard log.
	 * @return the Dashboard log object.
	 */
	public IDashboardLog getDashboardLog() throws RemoteException {
		// The wrapper is held in a local and returned after the try block. On failure the throw
		// leaves the method first, so the initial null is never returned.
		IDashboardLog rdl = null;
		try {
			DashboardLog dl = mApplication.getDashboardLog();
			rdl = new IDashboardLogImpl(dl);
		} catch (CoreException ce){
			DashboardLog.printException(ce);
			throw new RemoteException(ce.getMessage());
		}
		return rdl;
	}
	/**
	 * Gets the Dashboard log for the specified component.
	 * @param componentName - the name of the component using the log
	 * @return the Dashboard log object.
	 */
	public IDashboardLog getDashboardLog(java.lang.String componentName) throws RemoteException {
		try {
			DashboardLog dl = mApplication.getDashboardLog(componentName);
			return new IDashboardLogImpl(dl);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the UserMD collection containing meta data for each system user.
	 * @return the user md collection object
	 */
	public IUserMDs getUserMDs() throws RemoteException {
		try {
			UserMDs umds = mApplication.getUserMDs();
			return new IUserMDsImpl(umds);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Creates a new User with the specified name as the key.
	 * @param userName user (login) name
	 * @return the user meta data object
	 */
	public IUserMD createUserMD(java.lang.String userName) throws RemoteException {
		try {
			UserMD md = mApplication.createUserMD(userName);
			return new IUserMDImpl(md);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Creates a new transformation template meta data object.
	 * @param name - name of the transformation template meta data object
	 * @return the meta data object
	 */
	public ITransformationTemplateMD createTransformationTemplateMD(java.lang.String name) throws RemoteException {
		try {
			return new ITransformationTemplateMDImpl(mApplication.createTransformationTemplateMD(name));
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}

	/**
	 * The file name form and the no-argument form below call different core methods and return the
	 * same wrapper type.
	 */
	public ITransformationMDs getTransformationMDs(String pfilename) throws RemoteException {
		try {
			TransformationMDs tmds = mApplication.getTransformationMDs(pfilename);
			return new ITransformationMDsImpl(tmds);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}

	public ITransformationMDs getTransformationMDs() throws RemoteException {
		try {
			TransformationMDs tmds = mApplication.getTransformationMDs();
			return new ITransformationMDsImpl(tmds);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the agent types meta data object collection.
	 * @return the agent types meta data object collection
	 */
	public IAgentTypeMDs getAgentTypeMDs() throws RemoteException {
		try {
			AgentTypeMDs amds = mApplication.getAgentTypeMDs();
			return new IAgentTypeMDsImpl(amds);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}

	public IAgentTypeMD createAgentTypeMD(String name) throws RemoteException {
		try {
			AgentTypeMD md = mApplication.createAgentTypeMD(name);
			return new IAgentTypeMDImpl(md);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}

	public ICollectorHostMDs getCollectorHostMDs() throws RemoteException {
		try {
			CollectorHostMDs chmds = mApplication.getCollectorHostMDs();
			return new ICollectorHostMDsImpl(chmds);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}

	public ICollectorHostMD createCollectorHostMD(String pfilename) throws RemoteException {
		try {
			CollectorHostMD chmd = mApplication.createCollectorHostMD(pfilename);
			return new ICollectorHostMDImpl(chmd);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Retrieves a TransformationMD object.
	 * @param directory - name of the transformation to retrieve
	 * @return the transformation object
	 * @see com.bravoria.dashboard.coreobjectmodel.TransformationMD
	 */
	public ITransformationMD getTransformationMD(String directory) throws RemoteException {
		try {
			TransformationMD tmd = mApplication.getTransformationMD(directory);
			return new ITransformationMDImpl(tmd);
		} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}

	public ITransformationMD createTransformationMD(String pfilename) throws RemoteException {
		try {
			TransformationMD tmd = mApplication.createTransformationMD(pfilename);
			return new ITransformationMDImpl(tmd);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Retrieves the dimension collection.
	 * @return dimension collection
	 */
	public IDimensionWDs getDimensionWDs() throws RemoteException {
		try {
			DimensionWDs idos = mApplication.getDimensionWDs();
			return new IDimensionWDsImpl(idos);
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Logs the designer onto the object model (database).
	 * @param schemaName - name of the schema
	 * @param password - password
	 * @param host - name of the host
	 */
	public void designerLogon(String schemaName, String password, String host) throws RemoteException {
		// On a failed logon only the CoreException message reaches the client. The password is
		// passed straight through and is not kept by this class.
		try {mApplication.designerLogon(schemaName,password,host);} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Logs off the current designer session.
	 */
	public void designerLogoff() throws RemoteException {
		try {mApplication.designerLogoff();} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Determines whether the specified schema may be checked out.
	 * @param name - name of the schema
	 */
	public boolean okToCheckoutSchema ( java.lang.String name ) throws RemoteException {
		// A failed check arrives as a RemoteException, never as false. Callers must handle the
		// exception separately from a negative answer. The same holds for isSchemaCheckedOut and
		// canUpgradeDatabase.
		try {return mApplication.okToCheckoutSchema(name);} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Determines if the specified schema has been checked out.
	 * @param name - name of the schema
	 * @return <code>true</code> if the schema has been checked out for modification.  <code>false</code> otherwise.
	 */
	public boolean isSchemaCheckedOut ( java.lang.String name ) throws RemoteException {
		try {return mApplication.isSchemaCheckedOut(name);} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Checks out the Dashboard schema for modifications.
	 * @param name - name of the schema to check out
	 * @param version - schema version
	 */
	public void checkOutSchema ( java.lang.String name, java.lang.String version ) throws RemoteException {
		// The version string is forwarded unchanged, and any check of it is left to the core.
		try {mApplication.checkOutSchema(name,version);} catch (CoreException ce ) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Uncheck out the schema.
	 */
	public void unCheckOutSchema ( ) throws RemoteException {
		try {mApplication.unCheckOutSchema();} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}

	}
	/**
	 * Checks to see if the schema is valid.
	 */
	public void validateSchema ( ) throws RemoteException {
		try {mApplication.validateSchema();} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Checks in the schema.
	 * @param schemaName - name of the schema
	 */
	public void checkInSchema(java.lang.String schemaName) throws RemoteException {
		try {mApplication.checkInSchema(schemaName);} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}

	}
	/**
	 * Upgrades the database objects used by the Dashboard.
	 */
	public void upgradeDatabase(java.lang.String name) throws RemoteException {
		// This does not call canUpgradeDatabase first. A caller who wants that check must make it
		// before calling this.
		try {mApplication.upgradeDatabase(name);} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Returns true if the database designated by the name can be upgraded.
	 */
	public boolean canUpgradeDatabase(java.lang.String name) throws RemoteException {
		try {return mApplication.canUpgradeDatabase(name);} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Sets the default script language for a particular platform.
	 * @param language - programming language identifier
	 * @param platform - the ID or index of the desired target platform
	 **/
	public void setPlatformScriptLanguage(int language, int platform) throws RemoteException {
		// Both codes are forwarded with no range check here. Any rejection of invalid values comes
		// from the core.
		try {mApplication.setPlatformScriptLanguage(language, platform);} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the scripting language currently used for the specified platform.
	 * @param platform - the ID or index of the desired target platform
	 * @return The current platform language
	 */
	public int getPlatformScriptLanguage(int platform) throws RemoteException {
		try {return mApplication.getPlatformScriptLanguage(platform);} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Executes a SQL statement directly and returns the result of the execution.
	 * @param query  the SQL statement
	 * @return result of the execution
	 */
	public int executeSQLDirect(java.lang.String query) throws RemoteException {
		try {return mApplication.executeSQLDirect(query);} catch (CoreException ce){DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Closes the direct database connection used by the dashboard application.
	 */
	public void closeDirectDBConnection() throws RemoteException {
		try {mApplication.closeDirectDBConnection();} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}		
	}
	/**
	 * Reverts all modifications to the collection elements.
	 */
	public int undoAllCollections() throws RemoteException {
		try {return mApplication.undoAllCollections();} catch (CoreException ce)
		{DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets a code representing the platform currently in use.
	 * @return the platform code
	 */
	public int getPlatform()  throws RemoteException {
		try {
			return mApplication.getPlatform();
		} catch (CoreException ce) {DashboardLog.printException(ce); throw new RemoteException(ce.getMessage());}
	}
	/**
	 * Gets the version for the specified schema.
	 * @return the version, or "&lt;Unknown&gt;" if it cannot be determined
	 */
	public String getVersion(String schemaName) throws RemoteException {
		// Every exception, runtime ones included, is swallowed and replaced by the literal
		// "<Unknown>" without logging. Callers cannot tell a failed lookup from that text, and
		// this method never reports the failure as an exception.
		try {
			return mApplication.getVersion(schemaName);
		}
		catch (Exception e) {return "<Unknown>";}
	}
	/**
	 * Logs off the current login and the designer session.
	 */
	public void logout() throws RemoteException {
		// Order matters: the login session is ended before the designer session, and if logout
		// throws, designerLogoff is skipped. Unlike most methods here, the failure is not written
		// to the log. Any exception, runtime ones included, becomes a RemoteException carrying
		// only its message.
		try {
			mApplication.logout();
			mApplication.designerLogoff();
		} catch (Exception e) {
			throw new RemoteException(e.getMessage());
		}
	}
	/**
	 * Called by RMI when no client references this object any more; logs out.
	 */
	public void unreferenced() {
		// The RMI runtime calls this once no remote client holds a reference, for example after a
		// client exits without calling logout, so the sessions are still closed. Exceptions are
		// dropped because no caller is waiting for them. This can follow an explicit logout, so
		// logout may run a second time.
		try {
			logout();
		} catch (Exception ignore) {}
	}
	/**
	 * Unlike most methods, this catches every exception, runtime ones included, and logs none of
	 * them. Only the message reaches the client.
	 */
	public IAnalyzerQueryMD createAnalyzerQueryMD (java.lang.String name) throws RemoteException {
		try {
			return new IAnalyzerQueryMDImpl(mApplication.createAnalyzerQueryMD(name));
		} catch (Exception e) {throw new RemoteException(e.getMessage());}
	}
}
