/*
 * Artifact type names and XML element names shared by the admin artifacts. Type values are what
 * identifiers carry, and generatePresentationXml turns an artifact type into xsi:type and a
 * "/xsd/<type>.xsd" schema path. Element values become tag names of child elements, as "link" does
 * in the Links artifact output. Interface fields are implicitly public static final, so changing a
 * value changes the XML produced and anything that matches on it.
 */
package com.bravoria.admin.util;

/**
 * Artifact type and element name constants used by the admin artifacts
 */

public interface IAdminArtifactConstants
{


     
     // Invitee artifact
     public static final String ADMIN_ARTIFACT_TYPE_INVITEE = "Membership Invitee";
     
     //-------------------------------------------------------------------------
     // User artifact
     public static final String ADMIN_ARTIFACT_TYPE_USER = "User";
     
        // User root/resource elements
        public static final String ELEMENT_USER_ISMEMBER = "isMember";
        /**
         * isMember and isLeader are sibling elements of a User artifact and are written verbatim
         * as tag names.
         */
        public static final String ELEMENT_USER_ISLEADER = "isLeader";
        
     //-------------------------------------------------------------------------
     // Message artifact
     public static final String ADMIN_ARTIFACT_TYPE_MESSAGE = "Message";
     
        // Message root/resource elements 
        public static final String ELEMENT_MESSAGE_DESTINATION = "destination";  
        /**
         * Tag names are written between angle brackets without escaping, so values must stay valid
         * XML names. "message-content" is valid, but a name containing a space would produce
         * broken markup.
         */
        public static final String ELEMENT_MESSAGE_CONTENT = "message-content";
 
    //-------------------------------------------------------------------------
     // URL artifact
     public static final String ADMIN_ARTIFACT_TYPE_URL = "Links";
    
        // Link root/resource elements 
        public static final String ELEMENT_URL_LINK = "link";

    //-------------------------------------------------------------------------
     // Misc artifact
     public static final String ADMIN_ARTIFACT_TYPE_MISC = "Miscellaneous";
     
     //-------------------------------------------------------------------------
     // Email artifact
     public static final String ADMIN_ARTIFACT_TYPE_EMAIL_LIST = "email-list";

    // recipient element
        public static final String ELEMENT_EMAIL_RECIPIENT = "recipient";
 
    // email text element
        public static final String ELEMENT_EMAIL_TEXT = "email-text";

    // email subject element
        public static final String ELEMENT_EMAIL_SUBJECT = "subject";

    // email sender element
        public static final String ELEMENT_EMAIL_SENDER = "sender";


     //-------------------------------------------------------------------------
     // Domain artifact
     public static final String ADMIN_ARTIFACT_TYPE_DOMAIN = "Domain";
     
        // domain root elements
        public static final String ELEMENT_DOMAIN_NAME = "domain-name";
        /**
         * "total" sits beside "domain-name" in a Domain artifact. XML names are case-sensitive, so
         * consumers must match the exact spelling.
         */
        public static final String ELEMENT_DOMAIN_COUNT = "total";
        
     //-------------------------------------------------------------------------
     // org entry code artifact
     public static final String ADMIN_ARTIFACT_TYPE_ORG_ENTRY_CODE = "org-entry-code";

        // entry code root elements
        public static final String ELEMENT_ENTRYCODE_CODE= "code";
        /**
         * Names here mix camelCase ("expirationDate") and hyphenated ("email-text") forms. Each
         * must be matched exactly as written.
         */
        public static final String ELEMENT_ENTRYCODE_EXPIRATION_DATE= "expirationDate";
        
      //-------------------------------------------------------------------------
     // Project artifact
     public static final String ADMIN_ARTIFACT_TYPE_PROJECT = "Project";
     
      // Project root/resource elements
        public static final String ELEMENT_USER_ISADMIN = "isAdmin";


    //-------------------------------------------------------------------------       
    public static final String ADMIN_ARTIFACT_TYPE_NAVIGATION = "Admin_Navigation";
    
    //-------------------------------------------------------------------------       
    public static final String ADMIN_ARTIFACT_TYPE_ORG_GROUP = "orgGroup";
    
       // navigation and org group elements
        public static final String ELEMENT_NAVIGATION_ITEM_NAME = "name";    
        /**
         * Navigation items carry a name plus left and right URLs, and "name" is shared with org
         * group artifacts.
         */
        public static final String ELEMENT_NAVIGATION_LEFT_URL= "lefturl";
        /**
         * "righturl" is all lower case, unlike "editUrl" below, and the difference matters to
         * anything matching these tags.
         */
        public static final String ELEMENT_NAVIGATION_RIGHT_URL= "righturl";
               
        /**
         * Belongs to org group artifacts, of type "orgGroup", alongside the shared "name" element.
         */
        public static final String ELEMENT_ORG_GROUP_EDIT_URL= "editUrl";
        /**
         * Also an org group element. It is written like any other attribute, so its value appears
         * as escaped text.
         */
        public static final String ELEMENT_ORG_GROUP_SELECTED= "selected";
        
    //-------------------------------------------------------------------------       
    public static final String ADMIN_ARTIFACT_TYPE_ORGANIZATION = "Organization";
    
}
