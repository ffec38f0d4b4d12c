package com.ellavia.infrastructure.artifact;

/**
 * Constants shared by artifact services.
 */
public interface ArtifactConstants
{
}
