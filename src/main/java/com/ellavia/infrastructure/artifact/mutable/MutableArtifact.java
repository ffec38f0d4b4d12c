package com.ellavia.infrastructure.artifact.mutable;

/**
 * An artifact whose attributes may be changed.
 */
public interface MutableArtifact
{
}
