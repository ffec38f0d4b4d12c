/*
 * Records one audit entry for a state change on a member, RDN member or organization, holding the
 * record's attributes before and after the change. Each setter names the record type in
 * dataRecord, reads the current attribute map through the matching audit-info class and derives
 * the new map from it with the new state. log() then prints both maps with the inherited identity
 * and event fields. Call a setter before log(), or both maps print as null.
 */
package com.bravoria.admin.logger;

import com.ellavia.infrastructure.artifact.SingleArtifact;

import java.util.Map;

public class StateChangeEvent extends AuditEvent {
  /**
   * Raw Map that stays null until one of the setters fills it; newAttributeMap follows the same
   * rule.
   */
  private Map oldAttributeMap;
  private Map newAttributeMap;

  public static final String ACTIVATE_TO_ORG_EVENT = "Activate to Org";
  public static final String ACTIVATE_ORG_EVENT = "Activated Org";
  public static final String SUSPEND_ORG_EVENT = "Suspended Org";
  public static final String SUSPEND_TO_ORG_EVENT = "Suspended to Org";
  public static final String REACTIVATE_ORG_EVENT = "Reactivated Org";
  public static final String ACTIVATE_TO_RDN_EVENT = "Activate to RDN";
  public static final String INACTIVATE_TO_RDN_EVENT = "Inactivate to RDN";
  
  public StateChangeEvent() {  
    
  }

  /**
   * Writes one pipe-separated line to standard output rather than through a logger, so a maps
   * field that was never set prints as null.
   */
  public void log() {
    // log the event without a logger
    System.out.println("First name:" + firstName + "|"
                     + "Last name:" + lastName + "|"
                     + "login:" + login + "|" 
                     + "Event:" + auditEvent + "|"
                     + "Record:" + dataRecord + "|"  
                     + "oldAttributes:" + oldAttributeMap + "|"
                     + "newAttributes:" + newAttributeMap);
   
  }

  /**
   * The new map comes from copyMapWithUpdatedState applied to the old map, so the two maps are
   * meant to differ only in the state entry.
   */
  public void setMember(SingleArtifact member,Integer newState) 
            throws Exception {
    dataRecord = "member";
    MemberAuditInfo info = new MemberAuditInfo(member);
    oldAttributeMap = info.getMap();
    newAttributeMap = 
        MemberAuditInfo.copyMapWithUpdatedState(oldAttributeMap,newState);
  }

  /**
   * Unlike the member setters, the new state here is a String, and the record name comes from
   * OrganizationAuditInfo.ARTIFACT_NAME.
   */
  public void setOrganization(SingleArtifact org,String newState) 
           throws Exception {
    dataRecord = OrganizationAuditInfo.ARTIFACT_NAME;
    OrganizationAuditInfo info = new OrganizationAuditInfo(org);
    oldAttributeMap = info.getMap();
    newAttributeMap = 
       OrganizationAuditInfo.copyMapWithUpdatedState(oldAttributeMap,newState);
  }

  /**
   * Stores the same dataRecord value, member, as setMember, so the Record field in log() does not
   * separate RDN members from other members.
   */
  public void setRDNMember(SingleArtifact member,Integer newState) 
            throws Exception {
    dataRecord = "member";
    RDNMemberAuditInfo info = new RDNMemberAuditInfo(member);
    oldAttributeMap = info.getMap();
    newAttributeMap = 
        RDNMemberAuditInfo.copyMapWithUpdatedState(oldAttributeMap,newState);
  }


}
