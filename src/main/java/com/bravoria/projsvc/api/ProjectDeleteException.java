package com.bravoria.projsvc.api;

/**
 * The project could not be deleted.
 */
public class ProjectDeleteException extends ProjectServiceControllerException
{
	public ProjectDeleteException()
	{
		super();
	}

	public ProjectDeleteException(String message)
	{
		super(message);
	}
}
