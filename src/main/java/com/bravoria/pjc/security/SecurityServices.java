package com.bravoria.pjc.security;

import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthenticationManager;
import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.Group;
import com.ellavia.memsvc.GroupKey;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.OrganizationKey;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.Resource;
import com.ellavia.memsvc.ResourceKey;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memsvc.UserSession;
import com.bravoria.logging.Logger;
import com.bravoria.ssm.ISession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * SecurityServices is a singleton class that initializes various items that
 * will be used later for security related activities throughout the J2EE
 * components. This includes the following objects instantiated:
 * 
 * AuthenticationManager,
 * AccessControlManager, 
 * org key
 * 2 groups reused often
 * Root resource key 
 * The pjc org key
 * 
 */
public class SecurityServices
{
    //fields
    private static SecurityServices singleton = null;
    public static Logger logger = Logger.getLogger("ProjectConsole");
    private AuthenticationManager authMgr = null;
    
    //Static Globals _ public constants and embedded row keys
    public static final String PJC_ORG_NAME = "PJC",
                                PJC_ORG_KEY = "2";
    public static final String PJC_PROJECT_ROOT_RESOURCE_TYPE = "PROJECT_ROOT", 
                                PJC_PROJECT_ROOT_RESOURCE_KEY = "4", 
                                PJC_ROOT_RESOURCE_KEY = "1",
                                PJC_USER_GROUP_KEY = "6",
                                PJC_ORG_ADMIN_GROUP_KEY = "5",
                                EVERYONE_GROUP_NAME = "Everyone",
                                ADMIN_GROUP_NAME = "Administrator";
                                
    
    //objects
    private Group pjcUserGroup = null,
                    pjcOrgAdminGroup = null;    
    private Resource rootResource = null,
                    projectRootResource = null;
    private OrganizationKey pjcOrgKey = null;
    private UserManager userManager = null;

    /**
     * The constructor 
     * Initializes the services; failures are logged and rethrown.
     * @see init();
     */
    private SecurityServices()
    {
        logger.debug("SecurityServices", "SecurityServices()", "Entering method");
       
        try
        {
            // Any failure inside init is logged and rethrown, so no partly built instance is kept
            // and the next call to getInstance tries again.
            init();
        }
        catch (Exception e)
        {
            logger.severe("SecurityServices", "SecurityServices()", "Exception occured in the constructor of SecurityServices. ERROR: " + e.getMessage());
            throw new RuntimeException(e);
        }
       
        logger.debug("SecurityServices", "SecurityServices()", "Entering method");
    }

    /**
     * This method returns a List of all project id's for which the given
     * SecurityContext can read a project resource.
     *
     * @param           SecurityContext sc
     * @return          List Id Numbers for projects to which sc has read acc
     * @throws CataSecurityException
     */
    public List getAllProjects(SecurityContext sc) throws CataSecurityException
    {
       logger.debug("SecurityServices", "getAllProjects(SecurityContext sc)", "Entering method");
       List projects = new ArrayList();
       Enumeration rscList = null;
       try
       {
           //retrieves only the project resources organized under the project root resource
           AccessControlManager accMgr = sc.getAccessControlManager();
   
           
           //get the project root resources
           rscList = accMgr.getResourceList(getProjectRootResource().getKey(), sc.getPrincipal().getPersonKey(), "project");
           // An empty result returns the new empty list rather than null, so callers can iterate
           // without a check.
           if(!rscList.hasMoreElements())
           {
               logger.debug("SecurityServices", "getAllProjects(SecurityContext sc)", "Could not get any project resources from the security database.");
               return projects;
           }

           while(rscList.hasMoreElements())
           {
               Resource rsc = (Resource)rscList.nextElement();
               // Only the resource ids are collected, in enumeration order, so duplicates from the
               // store would be kept.
               projects.add(rsc.getKey().getId());
           }
       }
       catch(CataSecurityException e)
       {
           logger.severe("SecurityServices", "getAllProjects(SecurityContext sc)", "Exception occured while getting the project resources from security database. ERROR: " + e.getMessage());
           // The exception is logged and rethrown unchanged, so callers see the original security
           // exception.
           throw e;
       }

       logger.debug("SecurityServices", "getAllProjects(SecurityContext sc)", "Exitting method");
       return projects;
    }
    
    /**
     * This method gets the AuthenticationManager object after its creation in
     * the init method.
     * @see init()
     *
     * @return          Returns AuthenticationManager object being managed.
     */
    public AuthenticationManager getAuthenticationManager()
    {
        logger.debug("SecurityServices", "getAuthenticationManager()", "Entering method");
        logger.debug("SecurityServices", "getAuthenticationManager()", "Exitting method");
        return authMgr;
        
    }
    /**
     * This method initializes the SecurityServices and returns the object of
     * the same.
     * @see init()
     *
     * @return          SecurityServices
     */
    public static com.bravoria.pjc.security.SecurityServices getInstance()
    {
        
        logger.debug("SecurityServices", "getInstance()", "Entering method");
        
        if (singleton == null)
        {
            // Creation is serialized on the class object, and the second null check stops two
            // threads that both passed the first check from each building an instance.
            synchronized (SecurityServices.class)
            {
                if (singleton == null)
                {
                     logger.debug("SecurityServices", "getInstance()", "Creating a new instance...");
                    singleton = new SecurityServices();
                }
            }
        }
       
        logger.debug("SecurityServices", "getInstance()", "Exitting method");
        return singleton;
    }
    
    /**
     * This method returns the PJC user group which contains each memeber.
     * 
     *
     * @return          Group which contains all the PJC members.
     */
    public Group getPJCUserGroup()
    {
        logger.debug("SecurityServices", "getPJCUserGroup()", "Entering method");
        
        logger.debug("SecurityServices", "getPJCUserGroup()", "Exitting method");
        return pjcUserGroup;
    }
    
    /**
     * This method returns the PJC Administrator group, which will contain each
     * administrative PJC user
     *
     * @return          Group which contains each administrative PJC user.
     */
    public Group getPJCOrgAdminGroup()
    {
        logger.debug("SecurityServices", "getPJCOrgAdminGroup()", "Entering method");
        
        logger.debug("SecurityServices", "getPJCOrgAdminGroup()", "Exitting method");
        return pjcOrgAdminGroup;
    }
    
    /**
     * This method retrieves the CataPrincipal object for the logged in user
     * from the session created at login time.
     *
     * @param           session         Object to contain
     * @return          CataPrincipal   Object representation of the principal
     */
    public static CataPrincipal getPrincipal(ISession session)
    {
        logger.debug("SecurityServices", "getPrincipal(ISession session)", "Entering method");
        SecurityContext sc = session.getSecurityContext();
        logger.debug("SecurityServices", "getPrincipal(ISession session)", "Exitting method");
        return sc.getPrincipal();
    }
    
    /**
     * This method returns the rootResource managed by the SecurityServices
     * class.
     *
     * @return          Returns the pjc root resource.
     */
    public Resource getRootResource()
    {
        logger.debug("SecurityServices", "getRootResource()", "Entering method");
        logger.debug("SecurityServices", "getRootResource()", "Exitting method");
        return rootResource;
    }
    
    /**
     * This method returns the pjc project root resource.
     *
     * @return          Resource for the project root.
     */
    public Resource getProjectRootResource()
    {
        logger.debug("SecurityServices", "getProjectRootResource()", "Entering method");
        logger.debug("SecurityServices", "getProjectRootResource()", "Exitting method");
        return projectRootResource;
    }
    
    /**
     * This method initializes the authenticator for the application.
     * It instantiates the AuthenticationManager to check for the authenticity
     * of the logged in user and it instantiates the AccessControlManager to 
     * check the access privileges for any user object.
     * It also instantiates the root resource of the PJC and other groups reused
     * often.
     * @see getPrincipal(ISession session)
     *
     * @throws Exception
     *
     * @return          boolean
     */
    public boolean init() throws Exception
    {
        logger.debug("SecurityServices", "init", "Entering method.");
            
            //instantiate the MembershipFacotry 
            logger.debug("SecurityServices", "init", "Instantiating MembershipServicesFactory...");
            MembershipServicesFactory fact = MembershipServicesFactory.getInstance();
            
            logger.debug("SecurityServices", "init", "getting auth mgr...");
            // The authentication manager must come first, because its user session is what the
            // access control manager and the user manager are built from.
            authMgr = fact.getAuthenticationManager("catasec");
            AccessControlManager accMgr = fact.getAccessControlManager(authMgr.getUserSession());
            UserSession userSession = authMgr.getUserSession();
   
            userManager = fact.getUserManager(userSession);
            
            try
            {
                logger.debug("SecurityServices", "init", "getting root resource...");
                // The root, project root, organization and group objects are built from the fixed
                // row keys declared as constants, so they must match the rows already present in
                // the security store.
                rootResource = new Resource(new ResourceKey(new BigDecimal(PJC_ROOT_RESOURCE_KEY)));
            
                logger.debug("SecurityServices", "init", "getting project root resources...");
                projectRootResource = new Resource(new ResourceKey(new BigDecimal(PJC_PROJECT_ROOT_RESOURCE_KEY)));
            
                logger.debug("SecurityServices", "init", "getting the pjc organization...");
                pjcOrgKey = new OrganizationKey(new BigDecimal(PJC_ORG_KEY));
            
                logger.debug("SecurityServices", "init", "getting the Everyone group...");
                // Only the two group lookups call the access control manager here. The resources
                // and the org key are constructed locally, without a round trip to the store.
                GroupKey pjcUserKey = new GroupKey(new BigDecimal(PJC_USER_GROUP_KEY));
                pjcUserGroup = accMgr.getGroup(pjcUserKey);
            
                logger.debug("SecurityServices", "init", "getting the Administrator group...");
                GroupKey orgAdminKey = new GroupKey(new BigDecimal(PJC_ORG_ADMIN_GROUP_KEY));
                pjcOrgAdminGroup = accMgr.getGroup(orgAdminKey);
            }
            catch(CataSecurityException cse)
            {
                logger.severe("SecurityServices", "init", "Exception occured in the init method. ERROR: " + cse.getMessage());
                // The exception is rethrown after logging, so the constructor fails and no
                // singleton with groups not yet fetched is kept.
                throw cse;
            }
            
        logger.debug("SecurityServices", "init", "Exiting method.");
        
        // This returns true whenever it completes. Every failure surfaces as an exception, never
        // as false.
        return true;
    }
    
    /**
     * This method used to add a member to Project Members group.
     * 
     * This method is used to add a user to the global 'Everyone Group' of PJC.
     *
     * @param           memberIdentifier        BigDecimal id of the person
     * @param           acmMgr                  Used to add a principal to a Group
     * @return          boolean                 true if successful, false otherwise
     */
    public static boolean addPrincipalToPM(BigDecimal memberIdentifier, AccessControlManager acmMgr)
    {
        logger.debug("SecurityServices", "addPrincipalToPM(BigDecimal memberIdentifier, AccessControlManager acmMgr)", "Entering method.");
        
       try
       {
            // This always targets the PJC user group row, whatever group the caller has in mind.
            acmMgr.addPrincipalToGroup(new GroupKey(new BigDecimal(PJC_USER_GROUP_KEY)), new PersonKey(memberIdentifier));
       }
       catch(Exception e)
       {
            logger.severe("SecurityServices", "addPrincipalToPM(BigDecimal memberIdentifier, AccessControlManager acmMgr)", "Entering method.");
           return false;
       }
        
        logger.debug("SecurityServices", "addPrincipalToPM(BigDecimal memberIdentifier, AccessControlManager acmMgr)", "Exitting method.");
       return true;
    }
    
    /**
     * This method retrieves a list of all groups in the project console.
     * @see getAccessControlManager(CataPrincipal aPrincipal)
     *
     * @throws Exception
     *
     * @return          ArrayList
     */
    public ArrayList getGroupList() throws Exception
    {
        logger.debug("SecurityServices", "getGroupList()", "Entering method.");
        ArrayList groups = new ArrayList();
        
        try
        {
            // Group and principal listings run as the admin principal rather than the caller, so
            // the result does not depend on the caller's own rights.
            AccessControlManager aclMgr = getAccessControlManager(getWebsecCataPrincipal());
            // Listing is scoped to the PJC organization key set in init; if init failed, that key
            // is null.
            Enumeration groupList = aclMgr.getGroupList(getPJCOrgKey());
            while(groupList.hasMoreElements())
            {
                Group grp = (Group)groupList.nextElement();
                groups.add(grp);
            }
        }
        catch(Exception e)
        {
            logger.severe("SecurityServices", "getGroupList()", "Exception occured while getting the group list. ERROR:" + e.getMessage()); 
            throw e;
        }
        
        logger.debug("SecurityServices", "getGroupList()", "Exitting method.");
        return groups;
    }
    
    /**
     * The principal lists contain a list of CataPrincipals who's login are
     * available in the pjc organization. Hence this method requires a PJC
     * cataprincipal and returns him the list of principals PJC.
     *
     * @throws Exception
     *
     * @return          ArrayList
     */
    public ArrayList getPrincipalList() throws Exception
    {
        logger.debug("SecurityServices", "getPrincipalList()", "Entering method.");
        ArrayList users = new ArrayList();
        
        try
        {
            AccessControlManager aclMgr = getAccessControlManager(getWebsecCataPrincipal());
            Enumeration principalList = aclMgr.getPrincipalList(getPJCOrgKey());
            while(principalList.hasMoreElements())
            {
                CataPrincipal user = (CataPrincipal)principalList.nextElement();
                users.add(user);
            }
        }
        catch(Exception e)
        {
            logger.severe("SecurityServices", "getPrincipalList()", "Exception occured while getting the user list. ERROR:" + e.getMessage()); 
            throw e;
        }
        
        logger.debug("SecurityServices", "getPrincipalList()", "Exitting method.");
        return users;
    }
    
    /**
     * This method retrieves a list of all groups on a specific resource id.
     * @see getAccessControlManager(CataPrincipal aPrincipal)
     *
     * @param           resourceId      id of objec in db for which group needs
     *                                  to be retrieved.
     * @throws Exception
     *
     * @return          ArrayList
     */
    public ArrayList getGroupList(BigDecimal resourceId) throws Exception
    {
        logger.debug("SecurityServices", "getGroupList(BigDecimal resourceId)", "Entering method.");
        ArrayList groupList = new ArrayList();
        logger.debug("SecurityServices", "getGroupList(BigDecimal resourceId)", "Getting groups for resourceid " + resourceId);
        
        try
        {
            AccessControlManager aclMgr = getAccessControlManager(getWebsecCataPrincipal());
            // This overload asks the manager for a List, not an Enumeration. A null result is
            // treated the same as an empty one.
            List groups = aclMgr.getGroupList(new ResourceKey(resourceId));
            if(groups != null)
            {
                Iterator ior = groups.iterator();
                while(ior.hasNext())
                {
                Group grp = (Group)ior.next();
                groupList.add(grp);
                }
            }
            else
            {
                logger.debug("SecurityServices", "getGroupList(BigDecimal resourceId)", "group list is null.");
            }
        }
        catch(Exception e)
        {
            logger.severe("SecurityServices", "getGroupList(BigDecimal resourceId)", "Exception occured while getting the group list for a resource id. ERROR: " + e.getMessage()); 
            throw e;
        }
        
        logger.debug("SecurityServices", "getGroupList(BigDecimal resourceId)", "Exitting method.");
        return groupList;
    }
    
    /**
     * Retrieves the principals of the PJC user group on a specific resource id.
     * 
     * @param           resourceId      id of the resource
     * @throws Exception
     *
     * @return          ArrayList
     */
    public ArrayList getPrincipalList(BigDecimal resourceId) throws Exception
    {
        logger.debug("SecurityServices", "getPrincipalList(BigDecimal resourceId)", "Entering method.");
        ArrayList userList = new ArrayList();
        
        try
        {
            logger.debug("SecurityServices", "getPrincipalList(BigDecimal resourceId)", "Getting users for resourceid " + resourceId);
            AccessControlManager aclMgr = getAccessControlManager(getWebsecCataPrincipal());
            // Principals are filtered to the PJC user group on the given resource, so this needs
            // pjcUserGroup to have been loaded by init.
            List users = aclMgr.getPrincipalList(new ResourceKey(resourceId), getPJCUserGroup().getKey());
            // A null list leads to an empty result and a debug log, not an exception.
            if(users != null)
            {
               Iterator ior = users.iterator();
               while(ior.hasNext())
               {
                   CataPrincipal user = (CataPrincipal)ior.next();
                   userList.add(user);
               }
            }
            else
            {
                logger.debug("SecurityServices", "getPrincipalList(BigDecimal resourceId)", "User list is null.");
            }
        }
        catch(Exception e)
        {
            logger.severe("SecurityServices", "getGroupList(BigDecimal resourceId)", "Exception occured while getting the group list for a resource id. ERROR: " + e.getMessage()); 
            throw e;
        }
        
        logger.debug("SecurityServices", "getPrincipalList(BigDecimal resourceId)", "Exitting method.");
        return userList;
    }
    
    /**
     * This method adds a person to a resource through the PJC user group,
     * with "crud" access in the "active" state.
     *
     * @param           memberIdentifier        BigDecimal id of the person
     * @param           rscKey                  key of the resource
     * @param           acmMgr                  Used to add a principal to a resource
     * @return          boolean                 true if successful, false otherwise
     */
    public static boolean addPrincipalToResource(BigDecimal memberIdentifier, ResourceKey rscKey, AccessControlManager acmMgr)
    {
        logger.debug("SecurityServices", "addPrincipalToResource(BigDecimal memberIdentifier, ResourceKey rscKey, AccessControlManager acmMgr)", "Entering method.");
        
       try
       {
            // Membership on the resource is granted through the PJC user group with "crud" rights
            // and an "active" state. The trailing 0 is passed through unchanged to the manager.
            acmMgr.addPrincipalToResource(rscKey, new PersonKey(memberIdentifier),new GroupKey(new BigDecimal(PJC_USER_GROUP_KEY)), "crud", "active", 0);
       }
       catch(Exception e)
       {
            logger.severe("SecurityServices", "addPrincipalToResource(BigDecimal memberIdentifier, ResourceKey rscKey, AccessControlManager acmMgr)", "Exception occured while adding principal to a resource. ERROR:" + e.getMessage());
           return false;
       }
        
        logger.debug("SecurityServices", "addPrincipalToResource(BigDecimal memberIdentifier, ResourceKey rscKey, AccessControlManager acmMgr)", "Exitting method.");
       return true;
    }
    
    /**
     * AccessControlManager must be accessed via the SecurityContext object. If
     * you want to perform a security operation on behalf of another user, you
     * must get that users SecurityContext and use it in your AccessControlManager
     * reference (after retrieval from the SecurityContext).  Hence this method
     * gives the requested manager based on the CataPrincipal.
     * 
     *
     * @param           aPrincipal              principal for which this is required
     * @throws Exception
     *
     * @return          AccessControlManager
     */
    public AccessControlManager getAccessControlManager(CataPrincipal aPrincipal) throws Exception
    {
        logger.debug("SecurityServices", "getAccessControlManager(CataPrincipal aPrincipal)", "Entering method.");
        AccessControlManager acm = null;
        
        if(aPrincipal == null)
            logger.severe("SecurityServices", "getAccessControlManager(CataPrincipal aPrincipal)", "Principal cannot be null.");
        
        try
        {
            // The security context is resolved from the principal's login, so two principals with
            // the same login get the same manager.
            SecurityContext sc = authMgr.getSecurityContext(aPrincipal.getLogin());
            if(sc == null)
                logger.severe("SecurityServices", "getAccessControlManager(CataPrincipal aPrincipal)", "Could not get the security context for the user, " + aPrincipal.getLogin());
            acm = sc.getAccessControlManager();
        }
        catch(Exception e)
        {
            logger.severe("SecurityServices", "getAccessControlManager(CataPrincipal aPrincipal)", "Exception occured while getting accesscontrolamanger for a principal. ERROR:" + e.getMessage());
            throw e;
        }
        
        logger.debug("SecurityServices", "getAccessControlManager(CataPrincipal aPrincipal)", "Exitting method.");
        return acm;
    }
    
    /**
     * This method will return the CataPrincipal of the user given his login id.
     *
     * @param           user            String login id
     * @return          CataPrincipal   Object of the user.
     */
    public CataPrincipal getCataPrincipal(String user) throws Exception
    {
        logger.debug("SecurityServices", "getCataPrincipal(String user)", "Entering method.");
        
        if(user == null)
        {
            logger.severe("SecurityServices", "getCataPrincipal(String user)", "User cannot be null.");
            return null;
        }
        // Leading and trailing blanks are trimmed before lookup, so " bob " and "bob" resolve to
        // the same context.
        user = user.trim();
        CataPrincipal returnCataPrincipal = null;
        
        try
        {
            SecurityContext sc = authMgr.getSecurityContext(user);
            // A missing context returns null, but a context with a null principal throws. Callers
            // must handle both outcomes.
            if(sc == null)
            {
                logger.severe("SecurityServices", "getCataPrincipal(String user)", "User does not have a valid security context.");
                return null;
            }
            returnCataPrincipal = sc.getPrincipal();
        
            if(returnCataPrincipal == null)
            {
                logger.severe("SecurityServices", "getCataPrincipal(String user)", "Session returned a null principal.");
                throw new Exception("CataPrincipal is null");
            }
        }
        catch(Exception e)
        {
            logger.severe("SecurityServices", "getCataPrincipal(String user)", "Exception occured while getting a pricipal from a login name. ERROR:" + e.getMessage());
            throw e;
        }
        
        logger.debug("SecurityServices", "getCataPrincipal(String user)", "Exitting method.");
        return returnCataPrincipal;
    }
    
    /**
     * This method returns the PJC org identifier.
     *
     * @return          OrganizationKey
     */
    public OrganizationKey getPJCOrgKey()
    {
        logger.debug("SecurityServices", "getPJCOrgKey()", "Entering method.");
        logger.debug("SecurityServices", "getPJCOrgKey()", "Exitting method.");
        return pjcOrgKey;
    }
    
    /**
     * This method is used to get the userManager object. This returns the user
     * manager instantiated while initializing the SecurityServices.
     *
     * @return          UserManager
     */
    public UserManager getUserManager()
    {
        logger.debug("SecurityServices", "getUserManager()", "Entering method.");
        logger.debug("SecurityServices", "getUserManager()", "Exitting method.");
        return userManager;
    }
    
    /**
     * This method returns the principal of the admin user, taken from the
     * security context of the login admin.
     *
     * @throws Exception
     *
     * @return          CataPrincipal admin
     */
    public CataPrincipal getWebsecCataPrincipal() throws Exception
    {
        logger.debug("SecurityServices", "getWebsecCataPrincipal()", "Entering method.");
        // The principal is always resolved by the fixed login "admin".
        String aUserName = "admin";
        CataPrincipal returnCataPrincipal = null;
        
        //get the principal of the admin user
        try
        {
            SecurityContext sc = authMgr.getSecurityContext(aUserName);
            if(sc == null)
                logger.severe("SecurityServices", "getWebsecCataPrincipal()", "User session for the admin user is null.");
            
            returnCataPrincipal = sc.getPrincipal();
        }
        catch(Exception e)
        {
            logger.severe("SecurityServices", "getWebsecCataPrincipal()", "Exception occured while getting the admin principal. ERROR:" + e.getMessage());
            throw e;
        }
        
        logger.debug("SecurityServices", "getWebsecCataPrincipal()", "Exitting method.");
        return returnCataPrincipal;
    }

    /**
     * Prints the PJC org key and the Administrator and Everyone groups.
     */
    public static void main(String args[])
    {
        // Building the instance runs init against the live security store, so this needs the same
        // configuration as the server.
        SecurityServices ss = SecurityServices.getInstance();
        OrganizationKey org = ss.getPJCOrgKey();
        System.out.println("PJC Org"+org);
        
        Group group = ss.getPJCOrgAdminGroup();
        System.out.println("Administrator group"+group);
        group = ss.getPJCUserGroup();
        System.out.println("Everyone group"+group);
    
    }
    /**
     * This method verifies if a member belongs to the PJC user group.
     * @see getPJCUserGroup()
     *
     * @param           securityContext user security context
     * @param           projectID       project id (not used in the check)
     * @param           memberID        id of the person to check
     *
     * @return          boolean
     */
    public boolean userHasProjectMemberAccess(SecurityContext securityContext,
                                            BigDecimal projectID,
                                            BigDecimal memberID)
    {
        logger.debug("SecurityServices", "userHasProjectMemberAccess(SecurityContext securityContext, BigDecimal projectID, BigDecimal memberID)", "Entering method.");

        try
        {
            AuthorizationManager authorMgr = securityContext.getAuthorizationManager();
            
            // Only membership in the PJC user group is checked. projectID plays no part, so the
            // answer is the same for every project.
            if( authorMgr.isPrincipalInGroup(new PersonKey(memberID),pjcUserGroup.getKey()) )
            {
                logger.debug("SecurityServices", "userHasProjectMemberAccess(SecurityContext securityContext, BigDecimal projectID, BigDecimal memberID)", "User has everyone group access.");
                return true;
            }
            else
            {
                logger.debug("SecurityServices", "userHasProjectMemberAccess(SecurityContext securityContext, BigDecimal projectID, BigDecimal memberID)", "User does not have everyone group access.");
            }
        }
        catch(Exception e)
        {
            // A lookup failure is treated as no access.
            logger.severe("SecurityServices", "userHasProjectMemberAccess(SecurityContext securityContext, BigDecimal projectID, BigDecimal memberID)", "Exception occured while verifying the user privileges to a project. ERROR: " + e.getMessage());
           return false;
        }

        logger.debug("SecurityServices", "userHasProjectMemberAccess(SecurityContext securityContext, BigDecimal projectID, BigDecimal memberID)", "Exitting method.");
        return false;
    }
    
    /**
    * Returns the list of all the ACLs in the resource.
    * @param rscKey The ResourceKey key of Resource object
    *
    * @return Enumeration of Acl objects
    * @exception Exception - If the operation fails
    */
    public Enumeration getAclList(ResourceKey rscKey) throws Exception
    {
        Enumeration aCLList = null;
        try
        {
            // The ACL list is read as the admin principal, not as the caller.
            AccessControlManager acmmgr = getAccessControlManager(getWebsecCataPrincipal());
            aCLList = acmmgr.getAclList(rscKey);
            return aCLList;
        }
        catch(Exception e)
        {
            throw e;
        }
    }
    
    /**
    * Returns the User objects for user id.
    * @param userId PersonKey object that contains the
    * user identifier.
    *
    * @return User object
    */
    public User getUser(PersonKey userId) throws Exception
    {
        try
        {
            // The user manager comes from init, so this fails when init did not reach that step.
            return (userManager.findUser(userId));
        }
        catch(Exception e)
        {
            throw e;
        }
    }
    
    /**
    * A context service that returns the Group object for group ID.
    * @param grpId GroupKey object that contains group identifier.
    *
    * @return Group object
    */
    public Group getGroup(GroupKey grpId) throws Exception
    {
        Group grp = null;
        try
        {
            // The group is fetched as the admin principal, so visibility follows admin rights.
            AccessControlManager acmmgr = getAccessControlManager(getWebsecCataPrincipal());
            grp = acmmgr.getGroup(grpId);
            return grp;
        }
        catch(Exception e)
        {
            throw e;
        }
    }
}
