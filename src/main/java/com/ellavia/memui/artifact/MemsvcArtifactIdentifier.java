package com.ellavia.memui.artifact;

import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;

import java.math.BigDecimal;

/**
 * <b>MemsvcArtifactIdentifier</b> is the concrete implementation of
 * <code>ArtifactIdentifier</code> used by the Member service
 * to identify artifacts that it manages.
 *
 */

public class MemsvcArtifactIdentifier extends SimpleArtifactIdentifier {

  /**
   * Artifact domain ID of a particular Membership based artifact.
   *
   */

    protected long aDomainID = 0;

    /**
     * private membership string to represents the type of artifact
     */

    private String type = null;

    /**
     * Membership string type for group artifacts
     */

    public static final String GROUP_TYPE = "Membership Group";
    /**
     * Membership string type for invitation artifacts
     */

    public static final String INVITATION_TYPE = "Membership Invitation";
    /**
     * Membership string type for member artifacts
     */

    public static final String MEMBER_TYPE = "Membership Member";
    /**
     * Membership string type for organization artifacts
     */

    public static final String ORGANIZATION_TYPE = "Membership Organization";

    /**
     * Constructor. Creates a new artifact identifier with the given resource ID,
     * service name, system specific identifier and domain ID.  If <code>aDomainID</code>
     * is 0, then this constructor will throw <code>IllegalArgumentException</code>.
     *
     */
    public MemsvcArtifactIdentifier(BigDecimal aResourceID, String serviceName, String systemSpecificIdentifier, long aDomainID) throws IllegalArgumentException
    {
      // The superclass is built before the domain check, so a zero domain ID still throws
      // IllegalArgumentException after that construction.
      super(aResourceID, serviceName, systemSpecificIdentifier);
      if (aDomainID != 0)
        this.aDomainID = aDomainID;
      else if (aDomainID == 0)
        throw new IllegalArgumentException( "aDomainID can't be 0" );
      // Only domain 71 maps to MEMBER_TYPE and 72 to GROUP_TYPE; any other non-zero domain leaves
      // the type null.
      setArtifactType(aDomainID);
    }

    /**
     * Get the domainID of this artifact identifier.
     *
     */
    public long getDomainID(){
      // Never 0 for a constructed instance, since both constructors reject zero.
      return aDomainID;
    }

    /**
     * Returns the type of the Membership artifact
     */
    public String getArtifactType() {
      return type;
    }  //end of getArtifactType()

    /**
     * Returns an enveloped XML formatted String representation of the artifact ID.
     *
     */
  public String toXML() {

      StringBuffer xml = new StringBuffer("");
      xml = xml.append(" ").append("<artifactid>");
      xml = xml.append(" ").append("<resourceid>").append(this.getResourceID()).append("</resourceid>");
      xml = xml.append(" ").append("<serviceid>").append(this.getServiceID()).append("</serviceid>");
      xml = xml.append(" ").append("<servicename>").append(this.getServiceName()).append("</servicename>");
      // Unlike the fixed-service identifiers, this form adds a domainid element after servicename.
      xml = xml.append(" ").append("<domainid>").append(this.getDomainID()).append("</domainid>");
      xml = xml.append(" ").append("</artifactid>").append(" ");
        return xml.toString();
    } // end toXML

    /**
     * Creates a new artifact identifier from an existing one with the given domain ID.
     * Throws <code>IllegalArgumentException</code> if <code>aDomainID</code> is 0.
     */
    public MemsvcArtifactIdentifier(SimpleArtifactIdentifier artifactId, long aDomainID) throws IllegalArgumentException
    {
        // The existing identifier's service ID is passed where the first constructor takes a
        // system specific identifier, preserving its resource ID, service name and service ID.
        super(artifactId.getResourceID(), artifactId.getServiceName(), artifactId.getServiceID());
        if (aDomainID != 0)
            this.aDomainID = aDomainID;
        else if (aDomainID == 0)
            throw new IllegalArgumentException("aDomainID can't be 0");

        setArtifactType(aDomainID);
    }


    /**
     * Initializes type for this instance
     */
    private void setArtifactType(long domainID) {

        if(domainID == IMemsvcArtifactConstants.MEMBERSHIP_MEMBER){
          type = MEMBER_TYPE;
        } else if(domainID == IMemsvcArtifactConstants.MEMBERSHIP_GROUP){
          type = GROUP_TYPE;
        }
    } // end setArtifactType()


}
