package com.ellavia.memui.artifact;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.domain.attribute.DomainAttributeValue;
import com.ellavia.memsvc.CataPrincipal;
import com.bravoria.projsvc.api.IKey;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.projsvc.api.KeyNotFoundException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * A Serializable and Artifact-enabled Map that is used to hold the fields of a Mem
 * service artifact (e.g., User, Group, Resource, etc).  The
 * actual fields/properties of the artifact are stored in the Map by key
 * value, and have no fixed set of properties.
 * <p/>
 */
public final class MemberArtifact implements Serializable, ISimpleArtifact {
    /**
     * Fields or properties of the artifact, stored in the Map by key value.
     */
    private Map _attributes = null;

    /**
     * Identifier of the artifact.
     */
    private ArtifactIdentifier _ID = null;

    /**
     * Constructor.
     */

    public MemberArtifact() {
        // Both constructors start with an empty map, so the attribute accessors never see a null
        // map.
        _attributes = new HashMap(89);
    }

    /**
     * Constructor w/identifier.
     */
    public MemberArtifact(ArtifactIdentifier ID) {
        _attributes = new HashMap(89);
        _ID = ID;
    }

    /**
     * Returns the number of attributes of the artifact (properties).
     *
     * @return Number of attributes of the artifact.
     */

    public int getAttributeCount() {
        return _attributes.size();
    }

    /**
     * Returns an Iterator of the keys of the attributes/properties that
     * the artifact holds.
     *
     * @return An iterator of all of the keys of the attributes.
     */

    public Iterator getAttributeNames() {
        // The iterator is backed by the live key set; adding attributes while iterating fails
        // fast.
        Set keys = _attributes.keySet();
        return keys.iterator();
    }

    /**
     * Returns an iterator of all of the attributes.  Each element of the
     * <code>Iterator</code> is a <code>java.util.Map.Entry</code>.
     *
     * @return An <code>Iterator</code> of <code>java.util.Map.Entry</code>s
     * containing all of the attributes of the artifact.
     */
    public Iterator getAttributes() {
        Set attributes = _attributes.entrySet();
        return attributes.iterator();
    }

    /**
     * Returns the identifier of the artifact.
     *
     * @return The identifier of the artifact.
     */
    public ArtifactIdentifier getID() {
        return _ID;
    }

    /**
     * Sets the identifier for the artifact.
     *
     * @param ID The identifier of the artifact.
     */
    public void setID(ArtifactIdentifier ID) {
        _ID = ID;
    }

    /**
     * Returns the value of the named attribute.
     *
     * @param key Name of the key to the attribute value.
     * @return The value of the attribute.
     */
    public Object getAttribute(IKey key) throws KeyNotFoundException {
        Object object = null;
        // containsKey is checked first so that a key mapped to null returns null instead of
        // throwing; only an absent key throws.
        if (_attributes.containsKey(key)) {
            object = _attributes.get(key);
        } else {
            throw new KeyNotFoundException("Not found: " + key);
        }
        return object;
    }

    /**
     * Returns the value of the named attribute.  Throws an exception
     * if the supplied <code>key</code> isn't actually an instance
     * of <code>Key</code>.
     *
     * @param key Name of the key to the attribute value.
     * @return The value of the attribute.
     */
    public Object getAttribute(Object key) throws KeyNotFoundException, ClassCastException {
        Object object = null;
        if (key instanceof Key) {
            // Any key that is not a Key is rejected with ClassCastException before lookup; a Key
            // goes on to the IKey overload, so a missing key still yields KeyNotFoundException.
            object = getAttribute((Key) key);
        } else {
            throw new ClassCastException();
        }
        return object;
    }

    /**
     * Sets the value of the specified key in the Map.
     *
     * @param key   Name of the attribute
     * @param value Value to set it to.
     */
    public void setAttribute(IKey key, Object value) {
        _attributes.put(key, value);
    }

    /**
     * Returns a String representation of the identifier followed by all of
     * the attributes' key/value bindings, one per line, e.g.,
     * <i>key: name, value: value</i>.
     * <p/>
     * <p><b>WARNING</b></p>
     * It is not distinct enough to comprise the identifier of the artifact.
     *
     * @return String representations of all of the attributes.
     */

    public String toString() {
        // The identifier line, if any, is followed by a blank line, then one "key: k, value: v"
        // line per attribute in HashMap iteration order.
        Iterator attributes = this.getAttributes();
        StringBuffer s = new StringBuffer();

        if (_ID != null) {
            s.append((_ID).toString());
        }

        s.append("\n\n");

        Map.Entry attribute = null;

        while (attributes.hasNext()) {
            attribute = (Map.Entry) attributes.next();

            s.append("key: ");
            s.append(attribute.getKey());
            s.append(", value: ");
            s.append(attribute.getValue());
            s.append("\n");
        }

        return new String(s);
    }

    /**
     * Retrieves the artifact in an XML formatted String.
     *
     * @return the artifact in an XML formatted String.
     * @throws Exception if a problem occurs when attempting to retreive the
     *                   artifact in an XML formatted String.
     */
    public String toXML() throws Exception {
        String xml = null;
        try {
            xml = toXML(true);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // toXML(true) returns "" rather than null when there are no attributes, so this check only
        // normalises a null result.
        if (xml == null) return "";
        return xml;
    }

    /**
     * Retrieves the artifact in an XML formatted String.
     *
     * @param versionIncluded if true, the version of the XML will be included with the XML returned
     * @return the artifact in an XML formatted String.
     * @throws Exception if a problem occurs when attempting to retreive the
     *                   artifact in an XML formatted String.
     */
    public String toXML(boolean versionIncluded) throws Exception {
        StringBuffer xml = null;
        final String artifactName = "MembershipService";
        final String aBreak = "\r\n";
        try {
            Iterator iterator = this.getAttributes();
            Key key = null;
            String propName = null;
            String propValue = null;
            while (iterator.hasNext()) {
                Map.Entry attribute = null;
                attribute = (Map.Entry) iterator.next();
                key = (Key) attribute.getKey();
                propName = key.toString();
                // A null attribute value throws NullPointerException here, which is printed and
                // rethrown to the caller.
                propValue = attribute.getValue().toString();

                final long domainid = IMemsvcArtifactConstants.MEMBERSHIP_MEMBER;
                final String domainName = "MembershipMember";
                // The header and identifier are written lazily on the first attribute, so an
                // artifact with no attributes produces an empty string rather than an empty
                // artifact element.
                if (xml == null) // just the first time through
                {
                    // build first lines of xml of artifact
                    if (versionIncluded)
                        xml = new StringBuffer("<?xml version=\"1.0\"?>");
                    else
                        xml = new StringBuffer("");
                    xml.append(" ").append("<artifact name=\"").append(escapeString(artifactName)).append("\"");
                    xml.append(">");
                    xml.append(aBreak);
                    String idXml = null;
                    // With no identifier, empty artifactid child elements still keep the element
                    // shape readers expect.
                    if (_ID == null)
                        idXml = "<artifactid> <resourceid></resourceid> <serviceid></serviceid> <servicename></servicename> </artifactid>";
                    else
                        idXml = _ID.toXML();
                    xml.append(idXml);
                    xml.append(aBreak);
                }
                // add another attribute element
                xml = xml.append("<").append(escapeString(propName)).append(">");
                xml = xml.append(" ").append(escapeString(propValue));
                xml = xml.append(" ").append("</").append(escapeString(propName)).append(">");
                xml.append(aBreak);
            }//end while
            // add the last line and finish up
            if (xml != null) { // only add this if some attributes were found
                xml.append("</artifact>");
                xml.append(aBreak);
            }

        } catch (Exception e) {
            // print out the normal exception
            e.printStackTrace();
            // rethrow so the caller knows it happened
            throw e;
        }

        // return the xml
        if (xml != null) {
            System.out.println(xml.toString());

            return xml.toString();
        }
        else
            return "";
    }

    /**
     * Retrieve an artifact's attribute.
     *
     * @param aDomainAttributeValueName is the name of the artifact attribute.
     * @return the DomainAttributeValue of the artifact.
     * @throws Exception if a problem occurs when attempting to retrieve the
     *                   attribute from the artifact.
     */

    public DomainAttributeValue getAttribute(String aDomainAttributeValueName) throws Exception {
        throw new Exception("No implementation provided!");
    }

    /**
     * Retrieve the object implementation of the artifact.
     *
     * @return the object implementation of the artifact.
     * @throws Exception if a problem occurs when attempting to retrieve the
     *                   object implementation of the artifact.
     */
    public Object getContent() throws Exception {
        throw new Exception("No implementation provided!");
    }

    /**
     * Retrieve the object implementation of the artifact.
     *
     * @param aCataPrincipal is the identity of the principal making the request.
     * @return the object implementation of the artifact.
     * @throws Exception if a problem occurs when attempting to retrieve the
     *                   object implementation of the artifact.
     */
    public Object getContent(CataPrincipal aCataPrincipal) throws Exception {
        throw new Exception("No implementation provided!");
    }


    /**
     * Copy constructor.
     * @param memberArtifact The mem artifact to copy.
     */
    public MemberArtifact(MemberArtifact memberArtifact) {
        _attributes = new HashMap(89);
        // The map is copied but keys and values are shared with the source artifact.
        _attributes.putAll(memberArtifact._attributes);
        if (memberArtifact._ID != null) {
            // The copy gets a MembershipId built from the resource ID through a double, so a
            // source identifier of any other type becomes a MembershipId, and digits beyond double
            // precision can change.
            BigDecimal ID = new BigDecimal(memberArtifact._ID.getResourceID().doubleValue());
            _ID = new MembershipId(ID);
        }
    }

    public final String EscAmpersand = "&amp;";
    public final String EscDoubleQuote = "&quot;";
    public final String EscGreaterThan = "&gt;";
    public final String EscLessThan = "&lt;";

    protected String escapeString(String value) {
        // Initial capacity is the input length plus about a fifth, e.g. 50 characters reserve 60,
        // to leave room for escapes without resizing in the common case.
        StringBuffer stringbuf = new StringBuffer(value.length() * 12 / 10);

        for (int i = 0; i < value.length(); ++i) {
            char c = value.charAt(i);
            if (c == '<') {
                stringbuf.append(EscLessThan);
                continue;
            }
            if (c == '>') {
                stringbuf.append(EscGreaterThan);
                continue;
            }
            if (c == '&') {
                stringbuf.append(EscAmpersand);
                continue;
            }
            if (c == '"') {
                stringbuf.append(EscDoubleQuote);
                continue;
            }

            // A high surrogate (D800 to DBFF) must be followed by a low surrogate (DC00 to DFFF);
            // a lone or mismatched high surrogate makes the whole result an empty string rather
            // than a partial one.
            if ((c >= '\uD800') && (c < '\uDC00')) {
                if (i + 1 >= value.length()) {
                    // illegal UTF-16 sequence
                    return "";
                }
                int low = value.charAt(++i);
                if ((low >= '\uDC00') && (low < '\uE000')) {
                    // correct low surrogate
                    // UTF-16 decoding into a numeric character reference
                    int unicode = (c - '\uD800') << 10;
                    unicode += low - '\uDC00';
                    unicode += 65536;
                    stringbuf.append("&#x");
                    stringbuf.append(Integer.toHexString(unicode));
                    stringbuf.append(";");
                    continue;
                } else {
                    return "";
                }
            }
            // Characters other than the four escaped ones and surrogate pairs pass through
            // unchanged, including a lone low surrogate and apostrophes.
            stringbuf.append(c);
        }
        return stringbuf.toString();
    }

}
