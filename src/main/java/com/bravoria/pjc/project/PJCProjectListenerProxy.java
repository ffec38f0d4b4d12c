/*
 * Forwards project lifecycle events to a single IProjectListener held in a static field, which
 * either constructor fills by loading a listener class by name through reflection. Construction
 * fails with ProjectAdminFatalException when loading yields null. Create, delete, add-member and
 * remove-member calls are passed on to that listener; its exceptions are caught, so delete, add
 * and remove always report true and create yields null. The other operations return fixed results
 * without reaching the listener. Because the field is static, each newly constructed proxy
 * replaces the listener used by every existing proxy.
 */
package com.bravoria.pjc.project;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;
import com.bravoria.projsvc.api.IProjectListener;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.projsvc.api.ProjectAdminFatalException;

import java.util.List;
import java.util.Properties;

/**
 * This class serves as the proxy for classes implementing the IProjectListener
 * Interface
 */
public final class PJCProjectListenerProxy {

	//The project listener to which this invokes the call backs
	private static IProjectListener pjcProjectListener = null;
	private static Logger logger = PJCProjectServiceControllerLocator.logger;
	private static boolean initialised = false; //instantiated or not
	
	/**
	 * Constructor
	 */
	public PJCProjectListenerProxy(Properties props) throws ProjectAdminFatalException {		
		// Only a null props makes this constructor fail before loading; the listener class name
		// and its empty properties path are fixed inside initProjectListeners(Properties).
		logger.debug("PJCProjectListenerProxy","init","Entering method");		
		boolean rc = false;
		rc = initProjectListeners(props);
		if(!rc) {
			logger.severe("PJCProjectListenerProxy","init","Unable to initialise ProjectListenerProxy!");
			throw new ProjectAdminFatalException("Unable to initialise ProjectListenerProxy!");
		}
		logger.debug("PJCProjectListenerProxy","init","Exitting method");
	}	

	/**
	 * Method loadProjListener
	 */
	private IProjectListener loadProjListener(String className,String propsFile) {
		logger.debug("PJCProjectListenerProxy","loadProjListener(String className,String propsFile)","Entering method");
		IProjectListener projListener = null;
		Class classObj = null;
		logger.debug("PJCProjectListenerProxy","loadProjListener(String className,String propsFile)","className = " + className);
		logger.debug("PJCProjectListenerProxy","loadProjListener(String className,String propsFile)","propsFile = " + propsFile);
		try {
			// A class that cannot be found is logged and turned into a null result rather than an
			// exception for the caller.
			classObj = Class.forName(className);
		} catch (ClassNotFoundException e) {
			logger.severe("PJCProjectListenerProxy","loadProjListener(String className,String propsFile)"," Cannot find class " + className + ". ERROR: " + e.getMessage());
			logger.debug("PJCProjectListenerProxy","loadProjListener(String className,String propsFile)","Exitting method");
			return projListener;
		}
		
		try {
			// newInstance needs an accessible no-argument constructor; a failing constructor, or a
			// ClassCastException when the class does not implement IProjectListener, ends in this
			// catch and gives null.
			projListener = (IProjectListener) classObj.newInstance();	
		}catch(Exception e) {
			logger.severe("PJCProjectListenerProxy","loadProjListener(String className,String propsFile)","Cannot initialise class " + className + ". ERROR: " + e.getMessage());
			logger.debug("PJCProjectListenerProxy","loadProjListener(String className,String propsFile)","Exitting method");
			return projListener;
		}
		// init is called only for a non-blank path: both "" and "   " skip it. The
		// initProjectListeners methods pass "", so init is not invoked on the loaded listener.
		if(propsFile != null && !propsFile.trim().equals("")) {
			logger.debug("PJCProjectListenerProxy","loadProjListener(String className,String propsFile)","Calling init()");
			if(!projListener.init(propsFile)) {
				logger.severe("PJCProjectListenerProxy","loadProjListener(String className,String propsFile)","Could not init() " + className);
				projListener = null; //discard the listener if init fails
			}
		}
		logger.debug("PJCProjectListenerProxy","loadProjListener(String className,String propsFile)","Exitting method");
		return projListener;
	}

	/**
	 * Method deleteProject
	 */
	public boolean deleteProject(SecurityContext securityContext
	, ISimpleArtifact projectArtifact){
		logger.debug("PJCProjectListenerProxy","deleteProject(SecurityContext securityContext,ISimpleArtifact projectArtifact)","Entering method");
			try {
				// If no proxy has been constructed yet, the static listener is null; the resulting
				// NullPointerException is swallowed like any listener failure and true is still
				// returned.
				pjcProjectListener.projectDeleted(securityContext,projectArtifact);	
			}catch(Exception e) {
				//Ignore the Exceptions thrown 
			}	
		logger.debug("PJCProjectListenerProxy","deleteProject(SecurityContext securityContext,ISimpleArtifact projectArtifact)","Exitting method");
		return true;
	}

	/**
	 * Method addMember
	 */
	public boolean addMember(SecurityContext securityContext, ISimpleArtifact projectArtifact, CataPrincipal memberID){
		logger.debug("PJCProjectListenerProxy","addMember(SecurityContext securityContext,ISimpleArtifact projectArtifact,CataPrincipal memberID)","Entering method");		
			try {
				// A failure is logged without the exception message and true is still returned, so
				// callers cannot tell from the result that the member's tree was not stored.
				pjcProjectListener.memberAdded(securityContext,projectArtifact,memberID);
			}catch(Exception e) {
				logger.severe("PJCProjectListenerProxy","addMember(SecurityContext securityContext,ISimpleArtifact projectArtifact,CataPrincipal memberID)","Exception occured while adding member to the project.");
			}
		logger.debug("PJCProjectListenerProxy","addMember(SecurityContext securityContext,ISimpleArtifact projectArtifact,CataPrincipal memberID)","Exitting method");
		return true;
	}

	/**
	 * Method removeMember
	 */
	public boolean removeMember(SecurityContext securityContext
	, ISimpleArtifact projectArtifact
	, ArtifactIdentifier memberID
	, ArtifactIdentifier projectLeader){
		logger.debug("PJCProjectListenerProxy","removeMember(SecurityContext securityContext,ISimpleArtifact projectArtifact,ArtifactIdentifier memberID,ArtifactIdentifier projectLeader)","Entering method");
			try {
				// The principals of memberID and of projectLeader (null without one) are passed on.
				AccessControlManager accMgr = securityContext.getAccessControlManager();
				// Each ArtifactIdentifier's resource id is wrapped in a PersonKey and resolved to
				// a principal through the access control manager; a failed lookup is handled by
				// the catch below, as a listener failure would be, and the listener is then not
				// called.
				pjcProjectListener.memberRemoved(securityContext,projectArtifact,accMgr.getPrincipal(new PersonKey(memberID.getResourceID())),
					projectLeader == null ? null : accMgr.getPrincipal(new PersonKey(projectLeader.getResourceID())));
			}catch(Exception e) {
				//Ignore the exceptions thrown by call backs
			}
		logger.debug("PJCProjectListenerProxy","removeMember(SecurityContext securityContext,ISimpleArtifact projectArtifact,ArtifactIdentifier memberID,ArtifactIdentifier projectLeader)","Exitting method");
		return true;
	}
	
	/**
	 * Method goOnline
	 */
	public boolean goOnline(SecurityContext securityContext, ISimpleArtifact projectArtifact){
		// Always false here; the listener's goOnline is never reached from this proxy.
		boolean rc = false;
		return rc;
	}

	/**
	 * Method goOffline
	 */
	public boolean goOffline(SecurityContext securityContext, ISimpleArtifact projectArtifact){
			// goOffline, promoteMember, demoteMember and rollback return true without calling the
			// listener or using their arguments.
			return true;
		
	}

	/**
	 * Method promoteMember
	 */
	public boolean promoteMember(SecurityContext securityContext
	, ISimpleArtifact projectArtifact
	, ArtifactIdentifier memberID
	, List newRoles){
		return true;
		
	}

	/**
	 * Method demoteMember
	 */
	public boolean demoteMember(SecurityContext securityContext
	, ISimpleArtifact projectArtifact
	, ArtifactIdentifier memberID
	, List rolesToRevoke){
		return true;
	}

	/**
	 * Method rollback
	 */
	public boolean rollback (ISimpleArtifact projectArtifact){
		return true;
	}

	/**
	 * Constructor
	 * Loads the project listener to which the call backs are made
	 */
	public PJCProjectListenerProxy() throws ProjectAdminFatalException{
		boolean rc = false;
		
		rc = initProjectListeners();
		if(!rc) {
			throw new ProjectAdminFatalException("Unable to initialise ProjectListenerProxy!");
		}		
	}

	/**
	 * Method createProject
	 */
	public ISimpleArtifact createProject(SecurityContext securityContext, ISimpleArtifact projectArtifact){
		ISimpleArtifact newProject = null;
		try {
			// Any exception, including one from a null listener, prints its message to standard
			// output instead of the logger, and null is returned instead of the artifact.
			newProject = pjcProjectListener.projectCreated(securityContext,projectArtifact);
		}catch(Exception e){
			System.out.println(e.getMessage());
		}
		return newProject;
	}
	
	/**
	 * Used by the no-argument constructor; false means the fixed listener class could not be
	 * loaded or instantiated.
	 */
	private boolean initProjectListeners() {
		String pjcProjListener = null;
		String pjcProjListenerProps = null;
		
		// The listener class is a constant, and the empty properties path below means
		// loadProjListener does not call init on it.
		pjcProjListener = "com.bravoria.pjc.project.PJCProjectListenerImpl";
		if(pjcProjListener == null)
			return false;
		
		pjcProjListenerProps = "";
		// Assigning the static field here is what makes the loaded listener shared by every proxy
		// instance.
		pjcProjectListener = loadProjListener(pjcProjListener,pjcProjListenerProps);
		if(pjcProjectListener == null) 
			return false;
		return true;
	}

	/**
	 * Used by the Properties constructor; only the null check reads props, and loading then
	 * proceeds exactly as in the no-argument variant.
	 */
	private boolean initProjectListeners(Properties props) {
		String pjcProjListener = null;
		String pjcProjListenerProps = null;

		if(props == null)
			return false;
		
		pjcProjListener = "com.bravoria.pjc.project.PJCProjectListenerImpl";
		if(pjcProjListener == null)
			return false;
			
		pjcProjListenerProps = "";
		pjcProjectListener = loadProjListener(pjcProjListener,pjcProjListenerProps);
		if(pjcProjectListener == null) 
			return false;
		
		return true;
	}
}
