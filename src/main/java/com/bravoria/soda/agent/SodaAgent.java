package com.bravoria.soda.agent;

import com.bravoria.dashboard.administrator.pjssetup.nv_type;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.agent.IAgent;
import com.bravoria.pjc.exception.PjCProcessException;
import com.bravoria.pjc.security.CredentialCarrier;
import com.bravoria.pjc.security.PJCSecurityService;
import com.bravoria.pjc.servicecontroller.PJCServiceController;
import com.bravoria.reportserver.client.rmi.RSClient;
import com.bravoria.reportserver.core.RSResponse;
import com.bravoria.soda.SodaConstants;
import com.bravoria.utilities.fileSystemService;
import com.bravoria.utilities.StringUtilities;
import com.bravoria.utilities.xcopy;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.service.ServiceManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * <p>SODA Agent Support</p>
 * 
 */
public class SodaAgent implements IAgent, SodaConstants {
	
	private RSClient reportServer = null;
	private static String templateFileBaseDirectory = null;
	
	private static String include_js_template = null;
	
	private static String pageAction = null;
	private String hostName = null;

	/** Logging interface... */
	public static final String PROJECTCONSOLE_LOGGING = "ProjectConsole";
	static Logger logger = Logger.getLogger(PROJECTCONSOLE_LOGGING);

	
	/**
	 * Constructor connects the agent to the report server
	 * 
	 * @param hostName the report server host
	 * @param port the report server port
	 */
	public SodaAgent(String hostName, int port) throws Exception {
		this.hostName = hostName; // save the host name
		reportServer = new RSClient(hostName, port);			
	}
	
	private void setIncludeFile(String unZipDir, String reportName) {
		try {
			if (include_js_template == null) {
				include_js_template = fileSystemService.getFile(WPFMain.getInstance().getDocDir() +  PJCServiceController.getProperty("INCLUDE_JS_TEMPLATE_FILE")); 
				pageAction = PJCServiceController.getProperty("GENERATE_PAGE_ACTION");
			}
		} catch (Exception e) {
			return; //If include file can't be set, there's nothing we can do about this..let the request continue 
		}		

		nv_type[] paramArry = new nv_type[2];
		
		paramArry[0] = new nv_type("generate_page_action", pageAction);
		paramArry[1] = new nv_type("generate_page_report_server", hostName);
		String includeFile = StringUtilities.fillTemplate(include_js_template, paramArry, "<!--$$-", "-$$-->");
		fileSystemService.ensurePath(unZipDir + reportName + ".js");
		fileSystemService.writeFile(includeFile, unZipDir + reportName + ".js");
	}

	public String hostName() {
		return hostName;
	}


	public void resetAgent() {
		
		try {
			reportServer.reInitialize(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Routine that handles the generation of a page, in this case a
	 * report.
	 * 
	 * The generation parameters are conveyed in the descriptor.
	 * 
	 * @param Descriptor descriptor	The descriptor to use.
	 * @param String	 baseLinkLocationDir The base directory to link to.
	 * @param String id Unique process identifier.
	 * 
	 * @return Object A Boolean indicating pass/fail (true means ok)
	 */
	public Object generatePage(
		Descriptor descriptor,
		String baseLinkLocationDir,
		String id)
		throws PjCProcessException {
			
		boolean requestComplete = false;

 		//.. If true, let the report server refresh the artifact ..
 		boolean ReportServerRefresh;
 		   								  
		// resolve any artifactid variables 
		String dataSource = resolveVariables(descriptor.getProperty("soda_data_source"));

		//.. Get user and password ..
		String username = getUsername(descriptor, id);
		String password = getPassword(descriptor, id);	

		//.. First need to generate request ID ..
		String requestid = new StringBuffer().append("").append(descriptor.getProperty("soda_filelocation").hashCode()).toString();
		  
		//..find the template
		String template =
			locateTemplate(requestid, descriptor.getProperty("soda_template"), dataSource, username, password);  

		//.. Get report name/location ..
		String reportName = getReportName(descriptor.getProperty("soda_filelocation"));
		String unZipDir = getReportLocation(descriptor.getProperty("soda_filelocation"), reportName, baseLinkLocationDir);
		if (unZipDir == null)
			throw new PjCProcessException("Invalid report location");
		  
		//.. makes sure that the directory is completely clean. clean it out if it is not
		fileSystemService.ensurePathGone(unZipDir.substring(0, unZipDir.lastIndexOf(File.separatorChar)), unZipDir);
		  
		// copy associated template files into the <report_name>_files directory
		copyAssociatedTemplateFiles(unZipDir, reportName, template);
		  
		//..writes the script include file for the generated HTML
		setIncludeFile(unZipDir, reportName);

		//if the descriptor asks to avoid a refresh, the report server should not *refresh* the data, but simply
		//process the report ...so, call process result, not refreshResult
		ReportServerRefresh = descriptor.getProperty("soda_report_no_refresh") == null;

		try {

		  //.. Clean up error file if it previously exists ..
		  if(fileSystemService.fileExists(unZipDir + reportName + "ERR" + ".htm")){
		     fileSystemService.deleteFile(unZipDir + reportName + "ERR" + ".htm");

		  }
		  //..a chance for the report server to update the data ..
		  if(ReportServerRefresh){	  
		 	 reportServer.refreshPage(dataSource, requestid.toString(), getTemplateFileBaseDirectory() 
		      												+  template + ".htm", reportName, username, password);
		  } else {
		     reportServer.processPage(dataSource, requestid.toString(), getTemplateFileBaseDirectory() 
		                                                    + template + ".htm", reportName, username, password);
		  }
		} catch(Exception e) {
		    // if there is an exception processing the request with the report server
		    // it indicates directly a failure.
           throw new PjCProcessException(e.toString());
		}
		RSResponse response = null;
		  // poll until the request completes; status 3 signals an error
		  do { 
			try {			   
				response = reportServer.getStatus(unZipDir, requestid.toString());
			} catch (Exception e) {}
			try {
                Thread.sleep(1000);					
			} catch (Exception e) {}
		  } while ( response != null && !response.isRequestComplete() && response.getRSRequestStatus().getStatus() != 3);
		  
 		//..check to see if something went wrong at the Report Server
		if (response == null || response.getRSRequestStatus().getStatus() == 3)  
			  throw new PjCProcessException("Could not check status report generation");
		else {
		    // an error page means the generation failed

		    if (fileSystemService.fileExists(unZipDir + reportName + "ERR" + ".htm"))
		    {
				fileSystemService.deleteFile(unZipDir + reportName + ".htm");
				return new Boolean(false);
		    }
		    else
               return new Boolean(true);
		}
	}
	
	//.. Helper routine that copies an <report_name>_files files to the 
	//.. destination directory from the corresponding template directory.
	private void copyAssociatedTemplateFiles(String unZipDir, String reportName, String template){
		
		String srcDir = getTemplateFileBaseDirectory() + template + "_files";
		String destDir = unZipDir + reportName + "_files";
		//
		// if the src does not exist, then that is okay.
		if (fileSystemService.fileExists(srcDir)) {
			xcopy.copyDir(srcDir, destDir, true, true);
		}

	}
	
	//.. Helper routine that returns the base directory for RR generated
	//.. templates.
	private String getTemplateFileBaseDirectory(){
		
		 //.. If already determined, then quick return ..
		 if (templateFileBaseDirectory == null) {
			 File file = null;
			 
			 try {  

				String docDir = WPFMain.getInstance().getDocDir();
				
				// find the common directory index
				int index = docDir.toLowerCase().indexOf("common");

				// move one character back to get rid of the common file separator
				file = new File (docDir.substring(0,index-1) + "/ProjectConsole/templates/");
				
				if (file != null)
				  templateFileBaseDirectory = file.getCanonicalPath() + "/";
				  
			 } catch (Exception e) {}
		 }

		 return templateFileBaseDirectory;
	}
	
	//.. Helper routine that returns the report name..
	private String getReportName(String ReportFilePath) {
		File file = null;
		String name = null;
		  
		  try {  
			  file = new File("./" + ReportFilePath);
			  if (file != null) name = file.getName();
		  } catch (Exception e) {}
   
	      return name;

	}
	
    //.. Helper routine that returns the report location..
    private String getReportLocation(String ReportFilePath, String reportName, String baseLinkLocationDir){
	  File file = null;
	  String path = null;
	  
	  //.. Get that location of the reportName ..
	  int pos = ReportFilePath.lastIndexOf(reportName);
	  if (pos == -1) return null;
	  
      //.. Then everything before this is the path ..
	  path = ReportFilePath.substring(0, pos);
	  
	  try {
            File base = new File(baseLinkLocationDir).getCanonicalFile();
            file = new File(baseLinkLocationDir + path).getCanonicalFile();
            if (!isWithinDirectory(base, file))
              return null;
            path = file.getPath() + "/";
	  } catch (Exception e) {
            return null;
	  }
   
      return path;
    }  

    //.. Helper routine that tells whether a canonical file lies in a canonical directory..
    private static boolean isWithinDirectory(File base, File file) {
      for (File f = file; f != null; f = f.getParentFile()) {
        if (f.equals(base))
          return true;
      }
      return false;
    }

    //.. Helper routine that returns the request ID..
	private String getRequestID(String fileLocation){
		//.. Simple as it sounds :) ..
		StringTokenizer digestStr = new StringTokenizer(fileLocation, "/");
		StringBuffer requestID	  = new StringBuffer();
		while(digestStr.hasMoreTokens())
			requestID.append(digestStr.nextToken());
		return requestID.toString();		  	 			
	}

	/* Private or protected local routines... */

	private String TEST_CHILDREN =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?><tcml><outline text=\"Vision\">"
			+ "\t<context name=\"image\" value=\"/projectconsole/pjc/Icons/ReqPro/ReqDocument.gif\"/>"
			+ "\t<context name=\"nodeType\" value=\"portal\"/>"
			+ "\t<context name=\"frame\" value=\"main\"/>"
			+ "\t<context name=\"artifactID\" value=\"*\"/>"
			+ "\t<context name=\"template\" value=\"Common/VisionStatement\"/></outline>"
			+ "<outline text=\"All Published Metrics\">"
			+ "\t<context name=\"image\" value=\"/projectconsole/pjc/Icons/ProjectConsole/Collection.gif\"/>"
			+ "\t<context name=\"nodeType\" value=\"portal\"/>"
			+ "\t<context name=\"frame\" value=\"main\"/>"
			+ "\t<context name=\"artifactID\" value=\"FileSys:Directory:DirectoryName=C:\\Program Files\\Rational\\ProjectConsole\\samples\\PublishedViews\"/>"
			+ "\t<context name=\"template\" value=\"Metrics/MetricsDirectory\"/></outline>"
			+ "</tcml>";

	private String locateTemplate(String requestid, String template, String dataSource, String username, String password) {

		String templateName = template;
		String artifactID = dataSource;
		int artifactIDBeginning = artifactID.indexOf(":\\");

		if (artifactIDBeginning == -1) {
			artifactIDBeginning = artifactID.indexOf("://");
	    }

		if (artifactIDBeginning != -1)
			artifactID = artifactID.substring(0, artifactIDBeginning - 1);

		if (artifactID.trim().equals("*") || artifactID.trim().equals(""))
			artifactID =
				new StringBuffer().append(templateName.replace('\\', '/').replace('/', ':')).append(":*").toString();
		int loc = artifactID.indexOf(":");
		loc = artifactID.indexOf(":", loc + 1);
		String adapter_and_artifactType = artifactID.substring(0, loc);
		String adapter = adapter_and_artifactType.substring(0, adapter_and_artifactType.indexOf(":"));
		String artifactType =
			adapter_and_artifactType.substring(adapter_and_artifactType.indexOf(":") + 1, adapter_and_artifactType.length());

		adapter_and_artifactType = adapter_and_artifactType.replace(':', '\\');

		if (templateName == null || templateName.trim().equals(""))
			templateName = adapter_and_artifactType.replace(':', '/');

		if (fileSystemService.fileExists(getTemplateFileBaseDirectory() + templateName + ".htm")) {
			return templateName;
		} else if (fileSystemService.fileExists(getTemplateFileBaseDirectory() + adapter + '/' + templateName + ".htm")) {
			return adapter + '/' + templateName;
		} else if (fileSystemService.fileExists(getTemplateFileBaseDirectory() + artifactType + ".htm")) {
			return artifactType;
		} else {
			boolean inside = true;
			String ancestors = "";
			while (inside) {
				try {
				ancestors = getAncestor(requestid, artifactID, username, password);
				inside = false;
				} catch (Exception e) {}
			}
			int pos;
			String newTemplateName;

			while (ancestors.length() > 0) {
				pos = ancestors.indexOf(":");
				if (pos >= 0) {
					newTemplateName = ancestors.substring(0, pos);
					ancestors = ancestors.substring(pos + 1);
				} else {
					newTemplateName = ancestors;
					ancestors = "";
				}
				if (fileSystemService.fileExists(getTemplateFileBaseDirectory() + adapter + '/' + newTemplateName + ".htm")) {
					return adapter + '/' + newTemplateName;
				}
			}
		}
		return (templateName);
	}

	public String getAncestor(String requestid, String artifactID, String username, String password) {
		String val = "";

		if (username == null)
			username = "";
		if (password == null)
			password = "";
		try {
			reportServer.getAncestor(artifactID, requestid, username, password);
			RSResponse response = null;
			// poll until the request completes; status 3 signals an error
			do {
				try {
					response = reportServer.getStatus(requestid);
				} catch (Exception e) {}
				try {
					Thread.sleep(1000);
				} catch (Exception e) {}
			} while (response != null && !response.isRequestComplete() && response.getRSRequestStatus().getStatus() != 3);

			if (response == null || response.getRSRequestStatus().getStatus() == 3)
				return "";
			else {
				val = response.getAdditionalData();
				if (val == null)
					return "";
				else
					return val;
			}
		} catch (Exception e) {
			return "";
		}
	}

	private String getUsername(Descriptor descriptor, String id) {

		String retVal = "";

		//.. Get user and password ..
		retVal = descriptor.getProperty("soda_username");

		if (retVal == null || retVal.equals("") || retVal.trim().equals("")) {

			PJCSecurityService pjcSS =
				(PJCSecurityService) ServiceManager.getInstance().getSecurityService();
			CredentialCarrier cc = null;
			cc = pjcSS.getCredentialCarrier(id);
			retVal = cc.getUserId();
		}

		return retVal;
	}

	private String getPassword(Descriptor descriptor, String id) {

		String retVal = "";

		//.. Get user and password ..
		String uVal = descriptor.getProperty("soda_username");

		retVal = decrypt(descriptor.getProperty("soda_password"));
		if ((retVal == null || retVal.equals("") || retVal.trim().equals(""))
			&& (uVal == null || uVal.equals("") || uVal.trim().equals("")))
		{

			PJCSecurityService pjcSS =
				(PJCSecurityService) ServiceManager.getInstance().getSecurityService();
			CredentialCarrier cc = null;
			cc = pjcSS.getCredentialCarrier(id);
			retVal = decrypt(cc.getPassword());

		}

		if (retVal != null)
			retVal.trim();

		return retVal;

	}

	private String decrypt(String value) {
		return value;
	}

	public static String ARTIFACT_REPOSITORY_LOCATION = null;



	public static String PJC_VALUE_WEB_PATH = null;




	
	private String resolveVariables(String repl) {
	
        String databaseLocation = new String();

        if(PJC_VALUE_WEB_PATH==null)
        {
        	//Load the properties file and determine where the webfiles folder is located...
        	try 
        	{
        		FileInputStream fstream = new FileInputStream(WPFMain.getInstance().getDocDir() + "WEB-INF/classes/PJC.properties");

				Properties pjcProps = new Properties();

				pjcProps.load(fstream);
				
				databaseLocation = pjcProps.getProperty("pjc.database");
				fstream.close();				
          	} 
        	catch (Exception ex) 
        	{
			     logger.severe("SodaAgent", "resolveVariables", "Exception occured loading the properties file. ERROR: " + ex.getMessage());
          	     return repl;
        	}  		

	        PJC_VALUE_WEB_PATH = databaseLocation.substring(1, databaseLocation.indexOf("DataRepository")) + "webfiles" + "/";
	        logger.debug("SodaAgent","resolveVariables","PJC_VALUE_WEB_PATH = " + PJC_VALUE_WEB_PATH);
        }
        
		if (PJC_VALUE_WEB_PATH == null) 
		{
			return (repl);
		}
		
		return (replace(StringUtilities.replace(repl, "#!--!webpath#", PJC_VALUE_WEB_PATH)));
	}



	private String replace(String repl) {
		
		if (ARTIFACT_REPOSITORY_LOCATION == null)
			ARTIFACT_REPOSITORY_LOCATION = System.getProperty("artifact_repository");

		if (ARTIFACT_REPOSITORY_LOCATION == null)
			return (repl);
		
		return (StringUtilities.replace(repl, "${ARTIFACT_REPOSITORY}", ARTIFACT_REPOSITORY_LOCATION));
	}


}
