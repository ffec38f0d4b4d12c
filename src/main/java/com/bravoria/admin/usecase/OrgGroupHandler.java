/*
 * Drives the create, edit and save screens for an organization group, keeping one XML document per
 * user session between the display request and the save request. processRequest dispatches on the
 * ACTION parameter. For new and edit it builds a document through displayGroupInfo, and through
 * loadGroupInfo for edit, then parks it in the session under SESSION_GROUP. For save it takes that
 * stored document back and hands it to saveGroupInfo, which validates the posted fields, writes
 * the group through the membership service controller, and diffs the selected members against the
 * stored ids to add and remove associations. On success the session document is dropped and the
 * response redirects to the return URL captured when the form was first shown; on failure the
 * form's XSL is selected again so the page redisplays with an error.
 */
package com.bravoria.admin.usecase;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceController;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminArtifact;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.StringValidator;
import com.bravoria.admin.util.UsecaseProperties;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * This class handles display and modification of Organization Group information.
 */

public class OrgGroupHandler extends OrgBaseHandler 
{
	// Group action types
	public static final String GROUP_ID = "groupId";
	/**
	 * Session attribute key under which the document built for new or edit is held until the
	 * matching save request arrives.
	 */
	public static final String SESSION_GROUP = "SESSION_GROUP";
	/**
	 * The ACTION request parameter is compared against these three values; any other value is
	 * routed to the error page.
	 */
	public static final String ACTION_GROUP_NEW = "new";
	public static final String ACTION_GROUP_EDIT = "edit";
	public static final String ACTION_GROUP_SAVE = "save";	
	
	// XSL URLs to process the group information
	public static final String USERFIELD_URL_GROUP_SAVE = "url_group_save";
	/**
	 * Key for the cancel link, which displayGroupInfo sets to the request's context path.
	 */
	public static final String USERFIELD_URL_GROUP_CANCEL = "url_group_cancel";
	/**
	 * Property names looked up in UsecaseProperties to get the XSL for the new-group form and the
	 * edit-group form.
	 */
	public static final String  XSL_URI_GROUP_NEW = "xsl_group_new";
	public static final String  XSL_URI_GROUP_EDIT = "xsl_group_edit";
	
	/** Specific for group information	 */
	public static final String HTML_INPUT_SELECTED_MEMBERS = "selectedMembers";
	/**
	 * Used both as request parameter names in saveGroupInfo and as attribute names on the misc
	 * artifact, so the posted values are written back under the same keys the form reads.
	 */
	public static final String USERFIELD_GROUP_DESCRIPTION = "group_description";
	public static final String USERFIELD_GROUP_NAME = "group_name";

	/**
	 * Session-object key for the URL that saveGroupInfo redirects to after a successful save;
	 * processRequest sets it for both new and edit.
	 */
	public static final String USERFIELD_RETURNURL_FOR_ORG_GROUP = "USERFIELD_RETURNURL_FOR_ORG_GROUP";

 

	/** 
	 * Display the group information
	 */ 	 	
	protected void displayGroupInfo( String groupId, IHttpRequest request, ISession session, 
        Locale userLocale, XMLDocumentHelper adminDoc ) throws Exception
	{
		try
		{		  
			AdminUtil.getCataPrincipal(session);
      // The organization id is fixed here and only written to the misc artifact as its orgId
      // attribute.
      String orgId = "2";
			
			// checkPermission in this class returns true, so this return is reached only if a
			// subclass overrides it.
			if ( checkPermission(request, session, userLocale, adminDoc) == false )
				return;

			AdminArtifact miscArtifact = getMiscArtifact(adminDoc);
			
			miscArtifact.setAttribute("orgId", orgId);
			// A null groupId means a new group, so there is no stored data to load and only the
			// member list is filled in.
			if ( groupId != null )
			{
				miscArtifact.setAttribute(GROUP_ID, groupId);
				loadGroupInfo(groupId, request, session,  userLocale, adminDoc);
			}
			
			// Runs for both new and edit.
			loadAvailableMembers(request,  session,   userLocale, adminDoc, true);
		}
		catch (Exception e)
		{
			AdminLogger.getLogger().debug(this.getClass().getName(), "displayGroupInfo", 
				"Unable to load group infomation: " + e.getMessage());
				
			// Load failures are reported in the document rather than rethrown, so the URLs and XSL
			// below are still set and the form renders with the message.
			adminDoc.addErrorMessage("Unable to load group information");
		}	
		
		// Process the common xsl tagvalue
    	adminDoc.addUrl(USERFIELD_URL_GROUP_SAVE, AdminUrlFactory.getUrl_OrgGroup_Save(servletPath));		
    	String orgMembersUrl = request.getContextPath();
		
    	// Cancel points back to the application root obtained from request.getContextPath().
    	adminDoc.addUrl(USERFIELD_URL_GROUP_CANCEL, orgMembersUrl);
		
		// Set the XSL file
		if ( groupId == null )
		{
			adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty(XSL_URI_GROUP_NEW));
		}
		else
		{
			adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty(XSL_URI_GROUP_EDIT));			
		}	
	}
 	
	/**
	 * The implementation of the usecase
	 *
	 *@param  request     The IHttpRequest from the servlet engine
	 */
	protected IXMLDocumentHelper processRequest(String usecase, IHttpRequest request, ISession session, Locale userLocale )
	{
		// servletPath is set before displayGroupInfo runs because it builds the save URL from this
		// field.
		servletPath = "main";	
				
		XMLDocumentHelper adminDoc = new XMLDocumentHelper();

		try
		{
			String action = request.getParameter("ACTION");
			
			// A request with no ACTION parameter fails here and is handled by the catch below,
			// which redirects to the error page.
			if ( action.equals(ACTION_GROUP_NEW))
			{
        		// The return URL is captured now, while the form is shown, because the save
        		// request later reads it from this same document.
        		adminDoc.addSessionObject(USERFIELD_RETURNURL_FOR_ORG_GROUP, getReturnUrl(session));
				// Display the group information for adding new a group
				displayGroupInfo(null, request, session, userLocale, adminDoc);
				
				// Save group info in session
				session.setAttribute(SESSION_GROUP, adminDoc);																
			}
			else if ( action.equals(ACTION_GROUP_EDIT))
			{
				// Display the group information for editing a group
        adminDoc.addSessionObject(USERFIELD_RETURNURL_FOR_ORG_GROUP, getReturnUrl(session));
				String groupId = request.getParameter(GROUP_ID);
							
				if ( groupId != null )
				{
					// The document is stored in the session even if loading added an error
					// message, so a later save still finds it.
					displayGroupInfo(groupId, request, session,  userLocale, adminDoc);

					// Save group info in session
					session.setAttribute(SESSION_GROUP, adminDoc);
				}
				else
				{
					AdminLogger.getLogger().debug(this.getClass().getName(), 
						"processRequest", "Invalid group Id");
					adminDoc.addErrorMessage("The group Id you provided is incorrect.");
				}
			}
			else if ( action.equals(ACTION_GROUP_SAVE))
			{				
				// Save works on the document stored by new or edit, not on a fresh one, so the
				// member map, group id and existing member ids from the display step are
				// available.
				XMLDocumentHelper savedDoc = (XMLDocumentHelper)session.getAttribute(SESSION_GROUP);

				if ( savedDoc != null )
				{
					// The freshly created document is discarded in favour of the stored one, which
					// is what gets rendered or redirected.
					adminDoc = savedDoc;
					// Clear the error message(s)
				  adminDoc.clearErrorMessage();
					
					// Errors from the previous attempt are cleared just before this call, so only
					// messages from this attempt are shown.
					saveGroupInfo(request, session, userLocale, adminDoc);
				}
				else
				{
					AdminLogger.getLogger().debug("OrgGroupHandler", "processRequest", 
						"No group information found in session.");
					// Reached when save arrives without a prior new or edit, or after a successful
					// save has already removed the stored document.
					adminDoc.redirectToError(null, "Unable to process the request");
				}
			}
			else
			{
				AdminLogger.getLogger().debug("OrgGroupHandler", "processRequest", 
					"No valid action is specified.");
					
				adminDoc.redirectToError(null, "Unable to process the request");
			}
		}
		catch (Exception e)
		{
			AdminLogger.getLogger().debug("OrgGroupHandler", "processRequest", 
				"Exception while processing request: " + e.getMessage());
        String err = e.getMessage();
        // Messages containing "already exists", such as the duplicate-name text produced in
        // saveGroupInfo, are shown to the user as they are; any other failure gets a generic
        // message.
        if(err.indexOf("already exists")>=0)
        {
           System.out.println("Unique group error is printed here");
           adminDoc.redirectToError(e, err);
        }
        else
        {
		   adminDoc.redirectToError(e, "Unable to save group information");
        }
		}
					
		return adminDoc;
	}
	
	
	/**
	 *   Save the group information.
	 *
	 *@param  adminDoc  The document containing group information to save.
	 */
	protected void saveGroupInfo( IHttpRequest request, 
		ISession session, Locale userLocale, XMLDocumentHelper adminDoc ) throws Exception
	{
		// Check user permission
		if ( checkPermission(request, session, userLocale, adminDoc) == false )
			return;

		// Read in group info
		String groupName = request.getParameter(USERFIELD_GROUP_NAME).trim();
		// Both text fields are trimmed before validation, so input made only of spaces counts as
		// blank.
		String groupDescription = request.getParameter(USERFIELD_GROUP_DESCRIPTION).trim();
		String [] selectedItems = request.getParameterValues(HTML_INPUT_SELECTED_MEMBERS);
		// Map from the string ids posted in selectedMembers to AdminArtifact wrappers, read from
		// the document built during display.
		HashMap availableMembers = (HashMap) adminDoc.getArtifactObject("availablemembers");

		AdminArtifact miscArtifact = getMiscArtifact(adminDoc);
        
		// The group id comes from the stored document, not from the request, so a save always
		// applies to the group that was loaded for editing.
		String groupId = miscArtifact.getAttributeString(GROUP_ID);
        
		// A blank id is treated the same as a missing one, which means a new group is created.
		if (StringValidator.isWhitespace(groupId))
		{
			groupId = null;
		}
       
		
		// The entered values are written back before validation, so a redisplayed form keeps what
		// the user typed.
		miscArtifact.addAttribute(USERFIELD_GROUP_NAME, groupName);
		miscArtifact.addAttribute(USERFIELD_GROUP_DESCRIPTION, groupDescription);
		
      String orgId = "2";
		
		// Validate user input, also ensure user selected at least one member 
		// if org has existing members
		boolean validForm = true;
		
		// When name and description are both blank and nothing is selected although members exist,
		// one combined message is shown and the per-field checks are skipped.
		if ( StringValidator.isWhitespace(groupName) && 
			StringValidator.isWhitespace(groupDescription) && 
			availableMembers != null && 
			availableMembers.size() > 0 && 
			selectedItems == null )
		{
			adminDoc.addErrorMessage("You must enter a group name, description, and select at least one user.");
			validForm = false;
		}
		else
		{
		 // Text fields should not be blank
         // Name and Description should not be null 
         // At least one user must be added to the group 
        int ErrorCount=0;
        
        // Each failed check sets its own bit in ErrorCount, and the switch below picks a message
        // from the total. For example, a blank name alone gives 4, and a blank name plus a blank
        // description gives 4|8 = 12, which selects the combined message.
        if (groupId != null && groupId.equals("5") && (!groupName.equals("Administrator")))
        {
          
          validForm=false;
          ErrorCount = ErrorCount | 1;
          
          
        }
        
        // For the group whose id is "6", the name must stay "Everyone"; for id "5" above, it must
        // stay "Administrator".
        if (groupId != null && groupId.equals("6") && (!groupName.equals("Everyone")))
        {
          
          validForm=false;
          ErrorCount = ErrorCount | 2;
          
          
        }
		if ( StringValidator.isWhitespace(groupName) )
		{  
			validForm = false;
			ErrorCount = ErrorCount | 4;
		}
		else if (groupName.indexOf("\"") != -1)
		{
			validForm = false;
			ErrorCount = ErrorCount | 64;
		}
		if ( StringValidator.isWhitespace(groupDescription) )
		{
			validForm = false;
			ErrorCount = ErrorCount | 8;
		}
		else if ( groupDescription.length() > 255)
		{
			validForm = false;
			ErrorCount = ErrorCount | 16;
		}
		// At least one member must be selected, but only when the organization has members to
		// choose from.
		if ( availableMembers != null && 
			availableMembers.size() > 0 && 
			selectedItems == null )
		{			 		
			validForm = false;
			ErrorCount = ErrorCount | 32;
		}
       System.out.println("\nDEBUG:ERRORCount="+ErrorCount);
       // Only the sums listed in these cases produce a message. Any other combination, for example
       // 4|16 = 20, still leaves validForm false and redisplays the form, but this switch adds no
       // message.
       switch(ErrorCount)
       {
         case 1: adminDoc.addErrorMessage("You cannot edit the group name for Administrator group.");
                 break;
         case 2 :adminDoc.addErrorMessage("You cannot edit the group name for Everyone group.");
                 break;
         case 4 :adminDoc.addErrorMessage("You must enter a group name.");
                 break;
         case 8 :adminDoc.addErrorMessage("You must enter a group description.");
                 break;
         case 12:adminDoc.addErrorMessage("You must enter a group name and group description.");                  break;
         case 16:adminDoc.addErrorMessage("The length of Group Description should not be greater than 255 characters");
                 break;
         case 32:adminDoc.addErrorMessage("You must select at least one user.");
                 break;
         case 36:adminDoc.addErrorMessage("You must enter a group name and select at least one user.");
                 break;
         case 40:adminDoc.addErrorMessage("You must enter a group description and select at least one user.");
                 break;
         case 64:adminDoc.addErrorMessage("The group name cannot contain the quotation mark (\") character.");
                 break;
         default :break;                     
       }
		}
		
		// On a validation failure nothing is saved, the session document is kept, and the form is
		// shown again so the user can resubmit.
		if ( !validForm )
		{
			if ( groupId == null )
			{
				adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty(XSL_URI_GROUP_NEW));
			}
			else
			{
				adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty(XSL_URI_GROUP_EDIT));
			}	
			
			return;
		}

		// Save the group membership
		try
		{
			CataPrincipal principal = AdminUtil.getCataPrincipal(session);
			PJCMembershipServiceController aServiceController = PJCMembershipServiceLocator.getServiceInstance();

			MemsvcArtifactIdentifier groupArtifactId = null;
			ISimpleArtifact groupArtifact = null;
			ISimpleArtifact memberArtifact = null;

			// An existing group is fetched so its name and description are updated in place;
			// otherwise a new membership-group artifact is created.
			if (groupId != null && groupId.equals("") == false)
			{
				// Existing group. Find the group artifact.
				groupArtifactId = AdminUtil.getGroupMemsvcArtifactIdentifier(new BigDecimal(groupId));
				groupArtifact = aServiceController.getArtifact(principal, groupArtifactId);
			}
			else
			{
				// Need to create a new group
				groupArtifact = aServiceController.createArtifact(
					principal, IMemsvcArtifactConstants.MEMBERSHIP_GROUP);
			}
			
			// Set group name and description
			groupArtifact.setAttribute(new Key("name"), groupName);
			groupArtifact.setAttribute(new Key("description"), groupDescription);

			// The identifier returned by the save is used for the association calls below, because
			// a new group has no identifier until it is saved.
			try
			{
				// save the group
				groupArtifactId = (MemsvcArtifactIdentifier) 
					aServiceController.saveArtifact(principal, groupArtifact);
			}
			catch (Exception e)
			{
				String err = e.getMessage();
				
				// A service error mentioning "unique" is rewritten to the "already exists" text,
				// which the catch below and processRequest show to the user as it is.
				if ( err.indexOf("unique") >= 0 )
				{
					err = "A group by this name already exists";
				}
				
				System.out.println("Error in saving group info. ERROR: " + err );
				
				AdminLogger.getLogger().debug(this.getClass().getName(), "saveGroupInfo",
					"Unable to save group artifact: " + err);
					
				throw new Exception(err);					
			}
	
			// Find out existing members
			List existingMembers = (List) adminDoc.getSessionObject("USERFIELD_EXISTING_MEMBERS");
			// This local is declared but not read in the rest of the method.
			int indx = 0;
            
			// Member associations are changed only when the request posted a selection, so an
			// empty selection leaves the existing membership as it was.
			if (selectedItems != null)
			{
				Vector addedMembers = new Vector();
				Vector unchangedMembers = new Vector();
				
              for (int i = 0;i<selectedItems.length; i++)
              {
                String idStr = selectedItems[i];
                // Posted ids that are not in the available-member map are ignored.
                AdminArtifact artifact = (AdminArtifact)availableMembers.get(idStr);
                
                if (artifact != null)
                {						
                    memberArtifact = (ISimpleArtifact) artifact.getAggregatedArtifact();

                    if (existingMembers != null)
                    {
                        // Check for existing member
                        Iterator ior = existingMembers.iterator();
                        boolean found = false;
                            
                        while(ior.hasNext() == true)
                        {
                          ArtifactIdentifier id = (ArtifactIdentifier)ior.next();

                          // Members are matched by the int value of their resource ids, not by
                          // identifier object equality.
                          if ( id.getResourceID().intValue() == 
                              memberArtifact.getID().getResourceID().intValue() )
                          {
                            found = true;
                            break;
                          }						
                        }
                        
                        if ( found == true )
                        {
                            // Existing member
                            unchangedMembers.add(memberArtifact.getID());
                        }
                        else
                        {
                          // New member
                          addedMembers.add(memberArtifact.getID());
                        }
                    }
                    else
                    {
                            // New member
                            addedMembers.add(memberArtifact.getID());
                    }
                }
			}

			// Only selected members not already in the group are associated, so existing links are
			// not created twice.
			if ( addedMembers.size() > 0 )
			{
          // Add new group membership
			aServiceController.createArtifactAssociation(principal, groupArtifactId, addedMembers);
			}
				
			// Example: existing {10, 11} and selected {11, 12} give added {12}, unchanged {11} and
			// removed {10}. Any existing member that was not selected again counts as removed.
			if ( existingMembers != null )
			{
				// Find out removed members from the group
				Vector removedMembers = new Vector();
					
				for ( int i = 0; i < existingMembers.size(); i++) 
				{
					ArtifactIdentifier existingId = (ArtifactIdentifier)existingMembers.get(i);
					boolean found = false;
				
					// Check for unchanged member
					for ( int j = 0; j < unchangedMembers.size(); j++) 
					{
			  		ArtifactIdentifier unchangedId = (ArtifactIdentifier)unchangedMembers.get(j);
						
			  		if ( existingId.getResourceID().intValue() == 
			  			unchangedId.getResourceID().intValue() )
							{
							found = true;
							break;
						}
					}					

					if ( found == false )
					{
						// Member is removed
						removedMembers.add(existingId);
					}
				}
				
				if ( removedMembers.size() > 0 )
				{
					// Remove the members from the group
					aServiceController.removeArtifactAssociation(principal, groupArtifactId, removedMembers);					
				}
			}
			
			// The audit entry is written only after the associations have been updated.
			String msg = "Group info updated: " +	"orgId=" + orgId + ", groupName='" + groupName + "'";

			AdminLogger.getLogger().audit(this.getClass().getName(), "saveGroupInfo", msg);
			}
			
			// Removing the stored document means a repeated save without a new or edit first is
			// sent to the error page.
			session.removeAttribute(SESSION_GROUP);
            // This is the URL that processRequest stored when the form was first displayed.
            String strReturnUrl = adminDoc.getSessionObject(OrgGroupHandler.USERFIELD_RETURNURL_FOR_ORG_GROUP).toString();
            adminDoc.setRedirectUrl(strReturnUrl);

		}
		catch (Exception e)
		{
			String err = e.getMessage();
			
			AdminLogger.getLogger().debug(this.getClass().getName(), "saveGroupInfo",
				"Exception while saving group information: " + err);
      if(err.indexOf("already exists")>=0)
      {
        adminDoc.addErrorMessage(err);
      }
      else
      {
			  adminDoc.addErrorMessage("Unable to save the group information");
      }
          
			// The XSL is chosen again on failure so the same form renders with the error message.
			if ( groupId == null )
			{
				adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty(XSL_URI_GROUP_NEW));
			}
			else
			{
				adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty(XSL_URI_GROUP_EDIT));
			}	
		}
	}
    
	
	/**
	 * Set user role check box for group member
	 */
	protected void setUserRole(AdminArtifact artifact)
	{
		// Marks the given artifact as a group member by setting its isMember attribute to "true".
		artifact.setAttribute("isMember", "true");
	}
	
	/**
	 * Check user permission to perform group operation
	 */
	protected boolean checkPermission( IHttpRequest request,  ISession session, 
		Locale userLocale, XMLDocumentHelper adminDoc )
	{
		// Grants every operation here; subclasses can override this to refuse, which makes the
		// callers return early.
		return true;
	}

	/**
	 * Load group information from the system
	 *
	 *@param  groupId             The group id
	 *@param  request             The request
	 *@param  session             The session
	 *@param  userLocale          The user locale
	 *@param  adminDoc          The admin document
	 *@exception  Exception
	 */
	protected void loadGroupInfo( String groupId, IHttpRequest request, ISession session, 
        Locale userLocale, XMLDocumentHelper adminDoc ) throws Exception
	{
		try
		{
			CataPrincipal principal = AdminUtil.getCataPrincipal(session);			
			PJCMembershipServiceController aServiceController = PJCMembershipServiceLocator.getServiceInstance();

			MemsvcArtifactIdentifier groupArtifactId = 
				AdminUtil.getGroupMemsvcArtifactIdentifier(new BigDecimal(groupId));
				
			// If the group is not found, only a debug message is logged, and the member lookup
			// below still runs with the same identifier.
			ISimpleArtifact groupArtifact = aServiceController.getArtifact(principal, groupArtifactId);
			
			if ( groupArtifact != null )
			{
				AdminArtifact miscArtifact = getMiscArtifact(adminDoc);
				
				miscArtifact.setAttribute(USERFIELD_GROUP_NAME, groupArtifact.getAttribute(new Key("name")));
                
			    Object obj = groupArtifact.getAttribute(new Key("description"));
			    
			    // A missing description is shown as an empty string, and a present one is trimmed.
			    String strDesc = "";
          
			    if ( obj != null )
			    {
				    strDesc = obj.toString().trim();
			    }
			        
			    miscArtifact.setAttribute(USERFIELD_GROUP_DESCRIPTION, strDesc);
            }
			else
			{
				AdminLogger.getLogger().debug(this.getClass().getName(), 
					"loadGroupInfo", "No group artifact for groupId= " + groupId);
			}

			// Find the existing members
			List existingMembers = aServiceController.findAssociatedArtifacts(principal, 
				groupArtifactId, IMemsvcArtifactConstants.MEMBERSHIP_GROUP );

			// The member-id list is stored only when the group has members, so saveGroupInfo sees
			// null for new or empty groups and treats every selection as an addition.
			if ( existingMembers != null && existingMembers.size() > 0 )
			{
				List idList = new Vector(existingMembers.size());

				for ( int i = 0; i < existingMembers.size(); i++)
				{
					// Only the identifiers are kept, because saveGroupInfo compares members by
					// resource id.
					idList.add( ((ISimpleArtifact)existingMembers.get(i)).getID() );
					System.out.println("Id added to the existingmembers" + ((ISimpleArtifact)existingMembers.get(i)).getID().getResourceID().toString())	;	
				}

				adminDoc.addSessionObject("USERFIELD_EXISTING_MEMBERS", idList);
			}
			
		}
		catch (Exception e)
		{
			AdminLogger.getLogger().debug(this.getClass().getName(), "loadGroupInfo", 
				"Exception while loading group information for groupId= " + groupId + ": " + e.getMessage());
			// Failures are not rethrown, so displayGroupInfo still loads the available members and
			// renders the edit form with this message.
			adminDoc.addErrorMessage("Unable to load group information");
		}
	}

}
