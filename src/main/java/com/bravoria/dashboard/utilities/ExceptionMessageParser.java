/*
 * Extracts the text after the last colon of an exception message, skipping past a trailing
 * "Exception:" marker first; e.g. "IOException: host: refused" yields " refused".
 */
package com.bravoria.dashboard.utilities;

public class ExceptionMessageParser
{
  public static String getMessage(Exception e)
  {
    String msg = e.getMessage();
    int x = msg.lastIndexOf("Exception:");
    int y = msg.lastIndexOf(":");
    if (x != -1)
    {
      msg = msg.substring(x+11);
      x = msg.lastIndexOf(":");
      if (x != -1) return msg.substring(x+1);
      else return msg;
    }
    else
    if (y != -1) return msg.substring(y+1);
    else return msg;
  }
}
