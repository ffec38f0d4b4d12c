package com.bravoria.projsvc.api;

/**
 * The roles could not be revoked.
 */
public class ProjectRevokeRolesException extends ProjectServiceControllerException
{
	public ProjectRevokeRolesException()
	{
		super();
	}

	public ProjectRevokeRolesException(String message)
	{
		super(message);
	}
}
