/*
 * Checked exception, with or without a message, used as a wrapped test cause.
 */
package com.bravoria.wpf.test.exception;

public class TestUseCaseException1 extends Exception
{
  public TestUseCaseException1()
  {
  }

  public TestUseCaseException1(String errorMsg)
  {
    super(errorMsg);
  }
}
