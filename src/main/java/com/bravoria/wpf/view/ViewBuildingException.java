package com.bravoria.wpf.view;

import com.bravoria.wpf.exception.WPFException;

/**
 * A wrapper for any unrecoverable errors that occur during the view building
 * process.
 * 
 * @see com.bravoria.wpf.view.IViewBuilder
 * @see com.bravoria.wpf.view.ViewBuilder
 */
public class ViewBuildingException extends WPFException
{
    /**
     * Constructor taking no arguments.
     */
    public ViewBuildingException()
    {
    }

    /**
     * Constructor taking the root cause of this exception.
     * 
     * @param rootCause The exception that caused this exception to be thrown.
     */
    public ViewBuildingException(Throwable rootCause)
    {
        super(rootCause);
    }

    /**
     * Constructor taking an error message describing this exception.
     * 
     * @param errorMsg An error message describing this exception.
     */
    public ViewBuildingException(String errorMsg)
    {
        super(errorMsg);
    }

    /**
     * Constructor taking the root cause of this exception and an error message.
     * 
     * @param rootCause The exception that caused this exception to be thrown.
     * @param errorMsg An error message describing this exception.
     */
    public ViewBuildingException(Throwable rootCause, String errorMsg)
    {
        // The cause comes before the message here, the reverse of java.lang.Exception's (String,
        // Throwable) order. Keep this call and its callers in that order, since swapping the
        // arguments will not compile.
        super(rootCause, errorMsg);
    }
}
