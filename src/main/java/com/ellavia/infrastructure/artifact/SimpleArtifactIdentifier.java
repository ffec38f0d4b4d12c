package com.ellavia.infrastructure.artifact;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An artifact identifier made of a resource id, a service name and a service id.
 */
public class SimpleArtifactIdentifier implements ArtifactIdentifier, Serializable
{
	private BigDecimal resourceID;
	private String serviceName;
	private String serviceID;

	public SimpleArtifactIdentifier(BigDecimal resourceID, String serviceName, String serviceID)
	{
		this.resourceID = resourceID;
		this.serviceName = serviceName;
		this.serviceID = serviceID;
	}

	public BigDecimal getResourceID()
	{
		return resourceID;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public String getServiceID()
	{
		return serviceID;
	}

	/** No type is known at this level; subclasses name theirs. */
	public String getArtifactType()
	{
		return null;
	}

	public String toXML()
	{
		StringBuffer xml = new StringBuffer("");
		xml.append(" ").append("<artifactid>");
		xml.append(" ").append("<resourceid>").append(resourceID).append("</resourceid>");
		xml.append(" ").append("<serviceid>").append(serviceID).append("</serviceid>");
		xml.append(" ").append("<servicename>").append(serviceName).append("</servicename>");
		xml.append(" ").append("</artifactid>").append(" ");
		return xml.toString();
	}

	public boolean equals(Object object)
	{
		if (this == object)
			return true;
		if (object == null || getClass() != object.getClass())
			return false;
		SimpleArtifactIdentifier other = (SimpleArtifactIdentifier)object;
		return String.valueOf(resourceID).equals(String.valueOf(other.resourceID))
			&& String.valueOf(serviceName).equals(String.valueOf(other.serviceName))
			&& String.valueOf(serviceID).equals(String.valueOf(other.serviceID));
	}

	public int hashCode()
	{
		return String.valueOf(resourceID).hashCode();
	}

	public String toString()
	{
		return String.valueOf(resourceID);
	}
}
