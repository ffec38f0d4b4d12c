package com.bravoria.projsvc.api;

/**
 * The project could not be brought online.
 */
public class ProjectGoOnlineException extends ProjectServiceControllerException
{
	public ProjectGoOnlineException()
	{
		super();
	}

	public ProjectGoOnlineException(String message)
	{
		super(message);
	}
}
