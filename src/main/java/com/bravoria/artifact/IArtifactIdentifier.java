package com.bravoria.artifact;

/**
 * Identifies an artifact to the service that manages it.
 */
public interface IArtifactIdentifier
{
	public String getServiceID();

	public String getArtifactType();

	/** The identifier as an &lt;artifactid&gt; element. */
	public String toXML();
}
