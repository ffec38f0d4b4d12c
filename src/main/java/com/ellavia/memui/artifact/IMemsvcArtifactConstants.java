/*
 * Defines the attribute key strings and the status, type, package and role codes used for member,
 * organization, invitation and group data, along with search filter keys, organization statistics
 * keys and two long category numbers. As interface fields, every constant is implicitly public
 * static final. Types implementing or extending this interface see them by simple name alongside
 * those inherited from ArtifactConstants. Several key strings are shared across groups, so one
 * text key can stand for more than one named constant.
 */
package com.ellavia.memui.artifact;

import com.ellavia.infrastructure.artifact.ArtifactConstants;

/**
 *  This interface contains the attribute keys and values of membership artifacts
 */
public interface IMemsvcArtifactConstants extends ArtifactConstants {

    /**
     * When wrapped in Key, these strings compare with String.equals, so case matters: "firstName"
     * and "firstname" are different keys.
     */
    public final static String MEMBER_ACTIVATIONCODE = "activationCode";
    public final static String MEMBER_ADDRESS1 = "address1";
    public final static String MEMBER_ADDRESS2 = "address2";
    /**
     * The five answer keys differ only in their trailing digit, 1 to 5.
     */
    public final static String MEMBER_ANSWER_QUESTION1 = "answerToQuestion1";
    public final static String MEMBER_ANSWER_QUESTION2 = "answerToQuestion2";
    public final static String MEMBER_ANSWER_QUESTION3 = "answerToQuestion3";
    public final static String MEMBER_ANSWER_QUESTION4 = "answerToQuestion4";
    public final static String MEMBER_ANSWER_QUESTION5 = "answerToQuestion5";
    public final static String MEMBER_CELLPHONE = "cellPhone";
    public final static String MEMBER_CITY = "city";
    public final static String MEMBER_COMPANY = "company";
    public final static String MEMBER_COMPANYTYPE = "companyType";
    public final static String MEMBER_COUNTRY = "country";
    public final static String MEMBER_CREATEDBY = "createdBy";
    public final static String MEMBER_CREATEDDATE = "createdDate";
    public final static String MEMBER_CURRENCYCODE = "currencyCode";
    public final static String MEMBER_DATEFORMAT = "dateFormat";
    /**
     * "description" is also the value of ORG_DESCRIPTION and GROUP_DESCRIPTION, so a map keyed by
     * text cannot tell these three apart.
     */
    public final static String MEMBER_DESCRIPTION = "description";
    public final static String MEMBER_EMAIL = "email";
    /**
     * "expirationDate" is shared with INVITATION_EXPIRE_DATE.
     */
    public final static String MEMBER_EXPIRATIONDATE = "expirationDate";
    public final static String MEMBER_FAX = "fax";
    public final static String MEMBER_FIRSTNAME = "firstName";
    public final static String MEMBER_GENERALTIMEOUT = "generalTimeout";
    public final static String MEMBER_GREETING = "greeting";
    public final static String MEMBER_IDLETIMEOUT = "idleTimeout";
    /**
     * "invitationCode" is also INVITATION_CODE.
     */
    public final static String MEMBER_INVITATIONCODE = "invitationCode";
    public final static String MEMBER_ISPUBLIC = "isPublic";
    public final static String MEMBER_JOBTYPE = "jobType";
    public final static String MEMBER_LANGUAGE = "language";
    public final static String MEMBER_LASTNAME = "lastName";
    public final static String MEMBER_LASTSUCCESSLOGINDATE = "lastSuccessLoginDate";
    public final static String MEMBER_LASTSUCCESSLOGINFROM = "lastSuccessLoginFrom";
    public final static String MEMBER_LASTUNSUCCESSLOGINDATE = "lastUnsuccessLoginDate";
    public final static String MEMBER_LASTUNSUCCESSLOGINFROM = "lastUnsuccessLoginFrom";
    public final static String MEMBER_LOCALE = "locale";
    public final static String MEMBER_LOGIN = "login";
    public final static String MEMBER_MIDDLEINITIAL = "middleInitial";
    public final static String MEMBER_MODIFIEDBY = "modifiedBy";
    public final static String MEMBER_MODIFIEDDATE = "modifiedDate";
    public final static String MEMBER_NUMBEROFWRONGLOGINS = "numberOfWrongLogins";
    public final static String MEMBER_NUMERICCODE = "numericCode";
    public final static String MEMBER_OFFERCODE = "offerCode";
    public final static String MEMBER_ORG = "org";
    public final static String MEMBER_PAGER = "pager";
    public final static String MEMBER_PASSWORD = "password";
    public final static String MEMBER_PHONE = "phone";
    public final static String MEMBER_PWDALGORITHM = "pwdAlgorithm";
    public final static String MEMBER_PWDEXPIRATIONDATE = "pwdExpirationDate";
    public final static String MEMBER_PWDEXPIRATIONINTERVAL = "pwdExpirationInterval";
    public final static String MEMBER_STATE = "state";
    /**
     * "status" is also the text of ORG_STATUS, unlike MEMBER_ORG_STATUS and MEMBER_USER_STATUS,
     * which have their own keys.
     */
    public final static String MEMBER_STATUS = "status";
    public final static String MEMBER_TIMEZONE = "timeZone";
    public final static String MEMBER_TYPECODE = "typeCode";
    public final static String MEMBER_ZIP = "zip";

    public final static String MEMBER_ACCOUNT_NUMBER = "accountNumber";
    
    public final static String MEMBER_ORG_STATUS = "orgStatus";
    
    public final static String MEMBER_USER_STATUS = "userStatus";

    // User status
    public final static String VALUE_MEMBER_STATUS_INACTIVE = "INACTIVE";
    /**
     * Status strings compare by exact text. PASSWORD EXPIRED contains a space, not an underscore,
     * and ACTIVE equals the text of VALUE_ORG_STATUS_ACITVE.
     */
    public final static String VALUE_MEMBER_STATUS_ACTIVE = "ACTIVE";
    public final static String VALUE_MEMBER_STATUS_LOCK = "LOCKED";
    public final static String VALUE_MEMBER_STATUS_PASSWORD_EXPIRED = "PASSWORD EXPIRED";

    // Member organization relationship status
    public final static int VALUE_MEMBER_ORG_STATUS_ACTIVE = 3;
    /**
     * The relationship codes are numbered UNKNOWN 0, INVITED 1, PENDING 2, ACTIVE 3, so the
     * declaration order here is not the numeric order.
     */
    public final static int VALUE_MEMBER_ORG_STATUS_INVITED = 1;
    public final static int VALUE_MEMBER_ORG_STATUS_PENDING = 2;
    public final static int VALUE_MEMBER_ORG_STATUS_UNKNOWN = 0;
    
    // User status
    public final static int VALUE_MEMBER_USER_STATUS_ACTIVE = 100;
    /**
     * User status codes split into 0 to 2 and 100 to 101, with nothing declared between 3 and 99.
     * PENDING here is 1, while the org-relationship PENDING is 2.
     */
    public final static int VALUE_MEMBER_USER_STATUS_INACTIVE = 2;
    public final static int VALUE_MEMBER_USER_STATUS_PENDING = 1;
    public final static int VALUE_MEMBER_USER_STATUS_REGISTERED = 0;
    public final static int VALUE_MEMBER_USER_STATUS_WARNING = 101;
    

    // Member Type
    public final static String VALUE_MEMBER_TYPE_CODE_RDN = "RDN";
    /**
     * "HDS" is also the value of VALUE_MEMBER_PACKAGE_TYPE_HDS and PACKAGE_HDS, so the same string
     * serves as a type code or a package type.
     */
    public final static String VALUE_MEMBER_TYPE_CODE_HDS = "HDS";

    // If member wants to register with Rational News or not.
    public final static String MEMBER_WANTS_RATIONAL_NEWS = "isNewsletterSubscriber";

    /**
     * The three news flag keys are "isNewsletterSubscriber", "wantsUpdateNews" and, further down,
     * "isNewsletter1Subscriber"; the first and last differ only by a digit.
     */
    public final static String MEMBER_WANTS_RDN_NEWS = "wantsUpdateNews";

    // HDS Member state
    public final static String MEMBER_HDS_STATE = "hdsState";
    
    // Package type
    public final static String MEMBER_PACKAGE_TYPE = "packageType";
    
    // RDN Member state
    public final static String MEMBER_RDN_STATE = "rdnState";
    
    /**
     * "role" is also INVITATION_ROLE; the role values declared in this interface are the
     * two-letter codes OA, OM, PL and PM.
     */
    public final static String MEMBER_ROLE = "role";
    
    // org attribute keys
    public final static String ORG_CREATIONDATE = "creationDate";
    /**
     * Organization keys reuse the member key texts for description and status, and "name" matches
     * GROUP_NAME.
     */
    public final static String ORG_DESCRIPTION = "description";
    public final static String ORG_INVITATIONEXPIRATIONINTERVAL = "invitationExpirationInterval";
    public final static String ORG_NAME = "name";
    /**
     * Primary and secondary contact keys mirror each other, differing only in the Primary or
     * Secondary prefix.
     */
    public final static String ORG_PRIMARYCONTACTADDRESS1 = "primaryContactAddress1";
    public final static String ORG_PRIMARYCONTACTADDRESS2 = "primaryContactAddress2";
    public final static String ORG_PRIMARYCONTACTCITY = "primaryContactCity";
    public final static String ORG_PRIMARYCONTACTCOUNTRY = "primaryContactCountry";
    public final static String ORG_PRIMARYCONTACTEMAIL = "primaryContactEmail";
    public final static String ORG_PRIMARYCONTACTNAME = "primaryContactName";
    public final static String ORG_PRIMARYCONTACTPHONE = "primaryContactPhone";
    public final static String ORG_PRIMARYCONTACTSTATE = "primaryContactState";
    public final static String ORG_PRIMARYCONTACTTITLE = "primaryContactTitle";
    public final static String ORG_SECONDARYCONTACTADDRESS1 = "secondaryContactAddress1";
    public final static String ORG_SECONDARYCONTACTADDRESS2 = "secondaryContactAddress2";
    public final static String ORG_SECONDARYCONTACTCITY = "secondaryContactCity";
    public final static String ORG_SECONDARYCONTACTCOUNTRY = "secondaryContactCountry";
    public final static String ORG_SECONDARYCONTACTEMAIL = "secondaryContactEmail";
    public final static String ORG_SECONDARYCONTACTNAME = "secondaryContactName";
    public final static String ORG_SECONDARYCONTACTPHONE = "secondaryContactPhone";
    public final static String ORG_SECONDARYCONTACTSTATE = "secondaryContactState";
    public final static String ORG_SECONDARYCONTACTTITLE = "secondaryContactTitle";
    public final static String ORG_STATUS = "status";
    public final static String ORG_ACCOUNT_REPRESENTATIVE = "accountRepresentative";
    public final static String ORG_ADMIN_IS_NEW_MEMBER = "adminIsNewMember";
    public final static String ORG_CUSTOMER_NUMBER = "customerNumber";

    // HDS State values
    public final static int VALUE_MEMBER_HDS_STATE_ACTIVE = 1;
    /**
     * Same numbers as HDS_ACTIVE and HDS_SUSPENDED below, so either pair can be compared with the
     * other.
     */
    public final static int VALUE_MEMBER_HDS_STATE_SUSPENDED = 2;
    
    // Package Type values
    public final static String VALUE_MEMBER_PACKAGE_TYPE_BASIC = "basic";
    /**
     * Package values are lower case except "HDS", and they match PACKAGE_HDS and the PACKAGE_RDN_
     * strings text for text.
     */
    public final static String VALUE_MEMBER_PACKAGE_TYPE_HDS = "HDS";
    public final static String VALUE_MEMBER_PACKAGE_TYPE_PREMIUM = "premium";
    public final static String VALUE_MEMBER_PACKAGE_TYPE_PUBLIC = "public";
    
    /**
     * 101 here also equals VALUE_MEMBER_USER_STATUS_WARNING, so the constant name, not the number,
     * tells which set a value belongs to.
     */
    public final static int VALUE_MEMBER_RDN_STATE_ACTIVE = 101;
    public final static int VALUE_MEMBER_RDN_STATE_INACTIVE = 102;
    public final static int VALUE_MEMBER_RDN_STATE_REGISTERD = 103;
    
    // Default role for admin user
    public final static String VALUE_MEMBER_ROLE_OA = "OA";
   /**
    * Attributes on Invitaion DataObjects
    *
    */
    public final static String INVITATION_CODE = "invitationCode";
    public final static String INVITATION_EXPIRE_DATE = "expirationDate";
    public final static String INVITATION_INVITEE_EMAIL = "inviteeEmail";
    public final static String INVITATION_INVITEE_ID = "inviteeId";    
    public final static String INVITATION_INVITER_ID = "inviterId";
    /**
     * "orgId" here differs from the group key "organizationId" further down.
     */
    public final static String INVITATION_ORG_ID = "orgId";
    public final static String INVITATION_PROJECT_ID = "projectId";
    public final static String INVITATION_ROLE = "role";     
    
    /*
    * Default role for member administrator
    */
    public final static String VALUE_MEMBER_ROLE_OM = "OM";
    /*
     * Default organization status
     */
     public final static String VALUE_ORG_STATUS_ACITVE = "ACTIVE";
     /**
      * These are Strings, while MEMBER_ORG_STATUS values are int codes, so the two kinds of status
      * cannot be compared directly.
      */
     public final static String VALUE_ORG_STATUS_END_OF_LIFE = "END_OF_LIFE";
     public final static String VALUE_ORG_STATUS_PENDING = "PENDING";
     public final static String VALUE_ORG_STATUS_SUSPENDED = "SUSPENDED";

    // Default role for project leader
    public final static String VALUE_MEMBER_ROLE_PL = "PL";

    /*
     * Default role for project manager
     */
    public final static String VALUE_MEMBER_ROLE_PM = "PM";

    // If member wants to register with HDS News or not.
    public final static String MEMBER_WANTS_HDS_NEWS = "isNewsletter1Subscriber";

    /**
     * Group attribute keys.
     *
     */
    public final static String GROUP_NAME = "name";
    /**
     * "name" and "description" equal ORG_NAME and ORG_DESCRIPTION, so only "organizationId" is
     * unique to groups.
     */
    public final static String GROUP_DESCRIPTION = "description";
    public final static String GROUP_ORGANIZATION_ID = "organizationId";

    // Search filter attribute keys
    public final static String SEARCH_ON_OR_AFTER_REGDATE =
                   "SearchOnOrAfterRegistrationDate";
    /**
     * Search filter keys start with an upper-case letter, unlike the other keys, so their case
     * must be kept exactly.
     */
    public final static String SEARCH_ON_OR_BEFORE_REGDATE =
                   "SearchOnOrBeforeRegistrationDate";


    // Max not expire is 1000 years -- 365000 days

    public final static int VALUE_MAX_INVITATION_EXPIRATION_INTERVAL = 365000;

    /**
     * The maximum above is 1000 × 365 days, with no leap days counted, and 0 stays distinct from
     * it and from every positive interval.
     */
    public final static int VALUE_INVITATION_NEVER_EXPIRE = 0;

    // Organization statistics keys
    public final static String ORG_ACTIVE_USER_COUNTER =
       "activeUserCounter";
    /**
     * Statistics keys pair a maximum with a to-be-added count for projects and for users, next to
     * plain counters.
     */
    public final static String ORG_MAX_NUMBER_OF_PROJECTS =
       "maxNumberOfProjects";
    public final static String ORG_MAX_NUMBER_OF_PROJECTS_TO_BE_ADDED =
       "maxNumberOfProjectsToBeAdded";
    public final static String ORG_MAX_NUMBER_OF_USERS =
       "maxNumberOfUsers";
    public final static String ORG_MAX_NUMBER_OF_USERS_TO_BE_ADDED =
       "maxNumberOfUsersToBeAdded";
    public final static String ORG_PENDING_INVITATION_COUNTER =
       "pendingInvitationCounter";
    public final static String ORG_PROJECT_COUNTER =
       "projectCounter";
    public final static String ORG_PROJECT_RESOURCE_USAGE_COUNTER =
       "projectResourceUsageCounter";

    /**
     * These repeat the VALUE_MEMBER_HDS_STATE_ values 1 and 2 under shorter names.
     */
    public final static int HDS_ACTIVE = 1;
    public final static int HDS_SUSPENDED = 2;

    public final static String PACKAGE_HDS = "HDS";
    public final static String PACKAGE_RDN_BASIC = "basic";
    public final static String PACKAGE_RDN_PREMIUM = "premium";
    public final static String PACKAGE_RDN_PUBLIC = "public";

    /**
     * These repeat the VALUE_MEMBER_RDN_STATE_ codes 101 to 103.
     */
    public final static int RDN_ACTIVE = 101;
    public final static int RDN_INACTIVE = 102;
    public final static int RDN_REGISTERD = 103;

    /**
     * Membership model category.
     */
    public final static long MEMBERSHIP_GROUP = 72;
    /**
     * Declared as long, so an int compared with them is widened, and a switch on int cannot use
     * them as case labels.
     */
    public final static long MEMBERSHIP_MEMBER = 71;
}
