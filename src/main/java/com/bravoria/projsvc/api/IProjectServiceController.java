package com.bravoria.projsvc.api;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.memsvc.SecurityContext;

import java.util.List;

/**
 * Creates, finds and changes projects and their members.
 */
public interface IProjectServiceController
{
	public ISimpleArtifact getProject(SecurityContext securityContext, ArtifactIdentifier projectID)
		throws ProjectNotFoundException;

	public void updateProject(SecurityContext securityContext, ISimpleArtifact projectArtifact)
		throws ProjectUpdateException;

	/** ProjectRole elements. */
	public List findRolesOfMember(SecurityContext securityContext, ArtifactIdentifier projectID, ArtifactIdentifier memberID)
		throws ProjectServiceControllerException;
}
