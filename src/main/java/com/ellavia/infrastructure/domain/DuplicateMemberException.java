package com.ellavia.infrastructure.domain;

/**
 * The member is already part of the domain object.
 */
public class DuplicateMemberException extends Exception
{
	public DuplicateMemberException()
	{
		super();
	}

	public DuplicateMemberException(String message)
	{
		super(message);
	}
}
