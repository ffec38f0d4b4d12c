package com.bravoria.pjc.exception;

/**
 * Failure while processing a project console request (descriptor lookup, persistence,
 * tree edits). Unchecked: the persistence classes throw its subclasses from methods
 * that declare only this class or nothing.
 */
public class PjCProcessException extends RuntimeException
{
	public PjCProcessException()
	{
		super();
	}

	public PjCProcessException(String message)
	{
		super(message);
	}
}
