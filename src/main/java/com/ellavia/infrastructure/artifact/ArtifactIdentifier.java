package com.ellavia.infrastructure.artifact;

import com.bravoria.artifact.IArtifactIdentifier;

import java.math.BigDecimal;

/**
 * Identifies an artifact by its resource id within a named service.
 */
public interface ArtifactIdentifier extends IArtifactIdentifier
{
	public BigDecimal getResourceID();

	public String getServiceName();
}
