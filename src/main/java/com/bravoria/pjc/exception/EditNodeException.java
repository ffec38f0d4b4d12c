package com.bravoria.pjc.exception;

/**
 * Editing a node of the project tree failed.
 */
public class EditNodeException extends PjCProcessException
{
	public EditNodeException(String message)
	{
		super(message);
	}
}
