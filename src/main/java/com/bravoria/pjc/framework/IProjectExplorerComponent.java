package com.bravoria.pjc.framework;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.memsvc.SecurityContext;

/**
 * A project explorer component that contributes a portion of the initial project tree.
 */
public interface IProjectExplorerComponent
{
	public TreeArtifact getIntialTreePortion(SecurityContext securityContext, ArtifactIdentifier projectID);
}
