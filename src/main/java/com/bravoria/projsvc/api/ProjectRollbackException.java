package com.bravoria.projsvc.api;

/**
 * The project change could not be rolled back.
 */
public class ProjectRollbackException extends ProjectServiceControllerException
{
	public ProjectRollbackException()
	{
		super();
	}

	public ProjectRollbackException(String message)
	{
		super(message);
	}
}
