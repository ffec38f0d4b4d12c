package com.bravoria.admin.logger;

import com.ellavia.infrastructure.artifact.SingleArtifact;
import com.ellavia.infrastructure.artifact.mutable.MutableSingleArtifact;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceController;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.bravoria.admin.util.AdminUtil;
import com.ellavia.memui.artifact.MembershipId;

import java.util.Map;

/**
 * The role change event is used to represent the change of role for a member artifact.
 */
public class RoleChangeEvent extends AuditEvent {
	
    /**
     * Both maps refer to the maps held by the audit info objects; they are not copies.
     */
    private Map oldAttributeMap;  // The old attribute map
    private Map newAttributeMap;  // The new attribute map
    public static final String  ASSIGNED_ADDITONAL_OA_EVENT = "Assigned addtional OA";
	public static final String  ASSIGNED_ADDITONAL_PL_EVENT = "Assigned addtional Project Leader";
    public static final String  REMOVED_OA_EVENT = "Removed OA privileges";
    public static final String  REMOVED_PL_EVENT = "Removed Project Leader privileges";
    
    /**
    *  This method is for debug purpose
    */
    public void log() {
        System.out.println("First name:" + firstName + "|" +
                           "Last name:" + lastName + "|" +
                           "login:" + login + "|" +
                           "Event:" + auditEvent + "|" +
                           "Record:" + dataRecord + "|" +
                           "oldAttributes:" + oldAttributeMap + "|" +
                           "newAttributes:" + newAttributeMap);
    }

    /**
    * Log role change event for a member artifact.
    * 
    * @param oldMember := original member artifact reference
    * @param newRole := new role of the member
    * 
    * @exception Exception
    */
	public void setMember(SingleArtifact oldMember, String newRole) throws Exception {
		dataRecord      = MemberAuditInfo.ARTIFACT_NAME;
		
		// Works on a deep copy, so setting the new role does not change oldMember; the copy must
		// be a MutableSingleArtifact or the cast fails.
		MutableSingleArtifact newMember = (MutableSingleArtifact)AdminUtil.deepCopy(oldMember);
							
		newMember.setValueOfAttribute("role", newRole);		
		
		// The argument order is swapped between the two calls, so each map holds its own
		// artifact's values that differ from the other.
		MemberAuditInfo oldInfo = new MemberAuditInfo(oldMember, newMember);
		oldAttributeMap = oldInfo.getMap();
		
		MemberAuditInfo newInfo = new MemberAuditInfo(newMember, oldMember);
		newAttributeMap = newInfo.getMap();
	}
	/**
	 * Log role change event for a member artifact.
	 * 
	 * @param oldMemberId :=
	 *            member Id reference
	 * @param newRole :=
	 *            new role of the member
	 * 
	 * @exception Exception
	 */
	public void setMember(MemsvcArtifactIdentifier oldMemberId, String newRole)
			throws Exception {
	    SingleArtifact memberArtifact = null;

		try {			
			PJCMembershipServiceController aServiceController = PJCMembershipServiceLocator.getServiceInstance();
			// The null first argument is part of the existing getArtifact call pattern.
			memberArtifact = (SingleArtifact)aServiceController.getArtifact(null, oldMemberId);
		} catch (Exception e) {
			e.printStackTrace();
			AdminLogger.getLogger().severe("RoleChangeEvent", 
			        "setMember",
					"Failed to retrieve member due to "+ e.getMessage());
			throw e;
		}
		setMember(memberArtifact, newRole);

	}    
			
	/**
	 * Log role change event for a project member.
	 * 
	 * @param oldMemberId := member id of the member
	 * @param oldProjectId := id of the project
	 * @param newRole := new project role of the member
	 * 
	 * @exception Exception
	 */
	public void setProjectMember(MemsvcArtifactIdentifier oldMemberId, MembershipId oldProjectId, String newRole) throws Exception {

		dataRecord      = ProjectMemberAuditInfo.ARTIFACT_NAME;

			// sc is not declared in this class, so its value depends on how it was set before this
			// call.
			ProjectMemberAuditInfo oldInfo = new ProjectMemberAuditInfo(sc, oldMemberId, oldProjectId);
			oldAttributeMap = oldInfo.getMap();
			// The new map is the old map with only the role replaced; no second lookup is made.
			newAttributeMap = ProjectMemberAuditInfo.copyMapWithUpdatedRole(oldAttributeMap, newRole);
	}    	

	
}
