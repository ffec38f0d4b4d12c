/*
 * Drives RSClient from the command line. It connects to the RMI report server at the host and port
 * given in the first two arguments, submits report requests, waits ten seconds and then polls
 * their status. With six arguments it runs one request and extracts the result into the directory
 * named by the last argument. With two arguments it runs a fixed batch of processPage calls plus
 * one getAncestor call. All calls share one try block, so the first RSException ends the run.
 */
package com.bravoria.reportserver.client.rmi;

import com.bravoria.reportserver.RSException;

/**
 * <p>Title: RSClientDriver</p>
 * <p>Description: Tester and example for using the RSClient</p>
 *
 */

public class RSClientDriver {
  public RSClientDriver() {
  }

  public static void main(String[] args) {
	try {
      // The constructor does the registry lookup at once, so an unreachable server fails here,
      // before the argument count is checked.
      RSClient client = new RSClient(args[0], Integer.parseInt(args[1]));
      if (args.length > 2) {
        // Any count above two other than six prints the expected argument order and returns
        // without sending anything.
        if (args.length != 6) {
          System.out.println("Error");
          System.out.println(" hostname, portno, artifactID, requestID, templateFileName, requestDir ");
          return;
        }
       	String artifactID = args[2];
       	String requestID = args[3];
       	String templateFileName = args[4];
       	String userName = "admin";
       	String password = "";
        // requestID is also passed as reportName, and it has already been checked as non-empty, so
        // the report-name check cannot reject it.
        client.processPage(artifactID, requestID, templateFileName, requestID, userName, password);
		// There is a single fixed wait and then one poll; if the request is not complete by then,
		// getStatus saves nothing and its response is not examined.
		Thread.sleep(10000);
		// args[5] receives the extracted report, and the directory is created if it is missing.
		client.getStatus(args[5], requestID);
      } else {
        String artifactID = "ClearQuest:CQDatabase:Name=CLSIC::CLSIC";
        String requestID = "CQ33333";
		String templateFileName = "D:\\Program Files\\Rational\\ProjectConsole\\templates\\ClearQuest\\SubmittedDefectsReport.htm";
        String userName = "admin";
        String password = "";
        // Each template must exist locally, because the client reads it into bytes before the
        // remote call; a missing file throws RSException and skips every later request.
        client.processPage(artifactID, requestID, templateFileName, "CQ33333", userName, password);
		artifactID = "*";
		requestID = "Vision";
		templateFileName = "D:\\Program Files\\Rational\\ProjectConsole\\templates\\Common\\VisionStatement.htm";
		client.processPage(artifactID, requestID, templateFileName, "Vision", userName, password);        
        artifactID = "ReqPro:Project:Path=D:\\Program Files\\Rational\\ProjectConsole\\samples\\Projects\\Webshop\\RequisitePro\\ClassicsWebShop.RQS";
        requestID = "Req11111";
		templateFileName = "D:\\Program Files\\Rational\\ProjectConsole\\templates\\ReqPro\\FeatureRequirements.htm";
		client.processPage(artifactID, requestID, templateFileName, "Req11111", userName, password); 
		
		artifactID = "ReqPro:FEATRequirement:Path=D:\\Program Files\\Rational\\ProjectConsole\\samples\\Projects\\Webshop\\RequisitePro\\ClassicsWebShop.RQS,UniqueID=19";
        requestID = "Ancestor";
       	userName = "admin";
       	password = "";
        // No template is sent here, so only the artifact ID, request ID, user name and password
        // are validated.
        client.getAncestor(artifactID, requestID, userName, password);
        
        artifactID = "TeamTest:Project:Path=C:\\Classics\\projects\\Classics Online\\Classics Online.rsp";
		templateFileName = "D:\\Program Files\\Rational\\ProjectConsole\\templates\\TeamTest\\TestManagerBuildResults.htm";
        requestID = "Team77777";
		client.processPage(artifactID, requestID, templateFileName, "Team77777", userName, password);
		
        templateFileName = "D:\\Program Files\\Rational\\ProjectConsole\\templates\\ReqPro\\RiskRequirements.htm";
		requestID = "Req22222";
        artifactID = "ReqPro:Project:Path=D:\\Program Files\\Rational\\ProjectConsole\\samples\\Projects\\Webshop\\RequisitePro\\ClassicsWebShop.RQS";
		client.processPage(artifactID, requestID, templateFileName, "Req22222", userName, password);		
		
		artifactID = "FileSys:Directory:DirectoryName=D:\\Program Files\\Rational\\ProjectConsole\\sample_published_views\\PublishedViews.sample\\Public";
		requestID = "FileSys44444";
		templateFileName = "D:\\Program Files\\Rational\\ProjectConsole\\templates\\Metrics\\MetricsDirectory.htm";		
		client.processPage(artifactID, requestID, templateFileName, "FileSys44444", userName, password);		
		
		artifactID = "MSProject:Project:Path=D:\\Program Files\\Rational\\ProjectConsole\\samples\\Projects\\Webshop\\MSProjects\\detail_inception_iter.mpp";
		requestID = "MSProject55555";
		templateFileName = "D:\\Program Files\\Rational\\ProjectConsole\\templates\\MSProject\\MSPCostVarianceView.htm";
        client.processPage(artifactID, requestID, templateFileName, "MSProject55555", userName, password);
        
        Thread.sleep(10000);
        
        // status only, nothing is saved
		client.getStatus("Ancestor");        
		// For a completed request, the zipped report is extracted under this directory; an entry
		// name with a parent-directory component raises RSException.
		client.getStatus("D:\\MyDocuments\\JavaProject\\WK\\Req11111", "Req11111");
		client.getStatus("D:\\MyDocuments\\JavaProject\\WK\\Req22222", "Req22222");
		client.getStatus("D:\\MyDocuments\\JavaProject\\WK\\CQ33333", "CQ33333");
	    client.getStatus("D:\\MyDocuments\\JavaProject\\WK\\FileSys44444", "FileSys44444");        
		client.getStatus("D:\\MyDocuments\\JavaProject\\WK\\MSProject55555", "MSProject55555");		
		client.getStatus("D:\\MyDocuments\\JavaProject\\WK\\Team77777", "Team77777");		
	  }
    } catch (RSException rse) {
      // Validation failures, missing templates, lookup failures and wrapped remote errors all end
      // up here.
      System.out.println(rse.getMessage());
      rse.printStackTrace();
    } catch (InterruptedException ie) {
      System.out.println(ie.getMessage());
    }
  }

}
