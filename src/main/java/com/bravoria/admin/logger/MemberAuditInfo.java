package com.bravoria.admin.logger;

import com.ellavia.infrastructure.artifact.SingleArtifact;
import com.ellavia.infrastructure.service.MainServiceController;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.OrganizationKey;
import com.bravoria.artifact.IArtifactIdentifier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Audit record for a member artifact; every key it writes is prefixed with "member/" by
 * getQualifiedAttributeName.
 */
public class MemberAuditInfo extends AuditInfo {
    
	protected final static String MEMBER_ID_ATTRIBUTE = "memberId";
	protected final static String ORGANIZATION_ID_ATTRIBUTE = "organizationId";   
    protected final static String MEMBER_STATE_ATTRIBUTE = "state";
    protected final static String MEMBER_STATE_ACTIVE = "active";    
    protected final static String MEMBER_STATE_SUSPENDED = "suspended";
    /**
     * Pairs of artifact attribute name and audit key name, returned by getRequiredAttributeSet for
     * the base class to read.
     */
    protected static String[][] REQUIRED_ATTRIBUTES_SET =
          {{"login", "login"},
           {"firstName", "firstName"},
           {"lastName", "lastName"},
           {"org", "org"}};
    protected static final String ARTIFACT_NAME = "member";
    /**
     * Used only by copyMapWithUpdatedState, which needs an instance to reach the instance method
     * getQualifiedAttributeName.
     */
    private MemberAuditInfo() { }
    
    /**
     *  Create an audit report. 
     *  
     *  @param memberArtifact := the Artifact should include all required attributes of a member. The
     *                        required attributes should be defined in the getRequiredAttributeSet().
     */	
    public MemberAuditInfo(SingleArtifact memberArtifact) throws Exception {
    	super(memberArtifact);
    }
    
    /**
     *  Create an audit report for the difference set of two member artifacts. 
     *  
     *  @param memberArtifact1 := the Artifact should include all required attributes of a member. 
     *      The required attributes should be defined in the getRequiredAttributeSet().
     *  @param memberArtifact2 := the Artifact should include all required attributes of a member. 
     *      The required attributes should be defined in the getRequiredAttributeSet().   
     */    
	public MemberAuditInfo(SingleArtifact memberArtifact1, SingleArtifact memberArtifact2) throws Exception {
		super(memberArtifact1, memberArtifact2);
	}    
    
    
	/**
	 * Convert the MemberState into a String expression
	 * 
	 * @param state :
	 *            Integer
	 *            
	 * @return the corresponding String expression
	 */
	protected static String convertStateToString(Integer state) {
		// Member codes 1 and 2 and organization codes 101 to 103 share one mapping, so a member
		// state of 101 would also give "ACTIVE".
		String stateStr = null;
		// For Member:
		if (state != null) {
			if (state.intValue() == 1)
				stateStr = "ACTIVE";
			else if (state.intValue() == 2)
				stateStr = "SUSPENDED";
			// For Organization:
			else if (state.intValue() == 101)
				stateStr = "ACTIVE";
			else if (state.intValue() == 102)
				stateStr = "INACTIVE";
			else if (state.intValue() == 103)
				stateStr = "REGISTERED";
		}
		// Null state and any code outside the listed values both give null, which is stored in the
		// map as is.
		return stateStr;

	}     

	/**
	 * Given the original map, then return a copy of map by updating the member
	 * status
	 * 
	 * @param originalMap :
	 *            Map
	 * @param state :
	 *            Integer
	 * @return new Map with member status updated
	 */
	public static Map copyMapWithUpdatedState(Map originalMap, Integer state)
			throws Exception {
		// The copy is shallow: the values are shared with originalMap, and only the state key is
		// replaced.
		Map newMap = new HashMap(originalMap);
		try {
			// For example, state 2 puts "SUSPENDED" under "member/state".
			newMap.put(new MemberAuditInfo()
					.getQualifiedAttributeName(MEMBER_STATE_ATTRIBUTE),
					convertStateToString(state));
			return newMap;
		} catch (Exception e) {
			e.printStackTrace();
			AdminLogger.getLogger().severe("MemberAuditInfo",
					"copyMapWithUpdatedState",
					"Failed due to " + e.getMessage());
			throw e;
		}
	}    
	
    protected String getQualifiedAttributeName(String name) {
        // For example, "login" becomes "member/login".
        StringBuffer buf = new StringBuffer();
        buf.append(ARTIFACT_NAME).append("/").append(name);
        return buf.toString();
    }


    /* (non-Javadoc)
     * @see com.bravoria.admin.logger.IAuditInfo#getRequiredAttributeSet()
     */
    protected  String[][] getRequiredAttributeSet() {
       return REQUIRED_ATTRIBUTES_SET;
    }
    
    /* (non-Javadoc)
     * @see com.bravoria.admin.logger.IAuditInfo#setId()
     */
    public void setId(SingleArtifact artifact) {
        IArtifactIdentifier id = artifact.getID(); 
        if (id != null) {
            // The service id is a string that must parse as a number, otherwise BigDecimal throws
            // NumberFormatException.
            BigDecimal idInDecimal = new BigDecimal(id.getServiceID());
            // With no identifier the member id key is left out of the map rather than set to null.
            attributeMap.put(getQualifiedAttributeName(MEMBER_ID_ATTRIBUTE), idInDecimal);
        }
    }
    
    /**
     * Set the additional organization id and state attributes
     */
    protected void setRequiredAttributeSet(SingleArtifact memberArtifact) throws Exception {
        // The base attributes are filled first, so the values written below replace any earlier
        // ones under the same keys.
        super.setRequiredAttributeSet(memberArtifact);
        //Retrieve the organization name from the member artifact
        // Set the organizationId attribute: 
        try {
        	AccessControlManager acm = MainServiceController.getInstance()
					.getAccessControlManager();
            String orgName = (String)memberArtifact.getValueOfAttribute("org");
            // A missing organization gives a null key, and orgKey.getId() then throws
            // NullPointerException, which is logged and rethrown.
            OrganizationKey orgKey = acm.getOrganizationKey(orgName);
            attributeMap.put(getQualifiedAttributeName(ORGANIZATION_ID_ATTRIBUTE), orgKey.getId());
        } catch(Exception e) {
            e.printStackTrace();
            AdminLogger.getLogger().severe("MemberAuditInfo", "setRequiredAttributeSet",
                                           "Failed to get org info due to " + e.getMessage());
            throw e;
        }
        
        // Set the audit event according to the member status:
        try {
            // This reads "hdsState"; RDNMemberAuditInfo later writes over this value using
            // "rdnState".
            Integer state = (Integer) memberArtifact.getValueOfAttribute("hdsState");
            String stateStr = convertStateToString(state);
            attributeMap.put(getQualifiedAttributeName(MEMBER_STATE_ATTRIBUTE), stateStr);
        } catch (Exception e) {
            e.printStackTrace();
            AdminLogger.getLogger().severe("MemberAuditInfo", "setRequiredAttributeSet",
							               "Failed to set status due to " + e.getMessage());
            throw e;
        }
        
    }
    
}
