package com.bravoria.projsvc.api;

/**
 * Raised by a project service controller when a project operation fails.
 */
public class ProjectServiceControllerException extends Exception
{
	public ProjectServiceControllerException()
	{
		super();
	}

	public ProjectServiceControllerException(String message)
	{
		super(message);
	}
}
