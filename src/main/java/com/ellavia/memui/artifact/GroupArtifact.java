/*
 * Holds attributes as a map from keys to values, plus an identifier that may be null, and renders
 * them as debug text or as one XML artifact element. setAttribute stores values and getAttribute
 * reads them, throwing KeyNotFoundException for absent keys. toXML walks the same map and reads
 * the project_name attribute and the identifier's resource ID, so both must exist once any
 * attribute does.
 */
package com.ellavia.memui.artifact;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.domain.attribute.DomainAttributeValue;
import com.ellavia.memsvc.CataPrincipal;
import com.bravoria.projsvc.api.IKey;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.projsvc.api.KeyNotFoundException;
import com.bravoria.wpf.util.XmlUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Serializing requires the stored keys, values and identifier to be serializable as well.
 */
public final class GroupArtifact implements Serializable, ISimpleArtifact {

    /**
     * A key stored with a null value counts as present, so getAttribute returns null for it
     * instead of throwing.
     */
    private Map _attributes = null;
    private ArtifactIdentifier _ID =null;
    
    public GroupArtifact() {
        this._attributes = new HashMap(89);
    }

    public GroupArtifact(ArtifactIdentifier ID) {
        this._attributes = new HashMap(89);
        this._ID = ID;
    }

    public int getAttributeCount() {
        return this._attributes.size();
    }

    public Iterator getAttributeNames() {
        // Live view: changing the map while iterating fails with ConcurrentModificationException
        // unless the iterator's own remove is used.
        Set keys = this._attributes.keySet();
        return keys.iterator();
    }

    public Iterator getAttributes() {
        Set attributes = this._attributes.entrySet();
        return attributes.iterator();
    }
    
    /**
     * @return ArtifactIdentifier -- could be null if the artifact is not yet persisted
     *
     */
    public ArtifactIdentifier getID() {
        return this._ID;
    }

    /**
     * Set the internal ID
     * @param ID The id to set
     */
    public void setID(ArtifactIdentifier ID) {
        this._ID = ID;
    }

    public Object getAttribute(IKey key) throws KeyNotFoundException {
        Object object = null;

        if (this._attributes.containsKey(key)) {
            object = this._attributes.get(key);
            return object;
        }

        throw new KeyNotFoundException("Not found: " + key);
    }

    public Object getAttribute(Object key) throws KeyNotFoundException, ClassCastException {
        Object object = null;

        // A Key argument is cast and passed to the IKey overload; anything else, including null,
        // gets a ClassCastException.
        if (key instanceof Key) {
            object = getAttribute((Key)key);
            return object;
        }
        throw new ClassCastException();
    }

    /* (non-Javadoc)
     * @see com.bravoria.projsvc.api.ISimpleArtifact#setAttribute(com.bravoria.projsvc.api.IKey, java.lang.Object)
     */
    public void setAttribute(IKey key, Object value) {
        // Replaces the value of an equal key; Key objects with the same text share one entry.
        this._attributes.put(key, value);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Gives the ID text if set, two newlines, then "key: k, value: v" per entry. With no ID
        // and name mapped to A, that is two newlines, "key: name, value: A", newline.
        Iterator attributes = this.getAttributes();
        StringBuffer s = new StringBuffer();
        if (this._ID != null) {
        s.append(this._ID.toString());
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

    public String toXML() throws Exception {

            String xml = null;
            try {
                // Delegates with the XML declaration included, printing and rethrowing any
                // exception; an artifact without attributes gives an empty string.
                xml = this.toXML(true);
            }
            catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            if (xml == null){
                return "";
            }
            else {
                return xml;
            }

        }

    public String toXML(boolean versionIncluded) throws Exception {
       StringBuffer xml = null;
       Key key = null;
       String propName = null;
       String propValue = null;
       String projectName = null;
       Map.Entry attribute = null;
       Iterator iterator = null;

       try {
           iterator = this.getAttributes();
            while (iterator.hasNext()) {
                attribute = (Map.Entry) iterator.next();

                // Keys must be Key objects and values non-null, or the cast or toString throws;
                // the catch below prints and rethrows it.
                key = (Key)attribute.getKey();
                propName = key.toString();
                propValue = attribute.getValue().toString();
                    // The header is built lazily on the first attribute, so an artifact without
                    // attributes produces an empty string and needs neither project_name nor an
                    // ID.
                    if (xml == null){

                        if (versionIncluded) {
                            xml = new StringBuffer("<?xml version=\"1.0\"?>");
                        }
                        else {
                            xml = new StringBuffer("");
                        }

                        // Throws KeyNotFoundException if project_name is absent; that attribute
                        // also gets its own element later in the loop.
                        projectName = (String)this.getAttribute(new Key("project_name"));
 
                        xml = xml.append(" ")
                                .append("<artifact name=\"")
                                .append(XmlUtil.escape(projectName))
                                .append("\" xsi:type=\"")
                                .append("Project")
                                .append("\" xmlns:xsi=\"http://www.w3.org/2000/10/XMLSchema-instance\" ")
                                .append(">");

                        xml = xml.append(" ").append("<artifactid>");

                        // The identifier must be set by now, since its resource ID is read here.
                        xml = xml.append(" ").append("<resourceid>")
                            .append(this._ID.getResourceID()).append("</resourceid>");
                        xml = xml.append("</artifactid>");

                    } // if

                
                // Names are appended as they are, so the output is only well-formed XML when they
                // are valid element names; values are escaped.
                xml = xml.append("<").append(propName).append(">");
                // Each attribute becomes <name> X </name>, with X the escaped value padded by
                // spaces, in HashMap iteration order.
                xml = xml.append(" ").append(XmlUtil.escape(propValue));
                xml = xml.append(" ").append("</").append(propName).append(">");

            } // while

        if (xml != null){
            xml = xml.append("</artifact>");
        } // if

        }

        catch (Exception e) {

            e.printStackTrace();

            throw e;

        }

        finally {

            key = null;
            propName = null;
            propValue = null;
            projectName = null;
            attribute = null;
            iterator = null;
        }

        if (xml != null){
            return xml.toString();
        }
        else {
            return "";
        }
        
    }

	/* (non-Javadoc)
	 * @see com.bravoria.projsvc.api.ISimpleArtifact#getAttribute(java.lang.String)
	 * Not implemented
	 */
	public DomainAttributeValue getAttribute(String aDomainAttributeValueName)
		throws Exception 
	{
		throw new Exception("No implementation provided!");
	}
	

	/*
	 * Not implemented
	 */
	public Object getContent() throws Exception {
		throw new Exception("No implementation provided!");
	}

	/*
	 * Not implemented
	 */
	public Object getContent(CataPrincipal aMemberPrincipal) throws Exception {
		throw new Exception("No implementation provided!");
	}

	public GroupArtifact(GroupArtifact groupArtifact) {
		
		// copy attributes over
		this._attributes = new HashMap(89);
		
		// putAll copies entries, not values: both artifacts share value objects, but adding or
		// removing keys affects only one of them.
		this._attributes.putAll(groupArtifact._attributes);
		
		// copy ID over
		if (groupArtifact._ID != null){
			
			// The resource ID passes through doubleValue into a new BigDecimal and MembershipId,
			// so 42 becomes BigDecimal 42. A null source ID leaves this one null.
			BigDecimal ID = new BigDecimal(groupArtifact._ID.getResourceID().doubleValue());			
			this._ID = new MembershipId(ID);
		}
		
	}

} // GroupArtifact
