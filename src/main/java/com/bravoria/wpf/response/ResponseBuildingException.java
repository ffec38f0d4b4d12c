package com.bravoria.wpf.response;

import com.bravoria.wpf.exception.WPFException;

/**
 * This exception can be thrown by the response builder.
 */
public class ResponseBuildingException extends WPFException {
    /**
     * Creates a new ResponseBuildingException object.
     */
    public ResponseBuildingException() {
        // Carries neither a message nor a cause.
        super();
    }

    /**
     * Creates a new ResponseBuildingException object.
     * 
     * @param rootCause the root cause for this exception
     */
    public ResponseBuildingException(Throwable rootCause) {
        super(rootCause);
    }
    
    /**
     * Creates a new ResponseBuildingException object.
     * 
     * @param errorMsg the error message corresponding to this exception
     */
    public ResponseBuildingException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * Creates a new ResponseBuildingException object.
     * 
     * @param rootCause the root cause for this exception
     * @param errorMsg the error message corresponding to this exception
	 */
	public ResponseBuildingException(Throwable rootCause, String errorMsg) {
		// Keeps the root cause together with a message describing the failed response build.
		super(rootCause, errorMsg);
	}
}
