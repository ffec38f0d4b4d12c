/*
 * Answers an about request with a small XML document holding the release version and build label.
 * The version comes from the install configuration for a fixed component ID, and the build label
 * comes from a build.properties resource on the classpath. The base handler's response supplies
 * the writer. Any failure replaces the XML with a script that sends the content frame to the error
 * page, and then a UseCaseException is thrown.
 */
package com.bravoria.pjc.usecase;

import com.bravoria.install.Configuration;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;

public class AboutBox extends DefaultUseCaseHandler {

	public static Logger 
		logger = SecurityServices.logger
	;
	
	public AboutBox() {

	}
	
	public IUseCaseResponse handleRequest (IUseCaseRequest useCaseRequest) throws UseCaseException
	{
		logger.debug("AboutBox:",
	    "handleRequest(IUseCaseRequest useCaseRequest)",
	    "Entering the handleRequest -AboutBoxhandler");
		IUseCaseResponse response = super.handleRequest( useCaseRequest );
		String result = "";
		useCaseRequest.getHttpRequest();
		PrintWriter pw = response.getHttpResponse().getPrintWriter();
		response.getHttpResponse().setContentType("text/html");
		try
		{
			String component = "ProjectConsoleWeb_C_ProjectConsole_war_30_C";

			Configuration installConfig = new Configuration();
			String pjcversion = installConfig.getReleaseIDFromComponentID(component);
			result = "<?xml version=\"1.0\"?>";
			result += "<componentversions>";
			// A null release ID, or one containing "Unknown" anywhere, is reported as "Version not
			// available"; otherwise the ID is inserted as it is, without escaping.
			if (pjcversion!=null && !(pjcversion.indexOf("Unknown")>=0)){
				result += "<pjcversion>" + pjcversion + "</pjcversion>";
			} else{
				result += "<pjcversion>Version not available</pjcversion>";
			}
			//get the build verion from the properties file
			String build = "Unknown";
			// A build label failure never aborts the request: if the resource is absent or
			// unreadable the exception is swallowed and "Unknown" is kept, while a readable file
			// that lacks STAGE_LABEL yields "TBD".
			try{
				InputStream is = AboutBox.class.getResourceAsStream("/build.properties");
				Properties prop = new Properties();
				prop.load(is);
				build = prop.getProperty("STAGE_LABEL", "TBD");
				//close the stream
				is.close();
			} catch (Exception omit){
			}
			result += "<pjcbuild>" + build + "</pjcbuild>";
			result += "</componentversions>";
			logger.debug("AboutBox:", "handleRequest(IUseCaseRequest useCaseRequest)", "Version and Build Info: " + result);

			pw.println(result);
			pw.flush();
			pw.close();
		}//try
		 catch ( NullPointerException npe )
		 {
			 // Both catch paths clear the XSL URI so the script is sent raw, write and close the
			 // writer, then rethrow as UseCaseException carrying only the message.
			 logger.severe("AboutBox","handleRequest(IUseCaseRequest useCaseRequest)",
             "A Null PointerException has occured in the AboutBox handler**" );
			 result = "<html> <script language=\"javascript\"> top.contentFrame.location.href = \"/projectconsole/pjc/html/error.html\"; </script> </html>" ;
			 response.setXslUri( "" );
			 pw.println( result );
			 pw.flush();
			 pw.close();
			 throw new UseCaseException( npe.getMessage() );
		 }
		 catch ( Exception exception )
		 {
			 logger.severe("AboutBox","handleRequest(IUseCaseRequest useCaseRequest)",
			 "An error occured in the handlerequest method of the AboutBoxhandler " + exception.getMessage() );
			 result = "<html> <script language=\"javascript\"> top.contentFrame.location.href = \"/projectconsole/pjc/html/error.html\"; </script> </html>" ;
			 response.setXslUri( "" );
			 pw.println( result );
			 pw.flush();
			 pw.close();
			 throw new UseCaseException( exception.getMessage() );
		 }
		 logger.debug("AboutBox", "handleRequest(IUseCaseRequest useCaseRequest)", "Exitting." );
		 return response;
	}
}
