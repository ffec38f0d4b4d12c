/*
 * Holds shared string keys, action names and layout numbers for project screens. ProjectUI puts
 * the action names and PROJECT_ID into its URLs; the remaining keys are marked, where they have
 * comments, as parameter keys. As interface fields, all are implicitly public, static and final,
 * including those declared without public.
 */
package com.ellavia.memui.usecase;

public interface IProjectConstants {

    /** Parameter key for organization ID */
    final static String OrganizationID = "OrganizationID";

    /** Parameter key for startdate*/
    final static String ProjectStartDate = "PROJECT_START_DATE";
    /**
     * Keys are case-sensitive strings, so mixed-case keys such as this one and upper-case ones
     * such as PROJECT_START_DATE must be matched exactly as written.
     */
    final static String EllaviaServletURL = "EllaviaServletURL";

    /** Parameter key for media */
    final static String Media = "Media";

    /**
     * Distinct from PROJECT_ID below ("ProjectID" versus "PROJECT_ID"); these are different keys,
     * and one cannot stand in for the other.
     */
    final static String ProjectID = "ProjectID";
    /** Parameter key for Project Name */
    final static String ProjectName = "PROJECT_NAME";
    
    /** Parameter key for Project Description */
    final static String ProjectDescription =  "PROJECT_DESCRIPTION";

    /**
     * The value is "ProjectStatusName", not "ProjectStatus", so lookups must use the value rather
     * than the constant's name.
     */
    final static String ProjectStatus =  "ProjectStatusName";

    /** Parameter key for Project Type */
    final static String ProjectType =  "ProjectType";
    /** Parameter key for Project Type ID */
    final static String ProjectTypeID =  "ProjectTypeID";

    /** Parameter key for the EllaviaProject Administrator */
    final static String ProjectAdmin = "EllaviaProjectAdmin";

    /** Parameter key for the EllaviaProject Leader */
    final static String ProjectLeader = "ProjectLeader";

    final static String ContractNumber = "ContractNumber";
    
    final static String ContractHolder =  "ProjectContractHolder";

    final static String ContractDate =  "ProjectContractDate";

    final static String CompanyName =  "CompanyName";
    /**
     * The value "ContactInformation" does not follow the constant's name, just as ContractHolder's
     * value carries a "Project" prefix.
     */
    final static String CompanyAddress =  "ContactInformation";
    
    final static String BackupSchedule = "BackupSchedule";
    
    final static String CitrixHost = "CitrixHost";
    final static String CitrixDomainController = "CitrixDomainController";
    final static String CitrixClientDownloadSizeMessage = "CitrixClientDownloadSizeMessage";
    final static String EnableAccessToSiteLoad = "EnableAccessToSiteLoad";

    // The follows are temp for processing
    final static String ContractDateYear =  "ProjectContractDateYear";
    /**
     * The contract date is split into year, month and day keys, alongside the whole-date key
     * ContractDate.
     */
    final static String ContractDateMonth =  "ProjectContractDateMonth";
    final static String ContractDateDay =  "ProjectContractDateDay";

    final static String RadiobuttonProjectLeader = "RadiobuttonProjectLeader";
    // end of define project fields
    //////////////////////////////



    static final String PROJECT_ID_LABEL = "PROJECT_ID";
    static final String PROJECT_COLLECTION = "PROJECT_COLLECTION";
    /**
     * Has the same value as PROJECT_ID_LABEL, so both name one key; ProjectUI uses this one in its
     * URLs.
     */
    static final String PROJECT_ID = "PROJECT_ID";
    static final String ANNOUNCEMENT_ID = "ANNOUNCEMENT_ID";
    static final String USER_ID = "USER_ID";
    static final String GROUP_ID = "GROUP_ID";
    static final String STATUS = "STATUS";
    static final String PRIVILEGE = "PRIVILEGE";
    // Organization
    static final String ORGANIZATION_NAME = "ORGANIZATION_NAME";
    static final String ORGANIZATION_ID = "ORGANIZATION_ID";
    static final String PROJECT_MEMBER_LIST = "PROJECT_MEMBER_LIST";
    static final String USER_MAP = "USER_MAP";
    /**
     * ProjectUI sends several of these as the ACTION parameter. Each value equals its constant's
     * name, so "ACTION=REMOVE_USER" maps back to REMOVE_USER.
     */
    final static public String ADD_USER = "ADD_USER";
    final static public String REMOVE_USER = "REMOVE_USER";
    final static public String SAVE_ANNOUNCEMENT = "SAVE_ANNOUNCEMENT";
    final static public String SAVE_PROJECT = "SAVE_PROJECT";
    final static public String DISPLAY_PROJECT_PROFILE = "DISPLAY_PROJECT_PROFILE";
    final static public String EDIT_PROJECT_PROFILE = "EDIT_PROJECT_PROFILE";
    final static public String SAVE_PROJECT_PROFILE = "SAVE_PROJECT_PROFILE";
    final static public String SELECT_PROJECT_LEADER = "SELECT_PROJECT_LEADER";
    final static public String SAVE_PROJECT_LEADER = "SAVE_PROJECT_LEADER";
    final static public String REQUEST_NEW_PROJECT = "REQUEST_NEW_PROJECT";
    final static public String EDIT_PROJECT_MEMBERS = "EDIT_PROJECT_MEMBERS";


    /**
     * Layout ids here are 401, 402, 403, 407 and 408. They lie apart from the 301 to 316 page ids
     * in MemberConstants, so the two sets do not collide.
     */
    static final long LAYOUT_ID_DISPLAY_PROJECT_PROFILE = 401;
    static final long LAYOUT_ID_EDIT_PROJECT_PROFILE = 402;
    static final long LAYOUT_ID_SELECT_PROJECT_LEADER = 403;
    static final long LAYOUT_ID_DISPLAY_PROJECTS = 407;    
    /**
     * Declaring this one public adds nothing, because interface fields are public anyway.
     */
    static final public long LAYOUT_ID_REQUEST_NEW_PROJECT = 408;



    static final String PROJECTADMIN_ERRORMESSAGE = "PROJECTADMIN_ERRORMESSAGE";

    
    /**
     * CREATE_PROJECT and DISPLAY_CREATE_PROJECT follow the same rule as the actions above: each
     * value equals its name.
     */
    final static public String CREATE_PROJECT = "CREATE_PROJECT";
    final static public String DISPLAY_CREATE_PROJECT = "DISPLAY_CREATE_PROJECT";

    /**
     * ProjectUI uses both list actions without a PROJECT_ID parameter.
     */
    final static public String ADMIN_DISPLAY_PROJECTS = "ADMIN_DISPLAY_PROJECTS";
    final static public String MEMBER_DISPLAY_PROJECTS = "MEMBER_DISPLAY_PROJECTS";
}
