package com.bravoria.admin.logger;

import com.ellavia.infrastructure.artifact.SingleArtifact;
import com.bravoria.artifact.IArtifactIdentifier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Audit record for an organization; keys are prefixed with "organization/".
 */
public class OrganizationAuditInfo extends AuditInfo {
    protected static String ARTIFACT_NAME = "organization";
    protected static String ORG_STATE_ATTRIBUTE = "status";
    protected static String ORG_ID_ATTRIBUTE = "orgId";
    /**
     * The artifact's "status" value is stored under the same key that copyMapWithUpdatedState
     * replaces.
     */
    protected static String[][] REQUIRED_ATTRIBUTES_SET =
         {{"name", "name"},
          {"description", "description"},
          {"status", ORG_STATE_ATTRIBUTE},
          {"customerNumber", "customerNumber"}};
        

    /**
     * Default constructor
     */
    private OrganizationAuditInfo() { }

    /**
     * This constructor is to create an audit event record based on an organization artifact.  
     * It would take only the required attribute into account. The required attributes are defined in getRequiredAttributeSet().
     * 
     * @param orgArtifact := the organization artifact
     * @throws Exception
     */    
    public OrganizationAuditInfo(SingleArtifact orgArtifact) throws Exception {
        super(orgArtifact);
    }
    
    /**
     * Create an audit report for the difference set of two organization artifacts. 
     *  
     * @param orgArtifact1 := the Artifact should include all required attributes of an organization. The
     *                        required attributes should be defined in the getRequiredAttributeSet().
     * @param orgArtifact2 := the Artifact should include all required attributes of an organization. The
     *                        required attributes should be defined in the getRequiredAttributeSet().
     */
    public OrganizationAuditInfo(SingleArtifact orgArtifact1, SingleArtifact orgArtifact2) throws Exception {
        super(orgArtifact1, orgArtifact2);
    }
     
    
    /**
     * Given the original map, then return a copy of map by updating the organization status
     *  
     * @param originalMap := Map
     * @param state := String
     * @return new Map with organization status updated
     */
    public static Map copyMapWithUpdatedState(Map originalMap, String state) throws Exception {
        try {
            // The copy is shallow, and the state is stored unchanged, with no code conversion.
            Map newMap = new HashMap(originalMap);
            newMap.put(new OrganizationAuditInfo().getQualifiedAttributeName(ORG_STATE_ATTRIBUTE), state);
            return newMap;
        } catch (Exception e) {
            e.printStackTrace();
            // The log entry is tagged with "MemberAuditInfo" as its source, even though this class
            // is OrganizationAuditInfo.
            AdminLogger.getLogger().severe("MemberAuditInfo", "copyMapWithUpdatedState",
                    "Failed due to " + e.getMessage());            
            throw e;
        }
    }
    
    /*
     * @see com.bravoria.admin.logger.IAuditInfo#getQualifiedAttributeName(java.lang.String)
     */    
    protected String getQualifiedAttributeName(String name) {
        StringBuffer buf = new StringBuffer();
        buf.append(ARTIFACT_NAME).append("/").append(name);
        return buf.toString();
    }
    
    /* (non-Javadoc)
     * @see com.bravoria.admin.logger.IAuditInfo#getRequiredAttributeSet()
     */
    protected String[][] getRequiredAttributeSet() {
        return REQUIRED_ATTRIBUTES_SET;
    }
    
    /* (non-Javadoc)
     * @see com.bravoria.admin.logger.IAuditInfo#setId()
     */
    public void setId(SingleArtifact artifact) {
        // The id key is written only when the artifact has an identifier.
        IArtifactIdentifier id = artifact.getID(); 
        if (id != null) {
            BigDecimal idInDecimal = new BigDecimal(id.getServiceID());
            attributeMap.put(getQualifiedAttributeName(ORG_ID_ATTRIBUTE), idInDecimal);
        }
    }    

}
