/*
 * A UserException whose getMessage returns the stored message after "AdminRemoveSelfException:"; a
 * null message is appended as the text null.
 */
package com.bravoria.admin.common;

public class AdminRemoveSelfException extends UserException
{
  public AdminRemoveSelfException()
  {
  }
  
  public AdminRemoveSelfException(String message)
  {
    super(message);
  }
  
  public String getMessage()
  {
    return
      new StringBuffer()
         .append("AdminRemoveSelfException:")
         .append(super.getMessage())
         .toString();
  }
}
