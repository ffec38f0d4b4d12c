package com.bravoria.projsvc.api;

/**
 * The member could not be added to the project.
 */
public class ProjectAddMemberException extends ProjectServiceControllerException
{
	public ProjectAddMemberException()
	{
		super();
	}

	public ProjectAddMemberException(String message)
	{
		super(message);
	}
}
