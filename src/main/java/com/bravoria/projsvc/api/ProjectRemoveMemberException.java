package com.bravoria.projsvc.api;

/**
 * The member could not be removed from the project.
 */
public class ProjectRemoveMemberException extends ProjectServiceControllerException
{
	public ProjectRemoveMemberException()
	{
		super();
	}

	public ProjectRemoveMemberException(String message)
	{
		super(message);
	}
}
