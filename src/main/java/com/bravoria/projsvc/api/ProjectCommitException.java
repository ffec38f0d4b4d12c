package com.bravoria.projsvc.api;

/**
 * The project change could not be committed.
 */
public class ProjectCommitException extends ProjectServiceControllerException
{
	public ProjectCommitException()
	{
		super();
	}

	public ProjectCommitException(String message)
	{
		super(message);
	}
}
