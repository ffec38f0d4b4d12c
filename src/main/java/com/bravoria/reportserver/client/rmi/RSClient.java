package com.bravoria.reportserver.client.rmi;

import com.bravoria.reportserver.RSException;
import com.bravoria.reportserver.RSConstants;
import com.bravoria.reportserver.core.RSResponse;
import com.bravoria.reportserver.protocol.rmi.ReportServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

/**
 * <p>Title: RSClient</p>
 * <p>Description: RSClient is a client side proxy for the RMI ReportServer.</p>
 * <p>Description: RSClient hides the lookup and use of the RMI client side code from the users.</p>
 *
 */

public class RSClient {

	/**
	 * Stays null when built with the protected constructor until initReportConnection runs; every
	 * remote call goes through it.
	 */
	protected ReportServer reportServer;			// reference to a distributed ReportServer from another JVM
	protected int portNo; 							// int value of the port number
	protected String hostName; 						// host name

	/**
	 * Connects at once, so a server that cannot be reached makes the constructor throw instead of
	 * failing on the first call.
	 */
	public RSClient(String hostName, int portNo) throws RSException {
		this.portNo = portNo;
		this.hostName = hostName;
		
		initReportConnection();
	}

	/**
	 * Constructor
	 */
	protected RSClient() {
	}


	/**
	 * <p>Description: generatePage method sends the template and the request to Report Server.</p>
	 * <p>Description: To recompute the same request, use refreshPage.</p>
	 * @param artifactID String, ID of the component artifact. 
	 * @param requestID String, ID of the specific request.  
	 * @param templateFileName String, name of the template file that will be used for this request.
	 * @param reportName String, name of the report for this request.
	 * @param userName String, user name used to access the artifact.  
	 * @param password String, password used to access the artifact.  
	 * @throws RSException
	 */
	public void generatePage(String artifactID, String requestID, String templateFileName,
						 String reportName, String userName, String password) throws RSException {
		// Validation and the template read happen before any remote call, so a bad argument or a
		// missing file never reaches the server.
		try {
			validateParameters(artifactID, requestID, templateFileName, reportName, userName, password);
			byte[] templateContent = getTemplateContent(templateFileName);
			// The template is sent as raw bytes, so the server never needs access to the client's
			// file system.
			reportServer.generatePage(artifactID, requestID, reportName, templateContent, userName, password);
		} catch (RemoteException re) {
			// Wraps transport failures so callers see only RSException.
			RSException rs = new RSException(re);
			throw rs;
		}
	}

	/**
	 * <p>Description: refreshPage sends the template and the request to Report Server as a refresh request.</p>
	 * @param artifactID String, ID of the component artifact. 
	 * @param requestID String, ID of the specific request.  
	 * @param templateFileName String, name of the template file that will be used for this request.
	 * @param reportName String, name of the report for this request.
	 * @param userName String, user name used to access the artifact.  
	 * @param password String, password used to access the artifact.  
	 * @throws RSException
	 */
	public void refreshPage(String artifactID, String requestID, String templateFileName,
								String reportName, String userName, String password) throws RSException {
		try {
			validateParameters(artifactID, requestID, templateFileName, reportName, userName, password);
			byte[] templateContent = getTemplateContent(templateFileName);
			// Same argument order as generatePage: reportName goes before the template bytes,
			// unlike the parameter order of this method.
			reportServer.refreshPage(artifactID, requestID, reportName, templateContent, userName, password);
		} catch (RemoteException re) {
			RSException rs = new RSException(re);
			throw rs;
		}
	}
	
	
	/**
	 * <p>Description: processPage sends the template and the request to Report Server for processing.</p>
	 * @param artifactID String, ID of the component artifact. 
	 * @param requestID String, ID of the specific request.  
	 * @param templateFileName String, the name of the template file used for this request. 
	 * @param reportName String, name of the report for this request. 
	 * @param userName String, user name used to access the artifact.  
	 * @param password String, password used to access the artifact.  
	 * @throws RSException
	 */
	public void processPage(String artifactID, String requestID, String templateFileName,
								String reportName, String userName, String password) throws RSException {
		try {
			validateParameters(artifactID, requestID, templateFileName, reportName, userName, password);
			byte[] templateContent = getTemplateContent(templateFileName);
			// The server call returns nothing here; progress is read later through getStatus with
			// the same requestID.
			reportServer.processPage(artifactID, requestID, reportName, templateContent, userName, password);
		} catch (RemoteException re) {
			RSException rs = new RSException(re);
			throw rs;
		}
		return;
	}

	/**
	 * <p>Description: asks Report Server for the parent and the ancestors of the given artifact.</p>
	 * @param artifactID String, the artifact ID.
	 * @param requestID String, request ID.  
	 * @param userName String, user name.  
	 * @param password String, password. 
	 */
	 public void getAncestor(String artifactID, String requestID, String userName, String password) 
											throws RSException {
		try {
			// Uses the four-argument check because no template or report name is involved.
			validateParameters(artifactID, requestID, userName, password);
			reportServer.getAncestor(artifactID, requestID, userName, password);
		} catch (RemoteException re) {
			RSException rs = new RSException(re);
			throw rs; 
		}
		return;
	 }

	/**
	 * Asks the Report Server to re-initialize.
	 */
	public void reInitialize() throws RSException {
		try {
			// Takes no arguments and is not validated.
			reportServer.reInitialize();
		} catch (RemoteException re) {
			RSException rs = new RSException(re);
			throw rs; 
		}
		return;
	}

	/**
	 * <p>Description: gets the status of a request; when the request is complete,</p>
	 * <p>Description: the report content is extracted into unZipDirectory.</p>
	 * @param unZipDirectory String, directory that receives the report content.
	 * @param requestID String, request ID to be checked for.
	 */
	public RSResponse getStatus(String unZipDirectory, String requestID) throws RSException {
		try {
			// A null response from the server would throw NullPointerException on the next line.
			RSResponse response = reportServer.getStatus(requestID);
			// Content is extracted only for completed requests; for other states the response is
			// returned untouched.
			if (response.isRequestComplete()) {
				// Extraction failures surface as RSException from the archive code, not as
				// RemoteException.
				response.save(unZipDirectory);
			}
			return response;
		} catch (RemoteException re) {
			RSException rs = new RSException(re);
			throw rs;
		}
	}

	/**
	 * <p>
	 * Description: get status of the current request
	 * The same as the above function 
	 * The difference is that when request complete, no archive file will be saved by the client code.
	 * </p>
	 */
	public RSResponse getStatus(String requestID) throws RSException {
		try {
			// Nothing is written to disk, whatever the request state.
			return reportServer.getStatus(requestID);
		} catch (RemoteException re) {
			RSException rs = new RSException(re);
			throw rs;
		}
	}

  	/**
	 * <p>Description: validate the parameters shared in most of the methods above.</p>
	 * @param artifactID String, ID of a component artifact.
	 * @param requestID String, ID of a specific request. 
	 * @param userName String, user name.  
	 * @param password String, password. 
	 */
	private void validateParameters(String artifactID, String requestID, String userName, String password) throws RSException {
		// A null or empty artifactID is rejected.
		if (artifactID == null || artifactID.length() == 0) {
			RSException rs = RSException.getRSException("INVALID_PARAMETER_ARTIFACT_ID");
			throw rs;
		}

		if (requestID == null || requestID.length() == 0) {
			RSException rs = RSException.getRSException("INVALID_PARAMETER_REQUEST_ID");
			throw rs;
		}

		// Only null is checked; an empty user name or password is accepted.
		if (userName == null) {
			RSException rs = RSException.getRSException("INVALID_PARAMETER_USER_NAME");
			throw rs;
		}

		if (password == null) {
			RSException rs = RSException.getRSException("INVALID_PARAMETER_PASSWORD");
			throw rs;
		}
	} // end of validateParameters


	/**
	 * <p>Description: validate the parameters shared in most of the methods above.</p>
	 * @param artifactID String, ID of a component artifact.
	 * @param requestID String, ID of a specific request. 
	 * @param templateFileName String, name of the template file. 
	 * @param reportName String, name of the report. 
	 * @param userName String, user name.  
	 * @param password String, password. 
	 */
	public void validateParameters(String artifactID, String requestID, String templateFileName,
									String reportName, String userName, String password) throws RSException {
		// Runs the shared ID and credential checks before the template and report name checks.
		validateParameters(artifactID, requestID, userName, password);
		if (templateFileName == null || templateFileName.length() == 0) {
			RSException rs = RSException.getRSException("INVALID_PARAMETER_TEMPLATE_NAME");
			throw rs;
		}

		if (reportName == null || reportName.length() == 0) {
			// Reports the template-name key even though this check is on reportName.
			RSException rs = RSException.getRSException("INVALID_PARAMETER_TEMPLATE_NAME");
			throw rs;
		}
	} // end of validateParameters

	/**
	 * <p>Description: this method allows clients to cancel a specific request</p>
	 * @param requestID String, ID of a specific request. 
	 */
	public void cancel(String requestID) throws RSException {
		try {
			// requestID is not validated before it is sent.
			reportServer.cancel(requestID);
		} catch (RemoteException re) {
			RSException rs = new RSException(re);
			throw rs;
		}
	}

	/**
	 * <p>Description: initialize the ReportServer connections </p>
	 */
	protected void initReportConnection() throws RSException {
		try {
			// The server name is an rmi:// URL, which Naming resolves to the registry and the bound name.
			reportServer = (ReportServer) Naming.lookup(getServerName());
		} catch (MalformedURLException re) {
			RSException rs = RSException.getRSException("CANNOT_TO_REPORT_SERVER", getServerName());
			throw rs;
		} catch (RemoteException re) {
			RSException rs = RSException.getRSException("CANNOT_TO_REPORT_SERVER", getServerName());
			// The cause is printed but not attached to the thrown RSException.
			System.out.println(re.getMessage());
			throw rs;
		} catch (NotBoundException nbe) {
			RSException rs = RSException.getRSException("CANNOT_TO_REPORT_SERVER", getServerName());
			System.out.println(nbe.getMessage());
			throw rs;			
		} catch (ArithmeticException ae) {
			RSException rs = RSException.getRSException("CANNOT_TO_REPORT_SERVER", getServerName());
			throw rs;			
		}
	}

	/**
	 * <p>Description: a helper method to return the name of the report server.</p>
	 */
	protected String getServerName(){
		return new StringBuffer().append("rmi://").append(hostName).append(':').append(String.valueOf(portNo)).append('/').append("ReportServer").toString();
	}

	/**
	 * <p>Description: read the content of the template file</p>
	 * @param fileName String, the name of the template file.
	 */
	protected byte[] getTemplateContent(String fileName) throws RSException{
			byte[] contents = null;
			File file = new File(fileName);
			// Missing files fail early under a file-specific message rather than as an
			// IOException.
			if (!file.exists()) {
				RSException rs = RSException.getRSException("CANNOT_FIND_FILE", fileName);
				throw rs;
			}
			try {
				ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream(); 
				FileInputStream reader = new FileInputStream(file);
				// Reads in 1000-byte chunks; the whole file ends up in memory.
				byte[] tmpbuffer = new byte[RSConstants.BUFFER_SIZE];
				int byteRead = reader.read(tmpbuffer);
				while (byteRead != RSConstants.EOF) {
					byteArrayStream.write(tmpbuffer, 0, byteRead);
					byteRead = reader.read(tmpbuffer);
				}
				// The reader is closed only on the success path; an IOException during reading
				// leaves it open.
				reader.close();
				byteArrayStream.close();
				contents = byteArrayStream.toByteArray();
			} catch (IOException e) {
				// Any read error is reported under the same key as a missing file.
				RSException rs = RSException.getRSException(e,"CANNOT_FIND_FILE", fileName);
				throw rs;
			}
			return contents;
	}

	/**
	 * <p>Description:  getTemplateName method retrieves the template name without extension from a given file name</p>
	 * @param templateFileName String, the name of the template file. 
	 * @returns String, the template name that is extracted from the input parameter.
	 */
	protected String getTemplateName(String templateFileName)  throws RSException {
		File file = new File(templateFileName);
		String templateName = file.getName();
		// The last dot in the base name is used, so "a.b.htm" gives "a.b".
		int endIndex = templateName.lastIndexOf('.');
		// A file name without an extension is rejected rather than used as is.
		if (endIndex == -1) {
			RSException rs = RSException.getRSException("CANNOT_MAKE_TEMPLATE_NAME", templateFileName);
			throw rs;
		}
		templateName = templateName.substring(0, endIndex);
		return templateName;
	}
}
