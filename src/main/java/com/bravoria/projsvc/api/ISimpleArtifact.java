package com.bravoria.projsvc.api;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.IArtifact;

/**
 * An artifact whose attributes are kept under IKeys.
 */
public interface ISimpleArtifact extends IArtifact
{
	public Object getAttribute(IKey key) throws KeyNotFoundException;

	public Object getAttribute(Object key) throws KeyNotFoundException;

	public void setAttribute(IKey key, Object value);

	public void setID(ArtifactIdentifier id);
}
