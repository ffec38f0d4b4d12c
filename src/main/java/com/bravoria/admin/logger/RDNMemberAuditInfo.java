package com.bravoria.admin.logger;

import com.ellavia.infrastructure.artifact.SingleArtifact;
import com.ellavia.infrastructure.service.MainServiceController;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.OrganizationKey;

/**
 * Specialized MemberAuditInfo for RDN Members:
 *  
 */
public class RDNMemberAuditInfo extends MemberAuditInfo {

    
    /**
     *  Create an audit report. 
     *  
     *  @param rdnMemberArtifact := the Artifact should include all required attributes of a member. The
     *                              required attributes should be defined in the getRequiredAttributeSet().
     */	
    public RDNMemberAuditInfo(SingleArtifact rdnMemberArtifact) throws Exception {
        super(rdnMemberArtifact);
    }
    
    /**
     *  Create an audit report for the difference set of two member artifacts. 
     *  
     *  @param rdnMemberArtifact1 := the Artifact should include all required attributes of a member. 
     *      The required attributes should be defined in the getRequiredAttributeSet().
     *  @param rdnMemberArtifact2 := the Artifact should include all required attributes of a member. 
     *      The required attributes should be defined in the getRequiredAttributeSet().  
     */    
    public RDNMemberAuditInfo(SingleArtifact rdnMemberArtifact1, SingleArtifact rdnMemberArtifact2) throws Exception {
        super(rdnMemberArtifact1, rdnMemberArtifact2);
    }


    /**
     * Set the additional attribute set specific to rdn domain
     */
    protected void setRequiredAttributeSet(SingleArtifact memberArtifact) throws Exception {
        // The parent runs first, so its "hdsState" and organization lookups must also succeed,
        // otherwise they throw before these lines run.
        super.setRequiredAttributeSet(memberArtifact);
        // Set the organizationId attribute to the id of the "unknown" organization.
        try {
            AccessControlManager acm = MainServiceController.getInstance().getAccessControlManager();
            String orgName = "unknown";
            // The organization is always "unknown", whatever "org" the artifact holds; if that
            // organization is missing, getId throws NullPointerException.
            OrganizationKey orgKey = acm.getOrganizationKey(orgName);
            attributeMap.put(getQualifiedAttributeName(ORGANIZATION_ID_ATTRIBUTE), orgKey.getId());
        } catch(Exception e) {
            e.printStackTrace();
            AdminLogger.getLogger().severe("RDNMemberAuditInfo", "setRequiredAttributeSet",
                                           "Failed to set org info due to " + e.getMessage());
            throw e;
        }
        
        // Set the audit event according to the member status:
        try {
            // A value that is not an Integer throws ClassCastException, which is logged and
            // rethrown.
            Integer state = (Integer)memberArtifact.getValueOfAttribute("rdnState");
            String stateStr = convertStateToString(state);
            attributeMap.put(getQualifiedAttributeName(MEMBER_STATE_ATTRIBUTE), stateStr);
        } catch (Exception e) {
            e.printStackTrace();
            AdminLogger.getLogger().severe("RDNMemberAuditInfo", "setRequiredAttributeSet",
                                            "Failed to set status due to " + e.getMessage());
            throw e;
        }
    }
}
