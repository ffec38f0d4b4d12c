package com.bravoria.dashboard.utilities;

/**
 * Raised by core dashboard classes to denote an abnormal condition in one of these classes.
 *
 **/
public class CoreException extends Exception
{

    /**
     * Set only by the constructors; the no-argument constructor leaves it null, so getMessage
     * returns null.
     */
    protected String mszMessage;


    public CoreException()
    {
        super();
    }

    /**
     * Constructor using bundle name and message number specifications instead of explicit string
     *
     * @param szBundleName String
     * @param szMessageNumber String
     */
    public CoreException(String szBundleName, String szMessageNumber)
    {
        super();
        // Looks the message up in a bundle by short name through Resource; an unknown bundle gives
        // "".
        mszMessage = Resource.GetMessage(szBundleName, szMessageNumber);
    }

    /**
     * Constructor using bundle name, message number, and argumnets 
     * to embed into message
     *
     * @param szBundleName String
     * @param szMessageNumber String
     * @param szArguments Object[]
     */
    public CoreException(String szBundleName, String szMessageNumber, Object[] szArguments)
    {
        super();
        mszMessage = Resource.GetMessage(szBundleName, szMessageNumber, szArguments);
    }

    public CoreException(String szMessage)
    {
        super();
        mszMessage = szMessage;
    }

    /**
     * Overrides Throwable.getMessage, so the text passed to super is never used.
     */
    public String getMessage()
    {
        return mszMessage;
    }

    public void printException()
    {
        DashboardLog.printException(this);
    }

}
