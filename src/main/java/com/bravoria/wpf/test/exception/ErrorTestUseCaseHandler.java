/*
 * Fails a use case request on purpose to exercise error handling. The default handler runs first.
 * The request's "test" parameter then picks one of four UseCaseException forms: three wrap a
 * custom exception (with or without a message) and one carries only a string.
 */
package com.bravoria.wpf.test.exception;

import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

public class ErrorTestUseCaseHandler extends DefaultUseCaseHandler
{
  public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
    throws UseCaseException
  {
    // The default response is built before the test number is read, so it is used only when the
    // number falls outside 1 to 4.
    IUseCaseResponse useCaseResponse = super.handleRequest(useCaseRequest);
    
    IHttpRequest httpRequest = useCaseRequest.getHttpRequest();
    
    String testNoParam = httpRequest.getParameter("test");

    int testNo;
    try
    {
      // A missing parameter also lands in the catch because parseInt rejects null, so an absent
      // value or "abc" both select test 1.
      testNo = Integer.parseInt(testNoParam);
    }
    catch (NumberFormatException e)
    {
      testNo = 1;
    }
    
    // test 1: throw custom exception containing detail
    // test 2: throw custom exception containing detail
    // test 3: throw custom exception without detail
    // test 4: throw strings
    switch (testNo)
    {
      case 1:
      {
        throw new UseCaseException(new TestUseCaseException1("Unable to access the service controller 1."));
      }
      case 2:
      {
        throw new UseCaseException(new TestUseCaseException2("Unable to access the service controller 2."));
      }
      case 3:
      {
        throw new UseCaseException(new TestUseCaseException3());
      }
      case 4:
      {
        throw new UseCaseException("Unable to access the service controller 4.");
      }
    }
    // Reached only for numbers other than 1 to 4, for example test=0 or test=7.
    return useCaseResponse;
  }
}
