package com.bravoria.pjc.exception;

/**
 * Deleting a node of the project tree failed.
 */
public class DeleteNodeException extends PjCProcessException
{
	public DeleteNodeException(String message)
	{
		super(message);
	}
}
