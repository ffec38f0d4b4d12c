package com.bravoria.pjc.servicecontroller;

import com.bravoria.pjc.ElementQuery;
import com.bravoria.pjc.exception.PjCProcessException;
import com.bravoria.ssm.ISession;
import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.service.IService;
import com.ellavia.memsvc.SecurityContext;

/**
 * The project console service: the project tree, its elements and the web service
 * settings.
 */
public interface IPJCServiceController extends IService
{
	/** The public and the user's private tree of the project, as RTML. */
	public String[] getProjectTree(SecurityContext securityContext, ArtifactIdentifier projectID);

	/** The children (RTML) or the page of the element the query names. */
	public String locateElement(ISession aSession, ElementQuery elementQuery) throws PjCProcessException;

	/** Converts the TCML file at the given path and stores it as the project's tree. */
	public boolean convertTCMLandStore(SecurityContext securityContext, String tree) throws Exception;

	/** [0] threshold, [1] artifact repository, [2] web path */
	public String[] getServerSettings();

	/** [0] generation period, [1] which pages ("All" or "current") */
	public String[] getAutomatedGenerationSettings();

	public boolean saveServerSettings(String threshold, String artifactRepository, String webPath);

	public boolean saveAutomatedGeneration(String generationPeriod, String whichPages);

	/** Starts an automated generation run of the given pages. */
	public boolean executeAutomatedGeneration(String whichpages);
}
