package com.bravoria.dashboard.utilities;

import java.util.Vector;

/**
 * <p>To parse commmand line options</p>
 **/
public class CommandLineParser {

  /**
   * Holds the parsed name/value pairs in command line order; duplicates are kept.
   */
  protected Vector CmdLine  = new Vector(5,5);
  protected String Argument;
  public static final String DATABASE          = "database";                     // Command line arguments
  public static final String DEBUG             = "debug";
  public static final String SUN_JDBC          = "sunjdbc";
  public static final String HOSTNAME          = "remotehost";
  public static final String SOURCE_TYPE       = "source_type";
  public static final String SOURCE_INSTANCE   = "SourceInstance";
  public static final String PROJECT           = "project";
  public static final String METADATA          = "metadata";
  public static final String UPDATE            = "update";
  public static final String AGENT             = "agent";
  public static final String CLEARCASEAGENT    = "clearcaseagent";
  public static final String SODAAGENT         = "sodaagent";
  public static final String TEXTAGENT         = "textagent";
  public static final String VIEW              = "view";
  public static final String SINCE             = "since";
  public static final String INI_FILE          = "ini_file";
  public static final String COLLECTION_ID     = "collection_id";
  public static final String COLLECTION_TYPE   = "collection_type";
  public static final String CLEARCASE         = "clearcase";
  public static final String USERNAME          = "username";
  public static final String PASSWORD          = "password";
  public static final String DB_NAME           = "dbname";
  public static final String START_COMMAND     = "start_command";
  public static final String TRUE              = "TRUE";
  public static final String TRACE_LEVEL       = "tracelevel";
  public static final String LOG_FILE          = "logfile";
  public static final String LOG_DIR           = "logdir";
  public static final String TEMPLATE_DIR      = "templatedir";
  public static final String WEB_PAGE_TEMPLATE_DIR  = "webpagetemplatedir";
  public static final String SODA_DOMAINS           = "sodadomains";   
  public static final String SODA_TEMP_DIR          = "sodatempdir";       
  public static final String DISPLAY_ID = "display_id";
  public static final String FILENAME = "filename";
  public static final String FILE_TYPE = "file_type";
  public static final String SHOW_CHART_VALUE_LABELS = "show_chart_value_labels";
  public static final String FOLDERNAME = "foldername";
  public static final String VIEW_ID = "view_id";
  public static final String PUBLISH_SINGLE_DOC = "doc";
  public static final String WEB_SERVER_PORT = "webserverport";
  public static final String WEB_SERVER_PATH = "webserverpath";
  public static final String RMI_SERVER_NAME = "rmiservername";
  public static final String RMI_SERVER_PORT = "rmiserverport";
  public static final String CONNECTION_RETRY_INTERVAL = "ConnectionRetryInterval";
  public static final String ISO_COUNTRY = "iso_country";
  public static final String ISO_LANGUAGE = "iso_language";

  /**
   * Constructor
   */
  public CommandLineParser(String[] argv)
  {
    // Arguments look like name=value; anything without '=' is ignored.
    CmdArgument arg;
    int iPos;

    for (int i=0; i<argv.length; i++)
    {
      // Parse the argument into the argument name and value
      String szArgument = argv[i];
      // Split at the first '=', so "a=b=c" gives name "a" and value "b=c"; name and value are both
      // trimmed.
      iPos = szArgument.indexOf("=");
      if (iPos != -1)
      {
             // The argument name is to the left
        arg = new CmdArgument();
        arg.Name = szArgument.substring(0, iPos).trim();
             // The argument value is to the right
        arg.Value = szArgument.substring(iPos+1).trim();
             // Add the argument to the vector
        CmdLine.addElement(arg);
      }
    }
  }

  /**
   * Return the command line argument value for a given argument name
   *
   * @param szName String argument name
   *
   * @returns String argument value or "" if not found
   */
  public String getValueOf(String szName)
  {
    // Names match case-insensitively, and the loop runs to the end, so when a name appears twice
    // the last value wins. A missing name yields "", which cannot be told apart from an empty
    // value such as "name=".
    CmdArgument arg;
    String szValue = "";

    int iLimit = CmdLine.size();
    for (int i=0; i<iLimit; i++)
    {
      arg = (CmdArgument)CmdLine.elementAt(i);
      if (arg.Name.equalsIgnoreCase(szName))
        szValue = arg.Value;
    }

    // Return the value
    return szValue.trim();
  }

  /**
   * Is the command line argument argName among the parsed arguments
   *
   * @param argName String argument name
   *
   * @returns boolean true if argument exists, false if not
   */
  public boolean exists(String argName)
  {
    // Only arguments that contained '=' count, so a bare "debug" does not exist while "debug="
    // does.
    CmdArgument arg;
    for (int i=0; i<CmdLine.size(); i++) {
      arg = (CmdArgument)CmdLine.elementAt(i);
      if( arg.Name.equalsIgnoreCase(argName) )
        return true;
    }
    return false;
  }


  /**
   * Inner class: one command line argument
   */
  private class CmdArgument
  {
    /**
     * Both fields start as "" and are never null after parsing.
     */
    String  Name;
    String  Value;

    /**
     * Constructor
     */
    CmdArgument()
    {
      Name = "";
      Value = "";
    }
  }

  
}
