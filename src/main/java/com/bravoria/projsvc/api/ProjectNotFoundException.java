package com.bravoria.projsvc.api;

/**
 * The project does not exist.
 */
public class ProjectNotFoundException extends ProjectServiceControllerException
{
	public ProjectNotFoundException()
	{
		super();
	}

	public ProjectNotFoundException(String message)
	{
		super(message);
	}
}
