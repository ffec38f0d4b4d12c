package com.bravoria.wpf.test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/** 
* Simulates clients accessing a web application.  Each client runs in it's
* on thread.
*/
public class WPFTest extends Thread
{
  /** the test result collector */
  private TestResult testResult;
  
  /** the WPF server URI */
  private String  testUri;

  /** the name of the Use Case to execute */
  private String testUseCaseName;

  /** Time the test started */
  private long startTime;

  /** the number of minutes the test should run */
  private long testDuration;

  /** the interval between each request */
  private long testInterval;  

  /** the simulated client id */
  private int clientId;   

  /** the number of successful requests */
  private long success = 0;

  /** the number of failed requests */
  private long failures = 0;      

  /**
   * Creates a new WPFTest.
   *
   * @param testResult The test result collector
   * @param testUri The WPF server URI
   * @param useCaseName The name of the Use Case to execute
   * @param startTime The time the test started
   * @param testDuration  The number of minutes the test should ran for
   * @param testInterval The interval between each test client request
   * @param clientId The simulated client id
   */
  public WPFTest(TestResult testResult, String testUri, String useCaseName, 
                 long startTime, long testDuration, long testInterval, int clientId)
  {
    this.testResult = testResult;
    this.testUri = testUri;
    this.testUseCaseName = useCaseName;
    this.startTime = startTime;
    // Duration arrives in minutes and is kept in milliseconds, for example 20 minutes becomes
    // 1,200,000 ms.
    this.testDuration = (testDuration * 60 * 1000);
    this.testInterval = testInterval;
    this.clientId = clientId;
  }

  /**
   * Executes the requester for the number of minutes specified in the test
   * duration and with a interval specified by the test interval between
   * requests.
   *
   */
  public void run()
  {
    System.out.println("Client " + clientId + " started");

    boolean completed = false;
    // Counts only successful requests; failures are counted separately by sendRequest.
    long request = 1;
    while (!completed)
    {
      if (sendRequest())
      {
        System.out.println("Request " + request + " sent by " + "client " + clientId);
        ++request;
      }
      try
      {
        Thread.sleep(testInterval);
      }
      catch (InterruptedException ie)
      {
      }
      
      long currentTime = System.currentTimeMillis();
      // Checked only after the sleep, so a client can overrun the duration by up to one interval
      // plus one request.
      if ((currentTime - startTime) > testDuration)
      {
        completed = true;
      }
    }

    System.out.println("Client " + clientId + " terminated");
    // Must run exactly once per client, or the collector never reaches its expected count.
    testResult.notify(success, failures);
  }

  /**
   * Connects to the use case servlet and process the page.  The page output
   * is read but ignored.
   * 
   * @return True if the request succeeded, false if the request failed.
   */
  private boolean sendRequest()
  {
    BufferedReader in = null;
    try
    {
      // The use case name is appended without URL encoding, so it must already be valid in a query
      // string.
      URL url = new URL(testUri + "?USE_CASE=" + testUseCaseName);
      URLConnection conn = url.openConnection();
      in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

      String line;
      // The body is drained so the request counts as successful only once the whole response has
      // been read.
      while ((line = in.readLine()) != null)
      {
      }

      ++success;
      return true;
    }
    catch (Exception e)
    {
      ++failures;
      System.out.println("Client " + clientId + " was unable to send request, error=" + e.getMessage());
      return false;
    }
    finally
    {
      if (in != null) 
      {
        // Close errors are ignored so they cannot turn a counted success into a failure.
        try { in.close(); } catch (IOException ioe) { }
      }
    }
  }

  /**
   * Returns the number of successful requests executed by this worker
   */
  public long getSuccessfulHits()
  {
    return success;
  }

  /**
   * Returns the number of unsuccessful requests executed by this worker
   */
  public long getFailures()
  {
    return failures;
  }

  /**
   * Runs the web app test.  Usage:
   * <pre>
   * java TestClient &lt;test_uri&gt; &lt;usecase_name&gt; &lt;test_duration&gt; &lt;test_interval&gt; &lt;client_count&gt;
   * </pre>
   * <br><br>
   * Parameters:
   * <ul>
   * <li><b>test_uri</b> - The URI of the WPF web application servlet
   * <li><b>usecase_name</b> - The name of the Use Case to execute in the Web Platform
   * <li><b>test_duration</b> - The number of minutes to run the test.
   * <li><b>test_interval</b> - The time interval in milliseconds between each request.
   * <li><b>client_count</b> - The number of parallel clients to generate.  Each client
   *                           runs in its own thread.
   * </ul>
   * <br><br>
   * Example:
   * <pre>
   * prompt> java TestClient http://localhost:8080/wpf/wpf RequestPing 20 5000 10
   * </pre>
   * <br>
   * The above executes the "Request Ping" Use Case with 10 parallel clients for 20 minutes. 
   * Each client sleeps for 5 seconds between each request fired up to the server.
   *
   */
  public static void main(String args[])
  {
    if (args.length < 5)
    {
      System.out.println("Usage: java TestClient <test_uri> <usecase_name> <test_duration> <test_interval> <client_count>");
      System.exit(1);
    }

    // get the arguments
    String testUri = args[0];
    String useCaseName = args[1];
    long testDuration = Long.parseLong(args[2]);
    long testInterval = Long.parseLong(args[3]);
    int clientCount = Integer.parseInt(args[4]);   

    // setup the test result collector
    TestResult mon = new TestResult(testDuration, testInterval, clientCount);
    mon.start();
    // All clients share this start time, so later-started clients run for a shorter time than the
    // full duration.
    long startTime = System.currentTimeMillis();
    int i;

    // Incremented so that the loop below, starting at 1, creates client ids 1 to clientCount
    // inclusive.
    ++clientCount;

    // start executing the test
    for(i = 1; i < clientCount; ++i)
    {
      Thread client = new WPFTest(mon, testUri, useCaseName, startTime, testDuration, testInterval, i);
      client.start();

      try
      {
        // Staggers client start-up by one request interval.
        Thread.sleep(testInterval);
      }
      catch (InterruptedException ie)
      {
      }
      
    }
  }
}
