package com.bravoria.pjc.exception;

/**
 * Pasting (cut or copy) a node of the project tree failed.
 */
public class PasteNodeException extends PjCProcessException
{
	public PasteNodeException(String message)
	{
		super(message);
	}
}
