package com.bravoria.admin.logger;

import com.ellavia.infrastructure.service.MainServiceController;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.OrganizationKey;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.GroupArtifact;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Each ProjectAuditInfo contains a map for all the attributes of a
 * project artifact. Current required attribute keys are:
 *        - project_id,
 *        - project_name,
 *        - project_description,
 *        - project_organization,
 *        - project_status,
 *        - organizationId
 */
public class ProjectAuditInfo implements IAuditInfo {
    
	protected final static String PROJECT_ID_ATTRIBUTE = "project_id";
    protected final static String ORG_ID_ATTRIBUTE = "organizationId";
    protected static String ARTIFACT_NAME = "project";
    private Object[][] RequiredArtifactAttributeSet;    
    /**
     * Filled by the constructors; getMap returns this same map, not a copy.
     */
    private Map attributeMap = new HashMap();
    
    /**
    * This constructor is to create an audit event record based on a project artifact
    * 
    * @param sc := security context of the calling user
    * @param projArtifact := the project artifact to be audited
    *
    * @exception Exception 
    */
    public ProjectAuditInfo(SecurityContext sc, GroupArtifact projArtifact) throws Exception {
        // The first column is the lookup Key and the second is the audit key name;
        // setDifferentAttributeSet uses the first column to skip these attributes.
        RequiredArtifactAttributeSet = new Object [][] { 
        										{new Key("project_name"), "project_name"},
        										{new Key("project_description"), "project_description"},
        										{new Key("project_organization"), "project_organization"},
        										{new Key("project_status"), "project_status"}
												};
        setRequiredAttributeSet(sc, projArtifact);
    }

  /**
     * Create an audit report for the difference set of two project artifacts. 
     *  
     * @param sc := security context of the calling user
     * @param projArtifact1 := project artifact to be audited
     * @param projArtifact2 := reference project artifact
     * 
     * @exception Exception
     */
    public ProjectAuditInfo(SecurityContext sc, GroupArtifact projArtifact1, GroupArtifact projArtifact2) throws Exception {

        RequiredArtifactAttributeSet = new Object [][] { 
        										{new Key("project_name"), "project_name"},
        										{new Key("project_description"), "project_description"},
        										{new Key("project_organization"), "project_organization"},
        										{new Key("project_status"), "project_status"}
												};        

		// Required attributes are written first; the loop in setDifferentAttributeSet then adds
		// only the keys that are not required.
		setRequiredAttributeSet(sc, projArtifact1);
        setDifferentAttributeSet(sc, projArtifact1, projArtifact2);
    }
    
    /**
	 * Return a map that records all the attributes of a project artifact. Key
	 * is the attribute name belongs to the project artifact. 
     * The Value could be String, DataArtifact, 
	 * or Collection,etc depends on the describe of load() or store(). 
	 * @return the map represent a project artifact. 
	 */
	public Map getMap() {
		return attributeMap;
	}
    
    /**
     *
     * @see com.bravoria.admin.logger.IAuditInfo#getQualifiedAttributeName(java.lang.String)
     */    
    protected static String getQualifiedAttributeName(String name) {
        // For example, "project_name" becomes "project/project_name".
        StringBuffer buf = new StringBuffer();
        buf.append(ARTIFACT_NAME).append("/").append(name);
        return buf.toString();
    }
    
    
    /**
    * To check whether the attribute is required in the Project Artifact.
    * 
    * @param aKey := the object key of the attribute to be checked
    * 
    * @return boolean true; means the attribute is required
    * or false; means the attribute is not required
    */
    public boolean isRequiredArtifactAttribute(Key aKey) {
        boolean result = false;
        // The loop stops at the first match, and Key.equals decides what counts as a match.
        for (int i=0 ; (i < RequiredArtifactAttributeSet.length && !result) ; i++) {
        	result = RequiredArtifactAttributeSet[i][0].equals(aKey);            
        }
        
        return result;
    }    
    
    /**
    * Always reports that no required artifact attribute applies.
    * 
    * @return false
    */
    public boolean isRequiredArtifactAttribute() {
        // This overload takes no key and always returns false.
        return false;
    }
    
    
    /**
    * Fill the data of different attributes (not include required artifact attributes)
    * 
    * @param sc := 
    * @param artifact1 := project artifact to be audited
    * @param artifact2 := reference project artifact
    * 
    * @exception Exception
    */
    protected void setDifferentAttributeSet(SecurityContext sc, GroupArtifact artifact1, GroupArtifact artifact2) 
                                            throws Exception {
    	
        Iterator attributes = artifact1.getAttributes();
        while (attributes.hasNext()) {
            Map.Entry attribute = (Map.Entry)attributes.next();
            Key attributeKey = (Key)attribute.getKey();
            if (!isRequiredArtifactAttribute(attributeKey)) {
                Object value1 = attribute.getValue();
                Object value2 = null;
                try {
                    // If the lookup fails it is treated as if the attribute were absent, so value2
                    // stays null.
                    value2 = artifact2.getAttribute(attributeKey);
                } catch (Exception e) {
                }
                // The attribute can be null for either one of the Account
                if (((value1 == null) && (value2 != null)) ||
                    ((value1 != null) && (! value1.equals(value2)))) {
                    attributeMap.put(getQualifiedAttributeName(attributeKey.toString()),
                                     value1 == null ? null : value1.toString());
                }
            }
        }
    }
    /**
    * Fill the data of  keys to the  audit record
    * 
    * 
    * @exception Exception
    */
    protected void setRequiredAttributeSet(SecurityContext sc, GroupArtifact projectArtifact) throws Exception {
        try {
	        //Fill Project Id
	        String projId = projectArtifact.getID().getResourceID().toString();
	        attributeMap.put(getQualifiedAttributeName(PROJECT_ID_ATTRIBUTE),
	        				 projId);
	        
	        // Fill the data of the required attributes into 
	        // the RequiredAttribute set
	        for (int i = 0 ; i < RequiredArtifactAttributeSet.length ; i++) {
	            Object attribute = projectArtifact.getAttribute(RequiredArtifactAttributeSet[i][0]);
	            // A missing required attribute is stored with a null value, so the key is still
	            // present in the map.
	            if (attribute != null)
	                    attributeMap.put(getQualifiedAttributeName(RequiredArtifactAttributeSet[i][1].toString()),
	                                    attribute.toString());
	            else
	                    attributeMap.put(getQualifiedAttributeName(RequiredArtifactAttributeSet[i][1].toString()),
	                                    null);
	        }        
	        
	        // Set the organizationId attribute: 
	        String orgName = projectArtifact.getAttribute(new Key("project_organization")).toString();
	        AccessControlManager acm = MainServiceController.getInstance()
					.getAccessControlManager();
            OrganizationKey orgKey = acm.getOrganizationKey(orgName);
            // Failing fast here gives an exception with a message instead of a
            // NullPointerException from getId.
            if (orgKey == null) {
            	throw new Exception("Retrieve orgKey is null");
            }
            attributeMap.put(getQualifiedAttributeName(ORG_ID_ATTRIBUTE), orgKey.getId());
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is logged at debug level and then rethrown.
            AdminLogger.getLogger().debug("ProjectAuditInfo", "setRequiredAttributeSet","Fail to set audit attribute, and msg is " + e.getMessage());
            throw e;
        }
    }    
}
