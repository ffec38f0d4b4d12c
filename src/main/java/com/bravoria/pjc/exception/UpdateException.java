package com.bravoria.pjc.exception;

/**
 * A database update failed.
 */
public class UpdateException extends PjCProcessException
{
	public UpdateException(String message)
	{
		super(message);
	}
}
