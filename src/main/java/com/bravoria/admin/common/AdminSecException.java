/*
 * A UserException whose getMessage returns the stored message after "AdminSecException:", or
 * "AdminSecException:null" when no message was given.
 */
package com.bravoria.admin.common;

public class AdminSecException extends UserException
{
  public AdminSecException()
  {
  }
  
  public AdminSecException(String message)
  {
    super(message);
  }
  
  public String getMessage()
  {
    return
      new StringBuffer()
        .append("AdminSecException:")
        .append(super.getMessage())
        .toString();
  }
}
