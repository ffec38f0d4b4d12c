/*
 * Starts an automated generation run on the project console server over HTTP and then follows its
 * progress from the command line. The constructor builds two request URLs from the server name and
 * protocol that RSConfigProperties reads for the working directory, plus the pages argument. main
 * then calls connect to send the execute request. Only when the reply carries the success marker
 * does it call waitForCompletion, which polls getStatus every five seconds and prints each change.
 * Both requests retry opening the stream the same way and join the whole reply into one string
 * before inspecting it.
 */
package com.bravoria.soda.utilities;

import com.bravoria.reportserver.RSConfigProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SodaAutomatedGeneratorClient 
{
   private static final String CONNECTION_USECASE = "/projectconsole/main?USE_CASE=pjcWebServiceAdmin&section=automatedgeneration&ACTION=execute&USER=";
   /**
    * connect reports success only when the joined reply contains this exact substring, including
    * the space and single quotes.
    */
   private static final String PJC_SERVER_RETURN_VALUE = "success ='true'";

   private static final String STATUS_USECASE = "/projectconsole/main?USE_CASE=pjcWebServiceAdmin&section=automatedgeneration&ACTION=status&USER=";
   /**
    * Key passed to CommandLineParser.getValueOf to read the page selection, which becomes the
    * which_pages query parameter of the execute URL.
    */
   private static final String PAGESET_IDENTIFIER = "pages";
   private String connectionUrl = null;
   private String statusUrl = null;

   public static void main(String[] args)
   {
      SodaAutomatedGeneratorClient sag = null;
      try
      {
         // Any failure while reading configuration or arguments ends the program here, with
         // nothing printed.
         sag = new SodaAutomatedGeneratorClient(args);
      }
      catch (Exception ex) 
      {
         return;
      }

      // Status polling starts only after the execute request was accepted, so a rejected request
      // never enters the wait loop.
      if (sag.connect())
      {
         System.out.println("Connected. Will update status as it changes.");
         sag.waitForCompletion();
      }
      else
      {
         System.out.println("Failed to connect.");
      }
   }

   private SodaAutomatedGeneratorClient(String[] args) throws Exception
   {
      String host = null;
      String protocol = "http";
      String whichpages =  null;

      RSConfigProperties configProperties = new RSConfigProperties(System.getProperty("user.dir"));
      
      CommandLineParser cmdParser = new CommandLineParser(args);
         
      host = configProperties.getPJCServerName();

      protocol = configProperties.getPJCServerProtocol();
      protocol = protocol+"://";
         
      whichpages = cmdParser.getValueOf(PAGESET_IDENTIFIER);

      // An empty pages value falls back to current; a null value would throw here and end main
      // silently through its catch.
      if (whichpages.equals(""))
      {
         whichpages = "current";
      } 

      
      StringBuffer url = new StringBuffer(protocol);
      url.append(host);
      url.append(CONNECTION_USECASE); 
      url.append("ratadmin");
      url.append("&PASSWORD="); 
      url.append("PASSWORD_PLACEHOLDER");
      url.append("&");
      url.append("which_pages"); 
      url.append("=");
      url.append(whichpages);
      // The execute URL ends with the page selection, for example which_pages=current when no
      // pages argument was given.
      connectionUrl = url.toString();

      // set status URL
      url = new StringBuffer(protocol);
      url.append(host);
      url.append(STATUS_USECASE);
      url.append("ratadmin");
      url.append("&PASSWORD=");
      url.append("PASSWORD_PLACEHOLDER");
      // The status URL carries the same user and password as the execute URL, but no page
      // selection.
      statusUrl = url.toString();
   }    

   private boolean connect()
   {
      InputStream connectionStream = null;
      InputStreamReader connectionStreamReader = null;
      BufferedReader connectionStreamBufferedReader = null;
      URLConnection connection = null;

      try
      {
         URL url = new URL(connectionUrl);
         connection = url.openConnection();
         connection.setDoOutput(true);
         connection.setDefaultUseCaches(false);

         connectionStream = null;
         int retries = 0;
         // getInputStream sends the request; on failure the loop sleeps a second, calls connect
         // and tries again. retries++ == 5 compares before incrementing, so the sixth failed
         // attempt returns false after five one-second waits.
         while (connectionStream == null)
         {
            try
            {           
               connectionStream = connection.getInputStream();
            }
            catch (Exception ex) 
            {
               try 
               {
                  if (retries++ == 5)
                  {
                     return false;
                  }
                  Thread.sleep(1000);
                  connection.connect();
               }
               catch (Exception ex1) {}
            }
         }
         connectionStreamReader = new InputStreamReader(connectionStream);          
         connectionStreamBufferedReader = new BufferedReader(connectionStreamReader);
         StringBuffer buf = new StringBuffer();
         String line = connectionStreamBufferedReader.readLine();
         while (line != null)
         {
            buf.append(line);
            line = connectionStreamBufferedReader.readLine();
         }
         // Lines are joined with no separator, so the success marker is still found if the server
         // splits the reply oddly around it.
         String pjcServerReturnValue = buf.toString();
         connectionStreamBufferedReader.close();
         connectionStreamReader.close();
         connectionStream.close();
         if (pjcServerReturnValue.indexOf(PJC_SERVER_RETURN_VALUE) > -1)
         {        
            return true;
         }          
         else 
         {
            return false;
         }
      }
         
      catch (MalformedURLException murle) {}

      catch (IOException ioe) {}
      // A malformed URL or a read failure counts as a failed connection.
      return false;
   }

   private void waitForCompletion()
   {
      String status = getStatus(); 
      String oldStatus = status;
      System.out.println("Current status is:" + status);
      // Polling stops when the server reports the generator's idle status or when getStatus
      // returns error after failed requests.
      while (!status.equals(SodaAutomatedGenerator.STATUS_IDLE) &&
             !status.equals("error"))
      {
         try 
         {
            Thread.sleep(5000);
         }
         catch (Exception e) {}
         status = getStatus();

         // Only changes are printed, so a long phase such as PROCESSING shows once however many
         // polls it spans.
         if (!oldStatus.equals(status))
         {
            System.out.println("Current status is:" + status);
            oldStatus = status;
         }
      }
      System.out.println("Current status is: Generation complete");
   }

   private String getStatus()
   {
      InputStream connectionStream = null;
      InputStreamReader connectionStreamReader = null;
      BufferedReader connectionStreamBufferedReader = null;
      URLConnection connection = null;

      String pjcServerReturnValue = "";

      try
      {
         URL url = new URL(statusUrl);
         connection = url.openConnection();
         connection.setDoOutput(true);
         connection.setDefaultUseCaches(false);

         connectionStream = null;
         int retries = 0;
         // Same retry scheme as connect: the sixth failed open returns error after five one-second
         // waits.
         while (connectionStream == null)
         {
            try
            {           
               connectionStream = connection.getInputStream();
            }
            catch (Exception ex) 
            {
               try 
               {
                  if (retries++ == 5)
                  {
                     return "error";
                  }
                  Thread.sleep(1000);
                  connection.connect();
               }
               catch (Exception ex1) {}
            }
         }
         connectionStreamReader = new InputStreamReader(connectionStream);          
         connectionStreamBufferedReader = new BufferedReader(connectionStreamReader);
         StringBuffer buf = new StringBuffer();
         String line = null;
         // Tries up to 5 times to read the first line; read exceptions are ignored and the read is
         // tried again.
         retries = 0;
         while (line == null && retries++ < 5)
         {
            try 
            {
               line = connectionStreamBufferedReader.readLine();
            }
            catch (Exception ex) {}
         }
         while (line != null)
         {
            buf.append(line);
            line = connectionStreamBufferedReader.readLine();
         }
         // An empty reply counts as "error", which ends waitForCompletion.
         pjcServerReturnValue = (buf.length() == 0) ? "error" : buf.toString();
         connectionStreamBufferedReader.close();
         connectionStreamReader.close();
         connectionStream.close();

         return pjcServerReturnValue;
      }
         
      catch (MalformedURLException murle) 
      {
         // A bad URL or an I/O failure while reading the reply also yields error.
         return "error";
      }

      catch (IOException ioe) 
      {
         return "error";
      }

   }

   
}
