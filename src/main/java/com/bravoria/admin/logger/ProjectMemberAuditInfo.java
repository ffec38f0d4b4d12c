package com.bravoria.admin.logger;

import com.ellavia.infrastructure.artifact.IArtifact;
import com.ellavia.infrastructure.artifact.SingleArtifact;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceController;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.pjc.project.PJCProjectServiceControllerLocator;
import com.bravoria.projsvc.api.IProjectServiceController;
import com.bravoria.projsvc.api.ProjectRole;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.GroupArtifact;
import com.ellavia.memui.artifact.MembershipId;
import com.bravoria.ssm.SecuritySessionContext;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  Each ProjectMemberAuditInfo contains a map for all the keys on an audit record.  
 *  the required attribute keys are:
 *  
 *        - project_id: The id of the project the role belongs to 
 *        - memberId: member Id
 *        - firstName: first name of member
 *        - lastName: last name of member
 *        - login: login name of member
 *        - projectName: project Name
 *        - organizationName: name of the project's organization
 *        - role: role of a member in this project
 */
public class ProjectMemberAuditInfo implements IAuditInfo {
    /**
     * Audit record for a member's role in a project; keys are prefixed with "projectMember/".
     */
    protected static String ARTIFACT_NAME = "projectMember";
    protected final static String PROJECT_ID_ATTRIBUTE = "project_id";
    protected final static String MEMBER_ID_ATTRIBUTE = "memberId";
    protected final static String MEMBER_FIRST_NAME_ATTRIBUTE = "firstName";
    protected final static String MEMBER_LAST_NAME_ATTRIBUTE = "lastName";
    protected final static String MEMBER_LOGIN_ATTRIBUTE = "login";
    protected final static String PROJECT_MEMBER_ROLE_ATTRIBUTE = "role";
    protected final static String ORG_NAME_ATTRIBUTE = "organizationName";
	protected final static String PROJECT_NAME_ATTRIBUTE = "projectName";
    private Map attributeMap = new HashMap();

    /**
     * Default constructor
     */
    private ProjectMemberAuditInfo() { }

    public ProjectMemberAuditInfo(SecurityContext sc, MemsvcArtifactIdentifier memberId, MembershipId projectId) throws Exception {
        try {
			/* we need to retrieve the memberArtifact due to we like to use its id, login, etc*/
			PJCMembershipServiceController aServiceController = PJCMembershipServiceLocator.getServiceInstance();
			// Passing null as the first argument of getArtifact is part of the existing call
			// pattern.
			IArtifact memberArtifact = aServiceController.getArtifact(null, memberId);
			
			/*We need to retrieve the projectArtifact to get 
			 * project name, description, and organizationName attributes
			 */
			IProjectServiceController prjSvcCtrl = PJCProjectServiceControllerLocator.getInstance();
			SecurityContext admSc = AdminUtil.getSecurityContext(null);
			// The caller's session id is combined with an admin security context, so the project
			// is read with admin rights in the caller's session; sc must be a
			// SecuritySessionContext or this cast throws ClassCastException.
			SecuritySessionContext admSecSSC = new SecuritySessionContext(((SecuritySessionContext)sc).getSessionID(), admSc);

			GroupArtifact projectArtifact = null;
					projectArtifact = (GroupArtifact)prjSvcCtrl.getProject(admSecSSC, projectId);
			 
			 setRequiredAttributeSet(sc, projectArtifact, (SingleArtifact)memberArtifact);
		} catch (Exception e) {
			e.printStackTrace();
			AdminLogger.getLogger().severe("ProjectMemberAuditInfo", 
			        "ProjectMemberAuditInfo()",
					"Failed due to "+ e.getMessage());
			throw e;
		}
    }
    
    /**
    * This constructor is to create an audit event record based on an member artifact
    * 
    * @param memberArtifact := the memberArtifact associated with this audit event.
    * 
    * @exception Exception 
    */
    public ProjectMemberAuditInfo(SecurityContext sc, GroupArtifact projArtifact, SingleArtifact memberArtifact) throws Exception{

		setRequiredAttributeSet(sc, projArtifact, memberArtifact);
    }
    
    
    public static Map copyMapWithUpdatedRole(Map originalMap, String role) throws Exception {
        // The copy is shallow, and the role value is put in without any checking.
        Map newMap = new HashMap(originalMap);
        try {	
        	// Creating this instance has no effect on the result, because
        	// getQualifiedAttributeName is static.
        	new ProjectMemberAuditInfo();
        	newMap.put(getQualifiedAttributeName(PROJECT_MEMBER_ROLE_ATTRIBUTE),
        				role);            
	            return newMap;
        } catch (Exception e) {
            throw e;
        }        
    }   
    
	/**
	 * Return a map that records all the attributes of a member project role. Key is
	 * the attribute name belongs to the project role.  The Value could be String,
	 * DataArtifact, or Collection,etc depends on the describe of load() or store().
	 * @return the map represent a project role. 
	 */
	public Map getMap() {
		return attributeMap;
	}          
 
    
    protected static  String getQualifiedAttributeName(String name) {
        StringBuffer buf = new StringBuffer();
        buf.append(ARTIFACT_NAME).append("/").append(name);
        return buf.toString();
    }
    
    
   /**
    * Fill the data of  keys to the  audit record
    * 
    * 
    * @exception Exception
    */
    protected void setRequiredAttributeSet(SecurityContext sc, GroupArtifact projectArtifact, SingleArtifact memberArtifact) throws Exception {
		
		try {
	        //Fill Project Id
	        BigDecimal projId = projectArtifact.getID().getResourceID();
	        attributeMap.put(getQualifiedAttributeName(PROJECT_ID_ATTRIBUTE),
	        				 projId);		
			
			// set memberId:
			String memberId = memberArtifact.getID().getServiceID();
			attributeMap.put(getQualifiedAttributeName(MEMBER_ID_ATTRIBUTE),
	        				 new BigDecimal(memberId));
			// set member firstname:
			String firstName = (String)memberArtifact.getValueOfAttribute("firstName");
			attributeMap.put(getQualifiedAttributeName(MEMBER_FIRST_NAME_ATTRIBUTE),
	        				 firstName);						
			// set member lastname:
			String lastName = (String)memberArtifact.getValueOfAttribute("lastName");
			attributeMap.put(getQualifiedAttributeName(MEMBER_LAST_NAME_ATTRIBUTE),
	        				 lastName);
			// set member login:
			String login =(String)memberArtifact.getValueOfAttribute("login");
			attributeMap.put(getQualifiedAttributeName(MEMBER_LOGIN_ATTRIBUTE),
	        				 login);
			 
			// set project Name:
			String projName = projectArtifact.getAttribute(new Key("project_name")).toString();
			attributeMap.put(getQualifiedAttributeName(PROJECT_NAME_ATTRIBUTE),
	        				 projName);
			// set organization Name:
			String orgName = projectArtifact.getAttribute(new Key("project_organization")).toString();
			attributeMap.put(getQualifiedAttributeName(ORG_NAME_ATTRIBUTE),
	        				 orgName);
			//set project Role:
			IProjectServiceController prjSvcCtrl = PJCProjectServiceControllerLocator.getInstance();
			// The return value of this call is not used.
			AdminUtil.convertMemsvcArtifactIdToMemberId((MemsvcArtifactIdentifier)memberArtifact.getID());
           	 SecurityContext admSc = AdminUtil.getSecurityContext(null);
             SecuritySessionContext admSecSSC = new SecuritySessionContext(((SecuritySessionContext)sc).getSessionID(), admSc);

			// The roles are looked up with the same admin-in-caller-session context as in the
			// constructor.
			List roleList = prjSvcCtrl.findRolesOfMember(admSecSSC, projectArtifact.getID(), 
						memberArtifact.getID());
			String projRole = null;
			if (roleList != null) {
				// The first role that is either leader or member wins; if neither is found, or the
				// list is null, the role is stored as null.
				for (int i=0; i < roleList.size(); i++) {
					ProjectRole project_role = (ProjectRole)roleList.get(i);
					// take the first role in the list that is either PROJECT_LEADER or PROJECT_MEMBER
					if (project_role.equals(ProjectRole.PROJECT_LEADER)) {
						projRole = ProjectRole.PROJECT_LEADER.toString();
						break;
					}
					if (project_role.equals(ProjectRole.PROJECT_MEMBER)) {
						projRole = ProjectRole.PROJECT_MEMBER.toString();
						break;
					}
				}				
			}
			
	        attributeMap.put(getQualifiedAttributeName(PROJECT_MEMBER_ROLE_ATTRIBUTE), projRole);	        
        
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is logged at debug level and then rethrown.
            AdminLogger.getLogger().debug("ProjectMemberAuditInfo", "setRequiredAttributeSet","Fail to set audit attribute, and msg is " + e.getMessage());
            throw e;
        }
    }      
}
