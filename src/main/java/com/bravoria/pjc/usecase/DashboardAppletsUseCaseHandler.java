/*
 * Serves either a dashboard page or a dashboard-designer page, built from one of two template
 * files. The caller's SSM session cookie value and JSESSIONID value are filled into placeholders
 * in the chosen template. Both templates are read once, under a class-wide lock, into static
 * fields shared by all instances and reused by later requests. Each request then looks up its
 * PROJECTEXPLORER session, collects the two cookies and picks a template by the action parameter.
 * Any other action prints an empty line.
 */
package com.bravoria.pjc.usecase;

import com.bravoria.dashboard.administrator.pjssetup.nv_type;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.servicecontroller.PJCServiceController;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.utilities.fileSystemService;
import com.bravoria.utilities.StringUtilities;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.http.IHttpCookie;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.PrintWriter;
import java.util.Iterator;

public class DashboardAppletsUseCaseHandler extends DefaultUseCaseHandler {
   
   
   //Constants
   // Session query parameter representing the action
   private static String PARAM_ACTION = "action";
   private static String CLASS_NAME = "com.bravoria.pjc.usecase." +
   	"DashboardAppletsUseCaseHandler";
   /**
    * Cached file contents. Both fields are null until the first request loads them, and after that
    * both are set.
    */
   private static String dashboardDesignerTemplate = null;
   private static String dashboardTemplate = null;
   
   public static final String PROJECTCONSOLE_LOGGING = "ProjectConsole";
   static Logger logger = Logger.getLogger(PROJECTCONSOLE_LOGGING);
   

   
	/**
	 * @see com.bravoria.wpf.usecase.IUseCaseHandler#handleRequest(IUseCaseRequest)
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException {
	   
	   //load appropriate Dashboard or Designer template and store in memory	    	          
      try {
	           // Loading runs inside a lock on the class, so only one request reads the files at a
	           // time. A request entering after a successful load finds both fields set and skips
	           // the reads.
	           synchronized (DashboardAppletsUseCaseHandler.class) {
	           // If either cache is null, both files are read again.
	           if (dashboardDesignerTemplate == null || dashboardTemplate == null) {
	            
     	     // The document directory and the property value are joined with no separator added,
     	     // so the property must supply any leading separator.
     	     String designerTemplate = fileSystemService.getFile
                                       (WPFMain.getInstance().getDocDir() + 
                                     PJCServiceController.getProperty("DASH_DESIGNER_TEMPLATE_FILE"));  
     	      String analyzerTemplate = fileSystemService.getFile 
	                                  (WPFMain.getInstance().getDocDir() + 
         	                        PJCServiceController.getProperty("DASH_ANALYZER_TEMPLATE_FILE"));
     	      // The fields are assigned only after both reads succeed, so a failed second read
     	      // leaves both caches untouched.
     	      dashboardTemplate = analyzerTemplate;
     	      dashboardDesignerTemplate = designerTemplate;
	           }
              	       
	           }
      	          
	     }
	    catch (Exception e) {
	       // Any failure, such as a missing property or an unreadable file, surfaces as this
	       // message without its cause, and it is thrown before the response is created.
	       throw new UseCaseException ("Couldn't load Dashboard or Designer templates");
	    }	
	   		   
	   
	   	  
		IUseCaseResponse response = super.handleRequest(useCaseRequest);
		// I'm sending HTML back
		response.getHttpResponse().setContentType("text/html");
		IHttpRequest request = useCaseRequest.getHttpRequest(); 
		
		ISessionManager aSessionManager = SessionManager.getInstance();
		aSessionManager.getSession(useCaseRequest.getSessionId(), ContextID.PROJECTEXPLORER);		
	   // Get the parameter request in order to decide on the action to be taken
      String action = request.getParameter(PARAM_ACTION);
		
		
		Object[] loggingParams = new Object[1];
	   loggingParams[0] = action;
		
		// Get the print writer
		PrintWriter pw = response.getHttpResponse().getPrintWriter();
		
		/* Get the cookies */
		String SSNCookie="";
		String JSessionID="";
		// getCookies yields cookie names, and each name is resolved through getCookie.
		Iterator cookies = request.getCookies();
		int count=0;
		if (cookies != null) {
			while (cookies.hasNext()){	
				IHttpCookie ourCookie = request.getCookie((String) cookies.next());
				if (ourCookie.getName().equals("SSM-SessionContext-ID")) {
					count++; SSNCookie=ourCookie.getValue();
				}
				if (ourCookie.getName().equals("JSESSIONID")) {
					count++; JSessionID=ourCookie.getValue();
				}
				// The count rises on every match, so two cookies with the same name also reach 2.
				// For example, a second JSESSIONID stops the scan even if the SSM cookie comes
				// later, leaving SSNCookie empty.
				if (count==2) break;
			}
		}		 
		
		//Build array of name/value pairs for replacing template placeholders
	   nv_type[] paramArry = new nv_type[2];
	   // A cookie that was not found contributes an empty string to its placeholder.
	   paramArry[0] = new nv_type("dashSSNSessionCookie", SSNCookie);
	   paramArry[1] = new nv_type("dashJSessionCookie", JSessionID);
      
      //call the correct template based on request and apply params to it
		String forward = "";
	   // "<!--!" and ">" are the placeholder delimiters handed to StringUtilities.fillTemplate.
	   if (action != null && "launchDashboardDesigner".equals(action))
		   forward = StringUtilities.fillTemplate (dashboardDesignerTemplate, paramArry, "<!--!", ">");
		else if (action != null && action.equals("launchDashboard"))
		   forward = StringUtilities.fillTemplate (dashboardTemplate, paramArry, "<!--!", ">");
			
		pw.println(forward);
		
		// now we flush it all out
		pw.flush();

		// log it out
		String logHeader = "";
		// The action, which may be null, is logged whether or not a template matched.
		logger.info(CLASS_NAME, "handleRequest", logHeader + 
							"AUD_PROJL_SUCC: " + "Successfully processed action {0}.", loggingParams);
	   return response;
		
	}
	
	
}
