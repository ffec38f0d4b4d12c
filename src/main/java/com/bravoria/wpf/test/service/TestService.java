package com.bravoria.wpf.test.service;

import com.bravoria.logging.Logger;
import com.bravoria.wpf.service.IService;

import java.util.HashMap;

/**
 * A very simple test service 
 */
public class TestService
  implements IService
{
  /** The classname */
  private static String CLASS_NAME = TestService.class.getName();

  /** The service name */
  public static final String SERVICE_NAME = "Test Service";

  /** The Logger */
  private static Logger logger = Logger.getLogger("WPF.Logger");

  /**
   * Instantiates a new Test Service.
   */
  public TestService() 
  {
    logger.info(CLASS_NAME, "TestService", "Instantiating Test Service");
  }

  /**
   * Initializes the Test Service and makes available to the framework for 
   * processing requests.
   *
   * @return A boolean indicating whether the service was successfully
   *         initialized.
   */
  public boolean init(HashMap props)
  {
    logger.info(CLASS_NAME, "init", "Initializing Test Service");
    return true;
  }

  /**
   * Starts the Test Service and makes available to the framework for 
   * processing requests.
   */
  public void start() 
  {
    // Logged under the method name "init", as is stop.
    logger.info(CLASS_NAME, "init", "Starting Test Service");
  }

  /**
   * Stops the Test Service.  The Test Service is no longer available for
   * requests.
   */
  public void stop() 
  {
    logger.info(CLASS_NAME, "init", "Stopping Test Service");
  }
}
