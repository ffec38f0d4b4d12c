/*
 * Holds the string constants shared by the admin use case handlers that implement this interface:
 * request parameter names and action values, use case identifiers, session attribute names, and
 * xsl_ keys by which stylesheets are looked up. ForgotPassword, for example, reads
 * PARAMETER_ACTION, compares its value with ACTION_DISPLAY, ACTION_SAVE and ACTION_VERIFY, uses
 * MEMBER_LOGIN both as a request parameter and as an artifact attribute key, and builds page and
 * property names from RDN_SUFFIX.
 */
package com.bravoria.admin.usecase;

//////////////////////////////////////////////////////////////////////
//
//
//  Constants used by admin user case handlers
//
//////////////////////////////////////////////////////////////////////
public interface IAdminUsecaseConstants {

	/**
	 * Name of the request parameter whose value picks the handler method; the values it is
	 * compared with are the ACTION_* constants.
	 */
	String PARAMETER_ACTION = "ACTION";

	String ORG_ID = "orgId";

	String XSL_URI_ORG_PROFILE_DISPLAY = "xsl_orgProfile_display";
	String XSL_URI_ORG_PROFILE_EDIT = "xsl_orgProfile_edit";
	String XSL_URI_ORG_PROFILE_SAVED = "xsl_orgProfile_saved";

	String ADMIN_USECASE_INVITE_MEMBER_TO_ORG = "adm_invite2org";
	String ADMIN_USECASE_INVITE_ORG_ADMIN = "adm_inviteadm" ;
	String ADMIN_USECASE_ORG_GROUP = "adm_ts_group" ;
	String ADMIN_USECASE_ORG_GROUPS = "adm_ts_groups" ;
	String ADMIN_USECASE_ORG_NAVIGATION = "adm_orgnav" ;
	String ADMIN_USECASE_NAVIGATION_TS = "adm_ts_nav" ;

	String XSL_URI_INVITE_MEMBER_TO_ORG_NEW = "xsl_inviteMemberToOrg_new";
	String XSL_URI_INVITE_MEMBER_TO_ORG_SAVED = "xsl_inviteMemberToOrg_saved";
	String XSL_URI_INVITE_MEMBER_TO_ORG_VERIFY = "xsl_inviteMemberToOrg_verify";

	/**
	 * Action values matched against PARAMETER_ACTION; ForgotPassword handles display and save from
	 * this group and verify from the later one.
	 */
	String ACTION_DISPLAY 	= "display";
	String ACTION_EDIT		= "edit";
	String ACTION_SAVE		= "save";


	String XSL_URI_ERROR = "xsl_error";

	String ADMIN_USECASE_EDIT_ORG_MEMBER = "adm_editorgmem";
	String ADMIN_USECASE_EDIT_ORG_MEMBER_TS = "adm_ts_editorgmem";
	String ADMIN_USECASE_EDIT_ORG_MEMBER_TYPE_MEMBER = "amem";
	String ADMIN_USECASE_EDIT_ORG_MEMBER_TYPE_INVITATION = "einv";
	String ADMIN_USECASE_EDIT_ORG_MEMBER_TYPE_UNKNOWN = "unknown";

	/**
	 * Session attribute names; a value stored under one of them stays visible to later requests in
	 * the same session, so each key must stay distinct from the others.
	 */
	String SESSION_EDIT_ORG_MEMBER = "SessionEditOrgMember";
	String SESSION_EDIT_ORG_MEMBER_SORT_ORDER = "SessionEditOrgMemberSortOrder";
	String SESSION_EDIT_ORG_MEMBER_LIST_URL = "SessionEditOrgMemberListURL";
	String SESSION_EDIT_ORG_MEMBER_LIST_USE_CACHE = "SessionEditOrgMemberListUseCache";
	String SESSION_ORG_MEMBER_LIST_SORT_NAME_URL = "SessionOrgMemberListSortNameURL";
	String SESSION_ORG_MEMBER_LIST_ORG_NAME = "SessionOrgMemberListOrgName";
	String SESSION_ORG_MEMBER_LIST_SORT_STATUS_URL = "SessionOrgMemberListSortStatusURL";
	String SESSION_ORG_MEMBER_LIST_REMOVE_SELECT_URL = "SessionOrgMemberListRemoveSelectURL";
	String SESSION_ORG_MEMBER_LIST_INVITE_NEW_MEMBER_URL = "SessionOrgMemberListInviteNewMemberURL";
	String SESSION_EDIT_ORG_MEMBER_LIST_RETURN_URL = "SessionEditOrgMemberListReturnURL";
	String SESSION_EDIT_ORG_MEMBER_LIST_USE_CASE = "SessionEditOrgMemberListUseCase";

	String ADMIN_USECASE_REMOVE_ORG_MEMBER = "adm_rmorgmem";
	String ADMIN_USECASE_PJC_WEBSERVICES = "pjcWebServiceAdmin";

	String PARAMETER_ORG_NAME = "organization";
	String PARAMETER_EDIT_ORG_MEMBER_LIST = "list";
	String PARAMETER_EDIT_ORG_MEMBER_ACTIVATE = "activate";
	String PARAMETER_EDIT_ORG_MEMBER_SUSPEND = "suspend";
	String PARAMETER_EDIT_ORG_MEMBER_RESEND = "resend";
	String PARAMETER_EDIT_ORG_MEMBER_REMOVE = "remove";
	String PARAMETER_MEMBER_SERVICE_ID = "serviceid";
	String PARAMETER_SORT = "sort";
	String PARAMETER_SORT_NAME = "name";
	String PARAMETER_SORT_STATUS = "status";

	String XSL_URI_EDIT_ORG_MEMBER = "xsl_org_member_edit";
	String XSL_URI_EDIT_ORG_MEMBER_REMOVE_CONFIRM = "xsl_org_member_edit_remove_confirm";

	String XSL_URI_MEM_ACTIVATE1 = "xsl_mem_activate1" ;
	String XSL_URI_MEM_CREATE_HDS = "xsl_mem_activate2a" ;
	String XSL_URI_MEM_VERIFY_INFO = "xsl_mem_activate2b" ;
	String MEMBER_ARTIFACT_NAME = "member" ;
	/**
	 * MEMBER_LOGIN names both the request parameter for the member ID and the member artifact
	 * attribute that holds the login; MEMBER_PASSWORD is the key ForgotPassword stores the
	 * temporary password under.
	 */
	String MEMBER_LOGIN = "login" ;
	String MEMBER_PASSWORD = "password" ;
	String NEXT_BUTTON_URL = "NEXT_BUTTON_URL" ;
	String PAGE_TITLE = "PAGE_TITLE" ;
	String STEP_TITLE = "STEP_TITLE" ;

	String ADMIN_USECASE_DISPLAY_MEM_PROFILE_PUBLIC = "adm_display_mem_profile_public" ;
	String ADMIN_USECASE_DISPLAY_MEM_PROFILE_GENERIC = "adm_display_mem_profile_generic" ;
	String ADMIN_USECASE_TS_EDIT_MEM_PROFILE = "adm_ts_edit_mem_profile" ;
	String ADMIN_USECASE_TS_CHANGE_PASSWORD = "adm_ts_change_password" ;

	String PAGE_DESC = "PAGE_DESC";
	String XSL_URI_MEM_PROFILE = "xsl_mem_profile" ;
	String XSL_URI_MEM_PROFILE_PUBLIC = "xsl_mem_profile_public" ;
	String XSL_URI_MEM_PROFILE_EDIT_HDS = "xsl_mem_profile_edit" ;
	String XSL_URI_MEM_PROFILE_EDIT_RDN = "xsl_mem_profile_edit_rdn" ;
	String XSL_URI_MEM_PROFILE_PASSWORD_EDIT = "xsl_mem_profile_password_edit" ;
	String XSL_URI_MEM_PROFILE_EDIT_TS = "xsl_mem_profile_edit_ts" ;

	String ACTION_CANCEL		= "cancel";
	/**
	 * ACTION_VERIFY is the action ForgotPassword handles at its challenge answer step.
	 */
	String ACTION_VERIFY		= "verify";
	String ACTION_CONFIRM		= "confirm";

	String ADMIN_USECASE_CHANGE_PASSWORD_HDS = "adm_change_password_hds";
	String ADMIN_USECASE_DISPLAY_MEM_PROFILE_HDS = "adm_display_mem_profile_hds";
	String ADMIN_USECASE_DISPLAY_MEM_PROFILE_RDN = "adm_display_mem_profile_rdn";

	String ADMIN_USECASE_EDIT_MEM_PROFILE_HDS = "adm_edit_mem_profile_hds";
	String ADMIN_USECASE_EDIT_MEM_PROFILE_RDN = "adm_edit_mem_profile_rdn";

	/**
	 * Suffixes appended to page and property names; with RDN_SUFFIX, ForgotPassword builds, for
	 * example, the key xsl_password_question_rdn.
	 */
	String HDS_SUFFIX = "hds";
	String RDN_SUFFIX = "rdn";

	String ADMIN_USECASE_TS_DISPLAY_MEM_PROFILE = "adm_ts_display_mem_profile";

	String XSL_URI_ERROR_XML_DOC = "xsl_error_xml_doc";

	/**
	 * Prefixes of use case identifiers; for example adm_ts_projprofile begins with the
	 * ADMIN_USECASE_PREFIX_ADM_TS value "adm_ts".
	 */
	String ADMIN_USECASE_PREFIX_ADM_OA = "adm_oa";
	String ADMIN_USECASE_PREFIX_ADM_TS = "adm_ts";
	String ADMIN_USECASE_PROJECT_PROFILE_OA = "adm_oa_projprofile";
	String ADMIN_USECASE_PROJECT_PROFILE_PL = "adm_pl_projprofile";
	String ADMIN_USECASE_PROJECT_PROFILE_PM = "adm_pm_projprofile";
	String ADMIN_USECASE_PROJECT_PROFILE_TS = "adm_ts_projprofile";

    String ADMIN_USECASE_NAVIGATION_RELOAD = "adm_nav_reload";

	String ADMIN_USECASE_CRC_DISPLAY_MEM_PROFILE = "adm_crc_display_mem_profile";
	String ADMIN_USECASE_NAVIGATION_CRC = "adm_crc_nav";
	/**
	 * ADMIN_USECASE_TYPE_TS holds the same string, "adm_ts", as ADMIN_USECASE_PREFIX_ADM_TS.
	 */
	String ADMIN_USECASE_TYPE_CRC = "adm_crc";
	String ADMIN_USECASE_TYPE_TS = "adm_ts";

	String ADMIN_USECASE_CRC_EDIT_MEM_PROFILE = "adm_crc_edit_mem_profile";
	String ADMIN_USECASE_DISPLAY_TEMP_PASSWORD_CRC = "adm_crc_display_temp_password";
	String ADMIN_USECASE_DISPLAY_TEMP_PASSWORD_TS = "adm_ts_display_temp_password";

	String ADMIN_USECASE_CRC_EDIT_MEMBER_STATUS = "adm_crc_edit_mem_status";
	String ADMIN_USECASE_TS_EDIT_MEMBER_STATUS = "adm_ts_edit_mem_status";
}
