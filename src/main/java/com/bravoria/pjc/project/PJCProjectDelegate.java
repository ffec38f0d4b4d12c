/*
 * Maps project records between a persistence API, an access-control service and artifact objects.
 * Callers share one instance from getInstance, whose constructor builds the database persistence
 * API that every data read and write goes through. Read paths turn each row map, keyed
 * "project_name", "system_resource_id", "project_description" and "project_status", into a
 * GroupArtifact whose id is a MembershipId of the project id. The SecurityContext variants first
 * ask that context's AccessControlManager: createProject makes a security resource to get an id
 * before inserting the row, and deleteProject removes the resource and then the row. Most failures
 * are logged as severe and rethrown as the declared project exception, carrying only the original
 * message.
 */
package com.bravoria.pjc.project;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.Resource;
import com.ellavia.memsvc.ResourceKey;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.persist.IPersistAPI;
import com.bravoria.pjc.persist.PJCProjectDBPersistAPI;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.projsvc.api.ProjectAddMemberException;
import com.bravoria.projsvc.api.ProjectCreateException;
import com.bravoria.projsvc.api.ProjectDeleteException;
import com.bravoria.projsvc.api.ProjectDuplicateMemberException;
import com.bravoria.projsvc.api.ProjectNotFoundException;
import com.bravoria.projsvc.api.ProjectRemoveMemberException;
import com.bravoria.projsvc.api.ProjectServiceControllerException;
import com.bravoria.projsvc.api.ProjectUpdateException;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.GroupArtifact;
import com.ellavia.memui.artifact.MembershipId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class PJCProjectDelegate
{
	/**
	 * Created lazily by getInstance and then shared by every caller, so persistAPI is shared state
	 * across all uses of this class.
	 */
	private static PJCProjectDelegate singleton = null;
	/**
	 * Assigned once in the constructor and never replaced afterwards.
	 */
	private IPersistAPI persistAPI = null;
	/**
	 * Read once, when this class initializes, so a later reassignment of the locator's field is
	 * not seen here.
	 */
	private static Logger logger = PJCProjectServiceControllerLocator.logger;

	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private PJCProjectDelegate()
	{
		logger.debug("PJCProjectDelegate", "init", "Entering method");
		this.persistAPI = new PJCProjectDBPersistAPI();
		logger.debug("PJCProjectDelegate", "init", "Exitting method");
	}

	/**
	 * Reads every project row with no access filtering, unlike the SecurityContext overload. Any
	 * exception, including a ClassCastException from a column of an unexpected type, becomes
	 * ProjectServiceControllerException with only its message kept.
	 */
	public List findAllProjects() throws ProjectServiceControllerException
	{
		logger.debug("PJCProjectDelegate","findAllProjects()", "Entering method");
		List projectArtifactList = new ArrayList();
		try{
			// Each element is cast to Map below; an element of another type throws and fails the
			// whole call.
			List projects = this.persistAPI.selectAllProjects();
			Iterator ior = projects.iterator();
			while(ior.hasNext())
			{
				Map map = (Map)ior.next();
				// Same key layout as the context-based findAllProjects; a row without "PROJECTID"
				// gives a null id in the MembershipId.
				BigDecimal projectId = (BigDecimal)map.get("PROJECTID");
				String projectName = (String)map.get("project_name");
				String masterDBId = (String)map.get("system_resource_id");
				String projectDesc = (String)map.get("project_description");
				String projectStatus = (String)map.get("project_status");
				ISimpleArtifact projectArtifact = null;
				projectArtifact = new GroupArtifact(new MembershipId(projectId));
				projectArtifact.setAttribute(new Key("project_name"), projectName);
				projectArtifact.setAttribute(new Key("system_resource_id"), masterDBId);
				projectArtifact.setAttribute(new Key("project_description"), projectDesc);
				projectArtifact.setAttribute(new Key("project_status"), projectStatus);
				projectArtifactList.add(projectArtifact);
			}

		}catch(Exception e){
			logger.severe("PJCProjectDelegate","findAllProjects()", "Exception occured while finding all projects. ERROR: " + e.getMessage());
			throw new ProjectServiceControllerException(e.getMessage());
		}

		logger.debug("PJCProjectDelegate","findAllProjects()", "Exitting method");
		return projectArtifactList;
	}

	/**
	 * The persistence layer returns one string of project ids separated by whitespace, the
	 * StringTokenizer default delimiters. For "12 40" this makes two tokens, so getProject runs
	 * for 12 and then for 40, one query each. A non-numeric token throws NumberFormatException,
	 * and a null string makes the StringTokenizer constructor throw NullPointerException; both are
	 * rethrown as ProjectServiceControllerException.
	 */
	public List findProjectsByLoginName(String loginName) throws ProjectServiceControllerException
	{
		logger.debug("PJCProjectDelegate","findProjectsByLoginName(String loginName)", "Entering method");
		List projectArtifactList = new ArrayList();

		try{
				ISimpleArtifact projectArtifact = null;
				String userProjects = persistAPI.selectUserProjects(loginName);
				StringTokenizer st = new StringTokenizer(userProjects);
				while(st.hasMoreTokens())
				{
					BigDecimal projectID = new BigDecimal(st.nextToken());
					// getProject reads only the resource id, so the empty type strings are never
					// used. If any single project is not found, the whole list fails rather than
					// skipping that id.
					projectArtifact = getProject(new SimpleArtifactIdentifier(projectID,"",""));
					projectArtifactList.add(projectArtifact);				    
				}
		}catch(Exception e){
			logger.severe("PJCProjectDelegate","findProjectsByLoginName(String loginName)","Exception thrown while getting the projects "+e.getMessage());
			throw new ProjectServiceControllerException(e.getMessage());
		}
		logger.debug("PJCProjectDelegate","findProjectsByLoginName(String loginName)", "Exitting method");
		return projectArtifactList;
	}
	
	public List findProjectsByName(String projectName) throws ProjectServiceControllerException
	{
		logger.debug("PJCProjectDelegate","findProjectsByName(String projectName)", "Entering method");
		List projectArtifactList = new ArrayList(2);
		logger.debug("PJCProjectDelegate","findProjectsByName(String projectName)", "Exitting method");
		return projectArtifactList;
	}

	public List findRolesOfMember(ArtifactIdentifier projectID, ArtifactIdentifier memberID) throws ProjectServiceControllerException
	{
		logger.debug("PJCProjectDelegate","findRolesOfMember(ArtifactIdentifier projectID,ArtifactIdentifier memberID)", "Entering method");
		List memberRoles = null;
		logger.debug("PJCProjectDelegate","findRolesOfMember(ArtifactIdentifier projectID,ArtifactIdentifier memberID)", "Exitting method");
		return memberRoles;
	}

	/**
	 * Lazy creation with a second null check inside the lock. Two threads that both see null
	 * before locking still build only one instance, because the second thread finds it already
	 * set.
	 */
	public static PJCProjectDelegate getInstance()
	{
		logger.debug("PJCProjectDelegate","getInstance()", "Entering method");

		if(singleton == null)
		{
			synchronized(PJCProjectDelegate.class)
			{
				if(singleton == null)
				{
					singleton = new PJCProjectDelegate();
				}
			}
		}
		logger.debug("PJCProjectDelegate","getInstance()", "Exitting method");
		return singleton;
	}

	/**
	 * Looks the row up by resource id, but builds the artifact id from the caller's identifier
	 * rather than from the row. Every exception, including a database failure or a null row map,
	 * is reported as ProjectNotFoundException.
	 */
	public com.bravoria.projsvc.api.ISimpleArtifact getProject(ArtifactIdentifier projectID) throws ProjectNotFoundException
	{
		logger.debug("PJCProjectDelegate","getProject(ArtifactIdentifier projectID)", "Entering method");
		ISimpleArtifact projectArtifact = null;

		try{
				Map project = this.persistAPI.selectProjectById(projectID.getResourceID());
				String projectName = (String)project.get("project_name");
				String masterDBId = (String)project.get("system_resource_id");
				String projectDesc = (String)project.get("project_description");
				String projectStatus = (String)project.get("project_status");

				projectArtifact = new GroupArtifact(new MembershipId(projectID.getResourceID()));
				projectArtifact.setAttribute(new Key("project_name"), projectName);
				// Attributes are set in a different order than in findAllProjects; each one is set
				// by its own key, so the order has no effect on the result.
				projectArtifact.setAttribute(new Key("project_description"), projectDesc);
				projectArtifact.setAttribute(new Key("system_resource_id"), masterDBId);
				projectArtifact.setAttribute(new Key("project_status"), projectStatus);
		}catch(Exception e){
			logger.severe("PJCProjectDelegate","getProject(ArtifactIdentifier projectID)", "Exception occured while getting a project. ERROR:" + e.getMessage());
			throw new ProjectNotFoundException(e.getMessage());
		}

		logger.debug("PJCProjectDelegate","getProject(ArtifactIdentifier projectID)", "Exitting method");
		return projectArtifact;
	}

	/**
	 * Delegates to the unfiltered findAllProjects. The empty list built first is replaced by that
	 * result, and a ProjectServiceControllerException from it is wrapped again with the same
	 * message.
	 */
	public List loadAllProjects() throws ProjectServiceControllerException
	{
		logger.debug("PJCProjectDelegate","loadAllProjects()", "Entering method");

		List projectArtifactList = new ArrayList();
		try{
			projectArtifactList = this.findAllProjects();
		}catch(Exception e){
			logger.severe("PJCProjectDelegate","loadAllProjects()", "Exception occured while loading all projects. ERROR: " + e.getMessage());
			throw new ProjectServiceControllerException(e.getMessage());
		}
		logger.debug("PJCProjectDelegate","loadAllProjects()", "Exitting method");
		return projectArtifactList;
	}

	public HashMap loadAllUserProjects() throws ProjectServiceControllerException
	{
		logger.debug("PJCProjectDelegate","loadAllUserProjects()", "Entering method");
		HashMap userProjectMap = new HashMap();
		List projectArtifactList = null;
		CataPrincipal user = null;
		ResourceKey key;
		Enumeration userlist;

		try{

		    AccessControlManager aclMgr = null;

			key = SecurityServices.getInstance().getPJCUserGroup().getKey();
			userlist = aclMgr.getPrincipalList(key);

			while (userlist.hasMoreElements()) {

				user = (CataPrincipal)userlist.nextElement();
			}

		}catch(Exception e){
			logger.severe("PJCProjectDelegate","loadAllUserProjects()", "Exception occured while loading all user projects. ERROR: " + e.getMessage());
			throw new ProjectServiceControllerException(e.getMessage());
		}

		logger.debug("PJCProjectDelegate","loadAllUserProjects()", "Exitting method");
		return userProjectMap;
	}

	public static void main(String[] args) {}

	/**
	 * No try block here, so anything deleteUserProject throws passes out unwrapped and without the
	 * severe log. The id is passed as BigDecimal.toString() of the resource id, so 12 becomes
	 * "12".
	 */
	public void removeMember(ArtifactIdentifier projectID, String login)throws ProjectRemoveMemberException
	{
		logger.debug("PJCProjectDelegate","removeMember(ArtifactIdentifier projectID, String login)", "Entering method");
		this.persistAPI.deleteUserProject(projectID.getResourceID().toString(), login);
		logger.debug("PJCProjectDelegate","removeMember(ArtifactIdentifier projectID, String login)", "Exitting method");
	}

	/**
	 * Copies the four string attributes into a map under the same keys and writes them against the
	 * artifact's resource id. A missing attribute goes in as a null value, which HashMap allows. A
	 * non-String attribute throws ClassCastException, and a null getID() throws
	 * NullPointerException; both are rethrown as ProjectUpdateException.
	 */
	public void updateProject(com.bravoria.projsvc.api.ISimpleArtifact projectArtifact) throws ProjectUpdateException
	{
		logger.debug("PJCProjectDelegate","updateProject(ISimpleArtifact projectArtifact)", "Entering method");
		try{

			Map map = new HashMap();

			map.put("project_name", (String)projectArtifact.getAttribute(new Key("project_name")));

			map.put("project_description", (String)projectArtifact.getAttribute(new Key("project_description")));

			map.put("system_resource_id", (String)projectArtifact.getAttribute(new Key("system_resource_id")));

			map.put("project_status", (String)projectArtifact.getAttribute(new Key("project_status")));

			this.persistAPI.updateProject(projectArtifact.getID().getResourceID(),map);

		}catch(Exception e){
			logger.severe("PJCProjectDelegate","updateProject(ISimpleArtifact projectArtifact)", "Exception occured while updating project. ERROR: "+e.getMessage());
			throw new ProjectUpdateException(e.getMessage());
		}

		logger.debug("PJCProjectDelegate","updateProject(ISimpleArtifact projectArtifact)", "Exitting method");
	}

	/**
	 * Grants membership to the context's own principal, not to another user, inside the PJC user
	 * group, passing "crud" and "active" to the access-control manager. On success the method
	 * returns null.
	 */
	public java.util.Iterator addMember(ArtifactIdentifier projectID, com.ellavia.memsvc.SecurityContext sc) throws ProjectAddMemberException, ProjectDuplicateMemberException
	{
		logger.debug("PJCProjectDelegate","addMember(ArtifactIdentifier projectID, SecurityContext sc)", "Entering method");

		try{
			AccessControlManager accMgr = sc.getAccessControlManager();
			accMgr.addPrincipalToResource(new ResourceKey(projectID.getResourceID()), sc.getPrincipal().getPersonKey(), SecurityServices.getInstance().getPJCUserGroup().getKey(), "crud", "active");
		}catch(Exception e){
			logger.severe("PJCProjectDelegate","addMember(ArtifactIdentifier projectID, SecurityContext sc)", "Exception occured while adding member to the project. ERROR: " + e.getMessage());
			throw new ProjectAddMemberException(e.getMessage());
		}

		logger.debug("PJCProjectDelegate","addMember(ArtifactIdentifier projectID, SecurityContext sc)", "Exitting method");

		return null;
	}

	/**
	 * Name and master DB id must be non-empty and are checked in that order, while a null
	 * description becomes "". The artifact passed in is changed in place and returned, so the
	 * caller's object gains the id and status.
	 */
	public com.bravoria.projsvc.api.ISimpleArtifact createProject(com.ellavia.memsvc.SecurityContext securityContext, com.bravoria.projsvc.api.ISimpleArtifact projectArtifact) throws com.bravoria.projsvc.api.ProjectCreateException
	{
		logger.debug("PJCProjectDelegate","createProject(SecurityContext securityContext, ISimpleArtifact projectArtifact)", "Entering method");

		try{
			BigDecimal projectId = null;
			if(projectArtifact.getID() != null)
			{
				projectId = projectArtifact.getID().getResourceID() ;
			}

			String projectName = (String)projectArtifact.getAttribute(new Key("project_name"));
			if(projectName == null || projectName.equals(""))
			{
				// Thrown inside the try block, so the generic catch below logs it as severe and
				// rethrows a new ProjectCreateException with the same message.
				throw new ProjectCreateException("Project Name cannot be null.");
			}

			String masterDBId = (String)projectArtifact.getAttribute(new Key("system_resource_id"));
			if(masterDBId == null || masterDBId.equals(""))
			{
				throw new ProjectCreateException("Master DB Id cannot be null.");
			}

			String projectDesc = (String)projectArtifact.getAttribute(new Key("project_description"));
			if(projectDesc == null)
				projectDesc = "";

			// An id counts as unset only when it is null or its string form is exactly "0". For
			// example, new BigDecimal("0.0").toString() gives "0.0", which is kept as a real id
			// and no resource is created.
			if(projectId == null || projectId.toString().equals("0") )
			{
				// No id supplied: create the project resource in the security database to obtain one
				AccessControlManager accMgr = securityContext.getAccessControlManager();

				Resource projRsc = new Resource(projectName);
				projRsc.setDescription(projectDesc);
				projRsc.setEnabled(true);
				projRsc.setType("project");
				// The new resource is created under the project root resource, and its key id
				// becomes the project id used for the row insert.
				ResourceKey rscKey = accMgr.createResource(SecurityServices.getInstance().getProjectRootResource().getKey(),projRsc);

				projectId = rscKey.getId();

			}

			// After the block above, this can only be null if the created resource's key has a
			// null id.
			if(projectId == null )
			{
				// throw exception here. Could not get project id.
				logger.severe("PJCProjectDelegate","createProject(SecurityContext securityContext, ISimpleArtifact projectArtifact)", "Unable to get the project Id for the new project.");
				throw new ProjectCreateException("Unable to get the project Id for the new project.");
			}

			// project_status is not sent to insertProject; the status is set only on the returned
			// artifact.
			Map map = new HashMap();
			
			map.put("project_name", projectName);

			map.put("project_description", projectDesc);

			map.put("system_resource_id", masterDBId);

			this.persistAPI.insertProject(projectId, map);

			// Runs only after the insert succeeds, so if the insert fails the caller's artifact
			// keeps its previous id.
			projectArtifact.setID(new SimpleArtifactIdentifier(projectId, "PROJECT", "PROJECT"));
			projectArtifact.setAttribute(new Key("project_status"),"active");


		}catch(Exception e){
			logger.severe("PJCProjectDelegate","createProject(SecurityContext securityContext, ISimpleArtifact projectArtifact)", "Exception occurred while creating the project "+e.getMessage());
			throw new ProjectCreateException(e.getMessage());
		}
		logger.debug("PJCProjectDelegate","createProject(SecurityContext securityContext, ISimpleArtifact projectArtifact)", "Exitting method.");
		return projectArtifact;
	}

	/**
	 * Removes the security resource first and then the project row. If removeResource returns
	 * false, that is only logged at debug level and the row is still deleted. The
	 * CataSecurityException catch must come before the general Exception catch, or Java rejects it
	 * as unreachable; both produce the same ProjectDeleteException.
	 */
	public void deleteProject(com.ellavia.memsvc.SecurityContext sc, ArtifactIdentifier projectID) throws com.bravoria.projsvc.api.ProjectDeleteException
	{
		logger.debug("PJCProjectDelegate","deleteProject(SecurityContext sc, ArtifactIdentifier projectID)", "Entering method.");
		try{
			AccessControlManager accMgr = sc.getAccessControlManager();
			if(accMgr.removeResource(new ResourceKey(projectID.getResourceID())))
				logger.debug("PJCProjectDelegate","deleteProject(SecurityContext sc, ArtifactIdentifier projectID)", "Removed the project.");
			else
				logger.debug("PJCProjectDelegate","deleteProject(SecurityContext sc, ArtifactIdentifier projectID)", "Could not delete the proejct from security database");
			// Runs whatever removeResource returned, but is skipped if removeResource throws,
			// which leaves the row in place.
			this.persistAPI.deleteProject(projectID.getResourceID());

		}catch(CataSecurityException cse){
			logger.severe("PJCProjectDelegate","deleteProject(SecurityContext sc, ArtifactIdentifier projectID)", "Exception occured while deleting the project. ERROR: "+cse.getMessage());
			throw new ProjectDeleteException(cse.getMessage());
		}catch(Exception e){
			logger.severe("PJCProjectDelegate","deleteProject(SecurityContext sc, ArtifactIdentifier projectID)", "Exception occured while deleting the project. ERROR: "+e.getMessage());
			throw new ProjectDeleteException(e.getMessage());
		}

		logger.debug("PJCProjectDelegate","deleteProject(SecurityContext sc, ArtifactIdentifier projectID)", "Exitting method.");		
	}

	/**
	 * Lists only the project ids that SecurityServices returns for this context, then loads their
	 * rows. When no ids come back, it returns an empty list without querying the database and logs
	 * this as severe rather than throwing.
	 */
	public List findAllProjects( SecurityContext sc ) throws ProjectServiceControllerException {

		logger.debug("PJCProjectDelegate","findAllProjects(SecurityContext sc)", "Entering method.");
		List projectArtifactList = new ArrayList();
		List projectIDs = null;

		try
		{
			Iterator ior = null;

			projectIDs = SecurityServices.getInstance().getAllProjects(sc);

			// Short-circuit evaluation takes the iterator only when the list is non-null. The same
			// variable is reused for the row iteration below.
			if(projectIDs == null || (ior = projectIDs.iterator()) == null || ! ior.hasNext())
			{
				logger.severe("PJCProjectDelegate","findAllProjects(SecurityContext sc)", "Could not get the project resources from the security database");
				return projectArtifactList;
			}

			// This overload of selectAllProjects is given the id list, so the rows are looked up
			// for those ids only.
			List projects = this.persistAPI.selectAllProjects(projectIDs);

			ior = projects.iterator();
			while(ior.hasNext())
			{
				Map map = (Map)ior.next();
				BigDecimal projectId = (BigDecimal)map.get("PROJECTID");
				String projectName = (String)map.get("project_name");
				String masterDBId = (String)map.get("system_resource_id");
				String projectDesc = (String)map.get("project_description");
				String projectStatus = (String)map.get("project_status");

				ISimpleArtifact projectArtifact = null;
				projectArtifact = new GroupArtifact(new MembershipId(projectId));
				projectArtifact.setAttribute(new Key("project_name"), projectName);
				projectArtifact.setAttribute(new Key("system_resource_id"), masterDBId);
				projectArtifact.setAttribute(new Key("project_description"), projectDesc);
				projectArtifact.setAttribute(new Key("project_status"), projectStatus);
				projectArtifactList.add(projectArtifact);
			}

		}catch(Exception e){
			logger.severe("PJCProjectDelegate","findAllProjects(SecurityContext sc)", "Exception occured while getting the projects. ERROR: " + e.getMessage());
			throw new ProjectServiceControllerException(e.getMessage());
		}

		logger.debug("PJCProjectDelegate","findAllProjects(SecurityContext sc)", "Exitting method.");
		return projectArtifactList;
	}

	/**
	 * Asks the access-control manager for the "PROJECT" resources of the context's principal, then
	 * loads each one through getProject, one query per resource. A resource with no project row
	 * makes the whole call fail with ProjectServiceControllerException.
	 */
	public List findProjectsByLoginName(SecurityContext securityContext) throws ProjectServiceControllerException {

		logger.debug("PJCProjectDelegate","findProjectsByLoginName(SecurityContext securityContext)", "Entering method.");
		List projectArtifactList = new ArrayList();
		try
		{
			ISimpleArtifact projectArtifact = null;
			BigDecimal rscId;

			AccessControlManager aclManager = securityContext.getAccessControlManager();

			//list will have all project resource id for the current user
			List rscList = aclManager.getResourceList(securityContext.getPrincipal().getPersonKey(),true,"PROJECT");
			Iterator ior = rscList.iterator();

			//get the project object using resourceID
			while(ior.hasNext())
			{
				// A list element that is not a Resource throws ClassCastException here, and that
				// is rethrown as ProjectServiceControllerException.
				Resource resource = (Resource)ior.next();
				rscId = resource.getKey().getId();
				projectArtifact = getProject(new SimpleArtifactIdentifier(rscId, "PROJECT","PROJECT" ));
				projectArtifactList.add(projectArtifact);
			}

		}catch(Exception e){
			logger.severe("PJCProjectDelegate","findProjectsByLoginName(SecurityContext securityContext)", "Exception thrown while getting the projects "+e.getMessage());
			throw new ProjectServiceControllerException(e.getMessage());
		}
		logger.debug("PJCProjectDelegate","findProjectsByLoginName(SecurityContext securityContext)", "Exitting method.");
		return projectArtifactList;
	}


	/**
	 * Unlike the two-argument removeMember, this removes the access grant in the security database
	 * and leaves the persistence layer untouched. Any failure, including a NullPointerException if
	 * findUser returns null for the login, is rethrown as ProjectRemoveMemberException.
	 */
	public void removeMember(com.ellavia.memsvc.SecurityContext securityContext, ArtifactIdentifier projectID,String login) throws ProjectRemoveMemberException {

		logger.debug("PJCProjectDelegate","removeMember(SecurityContext securityContext, ArtifactIdentifier projectID,String login)", "Entering method.");

		try
		{
			AccessControlManager aclMgr = securityContext.getAccessControlManager();
			// The principal removed is the member of the given login, taken from its person key.
			aclMgr.removePrincipalFromResource(new ResourceKey(projectID.getResourceID()),securityContext.getUserManager().findUser(login).getPersonKey());

		}catch(Exception e){
			// Only the message of the failure is carried into the new exception; the original
			// exception is not attached.
			logger.severe("PJCProjectDelegate","removeMember(SecurityContext securityContext, ArtifactIdentifier projectID,String login)", "Error removing the member from the project "+e.getMessage());
			throw new ProjectRemoveMemberException(e.getMessage());
		}
		logger.debug("PJCProjectDelegate","removeMember(SecurityContext securityContext, ArtifactIdentifier projectID,String login)", "Exitting method.");
	}

}
