package com.bravoria.dashboard.utilities;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IDashboardLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.Date;

/**
 * Trace log shared by the dashboard classes.  Messages go to a remote
 * IDashboardLog when one is set, otherwise to the current output stream.
 *
 **/
public class DashboardLog
{

    protected static final String OBJECT_NAME = "DashboardLog";

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;

    public static final int NO_LOGGING = LEVEL_0;
    public static final int ERROR = LEVEL_1;
    public static final int WARNING = LEVEL_2;
    public static final int INFO = LEVEL_3;

    /**
     * When non-null, println and printStackTrace are forwarded to this remote log instead of the
     * local stream.
     */
    public static IDashboardLog mDashboardLog = null;

    protected static String mszApplicationName;
         
    /**
     * Indexed by trace level, with one entry for each level from LEVEL_0 to LEVEL_4.
     */
    public static final String LOG_TYPE[] = new String[]{"[NO_LOGGING] ", 
                                                    "[ERROR] ", 
                                                    "[WARNING] ", 
                                                    "[INFO] ",
                                                    "[DEBUG] "};
    /**
     * Messages are written only when their level is at or below this value; 0 disables them.
     */
    protected static int miTraceLevel = LEVEL_0;
    protected static PrintStream mOutputStream = new PrintStream(System.out);
    protected static FileOutputStream mFileOutputStream = null;

    public DashboardLog()
    {
    }

    /**
     * Construct - Simple constructor using application name, later
     *             set the Trace level to display in the setTraceLevel function
     */
    public DashboardLog(String szApplicationName)
    {
        mszApplicationName = szApplicationName;
    }

    /**
     * Construct - Get the dashboard Log by calling the IApplications DashoardLog function
     *             (should be used for RMI Clients)
     */
    public DashboardLog(IApplication application, String szApplicationName)
        throws RemoteException
    {
        // Switches every later message to the remote log, as the field is static.
        mDashboardLog = application.getDashboardLog();
        mszApplicationName = szApplicationName;
    }

    public DashboardLog(OutputStream out, String szApplicationName)
    {
        // Static state: this replaces the stream for all users of the class.
        mOutputStream = new PrintStream(out);
        mszApplicationName = szApplicationName;
    }

    /**
     * Prepares for load of the object's stored state from the input stream.  Derived classes should overload this
     * function if they provide a derived version of their saved state.  The overload function calls the
     * inherited load function first and then provides it's extended load operation.
     *
     * @param inputStream input to load the state of this object from
     * @throws CoreException          thrown on any error denoting an abnormal condition in the class
     */
    protected void load(ObjectInputStream inputStream) throws CoreException
    {
    }

    /**
     * Set the application name
     *
     * @template Builtin.Setter
     */
    public static void setApplicationName(String szApplicationName)
    {
        mszApplicationName = szApplicationName;
    }

    /**
     * Get the application name
     *
     * @template Builtin.Getter
     */
    public static String getApplicationName()
    {
        return mszApplicationName;
    }

    /**
     * Returns the name of the object.
     *
     * @return object name
     *
     */
    public String getObjectName()
    {
        return OBJECT_NAME;
    }


    public static void setTraceLevel(int iTraceLevel)
    {
        miTraceLevel = iTraceLevel;
        // Written regardless of the new level, so the change is always recorded.
        forcePrintln(LEVEL_3, getDateTimeStamp() + LOG_TYPE[LEVEL_3]+"Tracelevel set to " + iTraceLevel);
    }

    public static boolean loggingEnabled()
    {
        if( miTraceLevel > 0 ) 
                return true;
        return false;
    }


    public static String getDateTimeStamp()
    {
        DateFormat dateFormat; 
        // A new formatter is built on each call, in the default locale.
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.MEDIUM);
        return ("(" + dateFormat.format(new Date()) + ") "); 
    }

    /**
     * Closes the log file
     *
     * @exception Exception general exception
     * @exception IOException error occurred in closing the log file
     *
     */
    public static void closeLog() throws Exception
    {
        if (mFileOutputStream != null) mFileOutputStream.close();

        // Falls back to standard output after the file is closed.
        mOutputStream = new PrintStream(System.out);
    }

    /**
     * Create a log file, replacing an existing log file.
     *
     * @exception Exception general exception
     * @exception IOException error occurred in creating the log file
     *
     */
    public static String createLog(String logName) throws Exception
    {
        return createLog(logName, false);
    }


    /**
     * Append to an existing log file (true) or replace it (false).
     * logName is the name of the log file to use; missing parent
     * directories are created.
     *
     * @exception Exception general exception
     * @exception IOException error occurred in creating the log file
     *
     */
    public static String createLog(String logName, boolean bAppend) throws Exception
    {
        File file = new File(logName);
        // Creates missing parent directories so opening the file does not fail on them; the mkdirs
        // result is not checked.
        if (!file.exists()) {
            String szParentPath = file.getParent();
            if (szParentPath != null) {
                File parentDir = new File(szParentPath);
                if (!parentDir.exists())
                    parentDir.mkdirs();
            }
        }
        // The old file is closed before switching, so only one log file is open at a time.
        if (mFileOutputStream != null) mFileOutputStream.close();
        mFileOutputStream = new FileOutputStream(logName, bAppend);
        mOutputStream = new PrintStream(mFileOutputStream);
        return file.getAbsolutePath();
    }

    protected void dumpObject(int iLevel)
    {
        try {
            if (miTraceLevel >= iLevel)
                mOutputStream.println(getDateTimeStamp() + LOG_TYPE[iLevel] + "Object Trace: " + dumpObject());
        }
        catch (Exception e) {}
    }

    protected String dumpObject()
    {
        return "";
    }

    /**
     * When the println message exceeds the specified trace level,
     * display the message.
     *
     */
    public static void println(int iLevel, String szMessage)
    {
        try {
            if (miTraceLevel >= iLevel)
            {
                if (mDashboardLog != null)
                {
                    // Remote messages also carry the application name; local ones do not.
                    mDashboardLog.println(iLevel, getDateTimeStamp() + LOG_TYPE[iLevel] + "[" + mszApplicationName + "] " + szMessage); 
                }
                else
                {
                    mOutputStream.println(getDateTimeStamp() + LOG_TYPE[iLevel] + szMessage);
                }
            }
        }
        catch (RemoteException e) {}
    }

    /**
     * When the printStackTrace message exceeds the specified trace level,
     * display the message.
     *
     */
    public static void printStackTrace(int iLevel)
    {
        try {
            if (miTraceLevel >= iLevel)
            {
                if (mDashboardLog != null)
                {
                    mDashboardLog.printStackTrace(iLevel); 
                }
                else
                {
                    mOutputStream.println(getDateTimeStamp() + LOG_TYPE[iLevel] );
                    new Exception("Stack Trace").printStackTrace(mOutputStream);
                }
            }
        }
        catch (RemoteException e) {}
    }

    /**
     * Note when an exception occurs.
     *
     * If tracelevel is set to maximum, print the stack trace.
     *
     * @param e java.lang.Exception
     */
    public static void printException(Exception e)
    {
        // Only at level 4 is the full trace written, and then directly to the local stream even
        // when a remote log is set.
        if( (miTraceLevel == LEVEL_4) )
        {
            mOutputStream.println(getDateTimeStamp() + LOG_TYPE[LEVEL_1]);
            e.printStackTrace(new PrintWriter(mOutputStream, true));
        }
        else
        {
            DashboardLog.println(LEVEL_1, e.getMessage());  
        }
    }

    /**
     * Writes the message regardless of the trace level.
     *
     */
    public static void forcePrintln(int iLevel, String szMessage)
    {
        // iLevel is not used; the message goes to the local stream unchanged.
        mOutputStream.println(szMessage);
    }
    
    /**
     * Prints a stack trace regardless of the trace level.
     *
     */
    public static void forcePrintStackTrace(int iLevel)
    {
        try {
            mOutputStream.println(getDateTimeStamp() + LOG_TYPE[iLevel]);
            new Exception("Stack Trace").printStackTrace(mOutputStream);
        }
        catch( Exception e ) {};                
    }

}
