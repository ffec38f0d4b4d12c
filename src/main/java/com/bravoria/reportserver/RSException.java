package com.bravoria.reportserver;

/**
 *  An Exception class for reportservice layer
 */

public class RSException extends Exception {
    Exception innerException;
	/**
	 * RSException constructor comment.
	 * @param e java.lang.Exception
	 * @param message java.lang.String
	 */
	public RSException(Exception e, String message) {
		// The cause is kept only in innerException and is not passed to the superclass, so
		// getCause returns null.
		super(message);
		innerException = e;
	}
	
	/**
	 * Copies only the message; the given exception is not kept.
	 */
	public RSException(Exception e) {
		super( e.getMessage());
	}
	
	public RSException(String message){
		super(message);
	}

	/**
	 * Creates an Exception with a detail message extracted from a
	 * specified resource file.
	 * @param e java.lang.Exception
	 * @param messageID java.lang.String
	 */
	public static RSException getRSException(Exception e, String messageID) {
		
		String message = RSResource.getMessage(messageID);
		return new RSException(e, message);
	}
	
	public static RSException getRSException(String messageID) {
	
		String message = RSResource.getMessage(messageID);
		return new RSException(message);
	}

	/**
	 * Creates an Exception with a detail message extracted from a
	 * specified resource file.
	 * @param e java.lang.Exception
	 * @param messageID java.lang.String
	 */
	public static RSException getRSException(Exception e, String messageID,String template) {
		
		// The template fills the {0} placeholder of the looked-up message.
		String message = RSResource.getMessage(messageID, template);
		return new RSException(e, message);
	}

	public static RSException getRSException(String messageID,String template) {
		
		String message = RSResource.getMessage(messageID, template);
		return new RSException(message);
	}

}
