package com.bravoria.projsvc.api;

/**
 * The project administration failed beyond recovery.
 */
public class ProjectAdminFatalException extends ProjectServiceControllerException
{
	public ProjectAdminFatalException()
	{
		super();
	}

	public ProjectAdminFatalException(String message)
	{
		super(message);
	}
}
