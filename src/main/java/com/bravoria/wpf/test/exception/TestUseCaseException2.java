/*
 * Checked exception, with or without a message, used as a wrapped test cause.
 */
package com.bravoria.wpf.test.exception;

public class TestUseCaseException2 extends Exception
{
  public TestUseCaseException2()
  {
  }

  public TestUseCaseException2(String errorMsg)
  {
    super(errorMsg);
  }
}
