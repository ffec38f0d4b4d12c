/*
 * Parses "name=value" command-line arguments into name/value pairs and looks them up by name,
 * ignoring case. The constructor splits each argument at its first equals sign and trims both
 * sides, and drops any argument without one. getValueOf returns the value of the last matching
 * pair, and exists reports whether any pair has that name. The public string constants are
 * argument names for callers to pass to these lookups.
 */
package com.bravoria.soda.utilities;

import java.util.Vector;

/**
 * This class encapsulates a set of utility methods used
 * to parse the command line.
 *  
 */
public class CommandLineParser
{

    /*************************************************************************
        Data
    *************************************************************************/
    // Command line
    protected Vector CmdLine = new Vector(5, 5);
    // Current argument being processed
    protected String Argument;

    // Argument name definitions
    public static final String DATABASE = "database";
    public static final String DEBUG = "debug";
    // Parameter to specify the JDBC Lib name from command line
    public static final String SUN_JDBC = "sunjdbc";
    public static final String HOSTNAME = "remotehost";
    public static final String SOURCE_TYPE = "source_type";
    /**
     * Mixed case has no effect on matching, since lookups ignore case.
     */
    public static final String SOURCE_INSTANCE = "SourceInstance";
    public static final String PROJECT = "project";
    public static final String METADATA = "metadata";
    public static final String UPDATE = "update";
    public static final String AGENT = "agent";
    public static final String CLEARCASEAGENT = "clearcaseagent";
    // agent that does UI/Xid stuff
    public static final String SODAAGENT = "sodaagent";
    // Text agent (text content management and file system access)
    public static final String TEXTAGENT = "textagent";
    public static final String VIEW = "view";
    public static final String SINCE = "since";
    public static final String INI_FILE = "ini_file";
    public static final String COLLECTION_ID = "collection_id";
    public static final String COLLECTION_TYPE = "collection_type";
    public static final String CLEARCASE = "clearcase";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    // Database name.
    public static final String DB_NAME = "dbname";
    
    // Start command
    public static final String START_COMMAND = "start_command";
    public static final String TRUE = "TRUE";
    public static final String TRACE_LEVEL = "tracelevel";

    // log file
    public static final String LOG_FILE = "logfile";
    // log directory
    public static final String LOG_DIR = "logdir";

	//Template Directory
	public static final String TEMPLATE_DIR = "templatedir";
	public static final String WEB_PAGE_TEMPLATE_DIR = "webpagetemplatedir";
    public static final String SODA_DOMAINS = "sodadomains";
	public static final String SODA_TEMP_DIR = "sodatempdir";
    
    // Display id.
    public static final String DISPLAY_ID = "display_id";
    public static final String FILENAME = "filename";
    public static final String FILE_TYPE = "file_type";
    public static final String FOLDERNAME = "foldername";
    public static final String VIEW_ID = "view_id";
	public static final String PUBLISH_SINGLE_DOC = "doc";

	public static final String WEB_SERVER_PORT = "webserverport";
	public static final String WEB_SERVER_PATH = "webserverpath";
	public static final String RMI_SERVER_NAME = "rmiservername";
	public static final String RMI_SERVER_PORT = "rmiserverport";

	public static final String CONNECTION_RETRY_INTERVAL = "ConnectionRetryInterval";	
	
    /*************************************************************************
    Command Line Parser Constructor
    *************************************************************************/
    public CommandLineParser(String[] args)
    {
        for (int i = 0; i < args.length; i++)
        {
            String nextArg = args[i];
            // Splits at the first equals sign only, so "url=a=b" gives the name "url" and the
            // value "a=b".
            int equalSign = nextArg.indexOf("=");
            // Arguments with no equals sign, such as "verbose", are skipped, so exists reports
            // false for them.
            if (equalSign != -1)
            {
                CmdArgument cmdArgument = new CmdArgument();
                // An argument like "=x" is kept with an empty name.
                cmdArgument.Name = nextArg.substring(0,equalSign).trim();
                cmdArgument.Value = nextArg.substring(equalSign + 1).trim();
                CmdLine.addElement(cmdArgument);
            }
        }
    }

    /*************************************************************************
    getValueOf method
    *************************************************************************/
    public String getValueOf(String Argument)
    {
        // An absent name and "name=" both yield the empty string, so callers that need to tell
        // them apart must call exists.
        String argumentValue = "";
        int nCount = CmdLine.size();
        // The loop does not stop at a match, so the last occurrence wins: "debug=1 DEBUG=2" gives
        // "2".
        for (int i = 0; i < nCount; i++)
        {
            CmdArgument nextArg = (CmdArgument)CmdLine.elementAt(i);
            // Ignoring case means "PROJECT=x" matches the constant "project".
            if (nextArg.Name.equalsIgnoreCase(Argument))
            {
                argumentValue = nextArg.Value;
            }
        }
        return argumentValue.trim();
    }

    /*************************************************************************
    exists method
    *************************************************************************/
    public boolean exists(String Argument)
    {
        // Returns at the first match, and a pair with an empty value still counts as present.
        for (int i = 0; i < CmdLine.size(); i++)
        {
            CmdArgument nextArg = (CmdArgument)CmdLine.elementAt(i);
            if (nextArg.Name.equalsIgnoreCase(Argument))
            {
                return true;
            }
        }
        return false;
    }

    /*************************************************************************
        Class for a command line argument
    *************************************************************************/
    private class CmdArgument
    {
        /**
         * Both fields start empty, and the constructor sets both for every pair it keeps.
         */
        String Name = "";
        String Value = "";
    }
}
