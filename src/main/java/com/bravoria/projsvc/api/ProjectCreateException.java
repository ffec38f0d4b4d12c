package com.bravoria.projsvc.api;

/**
 * The project could not be created.
 */
public class ProjectCreateException extends ProjectServiceControllerException
{
	public ProjectCreateException()
	{
		super();
	}

	public ProjectCreateException(String message)
	{
		super(message);
	}
}
