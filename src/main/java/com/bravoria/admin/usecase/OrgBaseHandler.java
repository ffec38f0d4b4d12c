package com.bravoria.admin.usecase;

import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.OrganizationKey;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.ellavia.memui.servicecontroller.MemberArtifactFactory;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.bravoria.admin.util.AdminArtifact;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * OrgBaseHandler is the base handler for the organization related use cases.
 * It provides the common attributes like ARTIFACT_ORG_ENTRY_CODE and loads
 * the available organization members.
 */
public abstract class OrgBaseHandler extends DefaultAdminUseCaseHandler {

	public static final String  ARTIFACT_ORG_ENTRY_CODE = "org_entrycode";
	public static final String  ARTIFACT_AVAILABLE_MEMBERS = "availablemembers";
	
	public static final String USERFIELD_EXISTING_MEMBERS = "USERFIELD_EXISTING_MEMBERS";
	
	protected String servletPath;
	
	/**
	 * Provides the ability to swap the enable_xml tags value for artifacts displayed using the
	 * available_members tag
	 *
	 * @param (boolean) enableXmlFlag - Flag that is used to indicate whether to enable the artifacts
	 *                                  output to XML document.
	 */
	protected void enableMembersXmlOutput(XMLDocumentHelper adminDoc, boolean enableXmlFlag) {
		HashMap availableMembers = (HashMap) adminDoc.getArtifactObject(ARTIFACT_AVAILABLE_MEMBERS);
		Collection values = null;
		if (availableMembers != null) {
			values = availableMembers.values();
		}
		if (values != null) {
			Iterator ior = values.iterator();
			AdminArtifact wpfArtifact = null;
			while (ior.hasNext()) {
				wpfArtifact = (AdminArtifact) ior.next();
				if (wpfArtifact != null) {
					wpfArtifact.setEnableXmlFlag(enableXmlFlag);
				}
			}	
		}
	}
	
	/**
	 * This method is called as a part of loading available members to set the user role
	 * of members that are already existing members.
	 * 
	 * @param	(AdminArtifact)	AdminArtifact for which the user role needs to be determined
	 */
	protected abstract void setUserRole(AdminArtifact user);
	
	/**
	 * Loads the list of available members and places them in a hashmap for the template
	 * 
	 * @param	(IHttpRequest)	HTTP Request containing parameters and attributes for the current request
	 * @param	(ISession)	Current session
	 * @param	(Locale)	Locale for which the resource bundle is initialized
	 * @param	(XMLDocumentHelper) XMLDocumentHelper object for the current
	 */
	protected void loadAvailableMembers(IHttpRequest request, ISession session, Locale userLocale, XMLDocumentHelper adminDoc) throws Exception {
		loadAvailableMembers(request, session, userLocale, adminDoc, false); 
	}
	
	/**
	 * Load available members
	 * 
	 * @param (IHttpRequest) HTTP Request for the current request 
	 * @param (ISession) Current session
	 * @param (Locale) Locale for which the resource bundle is initialized 
	 * @param (XMLDocumentHelper) XMLDocumentHelper for the current request
	 * @param (boolean) Flag that indicates whether to show existing members or not.
	 */
	protected void loadAvailableMembers(IHttpRequest request, ISession session, Locale userLocale, 
							XMLDocumentHelper adminDoc, boolean showExistingMembers) 
							throws Exception {
		
		List existingMembers = (List) adminDoc.getSessionObject(OrgBaseHandler.USERFIELD_EXISTING_MEMBERS);
		
		String orgName = "PJC";
	    CataPrincipal principal = AdminUtil.getCataPrincipal(session);
        
        //get the PJC Membership Service
        PJCMembershipServiceLocator.getServiceInstance();
        
		
		AccessControlManager accMgr = session.getSecurityContext().getAccessControlManager();			
		Enumeration users = accMgr.getPrincipalList(new OrganizationKey(new BigDecimal("2")));

		//initialize the wpf artifact
        HashMap availableMembers = new HashMap();
        CataPrincipal aPrincipal = null;
        AdminArtifact wpfArtifact = null;
		// set the to be displayed members to available members 
		while (users.hasMoreElements()) {
			// init the member artifact
            aPrincipal = (CataPrincipal) users.nextElement();
			ISimpleArtifact memberArtifact = MemberArtifactFactory.getInstance().createArtifact(principal);
            //populate the artifact using a member artifact builder
            MemberArtifactFactory.getInstance().populateArtifact(aPrincipal, memberArtifact);
            //set the artifact identifier
            MemsvcArtifactIdentifier artId = new MemsvcArtifactIdentifier(aPrincipal.getPersonKey().getId(), "MEMBERSHIP SERVICE", aPrincipal.getPersonKey().getId().toString(), IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);
            memberArtifact.setID(artId);
            
            //get all attributes from member artifact
            String strLogin = (String) memberArtifact.getAttribute(new Key("login"));

			wpfArtifact = new AdminArtifact(strLogin, "User", memberArtifact);
			wpfArtifact.setAttribute("isMember", Boolean.toString(false));
			wpfArtifact.setAttribute("isLeader", Boolean.toString(false));
			wpfArtifact.setAttribute("isAdmin", Boolean.toString(false));
			wpfArtifact.setEnableXmlFlag(true);
			//if member not added in already then add to available list
			MemsvcArtifactIdentifier memberId = (MemsvcArtifactIdentifier)(memberArtifact.getID());
			System.out.println("Member id available is "+memberId.getResourceID().toString());
			
			//If no exising member - skip the check
			if(existingMembers == null){
				availableMembers.put(wpfArtifact.getIDString(), wpfArtifact);
			}
			else{
				//check if the member was a part of the existing members
				Iterator ior = existingMembers.iterator();
				boolean isPresent = false;
				while(ior.hasNext()){
					MemsvcArtifactIdentifier aTempIdentifier = (MemsvcArtifactIdentifier)ior.next();
					System.out.println("Member id matched with existing members is "+aTempIdentifier.getResourceID().toString());
					if((aTempIdentifier.getResourceID().intValue()) == (memberId.getResourceID().intValue())){
						isPresent = true;
						break;
					}
				}
				if(!isPresent){
					availableMembers.put(wpfArtifact.getIDString(), wpfArtifact);
				}else{
					if(showExistingMembers){
						//set the user role to either member or admin
						setUserRole(wpfArtifact);
						availableMembers.put(wpfArtifact.getIDString(), wpfArtifact);
					}
				}	
			}
		}
		adminDoc.addArtifactObject(ARTIFACT_AVAILABLE_MEMBERS, availableMembers);
	}
}
