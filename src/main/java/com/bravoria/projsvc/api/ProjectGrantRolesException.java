package com.bravoria.projsvc.api;

/**
 * The roles could not be granted.
 */
public class ProjectGrantRolesException extends ProjectServiceControllerException
{
	public ProjectGrantRolesException()
	{
		super();
	}

	public ProjectGrantRolesException(String message)
	{
		super(message);
	}
}
