package com.bravoria.projsvc.api;

/**
 * The project could not be updated.
 */
public class ProjectUpdateException extends ProjectServiceControllerException
{
	public ProjectUpdateException()
	{
		super();
	}

	public ProjectUpdateException(String message)
	{
		super(message);
	}
}
