package com.bravoria.pjc.project;

import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.persist.TreeDescriptorPersistAPI;
import com.bravoria.pjc.servicecontroller.ProjectTreeSecurityHandler;
import com.bravoria.pjc.utilities.TcmlToRtmlConverter;
import com.bravoria.projsvc.api.IProjectListener;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.projsvc.api.ProjectAddMemberException;
import com.bravoria.projsvc.api.ProjectCommitException;
import com.bravoria.projsvc.api.ProjectCreateException;
import com.bravoria.projsvc.api.ProjectDeleteException;
import com.bravoria.projsvc.api.ProjectGoOfflineException;
import com.bravoria.projsvc.api.ProjectGoOnlineException;
import com.bravoria.projsvc.api.ProjectGrantRolesException;
import com.bravoria.projsvc.api.ProjectRemoveMemberException;
import com.bravoria.projsvc.api.ProjectRevokeRolesException;
import com.bravoria.projsvc.api.ProjectRollbackException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * This class is responsible for initializing the project tree
 * when the project is created/when a user is added
 */
public class PJCProjectListenerImpl implements IProjectListener {
	
	/**
	 * Holds the whole resource with line breaks removed, since getFile joins the lines with
	 * nothing between them.
	 */
	private String defaultProjectTree = null;	
	private String defaultUserTree	   = null;
	private static Logger logger = PJCProjectServiceControllerLocator.logger;	
	/**
	 * Filled lazily by the constructor through classForName and shared by every instance.
	 * Unsynchronized, but any race only stores the same Class twice.
	 */
	static Class ownClass;
	/**
	 * Constructor Method
	 */
	public PJCProjectListenerImpl() {
		// Both templates are read once per instance and reused for every later call. A missing
		// resource makes getResourceAsStream return null, and getFile then returns an empty string
		// instead of failing here.
		defaultProjectTree = getFile((ownClass == null ? (ownClass = classForName("com.bravoria.pjc.project.PJCProjectListenerImpl")) : ownClass).getResourceAsStream("/defaultInitialTree.xml"));
		defaultUserTree = getFile((ownClass == null ? (ownClass = classForName("com.bravoria.pjc.project.PJCProjectListenerImpl")) : ownClass).getResourceAsStream("/defaultUserInitialTree.xml"));
	}
	/**
	 * Method commit
	 * @param arg1
	 * @exception ProjectCommitException 
	 */
	public void commit (ISimpleArtifact arg1) throws ProjectCommitException{
	}
	
	/**
	 * Method getAvailableSystemResourceIDs
	 * @param arg1
	 * @return 
	 */
	public List getAvailableSystemResourceIDs (SecurityContext arg1){
	    // Returns null rather than an empty list, so callers must check for null before iterating.
	    return null;
	}
	
	/**
	 * Method goOffline
	 * @param arg1
	 * @param arg2
	 * @exception ProjectGoOfflineException 
	 */
	public void goOffline (SecurityContext arg1, ISimpleArtifact arg2)throws ProjectGoOfflineException{
	}
	
	/**
	 * Method goOnline
	 * @param arg1
	 * @param arg2
	 * @exception ProjectGoOnlineException 
	 */
	public void goOnline (SecurityContext arg1, ISimpleArtifact arg2)throws ProjectGoOnlineException{
		
	}
	
	/**
	 * Method init
	 * @param arg1
	 * @return 
	 */
	public boolean init (String arg1){
	   // Always reports success. The proxy never discards this listener for a failed init, and
	   // with an empty properties name it does not call init at all.
	   return true;
       
	}
	
	/**
	 * Method projectDeleted
	 * @param arg1
	 * @param arg2
	 * @exception ProjectDeleteException 
	 */
	public void projectDeleted (SecurityContext arg1, ISimpleArtifact arg2)throws ProjectDeleteException{
	}
	
	/**
	 * Method rolesGranted
	 * @param arg1
	 * @param arg2
	 * @param arg3
	 * @param arg4
	 * @exception ProjectGrantRolesException 
	 */
	public void rolesGranted (SecurityContext arg1, ISimpleArtifact arg2, CataPrincipal arg3, List arg4)throws ProjectGrantRolesException{
	}
	
	/**
	 * Method rolesRevoked
	 * @param arg1
	 * @param arg2
	 * @param arg3
	 * @param arg4
	 * @exception ProjectRevokeRolesException 
	 */
	public void rolesRevoked (SecurityContext arg1, ISimpleArtifact arg2, CataPrincipal arg3, List arg4)throws ProjectRevokeRolesException{
	}
	
	/**
	 * Method rollback
	 * @param arg1
	 * @exception ProjectRollbackException 
	 */
	public void rollback (ISimpleArtifact arg1)throws ProjectRollbackException{
	}
	
	/**
	 * Method memberRemoved
	 * Any changes to be reflected in the Project Tree from this method
	 * @param arg1
	 * @param arg2
	 * @param user
	 * @param arg4
	 * @exception ProjectRemoveMemberException 
	 * @see com.bravoria.projsvc.api.IProjectListener#memberRemoved(SecurityContext,ISimpleArtifact,CataPrincipal,CataPrincipal)
	 */
	public void memberRemoved(SecurityContext arg1,ISimpleArtifact arg2,
		   								   CataPrincipal user,
		   								   CataPrincipal arg4)throws ProjectRemoveMemberException{
		logger.debug("PJCProjectListenerImpl","memberRemoved","Entering method");
		try {
			// The project's resource id and the login of the removed user key the deletion. The
			// fourth principal is ignored.
			TreeDescriptorPersistAPI.removeUserProjectTree(arg2.getID().getResourceID().toString(),user.getLogin());	
		}catch(Exception e) {
			logger.severe("PJCProjectListenerImpl","memberRemoved",
					      "Exception occured while removing member to project. " +
					      				"ERROR: " +
					      	e.getMessage());
			// Only the message survives into the project exception, so the original stack trace is
			// lost past this point.
			throw new ProjectRemoveMemberException(e.getMessage());
		}
		logger.debug("PJCProjectListenerImpl","memberRemoved","Exiting method");
	}
		
	/**
	 * Method memberAdded
	 * Any changes to be reflected in the Project Tree from this method
	 * @param arg1
	 * @param arg2
	 * @param user
	 * @exception ProjectAddMemberException 
	 * @see com.bravoria.projsvc.api.IProjectListener#memberAdded(SecurityContext,ISimpleArtifact,CataPrincipal)
	 */
	public void memberAdded(SecurityContext arg1,ISimpleArtifact arg2,CataPrincipal user)throws ProjectAddMemberException{	
		logger.debug("PJCProjectListenerImpl","memberAdded(com.ellavia.memsvc.SecurityContext arg1, com.bravoria.projsvc.api.ISimpleArtifact arg2, com.ellavia.memsvc.CataPrincipal arg3)","Entering method");
		AccessControlManager accessMgr = null;
		try {
			accessMgr = arg1.getAccessControlManager();
			// The security handler is built for the member being added, not for the caller in
			// arg1, so the tree is filtered by that member's access.
			ProjectTreeSecurityHandler projectSecMgr = new ProjectTreeSecurityHandler(accessMgr,user.getPersonKey());
			logger.debug("PJCProjectListenerImpl","memberAdded(com.ellavia.memsvc.SecurityContext arg1, com.bravoria.projsvc.api.ISimpleArtifact arg2, com.ellavia.memsvc.CataPrincipal arg3)","Default user tree is " + defaultUserTree);
			TcmlToRtmlConverter converter = new TcmlToRtmlConverter();
			// Unlike projectCreated, this conversion passes true for both flags. The stored row
			// keeps the raw template next to the converted tree.
			converter.process(projectSecMgr,defaultUserTree,true,true);
			String newTree = converter.getTree();
			logger.debug("PJCProjectListenerImpl","memberAdded(com.ellavia.memsvc.SecurityContext arg1, com.bravoria.projsvc.api.ISimpleArtifact arg2, com.ellavia.memsvc.CataPrincipal arg3)","New tree after conversion is " + newTree);
			// The caller's login, the project resource id, the new member's login, the template
			// and the converted tree are stored together as one user tree.
			TreeDescriptorPersistAPI.insertUserProjectTree(arg1.getPrincipal().getLogin(),arg2.getID().getResourceID().toString(),user.getLogin(),defaultUserTree,newTree);
		}catch(Exception e) {
			logger.severe("PJCProjectListenerImpl","memberAdded(com.ellavia.memsvc.SecurityContext arg1, com.bravoria.projsvc.api.ISimpleArtifact arg2, com.ellavia.memsvc.CataPrincipal arg3)",
					"Exception occured while adding member to project. " +
					      				"ERROR: " +
					      	e.getMessage());
			throw new ProjectAddMemberException(e.getMessage());
		}
		logger.debug("PJCProjectListenerImpl","memberAdded(com.ellavia.memsvc.SecurityContext arg1, com.bravoria.projsvc.api.ISimpleArtifact arg2, com.ellavia.memsvc.CataPrincipal arg3)","Exitting method");
	}
	
	/**
	 * Method projectCreated
	 * @param arg1
	 * @param project
	 * @return project
	 * @exception ProjectCreateException 
	 */
	public ISimpleArtifact projectCreated(SecurityContext arg1,ISimpleArtifact project)throws ProjectCreateException{
		AccessControlManager accessMgr = null;
		logger.debug("PJCProjectListenerImpl","projectCreated(com.ellavia.memsvc.SecurityContext arg1, com.bravoria.projsvc.api.ISimpleArtifact arg2)","Entering method");
		try {
			// Only fetching the access manager is wrapped. Failures in conversion or persistence
			// below escape as unchecked exceptions, not as ProjectCreateException.
			accessMgr = arg1.getAccessControlManager();
		} catch(Exception e) {
			logger.severe("PJCProjectListenerImpl","projectCreated(com.ellavia.memsvc.SecurityContext arg1, com.bravoria.projsvc.api.ISimpleArtifact arg2)",
		      	   "Exception occured when project created. ERROR: " + e.getMessage());
			throw new ProjectCreateException(e.getMessage());
		}
		
		// The tree is built for the creating principal, and the same person key's id is stored as
		// the owner below.
		ProjectTreeSecurityHandler projectSecMgr = new ProjectTreeSecurityHandler(accessMgr,arg1.getPrincipal().getPersonKey());
		TcmlToRtmlConverter converter = new TcmlToRtmlConverter();
		converter.process(projectSecMgr,defaultProjectTree,false,false);
		String newTree = converter.getTree();
		// This uses project.getID().toString() directly, while memberAdded uses getResourceID().
		// Both keys must match if the two trees are looked up together.
		TreeDescriptorPersistAPI.insertProjectTree(arg1.getPrincipal().getPersonKey().getId().toString(),project.getID().toString(),defaultProjectTree,newTree);
		logger.debug("PJCProjectListenerImpl","projectCreated(com.ellavia.memsvc.SecurityContext arg1, com.bravoria.projsvc.api.ISimpleArtifact arg2)","Exitting method");
		// The incoming artifact is returned unchanged.
		return project;
	}
	
	public static String getFile(InputStream fileLocation) {
		logger.debug("PJCProjectListenerImpl","getFile(InputStream fileLocation)","Entering method");
        StringBuffer data = new StringBuffer("");
        try {
			String line;
			// Decodes with the platform default charset. Each readLine drops its terminator, so
			// for example the lines "<a>" and "</a>" become "<a></a>".
			BufferedReader in = new BufferedReader(new InputStreamReader(fileLocation));
			line = in.readLine();
			while(line != null){ //read file. At the end the data variable will contain the file
				 data.append(line);
    			 line = in.readLine();
		   	}
       	// On a read error the stream is left open. Whatever was read before the error is still
       	// returned.
       	in.close();
		}catch(IOException I) {
		}catch(Error f){
		}
		logger.debug("PJCProjectListenerImpl","getFile(InputStream fileLocation)","Exitting method");
		return data.toString(); //return the file content as a string
    }
       
	static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked lookup failure into an Error so it can be used inside the field
            // initializer expression.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
