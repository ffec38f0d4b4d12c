package com.bravoria.admin.util;

import com.bravoria.admin.usecase.IAdminUsecaseConstants;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * This class captures display attributes of a member.
 * </p>
 */

public class MemberDisplayAttributes implements Comparable, IAdminUsecaseConstants, Serializable {
    /**
     * The entity reference for an ampersand, for use in XML and URL text.
     */
    public final static String ampersand = "&amp;";

    // orderby value
    public static int ORDER_BY_NAME = 10;          // order by name ascending
    public static int ORDER_BY_STATUS = 20;        // order by status ascending

    // status values
    public final static String STATUS_ACTIVE    = "Active";
    public final static String STATUS_SUSPENDED = "Suspended";
    public final static String STATUS_INVITED   = "Invited";
    public final static String STATUS_EXPIRED   = "Expired";

    public final static String ACTIVE_MEMBER_ACTION1      = "Suspend";
    public final static String SUSPENDED_MEMBER_ACTION1   = "Activate";
    /**
     * An invited member has no first action, so this is null and the XML writes an empty action1.
     */
    public final static String INVITED_INVITATION_ACTION1 = null;
    public final static String EXPIRED_INVITATION_ACTION1 = "Resend";

   /***********************************************************************************
    *                                                                                  *
    *   type          "amem" for activated member and "einv" for expired invitation    *
    *   name          member name                                                      *
    *   email         email if it is an invited member                                 *
    *   nameUrl       member drill down url                                            *
    *   status        member status                                                    *
    *   serviceid     member's service id. string representation of the member id      *
    *   orgid         organization id that the member belongs to                       *
    *   action1       member action, such as suspend, activate, resend                 *
    *   action1Url    member action url                                                *
    *   orderby       order by value: name, status, both of them ascending and         *
    *                 descending order                                                 *
    *                                                                                  *
    ************************************************************************************/

    protected String    type = "unknown";
    private String      name      = null;
    private String      email     = null;
    private String      nameUrl   = null;
    private String      status    = null;
    private String      serviceid = null;
    private BigDecimal  orgid     = null;
    private String      action1   = null;
    private String      action1Url = null;
    private int         orderby   = MemberDisplayAttributes.ORDER_BY_NAME;

    /**
     * Gets the type of this artifact.
     *
     * @return a String representing the type
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the name.
     *
     * @return a String containing the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the email of an invited member.
     *
     * @return a String containing the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Gets the name Url - used by the JSPs to navigate.
     *
     * @return a String containing the name Url
     */
    public String getNameUrl() {
        return nameUrl;
    }

    /**
     * Gets the status.
     *
     * @return a String containing the status
     */
    public String getStatus() {
        return status;
    }
    
    /**
     * Gets the service id.
     *
     * @return a String containing the service id
     */
    public String getServiceid() {
        return serviceid;
    }

    /**
     * Gets the organization id.
     *
     * @return a BigDecimal containing the org id
     */
    public BigDecimal getOrgId() {
        return orgid;
    }

    /**
     * Gets the orderby value
     *
     * @return the orderby
     */
    public int getOrderBy() {
        return orderby;
    }


    // Setter methods

    /**
     * Sets the status
     * @param String status
     */
    public void setStatus(String status) {
        this.status = status;
    }
    
    /**
     * Sets the action
     * @param String action1
     */
    public void setAction1(String action1) {
        this.action1 = action1;
    }
    
    /**
     * Sets the action url
     * @param String action1Url
     */
    public void setAction1Url(String action1Url) {
        this.action1Url = action1Url;
    }
    

    /**
     * Sets the orderby value
     * @param int orderBy
     */
    public void setOrderBy(int orderBy) {
        this.orderby = orderBy;
    }



    /**
     * Compares this MemberDisplayAttributes object to another. 
     *
     * @param obj the <code>MemberDisplayAttributes</code> to be compared.
     *
     * @return -1, 0 or 1 as this <code>MemberDisplayAttributes</code> 
     *         is less than, equal to, or greater than the specified
     *         <code>MemberDisplayAttributes</code> object.
     */
    public int compareTo(Object obj) {
        // The cast throws ClassCastException for any other type, and a null serviceid, status or
        // name on either side throws NullPointerException.
        MemberDisplayAttributes mdas = (MemberDisplayAttributes)obj;
        // two artifacts are the same if their serviceids are the same.
        if (serviceid.equals(mdas.getServiceid())) {
            return 0;
        } 
        int cmpRc = 0;

        // compare by status
        if (orderby == ORDER_BY_STATUS) {
            cmpRc = status.compareToIgnoreCase(mdas.getStatus());
            if (cmpRc != 0) {
                return cmpRc;
            }
        }

        // compare by status descending order
        if (orderby == ORDER_BY_STATUS_DESC) {
            cmpRc = mdas.getStatus().compareToIgnoreCase(status);
            if (cmpRc != 0) {
                return cmpRc;
            }
        } 

        // compare by name descending order
        if (orderby == ORDER_BY_NAME_DESC) {
            cmpRc = (mdas.getName()).compareToIgnoreCase(name);
            if (cmpRc != 0) {
                return cmpRc;
            } else {
                // With equal names and equal types the serviceids break the tie; the serviceids
                // cannot match here because that case returned 0 above.
                if (mdas.getType().equalsIgnoreCase(type)) {
                    cmpRc = (mdas.getServiceid()).compareToIgnoreCase(serviceid);
                    if (cmpRc != 0) {
                        return cmpRc;
                    } else {
                        // This branch runs only when the serviceids differ apart from case, so a
                        // and b return -1 in both directions and the contract is broken.
                        return -1;
                    }
                }
            }
        } 

        // compare by name
        if ((orderby == ORDER_BY_NAME) || (orderby == ORDER_BY_STATUS) || 
                (orderby == ORDER_BY_STATUS_DESC)) {
            cmpRc = name.compareToIgnoreCase(mdas.getName());
            if (cmpRc != 0) {
                return cmpRc;
            } else {
                if (type.equalsIgnoreCase(mdas.getType())) {
                    cmpRc = serviceid.compareToIgnoreCase(mdas.getServiceid());
                    if (cmpRc != 0) {
                        return cmpRc;
                    } else {
                        return -1;
                    }
                }
            }
        }

        // Reached when names match but types differ, or when orderby is none of the four
        // constants; then only the type decides, and equal types give 0.
        cmpRc = type.compareToIgnoreCase(mdas.getType());
        return cmpRc;
    }

    /**
     * toString Method
     */

	public String toString() {
	    return new StringBuffer().append("[").append(type).
            append("  ").append(name).
            append("  ").append(email).
            append(" ").append(nameUrl).
            append(" ").append(status).
            append("  ").append(serviceid).
            append("  ").append(orgid).
            append(" ").append(action1).
            append("  ").append(action1Url).
            append(" ").append(orderby).append("]").toString();
	}

    /**
     * toXML method
     * Returns the XML description of this artifact.
     */
    public String toXML() throws Exception {
        return toXML(true);
    }

    /**
     * toXML method
     * Returns the XML description of this artifact. If the boolean parameter is
     * TRUE, the toXML method will return the XML version, otherwise it
     * will not.
     * @param   boolean xmlVersionIncluded 
     */
    public String toXML(boolean xmlVersionIncluded) throws Exception {
        String indent = "";
        return toXML(xmlVersionIncluded, indent);
    }

    /**
     * toXML method
     * Returns the XML description of this artifact. If the boolean parameter is
     * TRUE, the toXML method will return the XML version, otherwise it will not.
     * @param   boolean xmlVersionIncluded 
     */
    public String toXML(boolean xmlVersionIncluded, String indent) throws Exception {
        StringBuffer xml = null;
        final String aBreak = "\r\n";
        if (xmlVersionIncluded) {
            // The indent is placed before the declaration too, so a non-empty indent puts
            // whitespace ahead of the XML declaration.
            xml = new StringBuffer(new StringBuffer().append(indent).append("<?xml version=\"1.0\"?>").append(aBreak).toString());
        } else {
            xml = new StringBuffer("");
        }
        xml.append(new StringBuffer().append(indent).
            append("<artifact type=\"").append(type).
                append("\">").append(aBreak).toString());
        // Values are appended without escaping; a null name, status, serviceid or orgid is written
        // as the text "null", while null nameUrl and the action fields are written as empty.
        xml.append(new StringBuffer().append(indent).
            append("   <name>").append(name).append("</name>").
            append(aBreak).toString());
        xml.append(new StringBuffer().append(indent).
            append("   <nameUrl>").append((nameUrl == null) ? "" : nameUrl).
                append("</nameUrl>").append(aBreak).toString());
        xml.append(new StringBuffer().append(indent).
            append("   <status>").append(status).
                append("</status>").append(aBreak).toString());
        xml.append(new StringBuffer().append(indent).
            append("   <serviceid>").append(serviceid).
                append("</serviceid>").append(aBreak).toString());
        xml.append(new StringBuffer().append(indent).
            append("   <orgid>").append(orgid).
                append("</orgid>").append(aBreak).toString());
        xml.append(new StringBuffer().append(indent).
            append("   <action1>").append((action1 == null) ? "" : action1).
                append("</action1>").append(aBreak).toString());
        xml.append(new StringBuffer().append(indent).
            append("   <action1Url>").append((action1Url == null) ? "" : action1Url).
                append("</action1Url>").append(aBreak).toString());
        xml.append(new StringBuffer().append(indent).append("</artifact>").append(aBreak).toString());
 
        return xml.toString();
    }



    /**
     * toXMLMinimum method
     * Returns the XML description of this artifact. The generated XML does not
     * include a head section.
     * @param   String indent 
     */
    public String toXMLMinimum(String indent) throws Exception {
        StringBuffer tempBuf = new StringBuffer();
        final String aBreak = "\r\n";

        tempBuf.append(new StringBuffer().append(indent).
                append("   <name>").append(name).append("</name>").
                append(aBreak).toString());
        tempBuf.append(new StringBuffer().append(indent).
                append("   <nameUrl>").append((nameUrl == null) ? "" : nameUrl).
                append("</nameUrl>").append(aBreak).toString());
        tempBuf.append(new StringBuffer().append(indent).
                append("   <status>").append(status).
                append("</status>").append(aBreak).toString());
        tempBuf.append(new StringBuffer().append(indent).
                append("   <serviceid>").append(serviceid).
                append("</serviceid>").append(aBreak).toString());
        tempBuf.append(new StringBuffer().append(indent).
                append("   <orgid>").append(orgid).
                append("</orgid>").append(aBreak).toString());
        tempBuf.append(new StringBuffer().append(indent).
                append("   <action1>").append((action1 == null) ? "" : action1).
                append("</action1>").append(aBreak).toString());
        tempBuf.append(new StringBuffer().append(indent).
                append("   <action1Url>").append((action1Url == null) ? "" : action1Url).
                append("</action1Url>").append(aBreak).toString());
        return tempBuf.toString();
    }
    

    public MemberDisplayAttributes() {}
    
    public MemberDisplayAttributes(MemberDisplayAttributes mda) {
        type = mda.type;
        name = mda.name;
        email = mda.email;
        nameUrl = mda.nameUrl;
        status = mda.status;
        serviceid = mda.serviceid;
        orgid = mda.orgid;
        action1 = mda.action1;
        action1Url = mda.action1Url;
        orderby = mda.orderby;
    }  
	
    public MemberDisplayAttributes(String type, String name, String email, String nameUrl, String status,  
                String serviceid, BigDecimal orgId, String action1, String action1Url, int orderBy) throws Exception {
        // These are reference comparisons, so only the literal constants, or other interned
        // strings, pass; a type built at run time is rejected even when it has the same text.
        if ((type != "amem") && (type != "einv") && (type != "unknown")) {
            throw new Exception("Can't instatiate a MemberDisplayAttributes object: wrong type.");
        }
        // The compareTo and getLogin methods rely on these three being non-null; the copy and
        // default constructors do not enforce it.
        if (name==null || status==null || serviceid == null) {
            throw new Exception("Can't instatiate a MemberDisplayAttributes object: one of name, status, and serviceid is null."); 
        }
        
		this.type = type;
		this.name = name;
        this.email = email;
        this.nameUrl = nameUrl;
		this.status = status;
        this.serviceid = serviceid;
		this.orgid = orgId;
        this.action1 = action1;
		this.action1Url = action1Url;
        this.orderby = orderBy;
    }

    /**
     * Declared here but used in compareTo above; these are non-final, so reassigning them changes
     * sorting globally.
     */
    public static int ORDER_BY_NAME_DESC = 11;     // order by name descending
    public static int ORDER_BY_STATUS_DESC = 21;   // order by status descending

    /**
     * Gets the login, taken from the last pair of brackets in the name.
     *
     * @return a String containing the login, or null if the name has no brackets
     */
    public String getLogin() {
        // Uses the last '(' and the last ')' separately: for "a (x) b)" the result is "x) b", and
        // if ')' comes before '(' substring throws StringIndexOutOfBoundsException.
        int openBracketInd = name.lastIndexOf('(');
        int closeBracketInd = name.lastIndexOf(')');
        if ((openBracketInd == -1) || (closeBracketInd == -1)) {
            return null;
        } else {
            return name.substring(openBracketInd+1, closeBracketInd);
        }
    }
}
