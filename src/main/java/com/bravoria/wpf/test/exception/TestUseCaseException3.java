/*
 * Checked exception whose localized message is fixed, whatever message it was built with.
 */
package com.bravoria.wpf.test.exception;

public class TestUseCaseException3 extends Exception
{
  public TestUseCaseException3()
  {
  }

  public TestUseCaseException3(String errorMsg)
  {
    super(errorMsg);
  }

  /**
   * Replaces any constructor message here; getMessage still returns the constructor's value.
   */
  public String getLocalizedMessage()
  {
    return "Unable to access the service controller 3.";
  }
}
