package com.bravoria.pjc.project;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthenticationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.ResourceKey;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.projsvc.api.IProjectServiceController;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.projsvc.api.ProjectAddMemberException;
import com.bravoria.projsvc.api.ProjectCreateException;
import com.bravoria.projsvc.api.ProjectDeleteException;
import com.bravoria.projsvc.api.ProjectDuplicateMemberException;
import com.bravoria.projsvc.api.ProjectGoOfflineException;
import com.bravoria.projsvc.api.ProjectGoOnlineException;
import com.bravoria.projsvc.api.ProjectGrantRolesException;
import com.bravoria.projsvc.api.ProjectNotFoundException;
import com.bravoria.projsvc.api.ProjectRemoveMemberException;
import com.bravoria.projsvc.api.ProjectRevokeRolesException;
import com.bravoria.projsvc.api.ProjectRole;
import com.bravoria.projsvc.api.ProjectServiceControllerException;
import com.bravoria.projsvc.api.ProjectUpdateException;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.MemberIdentifier;
import com.ellavia.memui.artifact.GroupArtifact;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/****************************************************************************

   PJCProjectServiceController.java
  
   This is a facade controller promoting re-use of all Project behivor in PJC
   ProjectServiceController. Also promotes singleton behivor. 

 ****************************************************************************/

public class PJCProjectServiceController implements IProjectServiceController {

    /***************************************************************
     *                 PRIVATE INSTANCE VARIABLES                  *
     ***************************************************************/
    /* 
     * To hold the singleton instance
     */
    private static IProjectServiceController singleton = null;
     
    /* 
     * Artifact List that holds the whole set of project artifacts that
     * are available
     */
    private List artifactList;
     
 
    private PJCProjectListenerProxy listenerProxy;

    /*
     * Logger object.
     */
    private static Logger logger = PJCProjectServiceControllerLocator.logger;
    

   /* 
    * Init method
    */
    public boolean init(String propsFile) {
        return true;
    }

    /**
     * Create a new project, provide shared dataStore and workspace
     * 
     * @param securityContext The security credentials of the user attempting this.
     * @param projectArtifact Data for the new project 
     * @return An ISimpleArtifact that has the ProjectURL, ProjectKey, ID, 
     *  and the timestamp set
     * @throws ProjectCreateException if a system unexpected exception occurs
     */
    public ISimpleArtifact createProject(SecurityContext securityContext, 
                                         ISimpleArtifact projectArtifact) 
        throws ProjectCreateException {
        
        logger.debug("PJCProjectServiceController", 
                     "createProject(securityContext,projectArtifact)", 
                     "Entering method");
            
        ISimpleArtifact projArtifact = null;
        
        try {
            projArtifact = PJCProjectDelegate.getInstance().
                createProject(securityContext, projectArtifact);
            
            artifactList.add(projArtifact);
        } catch (ProjectCreateException pe) {
            logger.severe("PJCProjectServiceController", 
                          "createProject(securityContext,projectArtifact)",
                          "Exception occured while creating a project. " +
                          "ERROR: " + pe.getMessage());
            throw pe;
        }
    
        logger.debug("PJCProjectServiceController", 
                     "createProject(securityContext,projectArtifact)", 
                     "Exitting method");

        return projArtifact;
    }
    
    /**
     * Deletes the project 
     *
     * @param securityContext The security credentials of the user attempting this.
     * @param projectID An ArtitactIdentifier object which will have the information to uniquely identify the 
     * client; At least one of project name or id should be not be null
     * @return void
     * @throws ProjectDeleteException for project not found --- for all the 
     * configuration and system related problems
     */
    public void deleteProject(SecurityContext securityContext, 
                              ArtifactIdentifier projectID) 
        throws ProjectDeleteException {

        logger.debug("PJCProjectServiceController", 
                     "deleteProject(securityContext,projectID)", 
                     "Entering method");

        try {
            if (projectID != null && projectID.getResourceID() != null) {
                ISimpleArtifact removeProject = getProject(projectID);
                
                PJCProjectDelegate.getInstance().deleteProject(securityContext, 
                                                           projectID);

                artifactList.remove(removeProject);
            } else {
                logger.severe("PJCProjectServiceController", 
                              "deleteProject(securityContext,projectID)",
                              "Exception occured while deleting a project. " +
                              "ERROR: Project Id cannot be null.");
                throw new ProjectDeleteException("Project Id cannot be null.");
            }
        } catch (ProjectNotFoundException e) {
            logger.severe("PJCProjectServiceController", 
                          "deleteProject(securityContext,projectID)",
                          "Exception occured while deleting a project. " +
                          "ERROR: " + e.getMessage());
                throw new ProjectDeleteException(e.getMessage());
        }
        
        logger.debug("PJCProjectServiceController", 
                     "deleteProject(securityContext,projectID)", 
                     "Exitting method");
    }
    
    /**
     * Adds member to the project as project team member
     *
     * @param securityContext The security credentials of the user attempting this.
     * @param projectID An ArticactIdentifier object which will have the information to uniquely identify the 
     * client; At least one of project name or id should be not be null
     * @param memberID An ArticactIdentifier object which will have the information to uniquely identify the 
     * client; At least one of project name or id should be not be null
     * @return void
     * @throws ProjectAddMemberException if projectId is not supplied or is bad
     * @throws ProjectDuplicateMemberException - if the user that is trying to be added already has been added
     */
    public void addMember(SecurityContext securityContext, 
                          ArtifactIdentifier projectID, 
                          ArtifactIdentifier memberID) 
        throws ProjectAddMemberException, ProjectDuplicateMemberException {

        logger.debug("PJCProjectServiceController", 
                     "addMember(securityContext,projectID,memberID)", 
                     "Entering method");

        try {
            String userLogin = securityContext.getPrincipal().getLogin();
            ISimpleArtifact projectArtifact = null;

            if ((projectArtifact = getProject(projectID)) != null) {
                AccessControlManager accMgr = 
                    securityContext.getAccessControlManager();
                
                // add team member to the PJC user group
                accMgr.addPrincipalToResource(new ResourceKey(projectID.
                                                              getResourceID()), 
                                              new PersonKey(memberID.
                                                            getResourceID()), 
                                              SecurityServices.getInstance().getPJCUserGroup().getKey(), 
                                              "crud", "active");
            } else {
                logger.severe("PJCProjectServiceController", 
                              "addMember(securityContext,projectID,memberID)",
                              "Exception occured while adding a member. " +
                              "ERROR: Project does not exist.");    
                throw new ProjectAddMemberException("Project does not exist");
            }
        } catch (Exception e) {
            logger.severe("PJCProjectServiceController", 
                          "addMember(securityContext,projectID,memberID)",
                          "Exception occured while adding a member. " +
                          "ERROR: " + e.getMessage());    
            throw new ProjectAddMemberException(e.getMessage());
        }
    
        logger.debug("PJCProjectServiceController", 
                     "addMember(securityContext,projectID,memberID)", 
                     "Exitting method.");
    }
    
    /**
     * Removes member from the project
     *
     * @param securityContext The security credentials of the user attempting this.
     * @param projectID An ArticactIdentifier object which will have the information to uniquely identify the 
     * client; At least one of project name or id should be not be null
     * @param memberID An ArticactIdentifier object which will have the information to uniquely identify the 
     * client; At least one of project name or id should be not be null
     * @return void
     * @throws ProjectRemoveMemberException for any exception that occurs
     */
    public void removeMember(SecurityContext securityContext, 
                             ArtifactIdentifier projectID, 
                             ArtifactIdentifier memberID) 
        throws ProjectRemoveMemberException {

        logger.debug("PJCProjectServiceController", 
                     "removeMember(securityContext,projectID,memberID)", 
                     "Entering method.");

        String userLogin = securityContext.getPrincipal().getLogin();
        ISimpleArtifact projArtifact = null;
    
        try {
            projArtifact = getProject(projectID);
        } catch (Exception e) {
            logger.severe("PJCProjectServiceController", 
                          "removeMember(securityContext,projectID,memberID)",
                          "Exception occured while removing a member from the project. " + 
                          "ERROR: " + e.getMessage());

            throw new ProjectRemoveMemberException("Project is invalid.");
        }

        try {
            AccessControlManager accMgr = securityContext.getAccessControlManager();
            accMgr.removePrincipalFromResource(new ResourceKey(projectID.getResourceID()),
                                               new PersonKey(memberID.getResourceID()));
        } catch (Exception e) {
            logger.severe("PJCProjectServiceController", 
                          "removeMember(securityContext,projectID,memberID)",
                          "Exception occured while removing a member from the project. " +
                          "ERROR: " + e.getMessage());
            throw new ProjectRemoveMemberException(e.getMessage());
        }
        logger.debug("PJCProjectServiceController", 
                     "removeMember(securityContext,projectID,memberID)", 
                     "Exitting method");
    }
    
    /**
     * For a particular member grants roles
     * @param       securityContext The security credentials of the user attempting this.
     * @param       projectID An ArticactIdentifier object which will have the information to uniquely identify the
     *              client; At least one of project name or id should be not be null
     * @param       memberID An ArticactIdentifier object which will have the information to uniquely identify the
     *              member; At least one of project name or id should be not be null
     * @param       newRoles A List containing the roles to be granted for the member, entries of List 
     *              should be of type ProjectRole
     * @return      void
     * @throws      ProjectGrantRolesException for any exception that occurs
     */
    public void grantRoles(SecurityContext securityContext, 
                           ArtifactIdentifier projectID, 
                           ArtifactIdentifier memberID, 
                           List newRoles) throws ProjectGrantRolesException {
        
        logger.debug("PJCProjectServiceController", 
                     "grantRoles(securityContext,projectID,memberID,newRoles)", 
                     "Entering method");
        
        logger.debug("PJCProjectServiceController", 
                     "grantRoles(securityContext,projectID,memberID,newRoles)", 
                     "Exitting method");
        
    }
    
    /**
     * For a particular member revokes roles
     * @param       securityContext The security credentials of the user attempting this.
     * @param       projectID An ArticactIdentifier object which will have the information to uniquely identify the
     *              client; At least one of project name or id should be not be null
     * @param       memberID An ArticactIdentifier object which will have the information to uniquely identify the
     *              client; At least one of project name or id should be not be null
     * @param       rolesToRevoke A List containing the roles to be revoked from the member, entries of List 
     *              should be of type ProjectRole
     * @return      void
     * @throws      ProjectRevokeRolesException for any exception that occurs
     */
    public void revokeRoles(SecurityContext securityContext, 
                            ArtifactIdentifier projectID, 
                            ArtifactIdentifier memberID, 
                            List rolesToRevoke) throws ProjectRevokeRolesException {
        
        logger.debug("PJCProjectServiceController", 
                     "grantRoles(securityContext,projectID,memberID,rolesToRevoke)", 
                     "Entering method");
        
        
        logger.debug("PJCProjectServiceController", 
                     "grantRoles(securityContext,projectID,memberID,rolesToRevoke)", 
                     "Exitting method");
        
        
    }
    
    /**
     * Make a offline project available online
     * @param       securityContext The security credentials of the user attempting this.
     * @param       projectID An ArticactIdentifier object which will have the information to uniquely identify the
     *              client; At least one of project name or id should be not be null
     * @return      void
     * @throws      ProjectGoOnlineException for any exception that occurs
     */
    public void goOnline(SecurityContext securityContext, 
                         ArtifactIdentifier projectID) 
        throws ProjectGoOnlineException {
        
        logger.debug("PJCProjectServiceController", 
                     "goOnline(securityContext,projectID)", 
                     "Entering method");
        
        
        logger.debug("PJCProjectServiceController", 
                     "goOnline(securityContext,projectID)", 
                     "Exitting method");
        
    }
    
    /**
     * Make a project offline
     * @param       securityContext The security credentials of the user attempting this.
     * @param       projectID An ArticactIdentifier object which will have the information to uniquely identify the
     *              client; At least one of project name or id should be not be null
     * @return      void
     * @throws      ProjectGoOfflineException for any exception that occurs
     */
    public void goOffline(SecurityContext securityContext, 
                          ArtifactIdentifier projectID) 
        throws ProjectGoOfflineException {
        
        logger.debug("PJCProjectServiceController", 
                     "goOffline(securityContext,projectID)", 
                     "Entering method");
        
        
        logger.debug("PJCProjectServiceController", 
                     "goOffline(securityContext,projectID)", 
                     "Exitting method");
    }
    
    /**
     * Checks whether project is offline
     * @param       securityContext The security credentials of the user attempting this.
     * @param       projectID An ArticactIdentifier object which will have the information to uniquely identify the 
     * client; At least one of project name or id should be not be null
     * @return      currently always true
     * @throws      ProjectNotFoundException if a project with that id does not exist
     */
    public boolean isOffline(SecurityContext securityContext, 
                             ArtifactIdentifier projectID) 
        throws ProjectNotFoundException {

        logger.debug("PJCProjectServiceController", 
                     "isOffline(securityContext,projectID)", 
                     "Entering method");


        logger.debug("PJCProjectServiceController", 
                     "isOffline(securityContext,projectID)", 
                     "Exitting method");
        return true;

    }

    /**
     * Checks whether project is available
     * @param       securityContext The security credentials of the user attempting this.
     * @param       projectID An ArticactIdentifier object which will have the information to uniquely identify the 
     * client; At least one of project name or id should be not be null
     * @return      currently always 0
     * @throws      ProjectNotFoundException if a project with that id does not exist
     */
    public int isAvailable(SecurityContext securityContext, 
                             ArtifactIdentifier projectID) 
        throws ProjectNotFoundException {

        logger.debug("PJCProjectServiceController", 
                     "isAvailable(securityContext,projectID)", 
                     "Entering method");



        logger.debug("PJCProjectServiceController", 
                     "isAvailable(securityContext,projectID)", 
                     "Exitting method");
        return 0;

    }



    /**
     * To extract list of matching project clients for a user based on 
     * given criteria of name,role,status etc..--- 
     * @param       securityContext The security credentials of the user attempting this.
     * @param       filter A map which cannot be null and contains different criteria 
     * for different filters depending upon the implementation
     * @return      List of ISimpleArtifact objects
     * @throws      ProjectServiceControllerException - in case of any bad 
     * configurations or system related issues in finding projects
     */  
    public List findProjects(SecurityContext securityContext, 
                             Map filter) 
        throws ProjectServiceControllerException {
        
        logger.debug("PJCProjectServiceController", 
                     "findProjects(securityContext, filter)", 
                     "Entering method");
        
        String exMessage = "Unimplemented!";
        logger.debug("PJCProjectServiceController", 
                     "findProjects(securityContext, filter)", 
                     "Unimplemented");
        
        logger.debug("PJCProjectServiceController", 
                     "findProjects(securityContext, filter)", 
                     "Exitting method");
        logger.severe("PJCProjectServiceController", 
                      "findProjects(securityContext, filter)", 
                      "Unimplemented");
        throw new ProjectServiceControllerException(exMessage);
    }
    
    /**
     * To extract list of matching project clients for users base on name argument.
     * @param       securityContext The security credentials of the user attempting this.
     * @param       projectName name of the client(s) to look up
     * @return      List of ISimpleArtifact objects
     * @throws      ProjectServiceControllerException for any exception that occurs
     */
    public List findProjectsByName(SecurityContext securityContext, 
                                   String projectName) 
        throws ProjectServiceControllerException {
        
        logger.debug("PJCProjectServiceController", 
                     "findProjectsByName(securityContext,projectName)", 
                     "Entering method");
        
        String exMessage = "Not implemented";
        logger.severe("PJCProjectServiceController", 
                      "findProjectsByName(securityContext,projectName)", 
                      "Unimplemented");
        
        throw new ProjectServiceControllerException(exMessage);    
    }
    
    /**
     * To extract list of matching projects for user identified by memberID
     *
     * @param  securityContext The security credentials of the user attempting this.
     * @param  memberID An ArticactIdentifier object which will have the
     *              information to uniquely identify the client; At least one
     *              of project name or id should be not be null
     * @return List of ISimpleArtifact objects
     * @throws ProjectServiceControllerException for any exception that occurs
     */
    public List findProjectsByMemberID(SecurityContext securityContext, 
                                       ArtifactIdentifier memberID) 
        throws ProjectServiceControllerException {
        
        logger.debug("PJCProjectServiceController", 
                     "findProjectsByMemberID(securityContext,memberID)", 
                     "Entering method");
                
        String exMessage = "Not implemented";
        logger.debug("PJCProjectServiceController", 
                     "findProjectsByMemberID(securityContext,memberID)", 
                     "Exitting method");
        logger.severe("PJCProjectServiceController", 
                      "findProjectsByMemberID(securityContext,memberID)", 
                      "Unimplemented");
        
        throw new ProjectServiceControllerException(exMessage);   
    }
    
    /**
     * To extract list of matching projects for users base on org name argument
     * @param       securityContext The security credentials of the user attempting this.
     * @param       orgName name of the org
     * @return      List of ISimpleArtifact objects
     * @throws      ProjectServiceControllerException if findAllProjects() 
     *              throws an exception.
     */
    public List findProjectsByOrgName(SecurityContext securityContext, 
                                      String orgName) 
        throws ProjectServiceControllerException {
        
        logger.debug("PJCProjectServiceController", 
                     "findProjectsByOrgName(securityContext,orgName) ", 
                     "Entering method");
        logger.debug("PJCProjectServiceController", 
                     "findProjectsByOrgName(securityContext,orgName) ", 
                     "Exitting method");
        return findAllProjects(securityContext);
       
    }
    
    /**
     * To extract list of matching projects for users base on loginNane arguments
     * @param       securityContext The security credentials of the user attempting this.
     * @param       loginName login name of the user.
     * @return      List of ISimpleArtifact objects
     * @throws      ProjectServiceControllerException for any exception that occurs
     */
    public List findProjectsByLoginName(SecurityContext securityContext, 
                                        String loginName)
        throws ProjectServiceControllerException {
        
        logger.debug("PJCProjectServiceController", 
                     "findProjectsByLoginName(securityContext,loginName)", 
                     "Entering method");
        
        List projectArtifactList = null;
        
        try {
            AuthenticationManager authMgr = 
                SecurityServices.getInstance().getAuthenticationManager();
            SecurityContext loginSC = authMgr.getSecurityContext(loginName);
            projectArtifactList = PJCProjectDelegate.getInstance().
                findAllProjects(loginSC);
        } catch (Exception e) {
            logger.severe("PJCProjectServiceController", 
                          "findProjectsByLoginName(securityContext,loginName)",
                          "Exception occured while finding projects by " +
                          "login name. ERROR: " + e.getMessage());
            throw new ProjectServiceControllerException(e.getMessage());
        }
        logger.debug("PJCProjectServiceController", 
                     "findProjectsByLoginName(securityContext,loginName)", 
                     "Exitting method");
        
        return projectArtifactList;
    }
    
    /**
     * To return all the projects depending on the access control
     * @param       securityContext The security credentials of the user attempting this.
     * @return      List of ISimpleArtifact objects of the projects that are 
     *              accessible for that security context
     * @throws      ProjectServiceControllerException for any exception that occurs
     */
    public List findAllProjects(SecurityContext securityContext) 
        throws ProjectServiceControllerException {

        logger.debug("PJCProjectServiceController", 
                     "findAllProjects(securityContext)", 
                     "Entering method");

        List projectArtifactList = null;

        try {
            projectArtifactList = PJCProjectDelegate.getInstance().
                findAllProjects(securityContext);
        } catch (Exception e) {
            logger.severe("PJCProjectServiceController", 
                          "findAllProjects(securityContext)", 
                          "Exception occured while finding all the projects. " +
                          "ERROR: " + e.getMessage());
            throw new ProjectServiceControllerException(e.getMessage());
        }

        logger.debug("PJCProjectServiceController", 
                     "findAllProjects(securityContext)", 
                     "Exitting method");
        return projectArtifactList;
    }




    /**
     * Retrieves project client
     * @param       securityContext The security credentials of the user attempting this.
     * @param       projectID An ArticactIdentifier object which will have the information to uniquely identify the
     *              client; At least one of project name or id should be not be null
     * @return      ISimpleArtifact object of matching project
     * @throws      ProjectNotFoundException if no project matches or any exception occurs
     */
    public ISimpleArtifact getProject(SecurityContext securityContext, 
                                      ArtifactIdentifier projectID) 
        throws ProjectNotFoundException {
        
        logger.debug("PJCProjectServiceController", 
                     "getProject(securityContext,projectID)", 
                     "Entering method");
        
        ISimpleArtifact projectArtifact = null;
        
        try {
            projectArtifact = getProject(projectID);
        } catch (Exception e) {
            logger.severe("PJCProjectServiceController", 
                          "getProject(securityContext,projectID)", 
                          "Exception occured while getting a specified " +
                          "project. ERROR: " + e.getMessage());
            throw new ProjectNotFoundException(e.getMessage());
        }
        
        if(projectArtifact == null) {
            logger.severe("PJCProjectServiceController", 
                          "getProject(securityContext,projectID)", 
                          "Exception occured while getting a specified " +
                          "project. ERROR: Could not match the artifact " +
                          "identifier of the project.");
            throw new ProjectNotFoundException("Could not match the artifact " +
                                               "identifier of the project");
        }
        
        logger.debug("PJCProjectServiceController", 
                     "getProject(securityContext,projectID)", 
                     "Exitting method");
        
        return projectArtifact;
    }
    
    /**
     * Lookup of a project by PSID; not implemented.
     *
     * @param securityContext The security credentials of the user attempting this.
     * @param PSID
     * @return ISimpleArtifact
     * @throws ProjectNotFoundException always, as this is not implemented
     */
    public ISimpleArtifact getProjectByPSID(SecurityContext securityContext, 
                                            long PSID) 
        throws ProjectNotFoundException {
        
        logger.debug("PJCProjectServiceController", 
                     "getProjectByPSID(securityContext,PSID)", 
                     "Entering method");
        
        String exMessage = "Not implemented";
        
        logger.severe("PJCProjectServiceController", 
                      "getProjectByPSID(securityContext,PSID)", 
                      "Not implemented");
        throw new ProjectNotFoundException(exMessage);
    }
    
    /**
     * Updates a project 
     *
     * @param securityContext The security credentials of the user attempting this.
     * @param projectArtifact Data for the projecy in one single object; Must not be null
     *  This object should contain the key(ProjectKey),
     *                          the ProjectKey, the ID, 
     *                          and the timestamp attributes set
     *  The object must not be null
     *
     * @return void
     * @throws ProjectUpdateException when any exception occurs
     */
    public void updateProject(SecurityContext securityContext, 
                              ISimpleArtifact projectArtifact) 
        throws ProjectUpdateException {

        logger.debug("PJCProjectServiceController", 
                     "updateProject(securityContext,projectArtifact)", 
                     "Entering method");

        if ((projectArtifact != null) && (projectArtifact.getID() != null)) {
            // do the regular update
            PJCProjectDelegate.getInstance().updateProject(projectArtifact);

            try {
                if ("deleting".equals(String.valueOf(
                        projectArtifact.getAttribute(new Key("project_status"))))) {
                    artifactList.remove(projectArtifact);
                }
            } catch (Exception e) {
                logger.severe("PJCProjectServiceController", 
                              "updateProject(securityContext," +
                              "projectArtifact)", 
                              "Exception occured while updating the project. " +
                              "ERROR: " + e.getMessage());
                throw new ProjectUpdateException(e.getMessage());
            }
        } else {
            logger.severe("PJCProjectServiceController", 
                          "updateProject(securityContext,projectArtifact)", 
                          "Project cannot be null");
            throw new ProjectUpdateException("Project cannot be null.");
        }

        logger.debug("PJCProjectServiceController", 
                     "updateProject(securityContext,projectArtifact)", 
                     "Exitting method.");
    }
    
    /**
     * Find the members that have a particular project role. 
     *
     * @param       securityContext The security credentials of the user attempting this
     * @param       projectID An ArticactIdentifier object which will have the
     *              information to uniquely identify the project
     * @param       projectRole a ProjectRole constant member(s) to extract which have that role.
     * @return      List of account Ids (MemberIdentifier objects). 
     * The list will be empty if no members are found.
     * @throws      ProjectServiceControllerException
     */  
    public List findMembers(SecurityContext securityContext, 
                            ArtifactIdentifier projectID, 
                            ProjectRole projectRole)
        throws ProjectServiceControllerException {
        
        logger.debug("PJCProjectServiceController", 
                     "findMembers(securityContext,projectID,projectRole)", 
                     "Entering method");

        List members = new ArrayList();
        
        try {
            List memlist = null;
            if (projectRole.equals(ProjectRole.PROJECT_MEMBER)) {
                memlist = securityContext.getAccessControlManager().
                    getPrincipalList(new ResourceKey(projectID.getResourceID()), 
                                     SecurityServices.getInstance().getPJCUserGroup().getKey());
            } else if (projectRole.equals(ProjectRole.PROJECT_LEADER)) {
                memlist = securityContext.getAccessControlManager().
                    getPrincipalList(new ResourceKey(projectID.getResourceID()), 
                                     SecurityServices.getInstance().getPJCUserGroup().getKey());                
            }
            
            if (memlist != null) {
                Iterator ior = memlist.iterator();
                while (ior.hasNext()) {
                    CataPrincipal principal = (CataPrincipal)ior.next();
                    MemberIdentifier memId = new 
                        MemberIdentifier(principal.getPersonKey().getId());
                    if (projectRole.equals(ProjectRole.PROJECT_LEADER) &&
                        !_isProjectLeader(securityContext, projectID, memId)) {
                        continue;
                    }
                    members.add(memId);
                }
            }
        } catch (Exception e) {
            logger.severe("PJCProjectServiceController", 
                          "findMembers(securityContext,projectID," +
                          "projectRole)", 
                          "Exception occured while finding members of the " +
                          "project. ERROR: " + e.getMessage());
            throw new ProjectServiceControllerException(e.getMessage());
        }
        
        logger.debug("PJCProjectServiceController", 
                     "findMembers(securityContext,projectID,projectRole)", 
                     "Exitting method. ");
        return members;
    }
    
    /**
     * To extract a list of SupportedProjectRoles
     *
     * @throws ProjectServiceControllerException for any exception that occurs
     * @return List of Project Roles; currently always null
     */

    public List getSupportedRoles() throws ProjectServiceControllerException {

        logger.debug("PJCProjectServiceController", 
                     "getSupportedRoles()", 
                     "Entering method. ");
        List roles = null;
        logger.debug("PJCProjectServiceController", 
                     "getSupportedRoles()", 
                     "Exitting method. ");
        return roles;
    }
    
    /**
     * To extract list of SupportedProjectRoles granted to a user under a particular project!
     * <p>This method returns the SupportedProjectRoles that the member has on 
     * the particular project
     *
     * @param       securityContext The security credentials of the user attempting this.
     * @param       projectID artifact identifier for a project
     * @param       memberID artifact identifier identifying an individual
     * @return      A list containing the roles this user member has within the project.
     * See the enttries of List should be of ProjectRole types 
     * @throws      ProjectServiceControllerException if the underlying implemented 
     * controller does not(or is not readable  by this controller) 
     */  
    public List findRolesOfMember(SecurityContext securityContext, 
                                  ArtifactIdentifier projectID, 
                                  ArtifactIdentifier memberID)
        throws ProjectServiceControllerException {


        logger.debug("PJCProjectServiceController", 
                     "findRolesOfMember(securityContext,projectID,memberID)", 
                     "Entering method. ");
        
        List memberRoles = new ArrayList();
        
        if (_isProjectLeader(securityContext, projectID, memberID)) {
            memberRoles.add(ProjectRole.PROJECT_LEADER);
        }
        else if (_isProjectMember(securityContext, projectID, memberID)) {
            memberRoles.add(ProjectRole.PROJECT_MEMBER);
        }
        
        logger.debug("PJCProjectServiceController", 
                     "findRolesOfMember(securityContext,projectID,memberID)", 
                     "Exitting method.");
        return memberRoles;
    }
    
    /**
     * To check whether the user has permission to create new projects
     * @param       securityContext The security credentials of the user attempting this.
     * @return      true if user can create, false if not
     * @throws      ProjectServiceControllerException for any exception that occurs
     */  
    public boolean canCreateProject(SecurityContext securityContext) 
        throws ProjectServiceControllerException {
        
        logger.debug("PJCProjectServiceController", 
                     "canCreateProject(SecurityContext securityContext) ", 
                     "Entering method.");
        
        // only the members of the PJC administrator group may create projects
        boolean permitted = false;
        
        try {
            permitted = securityContext.getAuthorizationManager().
                isPrincipalInGroup(securityContext.getPrincipal().getPersonKey(), 
                                   SecurityServices.getInstance().getPJCOrgAdminGroup().getKey());
        } catch (Exception e) {
            logger.severe("PJCProjectServiceController", 
                          "canCreateProject(SecurityContext securityContext) ", 
                          "Exception occured while checking the privilege to " +
                          "create projects. ERROR: " + e.getMessage());
            throw new ProjectServiceControllerException(e.getMessage());
        }
        
        logger.debug("PJCProjectServiceController", 
                     "canCreateProject(SecurityContext securityContext) ", 
                     "Exitting method.");
        return permitted;
    }
    
    /*
     * Create a singleton Service Controller.
     */
    private PJCProjectServiceController() {
        logger.debug("PJCProjectServiceController", 
                     "init()", 
                     "Entering method.");
        try {
            // make sure all global materials is initialized
            SecurityServices.getInstance();
            
            // now initialize our cache
            artifactList = PJCProjectDelegate.getInstance().loadAllProjects();
        } catch(Exception e) {
            logger.severe("PJCProjectServiceController", 
                          "init()", 
                          "Exception occured while instantiating the pjc " +
                          "service controller. ERROR: " + e.getMessage());
        }
        logger.debug("PJCProjectServiceController", 
                     "init()", 
                     "Exitting method.");
    }

    public static IProjectServiceController getInstance() {
        logger.debug("PJCProjectServiceController", 
                     "getInstance()", 
                     "Entering method.");
        
        if (singleton == null) {
            synchronized(cachedClass == null ? cachedClass = 
                         classForName("com.bravoria.pjc.project.PJCProjectServiceController") : 
                         cachedClass) {
                if (singleton == null) {
                    singleton = new PJCProjectServiceController();
                }
            }
        }
        
        logger.debug("PJCProjectServiceController", 
                     "getInstance()", 
                     "Exitting method.");
        
        return singleton;
        
    }
    
    
    /***************************************************************
     *            IMPLEMENTATION SPECIFIC FUNCTIONS                * 
     ***************************************************************/
    
    /* 
     * Find the project for a given project Id in the cached artifactList.
     * Throws ProjectNotFoundException if no match is found.
     */
    protected ISimpleArtifact getProject(ArtifactIdentifier projectID) 
        throws ProjectNotFoundException {
        
        logger.debug("PJCProjectServiceController", 
                     "getProject(ArtifactIdentifier projectID)", 
                     "Entering method.");
        
        ISimpleArtifact projectArtifact = null;
        
        try {
            if (artifactList != null) {
                Iterator ior = artifactList.iterator();
                while (ior.hasNext()) {
                    projectArtifact = (ISimpleArtifact)ior.next();
                    if (projectArtifact.getID().getResourceID().intValue() ==
                        projectID.getResourceID().intValue()) {
                        break;
                    }
                    projectArtifact = null;
                }
            } else {
                PJCProjectDelegate.getInstance().getProject(projectID);
            }
        } catch(Exception e) {
            logger.severe("PJCProjectServiceController", 
                          "getProject(ArtifactIdentifier projectID)", 
                          "Exception occured while getting a project. " + 
                          "ERROR:" + e.getMessage());
            throw new ProjectNotFoundException(e.getMessage());
        }
        
        if (projectArtifact == null) {
            logger.severe("PJCProjectServiceController", 
                          "getProject(ArtifactIdentifier projectID)", 
                          "Could not match the artifact identifier of the " +
                          "project");
            throw new ProjectNotFoundException("Could not match the artifact " +
                                               "identifier of the project");
        }
        
        logger.debug("PJCProjectServiceController", 
                     "getProject(ArtifactIdentifier projectID)", 
                     "Exitting method.");
        
        return projectArtifact;
    }
    
    public static void main (String[] args) {
        try {
            IProjectServiceController psc = PJCProjectServiceControllerLocator.
                getInstance();
            
            AuthenticationManager authMgr = 
                SecurityServices.getInstance().getAuthenticationManager();
            SecurityContext sc = authMgr.getSecurityContext("demo_user");
        
            ISimpleArtifact projectArtifact = new GroupArtifact();
            projectArtifact.setID(new SimpleArtifactIdentifier(new BigDecimal(
                "5014"), "", ""));
            projectArtifact.setAttribute(new Key("project_name"), "PJCUpd8");
            projectArtifact.setAttribute(new Key("project_description"), 
                                         "New Project for PJC8");
            projectArtifact.setAttribute(new Key("system_resource_id"), 
                                         "dbid1");
            
            psc.updateProject(sc, projectArtifact);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
    
    
    /**
     * To find whether a given user belongs to a given Project 
     *
     * @param login login of the person in context
     * @param projectID An ArticactIdentifier object which will have the information to uniquely identify the 
     * client; At least one of project name or id should be not be null
     * @return currently always false
     */
    protected boolean userBelongsToProject(String login, 
                                           ArtifactIdentifier projectID) {
        
        logger.debug("PJCProjectServiceController", 
                     "userBelongsToProject(String login," +
                     "ArtifactIdentifier projectID)", 
                     "Entering method.");
        
        logger.debug("PJCProjectServiceController", 
                     "userBelongsToProject(String login,ArtifactIdentifier " +
                     "projectID)", 
                     "Exitting method.");
        
        return false;
    }
    
    /**
     * Number of active projects in the given org; currently always 0.
     */
    public int numberOfActiveProjectsInOrg(SecurityContext sc, String s) {
        logger.debug("PJCProjectServiceController", 
                     "numberOfActiveProjectsInOrg" +
                     "(SecurityContext sc, java.lang.String s)", 
                     "Entering method.");

        logger.debug("PJCProjectServiceController", 
                     "numberOfActiveProjectsInOrg" +
                     "(SecurityContext sc, java.lang.String s)", 
                     "Entering method.");

        return 0;
    }

    
    /**
     * Project resource usage of the given org; currently always 0.
     */
    public int projectResourceUsageByOrg(SecurityContext sc, String s) {
        logger.debug("PJCProjectServiceController", 
                     "projectResourceUsageByOrg" +
                     "(SecurityContext sc, java.lang.String s)", 
                     "Entering method.");
        logger.debug("PJCProjectServiceController", 
                     "projectResourceUsageByOrg" +
                     "(SecurityContext sc, java.lang.String s)", 
                     "Exitting method.");
        return 0;
    }
    
    /**
     * To find whether a given user has project leader as a role in a given 
     * Project
     *
     * @param securityContext The security credentials of the user attempting this.
     * @param projectID An ArticactIdentifier object which will have the information to uniquely identify the 
     * client; At least one of project name or id should be not be null
     * @param memberID artifact identifier identifying the member
     * @return true if the member is in the PJC administrator group
     */
    protected boolean _isProjectLeader(SecurityContext securityContext, 
                                       ArtifactIdentifier projectID, 
                                       ArtifactIdentifier memberID) {
        logger.debug("PJCProjectServiceController", 
                     "_isProjectLeader(SecurityContext securityContext, " +
                     "ArtifactIdentifier projectID, ArtifactIdentifier " +
                     "memberID)", 
                     "Entering method.");
        
        boolean isProjectLeader = false;
        
        try {
            isProjectLeader = securityContext.getAuthorizationManager().
                isPrincipalInGroup(new PersonKey(memberID.getResourceID()), 
                                   SecurityServices.getInstance().getPJCOrgAdminGroup().getKey());
        } catch (Exception e) {
            logger.severe("PJCProjectServiceController", 
                          "_isProjectLeader(SecurityContext securityContext, " +
                          "ArtifactIdentifier projectID, ArtifactIdentifier " +
                          "memberID)", 
                          "Exception occured while verifying the project " +
                          "leader. ERROR: " + e.getMessage());
        }
        
        logger.debug("PJCProjectServiceController", 
                     "_isProjectLeader(SecurityContext securityContext, " +
                     "ArtifactIdentifier projectID, ArtifactIdentifier " +
                     "memberID)", 
                     "Exitting method.");
        return isProjectLeader;
    }
    
    /**
     * To find whether a given user has project member as a role in a given 
     * Project
     *
     * @param securityContext The security credentials of the user attempting this.
     * @param projectID An ArticactIdentifier object which will have the information to uniquely identify the 
     * client; At least one of project name or id should be not be null
     * @param memberID artifact identifier identifying the member
     * @return true if the member has project member access
     */
    protected boolean _isProjectMember(SecurityContext securityContext, 
                                       ArtifactIdentifier projectID, 
                                       ArtifactIdentifier memberID) {
        logger.debug("PJCProjectServiceController", 
                     "_isProjectMember(SecurityContext securityContext, " +
                     "ArtifactIdentifier projectID, ArtifactIdentifier " +
                     "memberID)", 
                     "Entering method.");
        logger.debug("PJCProjectServiceController", 
                     "_isProjectMember(SecurityContext securityContext, " +
                     "ArtifactIdentifier projectID, ArtifactIdentifier " +
                     "memberID)", 
                     "Exitting method.");
        
        boolean isProjectMember = SecurityServices.getInstance().userHasProjectMemberAccess(securityContext,
                                                                                            projectID.getResourceID(), 
                                                                                            memberID.getResourceID());
        
        if (isProjectMember) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolves a class by name; a missing class is reported as
     * NoClassDefFoundError.
     *
     * @param           className        The name of the class to resolve
     * @return          Class            The class fetched from the class loader
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


	static Class cachedClass;
}
