package com.bravoria.pjc.agent;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.exception.PjCProcessException;

/**
 * An agent that generates the pages of project tree nodes (a report server).
 */
public interface IAgent
{
	/** The host the agent runs on. */
	public String hostName();

	/** Lets the agent start afresh. */
	public void resetAgent();

	/**
	 * Generates the page the descriptor describes below baseLinkLocationDir; id is the
	 * session whose credentials are used when the descriptor has none.
	 */
	public Object generatePage(Descriptor descriptor, String baseLinkLocationDir, String id) throws PjCProcessException;

	/** The ancestor artifact types of an artifact, separated by ':'. */
	public String getAncestor(String requestid, String artifactID, String username, String password);
}
