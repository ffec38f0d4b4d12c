/*
 * An audit event for creation-type actions that reuses the removal event's setters, attribute map
 * and log format. It adds event labels and a setter that describes RDN members.
 */
package com.bravoria.admin.logger;

import com.ellavia.infrastructure.artifact.SingleArtifact;

/**
 * Class encompasses Data Change events associated with creating artifacts.
 *
 */


public class ArtifactCreateEvent extends ArtifactRemoveEvent{
	/**
	 * Labels meant for setAuditEvent; log prints the stored label after "Event:".
	 */
	public static final String CREATE_PORJECT_EVENT = "Create Project";
	public static final String INVITE_TO_PROJECT_EVENT = "Invite to Project";
	public static final String INVITE_TO_ORG_EVENT = "Invite to Org";
	public static final String ACTIVATE_TO_PROJ_EVENT = "Activated to Project";
	public static final String ACTIVATE_TO_ORG_EVENT = "Activated to Org";
	public static final String REGISTER_TO_RDN_EVENT = "Registered to RDN";




	public void log() {
		System.out.println(
			new StringBuffer()
			.append("First name:").append(firstName).append("|")
			.append("Last name:").append(lastName).append("|")
			.append("login:").append(login).append("|")
			.append("Event:").append(auditEvent).append("|")
			.append("Record:").append(dataRecord).append("|")
			.append("oldAttributes:").append(attributeMap).toString());
	}
	
	/**
	 * Labels the record "member", as setMember does, so the printed record alone doesn't show that
	 * RDNMemberAuditInfo built the map. If that constructor throws, dataRecord has already changed
	 * while attributeMap keeps its previous value.
	 */
	public void setRDNMember(SingleArtifact member) throws Exception {
		this.dataRecord = "member";
		RDNMemberAuditInfo info = new RDNMemberAuditInfo(member);
		this.attributeMap = info.getMap();
	}

}
