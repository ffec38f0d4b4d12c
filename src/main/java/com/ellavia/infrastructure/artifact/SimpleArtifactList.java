package com.ellavia.infrastructure.artifact;

import java.util.Vector;

/**
 * A list of artifacts.
 */
public class SimpleArtifactList extends Vector
{
}
