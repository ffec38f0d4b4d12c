/*
 * Builds query-string links into servlet use cases. Each static method joins a base path, a
 * USE_CASE name, usually an ACTION, and optional parameters such as orgId, organization, login or
 * an encoded return address. Most joins use the HTML entity held in ampersand, so the results are
 * meant to be written into HTML; the _Amp methods use a bare & instead. Some methods keep the
 * caller's base path, others replace it with "main" or "/projectconsole/main", and a few return
 * javascript: links. The only values the builders share are the static strings ampersand and
 * RETURN_URL, read at call time, so the methods can be called in any order.
 */
package com.bravoria.admin.util;

import com.bravoria.admin.usecase.IAdminUsecaseConstants;

import java.net.URLEncoder;

/**
 *	Builds the URLs used by the admin use cases.
 */
public class AdminUrlFactory implements IAdminUsecaseConstants
{

    /**
     * Separator placed between query parameters, written as an HTML entity. A browser turns it
     * back into & when it reads an href, so strings built with it suit HTML output rather than
     * direct HTTP use.
     */
    public static final String ampersand = "&amp;";

    public static String getUrl_InviteMemberToOrg_Save(String servlet_url) {
        // The caller's servlet_url is replaced by the relative path "main", so the argument has no
        // effect on the result. This method always returns
        // main?USE_CASE=adm_invite2org&amp;ACTION=save.
        servlet_url = "main";
        return servlet_url
        	+ "?USE_CASE=" + "adm_invite2org"
        	+ ampersand
        	+ "ACTION=save";
	}
	
    
    public static String getUrl_InviteMemberToOrg_Verify(String servlet_url) {
        servlet_url = "main";
        return servlet_url
        	+ "?USE_CASE=" + "adm_invite2org"
        	+ ampersand
        	+ "ACTION=verify";
	}

    
    /**
     * This and the next two builders share the pjcWebServiceAdmin use case and differ only in
     * ACTION, so one servlet handler tells them apart by that value alone.
     */
    public static String getUrl_PjcWebServices(String servlet_url) {
        servlet_url = "main";
        return servlet_url
        	+ "?USE_CASE=" + "pjcWebServiceAdmin"
        	+ ampersand
        	+ "ACTION=initial";
	}

    
    public static String getUrl_PjcUpdateThreshold(String servlet_url) {
        servlet_url = "main";
        return servlet_url
        	+ "?USE_CASE=" + "pjcWebServiceAdmin"
        	+ ampersand
        	+ "ACTION=initialUpdateThreshold";
	}

    
    public static String getUrl_PjcRemoveReportServer(String servlet_url) {
        servlet_url = "main";
        return servlet_url
        	+ "?USE_CASE=" + "pjcWebServiceAdmin"
        	+ ampersand
        	+ "ACTION=initialRemoveReportServer";
	}

    
    /**
     * Name of the query parameter that carries a URL-encoded return address. Every builder with a
     * returnUrl, returnLocation or returnto argument reads it when called, so assigning a new
     * value changes every link built afterwards.
     */
    public static String RETURN_URL = "returnurl";

	public static String getUrl_InviteMemberToOrg_New(
			String servlet_url, String orgId, String returnUrl) {
	    servlet_url = "main";
		StringBuffer url = new StringBuffer(
			servlet_url
			+ "?USE_CASE=" + "adm_invite2org"
			+ ampersand
			+ "ACTION=new"
			+ ampersand
			+ "orgId=" + orgId
		);
		// Null, empty and whitespace-only return addresses are all left out; for example, "  "
		// trims to "" and adds nothing.
		if ((returnUrl != null) && (!returnUrl.trim().equals(""))) {
			// The return address is encoded with the platform default charset, so its own ?, & and
			// = become %3F, %26 and %3D and cannot be read as parameters of this link. For
			// example, orgId 42 with returnUrl main?USE_CASE=a gives
			// main?USE_CASE=adm_invite2org&amp;ACTION=new&amp;orgId=42&amp;returnurl=main%3FUSE_CASE%3Da.
			url.append(ampersand + RETURN_URL + "=" + URLEncoder.encode(returnUrl)); 
		}
		return url.toString();
	}


	public static String getUrl_ActivateHDSMember_Display(
			String servlet_url, String activationCode) {
		StringBuffer url = new StringBuffer(
			servlet_url
			+ "?USE_CASE=pub_activatehdsmember"
			+ ampersand
			+ "ACTION=display"
		);
		return url.toString();
	}


	/**
	 * Keeps the caller's servlet_url. orgId is appended without encoding, so it must hold only
	 * characters that are legal in a query value.
	 */
	public static String getUrl_CreateInitialOA_Display(String servlet_url, String orgId) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=pub_createinitialoa")
		.append(ampersand)
		.append("ACTION=display")
		.append(ampersand)
		.append("orgId=" + orgId);
		return url.toString();
	}
	
	
	public static String getUrl_RegisterInitialOA_Display(String servlet_url, String orgId) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=adm_registerinitialoa")
		.append(ampersand)
		.append("&ACTION=display")
		.append(ampersand)
		.append("orgId=" + orgId);
		return url.toString();
	}
	
	
	/**
	 * Returns a javascript: pseudo-URL that steps the browser back one history entry instead of
	 * loading a use case; it only acts when the browser runs it, as from an href.
	 */
	public static String getUrl_Cancel() {
		return "javascript:history.back();"; 
	}
	
	
	public static String getUrl_TS_ChangePassword_Display(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=adm_ts_change_password")
		.append(ampersand)
		.append("ACTION=display");
		return url.toString();
	}

	public static String getUrl_TS_ChangePassword_Save(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=adm_ts_change_password")
		.append(ampersand)
		.append("ACTION=save");
		return url.toString();
	}

	


	/**
	 * Closes the current browser window when the browser runs this javascript: link; no servlet is
	 * contacted.
	 */
	public static String getUrl_Window_close() {
		return "javascript:window.close();";
	}

	public static String getUrl_Back() {
		return "javascript:history.back()";
	}
	
	
	/**
	 * returnLocation, when given, is URL-encoded and passed as the return URL parameter.
	 */
	public static String getUrl_OrgAddAdmin(
			String servlet_url, String orgId, String returnLocation) {
	    servlet_url = "main";
		StringBuffer url = new StringBuffer(
			servlet_url
			+ "?USE_CASE=" + "adm_inviteadm"
			+ ampersand
			+ "ACTION=new"
			+ ampersand
			+ "orgId=" + orgId
		);
		// Unlike getUrl_InviteMemberToOrg_New, this skips only null, so an empty returnLocation
		// still adds returnurl= with an empty value.
		if (returnLocation != null) {
			url.append(ampersand + RETURN_URL + "=" + URLEncoder.encode(returnLocation)); 
		}
		return url.toString();
	}
	

	/**
	 * Confirm, Save and Verify for adm_inviteadm differ only in ACTION, and all three ignore the
	 * argument in favour of "main".
	 */
	public static String getUrl_OrgAddAdmin_Confirm(String servlet_url) {
	    servlet_url = "main";
		return servlet_url
			+ "?USE_CASE=" + "adm_inviteadm"
			+ ampersand
			+ "ACTION=confirm";
	}
	

	public static String getUrl_OrgAddAdmin_Save(String servlet_url) {
	    servlet_url = "main";
		return servlet_url
			+ "?USE_CASE=" + "adm_inviteadm"
			+ ampersand
			+ "ACTION=save";
	}
	

	public static String getUrl_OrgAddAdmin_Verify(String servlet_url) {
	    servlet_url = "main";
		return servlet_url
			+ "?USE_CASE=" + "adm_inviteadm"
			+ ampersand
			+ "ACTION=verify";
	}
	
	
	//Batch Membership Usecase URLs
	public static String getUrl_ListOrgMemURL(String baseUrl, String orgname, String returnto) {
	    // baseUrl is overwritten with "main". orgname must not be null, since URLEncoder.encode
	    // throws on null; returnto, when present, is encoded and appended last. Example: orgname
	    // "Acme Labs" with returnto null gives
	    // main?USE_CASE=adm_editorgmem&amp;ACTION=list&amp;organization=Acme+Labs.
	    baseUrl = "main";
		if (returnto == null)
		    return baseUrl + "?USE_CASE=" + "adm_editorgmem" + ampersand +
	 				"ACTION=" + "list" + ampersand + "organization=" + URLEncoder.encode(orgname);
		return baseUrl + "?USE_CASE=" + "adm_editorgmem" + ampersand +
 				"ACTION=" + "list" + ampersand + "organization=" + URLEncoder.encode(orgname) +
	            ampersand + RETURN_URL + "=" + URLEncoder.encode(returnto);
	}
	
	public static String getUrl_ListOrgMemURL(
			String baseUrl, String ucase, String orgname, String returnto) {
	    // Same as the three-argument form, except that the use case name comes from ucase, which
	    // is inserted as given without encoding.
	    baseUrl = "main";
		if (returnto == null)
		    return baseUrl + "?USE_CASE=" + ucase + ampersand +
	 				"ACTION=" + "list" + ampersand + "organization=" + URLEncoder.encode(orgname);
		return baseUrl + "?USE_CASE=" + ucase + ampersand +
 				"ACTION=" + "list" + ampersand + "organization=" + URLEncoder.encode(orgname) +
	            ampersand + RETURN_URL + "=" + URLEncoder.encode(returnto);
	}
	
	public static String getUrl_ListOrgMemURL_Amp(String baseUrl, String orgname) {
	    // Joins with a bare & instead of the entity, so the result is an ordinary query string;
	    // the base is still forced to "main".
	    baseUrl = "main";
		return baseUrl + "?USE_CASE=" + "adm_editorgmem" + "&" +
				"ACTION=" + "list" + "&" + "organization=" + URLEncoder.encode(orgname);
	}

	public static String getUrl_ListOrgMemURL_Amp(String baseUrl, String ucase,
												  String orgname) {
		// Unlike the other _Amp overload, this one keeps the caller's baseUrl.
		return baseUrl + "?USE_CASE=" + ucase + "&" +
			"ACTION=" + "list" + "&" +
			"organization=" + URLEncoder.encode(orgname);
	}
	
	public static String getUrl_ListMemberSortNameURL(String baseUrl, String orgname) {
		// sort=name is added last, after the encoded organization; the ucase overload below
		// differs only in where the use case name comes from.
		return baseUrl + "?USE_CASE=" + "adm_editorgmem" + ampersand +
		"ACTION=" + "list" + ampersand + "organization=" + URLEncoder.encode(orgname) + 
		ampersand + "sort=name";
	}

	public static String getUrl_ListMemberSortNameURL(String baseUrl, String ucase, String orgname) {

		return baseUrl + "?USE_CASE=" + ucase + ampersand +
		"ACTION=" + "list" + ampersand + "organization=" + URLEncoder.encode(orgname) + 
		ampersand + "sort=name";
	}

	
	public static String getUrl_ListMemberSortStatusURL(String baseUrl, String orgname) {
		// Same shape as the name-sorted list, with sort=status as the final parameter.
		return baseUrl + "?USE_CASE=" + "adm_editorgmem" + ampersand +
		"ACTION=" + "list" + ampersand + "organization=" +URLEncoder.encode(orgname) +
		ampersand + "sort=status";
	}
	
	public static String getUrl_ListMemberSortStatusURL(String baseUrl,String ucase,
														String orgname) {
		return baseUrl + "?USE_CASE=" + ucase + ampersand +
		"ACTION=" + "list" + ampersand + "organization=" +URLEncoder.encode(orgname) +
		ampersand + "sort=status";
	}
	
	public static String getUrl_MemRemoveSelectURL(String baseUrl, String orgname) {
		return baseUrl + "?USE_CASE=" + "adm_rmorgmem" +
		ampersand + "organization=" + URLEncoder.encode(orgname);
	}
	
	public static String getUrl_MemRemoveSelectURL(String baseUrl, String ucase,
												   String orgname) {
		// The use case stays adm_rmorgmem whatever is passed; ucase travels instead as the ucname
		// parameter, unencoded, at the end of the link.
		return baseUrl + "?USE_CASE=" + "adm_rmorgmem" +
		ampersand + "organization=" + URLEncoder.encode(orgname) +
 		ampersand + "ucname=" + ucase;
	}

	
	public static String getUrl_MemRemoveConfirmedURL(String baseUrl, String orgname) {
		// Targets the list use case with ACTION=remove, not adm_rmorgmem, so the removal is
		// carried out by the same handler that lists members.
		return baseUrl + "?USE_CASE=" + "adm_editorgmem" + ampersand +
		"ACTION=" + "remove" + ampersand + "organization=" + URLEncoder.encode(orgname);
	}

	public static String getUrl_MemRemoveConfirmedURL(String baseUrl, String ucase,
													  String orgname) {
		return baseUrl + "?USE_CASE=" + ucase + ampersand +
			"ACTION=" + "remove" + ampersand +
			"organization=" + URLEncoder.encode(orgname);
	}

	public static String getUrl_CreateHDSMember_Save(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=pub_createhdsmember")
		.append(ampersand)
		.append("ACTION=save");
		return url.toString();
	}

	public static String getUrl_CreateInitialOA_Save(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=pub_createinitialoa")
		.append(ampersand)
		.append("ACTION=save");
		return url.toString();
	}



	public static String getUrl_OrgGroup_Edit(
			String servlet_url, String orgId, String groupId, String returnUrl) {
		// orgId and groupId are inserted as given, while the optional returnUrl is encoded; only a
		// null returnUrl is skipped.
		StringBuffer url = new StringBuffer(
			servlet_url
			+ "?USE_CASE=" + "adm_ts_group"
			+ ampersand
			+ "ACTION=edit"
			+ ampersand
			+ "orgId=" + orgId
			+ ampersand
			+ "groupId=" + groupId
		);
		if (returnUrl != null) {
			url.append(ampersand + RETURN_URL + "=" + URLEncoder.encode(returnUrl)); 
		}
		return url.toString();
	}



	public static String getUrl_OrgGroup_New(
			String servlet_url, String orgId, String returnUrl) {
		StringBuffer url = new StringBuffer(
			servlet_url
			+ "?USE_CASE=" + "adm_ts_group"
			+ ampersand
			+ "ACTION=new"
			+ ampersand
			+ "orgId=" + orgId
		);
		if (returnUrl != null) {
			url.append(ampersand + RETURN_URL + "=" + URLEncoder.encode(returnUrl)); 
		}
		return url.toString();
	}
	
	
	public static String getUrl_OrgGroup_Save(String servlet_url) {
		return servlet_url
			+ "?USE_CASE=" + "adm_ts_group"
			+ ampersand
			+ "ACTION=save";
	}


	public static String getUrl_OrgGroups_Edit(
			String servlet_url, String orgId, String returnUrl) {
		// Same pattern as getUrl_OrgGroup_New, but for the plural adm_ts_groups use case with
		// ACTION=edit.
		StringBuffer url = new StringBuffer(
			servlet_url
			+ "?USE_CASE=" + "adm_ts_groups"
			+ ampersand
			+ "ACTION=edit"
			+ ampersand
			+ "orgId=" + orgId
		);
		if (returnUrl != null) {
			url.append(ampersand + RETURN_URL + "=" + URLEncoder.encode(returnUrl)); 
		}
		return url.toString();
	}


	public static String getUrl_OrgGroups_Remove(String servlet_url) {
		return servlet_url
			+ "?USE_CASE=" + "adm_ts_groups"
			+ ampersand
			+ "ACTION=remove";
	}



	public static String getUrl_ActivateHDSMember_validateMember(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=pub_activatehdsmember")
		.append(ampersand)
		.append("ACTION=validateMember");
		return url.toString();
	}


	public static String getUrl_RegisterInitialOA_save(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=adm_registerinitialoa")
		.append(ampersand)
		.append("&ACTION=save");
		return url.toString();
	}


	public static String getUrl_ForgotPassword_Display(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=pub_forgot_password")
		.append(ampersand)
		.append("ACTION=display");
		return url.toString();
	}

	public static String getUrl_ForgotPassword_Save(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=pub_forgot_password")
		.append(ampersand)
		.append("ACTION=save");
		return url.toString();
	}
	

	public static String getUrl_ForgotPassword_Verify(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=pub_forgot_password")
		.append(ampersand)
		.append("ACTION=verify");
		return url.toString();
	}


	public static String getUrl_EditOrgAdmin_Confirm(String servlet_url) {
	    // The argument is replaced by "main", as in the other adm_edit_org_admin builders.
	    servlet_url = "main";
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=adm_edit_org_admin")
		.append(ampersand)
		.append("ACTION=confirm");
		return url.toString();
	}

	
	public static String getUrl_EditOrgAdmin_Display(String servlet_url, String orgName) {
	    servlet_url = "main";
		StringBuffer url = new StringBuffer();
		// orgName goes under the parameter org, encoded, so it must not be null.
		url.append(servlet_url + "?USE_CASE=adm_edit_org_admin")
		.append(ampersand)
		.append("ACTION=display")
		.append(ampersand)
		.append("org=" + URLEncoder.encode(orgName));
		return url.toString();
	}

	
	public static String getUrl_EditOrgAdmin_Save(String servlet_url) {
	    servlet_url = "main";
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=adm_edit_org_admin")
		.append(ampersand)
		.append("ACTION=save");
		return url.toString();
	}

	
	public static String getUrl_DisplayMemberProfile_Public_Display(String servlet_url, String mem) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=adm_display_mem_profile_public")
		.append(ampersand)
		.append("login=");
		// login= is appended to the buffer and the encoded mem is added after toString, so the
		// member login always comes last; for example, mem "a b" ends the URL with login=a+b.
		return url.toString() + URLEncoder.encode(mem);
	}

	
	public static String getUrl_DisplayMemberProfile_Generic_Display(String servlet_url, String mem) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=adm_display_mem_profile_generic")
		.append(ampersand)
		.append("login=" + mem);
		return url.toString();	
	}
    
    
	public static String getUrl_ChangePassword_HDS_Cancel(String servlet_url) {
		StringBuffer url = new StringBuffer();
		// Replaced by the absolute path /projectconsole/main rather than the relative main used
		// elsewhere, so the link resolves the same from any page depth.
		servlet_url = "/projectconsole/main";
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_change_password_hds")
		.append(ampersand)
		.append("ACTION=cancel");
		return url.toString();
	}

	
	public static String getUrl_ChangePassword_HDS_Display(String servlet_url) {
		StringBuffer url = new StringBuffer();
		servlet_url = "/projectconsole/main";
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_change_password_hds")
		.append(ampersand)
		.append("ACTION=display");
		return url.toString();
	}

	
	public static String getUrl_ChangePassword_HDS_Save(String servlet_url) {
		StringBuffer url = new StringBuffer();
		servlet_url = "/projectconsole/main";
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_change_password_hds")
		.append(ampersand)
		.append("ACTION=save");
		return url.toString();
	}


	public static String getUrl_DisplayMemberProfile_HDS_Display(String servlet_url) {
		StringBuffer url = new StringBuffer();
		// Keeps the caller's servlet_url, unlike the change-password and edit-profile builders
		// around it.
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_display_mem_profile_hds")
		.append(ampersand)
		.append("ACTION=display");
		return url.toString();
	}

	
	public static String getUrl_DisplayMemberProfile_RDN_Display(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_display_mem_profile_rdn")
		.append(ampersand)
		.append("ACTION=display");
		return url.toString();
	}


	public static String getUrl_EditMemberProfile_HDS_Cancel(String servlet_url) {
		StringBuffer url = new StringBuffer();
		servlet_url = "main";
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_edit_mem_profile_hds")
		.append(ampersand)
		.append("ACTION=cancel");
		return url.toString();
	}

	
	public static String getUrl_EditMemberProfile_HDS_Display(String servlet_url) {
		StringBuffer url = new StringBuffer();
		// Only the Display builder of this use case uses the absolute path; its Cancel,
		// preEditCheck and Save builders use the relative "main".
		servlet_url = 	"/projectconsole/main";
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_edit_mem_profile_hds")
		.append(ampersand)
		.append("ACTION=display");
		return url.toString();
	}

	
	public static String getUrl_EditMemberProfile_HDS_preEditCheck(String servlet_url) {
		StringBuffer url = new StringBuffer();
		servlet_url = "main";
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_edit_mem_profile_hds")
		.append(ampersand)
		.append("ACTION=preEditCheck");
		return url.toString();
	}

	
	public static String getUrl_EditMemberProfile_HDS_Save(String servlet_url) {
		StringBuffer url = new StringBuffer();
		servlet_url = "main";
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_edit_mem_profile_hds")
		.append(ampersand)
		.append("ACTION=save");
		return url.toString();
	}

	
	public static String getUrl_EditMemberProfile_RDN_Cancel(String servlet_url) {
		StringBuffer url = new StringBuffer();
		servlet_url = "main";
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_edit_mem_profile_rdn")
		.append(ampersand)
		.append("ACTION=cancel");
		return url.toString();
	}

	
	public static String getUrl_EditMemberProfile_RDN_Display(String servlet_url) {
		StringBuffer url = new StringBuffer();
		// Mirrors the HDS edit builders: Display is absolute and the other three RDN actions are
		// relative to "main".
		servlet_url = "/projectconsole/main";
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_edit_mem_profile_rdn")
		.append(ampersand)
		.append("ACTION=display");
		return url.toString();
	}

	
	public static String getUrl_EditMemberProfile_RDN_preEditCheck(String servlet_url) {
		StringBuffer url = new StringBuffer();
		servlet_url = "main";
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_edit_mem_profile_rdn")
		.append(ampersand)
		.append("ACTION=preEditCheck");
		return url.toString();
	}

	
	public static String getUrl_EditMemberProfile_RDN_Save(String servlet_url) {
		StringBuffer url = new StringBuffer();
		servlet_url = "main";
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_edit_mem_profile_rdn")
		.append(ampersand)
		.append("ACTION=save");
		return url.toString();
	}


	public static String getUrl_OrgGroups_Confirm_Remove(String baseUrl) {
		// The action value is cfmremove, a confirmation step distinct from the ACTION=remove link
		// built by getUrl_OrgGroups_Remove.
		return baseUrl + "?USE_CASE=" + "adm_ts_groups" + ampersand + 
		"ACTION=cfmremove";
	}


    /**
     * Both constants hold the same absolute path that several builders above hard-code.
     */
    public static String MAIN_SERVLET_PATH = "/projectconsole/main";
    public static String PUBLIC_SERVLET_PATH = "/projectconsole/main";
	
	
	public static String getUrl_ChangeTempPassword_Display(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=")
		.append("pub_change_temp_password")
		.append(ampersand)
		.append("ACTION=display");
		return url.toString();
	}
	
	public static String getUrl_ChangeTempPassword_Save(String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=")
		.append("pub_change_temp_password")
		.append(ampersand)
		.append("ACTION=save");
		return url.toString();
	}
	
	public static String getUrl_AutoLogin(String url, String user, String password) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(url + "?USE_CASE=pub_autologin")
		.append(ampersand)
		.append("login")
		.append("=")
		.append(user)
		.append(ampersand)
		.append("password")
		.append("=")
		.append(password);
		return buffer.toString();
	}
	
	public static String getUrl_CreateProjectDisplay(String baseUrl, String org, String returnto) {
	    baseUrl = "main";
	    // The use case name is kept as a local constant. org goes unencoded under orgId, and
	    // returnto is encoded and added only when it is non-null.
	    final String ADMIN_USECASE_CREATE_PROJECT = "adm_createproject";
		StringBuffer url =  new StringBuffer(
				baseUrl + "?USE_CASE=" + ADMIN_USECASE_CREATE_PROJECT
				 + ampersand +
				"ACTION=" + "display" +
				ampersand + "orgId=" + org
		);
		if (returnto != null) {
			url.append(ampersand + RETURN_URL + "=" + URLEncoder.encode(returnto)); 
		}
		return url.toString();
	}

	/**
	 * 	<p>Get a URL of the form "ucname?USE_CASE=adm_ts_nav&amp;ACTION=allmembers"  
	 */
	public static String getUrl_Navigate_AllMembers(String ucname) {
		StringBuffer url = new StringBuffer();
		// ucname is used here as the base path, not as a use case name; the use case is fixed to
		// adm_ts_nav.
		url.append(ucname + "?USE_CASE=")
		.append("adm_ts_nav")
		.append(ampersand)
		.append("ACTION=allmembers");
		return url.toString();
	}

	public static String getUrl_Navigate_OA_Org(String servlet_url, String orgName) {
		StringBuffer url = new StringBuffer();
		// orgName is encoded under the parameter orgName and must not be null.
		url.append(servlet_url + "?USE_CASE=")
		.append("adm_orgnav")
		.append(ampersand)
		.append("ACTION=oaorg")
		.append(ampersand)
		.append("orgName=" + URLEncoder.encode(orgName));
		return url.toString();
	}

	
	public static String getUrl_Navigate_Select(String ucname) {
		StringBuffer url = new StringBuffer();
		url.append(ucname + "?USE_CASE=")
		.append("adm_ts_nav")
		.append(ampersand)
		.append("ACTION=sel");
		return url.toString();
	}
    
	
	public static String getUrl_ManageProjects(
			String servlet, String ucname, String orgName, String returnTo) {
	    servlet = "main";
	    // The organisation goes under the parameter orgname, not the organization used by the list
	    // builders. No ACTION is added, and the use case comes from ucname.
	    final String PARAMETER_PROJ_ORG_NAME = "orgname";
	    if (returnTo != null) {
			return servlet + "?USE_CASE=" + ucname
				+ ampersand + PARAMETER_PROJ_ORG_NAME 
				+ "=" + URLEncoder.encode(orgName)
				+ ampersand + RETURN_URL + "="
				+ URLEncoder.encode(returnTo);
	    }
		return servlet + "?USE_CASE=" + ucname
			+ ampersand + PARAMETER_PROJ_ORG_NAME 
			+ "=" + URLEncoder.encode(orgName);
	}
	
	
	public static String getUrl_Logoff_HDS(String servletPath) {
		return null;
	}


	public static String getUrl_Navigate_reloadTree(String ucname) {
		StringBuffer url = new StringBuffer();
		// Only USE_CASE is set, with no ACTION, so the handler must treat a bare request as the
		// reload.
		url.append(ucname + "?USE_CASE=")
		.append("adm_nav_reload");
		return url.toString();
	}


	public static String getUrl_TS_DisplayMemberProfile_Display(
			String usecase, String servlet_url, String mem) {
		StringBuffer url = new StringBuffer();
		// The use case comes first as usecase and the base second, the reverse of most builders;
		// mem is appended without encoding.
		url.append(servlet_url + "?USE_CASE=")
		.append(usecase)
		.append(ampersand)
		.append("login=" + mem);

		return url.toString();
	}


	public static String getUrl_Navigate_Top(String usecase, String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=")
		.append(usecase)
		.append(ampersand)
		.append("ACTION=top");
		return url.toString();
	}


	public static String getUrl_TS_DisplayTempPassword(
			String usecase, String servlet_url) {
		// The result carries no ACTION and no member, only the base and the chosen use case.
		return servlet_url + "?USE_CASE=" + usecase;
	}


	public static String getUrl_TS_EditMemberProfile_Display(
			String usecase, String servlet_url, String mem) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=" + usecase)
		.append(ampersand)
		.append("ACTION=display")
		.append(ampersand)
		.append("login=" + mem);
		return url.toString();
	}
    
	
	public static String getUrl_TS_EditMemberProfile_Save(
			String usecase, String servlet_url) {
		StringBuffer url = new StringBuffer();
		url.append(servlet_url + "?USE_CASE=" + usecase)
		.append(ampersand)
		.append("ACTION=save");
		return url.toString();
	}

	public static String getUrl_Logoff_CRC(String servletPath) {
		return null;		
	}
    
	public static String getUrl_Logoff_OPS(String servletPath) {
		return null;		
	}
    
	public static String getUrl_Logoff_TS(String servletPath) {
		return null;		
	}


	public static String getUrl_TS_EditMemberStatus_Display(
			String usecase, String servlet_url, String mem) {
		StringBuffer url = new StringBuffer();
		// Builds the same shape as getUrl_TS_EditMemberProfile_Display; only the usecase passed in
		// tells the two apart.
		url.append(servlet_url + "?USE_CASE=" + usecase)
		.append(ampersand)
		.append("ACTION=display")
		.append(ampersand)
		.append("login=" + mem);
		return url.toString();
	}


	public static String getUrl_TS_EditMemberStatus_Save(
			String usecase, String servlet_url, String mem) {
		StringBuffer url = new StringBuffer();
		// Unlike getUrl_TS_EditMemberProfile_Save, this save link also carries login, so the
		// target member is named in the link itself.
		url.append(servlet_url + "?USE_CASE=" + usecase)
		.append(ampersand)
		.append("ACTION=save")
        .append(ampersand)
        .append("login=" + mem);
		return url.toString();
	}
}
