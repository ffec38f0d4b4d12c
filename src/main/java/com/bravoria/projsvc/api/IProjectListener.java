package com.bravoria.projsvc.api;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.SecurityContext;

/**
 * Told of project changes by the project service.
 */
public interface IProjectListener
{
	public boolean init(String propsFile);

	public ISimpleArtifact projectCreated(SecurityContext securityContext, ISimpleArtifact project)
		throws ProjectCreateException;

	public void projectDeleted(SecurityContext securityContext, ISimpleArtifact project)
		throws ProjectDeleteException;

	public void memberAdded(SecurityContext securityContext, ISimpleArtifact project, CataPrincipal member)
		throws ProjectAddMemberException;

	public void memberRemoved(SecurityContext securityContext, ISimpleArtifact project, CataPrincipal remover, CataPrincipal member)
		throws ProjectRemoveMemberException;
}
