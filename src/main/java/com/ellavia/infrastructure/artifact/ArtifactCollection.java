package com.ellavia.infrastructure.artifact;

import java.util.Iterator;

/**
 * A collection of artifacts.
 */
public interface ArtifactCollection
{
	public Iterator getArtifacts();
}
