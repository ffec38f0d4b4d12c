package com.bravoria.projsvc.api;

/**
 * The principal is already a member of the project.
 */
public class ProjectDuplicateMemberException extends ProjectServiceControllerException
{
	public ProjectDuplicateMemberException()
	{
		super();
	}

	public ProjectDuplicateMemberException(String message)
	{
		super(message);
	}
}
