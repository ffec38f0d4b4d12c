package com.bravoria.projsvc.api;

/**
 * The project could not be taken offline.
 */
public class ProjectGoOfflineException extends ProjectServiceControllerException
{
	public ProjectGoOfflineException()
	{
		super();
	}

	public ProjectGoOfflineException(String message)
	{
		super(message);
	}
}
