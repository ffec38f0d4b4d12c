package com.bravoria.wpf.test;

/**
* Accumulates the test results after each worker thread has completed
* running it's iterations and outputs a report.
*/
class TestResult extends Thread
{
  /** The number of minutes the test should ran for */
  private long testDuration;

  /** The interval between each test client request */
  private long testInterval;

  /** The number of test clients */
  private int clientCount;

  /** the number of client notifications */
  private int clientNotifications = 0;

  /** The number of successful service requests */
  private long success = 0;

  /** The number of failed service requests */
  private long failures = 0;

  /** The time the test started */
  private long startTime;

  /**
   * Creates a new TestResult.
   *
   * @param testDuration The number of minutes the test should ran for
   * @param testInterval The interval between each test client request
   * @param clientCount The number of test clients
   */
  public TestResult(long testDuration, long testInterval, int clientCount)
  {
    this.testDuration = testDuration;
    this.testInterval = testInterval;
    this.clientCount  = clientCount;     
    // Start time is taken here, so the reported time includes client ramp-up and the final polling
    // delay of up to one second.
    startTime = System.currentTimeMillis();
  }

  /**
   * Waits until all the test clients have submitted they're results.
   * Once completed, the results are output.
   */
  public void run()
  {
    // The report prints only after every client has called notify, so a client thread that never
    // finishes leaves this loop polling forever; the count is read without synchronization.
    while (clientNotifications < clientCount)
    {
      try
      {
        Thread.sleep(1000);
      }
      catch (InterruptedException ie)
      {
      }
    }

    long stopTime = System.currentTimeMillis();

    System.out.println("");
    System.out.println("Test Results:");
    System.out.println("==========================");
    System.out.println("Test Duration    : " + testDuration + " min");
    System.out.println("Request Interval : " + testInterval + " ms");
    System.out.println("Client Count     : " + clientCount);
    System.out.println("Successful Hits  : " + success);
    System.out.println("Failures         : " + failures);
    System.out.println("Actual Time Taken: " + (stopTime - startTime) + " ms");
    System.out.println("==========================");
  }

  /** Accept the test results from the worker threads
   *
   * @param success The number of successful service requests
   * @param failures The number of failed service requests
   */
  public synchronized void notify(long success, long failures)
  {
    // Synchronized because every client thread calls this once when it terminates.
    this.success += success;
    this.failures += failures;
    ++clientNotifications;
  }
}
