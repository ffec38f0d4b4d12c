package com.ellavia.infrastructure.artifact.mutable;

import com.ellavia.infrastructure.artifact.SingleArtifact;

/**
 * A single artifact whose attribute values may be changed.
 */
public interface MutableSingleArtifact extends SingleArtifact
{
	public void setValueOfAttribute(String name, Object value);
}
