package com.bravoria.admin.common;

/**
 * The class is the root of the user service exceptions
 */

public class UserException extends Exception
{
  /**
   * Base of the admin user exceptions; subclasses prefix their class name in getMessage.
   */
  public UserException()
  {
  }
  
  public UserException(String message)
  {
    super(message);
  }
}
