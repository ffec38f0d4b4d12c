package com.bravoria.pjc.exception;

/**
 * A database delete failed.
 */
public class DeleteException extends PjCProcessException
{
	public DeleteException(String message)
	{
		super(message);
	}
}
