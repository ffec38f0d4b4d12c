package com.ellavia.memsvc;

/**
 * The caller lacks the rights for the operation.
 */
public class CataInsufficientPrivilegeException extends CataSecurityException
{
	public CataInsufficientPrivilegeException()
	{
		super();
	}

	public CataInsufficientPrivilegeException(String message)
	{
		super(message);
	}
}
