/*
 * A UserException for callers lacking privilege: getMessage puts the class name before the stored
 * message, and the no-argument form supplies a fixed default message.
 */
package com.bravoria.admin.common;

public class AdminInsufficientPrivilegeException extends UserException
{

public String getMessage()
{
return
  new StringBuffer()
     .append("AdminInsufficientPrivilegeException:")
     .append(super.getMessage())
     .toString();
}

public AdminInsufficientPrivilegeException() {
	super("Insufficient privilege to perform required the action.");
}


public AdminInsufficientPrivilegeException(String message)
{
    super(message);
}


}
