/*
 * A UserException whose getMessage puts its class name before the stored message.
 */
package com.bravoria.admin.common;

public class AdminProjSrvcException extends UserException
{
  public AdminProjSrvcException()
  {
  }
  
  public String getMessage()
  {
    // With the no-argument constructor the stored message is null, so this returns
    // "AdminProjSrvcException:null".
    return
      new StringBuffer()
         .append("AdminProjSrvcException:")
         .append(super.getMessage())
         .toString();
  }
  
  public AdminProjSrvcException(String message)
  {
    super(message);
  }
}
