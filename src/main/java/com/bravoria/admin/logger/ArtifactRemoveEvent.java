/*
 * An audit event for removal-type actions. Each setter labels the record, builds the matching
 * AuditInfo subclass from the artifact and keeps its attribute map. log then prints the
 * principal's names and login, the event label, the record label and that map to standard output.
 * setInvitation, setProject and setProjectMember pass the inherited sc, so setSecurityContext has
 * to run first. The invitation builder also casts sc to SecuritySessionContext when the invitation
 * carries a projectId.
 */
package com.bravoria.admin.logger;

import com.ellavia.infrastructure.artifact.SingleArtifact;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.ellavia.memui.artifact.GroupArtifact;
import com.ellavia.memui.artifact.MembershipId;

import java.util.Map;

/**
 * Class encompasses Data Change events associated with removing artifacts.
 *
 */


public class ArtifactRemoveEvent extends AuditEvent {
	public static final String INACTIVATE_FROM_ORG_EVENT = "Inactive from Org";
	public static final String REMOVE_FROM_PROJ_EVENT = "Removed from Project";
	public static final String TERMINATE_ORG_EVENT = "Terminated Org";

	public static final String CANCLE_ORG_INVITATION_EVENT = "Cancel Org Invitation";
	public static final String CANCLE_PROJ_INVITATION_EVENT = "Cancel Project Invitation";
	
	/**
	 * Each setter replaces this map as a whole, so only the last setter called is logged; its keys
	 * are qualified, such as "invitation/inviteeEmail".
	 */
	protected Map attributeMap;	//the attributes of the row in the database 



	/**
	 * Unset fields print as "null", and the map prints through HashMap.toString as {key=value,
	 * ...}.
	 */
	public void log() {
		System.out.println(new StringBuffer()
			.append("First name:").append(firstName).append("|")
			.append("Last name:").append(lastName).append("|")
			.append("login:").append(login).append("|")
			.append("Event:").append(auditEvent).append("|")
			.append("Record:").append(dataRecord).append("|")
			.append("oldAttributes:").append(attributeMap).toString());
	}
	
	public void setInvitation(SingleArtifact invitation) throws Exception {
		this.dataRecord = InvitationAuditInfo.ARTIFACT_NAME;
		InvitationAuditInfo info = new InvitationAuditInfo(sc, invitation);
		this.attributeMap = info.getMap();
	}
	
	/**
	 * Uses the literal "member" rather than an ARTIFACT_NAME constant.
	 */
	public void setMember(SingleArtifact member) throws Exception {
		this.dataRecord = "member";
		MemberAuditInfo info = new MemberAuditInfo(member);
		this.attributeMap = info.getMap();
	}
	
	public void setOrganization(SingleArtifact org) throws Exception {
		this.dataRecord = OrganizationAuditInfo.ARTIFACT_NAME;
		OrganizationAuditInfo info = new OrganizationAuditInfo(org);
		this.attributeMap = info.getMap();
	}
	
	public void setProject(GroupArtifact proj) throws Exception {
		this.dataRecord = ProjectAuditInfo.ARTIFACT_NAME;
		ProjectAuditInfo info = new ProjectAuditInfo(sc, proj);
		this.attributeMap = info.getMap();
	}
	
	public void setProjectMember(MemsvcArtifactIdentifier memberId, MembershipId projectId) throws Exception {
		this.dataRecord = ProjectMemberAuditInfo.ARTIFACT_NAME;
		ProjectMemberAuditInfo info = new ProjectMemberAuditInfo(sc, memberId, projectId);
		this.attributeMap = info.getMap();
	}


}
