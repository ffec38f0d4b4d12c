package com.bravoria.admin.logger;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.SingleArtifact;
import com.ellavia.infrastructure.service.MainServiceController;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.Organization;
import com.ellavia.memsvc.OrganizationKey;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.pjc.project.PJCProjectServiceControllerLocator;
import com.bravoria.projsvc.api.IProjectServiceController;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.MembershipId;
import com.bravoria.ssm.SecuritySessionContext;

import java.math.BigDecimal;

/**
 * The invitation audit info
 */

public class InvitationAuditInfo
    extends AuditInfo
{
  
  protected static String ARTIFACT_NAME = "invitation";
  protected static final String ORG_NAME_ATTRIBUTE = "orgName";
  protected static final String PROJ_NAME_ATTRIBUTE = "projName";
  
  /**
   * Pairs of source attribute name and logged name; here both are the same.
   */
  protected static String REQUIRED_ATTRIBUTES_SET[][] =
  {
    {"inviteeEmail", "inviteeEmail"}
  };
  
  public InvitationAuditInfo(SecurityContext _sc, SingleArtifact orgArtifact)
    throws Exception
  {
    super(_sc, orgArtifact);
  }
  
  protected String getQualifiedAttributeName(String name)
  {
    return
      new StringBuffer().append(ARTIFACT_NAME).append(IAuditInfo.NAME_SEPERATOR)
      .append(name).toString();
  }
  
  protected String[][] getRequiredAttributeSet()
  {
    return REQUIRED_ATTRIBUTES_SET;
  }
  
  public void setId(SingleArtifact artifact)
  {
    // we don't need the application data id for invitations.
  }
  
  //the artifact could be from Org invitation, so we need to get the Org name
  // the artifact could from Proj invitation, so we need to get the Project name
  protected void setRequiredAttributeSet(SingleArtifact invitation)
      throws Exception
      {
    // The base values go in first; org and project names are then added to the same map.
    super.setRequiredAttributeSet(invitation);
    
    //
    // Set Orgnization name
    //
    try {
      
      // If the org id is not empty, we consider it as Org invilation.
      // pull the org name out according to org id
      BigDecimal orgId = (BigDecimal) invitation.getValueOfAttribute("orgId");
      // A null orgId still records the key with a null value, so the key is always present.
      if (orgId != null) {
        
        OrganizationKey orgKey = new OrganizationKey(orgId);
        AccessControlManager acm =
          MainServiceController.getInstance().getAccessControlManager();
        Organization org = acm.getOrganization(orgKey);
        attributeMap.put(getQualifiedAttributeName(ORG_NAME_ATTRIBUTE),
            org.getName());
      } else
        attributeMap.put(getQualifiedAttributeName(ORG_NAME_ATTRIBUTE), null);
    } catch (Exception e) {
      e.printStackTrace();
        AdminLogger.getLogger().severe("InvitationAuditInfo", "setRequiredAttributeSet", new StringBuffer().append("Failed to set org info due to ").append(e.getMessage()).toString());
      throw e;
    }
    
    //
    // Set Project name
    //
    try {
      //if project id is not null, we consider it a Prj invitation
      BigDecimal projId =
          (BigDecimal) invitation.getValueOfAttribute("projectId");
      if (projId != null) {
        IProjectServiceController prjSvcCtrl =
            PJCProjectServiceControllerLocator.getInstance();
        
        ArtifactIdentifier projectAid = new MembershipId(projId);
        //Elevate the security context to a local Admin level
        SecurityContext admSc=AdminUtil.getSecurityContext(null);
        // The sc field must be a SecuritySessionContext or this cast throws; its session ID is
        // kept while the admin context is used.
        SecuritySessionContext admSecSSC=new SecuritySessionContext(
                ((SecuritySessionContext)sc).getSessionID(),
                 admSc
         );
        
        ISimpleArtifact projectArtifact=null;
        projectArtifact =
            prjSvcCtrl.getProject(admSecSSC, projectAid);
        
        // Throws if the project has no project_name value; the catch then logs and rethrows.
        String projName =
            projectArtifact
                .getAttribute(new Key("project_name")).toString();
        attributeMap.put(getQualifiedAttributeName(PROJ_NAME_ATTRIBUTE),
            projName);
      } else {// projid is null, leave it blank.
        attributeMap.put(getQualifiedAttributeName(PROJ_NAME_ATTRIBUTE), null);
      }
    } catch (Exception e) {
      e.printStackTrace();
  AdminLogger.getLogger().severe("InvitationAuditInfo", "setRequiredAttributeSet", new StringBuffer().append("Failed to set proj info due to ").append(e.getMessage()).toString());
      throw e;
    }
      }
  
}
