package com.ellavia.memui.artifact;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * The <code>MembershipId</code> class is used to
 * identify membership artifacts.
 */
public final class MembershipId
                implements Serializable, ArtifactIdentifier {

    /**
     * The service name that all subsequent instances
     * of this class will embed regardless of calling service.
     */
    private static final String _serviceName = "MembershipServiceController";

    /**
     * The servce ID that all subsequent instances
     * of this class will embed regardless of calling service.
     */
    private static final String _serviceID = "MembershipServiceController";

    /**
     * The resource ID assigned to this artifact by the
     * calling service.
     */
    private BigDecimal _resourceID = null;

    /**
     * Available constructor.
     */
    public MembershipId(BigDecimal projectID) {

        // The resource ID is stored as given, with no null check.
        _resourceID = projectID;

    }

    /**
     * Returns the resource ID assigned to this artifact.
     */
    public BigDecimal getResourceID() {

        return _resourceID;
    }


    /**
     * Returns the service name that all subsequent instances
     * of this class will embed regardless of calling service.
     */
    public String getServiceName() {

        return _serviceName;
    }


    /**
     * Returns the service ID that all subsequent instances
     * of this class will embed regardless of calling service.
     */
    public String getServiceID() {

        return _serviceID;
    }


    /**
     * Indicates whether arg is equal to MembershipId.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        final MembershipId mi = (MembershipId) object;

        // Equality and hashing depend only on the resource ID because service name and ID are the
        // same for every instance; a null resource ID makes equals, hashCode and toString throw
        // NullPointerException.
        return _resourceID.equals(mi._resourceID);
    }


    /**
     * Indicate the hash code.
     */
    public int hashCode() {
        return _resourceID.hashCode();
    }


    /**
     * Returns the resource ID as a string.
     */
    public String toString() {
        return _resourceID.toString();
    }


    public String toXML() {

        StringBuffer xml = new StringBuffer("");
        xml = xml.append(" ").append("<artifactid>");
        // Values are appended without escaping; a null resource ID is written as "null".
        xml = xml.append(" ").append("<resourceid>").append(this._resourceID).append("</resourceid>");
        xml = xml.append(" ").append("<serviceid>").append(_serviceID).append("</serviceid>");
        xml = xml.append(" ").append("<servicename>").append(_serviceName).append("</servicename>");
        xml = xml.append(" ").append("</artifactid>").append(" ");

        return xml.toString();
    } // end toXML


    /**
     * Nothing in this class assigns type, so getArtifactType always returns null.
     */
    private String type = null;

    public String getArtifactType() {
        return type;
    }
}
