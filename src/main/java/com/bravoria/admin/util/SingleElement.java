package com.bravoria.admin.util;

import com.bravoria.admin.usecase.IAdminUsecaseConstants;

/**
 * <p>
 * This class captures single element attributes, for a member.
 * </p>
 */

public class SingleElement implements Comparable, IAdminUsecaseConstants {
    public final static String ampersand = "&amp;";

    /*************************************************************************************************
     *                                                                                               *
     *   m_elementType               XML element type                                                *
     *   m_elementName               XML element name tag                                            *
     *   m_elementValue              XML element value                                               *
     *                                                                                               *
     ************************************************************************************************/

    private String      m_elementType    = null;
    private String      m_elementName    = null;
    private String      m_elementValue   = null;

    // Empty SingleElement
    public SingleElement() {}

    /**
     * Copy constructor
     *
     * @param  SingleElement se 
     */
    public SingleElement(SingleElement se) {
        m_elementType     = se.m_elementType;
        m_elementName     = se.m_elementName;
        m_elementValue    = se.m_elementValue;
    }

    /**
     * Constructs a SingleElement object with a type, name and value. 
     *
     * @param elementType an element type as a String
     * @param elementName an element name as a String
     * @param elementValue an element value as a String
     */
    public SingleElement(String elementType, String elementName, String elementValue) throws Exception {
        // A null argument is kept as null; any other value is passed through AdminUtil.fixString,
        // as in the setters, but the copy constructor copies the fields as they are.
        m_elementType             = (elementType == null) ? null : AdminUtil.fixString(elementType);
        m_elementName             = (elementName == null) ? null : AdminUtil.fixString(elementName);
        m_elementValue            = (elementValue == null) ? null : AdminUtil.fixString(elementValue);
    }

    /**
     * Gets the element type
     *
     * @return a String representing the element type
     */
    public String getElementType() {
        return m_elementType;
    }

    /**
     * Gets the element name
     *
     * @return a String representing the element name
     */
    public String getElementName() {
        return m_elementName;
    }

    /**
     * Gets the value
     *
     * @return a String representing the element value
     */
    public String getElementValue() {
        return m_elementValue;
    }

    /**
     * Sets the element type
     * @param String element type
     */
    public void setElementType(String elementType) {
        this.m_elementType  = elementType == null ? null : AdminUtil.fixString(elementType);
    }

    /**
     * Sets the element name
     * @param String elementName
     */
    public void setElementName(String elementName) {
        this.m_elementName = elementName == null ? null : AdminUtil.fixString(elementName);
    }

    /**
     * Sets the element value
     * @param String elementValue 
     */
    public void setElementValue(String elementValue) {
        this.m_elementValue = elementValue == null ? null : AdminUtil.fixString(elementValue);
    }

    /**
     * Compares this SingleElement object to another. 
     *
     * @param obj the <code>SingleElement</code> object to be compared with.
     *
     * @return -1, 0 or 1 as this <code>SingleElement</code> 
     *         is less than, equal to, or greater than the specified
     *         <code>SingleElement</code> object.
     */
    public int compareTo(Object obj) {
        // Only the value is compared, case-insensitively, so elements of different type or name
        // with values differing only in case compare as 0; a null value throws
        // NullPointerException.
        SingleElement se = (SingleElement)obj;
        int cmpRc = 0;

        cmpRc = (m_elementValue.compareToIgnoreCase(se.getElementValue()));
        if (cmpRc != 0) {
            return cmpRc;
        }
        return cmpRc;
    }

    /**
     * toString Method
     */

	public String toString() {
	    return new StringBuffer().append("[").append(m_elementType).
            append(", ").append(m_elementName).
            append(", ").append(m_elementValue).
            append("]").toString();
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
            xml = new StringBuffer(new StringBuffer().append(indent).append("<?xml version=\"1.0\"?>").
                append(aBreak).toString());
        } else {
            xml = new StringBuffer("");
        }
        xml.append(new StringBuffer().append(indent).append("<artifact type=\"").append(m_elementType).
                append("\">").append(aBreak).toString());
        // The element name is used as a tag name unchecked, so it must be a valid XML name for the
        // output to parse.
        xml.append(new StringBuffer().append(indent).append("   <").append(m_elementName).
            append(">").append(aBreak).toString());
        xml.append(new StringBuffer().append(indent).append("      <name>").
            append(m_elementValue).append("</name>").append(aBreak).toString());
        xml.append(new StringBuffer().append(indent).append("   </").append(m_elementName).
            append(">").append(aBreak).toString());
        xml.append(new StringBuffer().append(indent).append("</artifact>").append(aBreak).toString());
 
        return xml.toString();
    }
}
